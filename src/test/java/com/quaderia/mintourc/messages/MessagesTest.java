/*
 * Tests the contact list on MessageActivity and the chat it opens. The list always starts with the
 * fixed "客服" row, followed by one row per guide the user has booked, with unread counts updated
 * from EMChatManager messages. The list is kept for the next opening when a later fetch fails, and
 * a destroyed screen unregisters its chat listener. Before each test, logout clears the previous
 * user's state. The row helpers lay the ListView out so that its child views exist before they are
 * read.
 */
package com.quaderia.mintourc.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.quaderia.mintourc.AppTest;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.ui.MainActivity;
import com.quaderia.mintourc.ui.MessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import backend.BackendServer;

/** Messages: the guides to chat with (kept for next time), unread counts, and a chat. */
public class MessagesTest extends AppTest {

    @Before
    public void noConversations() {
        // The logout result is not checked; advance(0) runs whatever it queued so each test starts
        // without a user.
        MyApp.getInstance().logout(false, new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        advance(0);
    }

    @Test
    public void theGuidesAreListedWithUnreadCountsAndARowOpensTheChat() throws Exception {
        User user = logIn("13900000001", "secret1");
        book(user, 1, "北京", "2030-05-01");
        book(user, 2, "上海", "2030-05-02");
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.main_title_bar)).getChildAt(1).performClick();
        advance(300);
        MessageActivity messages = start(MessageActivity.class, startedFrom(main));
        ListView list = (ListView) messages.findViewById(R.id.message_list);
        // Three rows: the fixed service row plus the two booked guides.
        waitFor(() -> list.getCount() == 3);
        assertEquals("客服", nick(list, 0));
        assertEquals("王磊", nick(list, 1));
        assertEquals("李静", nick(list, 2));

        // advance(0) delivers the incoming message, after which only the sender's row shows an
        // unread count of "1".
        EMChatManager.receiveMessage("guide_1", "您好，我是王磊");
        advance(0);
        assertEquals(View.VISIBLE, unread(list, 1).getVisibility());
        assertEquals("1", unread(list, 1).getText().toString());
        assertEquals(View.GONE, unread(list, 2).getVisibility());

        // Row 1 is the guide reached as "guide_1", and that id is passed to the chat as the
        // "userId" extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent chatIntent = startedFrom(messages);
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        assertEquals("guide_1", chatIntent.getStringExtra("userId"));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup();
        // The chat layout is reached by child index: the root's child 2 is the input bar (text at
        // 0, send at 1) and child 1 is the list of lines, formatted as "sender: text".
        ViewGroup root = (ViewGroup) ((ViewGroup) chat.get().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup bar = (ViewGroup) root.getChildAt(2);
        ((EditText) bar.getChildAt(0)).setText("明天见");
        bar.getChildAt(1).performClick();
        ListView lines = (ListView) root.getChildAt(1);
        assertEquals("王磊: 您好，我是王磊", lines.getAdapter().getItem(0));
        assertEquals("我: 明天见", lines.getAdapter().getItem(1));
        // The chat is destroyed so its activity does not outlive the test.
        chat.pause().stop().destroy();
    }

    @Test
    public void aPullRefreshesTheListAndItIsKeptForNextTime() throws Exception {
        User user = logIn("13900000002", "secret2");
        book(user, 1, "北京", "2030-05-01");
        ActivityController<MessageActivity> first = Robolectric.buildActivity(MessageActivity.class).setup();
        ListView shown = (ListView) first.get().findViewById(R.id.message_list);
        // Two rows: service plus the one booked guide; a third guide is booked afterwards and only
        // appears after the refresh.
        waitFor(() -> shown.getCount() == 2);
        book(user, 3, "杭州", "2030-05-03");
        SwipeRefreshLayout layout = (SwipeRefreshLayout) first.get().findViewById(R.id.message_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, shown.getCount());
        assertEquals("客服", nick(shown, 0));
        assertEquals("张晨", nick(shown, 2));
        first.pause().stop().destroy();

        // With sessions expired the new screen's fetch fails, yet it still shows the three rows of
        // the last successful load, in the same order.
        BackendServer.expireSessions();
        MessageActivity messages = start(MessageActivity.class, intent(MessageActivity.class));
        waitFor(() -> "获取联系人失败".equals(ShadowToast.getTextOfLatestToast()));
        ListView list = (ListView) messages.findViewById(R.id.message_list);
        assertEquals(3, list.getCount());
        assertEquals("王磊", nick(list, 1));
    }

    @Test
    public void withoutAUserTheScreenStillOpensAndOnceClosedNoLongerListens() throws Exception {
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class).setup();
        ListView list = (ListView) screen.get().findViewById(R.id.message_list);
        // With no user, only the service row is shown.
        assertEquals(1, list.getCount());
        assertEquals("客服", nick(list, 0));
        screen.pause().stop().destroy();
        // EMChatManager's private listeners map is keyed by activity, so the destroyed screen must
        // no longer be a key in it.
        Map<?, ?> listeners = ReflectionHelpers.getField(EMChatManager.getInstance(), "listeners");
        assertFalse(listeners.containsKey(screen.get()));
    }

    private static TextView row(ListView list, int position, int id) {
        // A ListView creates row views only after measure and layout. A 480×800 layout gives the
        // first rows children, and getChildAt indexes visible rows, which match positions while
        // the list is not scrolled.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View view = list.getChildAt(position);
        assertNotNull(view);
        return (TextView) view.findViewById(id);
    }

    private static String nick(ListView list, int position) {
        return row(list, position, R.id.tv_nick_item_message).getText().toString();
    }

    private static TextView unread(ListView list, int position) {
        return row(list, position, R.id.tv_number_item_message);
    }
}
