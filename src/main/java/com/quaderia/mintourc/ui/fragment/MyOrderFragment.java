/*
 * Screen listing the user's orders awaiting start, with the same load and refresh wiring as the
 * cancelled list, through OrderLoadCallback and OrderRefreshListener. A tap on a row goes through
 * OrderItemClickListener, which may open a screen for result; onActivityResult then edits the
 * shared schedules list in place instead of reloading it.
 */
package com.quaderia.mintourc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.adapter.ScheduleAdapter;
import com.quaderia.mintourc.bean.Schedule;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiClient;

import java.util.ArrayList;

public class MyOrderFragment extends BaseFragment{
    private ListView listView;
    SwipeRefreshLayout refreshLayout;
    ProgressBar progressBar;
    private ApiClient orderApi;
    ArrayList<Schedule> schedules;
    ScheduleAdapter adapter;
    TextView emptyView;
    boolean hasMore = false;
    /**
     * Row whose start service screen is open, set by the click listener before launch; -1 means
     * none.
     */
    int selectedPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order;
    }



    @Override
    protected void initView(View view) {
        progressBar = (ProgressBar)view.findViewById(R.id.pb_frament_my_order);
        listView = (ListView)view.findViewById(R.id.lv_fragment_my_order);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.srl_fragment_my_order);
        refreshLayout.setColorSchemeResources(R.color.green);
        orderApi = new ApiClient(getActivity());
        if(schedules == null) {
            schedules = new ArrayList<>();
        }
        adapter = new ScheduleAdapter(getActivity(), schedules);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OrderRefreshListener(this));
        emptyView = (TextView)view.findViewById(R.id.tv_tip_fragment_my_order);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadOrders();
        // Registered after the load request is sent; the listener reads schedules, which stays
        // empty until the callback appends rows.
        listView.setOnItemClickListener(new OrderItemClickListener(this));
    }

    final void loadOrders()
    {

        User user = MyApp.getInstance().getCurrentUser();
        orderApi.listAllWaitStartOrders(user.getUserId(), user.getToken(), new OrderLoadCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // order detail screen reports a cancelled order
        if(resultCode == 2 && requestCode == 1)
        {

            // The row index comes back as a result extra; -1 means the extra is absent, and the
            // list is left unchanged.
            int cancelPos = data.getIntExtra("CancelPosition", -1);
            if(cancelPos >= 0)
            {
                // remove(int) removes by index, so later rows shift up: removing position 2 of 5
                // moves rows 3 and 4 to 2 and 3.
                schedules.remove(cancelPos);
                adapter.notifyDataSetChanged();
                if(schedules.size() == 0)
                {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
        // start service screen reports the order is now in service
        if(requestCode == 2 && resultCode == 4)
        {
            if(selectedPosition != -1)
            {
                // Only the local copy changes; with status 4 the next tap on this row opens the
                // map screen.
                schedules.get(selectedPosition).setOrder_status(4);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
