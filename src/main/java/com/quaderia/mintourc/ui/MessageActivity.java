/*
 * Lists chat contacts for the current user. initList shows the cached contacts, stored under the
 * user id plus "_message", or falls back to a single customer-service entry, and then asks the
 * server for contacts through MessageContactCallback. Pull-to-refresh goes through
 * MessageRefreshListener, and startCustomerService re-requests the list with a fresh
 * customer-service entry. While the screen is resumed, new chat messages are passed to the SDK
 * notifier and signalled to MessageRefreshHandler. onDestroy writes the list back to the cache.
 */
package com.quaderia.mintourc.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.adapter.ChatUserAdapter;
import com.quaderia.mintourc.bean.IMUser;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.DSUtil;
import com.quaderia.mintourc.widget.TitleBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements EMEventListener {
	private ApiClient orderService;
	private User user = MyApp.getInstance().getCurrentUser();
	private ListView listView;
	ChatUserAdapter messageAdapter;
	private DSUtil<ArrayList<IMUser>> cacheStore;
	SwipeRefreshLayout refreshLayout;
	ArrayList<IMUser> imUsers;
	
	/**
	 * Builds a new list from "im_user_info_list". im_user_id, user_portrait and user_name must be
	 * present, or getString throws. user_id and sex are optional and are set only when non-null.
	 * Any exception shows a toast and returns null, so callers must handle null. The imUsers field
	 * is not changed here.
	 */
	final ArrayList<IMUser> parseImUsers(JSONObject dataRoot){
		ArrayList<IMUser> imUsers = new ArrayList<IMUser>();
		try {
			JSONArray imUserInfoArray = dataRoot.getJSONArray("im_user_info_list");
			int imUserAmount = imUserInfoArray.length();
			for(int i = 0; i < imUserAmount; i++){
				IMUser imUser = new IMUser();
				JSONObject imUserJSON = imUserInfoArray.getJSONObject(i);
				imUser.setIm_user_id(imUserJSON.getString("im_user_id"));
				imUser.setAvatar(imUserJSON.getString("user_portrait"));
				imUser.setNick_name(imUserJSON.getString("user_name"));
				if(!imUserJSON.isNull("user_id")){
					imUser.setGuide_id(imUserJSON.getInt("user_id"));
				}
				if(!imUserJSON.isNull("sex")){
					imUser.setSex(imUserJSON.getInt("sex"));
				}
				imUsers.add(imUser);
			}
			messageAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			showToast("数据解析失败！");
			e.printStackTrace();
			return null;
		}

		return imUsers;
	}
	
	private void initList(){
		
		// The cache is created before any read, and onDestroy relies on it being non-null.
		cacheStore = new DSUtil<>(context);
		
		if(user != null)
			imUsers = cacheStore.get(user.getId() + "_message");
		// Falls back when there is no user or nothing cached, so the list always has at least the
		// customer-service entry.
		if(imUsers == null){
			imUsers = new ArrayList<IMUser>();
			IMUser customerServiceUser = new IMUser();
			customerServiceUser.setNick_name("客服");
			customerServiceUser.setIm_user_id("123456");
			imUsers.add(0, customerServiceUser);
		}
		messageAdapter = new ChatUserAdapter(context, imUsers);
		listView.setAdapter(messageAdapter);

		// orderService exists only when there is a user; startCustomerService checks the user
		// before using it.
		if(user != null){
			orderService = new ApiClient(context);
			orderService.listGuideImUserInfo(user.getId(), user.getToken(), new MessageContactCallback(this));
		}
	}
	
	final void startCustomerService(){
		if(user == null){
			// Stops the refresh spinner, because no request will finish it without a user.
			refreshLayout.setRefreshing(false);
			return;
		}
		IMUser customerServiceUser = new IMUser();
		customerServiceUser.setNick_name("客服");
		customerServiceUser.setIm_user_id("123456");
		orderService.listGuideImUserInfo(user.getId(), user.getToken(), new MessageRefreshCallback(this, customerServiceUser));
	}
	
	private Handler handler = new MessageRefreshHandler(this);
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_message;
	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		// listView is assigned in initViews, so initViews must run before setupView.
		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}

	@Override
	public void initViews() {

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.message_refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.white);
		listView = (ListView) findViewById(R.id.message_list);
		TitleBar messageTitleBar = (TitleBar) findViewById(R.id.message_title_bar);
		messageTitleBar.setTitleText("消息");
		messageTitleBar.setLeftText("返回");
		messageTitleBar.setLeftImage(R.drawable.back_icon);
		messageTitleBar.setLeftButtonClickListener(new MessageBackClickListener(this));
		initList();
		refreshLayout.setOnRefreshListener(new MessageRefreshListener(this));
	}
	
	@Override
	protected void onDestroy() {
		
		// put reports failure with false, which shows a toast; with no user, nothing is saved.
		if(user != null && !cacheStore.put(user.getId() + "_message", imUsers))
			showToast("保存失败");
		
		super.onDestroy();
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {

		case EventNewMessage: 
			EMMessage message = (EMMessage) event.getData();
			HXSDKHelper sdkHelper = HXSDKHelper.getInstance();
			// Passes the message to the SDK notifier before signalling MessageRefreshHandler with
			// what code 2222.
			sdkHelper.getNotifier().onNewMsg(message);
			handler.sendEmptyMessage(2222);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		EMChatManager.getInstance().activityResumed();
		// Listens only for new-message events, and only between onResume and onPause, where the
		// listener is removed.
		EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
		messageAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onPause();
	}
}
