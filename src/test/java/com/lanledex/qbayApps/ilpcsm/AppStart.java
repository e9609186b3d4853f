package com.lanledex.qbayApps.ilpcsm;

import android.widget.ListAdapter;

import org.junit.Test;

/**
 * The start (README): the API stand-in on the data file that eduapps.data names, MainActivity
 * launched against it, and what its first screen shows once the state list is in.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        launchWithShippedData();
        System.out.println("Tabs: " + texts(view(R.id.Search_button_layout)));
        System.out.println("Card shown: " + (shown(R.id.course_search_card_view) ? "course search: "
                + texts(view(R.id.course_search_card_view)) : "college search"));
        ListAdapter states = spinner(R.id.spinner3).getAdapter();
        System.out.println("States in the state spinner (" + states.getCount() + "):");
        for (int i = 0; i < states.getCount(); i++) {
            System.out.println("  " + states.getItem(i));
        }
    }
}
