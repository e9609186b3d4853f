package com.lanledex.qbayApps.ilpcsm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.weiwangcn.betterspinner.library.BetterSpinner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import eduapps.ApiStandIn;

/** Starts the app the way a user does, against the API stand-in, and drives it through its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiStandIn api;
    protected View screen;

    @After
    public void stopApi() {
        if (api != null) {
            api.stop();
        }
    }

    protected static JSONObject shippedData() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(ApiStandIn.dataPath())), StandardCharsets.UTF_8));
    }

    /** Runs the API stand-in on the given data, written to a file as the setting names one. */
    protected void startApi(JSONObject data) throws Exception {
        File file = File.createTempFile("eduapps-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        api = ApiStandIn.start(file.getPath());
    }

    protected void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    /** Launches MainActivity against the shipped data and waits for the state list. */
    protected void launchWithShippedData() throws Exception {
        api = ApiStandIn.start(ApiStandIn.dataPath());
        launch();
        waitUntil(() -> spinner(R.id.spinner3).getAdapter().getCount() > 1);
    }

    protected static void waitUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("the screen did not change");
    }

    protected <T extends View> T view(int id) {
        return screen.findViewById(id);
    }

    protected BetterSpinner spinner(int id) {
        return view(id);
    }

    protected boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    protected void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the spinner and picks its item at position. */
    protected void pick(int spinnerId, int position) {
        BetterSpinner spinner = spinner(spinnerId);
        spinner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        spinner.setListSelection(position);
        spinner.performCompletion();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list shows the given number of rows. */
    protected RecyclerView rows(int listId, int count) {
        RecyclerView list = view(listId);
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** The text a row shows, its views' texts joined by " | ", bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    protected static String rowText(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView);
    }

    protected static String texts(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            return textView.length() > 0 || textView.getHint() == null ? textView.getText().toString() : textView.getHint().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(i == 0 ? "" : " | ").append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** What the expandable course list shows: "group [child, child]; group [child]". */
    protected String courseGroups() {
        ExpandableListView list = view(R.id.lvExp2);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder text = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            text.append(g == 0 ? "" : "; ").append(texts(adapter.getGroupView(g, true, null, list))).append(" [");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                text.append(c == 0 ? "" : ", ").append(texts(adapter.getChildView(g, c, false, null, list)));
            }
            text.append("]");
        }
        return text.toString();
    }

    /** Taps the row at position (or its view with childId), laying the list out there first. */
    protected void tapRow(RecyclerView list, int position, int childId) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the end of the list, which asks for more. */
    protected void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollBy(0, 200);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
