/*
 * Renders task cards as list rows. Each bind fills one recycled row with the title, a source line,
 * a deadline and overdue text, a report count, a wrapping strip of label chips, and key/value
 * business data parsed from JSON that may be an object or an array. Selection mode is state shared
 * across the adapter: showSelectView() toggles whether every row shows its checkbox, each checkbox
 * flips its own card's selected flag, selectAll() sets the flag on every card, and
 * getSelectedList() reads the flags back. Every path that changes this state calls
 * notifyDataSetChanged(), so visible rows rebind and pick up the change.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.cytalin.commonunification.bean.task.NewCompassTaskEntity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.compass.entity.CompassTaskEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

import java.math.BigDecimal;
import java.util.Collection;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCompassTaskListAdapter extends MyBaseAdapter<NewCompassTaskEntity> {
    /**
     * When true, every bound row shows its selection checkbox; it starts false and is flipped only
     * by showSelectView().
     */
    private boolean showSelectView = false;
    private String itemOption = "";

    public HomeCompassTaskListAdapter(Context context) {
        super(context);
    }

    /**
     * Declares four view types; convertToView inflates one layout whatever type a row reports.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Maps the task option type strings "0", "1" and "2" to the type numbers of the same value; a
     * null item or any other string yields -1.
     */
    @Override
    public int getItemViewType(int position) {
        CompassTaskEntity item = getItem(position);
        if (null != item) {
            if ("0".equals(item.getTaskOptionType())) {
                return 0;
            } else if ("1".equals(item.getTaskOptionType())) {
                return 1;
            } else if ("2".equals(item.getTaskOptionType())) {
                return 2;
            }
        }
        return -1;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps whatever the previous card set, so every view below is reset on
        // each bind, which is why each visibility has both a show and a hide branch.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_compass_zonglan_task_list_item, null);
        }
        final NewCompassTaskEntity card = getItem(position);
        TextView tvCardName = (TextView) ViewHolder.get(convertView, R.id.tv_card_name);
        View viewTaskUnread = ViewHolder.get(convertView, R.id.view_task_unread);
        TextView tvCardFrom = (TextView) ViewHolder.get(convertView, R.id.tv_card_from);
        LinearLayout linearTimeReport = (LinearLayout) ViewHolder.get(convertView, R.id.linear_time_report);
        TextView tvCardTime = (TextView) ViewHolder.get(convertView, R.id.tv_card_time);
        TextView tvCardStatus = (TextView) ViewHolder.get(convertView, R.id.tv_card_status);
        LinearLayout linearReport = (LinearLayout) ViewHolder.get(convertView, R.id.linear_report);
        TextView tvCardReport = (TextView) ViewHolder.get(convertView, R.id.tv_card_report);
        ImageView iv_task_selected = (ImageView) ViewHolder.get(convertView, R.id.task_selected);
        ImageView iv_task_follow_status = (ImageView) ViewHolder.get(convertView, R.id.iv_task_follow_status);
        ImageView task_chehui = (ImageView) ViewHolder.get(convertView, R.id.task_chehui);
        ShapeLinearLayout linearCardDesc = (ShapeLinearLayout) ViewHolder.get(convertView, R.id.linear_card_businessdata);
        // The label strip is made disabled, unclickable and unpressed, so it takes no touch of its
        // own inside the row.
        RecycleViewForScrollView recyclerCardLabel = (RecycleViewForScrollView) convertView.findViewById(R.id.recycler_card_label);
        recyclerCardLabel.setClickable(false);
        recyclerCardLabel.setPressed(false);
        recyclerCardLabel.setEnabled(false);

        // The task_chehui icon shows only when the general status is "1"; any other value,
        // including null, hides it.
        if ("1".equals(card.getGeneralStatus())){
            task_chehui.setVisibility(View.VISIBLE);
        }else {
            task_chehui.setVisibility(View.GONE);
        }
        // A new flexbox manager, and a new chip adapter when labels exist, are created on every
        // bind; chips flow left to right, wrap onto new lines and stretch to the height of their
        // line.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setAlignItems(AlignItems.STRETCH);
        recyclerCardLabel.setLayoutManager(manager);
        // A null or empty label list hides the strip entirely rather than leaving the chips of a
        // previous card.
        if (null != card.getTaskLabelList() && card.getTaskLabelList().size() != 0) {
            recyclerCardLabel.setVisibility(View.VISIBLE);
            HomeCompassCardLabelListAdapter TagsAdapter = new HomeCompassCardLabelListAdapter(mContext);
            recyclerCardLabel.setAdapter(TagsAdapter);
            TagsAdapter.clear();
            TagsAdapter.addData(card.getTaskLabelList());
        } else {
            recyclerCardLabel.setVisibility(View.GONE);
        }
        if ("1".equals(card.getConcernedFlag())) {
            iv_task_follow_status.setVisibility(View.VISIBLE);
        } else {
            iv_task_follow_status.setVisibility(View.GONE);
        }
        if ("1".equals(card.getUnreadFlag())) {
            viewTaskUnread.setVisibility(View.VISIBLE);
        } else {
            viewTaskUnread.setVisibility(View.GONE);
        }
        // Colors are read from theme keys on every bind, so a theme change shows on the next
        // rebind; the time text uses a tint derived from the primary color with the arguments 4
        // and "tint".
        tvCardName.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("taskTheme.taskTitleColor")));
        tvCardTime.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"), 4, "tint")));
        linearCardDesc.setAttrFillColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("taskTheme.taskBusinessBg")));
        linearCardDesc.setAttrStrokeColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("taskTheme.taskBusinessBorder")));

        tvCardName.setText(card.getTaskTitle());
        // Builds the source line from the application name, then "-" plus the short name and "|"
        // plus the board name, each only when non-blank, then "|" and the creation time; for
        // example name A, a blank short name and board B give 来自：A|B|<createTime> 创建.
        tvCardFrom.setText("来自：" + card.getApplicationName() + (StringUtils.isBlank(card.getTaskDefineShortName()) ? "" : ("-" + card.getTaskDefineShortName())) + (StringUtils.isBlank(card.getBoardName()) ? "" : ("|" + card.getBoardName())) + "|" + card.getCreateTime() + " 创建");
        // A blank count or the exact strings "0" and "0.0" hide the report block; any other
        // string, such as "3", is shown verbatim.
        if (StringUtils.isBlank(card.getReportCount()) || "0.0".equals(card.getReportCount()) || "0".equals(card.getReportCount())) {
            linearReport.setVisibility(View.GONE);
        } else {
            linearReport.setVisibility(View.VISIBLE);
            tvCardReport.setText(card.getReportCount());
        }

        String startTime = card.getStartTime();
        String endTime = card.getEndTime();
        int taskExpired = 0;
        //如果不为空。表示有截止时间
        if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
            // With both times present, taskExpired is CalendarUtil's day difference between the
            // end time and the current time, and startTime is rewritten into a display range: a
            // same-day range shows the full start pattern and then only the end's HH:mm, while
            // other ranges repeat the full pattern for both ends. If only the end is set it
            // becomes startTime; if neither is set, startTime is empty and taskExpired stays 0.
            taskExpired = CalendarUtil.getDiffDays(CalendarUtil.stringToDateTime(endTime), CalendarUtil.stringToDateTime(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss")));
            if (CalendarUtil.isSameDate(startTime, endTime)) {
                startTime = CalendarUtil.StringFormat(startTime, "yyyy-MM-dd HH:mm:ss", "M月d日 EE HH:mm");
                startTime = startTime + "-" + CalendarUtil.StringFormat(endTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            } else {
                startTime = CalendarUtil.StringFormat(startTime, "yyyy-MM-dd HH:mm:ss", "M月d日 EE HH:mm");
                startTime = startTime + "-" + CalendarUtil.StringFormat(endTime, "yyyy-MM-dd HH:mm:ss", "M月d日 EE HH:mm");
            }
        } else if (StringUtils.isEmpty(startTime)) {
            if (!StringUtils.isEmpty(endTime)) {
                startTime = endTime;
            } else {
                startTime = "";
            }
        }

        if (StringUtils.isEmpty(startTime)) {
        } else {
        }

        // Only task statuses "1" and "4" can show overdue text, and only when compare2Date returns
        // -1 for the end minute against the current minute; the text then embeds taskExpired, and
        // every other case clears the status.
        if ("1".equals(card.getTaskStatus()) || "4".equals(card.getTaskStatus())) {
            int compare = CalendarUtil.compare2Date(CalendarUtil.StringFormat(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"), CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm"));
            if (-1 == compare) {
                tvCardStatus.setText("已延期" + taskExpired + "天");
            } else {
                tvCardStatus.setText("");
            }
        } else {
            tvCardStatus.setText("");
        }

        // The deadline shows the raw end time string with its suffix and is hidden when that
        // string is blank.
        if (!StringUtils.isBlank(endTime)) {
            tvCardTime.setText(endTime + " 截止");
            tvCardTime.setVisibility(View.VISIBLE);
        } else {
            tvCardTime.setVisibility(View.GONE);
        }

        // Must run after the report and deadline visibilities are decided: the wrapper hides only
        // when both children are gone.
        if (tvCardTime.getVisibility() == View.GONE && linearReport.getVisibility() == View.GONE) {
            linearTimeReport.setVisibility(View.GONE);
        } else {
            linearTimeReport.setVisibility(View.VISIBLE);
        }
        if (showSelectView) {
            iv_task_selected.setVisibility(View.VISIBLE);
        } else {
            iv_task_selected.setVisibility(View.GONE);
        }
        // The checkbox mirrors the card's flag. The click, wrapped in ClickProxy(1000, ...), flips
        // the flag and rebinds through notifyDataSetChanged(), and that rebind is what redraws the
        // checkbox.
        iv_task_selected.setSelected(card.isSelected());
        iv_task_selected.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card.setSelected(!card.isSelected());
                notifyDataSetChanged();
            }
        }, null));
        //设置任务详情
        linearCardDesc.removeAllViews();
        // The container was emptied just above because a recycled row still holds the previous
        // card's text views. The brief data is then tried as a JSON object, then as a JSON array,
        // and anything else hides the container.
        String businessBriefData = card.getBusinessBriefData();
        JsonValidator validator = new JsonValidator();
        if (validator.isJsonObject(businessBriefData)) {
            // Gson parses the object into a raw map and stores every number as a Double; LinkedMap
            // keeps insertion order, so rows appear in the key order of the JSON.
            LinkedMap objData = new Gson().fromJson(businessBriefData, LinkedMap.class);
            if (null != objData) {
                if (!objData.isEmpty()) {
                    linearCardDesc.setVisibility(View.VISIBLE);
                    for (Object o : objData.keySet()) {
                        Object value = objData.get(o);
                        // Whole Doubles print without a trailing .0: 12.0 becomes "12" through
                        // BigDecimal, 12.5 stays "12.5", and 1.0E7 prints as "10000000" rather
                        // than in scientific notation.
                        if (value instanceof Double && (Double) value % 1 == 0) {
                            value = new BigDecimal((Double) value).toPlainString();
                        }
                        String textBriefData = o + ": " + value;
                        TextView tvCardDesc = new TextView(mContext);
                        tvCardDesc.setText(textBriefData);
                        tvCardDesc.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("taskTheme.taskBusinessLabelValue")));
                        tvCardDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        linearCardDesc.addView(tvCardDesc);
                    }
                } else {
                    linearCardDesc.setVisibility(View.GONE);
                }
            } else {
                linearCardDesc.setVisibility(View.GONE);
            }
        } else if (validator.isJsonArr(businessBriefData)) {
            try {
                // In the array form each element is an object with name and value. Non-object
                // elements are skipped and a missing key prints as empty, so {"name":"A"} gives
                // "A: ". An empty array or a parse failure hides the container.
                JSONArray jsonArr = new JSONArray(businessBriefData);
                int len = jsonArr.length();
                if (len > 0) {
                    linearCardDesc.setVisibility(View.VISIBLE);
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObj = jsonArr.optJSONObject(i);
                        if (null == jsonObj) {
                            continue;
                        }

                        String textBriefData = jsonObj.optString("name") + ": " + jsonObj.optString("value");
                        TextView tvCardDesc = new TextView(mContext);
                        tvCardDesc.setText(textBriefData);
                        tvCardDesc.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("taskTheme.taskBusinessLabelValue")));
                        tvCardDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        linearCardDesc.addView(tvCardDesc);
                    }
                } else {
                    linearCardDesc.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                linearCardDesc.setVisibility(View.GONE);
            }
        } else {
            linearCardDesc.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Returns the cards whose selected flag is set, by passing list and a predicate on
     * isSelected() to ObjectUtils.checkList; the predicate casts each element to
     * CompassTaskEntity.
     */
    public Collection<CompassTaskEntity> getSelectedList() {
        return ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                return ((CompassTaskEntity) object).isSelected();
            }
        });
    }

    /**
     * Toggles rather than sets checkbox mode, so two calls restore the earlier state; the rebind
     * updates all visible rows at once.
     */
    public void showSelectView() {
        showSelectView = !showSelectView;
        notifyDataSetChanged();
    }

    /**
     * Sets every card's flag to the argument, true to select all and false to clear, then rebinds
     * so the checkboxes follow.
     */
    public void selectAll(boolean isSelectAll) {
        for (CompassTaskEntity task : list) {
            task.setSelected(isSelectAll);
        }
        notifyDataSetChanged();
    }

    public void setItemOption(String itemOption) {
        this.itemOption = itemOption;
    }

}
