/*
 * Drives a two-tab search screen: one tab finds courses by level, the other finds colleges by
 * state and optional district, and each result can be opened, from a course to the colleges
 * offering it and from a college to its courses grouped in an expandable list. Requests go through
 * Volley to a remote JSON API, and each reply is parsed into JSONArray fields that back the
 * RecyclerView adapters. The string positionvalue acts as the screen state: the row click
 * listener, the back bar in onClick and every response handler branch on it and move it to the
 * next screen's value. Paging works through MyAdapter's scroll listener, which calls an
 * OnLoadMoreListener that repeats the request with a larger count; the reply's extra entries are
 * then appended to the shared array. The state and district lists are fetched once from
 * onActivityCreated and must arrive before the state spinner accepts a choice.
 */
package com.lanledex.qbayApps.ilpcsm.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanledex.qbayApps.ilpcsm.R;
import com.lanledex.qbayApps.ilpcsm.Services.AppController;
import com.lanledex.qbayApps.ilpcsm.Services.ConnectivityReceiver;
import com.lanledex.qbayApps.ilpcsm.Services.ExpandableListAdapter;
import com.lanledex.qbayApps.ilpcsm.WebServiceCall.VolleyCustomPostRequest;
import com.victor.loading.book.BookLoading;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends Fragment implements View.OnClickListener{
    /**
     * recylerLoadingLayout is the small indicator shown while a load-more page is fetched, while
     * loadingLayoutView and loadingInnerView form the full overlay that StartLoading and
     * StopLoading toggle.
     */
    LinearLayout mainLayout, recylerLoadingLayout,
            searchButtonLayout, navigationLayout,
            navigationBtnLayout, loadingInnerView;
    RelativeLayout loadingLayoutView;
    CoordinatorLayout snackBarLayout;
    BookLoading loadingBook;
    TextView titleTextView;
    Button courseSearchBtn, collegeSearchBtn, searchBtnCollege, searchBtnCourse;
    CardView courseSerachCardView, collegeSearchCardView;
    Context mainContext;
    BetterSpinner courseSpinner, districtSpinner, stateSpinner;
    ExpandableListAdapter listAdapter;
    RecyclerView courseRecyclerView, collegeRecyclerView, courseCollegeRecyclerView;
    ExpandableListView expListView;
    RecyclerView.LayoutManager courseLayoutManager, collegeLayoutManager, courseCollegeLayoutManager;
    RecyclerViewClickListener recycleitemclicklistener;
    /**
     * Location lists from the state-list reply; they stay null until it arrives, and
     * collectedListData guards their use.
     */
    JSONArray stateList, districtList;
    /**
     * levelCourseList backs the course results, mainCollegeList the college search results and
     * collegeList the colleges for a chosen program; each is also the array the matching MyAdapter
     * reads.
     */
    JSONArray levelCourseList, mainCollegeList, collegeList, collegeCourseList;
    /**
     * False until the state/district reply has been parsed while the fragment is attached; the
     * state spinner listener checks it so a click on the placeholder item is not read as a
     * stateList index.
     */
    Boolean collectedListData;

    /**
     * positionvalue names the current screen: course_main and college_main are the two tabs,
     * course_search_main the course results, search_course_college the colleges offering a chosen
     * program, search_course_college_course that college's courses, search_college_main the
     * college results and search_college_course a college's courses reached from them. The
     * selections hold "None" until the user picks a value, and the search buttons test for it.
     */
    String positionvalue, selectedState, selectedDistrict, selectedCourse, selectedProgramID;
    /**
     * District ids for the chosen state, kept in the same order as the district spinner's items.
     */
    ArrayList<String> selecteddistList;
    /**
     * Each is set true by a load-more request and reset to false before each fresh search, so the
     * shared response handler knows to append the reply instead of replacing the list;
     * loadMoreChange serves the course results and a program's college list, loadMoreCollege the
     * college search.
     */
    Boolean loadMoreCollege, loadMoreChange;
    /**
     * The count values sent with each request; the load-more listeners raise them before asking
     * again.
     */
    int listCount, collegeListCount, courseCollegeCount;

    /**
     * The adapter that load-more replies append into; each fresh result replaces it with a new
     * MyAdapter, and the back bar restores it from courseRecyclerView so course paging targets
     * that list again.
     */
    private MyAdapter mAdapter;

    /**
     * Labels for the course spinner; courseLevelid holds the id for the label at the same index,
     * so both arrays must keep the same order and length. onBindViewHolder maps ids back to labels
     * the same way, and getCourseDataPostMethod keeps only courses whose level id appears in
     * courseLevelid.
     */
    String [] courseLevels= {
            "Any",
            "Under Graduate",
            "Diploma",
            "Certificate"
    };

    /**
     * Ids sent as levelid, paired by index with courseLevels; for example picking "Diploma" (index
     * 2) sends "6".
     */
    String [] courseLevelid= {
            "99",
            "4",
            "6",
            "7"
    };

    /**
     * Builds the view tree, resets the search state and wires the spinners, buttons and row click
     * listener; it sends no request, leaving the first network call to onActivityCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mainLayout=(LinearLayout) inflater.inflate(R.layout.search_layout, container, false);
        /* Find Snack Bar layout */
        snackBarLayout=(CoordinatorLayout)mainLayout.findViewById(R.id.Snackbar_layout);

        /* Find Search Button Layout */
        searchButtonLayout=(LinearLayout)mainLayout.findViewById(R.id.Search_button_layout);

        /* Find Search recyclerView Loading */
        recylerLoadingLayout=(LinearLayout)mainLayout.findViewById(R.id.recycler_loading_view);

        /* Navigation layout*/
        navigationLayout=(LinearLayout)mainLayout.findViewById(R.id.top_navigation_layout);
        navigationBtnLayout=(LinearLayout)mainLayout.findViewById(R.id.navigation_btn_layout);
        navigationBtnLayout.setOnClickListener(this);
        titleTextView=(TextView)mainLayout.findViewById(R.id.navigation_back_title);

        /* Find Loading layout */
        loadingInnerView=(LinearLayout)mainLayout.findViewById(R.id.loading_inner_view);
        loadingLayoutView=(RelativeLayout) mainLayout.findViewById(R.id.loading_relative_layout);
        loadingBook=(BookLoading)mainLayout.findViewById(R.id.bookloading);

        expListView=(ExpandableListView)mainLayout.findViewById(R.id.lvExp2);

        // The context is captured once here and handed to each MyAdapter built later.
        mainContext= this.getContext();
        selectedCourse="None";
        selectedState="None";
        selectedDistrict="None";
        collectedListData=false;
        selecteddistList= new ArrayList<>();
        positionvalue="course_main";
        loadMoreCollege=false;
        loadMoreChange=false;

        /* spinner layout */
        courseSpinner=(BetterSpinner)mainLayout.findViewById(R.id.spinner1);
        districtSpinner=(BetterSpinner)mainLayout.findViewById(R.id.spinner2);
        stateSpinner=(BetterSpinner)mainLayout.findViewById(R.id.spinner3);

        /* recycler View layout */
        courseRecyclerView=(RecyclerView)mainLayout.findViewById(R.id.course_search_recycler_view);
        collegeRecyclerView=(RecyclerView)mainLayout.findViewById(R.id.college_search_recycler_view);
        courseCollegeRecyclerView=(RecyclerView)mainLayout.findViewById(R.id.course_college_search_recycler_view);

        /*use a linear layout manager*/
        courseLayoutManager = new LinearLayoutManager(getActivity());
        collegeLayoutManager = new LinearLayoutManager(getActivity());
        courseCollegeLayoutManager = new LinearLayoutManager(getActivity());
        courseRecyclerView.setLayoutManager(courseLayoutManager);
        collegeRecyclerView.setLayoutManager(collegeLayoutManager);
        courseCollegeRecyclerView.setLayoutManager(courseCollegeLayoutManager);
        /*set default data layout*/
        String stateSpinnerData[]={"No Data Available"};

        // Both location spinners start with a single placeholder item, so any click there arrives
        // as position 0; the state listener ignores it until collectedListData is set, and the
        // district listener ignores it until a state is chosen.
        String districtSpinnerData[]={"No Data Available"};
        /*spinner layout Text */
        districtSpinner.setText(getResources().getString(R.string.SearchPageSelectStateFirst));

        // requireNonNull throws if the fragment is already detached, instead of building the
        // adapter with a null context.
        ArrayAdapter<String> courseListAdapter=new ArrayAdapter<>(Objects.requireNonNull(getActivity()),android.R.layout.simple_dropdown_item_1line,android.R.id.text1, courseLevels);
        ArrayAdapter<String> stateSpinnerAdapter=new ArrayAdapter<>(getActivity(),android.R.layout.simple_dropdown_item_1line,stateSpinnerData);
        ArrayAdapter<String> districtSpinnerAdapter=new ArrayAdapter<>(getActivity(),android.R.layout.simple_dropdown_item_1line,districtSpinnerData);
        courseSpinner.setAdapter(courseListAdapter);
        stateSpinner.setAdapter(stateSpinnerAdapter);
        districtSpinner.setAdapter(districtSpinnerAdapter);

        // Clicks on the state spinner do nothing but show a prompt until the state list has
        // loaded. Picking a state resets the district to "None" so that a district from an
        // earlier state is never sent with the new one.
        stateSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(collectedListData){
                try{
                    selectedDistrict="None";
                    districtSpinner.setText(getResources().getString(R.string.SearchPageSelectDistrict));
                    String stateCode=stateList.getJSONObject(i).getString("state_code");
                    selectedState=stateCode;
                    // selecteddistList is kept parallel to the district spinner items. Position i
                    // in districtSpinner is the index of that district's id, so the list must be
                    // emptied before refilling.
                    if(!selecteddistList.isEmpty()){
                        selecteddistList.clear();
                    }
                    /*fill the district spinner for the selected state code*/
                    List<String> distList = new ArrayList<>();
                    // Each district whose st_code equals the chosen state code is added, its name
                    // to the spinner list and its id to selecteddistList at the same index; for
                    // example if the 4th and 8th districts match, spinner position 1 resolves to
                    // the id of the 8th.
                    for(int j =0; j<districtList.length(); j++){
                        if(stateCode.equals(districtList.getJSONObject(j).getString("st_code"))){
                            distList.add(districtList.getJSONObject(j).getString("dist_name"));
                            selecteddistList.add(districtList.getJSONObject(j).getString("distid"));
                        }
                    }
                    ArrayAdapter<String> distListadapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_dropdown_item_1line, distList);
                    districtSpinner.setAdapter(distListadapter);
                    districtSpinner.setText(getResources().getString(R.string.SearchPageSelectDistrict));
                   }catch (JSONException e){
                       e.printStackTrace();
                   }
                }else{
                    stateSpinner.setText(getResources().getString(R.string.SearchPageSelectState));
                }
            }
      });

        districtSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Before any state is chosen selecteddistList is empty while the spinner still
                // shows its placeholder, so reading index 0 would throw; the test on selectedState
                // avoids that.
                if(!"None".equals(selectedState)){
                        selectedDistrict=selecteddistList.get(i);
                    }

                }
           });

        courseSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the fixed courseLevels adapter, so it maps straight into
                    // courseLevelid.
                    selectedCourse=courseLevelid[position];
            }
        });

        /* find buttons layout*/
        courseSearchBtn=(Button)mainLayout.findViewById(R.id.course_search_btn);
        collegeSearchBtn=(Button)mainLayout.findViewById(R.id.college_search_btn);

        searchBtnCourse=(Button)mainLayout.findViewById(R.id.search_btn_course);
        searchBtnCollege=(Button)mainLayout.findViewById(R.id.search_btn_college);

        courseSerachCardView=(CardView) mainLayout.findViewById(R.id.course_search_card_view);
        collegeSearchCardView=(CardView) mainLayout.findViewById(R.id.college_search_card_view);

        /*set button Click Listner*/
        courseSearchBtn.setOnClickListener(this);
        collegeSearchBtn.setOnClickListener(this);
        searchBtnCollege.setOnClickListener(this);
        searchBtnCourse.setOnClickListener(this);

        // Handles a tap on any result row; position is the row's index in its list, and
        // positionvalue decides which array it indexes and which request follows. Every branch
        // checks connectivity first and only shows a toast when offline.
        recycleitemclicklistener=new RecyclerViewClickListener() {
            @Override
            public void recyclerViewListClicked(View v, int position) {

                try {
                    // The cases are paired because the tab buttons reset positionvalue to
                    // course_main or college_main without clearing the lists, so a row tapped
                    // after switching tabs must still act as a result row.
                    switch (positionvalue) {
                        case "course_search_main":
                        case "course_main":
                            if(ConnectivityReceiver.isConnected()) {
                                StartLoading();
                                // A fresh college list is wanted, so the shared paging flag is
                                // cleared and the count restarts at 30; the load-more listener
                                // adds 30 per page.
                                loadMoreChange = false;
                                courseCollegeCount = 30;
                                HashMap<String, String> params = new HashMap<>();
                                params.put("program_id", levelCourseList.getJSONObject(position).getString("Program_ID"));
                                params.put("count", String.valueOf(courseCollegeCount));
                                // Kept so that load-more on the college list can send the same
                                // program id again.
                                selectedProgramID = levelCourseList.getJSONObject(position).getString("Program_ID");
                                getCollegeListPostMethod(params, "http://eduapps-api.example/eduapps_api/eduapps/public/api/eduapps/course-inside-colleges?token=YOUR_API_TOKEN");
                            }else{
                                Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "search_college_main":
                        case "college_main":
                            if(ConnectivityReceiver.isConnected()){
                                StartLoading();
                                // The course screen is shown before the reply arrives; on failure
                                // the response handlers call the back bar to return to the college
                                // results.
                                titleTextView.setText(getResources().getString(R.string.CoursesOffered));
                                recylerLoadingLayout.setVisibility(View.GONE);
                                navigationLayout.setVisibility(View.VISIBLE);
                                searchButtonLayout.setVisibility(View.GONE);
                                collegeSearchCardView.setVisibility(View.GONE);
                                positionvalue="search_college_course";
                                collegeRecyclerView.setVisibility(View.GONE);
                                expListView.setVisibility(View.VISIBLE);
                                HashMap<String, String> params = new HashMap<>();
                                // mainCollegeList is the array behind the college results adapter,
                                // so position selects the tapped college.
                                params.put("collegeid", mainCollegeList.getJSONObject(position).getString("College_ID"));
                                getCourseDataPostMethod(params,"http://eduapps-api.example/eduapps_api/eduapps/public/api/eduapps/get-collegeinside-course?token=YOUR_API_TOKEN");
                            }else{
                                Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "search_course_college":
                            if(ConnectivityReceiver.isConnected()){
                                StartLoading();
                                titleTextView.setText(getResources().getString(R.string.CoursesOffered));
                                positionvalue="search_course_college_course";
                                courseCollegeRecyclerView.setVisibility(View.GONE);
                                expListView.setVisibility(View.VISIBLE);
                                HashMap<String, String> params = new HashMap<>();
                                // collegeList backs the colleges-for-a-program adapter; moving to
                                // search_course_college_course lets the back bar return to this
                                // list.
                                params.put("collegeid", collegeList.getJSONObject(position).getString("College_ID"));
                                getCourseDataPostMethod(params,"http://eduapps-api.example/eduapps_api/eduapps/public/api/eduapps/get-collegeinside-course?token=YOUR_API_TOKEN");
                            }else{
                                Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }


            }
        };
       return mainLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView has assigned the views that CheckConnectionAndGetData
        // reads.
        CheckConnectionAndGetData();
    }

    @Override
    public void onClick(View v) {
        // Dispatches the tab buttons, both search buttons and the back bar by view id. The
        // response handlers also call it with navigationBtnLayout to step back one screen after a
        // failure.
        switch (v.getId()){
            // Selecting the course tab sets positionvalue to course_main and swaps visibility and
            // colours; offline, both cards are hidden and an indefinite snackbar is shown instead.
            case R.id.course_search_btn:
                if(ConnectivityReceiver.isConnected()){
                    positionvalue="course_main";
                    collegeRecyclerView.setVisibility(View.GONE);
                    courseRecyclerView.setVisibility(View.VISIBLE);
                    snackBarLayout.setVisibility(View.GONE);
                    courseSerachCardView.setVisibility(View.VISIBLE);
                    collegeSearchCardView.setVisibility(View.GONE);
                    courseSearchBtn.setBackgroundColor(getResources().getColor(R.color.WhiteColor));
                    collegeSearchBtn.setBackgroundColor(getResources().getColor(R.color.SilverColor));
                    courseSearchBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                    collegeSearchBtn.setTextColor(getResources().getColor(R.color.WhiteColor));
                }else{
                    courseSerachCardView.setVisibility(View.GONE);
                    collegeSearchCardView.setVisibility(View.GONE);
                    snackBarLayout.setVisibility(View.VISIBLE);
                    Snackbar snackbar = Snackbar.make(snackBarLayout, "No Internet Connection",Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Try Again", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    snackbar.show();
                }
                break;
            case R.id.college_search_btn:
                if(ConnectivityReceiver.isConnected()){
                    positionvalue="college_main";
                    collegeRecyclerView.setVisibility(View.VISIBLE);
                    courseRecyclerView.setVisibility(View.GONE);
                    snackBarLayout.setVisibility(View.GONE);
                    courseSerachCardView.setVisibility(View.GONE);
                    collegeSearchCardView.setVisibility(View.VISIBLE);
                    courseSearchBtn.setBackgroundColor(getResources().getColor(R.color.SilverColor));
                    collegeSearchBtn.setBackgroundColor(getResources().getColor(R.color.WhiteColor));
                    courseSearchBtn.setTextColor(getResources().getColor(R.color.WhiteColor));
                    collegeSearchBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                }else{
                    courseSerachCardView.setVisibility(View.GONE);
                    collegeSearchCardView.setVisibility(View.GONE);
                     snackBarLayout.setVisibility(View.VISIBLE);
                    Snackbar snackbar = Snackbar.make(snackBarLayout, "No Internet Connection",Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Try Again", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    snackbar.show();
                }
                break;
            case R.id.search_btn_course:
                if(ConnectivityReceiver.isConnected()){
                    // selectedCourse is "None" until the course spinner is used; any pick,
                    // including the first label, replaces it with an id.
                    if ("None".equals(selectedCourse)) {
                        Toast.makeText(getActivity(), "Pleas Select Some Value", Toast.LENGTH_SHORT).show();

                    } else {
                        // A new search replaces the list: the paging flag is cleared so the reply
                        // is not appended, and the first request asks for 30 entries.
                        loadMoreChange=false;
                        StartLoading();
                        listCount=30;
                        HashMap<String, String> params = new HashMap<>();
                        params.put("count",String.valueOf(listCount));
                        params.put("levelid", selectedCourse);
                        getCollegeAndCourseListPostMethod(params,"http://eduapps-api.example/eduapps_api/eduapps/public/api/eduapps/search-filter-colleges?token=YOUR_API_TOKEN");
                    }
                }
                 break;
            // The back bar moves one screen up from whichever screen positionvalue names: from a
            // program's colleges back to the course results, from a college's courses back to the
            // college results, and from a course-flow college's courses back to that program's
            // colleges. In any other state it does nothing.
            case R.id.navigation_btn_layout:
                if("search_course_college".equals(positionvalue)){
                    if(ConnectivityReceiver.isConnected()){
                        // Going back to the course results needs connectivity and a chosen level;
                        // offline the tap is ignored, and with no level the toast just shows
                        // "None".
                        if(!("None".equals(selectedCourse))){
                            recylerLoadingLayout.setVisibility(View.GONE);
                            loadingLayoutView.setVisibility(View.GONE);
                            loadingInnerView.setVisibility(View.GONE);
                            navigationLayout.setVisibility(View.GONE);
                            searchButtonLayout.setVisibility(View.VISIBLE);
                            courseSerachCardView.setVisibility(View.VISIBLE);
                            courseRecyclerView.setVisibility(View.VISIBLE);
                            courseCollegeRecyclerView.setVisibility(View.GONE);
                            // The course results' load-more appends through mAdapter.
                            mAdapter=(MyAdapter)courseRecyclerView.getAdapter();
                            positionvalue="course_search_main";
                        }else{
                            Toast.makeText(getActivity(), selectedCourse, Toast.LENGTH_SHORT).show();
                        }

                    }
                }else if("search_college_course".equals(positionvalue)){
                    // Unlike the branch above, this one needs no connectivity and leaves mAdapter
                    // as it is.
                    recylerLoadingLayout.setVisibility(View.GONE);
                    collegeRecyclerView.setVisibility(View.VISIBLE);
                    expListView.setVisibility(View.GONE);
                    navigationLayout.setVisibility(View.GONE);
                    collegeSearchCardView.setVisibility(View.VISIBLE);
                    searchButtonLayout.setVisibility(View.VISIBLE);
                    positionvalue="search_college_main";
                }else if("search_course_college_course".equals(positionvalue)){
                    // Only the list and the expandable list swap here; the navigation bar stays
                    // visible because the program's college list also uses it.
                    titleTextView.setText(getResources().getString(R.string.CollegeList));
                    recylerLoadingLayout.setVisibility(View.GONE);
                    positionvalue="search_course_college";
                    courseCollegeRecyclerView.setVisibility(View.VISIBLE);
                    expListView.setVisibility(View.GONE);
                }
                break;
            case R.id.search_btn_college:
                if(ConnectivityReceiver.isConnected()){
                    // selectedDistrict can only leave "None" after a state is chosen, so this test
                    // in effect asks whether a state was picked.
                    if("None".equals(selectedState) && "None".equals(selectedDistrict)){
                        Toast.makeText(getActivity(),"Pleas Select Some Value", Toast.LENGTH_SHORT).show();
                    }else if("None".equals(selectedDistrict)){
                        StartLoading();
                        loadMoreCollege=false;
                        collegeListCount=30;
                        HashMap<String, String> params = new HashMap<>();
                        params.put("count", String.valueOf(collegeListCount));
                        params.put("stateid", selectedState);
                        getCollegeListPostMethod(params,"http://eduapps-api.example/eduapps_api/eduapps/public/api/eduapps/search-filter-colleges?token=YOUR_API_TOKEN");
                    }else{
                        StartLoading();
                        loadMoreCollege=false;
                        collegeListCount=30;
                        HashMap<String, String> params = new HashMap<>();
                        params.put("count", String.valueOf(collegeListCount));
                        params.put("stateid", selectedState);
                        params.put("districtid", selectedDistrict);
                        getCollegeListPostMethod(params,"http://eduapps-api.example/eduapps_api/eduapps/public/api/eduapps/search-filter-colleges?token=YOUR_API_TOKEN");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the full-screen loading overlay and starts the book animation; the response handlers
     * call StopLoading to hide it again.
     */
    public void StartLoading(){
        loadingLayoutView.setVisibility(View.VISIBLE);
        loadingInnerView.setVisibility(View.VISIBLE);
        loadingBook.start();
    }

    public void StopLoading(){
        loadingLayoutView.setVisibility(View.GONE);
        loadingInnerView.setVisibility(View.GONE);
        // stop is called only when the animation reports it is running, so StopLoading can run on
        // paths where StartLoading was not called, such as a failed load-more request.
        if(loadingBook.isStart()){
            loadingBook.stop();
        }
    }

    /**
     * Checks connectivity and either shows the search UI and fetches the location lists, or hides
     * it behind an indefinite snackbar whose Try Again action runs this method again, so the check
     * repeats until a connection is found.
     */
    public void CheckConnectionAndGetData() {
        if (ConnectivityReceiver.isConnected()) {
            snackBarLayout.setVisibility(View.GONE);
            searchButtonLayout.setVisibility(View.VISIBLE);
            courseSerachCardView.setVisibility(View.VISIBLE);
            collegeSearchCardView.setVisibility(View.GONE);
            // getActivity is null once the fragment is detached, and then the fetch is skipped.
            if(getActivity()!=null){

                getStateAndDistrictList();
            }
        } else {
            searchButtonLayout.setVisibility(View.GONE);
            courseSerachCardView.setVisibility(View.GONE);
            collegeSearchCardView.setVisibility(View.GONE);
             snackBarLayout.setVisibility(View.VISIBLE);
            Snackbar snackbar = Snackbar.make(snackBarLayout, "No Internet Connection",Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Try Again", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action can fire after the fragment is detached, so the retry runs only
                    // while an activity is attached.
                    if(getActivity()!=null){
                    CheckConnectionAndGetData();
                    }
                }
            });
            snackbar.show();
        }
    }

    /**
     * Fetches the state and district lists in one GET; State_List fills the state spinner now,
     * while District_List is kept whole and filtered per state in the state spinner's listener.
     */
    public void getStateAndDistrictList(){
        // 30-second timeout with Volley's default retry count and backoff; the three POST methods
        // use the same policy.
        RetryPolicy policy = new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, "http://eduapps-api.example/eduapps_api/eduapps/public/api/eduapps/state-list?token=YOUR_API_TOKEN",
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("Server Res",response.toString());
                try {
                    // Both arrays are kept as fields: stateList maps a spinner position to a
                    // state_code, and districtList is scanned on each state pick.
                    stateList = response.getJSONArray("State_List");
                    districtList= response.getJSONArray("District_List");
                    List<String> statelistArray = new ArrayList<>();
                    // Spinner positions equal stateList indexes.
                    for(int i=0; i<stateList.length(); i++){
                        statelistArray.add(stateList.getJSONObject(i).getString("state_name"));
                    }
                    // The reply can arrive after the fragment is detached; then the spinner is
                    // left unchanged and collectedListData stays false, so the state spinner keeps
                    // showing its prompt.
                    FragmentActivity activity = getActivity();
                    if(activity!=null){
                        ArrayAdapter<String> stateListadapter = new ArrayAdapter<>(activity,android.R.layout.simple_dropdown_item_1line, statelistArray);
                        stateSpinner.setAdapter(stateListadapter);
                        collectedListData=true;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            // Failures are only logged, and collectedListData stays false, so picking a state
            // keeps resetting the prompt.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Server err", error.toString());
                error.printStackTrace();
            }
        });
        req.setRetryPolicy(policy);
        /* add the request object to the queue to be executed*/
        AppController.getInstance().addToRequestQueue(req,"json_req_method");
    }

    /**
     * Posts a college id and turns the reply's College_Inside_Courses into the expandable list,
     * one group per programme_name and one child per course. A reply is shown only while
     * positionvalue names a college-courses screen; on "No data found" the back bar is invoked so
     * the user returns to the list they came from.
     */
    public void getCourseDataPostMethod(final Map<String,String> params, String url){
        RetryPolicy policy = new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        VolleyCustomPostRequest jsonObjReq = new VolleyCustomPostRequest(Request.Method.POST,url,params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Response",response.toString());
                     try {
                         if("OK".equals(response.getString("Response"))) {
                             // A reply that lands after the user has gone back is dropped, since
                             // positionvalue no longer names a college-courses screen.
                             if("search_college_course".equals(positionvalue)||"search_course_college_course".equals(positionvalue)){
                                 JSONArray courseData= new JSONArray();
                                 collegeCourseList = new JSONArray();
                                 List<String> courseDisciplineList= new ArrayList<>();
                                 HashMap<String, List<String>> courseList = new HashMap<>();

                                 JSONArray jsonArray = response.getJSONArray("College_Inside_Courses");
                                 // Keeps only courses whose course_level_id is one of
                                 // courseLevelid; the ids are distinct, so each course is copied
                                 // at most once and the reply's order is kept.
                                 for(int i=0; i< jsonArray.length(); i++){
                                     for(String courseLevel:courseLevelid){
                                         if(courseLevel.equals(jsonArray.getJSONObject(i).getString("course_level_id"))){
                                             courseData.put(jsonArray.getJSONObject(i));
                                         }
                                     }
                                 }
                                 // Groups the kept courses by programme_name: courseDisciplineList
                                 // holds group names in first-seen order and courseList maps each
                                 // name to its child rows. For example courses A (programme X, 3
                                 // years), B (programme Y, no duration) and C (programme X, 2
                                 // years) give groups [X, Y], X with rows for A then C, and Y with
                                 // one row whose duration reads Not Available.
                                 for(int j=0; j< courseData.length(); j++){
                                     // The empty-list case and the unseen-name case both start a
                                     // new group; a seen name appends to its existing list, and
                                     // the put after it stores that same list again.
                                     if(!courseDisciplineList.isEmpty()){
                                         if(courseDisciplineList.contains(courseData.getJSONObject(j).getString("programme_name"))){
                                             List<String> courseDataList= courseList.get(courseData.getJSONObject(j).getString("programme_name"));
                                             // Each child row is one string of four lines:
                                             // discipline, then the duration or Not Available when
                                             // Duration_Year is empty, then programme_name, then
                                             // course_level_id.
                                             if("".equals(courseData.getJSONObject(j).getString("Duration_Year"))){
                                                 courseDataList.add(courseData.getJSONObject(j).getString("Discipline")+"\nNot Available\n"+courseData.getJSONObject(j).getString("programme_name")+"\n"+courseData.getJSONObject(j).getString("course_level_id"));
                                             }else{
                                                 courseDataList.add(courseData.getJSONObject(j).getString("Discipline")+"\n"+courseData.getJSONObject(j).getString("Duration_Year")+"\n"+courseData.getJSONObject(j).getString("programme_name")+"\n"+courseData.getJSONObject(j).getString("course_level_id"));
                                             }
                                             courseList.put(courseData.getJSONObject(j).getString("programme_name"),courseDataList);
                                         }else{
                                             courseDisciplineList.add(courseData.getJSONObject(j).getString("programme_name"));
                                             List<String> discplinelist = new ArrayList<>();
                                             if("".equals(courseData.getJSONObject(j).getString("Duration_Year"))){
                                                 discplinelist.add(courseData.getJSONObject(j).getString("Discipline")+"\nNot Available\n"+courseData.getJSONObject(j).getString("programme_name")+"\n"+courseData.getJSONObject(j).getString("course_level_id"));
                                             }else{
                                                 discplinelist.add(courseData.getJSONObject(j).getString("Discipline")+"\n"+courseData.getJSONObject(j).getString("Duration_Year")+"\n"+courseData.getJSONObject(j).getString("programme_name")+"\n"+courseData.getJSONObject(j).getString("course_level_id"));
                                             }
                                             courseList.put(courseData.getJSONObject(j).getString("programme_name"), discplinelist);
                                         }
                                     }else{
                                         courseDisciplineList.add(courseData.getJSONObject(j).getString("programme_name"));
                                         List<String> discplinelist = new ArrayList<>();
                                         if("".equals(courseData.getJSONObject(j).getString("Duration_Year"))){
                                             discplinelist.add(courseData.getJSONObject(j).getString("Discipline")+"\nNot Available\n"+courseData.getJSONObject(j).getString("programme_name")+"\n"+courseData.getJSONObject(j).getString("course_level_id"));
                                         }else{
                                             discplinelist.add(courseData.getJSONObject(j).getString("Discipline")+"\n"+courseData.getJSONObject(j).getString("Duration_Year")+"\n"+courseData.getJSONObject(j).getString("programme_name")+"\n"+courseData.getJSONObject(j).getString("course_level_id"));
                                         }
                                         courseList.put(courseData.getJSONObject(j).getString("programme_name"), discplinelist);
                                     }

                                 }
                                 listAdapter=new ExpandableListAdapter(getActivity(),courseDisciplineList,courseList);
                                 expListView.setAdapter(listAdapter);
                                 expListView.setVisibility(View.VISIBLE);
                                 navigationLayout.setVisibility(View.VISIBLE);
                                 searchButtonLayout.setVisibility(View.GONE);
                                 collegeSearchCardView.setVisibility(View.GONE);
                                 StopLoading();
                             }
                         }else if("No data found".equals(response.getString("Response"))){
                             StopLoading();
                             // With no courses listed, the back bar is invoked through onClick so
                             // the user is back on the college list before the toast appears.
                             onClick(navigationBtnLayout);
                             Toast.makeText(getActivity(),"Information on courses offered by college coming soon.",Toast.LENGTH_SHORT).show();
                         }
                     }catch (JSONException e){
                         e.printStackTrace();
                     }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error",error.toString());
                // Every error type returns the user to the college list the course screen was
                // reached from, as the back bar does.
                if(error instanceof TimeoutError || error instanceof NoConnectionError){
                    onClick(navigationBtnLayout);
                    StopLoading();
                    Toast.makeText(getActivity(),"Timeout error. please try again.",Toast.LENGTH_SHORT).show();
                }else if (error instanceof AuthFailureError) {
                    onClick(navigationBtnLayout);
                    StopLoading();
                    Toast.makeText(getActivity(),"Authentication failure. please try again.",Toast.LENGTH_SHORT).show();

                }else if (error instanceof ServerError) {
                    onClick(navigationBtnLayout);
                    StopLoading();
                    Toast.makeText(getActivity(),"Information on courses offered by college coming soon.",Toast.LENGTH_SHORT).show();
                }else if (error instanceof NetworkError) {
                    onClick(navigationBtnLayout);
                    StopLoading();
                    Toast.makeText(getActivity(),"Network error. please try again.",Toast.LENGTH_SHORT).show();

                } else if (error instanceof ParseError) {
                    onClick(navigationBtnLayout);
                    StopLoading();
                    Toast.makeText(getActivity(),"Parsing error. please try again.",Toast.LENGTH_SHORT).show();

                }else if("program_id".equals(positionvalue)){

                    Toast.makeText(getActivity(),"Information on courses offered by college coming soon.",Toast.LENGTH_SHORT).show();
                    StopLoading();
                }
            }
        });
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq, "tag_json_obj");
   }

   /**
    * Runs the course-level search: the reply's Filter_Course_Level_Based array becomes the course
    * results list, either replacing it on a fresh search or, when loadMoreChange is set, extending
    * it after a delay. Replies are used only while positionvalue is course_main or
    * course_search_main, so one arriving after the user has moved to another screen is dropped.
    */
   public void getCollegeAndCourseListPostMethod(final Map<String,String> params, String url){

        RetryPolicy policy = new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        VolleyCustomPostRequest jsonObjReq = new VolleyCustomPostRequest(Request.Method.POST,url,params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Response",response.toString());
                        try {
                            if("course_main".equals(positionvalue)||"course_search_main".equals(positionvalue)){
                                // A new listener is built for every reply, but only the
                                // fresh-result path hands it to an adapter; it does nothing unless
                                // the course results are the current screen, so scrolling after
                                // leaving them sends no request.
                                OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        if("course_search_main".equals(positionvalue)){
                                            recylerLoadingLayout.setVisibility(View.VISIBLE);
                                            loadMoreChange=true;
                                            Log.e("","");
                                            // Each page asks for 20 more entries than the last
                                            // request; since a fresh result sets listCount to 20,
                                            // the first load-more sends 40.
                                            listCount=listCount+20;
                                            HashMap<String, String> params = new HashMap<>();
                                            params.put("count",String.valueOf(listCount));
                                            params.put("levelid", selectedCourse);

                                            getCollegeAndCourseListPostMethod(params,"http://eduapps-api.example/eduapps_api/eduapps/public/api/eduapps/search-filter-colleges?token=YOUR_API_TOKEN");

                                        }
                                    }
                                };


                                // loadMoreChange was set by onLoadMore, so this reply extends the
                                // existing levelCourseList instead of replacing it.
                                if (loadMoreChange) {
                                    if("OK".equals(response.getString("Response"))) {
                                        JSONArray newLoadedArray = response.getJSONArray("Filter_Course_Level_Based");

                                        // new Handler() binds to the looper of the thread
                                        // delivering this reply, so the delayed append runs on
                                        // that same thread, where it updates the adapter.
                                        Handler handler=new Handler();
                                        // append the next page after a short delay
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                // The reply holds the first `count` matches, so
                                                // only the entries past the list's end are new.
                                                int shown=levelCourseList.length();
                                                // For example, with 30 entries shown and a reply of
                                                // 40, entries 30 to 39 are appended and the adapter
                                                // is told of 10 rows inserted at position 30. If the
                                                // reply is no longer than the list, nothing is
                                                // added.
                                                for(int i=shown; i<newLoadedArray.length(); i++){
                                                    try {
                                                        levelCourseList.put(newLoadedArray.getJSONObject(i));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // mAdapter holds the same levelCourseList object
                                                // passed to its constructor, so the new entries are
                                                // already in its data when it is notified; setLoaded
                                                // then lets the scroll listener ask for the next
                                                // page.
                                                mAdapter.notifyItemRangeInserted(shown, levelCourseList.length()-shown);
                                                mAdapter.setLoaded();
                                                recylerLoadingLayout.setVisibility(View.GONE);
                                            }
                                        }, 2000);

                                    }else if("No data found".equals(response.getString("Response"))){
                                           // setLoaded is not called here, so the adapter's
                                           // loading flag stays true and scrolling asks for no
                                           // further pages from this list.
                                           recylerLoadingLayout.setVisibility(View.GONE);
                                           Toast.makeText(getActivity(),"No data found. please try again.",Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if("OK".equals(response.getString("Response"))) {
                                            loadMoreChange=false;
                                            // A fresh result: the flag is cleared, listCount
                                            // becomes 20 whatever count the search sent, and the
                                            // screen becomes course_search_main so row taps and
                                            // paging act on these results.
                                            listCount=20;
                                            positionvalue="course_search_main";

                                        try {
                                            levelCourseList = response.getJSONArray("Filter_Course_Level_Based");
                                            // true turns on paging: the constructor replaces any
                                            // scroll listener on courseRecyclerView with one that
                                            // calls onLoadMoreListener near the end of the list.
                                            mAdapter = new MyAdapter(mainContext, levelCourseList,positionvalue, recycleitemclicklistener,courseRecyclerView, onLoadMoreListener,true);
                                            courseRecyclerView.setAdapter(mAdapter);
                                            StopLoading();
                                        }catch (JSONException e2){
                                            e2.printStackTrace();
                                        }
                                    }else if("No data found".equals(response.getString("Response"))){
                                        StopLoading();
                                        Toast.makeText(getActivity(),"Information on courses offered by college coming soon.",Toast.LENGTH_SHORT).show();
                                    }
                                }
                             }

                     } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error",error.toString());
                // NoConnectionError is a subtype of NetworkError in Volley, so it is tested first
                // to get the timeout message; the branches differ only in the toast.
                if(error instanceof TimeoutError || error instanceof NoConnectionError){
                    StopLoading();
                    Toast.makeText(getActivity(),"Timeout error. please try again.",Toast.LENGTH_SHORT).show();
                }else if (error instanceof AuthFailureError) {
                    StopLoading();
                    Toast.makeText(getActivity(),"Authentication failure. please try again.",Toast.LENGTH_SHORT).show();
                }else if (error instanceof ServerError) {
                    StopLoading();
                    Toast.makeText(getActivity(),"Information on courses offered by college coming soon.",Toast.LENGTH_SHORT).show();
                }else if (error instanceof NetworkError) {
                    StopLoading();
                    Toast.makeText(getActivity(),"Network error. please try again.",Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    StopLoading();
                    Toast.makeText(getActivity(),"Parsing error. please try again.",Toast.LENGTH_SHORT).show();
                }
            }
        });
        jsonObjReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "tag_json_obj");
    }

    /**
     * Fetches college lists for two flows that share this handler: colleges offering a program,
     * read from Courses_Based_College, and colleges in a state or district, read from
     * Filter_Colleges_State_District_Based. positionvalue at reply time picks the flow, and the
     * flow's paging flag picks between replacing and appending.
     */
    public void getCollegeListPostMethod(final Map<String,String> params, String url){

        RetryPolicy policy = new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        VolleyCustomPostRequest jsonObjReq = new VolleyCustomPostRequest(Request.Method.POST,url,params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Response",response.toString());
                        try {
                            // The course-flow states: a program's colleges are requested from the
                            // course results, and again from that college list itself when paging.
                            if("course_main".equals(positionvalue)||"course_search_main".equals(positionvalue)||"search_course_college".equals(positionvalue)){
                                OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        if("search_course_college".equals(positionvalue)){
                                            recylerLoadingLayout.setVisibility(View.VISIBLE);
                                            loadMoreChange=true;
                                            Log.e("","");
                                            // Each page asks for 30 more: the first request sends
                                            // 30, the first load-more 60, the next 90.
                                            courseCollegeCount=courseCollegeCount+30;
                                            HashMap<String, String> params = new HashMap<>();
                                            params.put("program_id", selectedProgramID);
                                            params.put("count", String.valueOf(courseCollegeCount));
                                            getCollegeListPostMethod(params,"http://eduapps-api.example/eduapps_api/eduapps/public/api/eduapps/course-inside-colleges?token=YOUR_API_TOKEN");

                                        }
                                    }
                                };
                                if (loadMoreChange) {
                                    if("OK".equals(response.getString("Response"))) {
                                        // Set by onLoadMore above, so the reply extends
                                        // collegeList the same way the course results are
                                        // extended; for example 30 shown and 60 returned gives 30
                                        // new rows at positions 30 to 59.
                                        JSONArray newLoadedArray = response.getJSONArray("Courses_Based_College");

                                        Handler handler=new Handler();
                                        // append the next page after a short delay
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                int shown=collegeList.length();
                                                for(int i=shown; i<newLoadedArray.length(); i++){
                                                    try {
                                                        collegeList.put(newLoadedArray.getJSONObject(i));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                mAdapter.notifyItemRangeInserted(shown, collegeList.length()-shown);
                                                mAdapter.setLoaded();
                                                recylerLoadingLayout.setVisibility(View.GONE);
                                            }
                                        }, 2000);

                                    }else if("No data found".equals(response.getString("Response"))){
                                        // As with the course results, the loading flag is left
                                        // set, so no further pages are asked for from this list.
                                        recylerLoadingLayout.setVisibility(View.GONE);
                                        Toast.makeText(getActivity(),"Information on courses offered by college coming soon.",Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // First reply for a program: the college list replaces the
                                    // course results, positionvalue becomes search_course_college
                                    // so the back bar and row taps act on it, and a paging adapter
                                    // is built on courseCollegeRecyclerView.
                                    if("OK".equals(response.getString("Response"))) {
                                        titleTextView.setText(getResources().getString(R.string.CollegeList));
                                        courseRecyclerView.setVisibility(View.GONE);
                                        courseCollegeRecyclerView.setVisibility(View.VISIBLE);
                                        recylerLoadingLayout.setVisibility(View.GONE);
                                        positionvalue="search_course_college";
                                        navigationLayout.setVisibility(View.VISIBLE);
                                        searchButtonLayout.setVisibility(View.GONE);
                                        courseSerachCardView.setVisibility(View.GONE);
                                        collegeList= response.getJSONArray("Courses_Based_College");
                                        mAdapter = new MyAdapter(mainContext, collegeList,positionvalue, recycleitemclicklistener, courseCollegeRecyclerView, onLoadMoreListener, true);
                                        courseCollegeRecyclerView.setAdapter(mAdapter);
                                        StopLoading();
                                    }else if("No data found".equals(response.getString("Response"))){
                                        StopLoading();
                                        Toast.makeText(getActivity(),"Information on courses offered by college coming soon.",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }else if("search_college_main".equals(positionvalue)||"college_main".equals(positionvalue)){
                                // Paging listener for the college search; it acts only while the
                                // college results are the current screen.
                                OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        if("search_college_main".equals(positionvalue)){
                                            recylerLoadingLayout.setVisibility(View.VISIBLE);
                                            loadMoreCollege=true;
                                            Log.e("","");
                                            collegeListCount=collegeListCount+20;
                                            HashMap<String, String> params = new HashMap<>();
                                            params.put("count", String.valueOf(collegeListCount));
                                            params.put("stateid", selectedState);
                                            params.put("districtid", selectedDistrict);
                                            getCollegeListPostMethod(params,"http://eduapps-api.example/eduapps_api/eduapps/public/api/eduapps/search-filter-colleges?token=YOUR_API_TOKEN");

                                        }
                                    }
                                };
                                if(loadMoreCollege){
                                    if("OK".equals(response.getString("Response"))) {
                                        JSONArray newLoadedArray = response.getJSONArray("Courses_Based_College");

                                        Handler handler=new Handler();
                                        // append the next page after a short delay
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                mainCollegeList.remove(mainCollegeList.length()-1);
                                                mAdapter.notifyItemRemoved(mainCollegeList.length());

                                                for(int i=0; i<newLoadedArray.length()-1; i++){
                                                    try {
                                                        mainCollegeList.put(newLoadedArray.getJSONObject(i));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                mAdapter.notifyItemInserted(mainCollegeList.length());
                                                mAdapter.setLoaded();
                                                recylerLoadingLayout.setVisibility(View.GONE);
                                            }
                                        }, 2000);

                                    }else if("No data found".equals(response.getString("Response"))){
                                        recylerLoadingLayout.setVisibility(View.GONE);
                                        Toast.makeText(getActivity(),"Information on courses offered by college coming soon",Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    // First reply for a location search: positionvalue becomes
                                    // search_college_main, which row taps and the back bar then
                                    // use.
                                    if("OK".equals(response.getString("Response"))) {
                                        positionvalue="search_college_main";
                                        mainCollegeList=response.getJSONArray("Filter_Colleges_State_District_Based");
                                        // With false the constructor adds no scroll listener, so
                                        // this list shows the entries of this reply.
                                        mAdapter = new MyAdapter(mainContext, mainCollegeList,positionvalue, recycleitemclicklistener, collegeRecyclerView, onLoadMoreListener, false);
                                        collegeRecyclerView.setAdapter(mAdapter);
                                        StopLoading();
                                    }else if("No data found".equals(response.getString("Response"))){
                                        StopLoading();
                                        Toast.makeText(getActivity(),"Information on courses offered by college coming soon",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error",error.toString());
                // Same mapping of error types to toasts as the course search, with the overlay
                // hidden in each case.
                if(error instanceof TimeoutError || error instanceof NoConnectionError){
                    StopLoading();
                    Toast.makeText(getActivity(),"Timeout error. please try again.",Toast.LENGTH_SHORT).show();

                }else if (error instanceof AuthFailureError) {
                    StopLoading();
                    Toast.makeText(getActivity(),"Authentication failure. please try again.",Toast.LENGTH_SHORT).show();

                }else if (error instanceof ServerError) {
                    StopLoading();
                    Toast.makeText(getActivity(),"Information on courses offered by college coming soon.",Toast.LENGTH_SHORT).show();

                }else if (error instanceof NetworkError) {
                    StopLoading();
                    Toast.makeText(getActivity(),"Network error. please try again.",Toast.LENGTH_SHORT).show();

                } else if (error instanceof ParseError) {
                    StopLoading();
                    Toast.makeText(getActivity(),"Parsing error. please try again.",Toast.LENGTH_SHORT).show();
                }
            }
        });
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq, "tag_json_obj");
    }

    /**
     * Called by MyAdapter's scroll listener when the user nears the end of a paged list; the
     * fragment's implementations send the next, larger request.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

        /**
         * Serves every result list: positionstr, fixed at construction, picks the row layout, the
         * views bound and the JSON keys read. The JSONArray is the same object as the fragment
         * field that owns it, so entries put there appear once the adapter is notified. With
         * paging on, it also owns the list's scroll listener.
         */
        public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{

            /**
             * getItemViewType returns one of these, but onCreateViewHolder chooses layouts from
             * positionstr alone.
             */
            private final int VIEW_TYPE_ITEM = 0;
            private final int VIEW_TYPE_LOADING = 1;

            /**
             * Paging starts once the last visible row is within 5 rows of the end.
             */
            private int visibleThreshold = 5;
            private int lastVisibleItem, totalItemCount;
            /**
             * True from a load-more trigger until setLoaded; while true the scroll listener sends
             * no further request.
             */
            private boolean loading;
            OnLoadMoreListener mOnLoadMoreListener;
            Context context;
            JSONArray mCareerData;
            RecyclerViewClickListener itemclicklistener;
            String positionstr;
            RecyclerView recycleview;

            MyAdapter(Context context, JSONArray CareerData, String positionstr, RecyclerViewClickListener itemClickListener, RecyclerView recycleview, OnLoadMoreListener mOnLoadMoreListener, Boolean loadmorevalue){
                this.mCareerData=CareerData;
                this.positionstr= positionstr;
                this.itemclicklistener=itemClickListener;
                this.context=context;
                // The list and listener are stored, and a scroll listener added, only when
                // loadmorevalue is true; otherwise the list gets no paging.
                if(loadmorevalue){
                    this.recycleview=recycleview;
                    this.mOnLoadMoreListener= mOnLoadMoreListener;
                    // The cast requires the list to use a LinearLayoutManager, which onCreateView
                    // sets on all three lists.
                    final LinearLayoutManager linearLayoutManager= (LinearLayoutManager) recycleview.getLayoutManager();
                    // The list's earlier adapters must stop asking for pages.
                    recycleview.clearOnScrollListeners();
                    recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                        }

                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // Checked only when the scroll state changes, not on every scroll
                            // step. For example with 30 rows and row 25 the last visible, 30 <= 25
                            // + 5 holds and a page is requested; with row 24 last visible it does
                            // not.
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                            if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                if (MyAdapter.this.mOnLoadMoreListener != null) {
                                    MyAdapter.this.mOnLoadMoreListener.onLoadMore();
                                }
                                // loading is set even when no listener is attached, so the trigger
                                // fires once until setLoaded resets it.
                                loading = true;
                            }
                        }
                    });
                }

            }

            /**
             * Binds only the views of the layout chosen by positionstr; the fields for the other
             * layouts stay null.
             */
            public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
                Button offeringButton;
                TextView careerTitle;
                // Generic view holder elements
                TextView courseLevelTxtView, courseNameTxtView, programNameTxtView,
                        durationTxtView, collegeNameTxtView, CollegeAddressTxtView,
                        CollegePinCodeTxtView, CollegeAffilitaedTxtView, CollegeWebSiteTxtView;

                ViewHolder(View itemView) {
                    super(itemView);
                    // Course rows respond only to their offering button, while college and other
                    // rows respond to a tap anywhere on the row.
                    if("course_search_main".equals(positionstr)){
                        courseLevelTxtView=(TextView)itemView.findViewById(R.id.course_level_txt_view);
                        courseNameTxtView=(TextView)itemView.findViewById(R.id.course_name_txt_view);
                        programNameTxtView=(TextView)itemView.findViewById(R.id.program_name_txt_view);
                        durationTxtView=(TextView)itemView.findViewById(R.id.program_duration_txt_view);
                        offeringButton=(Button)itemView.findViewById(R.id.offering_college_button);
                        offeringButton.setOnClickListener(this);
                    }else if("search_course_college".equals(positionstr)||"course_college".equals(positionstr)||"search_college_main".equals(positionstr)){
                        collegeNameTxtView =(TextView)itemView.findViewById(R.id.college_name_txt_view);
                        CollegeAddressTxtView=(TextView)itemView.findViewById(R.id.address_text_view);
                        CollegePinCodeTxtView=(TextView)itemView.findViewById(R.id.pincode_text_view);
                        CollegeAffilitaedTxtView=(TextView)itemView.findViewById(R.id.affiliated_text_view);
                        CollegeWebSiteTxtView =(TextView)itemView.findViewById(R.id.website_txt_view);
                        itemView.setOnClickListener(this);
                    }else{
                        careerTitle = (TextView)itemView.findViewById(R.id.career_title);
                        itemView.setOnClickListener(this);
                    }

                }
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is the row's index in mCareerData, which the fragment's
                    // click listener uses to index the array for the current screen.
                    itemclicklistener.recyclerViewListClicked(v, this.getLayoutPosition());
                }
            }

            @Override
            public int getItemViewType(int position) {
                int viewType = VIEW_TYPE_ITEM;
                try {
                    // If reading the entry throws, the item type set above is returned.
                    viewType = mCareerData.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return viewType;
            }

            /**
             * course_list_layout serves the course results and course_prog_list,
             * college_recycler_view the three college list states, and career_recyclerview any
             * other value.
             */
            @Override
            public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v;
                if("course_search_main".equals(positionstr)){
                     v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.course_list_layout, parent, false);
                }else if("search_course_college".equals(positionstr)||"course_college".equals(positionstr)||"search_college_main".equals(positionstr)) {
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.college_recycler_view, parent, false);
                }else if("course_prog_list".equals(positionstr)){
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.course_list_layout, parent, false);
                }else {
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.career_recyclerview, parent, false);
                }
                return new ViewHolder(v);
            }

            /**
             * Each positionstr reads its own keys from the row's JSON object; a missing key throws
             * JSONException, which is logged and ends binding for that row.
             */
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position)  {
                try {
                    if("career_main".equals(positionstr)){
                        JSONObject jsonObject = mCareerData.getJSONObject(position);
                        holder.careerTitle.setText(jsonObject.getString("NAME"));
                    }else if("career_info".equals(positionstr)){
                        JSONObject jsonObject= mCareerData.getJSONObject(position);
                        holder.careerTitle.setText(jsonObject.getString("SUB_NAME"));
                    }else if("course_main".equals(positionstr)){
                        JSONObject jsonObject=mCareerData.getJSONObject(position);
                        holder.careerTitle.setText(jsonObject.getString("discipline_group_category"));
                    }else if("course_group".equals(positionstr)){
                        JSONObject jsonObject=mCareerData.getJSONObject(position);
                        holder.careerTitle.setText(jsonObject.getString("discipline_group"));
                    }else if("course_search_main".equals(positionstr)){
                        String levelValue= "Not Available";
                        JSONObject jsonObject= mCareerData.getJSONObject(position);
                        // Turns Level_ID into a label by its index in courseLevelid, e.g. "6" is
                        // index 2 and shows Diploma; an id not in the table shows Not Available.
                        for(int j=0; j< courseLevelid.length; j++){
                            if(courseLevelid[j].equals(jsonObject.getString("Level_ID"))){
                                levelValue=courseLevels[j];
                            }
                        }
                        holder.courseLevelTxtView.setText(getResources().getString(R.string.CourseListCourseLevel,levelValue));
                        holder.courseNameTxtView.setText(jsonObject.getString("Discipline"));
                        holder.programNameTxtView.setText(getResources().getString(R.string.CourseListProgram,jsonObject.getString("programme_name")));
                        holder.durationTxtView.setText(getResources().getString(R.string.CourseListDuration,jsonObject.getString("Duration_Year")));
                    }else if("search_course_college".equals(positionstr)||"course_college".equals(positionstr)||"search_college_main".equals(positionstr)){

                            JSONObject jsonObject =mCareerData.getJSONObject(position);
                            holder.collegeNameTxtView.setText(jsonObject.getString("Name"));
                            holder.CollegeAddressTxtView.setText(getResources().getString(R.string.CollegeListAddress,jsonObject.getString("Address_Line_1"),jsonObject.getString("Address_line_2")));
                            holder.CollegePinCodeTxtView.setText(jsonObject.getString("Pin_Code"));
                            // An empty WEBSITE shows the NotAvailable string instead of a blank
                            // line.
                            if(jsonObject.getString("WEBSITE").equals("")){
                                holder.CollegeWebSiteTxtView.setText(getResources().getString(R.string.NotAvailable));
                            }else{
                                holder.CollegeWebSiteTxtView.setText(jsonObject.getString("WEBSITE"));
                            }

                            holder.CollegeAffilitaedTxtView.setText(jsonObject.getString("IS_ACCREDITED"));

                    }else if("college_course".equals(positionstr)){
                        holder.careerTitle.setText(mCareerData.get(position).toString());
                    }

                } catch(JSONException e){
                    e.printStackTrace();
                }

            }

            /**
             * Called by the fragment after appending a page; it re-arms the scroll listener.
             */
            public void setLoaded() {
                loading = false;
            }

            /**
             * Reads the array's current length, so entries put into the shared JSONArray are
             * counted once the adapter is notified.
             */
            @Override
            public int getItemCount() {
                return mCareerData.length();
            }
    }

    /**
     * Implemented once in onCreateView and passed to every MyAdapter, so row taps from all lists
     * reach the same handler driven by positionvalue.
     */
    public interface RecyclerViewClickListener{
        void recyclerViewListClicked(View v, int position);
    }
}
