package com.lanledex.qbayApps.ilpcsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;

import org.json.JSONArray;
import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void launchListsEveryStateInTheStateSpinner() throws Exception {
        launchWithShippedData();

        assertTrue(shown(R.id.course_search_card_view));
        JSONArray states = shippedData().getJSONArray("states");
        ListAdapter listed = spinner(R.id.spinner3).getAdapter();
        assertEquals(states.length(), listed.getCount());
        for (int i = 0; i < states.length(); i++) {
            assertEquals(states.getJSONObject(i).getString("state_name"), listed.getItem(i));
        }
    }
}
