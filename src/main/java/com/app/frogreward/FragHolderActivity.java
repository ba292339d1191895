package com.app.frogreward;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.frogreward.fragments.HomeNew;

/**
 * Hosts HomeNew under a toolbar with an up arrow.
 */
public class FragHolderActivity extends AppCompatActivity {

    // Fragment Manager
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    FragmentManager fragMan = getSupportFragmentManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frag_holder);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        HomeNew home = new HomeNew();
        // Commits the transaction begun during field initialisation. A transaction commits only
        // once, so any later swap needs a new one. A recreated activity keeps its restored HomeNew.
        if (savedInstanceState == null) {
            fragmentTransaction.replace(R.id.container, home).commit();
        }
    }

    /**
     * Every menu item, including up, is handled as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
