/*
 * Checks MessageAdapter's choice of row type by content type and sender, and that text rows bind
 * their content, with no chat screen around it. setUp stores the current user id me in ShareInfo
 * and makes a bare Activity as context and an adapter for a group record (session type 2). The
 * message helper both builds an entity and adds it to the adapter, so positions follow creation
 * order. typeOf finds a message's position and reads the type for it, the same path a list view
 * takes.
 */
package com.cytalin.unificationimmodule.ui.chatrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unificationimmodule.databinding.RowReceivedMessageBinding;
import com.cytalin.unificationimmodule.databinding.RowSentMessageBinding;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the chat rests on: which row each message gets (MessageAdapter's type dispatch) and
 * what the text rows show.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    private Activity activity;
    private MessageAdapter adapter;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ShareInfo.newInstance(app).put("userId", "me");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewImRecord record = new NewImRecord();
        record.setSessionType("2");
        adapter = new MessageAdapter(activity, true, "http://127.0.0.1:9", "", record);
    }

    private NewImChatMessageEntity message(String from, String contentType, String content) {
        NewImChatMessageEntity message = new NewImChatMessageEntity();
        // The id joins sender, type and content, e.g. other, 1 and 你好 give other1你好, so each call
        // makes a distinct message as long as that triple differs.
        message.setMessageId(from + contentType + content);
        message.setFromObjectId(from);
        message.setMessageContentType(contentType);
        message.setMessageContent(content);
        message.setSendTime("2024-01-02 10:00:00");
        adapter.addData(message);
        return message;
    }

    private int typeOf(NewImChatMessageEntity message) {
        // getPosition finds the message in the adapter's list, and the type is read at that
        // position.
        return adapter.getItemViewType(adapter.getPosition(message));
    }

    @Test
    public void eachMessageGetsTheRowOfItsTypeAndSide() {
        // text: received 0, sent 1; an AI reply made for me counts as mine
        assertEquals(0, typeOf(message("other", "1", "你好")));
        // The sender equal to the userId stored in setUp decides the sent side.
        assertEquals(1, typeOf(message("me", "1", "收到")));
        NewImChatMessageEntity aiReply = message("robot", "1", "自动回复");
        // Changed after addData on the same object that was added, so the type read next sees the
        // AI user id.
        aiReply.setAiUserId("me");
        assertEquals(1, typeOf(aiReply));
        // file 2/3, picture 4/5
        assertEquals(2, typeOf(message("other", "2", "{}")));
        // Type 3 sent by me gets 5, the sent picture row.
        assertEquals(5, typeOf(message("me", "3", "{}")));
        // a system tip has one row whoever sent it
        assertEquals(12, typeOf(message("other", "10", "{}")));
        assertEquals(12, typeOf(message("me", "10", "{}")));
        // type 18: registry applications share one row, plain text keeps its own pair
        assertEquals(42, typeOf(message("other", "18", "{\"registryMessageType\":\"0003\"}")));
        assertEquals(27, typeOf(message("other", "18", "{\"registryMessageType\":\"0001\"}")));
        assertEquals(25, typeOf(message("other", "18", "plain")));
        // 41 is drawn as text, an unknown type too
        assertEquals(1, typeOf(message("me", "41", "x")));
        assertEquals(0, typeOf(message("other", "999", "x")));
        // every type fits the count the list view is given
        assertTrue(adapter.getViewTypeCount() > 44);
    }

    @Test
    public void textRowsShowTheMessageOnTheirSide() {
        message("other", "1", "你好");
        message("me", "1", "收到");
        FrameLayout parent = new FrameLayout(activity);

        // A null convertView makes the adapter inflate a new row; the row's tag holds its data
        // binding, whose class shows which side was inflated.
        View received = adapter.getView(0, null, parent);
        assertEquals("你好", ((RowReceivedMessageBinding) received.getTag()).tvChatcontent.getText().toString());
        View sent = adapter.getView(1, null, parent);
        assertEquals("收到", ((RowSentMessageBinding) sent.getTag()).tvChatcontent.getText().toString());
    }
}
