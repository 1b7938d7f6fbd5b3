/*
 * Header for the chat record list that inflates its layout into itself and offers five entries,
 * each starting an activity looked up by name, plus a task badge driven by setData. Three of the
 * click handlers are wrapped in ClickProxy with a 1000L argument; the other two start their
 * activity directly. setData reads two counts from the record's header map and shows a number, a
 * dot, or neither, both on the header's own text views and on the contact item view.
 */
package com.cytalin.commonunification.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationmanagement.library.customview.ContactItemView;

public class ChatRecordHeader extends LinearLayout {
    private LinearLayout linear_bda;
    private LinearLayout linear_lianxiren;
    private LinearLayout linear_daiban;
    private LinearLayout linear_board;
    private LinearLayout linear_yingyong;
    private TextView tv_task_number;
    private TextView tv_task_dot;
    private ContactItemView contactitemview_daiban;

    private NewImRecord record;

    public ChatRecordHeader(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.im_record_list_header_layout, this);
        // The listener setup below dereferences the view fields directly, so it relies on this
        // binding call having set them from the inflated layout.
        ViewBindUtil.bindViews(this, this);
        linear_bda.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "MyWebViewActivity");
                // This entry passes the current login token info along with a local H5 URL and two
                // string-valued options before starting the web view activity.
                intent.putExtra("loginTokenInfo", CommonApplication.getAppImp().getLoginTokenInfo(""));
                intent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/chatbda"));
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("tokenFlag", "1");

                getContext().startActivity(intent);
            }
        });
        linear_lianxiren.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "ContactListActivity");
                intent.putExtra("actionBarStyle", "1");
                getContext().startActivity(intent);
            }
        }, null));
        linear_daiban.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "CompassMainActivity");
                intent.putExtra("actionBarStyle", "1");
                getContext().startActivity(intent);
            }
        }, null));
        linear_board.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(getContext(),
                        "BoardMainActivity");
                intent.putExtra("actionBarStyle", "1");
                getContext().startActivity(intent);
            }
        }, null));
        linear_yingyong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "MyAppListActivity");
                intent.putExtra("actionBarStyle", "1");
                getContext().startActivity(intent);
            }
        });
    }

    public void setData(NewImRecord record) {
        this.record = record;
        String showTaskCount = record.getHeaderMap("showTaskCount");
        String showTaskCountDot = record.getHeaderMap("showTaskCountDot");
        try {
            // Both values are parsed before either is checked, so a null or non-numeric dot value
            // makes the whole block fail even when the count is valid; "3" with null goes straight
            // to the catch.
            int count = Integer.parseInt(showTaskCount);
            int countDot = Integer.parseInt(showTaskCountDot);
            // The number takes priority over the dot: "3" and "1" shows the number 3, "0" and "1"
            // shows only the dot, and "0" and "0" hides both.
            if (count > 0) {
                tv_task_number.setVisibility(View.VISIBLE);
                tv_task_number.setText(showTaskCount);
                tv_task_dot.setVisibility(View.GONE);
                contactitemview_daiban.setUnreadCount("" + showTaskCount);
                contactitemview_daiban.showUnreadMsgView();
            } else if (countDot > 0) {
                tv_task_number.setVisibility(View.GONE);
                tv_task_dot.setVisibility(View.VISIBLE);
                contactitemview_daiban.hideUnreadMsgView();
                contactitemview_daiban.showUnreadMsgDot();
            } else {
                tv_task_number.setVisibility(View.GONE);
                tv_task_dot.setVisibility(View.GONE);
                contactitemview_daiban.hideUnreadMsgView();
                contactitemview_daiban.hideUnreadMsgDot();

            }
        } catch (Exception e) {
            // On a parse failure only the contact item badges are cleared; the header text views
            // keep whatever visibility the previous call gave them.
            contactitemview_daiban.hideUnreadMsgView();
            contactitemview_daiban.hideUnreadMsgDot();
        }


    }
}
