/*
 * Renders each CompassTaskEntity as a card row from a single layout: title, source line, label
 * chips, follow and unread markers, report count, deadline, overdue text, a selection icon and
 * business summary lines parsed from JSON. convertToView reads everything from the entity at that
 * position and reassigns every view it touches, because rows are recycled. Selection state lives
 * on the entities themselves. Each row's icon or selectAll changes it, and getSelectedList filters
 * the inherited list by that flag. showSelectView flips one adapter-wide flag. It and every
 * selection change call notifyDataSetChanged so all visible rows rebind.
 */
package com.cytalin.compasscenter.ui.adapter;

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
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.compass.entity.CompassTaskEntity;
import com.cytalin.unificationcompasscenter.R;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;

import java.math.BigDecimal;
import java.util.Collection;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompassTaskListAdapter extends MyBaseAdapter<CompassTaskEntity> {


    /**
     * Adapter-wide switch for the selection icon on every row. It starts hidden, and
     * showSelectView() flips it rather than setting it.
     */
    private boolean showSelectView = false;

    public CompassTaskListAdapter(Context mContext) {
        super(mContext);
    }

    private String itemOption = "";

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Maps task option type "0", "1" or "2" to view type 0, 1 or 2. A null item or any other value
     * yields -1. convertToView inflates the same layout for every type.
     */
    @Override
    public int getItemViewType(int position) {
        CompassTaskEntity item = getItem(position);
        if (item != null) {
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
    public View convertToView(int position, View convertView, ViewGroup viewGroup) {

        // Inflated without a parent. A recycled view still carries whatever the previous card set,
        // which is why every field below is explicitly reassigned.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.compass_zonglan_task_list_item, null);
        }
        final CompassTaskEntity card = getItem(position);


        TextView tv_card_name = ViewHolder.get(convertView, R.id.tv_card_name);

        View view_task_unread = ViewHolder.get(convertView, R.id.view_task_unread);
        TextView tv_card_from = ViewHolder.get(convertView, R.id.tv_card_from);
        LinearLayout linear_time_report = ViewHolder.get(convertView, R.id.linear_time_report);
        TextView tv_card_time = ViewHolder.get(convertView, R.id.tv_card_time);
        TextView tv_card_status = ViewHolder.get(convertView, R.id.tv_card_status);

        LinearLayout linear_report = ViewHolder.get(convertView, R.id.linear_report);
        TextView tv_card_report = ViewHolder.get(convertView, R.id.tv_card_report);

        ImageView task_selected = ViewHolder.get(convertView, R.id.task_selected);

        ImageView ivTaskFollowStatus = ViewHolder.get(convertView, R.id.iv_task_follow_status);
        LinearLayout linearCardBusinessdata = ViewHolder.get(convertView, R.id.linear_card_businessdata);


        // The chip list is made non-clickable, unpressed and disabled, so it serves only as
        // display inside the row.
        RecycleViewForScrollView recycler_card_label = convertView.findViewById(R.id.recycler_card_label);
        recycler_card_label.setClickable(false);
        recycler_card_label.setPressed(false);
        recycler_card_label.setEnabled(false);

        // A fresh wrapping, row-direction flex layout manager and a fresh label adapter are
        // created on every bind, so chips flow onto new lines as the width runs out.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//设置是否换行
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);//设置主轴方向
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);//设置项目在纵轴上的对齐方式
        recycler_card_label.setLayoutManager(flexboxLayoutManager);
        // A null or empty label list hides the whole chip area.
        if (card.getTaskLabelList() == null || card.getTaskLabelList().size() == 0) {
            recycler_card_label.setVisibility(View.GONE);
        } else {
            recycler_card_label.setVisibility(View.VISIBLE);
            CompassCardLabelListAdapter labelListAdapter = new CompassCardLabelListAdapter(mContext);
            recycler_card_label.setAdapter(labelListAdapter);
            labelListAdapter.clear();
            labelListAdapter.addData(card.getTaskLabelList());
        }
        // Flags arrive as strings. Only an exact "1" shows the follow icon or the unread dot, so
        // null, "0" or any other value hides them.
        if ("1".equals(card.getConcernedFlag())) {
            ivTaskFollowStatus.setVisibility(View.VISIBLE);
        } else {
            ivTaskFollowStatus.setVisibility(View.GONE);
        }
        if ("1".equals(card.getUnreadFlag())) {
            view_task_unread.setVisibility(View.VISIBLE);
        } else {
            view_task_unread.setVisibility(View.GONE);
        }
        tv_card_name.setText(card.getTaskTitle());
        // Joins the application name, then "-shortName" only when that is non-blank, then "|board"
        // only when non-blank, then "|createTime 创建". For example, app A with short name B and no
        // board gives "来自：A-B|<createTime> 创建".
        tv_card_from.setText("来自：" + card.getApplicationName() + (StringUtils.isBlank(card.getTaskDefineShortName()) ? "" : "-" + card.getTaskDefineShortName()) + (StringUtils.isBlank(card.getBoardName()) ? "" : "|" + card.getBoardName()) + "|" + card.getCreateTime() + " 创建");

        // The report badge is hidden when the count is blank or exactly "0". Otherwise the raw
        // count string is shown.
        if (StringUtils.isBlank(card.getReportCount()) || "0".equals(card.getReportCount())) {
            linear_report.setVisibility(View.GONE);
        } else {
            linear_report.setVisibility(View.VISIBLE);
            tv_card_report.setText(card.getReportCount());
        }

        String startTime = card.getStartTime();
        String endTime = card.getEndTime();

        // diffDays stays 0 unless both start and end exist. In that case it is whatever
        // CalendarUtil.getDiffDays returns for the end time against the current time, and it is
        // later used as the overdue day count.
        int diffDays = 0;
        if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
            diffDays = CalendarUtil.getDiffDays(CalendarUtil.stringToDateTime(endTime), CalendarUtil.stringToDateTime(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss")));
            // A same-day range prints the date once, as "M月d日 EE HH:mm-HH:mm". Otherwise both ends
            // carry the full date. With only an end time, the raw end string is taken. With
            // neither time, the result is empty.
            if (CalendarUtil.isSameDate(startTime, endTime)) {
                startTime = CalendarUtil.StringFormat(startTime, "yyyy-MM-dd HH:mm:ss", "M月d日 EE HH:mm");
                startTime = startTime + "-" + CalendarUtil.StringFormat(endTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            } else {
                startTime = CalendarUtil.StringFormat(startTime, "yyyy-MM-dd HH:mm:ss", "M月d日 EE HH:mm");
                startTime = startTime + "-" + CalendarUtil.StringFormat(endTime, "yyyy-MM-dd HH:mm:ss", "M月d日 EE HH:mm");
            }
        } else {
            if (StringUtils.isEmpty(startTime)) {
                if (!StringUtils.isEmpty(endTime)) {
                    startTime = endTime;
                } else {
                    startTime = "";
                }
            }
        }
        // The separator prefix is added only to a non-empty range string.
        if (!StringUtils.isEmpty(startTime)) {
            startTime = " · " + startTime;
        }

        // Only status "1" or "4" can show overdue text. When compare2Date returns -1 for the end
        // time against now, both compared at minute precision, the label reads "已延期N天" with N
        // taken from diffDays. Every other path clears the label, so a reused row keeps no stale
        // text.
        if ("1".equals(card.getTaskStatus())||"4".equals(card.getTaskStatus())) {
            if (-1 == CalendarUtil.compare2Date(CalendarUtil.StringFormat(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"), CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm"))) {
                tv_card_status.setText("已延期" + diffDays + "天");
            } else {
                tv_card_status.setText("");
            }
        } else {
            tv_card_status.setText("");
        }

        // The deadline is shown as the raw end string plus " 截止", and is hidden when the end
        // string is blank.
        if (!StringUtils.isBlank(endTime)) {
            tv_card_time.setText(endTime + " 截止");
            tv_card_time.setVisibility(View.VISIBLE);
        } else {
            tv_card_time.setVisibility(View.GONE);
        }

        // The container is hidden only when both the deadline and the report badge are hidden. It
        // must therefore run after both of their visibilities are set.
        if (tv_card_time.getVisibility() == View.GONE && linear_report.getVisibility() == View.GONE) {
            linear_time_report.setVisibility(View.GONE);
        } else {
            linear_time_report.setVisibility(View.VISIBLE);
        }


        if (showSelectView) {
            task_selected.setVisibility(View.VISIBLE);
        } else {
            task_selected.setVisibility(View.GONE);
        }
        // The checked state mirrors the entity on every bind. A click flips the entity's flag and
        // rebinds all rows instead of touching this view, so the icon always reflects the model.
        task_selected.setSelected(card.isSelected());
        task_selected.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card.setSelected(!card.isSelected());
                CompassTaskListAdapter.this.notifyDataSetChanged();
            }
        }, null));
        // Children are cleared first because rows are recycled. Without this, summary lines from a
        // previous card would stay and pile up.
        if (linearCardBusinessdata.getChildCount() > 0) {
            linearCardBusinessdata.removeAllViews();
        }
        // Accepts either a JSON object, whose keys become labels, or an array of objects with
        // "name" and "value". Any other string adds no lines and leaves the container's visibility
        // as it was.
        String businessBriefData = card.getBusinessBriefData();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(businessBriefData)) {
            Gson gson = new Gson();
            // Gson reads untyped JSON numbers as Double, and LinkedMap keeps insertion order, so
            // the lines appear in the JSON key order.
            LinkedMap lkMap = gson.fromJson(businessBriefData, LinkedMap.class);
            if (lkMap == null) {
                linearCardBusinessdata.setVisibility(View.GONE);
            } else {
                if (lkMap.isEmpty()) {
                    linearCardBusinessdata.setVisibility(View.GONE);
                } else {
                    linearCardBusinessdata.setVisibility(View.VISIBLE);
                    for (Object key : lkMap.keySet()) {
                        Object value = lkMap.get(key);
                        // Whole-number doubles print without a decimal part. For example, 5 parsed
                        // as 5.0 becomes "5" via BigDecimal.toPlainString, while 2.5 stays "2.5".
                        if (value instanceof Double && (Double) value % 1 == 0) {
                            value = new BigDecimal((Double) value).toPlainString();
                        }
                        String businessData = key + ": " + value;

                        TextView tvBusinessData = new TextView(mContext);
                        tvBusinessData.setText(businessData);
                        //设置颜色
                        int color = ColorUtil.convertToColorInt("#718F9E");
                        tvBusinessData.setTextColor(color);
                        //设置字体大小为13sp
                        tvBusinessData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        linearCardBusinessdata.addView(tvBusinessData);
                    }
                }
            }

        } else {
            if (jsonValidator.isJsonArr(businessBriefData)) {
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(businessBriefData);
                    int length = jsonArray.length();
                    if (length <= 0) {
                        linearCardBusinessdata.setVisibility(View.GONE);
                    } else {
                        linearCardBusinessdata.setVisibility(View.VISIBLE);
                        for (int i = 0; i < length; i++) {
                            // Array elements that are not objects are skipped. optString gives
                            // empty text for a missing name or value, so such an entry still
                            // shows, for example ": 3".
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            if (null == jsonObject) {
                                continue;
                            }
                            String businessData = jsonObject.optString("name") + ": " + jsonObject.optString("value");
                            TextView tvBusinessData = new TextView(mContext);
                            tvBusinessData.setText(businessData);
                            //设置颜色
                            int color = ColorUtil.convertToColorInt("#718F9E");
                            tvBusinessData.setTextColor(color);
                            //设置字体大小为13sp
                            tvBusinessData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                            linearCardBusinessdata.addView(tvBusinessData);
                        }
                    }
                } catch (JSONException e) {
                    // If the array text fails to parse, the whole summary area is hidden.
                    linearCardBusinessdata.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * Returns the entities whose selected flag is set, by passing the backing list and a predicate
     * on isSelected to ObjectUtils.checkList. The result reflects flags set by row clicks or by
     * selectAll.
     */
    public Collection<CompassTaskEntity> getSelectedList() {
        return ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                return ((CompassTaskEntity) o).isSelected();
            }
        });
    }

    public void showSelectView() {
        showSelectView = !showSelectView;
        notifyDataSetChanged();
    }

    /**
     * Sets every entity's flag to the given value, then one notify redraws all rows.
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
