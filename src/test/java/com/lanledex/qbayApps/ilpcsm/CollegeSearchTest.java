package com.lanledex.qbayApps.ilpcsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import eduapps.ApiStandIn;

public class CollegeSearchTest extends AppTestBase {

    private static final int KERALA = 0, KARNATAKA = 2;
    private static final int WHITE = 0xFFFFFFFF;

    private final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);

    private String snackbarText() {
        TextView text = screen.findViewById(android.support.design.R.id.snackbar_text);
        return text == null || !shown(R.id.Snackbar_layout) ? null : text.getText().toString();
    }

    private static String items(ListAdapter adapter) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.append(i == 0 ? "" : ", ").append(adapter.getItem(i));
        }
        return items.toString();
    }

    @Test
    public void offlineStartShowsTheSnackbarAndTryAgainLoadsTheStates() throws Exception {
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        api = ApiStandIn.start(ApiStandIn.dataPath());
        launch();
        waitUntil(() -> "No Internet Connection".equals(snackbarText()));
        assertFalse(shown(R.id.course_search_card_view));
        assertFalse(shown(R.id.college_search_card_view));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        screen.findViewById(android.support.design.R.id.snackbar_action).performClick();
        waitUntil(() -> spinner(R.id.spinner3).getAdapter().getCount() == 3);
        assertTrue(shown(R.id.course_search_card_view));
        assertFalse(shown(R.id.Snackbar_layout));
    }

    @Test
    public void tabsSwitchTheCardAndTheButtonsColoursAndOfflineShowTheSnackbar() throws Exception {
        launchWithShippedData();
        Button course = view(R.id.course_search_btn), college = view(R.id.college_search_btn);

        click(R.id.college_search_btn);
        assertTrue(shown(R.id.college_search_card_view));
        assertFalse(shown(R.id.course_search_card_view));
        assertEquals(WHITE, ((ColorDrawable) college.getBackground()).getColor());
        assertEquals(WHITE, course.getCurrentTextColor());

        click(R.id.course_search_btn);
        assertTrue(shown(R.id.course_search_card_view));
        assertFalse(shown(R.id.college_search_card_view));
        assertEquals(WHITE, ((ColorDrawable) course.getBackground()).getColor());
        assertEquals(WHITE, college.getCurrentTextColor());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(R.id.college_search_btn);
        waitUntil(() -> "No Internet Connection".equals(snackbarText()));
        assertFalse(shown(R.id.college_search_card_view));
        assertFalse(shown(R.id.course_search_card_view));
    }

    @Test
    public void collegeSearchListsTheStatesOrTheDistrictsColleges() throws Exception {
        launchWithShippedData();
        click(R.id.college_search_btn);
        click(R.id.search_btn_college);
        assertEquals("Pleas Select Some Value", ShadowToast.getTextOfLatestToast());

        pick(R.id.spinner3, KERALA);
        assertEquals("Thiruvananthapuram, Ernakulam, Kozhikode", items(spinner(R.id.spinner2).getAdapter()));
        click(R.id.search_btn_college);
        RecyclerView colleges = rows(R.id.college_search_recycler_view, 4);
        assertEquals("Government Arts and Science College | University Road, Thiruvananthapuram | 695034 | Yes | www.gasc-tvm.example",
                rowText(colleges, 0));

        pick(R.id.spinner2, 0);
        click(R.id.search_btn_college);
        colleges = rows(R.id.college_search_recycler_view, 2);
        assertEquals("Kerala Polytechnic Institute | Kazhakkoottam, Thiruvananthapuram | 695582 | No | Not Available",
                rowText(colleges, 1));

        pick(R.id.spinner3, KARNATAKA);
        assertEquals("Bengaluru Urban, Mysuru", items(spinner(R.id.spinner2).getAdapter()));
        pick(R.id.spinner2, 1);
        click(R.id.search_btn_college);
        colleges = rows(R.id.college_search_recycler_view, 1);
        assertTrue(rowText(colleges, 0).startsWith("Mysuru Government College |"));
    }

    @Test
    public void aCollegesCoursesShowAndBackOrNoCoursesReturnToTheCollegeList() throws Exception {
        launchWithShippedData();
        click(R.id.college_search_btn);
        pick(R.id.spinner3, KERALA);
        click(R.id.search_btn_college);
        RecyclerView colleges = rows(R.id.college_search_recycler_view, 4);

        tapRow(colleges, 0, 0);
        waitUntil(() -> shown(R.id.lvExp2) && !shown(R.id.loading_relative_layout));
        assertTrue(courseGroups(), courseGroups().startsWith("B.Sc [Physics | 3, Chemistry | 3, Mathematics | 3]; B.A. [English | 3]"));
        assertFalse(shown(R.id.college_search_recycler_view));

        click(R.id.navigation_btn_layout);
        assertTrue(shown(R.id.college_search_recycler_view));
        assertTrue(shown(R.id.college_search_card_view));
        assertFalse(shown(R.id.lvExp2));

        tapRow(colleges, 2, 0);
        waitUntil(() -> "Information on courses offered by college coming soon.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(R.id.college_search_recycler_view));
        assertFalse(shown(R.id.lvExp2));
        assertFalse(shown(R.id.top_navigation_layout));
        assertFalse(shown(R.id.loading_relative_layout));
    }

    @Test
    public void withNothingAnsweringAStateTapShowsThePromptAndASearchFails() {
        launch();
        click(R.id.college_search_btn);
        pick(R.id.spinner3, 0);
        assertEquals("Select State", spinner(R.id.spinner3).getText().toString());

        click(R.id.course_search_btn);
        pick(R.id.spinner1, 0);
        click(R.id.search_btn_course);
        waitUntil(() -> "Timeout error. please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(R.id.loading_relative_layout));
    }
}
