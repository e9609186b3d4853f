package com.lanledex.qbayApps.ilpcsm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanledex.qbayApps.ilpcsm.Fragments.SearchFragment;

/**
 * The launcher activity: it shows the search screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SearchFragment())
                    .commit();
        }
    }
}
