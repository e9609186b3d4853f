package com.lanledex.qbayApps.ilpcsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class CourseSearchTest extends AppTestBase {

    private static final int ANY = 0, UNDER_GRADUATE = 1, DIPLOMA = 2, CERTIFICATE = 3;

    private String title() {
        return ((TextView) view(R.id.navigation_back_title)).getText().toString();
    }

    /** Picks the level, presses search and waits for that many course rows. */
    private RecyclerView searchCourses(int level, int count) {
        pick(R.id.spinner1, level);
        click(R.id.search_btn_course);
        return rows(R.id.course_search_recycler_view, count);
    }

    @Test
    public void courseSearchListsTheLevelsCoursesAndNeedsALevel() throws Exception {
        JSONObject data = shippedData();
        JSONArray programs = data.getJSONArray("programs");
        for (int i = programs.length() - 1; i >= 0; i--) {
            if ("7".equals(programs.getJSONObject(i).getString("Level_ID"))) {
                programs.remove(i);
            }
        }
        startApi(data);
        launch();

        click(R.id.search_btn_course);
        assertEquals("Pleas Select Some Value", ShadowToast.getTextOfLatestToast());

        RecyclerView courses = searchCourses(DIPLOMA, 7);
        assertEquals("Course Level: Diploma | Civil Engineering | Program: Diploma | Duration: 3 | Colleges Offering",
                rowText(courses, 0));

        courses = searchCourses(ANY, programs.length());
        assertEquals("Course Level: Under Graduate | Physics | Program: B.Sc | Duration: 3 | Colleges Offering",
                rowText(courses, 0));

        pick(R.id.spinner1, CERTIFICATE);
        click(R.id.search_btn_course);
        waitUntil(() -> "Information on courses offered by college coming soon.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(R.id.loading_relative_layout));
    }

    @Test
    public void moreCoursesAppendEachMissingRowOnce() throws Exception {
        launchWithShippedData();
        RecyclerView courses = searchCourses(ANY, 30);
        tapRow(courses, 0, R.id.offering_college_button);
        rows(R.id.course_college_search_recycler_view, 4);
        click(R.id.navigation_btn_layout);

        scrollToEnd(courses);
        rows(R.id.course_search_recycler_view, 33);
        assertTrue(rowText(courses, 29).contains("Desktop Publishing"));
        assertTrue(rowText(courses, 30).contains("Computer Hardware"));
        assertTrue(rowText(courses, 32).contains("Spoken English"));

        scrollToEnd(courses);
        assertTrue(shown(R.id.recycler_loading_view));
        waitUntil(() -> !shown(R.id.recycler_loading_view));
        assertEquals(33, courses.getAdapter().getItemCount());
    }

    @Test
    public void aNewSearchAsksForEachFurtherPageOnce() throws Exception {
        JSONObject data = shippedData();
        JSONArray programs = data.getJSONArray("programs");
        for (int i = 0; i < 40; i++) {
            programs.put(new JSONObject(programs.getJSONObject(0).toString()).put("Program_ID", "x" + i));
        }
        startApi(data);
        launch();
        searchCourses(DIPLOMA, 7);
        RecyclerView courses = searchCourses(ANY, 30);

        scrollToEnd(courses);
        rows(R.id.course_search_recycler_view, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(40, courses.getAdapter().getItemCount());
    }

    @Test
    public void offeringButtonListsTheCollegesAndBackReturnsToTheCourses() throws Exception {
        launchWithShippedData();
        RecyclerView courses = searchCourses(DIPLOMA, 7);
        click(R.id.college_search_btn);
        click(R.id.course_search_btn);

        tapRow(courses, 3, R.id.offering_college_button);
        RecyclerView colleges = rows(R.id.course_college_search_recycler_view, 2);
        assertEquals("College List", title());
        assertEquals("Coimbatore Institute of Technology | Avinashi Road, Coimbatore | 641014 | No | Not Available",
                rowText(colleges, 0));
        assertEquals("Bengaluru City College | Residency Road, Bengaluru | 560025 | Yes | www.bcc-blr.example",
                rowText(colleges, 1));
        assertFalse(shown(R.id.course_search_recycler_view));

        click(R.id.navigation_btn_layout);
        assertTrue(shown(R.id.course_search_recycler_view));
        assertTrue(shown(R.id.course_search_card_view));
        assertFalse(shown(R.id.course_college_search_recycler_view));
        assertFalse(shown(R.id.top_navigation_layout));
    }

    @Test
    public void moreCollegesOfferingACourseLoadNearTheEnd() throws Exception {
        JSONObject data = shippedData();
        JSONArray colleges = data.getJSONArray("colleges");
        for (int i = 0; i < 33; i++) {
            colleges.put(new JSONObject(colleges.getJSONObject(0).toString()).put("College_ID", "x" + i).put("Name", "College " + i));
        }
        startApi(data);
        launch();
        tapRow(searchCourses(UNDER_GRADUATE, 16), 0, R.id.offering_college_button);
        RecyclerView offering = rows(R.id.course_college_search_recycler_view, 30);

        scrollToEnd(offering);
        rows(R.id.course_college_search_recycler_view, 37);
        assertTrue(rowText(offering, 29).startsWith("College 25 |"));
        assertTrue(rowText(offering, 36).startsWith("College 32 |"));
    }

    @Test
    public void aCollegesCoursesAreGroupedByProgrammeAndBackReturnsToTheColleges() throws Exception {
        launchWithShippedData();
        tapRow(searchCourses(UNDER_GRADUATE, 16), 0, R.id.offering_college_button);
        RecyclerView colleges = rows(R.id.course_college_search_recycler_view, 4);

        tapRow(colleges, 0, 0);
        waitUntil(() -> shown(R.id.lvExp2) && !shown(R.id.loading_relative_layout));
        assertEquals("Courses Offered", title());
        assertEquals("B.Sc [Physics | 3, Chemistry | 3, Mathematics | 3]; B.A. [English | 3]; Certificate [Spoken English | 0.25]",
                courseGroups());

        click(R.id.navigation_btn_layout);
        assertEquals("College List", title());
        assertTrue(shown(R.id.course_college_search_recycler_view));
        assertFalse(shown(R.id.lvExp2));

        tapRow(colleges, 3, 0);
        waitUntil(() -> shown(R.id.lvExp2) && !shown(R.id.loading_relative_layout));
        assertTrue(courseGroups(), courseGroups().endsWith("Certificate [Computer Hardware | 1, Web Design | Not Available]"));
    }

    @Test
    public void aFailedCollegeCoursesRequestReturnsToTheCollegesOfferingTheCourse() throws Exception {
        launchWithShippedData();
        tapRow(searchCourses(DIPLOMA, 7), 3, R.id.offering_college_button);
        RecyclerView colleges = rows(R.id.course_college_search_recycler_view, 2);
        api.stop();
        api = null;

        tapRow(colleges, 0, 0);
        waitUntil(() -> "Timeout error. please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(R.id.loading_relative_layout));
        assertFalse(shown(R.id.lvExp2));
        assertTrue(shown(R.id.course_college_search_recycler_view));
        assertFalse(shown(R.id.college_search_card_view));
        assertEquals("College List", title());

        click(R.id.navigation_btn_layout);
        assertTrue(shown(R.id.course_search_recycler_view));
    }
}
