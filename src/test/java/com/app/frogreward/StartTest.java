/*
 * Checks Splash in two cases. On a plain device it shows its root view, raises no toast, then
 * starts FrontLogin and finishes. With the listed cloning app's package installed, it toasts that
 * the app is not supported.
 */
package com.app.frogreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void splashShowsThenOpensLogin() throws InterruptedException {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertNotNull(splash.findViewById(R.id.splash_root_view));
        assertNull(ShadowToast.getTextOfLatestToast()); // no cloning app here

        // The hand-off to FrontLogin does not happen during setup, so the test waits for a started
        // activity before reading it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FrontLogin.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void anInstalledCloningAppIsToldNotSupported() {
        PackageInfo clone = new PackageInfo();
        clone.packageName = "apps.clone.cloud.multiple.space.bit64";
        // The package is registered before Splash is built, because the check is already done by
        // the time setup returns.
        shadowOf(context.getPackageManager()).installPackage(clone);

        Robolectric.buildActivity(Splash.class).setup();
        assertEquals("App not Supported+", ShadowToast.getTextOfLatestToast());
    }
}
