/*
 * Replaces MessageActivity's contact list with the contacts parsed from the reply, puts a fixed
 * customer-service entry first and refreshes the adapter.
 */
package com.quaderia.mintourc.ui;

import com.quaderia.mintourc.bean.IMUser;
import com.quaderia.mintourc.util.ApiCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import java.util.ArrayList;

import org.json.JSONObject;

class MessageContactCallback implements ApiCallback {
    final MessageActivity activity;

    MessageContactCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject res) {
        ArrayList<IMUser> imUsers = activity.parseImUsers(res);
        // A null or empty parse leaves the old list and the adapter unchanged; the fixed entry is
        // only added together with real contacts.
        if (imUsers != null && !imUsers.isEmpty()) {
            activity.imUsers.clear();
            IMUser customerService = new IMUser();
            customerService.setNick_name("客服");
            customerService.setIm_user_id("123456");
            // Index 0 puts the fixed entry first, and the clear() above keeps it from being
            // duplicated on each refresh.
            activity.imUsers.add(0, customerService);
            activity.imUsers.addAll(imUsers);
            activity.messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        activity.showToast("获取联系人失败");
    }
}
