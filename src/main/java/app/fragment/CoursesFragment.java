/*
 * Shows a two-level course list fed by ApiClient.getCourseList. initViews wires the views, shows
 * the loading state of cardStateView and calls loadCourses, whose success callback passes the
 * response to handleCourseList; that method refills the shared courses list and expands every
 * group. CoursesAdapter renders each CoursesItem as a group and lays its data list out in rows of
 * COLUMN_COUNT cells, caching row views in GroupHolder and ChildHolder. Each visible cell gets a
 * CourseClickListener that looks its course up in courses and calls openBind on the host activity.
 */
package app.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.CoursesItem;
import com.zalneren.lvr.superlvr.net.response.CourseListResponse;
import com.zalneren.lvr.superlvr.ui.BaseFragment;
import com.zalneren.lvr.superlvr.ui.activity.NewOrientalKeyActivity;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.PtrClassicFrameLayout;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;
import com.zalneren.lvr.superlvr.view.GifView;

import java.util.ArrayList;
import java.util.List;

public class CoursesFragment extends BaseFragment {

    private MultiStateView multiStateView;
    private ExpandableListView coursesList;
    private CoursesAdapter coursesAdapter;

    /**
     * Groups shown by the adapter; the cells and click listeners index into each entry's data
     * list, so all of them read this one list.
     */
    private List<CoursesItem> courses = new ArrayList<>();

    /**
     * Switches between the loading view (state 3, which holds the gif), the retry view (state 1)
     * and state 0, which is set once a response arrives.
     */
    private MultiStateView cardStateView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Cells per child row. getChildView fills cells through a switch on 0 to 3, and ChildHolder
     * has four cell sets, so a larger value would leave the extra courses in each row unshown.
     */
    private final static int COLUMN_COUNT = 4;

    private GifView loadingGif;
    /**
     * Set in initViews by casting getActivity(), so the host must be a NewOrientalKeyActivity or
     * the cast throws; only CourseClickListener reads it.
     */
    private NewOrientalKeyActivity keyActivity;

    public static CoursesFragment newInstance() {
        return new CoursesFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_courses;
    }

