/*
 * Opens ChatActivity for the tapped contact, passing chatType 1 and the contact's IM id, nickname,
 * avatar and guide id as extras.
 */
package com.quaderia.mintourc.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.quaderia.mintourc.bean.IMUser;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageActivity activity;

    MessageItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, final long id) {
        Intent intent = new Intent(activity.context, ChatActivity.class);
        intent.putExtra("chatType", 1);

        // position indexes the adapter directly, and each item is cast to IMUser, so every adapter
        // item must be an IMUser. The id parameter is not used.
        String userId = ((IMUser) activity.messageAdapter.getItem(position)).getIm_user_id();
        String nickName = ((IMUser) activity.messageAdapter.getItem(position)).getNick_name();
        String guide_portrait = ((IMUser) activity.messageAdapter.getItem(position)).getAvatar();
        int guide_id = ((IMUser) activity.messageAdapter.getItem(position)).getGuide_id();
        intent.putExtra("userId", userId);
        intent.putExtra("nickname", nickName);
        intent.putExtra("guide_portrait", guide_portrait);
        // The fixed customer-service entry sets only a nickname and an IM id, so its avatar and
        // guide id are passed with whatever defaults IMUser has.
        intent.putExtra("guide_id", guide_id);
        activity.startActivity(intent);

    }
}
