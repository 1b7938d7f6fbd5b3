/*
 * Builds the shortcut header shown above the chat record list: contacts, to-do, board and app-list
 * entries. Each entry opens a screen found by name through StartActivityTools and always passes
 * actionBarStyle "1". At construction it loads the current user, inflates and binds the layout,
 * then hides contacts, to-do or board when a navigation record exists for that user's key. setData
 * is called later with an ImRecord and drives the to-do badges from the record's header map.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.register.db.dbservice.DbNavigactionService;
import com.cytalin.unificationapilibrary.register.entity.NavigationEntity;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ContactItemView;

public class ChatRecordHeader extends LinearLayout {

    private TextView tv_task_number;

    private TextView tv_task_dot;

    /**
     * Item view inside the to-do entry; setData keeps its unread count and dot in step with
     * tv_task_number and tv_task_dot.
     */
    private ContactItemView contactitemview_daiban;

    private LinearLayout linear_lianxiren;

    private LinearLayout linear_daiban;

    private LinearLayout linear_board;

    private LinearLayout linear_yingyong;

    private DbUser user;
    private ImRecord record;

    public ChatRecordHeader(Context context) {
        super(context);
        // The user must be loaded before initView, because initView builds its navigation keys
        // from the user's id and current identity; a null result here makes that key building
        // throw.
        user = DbUserService.getInstance(ImApplication.getAppImp().getApplication(), DbUser.class).getUser(ImApplication.getAppImp().getUserId());
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.im_record_list_header_layout, this);
        ViewBindUtil.bindViews(this, this);
        // Contacts, to-do and board go through ClickProxy with the same arguments, while the
        // app-list entry below takes its listener directly.
        linear_lianxiren.setOnClickListener(new ClickProxy(1000L,
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = StartActivityTools.getActivityIntent(getContext(), "ContactListActivity");
                        intent.putExtra("actionBarStyle", "1");
                        getContext().startActivity(intent);
                    }
                }, null));

        linear_daiban.setOnClickListener(new ClickProxy(1000L,
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = StartActivityTools.getActivityIntent(getContext(), "CompassMainActivity");
                        intent.putExtra("actionBarStyle", "1");
                        getContext().startActivity(intent);
                    }
                }, null));

        linear_board.setOnClickListener(new ClickProxy(1000L,
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = StartActivityTools.getActivityIntent(getContext(), "BoardMainActivity");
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
        // A stored navigation record hides its entry. The key joins user id, current identity and
        // a suffix as strings, so user "u1" with identity "2" looks up "u12task" for to-do,
        // "u12contract" for contacts and "u12board" for board.
        NavigationEntity navigationEntity = DbNavigactionService.getInstance(ImApplication.getAppImp().getApplication(), NavigationEntity.class).getNavigaction(user.getUserId() + user.getMyCurrentIdentity() + "task");
        if (navigationEntity != null) {
            linear_daiban.setVisibility(View.GONE);
        } else {
            linear_daiban.setVisibility(View.VISIBLE);
        }
        NavigationEntity navigationEntity_lianxiren = DbNavigactionService.getInstance(ImApplication.getAppImp().getApplication(), NavigationEntity.class).getNavigaction(user.getUserId() + user.getMyCurrentIdentity() + "contract");
        if (navigationEntity_lianxiren != null) {
            linear_lianxiren.setVisibility(View.GONE);
        } else {
            linear_lianxiren.setVisibility(View.VISIBLE);
        }
        NavigationEntity navigationEntity_board = DbNavigactionService.getInstance(ImApplication.getAppImp().getApplication(), NavigationEntity.class).getNavigaction(user.getUserId() + user.getMyCurrentIdentity() + "board");
        if (navigationEntity_board != null) {
            linear_board.setVisibility(View.GONE);
        } else {
            linear_board.setVisibility(View.VISIBLE);
        }

        // The header itself is set GONE only when all four entries are GONE.
        linear_yingyong.setVisibility(View.VISIBLE);
        if (linear_daiban.getVisibility() == View.GONE && linear_board.getVisibility() == View.GONE && linear_yingyong.getVisibility() == View.GONE && linear_lianxiren.getVisibility() == View.GONE) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the header map values "showTaskCount" and "showTaskCountDot" as integers, and a
     * positive count wins over the dot. Count "3" with dot "1" shows the number 3 and hides the
     * dot; count "0" with dot "2" shows only the dot; zero for both hides everything.
     */
    public void setData(ImRecord record) {
        this.record = record;
        String show_task_count = record.getHeaderMap("showTaskCount");
        String show_task_count_dot = record.getHeaderMap("showTaskCountDot");
        // Both values are parsed before any branch, so a missing or unparseable dot value sends
        // even a valid count to the catch block.
        try {
            int showTaskCount = Integer.parseInt(show_task_count);
            int showTaskDot = Integer.parseInt(show_task_count_dot);
            if (showTaskCount > 0) {
                tv_task_number.setVisibility(VISIBLE);
                tv_task_number.setText(show_task_count);
                tv_task_dot.setVisibility(GONE);
                contactitemview_daiban.setUnreadCount("" + show_task_count);
                contactitemview_daiban.showUnreadMsgView();
            } else if (showTaskDot > 0) {
                tv_task_number.setVisibility(GONE);
                tv_task_dot.setVisibility(VISIBLE);
                contactitemview_daiban.hideUnreadMsgView();
                contactitemview_daiban.showUnreadMsgDot();
            } else {
                tv_task_number.setVisibility(GONE);
                tv_task_dot.setVisibility(GONE);
                contactitemview_daiban.hideUnreadMsgView();
                contactitemview_daiban.hideUnreadMsgDot();
            }
        } catch (Exception e) {
            contactitemview_daiban.hideUnreadMsgView();
            contactitemview_daiban.hideUnreadMsgDot();
        }
    }
}
