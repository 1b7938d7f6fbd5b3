/*
 * Builds one list row per child CardInfo. Each row shows a status icon and label, the title, a
 * flex row of chips (the time range, then the report count), an overdue note and a comma-joined
 * member list. Rows reuse a CardChildViewHolder kept in the view tag, so every bind resets each
 * widget it touches and empties the flex row first; otherwise a recycled row would keep an earlier
 * card's data. The time text, the overdue day count and the overdue check all come from the card's
 * start and end strings and the current clock.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationmanagement.library.customview.LineStyleView;
import com.cytalin.unificationmanagement.library.customview.imglefttxtright.ImgLeftTxtRightView;
import com.cytalin.unificationxietongmodule.R;

import java.util.Date;
import java.util.List;

/**
 * 子卡片
 */
public class CardChildListAdapter extends MyBaseAdapter<CardInfo> {

    public CardChildListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        CardChildViewHolder cardChildViewHolder = null;
        View view = null;

        // Only a fresh row inflates the layout and looks up its views. A recycled row gets the
        // same holder back from its tag, so findViewById is not repeated while scrolling.
        if (convertView == null) {
            cardChildViewHolder = new CardChildViewHolder();

            view = mInflater.inflate(R.layout.card_detail_card_child_item, null);
            cardChildViewHolder.iv_card_child_status = (ImageView) view.findViewById(R.id.iv_card_child_status);
            cardChildViewHolder.tv_card_child_status = (TextView) view.findViewById(R.id.tv_card_child_status);
            cardChildViewHolder.tv_card_child_name = (TextView) view.findViewById(R.id.tv_card_child_name);
            cardChildViewHolder.tv_card_child_finish = (TextView) view.findViewById(R.id.tv_card_child_finish);
            cardChildViewHolder.flex_card_group = (FlexboxLayout) view.findViewById(R.id.flex_card_group);
            cardChildViewHolder.view_card_child_bottom_line = view.findViewById(R.id.view_card_child_bottom_line);
            cardChildViewHolder.img_text_card_members = (ImgLeftTxtRightView) view.findViewById(R.id.img_text_card_members);

            view.setTag(cardChildViewHolder);
        } else {
            view = convertView;
            cardChildViewHolder = (CardChildViewHolder) view.getTag();
        }

        // A recycled row still holds the chips added for its previous card; without this clear,
        // chips would pile up on each bind.
        cardChildViewHolder.flex_card_group.removeAllViews();

        CardInfo cardInfo = getItem(position);
        // Status codes are compared as strings. "1" to "4" each pick their own label and icon, and
        // any other value, null included, falls through to the last branch.
        cardChildViewHolder.iv_card_child_status.setVisibility(View.VISIBLE);
        if ("1".equals(cardInfo.getTaskStatus())) {
            cardChildViewHolder.tv_card_child_status.setText("待办");
            cardChildViewHolder.iv_card_child_status.setImageResource(R.drawable.unification_xietong_module_card_detail_cardstatus_daiban);
        } else if ("2".equals(cardInfo.getTaskStatus())) {
            cardChildViewHolder.tv_card_child_status.setText("进行中");
            cardChildViewHolder.iv_card_child_status.setImageResource(R.drawable.unification_xietong_module_card_detail_cardstatus_doing);
        } else if ("3".equals(cardInfo.getTaskStatus())) {
            cardChildViewHolder.tv_card_child_status.setText("已完成");
            cardChildViewHolder.iv_card_child_status.setImageResource(R.drawable.unification_xietong_module_card_detail_cardstatus_complete);
        } else if ("4".equals(cardInfo.getTaskStatus())) {
            cardChildViewHolder.tv_card_child_status.setText("挂起");
            cardChildViewHolder.iv_card_child_status.setImageResource(R.drawable.unification_xietong_module_card_detail_cardstatus_hang);
        } else {
            cardChildViewHolder.tv_card_child_status.setText("待分配");
            cardChildViewHolder.iv_card_child_status.setImageResource(R.drawable.unification_xietong_module_card_detail_cardstatus_allote);
        }
        cardChildViewHolder.tv_card_child_name.setText(cardInfo.getTaskTitle());

        // Only the last row hides its divider, so the list does not end with a dangling line.
        if (position == getCount() - 1) {
            cardChildViewHolder.view_card_child_bottom_line.setVisibility(View.GONE);
        } else {
            cardChildViewHolder.view_card_child_bottom_line.setVisibility(View.VISIBLE);
        }