    @Override
    protected void initViews() {

        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrame);
        coursesList = (ExpandableListView) findView(R.id.courses_elv);
        // Returning true consumes group taps, so the groups expanded in handleCourseList cannot be
        // collapsed by the user.
        coursesList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        coursesAdapter = new CoursesAdapter();
        coursesList.setAdapter(coursesAdapter);
        cardStateView = (MultiStateView) findView(R.id.msvCardBinding);
        // The loading gif lives in the view of state 3, which stays shown until the request ends.
        this.loadingGif = (GifView) cardStateView.getView(3).findViewById(R.id.loadinggifview);
        loadingGif.setMovieResource(R.drawable.kongbaiyejiazaiwhite);
        cardStateView.setViewState(3);
        // The retry button in state 1's view shows the loading state again and repeats the
        // request.
        cardStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardStateView.setViewState(3);
                loadCourses();
            }
        });
        loadCourses();
        keyActivity = (NewOrientalKeyActivity) getActivity();
    }

    private void addSampleCourses() {
        cardStateView.setViewState(0);
        CoursesItem item1 = new CoursesItem(10);
        courses.add(item1);
        CoursesItem item2 = new CoursesItem(8);
        courses.add(item2);
        coursesAdapter.notifyDataSetChanged();
        for (int i = 0; i < courses.size(); i++) {
            coursesList.expandGroup(i);
        }
    }

    @Override
    protected void initData() {

    }


    /**
     * Sends a new request on each call, from initViews or from retry. The success result is cast
     * to CourseListResponse and rendered by handleCourseList; any error switches to state 1 so the
     * retry button appears.
     */
    public void loadCourses() {
        ApiClient.getCourseList(new HttpCallback(new CourseListResponse()){
            @Override
            public void OnSuccess(Object o) {
                handleCourseList((CourseListResponse) o);
            }

            @Override
            public void OnError(BaseHttpError error) {
                cardStateView.setViewState(1);
            }
        });
    }

    /**
     * Leaves the loading view for state 0 whatever the payload. A null or empty list keeps the
     * courses already shown; any other list replaces them and every group is expanded.
     */
    public void handleCourseList(CourseListResponse response) {
        cardStateView.setViewState(0);
        List<CoursesItem> items = response.getDatas();
        if(items!=null && items.size()>0) {
            courses.clear();
            courses.addAll(items);
            for (int i = 0; i < courses.size(); i++) {
                coursesList.expandGroup(i);
            }
            coursesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResumeView() {
    }

    @Override
    protected void onPauseView() {

    }

    /**
     * Maps courses to the expandable list: one group per CoursesItem, and per group as many rows
     * as it takes to hold its courses in COLUMN_COUNT columns.
     */
    public class CoursesAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return courses.size();
        }

        // One child row holds up to COLUMN_COUNT courses
        @Override
        public int getChildrenCount(int groupPosition) {
            // Ceiling division of the course count by COLUMN_COUNT: 10 courses give 10/4 = 2 full
            // rows plus 1 for the remainder of 2, so 3 rows; 8 give exactly 2; 0 give none.
            int count = 0;
            CoursesItem item = courses.get(groupPosition);
            count = item.data.size();
            int groupSize = count/COLUMN_COUNT;
            int childSize =  (count%COLUMN_COUNT > 0 ? 1 : 0) + groupSize;
            return childSize;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return courses.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return courses.get(groupPosition).data.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and hasStableIds reports false, so the list does not rely on
            // ids to track rows across a refresh.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder groupHolder;
            // Inflates the row once and stores its views in a GroupHolder tag; a reused row reads
            // the holder back instead of looking the views up again.
            if (convertView == null) {
                groupHolder = new GroupHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_course_group, null);
                groupHolder.groupName = (TextView) convertView.findViewById(R.id.group_name_tv);
                groupHolder.groupArrow = (ImageView) convertView.findViewById(R.id.group_arrow_iv);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }
            // A reused row must have its title overwritten, so a null or empty type clears the
            // text rather than leaving the previous group's title.
            if (!TextUtils.isEmpty(courses.get(groupPosition).type)) {
                groupHolder.groupName.setText(courses.get(groupPosition).type);
            } else {
                groupHolder.groupName.setText("");
            }
            // The first group's title gets one colour and all other groups another, in line with
            // CourseClickListener, which also treats group 0 apart.
            if (groupPosition == 0) {
                groupHolder.groupName.setTextColor(Color.parseColor("#2d99f4"));
            } else {
                groupHolder.groupName.setTextColor(Color.parseColor("#ff6b6b"));
            }
            // The arrow image follows the expansion state passed in by the list.
            if (isExpanded) {
                groupHolder.groupArrow.setImageResource(R.drawable.arrow_expand_yes);
            } else {
                groupHolder.groupArrow.setImageResource(R.drawable.arrow_expand_no);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder childHolder;
            // Looks up all four cells once and caches them in a ChildHolder tag.
            if (convertView == null) {
                childHolder = new ChildHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_course_child, null);
                childHolder.course1Layout = (RelativeLayout) convertView.findViewById(R.id.courses1_rl);
                childHolder.course1Icon = (ImageView) convertView.findViewById(R.id.courses1_icon_iv);
                childHolder.course1Name = (TextView) convertView.findViewById(R.id.courses1_name_tx);
                childHolder.course2Layout = (RelativeLayout) convertView.findViewById(R.id.courses2_rl);
                childHolder.course2Icon = (ImageView) convertView.findViewById(R.id.courses2_icon_iv);
                childHolder.course2Name = (TextView) convertView.findViewById(R.id.courses2_name_tx);
                childHolder.course3Layout = (RelativeLayout) convertView.findViewById(R.id.courses3_rl);
                childHolder.course3Icon = (ImageView) convertView.findViewById(R.id.courses3_icon_iv);
                childHolder.course3Name = (TextView) convertView.findViewById(R.id.courses3_name_tx);
                childHolder.course4Layout = (RelativeLayout) convertView.findViewById(R.id.courses4_rl);
                childHolder.course4Icon = (ImageView) convertView.findViewById(R.id.courses4_icon_iv);
                childHolder.course4Name = (TextView) convertView.findViewById(R.id.courses4_name_tx);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            CoursesItem item = courses.get(groupPosition);
            // Index in item.data of this row's first cell: row 2 starts at course 8.
            int groupChildIndex = childPosition*COLUMN_COUNT;
            // Every cell is hidden first so that a reused row shows no stale course. INVISIBLE
            // keeps each cell's space, so a short last row keeps its cells in their columns.
            childHolder.course1Layout.setVisibility(View.INVISIBLE);
            childHolder.course2Layout.setVisibility(View.INVISIBLE);
            childHolder.course3Layout.setVisibility(View.INVISIBLE);
            childHolder.course4Layout.setVisibility(View.INVISIBLE);
            ImageLoaderHelper.getDisplayOptions(getResources().getDrawable(R.drawable.xindongfang));
            // Fills cells left to right until the group's courses run out. With 10 courses, row 2
            // shows courses 8 and 9, then i = 2 reaches index 10 and the loop stops, leaving cells
            // 3 and 4 hidden.
            for(int i=0; i<COLUMN_COUNT; i++) {
                if(groupChildIndex+i >= item.data.size()) {
                    break;
                }
                CoursesItem.CourseBean course = item.data.get(groupChildIndex+i);
                switch (i) {
                    case 0:
                        childHolder.course1Layout.setVisibility(View.VISIBLE);
                        childHolder.course1Name.setText(course.name);
                        // Each bind sets a new listener carrying the group and the absolute course
                        // index, which replaces the listener from the row's previous use.
                        childHolder.course1Layout.setOnClickListener(new CourseClickListener(groupPosition, groupChildIndex+i));
                        break;
                    case 1:
                        childHolder.course2Layout.setVisibility(View.VISIBLE);
                        childHolder.course2Name.setText(course.name);
                        childHolder.course2Layout.setOnClickListener(new CourseClickListener(groupPosition, groupChildIndex+i));
                        break;
                    case 2:
                        childHolder.course3Layout.setVisibility(View.VISIBLE);
                        childHolder.course3Name.setText(course.name);
                        childHolder.course3Layout.setOnClickListener(new CourseClickListener(groupPosition, groupChildIndex+i));
                        break;
                    case 3:
                        childHolder.course4Layout.setVisibility(View.VISIBLE);
                        childHolder.course4Name.setText(course.name);
                        childHolder.course4Layout.setOnClickListener(new CourseClickListener(groupPosition, groupChildIndex+i));
                        break;
                }
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are not selectable; taps are handled only by the per-cell listeners.
            return false;
        }
    }

    /**
     * Holds the indices captured when the cell was bound and looks the course up in courses at
     * click time, so it reads whatever list is current then. It calls openBind with the course id,
     * passing true for group 0 and false for any other group.
     */
    public class CourseClickListener implements View.OnClickListener {
        int groupIndex;
        int childIndex;

        public CourseClickListener(int groupIndex, int childIndex) {
            this.groupIndex = groupIndex;
            this.childIndex = childIndex;
        }

        @Override
        public void onClick(View v) {

            CoursesItem.CourseBean course = courses.get(groupIndex).data.get(childIndex);
            if (groupIndex == 0) {
                keyActivity.openBind(course.id, true);
            } else {
                keyActivity.openBind(course.id, false);
            }
        }
    }

    /**
     * View caches stored as row tags by getGroupView and getChildView.
     */
    class GroupHolder {
        public ImageView groupArrow;
        public TextView groupName;
    }

    /**
     * Four cell sets, one per column, in column order.
     */
    class ChildHolder {

        public RelativeLayout course1Layout;
        public ImageView course1Icon;
        public TextView course1Name;
        public RelativeLayout course2Layout;
        public ImageView course2Icon;
        public TextView course2Name;
        public RelativeLayout course3Layout;
        public ImageView course3Icon;
        public TextView course3Name;
        public RelativeLayout course4Layout;
        public ImageView course4Icon;
        public TextView course4Name;
    }
}
