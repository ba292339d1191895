/*
 * Shows a full-screen splash, checks the install environment, then opens FrontLogin after about
 * one second. onCreate first inspects the files directory path for a cloning marker or too many
 * dots and kills the process if either is found. It then starts MainLauncher, whose background
 * sleep ends in onPostExecute starting FrontLogin. The package-name and installed-app checks run
 * after the launcher has started, so they execute while the timer is still running.
 */
package com.app.frogreward;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {

    public static final String mypreference = "mypref";
    /**
     * doSomeTasks multiplies this by 100, so 10 gives a 1000 ms wait.
     */
    private static final int SLEEP_TIME = 10;
    private static final String DUAL_APP_ID_999 = "apps.clone.cloud.multiple.space.bit64";
    /**
     * The most dots the files directory path may contain; a higher count is treated as a cloned
     * install.
     */
    private static final int APP_PACKAGE_DOT_COUNT = 3;
    private static final char DOT = '.';

    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);


        checkAppCloning();
        Method.encryptIt("DprmiHt7aFKhzKMG6kn4U1cI3C9kkPGS");
        sharedpreferences = getSharedPreferences(mypreference, MODE_PRIVATE);
        new MainLauncher().execute();


        if (!getPackageName().equals("com.app.frogreward")) {
            Toast.makeText(this, "App not Supported", Toast.LENGTH_LONG).show();
            finish();
        }

        isAppInstalled(DUAL_APP_ID_999);

    }

    /**
     * Looks the package up by name. If it exists, only a toast appears and startup continues;
     * NameNotFoundException means it is absent.
     */
    public void isAppInstalled(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getApplicationInfo(uri, 0);

            Toast.makeText(this, "App not Supported+", Toast.LENGTH_LONG).show();

        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }


    }

    /**
     * A path such as /data/user/0/com.app.frogreward/files has two dots and passes. A path with
     * four or more dots, or one containing the marker, ends the process.
     */
    private void checkAppCloning() {
        String packageDir = getFilesDir().getPath();
        if (packageDir.contains(DUAL_APP_ID_999)) {
            killProcess();
        } else if (getDotCount(packageDir) > APP_PACKAGE_DOT_COUNT) {
            killProcess();
        }
    }

    /**
     * The loop stops once count exceeds APP_PACKAGE_DOT_COUNT, so the result is at most 4, which
     * is enough to decide the comparison in checkAppCloning.
     */
    private int getDotCount(String str) {
        int count = 0;
        for (int i = 0; i < str.length() && count <= APP_PACKAGE_DOT_COUNT; i++) {
            if (str.charAt(i) == DOT) {
                count++;
            }
        }
        return count;
    }

    private void killProcess() {
        finish();
        Toast.makeText(this, "App not Supported+", Toast.LENGTH_LONG).show();
        Process.killProcess(Process.myPid());
    }

    private class MainLauncher extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            doSomeTasks();
            return true;
        }

        @Override
        protected final void onPostExecute(Boolean result) {
            // Skips navigation if the activity is already finishing, for example after the
            // package-name check called finish.
            if (isFinishing())
                return;
            Intent intent = new Intent(Splash.this, FrontLogin.class);
            startActivity(intent);
            finish();
        }

        private void doSomeTasks() {
            try {
                Thread.sleep(SLEEP_TIME * 100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the root view's background drawable on destroy; the null check covers a layout
        // without that id.
        View view = findViewById(R.id.splash_root_view);
        if (view != null) {
            view.setBackgroundDrawable(null);
        }
    }

    /**
     * Performs the same navigation as onPostExecute, with the same finishing guard.
     */
    private void startNextActivity() {

        if (isFinishing())
            return;
        startActivity(new Intent(Splash.this, FrontLogin.class));
        finish();
    }
}
