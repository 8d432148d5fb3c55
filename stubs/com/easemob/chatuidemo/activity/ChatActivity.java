// Stand-in for the chat demo's chat screen: the conversation with the user in the extras (userId, nickname); sends what is typed.
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoHXSDKHelper;

public class ChatActivity extends Activity implements EMEventListener {

    private String toChatUsername;
    private String nickname;
    private ArrayAdapter<String> adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toChatUsername = getIntent().getStringExtra("userId");
        nickname = getIntent().getStringExtra("nickname");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(nickname);
        root.addView(title);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendText();
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
    }

    private void sendText() {
        String text = input.getText().toString();
        if (text.length() == 0) {
            return;
        }
        EMChatManager chatManager = EMChatManager.getInstance();
        // Only plain text is sent in this stub, whereas the chat demo's screen also sends voice,
        // pictures and locations.
        chatManager.sendMessage(new EMMessage(chatManager.getCurrentUser(), toChatUsername, text));
        input.setText("");
        refresh();
    }

    private void refresh() {
        adapter.clear();
        EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        for (EMMessage message : conversation.getAllMessages()) {
            boolean incoming = message.getFrom() != null && message.getFrom().equals(toChatUsername);
            adapter.add((incoming ? nickname : "我") + ": " + message.getText());
        }
        conversation.resetUnreadMsgCount();
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
        ((DemoHXSDKHelper) HXSDKHelper.getInstance()).pushActivity(this);
        refresh();
    }

    @Override
    protected void onPause() {
        ((DemoHXSDKHelper) HXSDKHelper.getInstance()).popActivity(this);
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onPause();
    }
}
