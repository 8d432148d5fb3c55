/*
 * Handles a refreshed conversation list for MessageActivity. On success the parsed users replace
 * the adapter's data, with the user given at construction kept at the head; on failure it only
 * shows a toast and stops the spinner.
 */
package com.quaderia.mintourc.ui;

import com.quaderia.mintourc.bean.IMUser;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import java.util.ArrayList;

import org.json.JSONObject;

class MessageRefreshCallback implements ApiCallback {

  final private IMUser user;
  final MessageActivity activity;

  MessageRefreshCallback(MessageActivity a, IMUser u) {
    activity = a;
    user = u;
  }

  @Override
  public void onError(ErrorInfo error) {
    activity.showToast("刷新失败" + error.getMessage());
    activity.refreshLayout.setRefreshing(false);
  }

  @Override
  public void onSuccess(JSONObject result) {
    ArrayList<IMUser> list = activity.parseImUsers(result);
    // An empty list keeps the old rows but still toasts success; for example, a reply with zero
    // users leaves imUsers unchanged.
    if (list != null && list.size() > 0) {
      activity.imUsers.clear();
      // The constructor's user is added again first because clear() removed it along with the old
      // entries.
      activity.imUsers.add(user);
      activity.imUsers.addAll(list);
      activity.messageAdapter.notifyDataSetChanged();
    }
    activity.refreshLayout.setRefreshing(false);
    // A list that failed to parse is null, and parseImUsers has already said so.
    if (list != null)
      activity.showToast("刷新成功");
  }
}
