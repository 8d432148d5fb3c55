/*
 * Screen listing the user's cancelled orders: it wires up a list, pull to refresh and a progress
 * bar, then requests orders through ApiClient when the view is first created.
 * CancelOrderLoadCallback fills the shared schedules list and the view fields below, and
 * CancelOrderRefreshListener calls loadOrders again while hasMore is set.
 */
package com.quaderia.mintourc.ui.fragment;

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

public class MyCancelOrderFragment extends BaseFragment{
    private ListView listView;
    SwipeRefreshLayout refreshLayout;
    ProgressBar progressBar;
    private ApiClient orderApi;
    /**
     * Backs the adapter directly: callbacks change it and then notify the adapter. It is kept when
     * the view is recreated, because init only allocates it when it is null.
     */
    ArrayList<Schedule> schedules;
    ScheduleAdapter adapter;
    TextView emptyView;
    /**
     * Starts false, so a pull before the first successful response only stops the spinner.
     */
    boolean hasMore = false;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_cancel_order;
    }

    @Override
    protected void initView(View view) {
        progressBar = (ProgressBar)view.findViewById(R.id.pb_frament_cancel_order);
        listView = (ListView)view.findViewById(R.id.lv_fragment_my_cancel_order);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.srl_fragment_my_cancel_order);
        refreshLayout.setColorSchemeResources(R.color.green);
        orderApi = new ApiClient(getActivity());
        if(schedules == null) {
            schedules = new ArrayList<>();
        }
        adapter = new ScheduleAdapter(getActivity(), schedules);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new CancelOrderRefreshListener(this));
        emptyView = (TextView)view.findViewById(R.id.tv_tip_fragment_my_cancel_order);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadOrders();
    }

    final void loadOrders()
    {
        // Reads the current user at each call, so a reload uses the user's present id and token.
        User user = MyApp.getInstance().getCurrentUser();
        orderApi.listAllCancelledOrders(user.getUserId(), user.getToken(), new CancelOrderLoadCallback(this));
    }


}
