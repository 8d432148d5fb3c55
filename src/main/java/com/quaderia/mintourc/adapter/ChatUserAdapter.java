/*
 * Fills message-list rows from IMUser items. Each row shows the nickname, an avatar loaded by
 * Picasso with the default avatar as placeholder and on error, and the unread count of the
 * conversation that EMChatManager holds under the user's im_user_id. The count is read at bind
 * time, so notifyDataSetChanged refreshes it without changing the list.
 */
package com.quaderia.mintourc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.IMUser;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 消息列表的适配器，每行显示联系人和与其会话的未读消息数
 */
public class ChatUserAdapter extends BaseViewHolderAdapter {

	public ChatUserAdapter(Context context, List<IMUser> users) {
		super(context, users);
	}

	@Override
	public View createView(Context context, ViewGroup parent, int position) {
		// attachToRoot is false so the ListView adds the row itself, while the parent still
		// supplies the layout params.
		return LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
	}

	@Override
	public ChatUserViewHolder createViewHolder(View view, int position) {
		ChatUserViewHolder holder = new ChatUserViewHolder();
		holder.avatar = (ImageView) view.findViewById(R.id.civ_avatar_item_message);
		holder.nickText = (TextView) view.findViewById(R.id.tv_nick_item_message);
		holder.numberText = (TextView) view.findViewById(R.id.tv_number_item_message);
		return holder;
	}

	@Override
	public void bindView(Object viewHolder, int position, View view, ViewGroup parent, Object item) {
		ChatUserViewHolder holder = (ChatUserViewHolder) viewHolder;
		IMUser user = (IMUser) item;
		holder.nickText.setText(user.getNick_name());
		Picasso.with(context).load(user.getAvatar()).placeholder(R.drawable.default_avatar)
				.error(R.drawable.default_avatar).into(holder.avatar);
		// 未读消息数，没有时隐藏
		int unread = EMChatManager.getInstance().getConversation(user.getIm_user_id()).getUnreadMsgCount();
		holder.numberText.setText(String.valueOf(unread));
		holder.numberText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Holds the three child views found once per inflated row, so bindView does not search the row
	 * again.
	 */
	static class ChatUserViewHolder {
		ImageView avatar;
		TextView nickText;
		TextView numberText;
	}
}