        String beginTime = cardInfo.getStartTime();
        String endTime = cardInfo.getEndTime();
        // Stays 0 unless both times exist. It then holds the day difference between the end time
        // and now, and that value feeds the overdue text below.
        int diffDays = 0;
        if (!StringUtils.isEmpty(beginTime) && !StringUtils.isEmpty(endTime)) {//开始结束时间都有才显示天数差
            Date dateTimeEndDate = CalendarUtil.stringToDateTime(endTime);
            Date currentDateTime = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            diffDays = CalendarUtil.getDiffDays(dateTimeEndDate, currentDateTime);
            // A same-day range shows the end as time only, as "M月d日 EE HH:mm-HH:mm". Otherwise
            // both ends use the full month, day, weekday and time pattern.
            if (CalendarUtil.isSameDate(beginTime, endTime)) {//同一天显示完成时间
                beginTime = CalendarUtil.StringFormat(beginTime, "yyyy-MM-dd HH:mm:ss", "M月d日 EE HH:mm") + "-" + CalendarUtil.StringFormat(endTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            } else {
                beginTime = CalendarUtil.StringFormat(beginTime, "yyyy-MM-dd HH:mm:ss", "M月d日 EE HH:mm") + "-" + CalendarUtil.StringFormat(endTime, "yyyy-MM-dd HH:mm:ss", "M月d日 EE HH:mm");
            }
        } else if (!StringUtils.isEmpty(beginTime)) {
            // 只有开始时间时原样显示
        } else if (!StringUtils.isEmpty(endTime)) {
            // With only an end time, the raw end string becomes the time chip's text.
            beginTime = endTime;
        }
        // With neither time present the string is still empty here, so the fixed 随时 text is shown
        // instead.
        beginTime = StringUtils.isEmpty(beginTime) ? "随时" : beginTime;
        ImgLeftTxtRightView imgLeftTxtRightView = new ImgLeftTxtRightView(mContext, "" + beginTime, -1);
        imgLeftTxtRightView.setTextView("#05567a", com.cytalin.instantmessage.library.R.dimen.font_size_15);
        imgLeftTxtRightView.setData();
        // The flex row was just cleared, so this check finds no children here. The time chip is
        // therefore always first, with no separator before it.
        if (cardChildViewHolder.flex_card_group.getChildCount() > 0) {
            LineStyleView lineStyleView = new LineStyleView(mContext);
            lineStyleView.setLine(1, 3, "#666666");
            cardChildViewHolder.flex_card_group.addView(lineStyleView);
        }
        cardChildViewHolder.flex_card_group.addView(imgLeftTxtRightView);

        // The note stays empty unless compare2Date returns -1 for the end time against the current
        // time, both cut to minute precision. In that case the text includes diffDays from above.
        String strdateTime = "";
        if (-1 == CalendarUtil.compare2Date(CalendarUtil.StringFormat(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"), CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm"))) {
            strdateTime = "已延期" + diffDays + "天";
        }
        cardChildViewHolder.tv_card_child_finish.setText(strdateTime);

        String reportCount = cardInfo.getReportCount();
        // reportCount must be blank or an integer string, because parseInt throws on anything
        // else. Only a positive count adds a chip, and a separator goes before it because the time
        // chip is already present.
        if (!StringUtils.isBlank(reportCount) && Integer.parseInt(reportCount) > 0) {
            imgLeftTxtRightView = new ImgLeftTxtRightView(mContext, reportCount, com.cytalin.instantmessage.library.R.drawable.compass_card_report);
            imgLeftTxtRightView.setTextView("#666666", com.cytalin.instantmessage.library.R.dimen.font_size_15);
            imgLeftTxtRightView.setData();
            if (cardChildViewHolder.flex_card_group.getChildCount() > 0) {
                LineStyleView lineStyleView = new LineStyleView(mContext);
                lineStyleView.setLine(1, 3, "#666666");
                cardChildViewHolder.flex_card_group.addView(lineStyleView);
            }
            cardChildViewHolder.flex_card_group.addView(imgLeftTxtRightView);
        }

        List<Member> userNameList = cardInfo.getTaskUserList();
        // Names are joined with a comma between each pair and none at the end, so users A, B and C
        // give "A,B,C". A null or empty list hides the members view entirely.
        if (null != userNameList && userNameList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            int usesCount = userNameList.size();
            for (int i = 0; i < usesCount; i++) {
                stringBuffer.append(userNameList.get(i).getUserName());
                if (i != usesCount - 1) {
                    stringBuffer.append(",");
                }
            }
            cardChildViewHolder.img_text_card_members.setTextView("#666666", com.cytalin.instantmessage.library.R.dimen.font_size_15);
            cardChildViewHolder.img_text_card_members.setData(R.drawable.compass_workprogramme_joinuser, stringBuffer.toString());
            cardChildViewHolder.img_text_card_members.setVisibility(View.VISIBLE);
        } else {
            cardChildViewHolder.img_text_card_members.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the row's child views; one instance lives in each inflated row's tag.
     */
    private static class CardChildViewHolder {
        ImageView iv_card_child_status;
        TextView tv_card_child_status;
        TextView tv_card_child_name;
        TextView tv_card_child_finish;
        FlexboxLayout flex_card_group;
        View view_card_child_bottom_line;
        ImgLeftTxtRightView img_text_card_members;
    }

}
