/*
 * Lists reminder configurations, each with its title and a readable repeat description built from
 * remindingRuleJson. That JSON holds repeatType and a nested JSON string, ruleJson. Type "2"
 * describes an every-N-days interval. Other types take a label from
 * Constant.CardRemindConfigRepeatType.REPEATLIST, and types 3 to 5 then append the chosen
 * weekdays, days of month or months, looked up in the matching Constant list. Each description
 * ends with how the repetition stops: never, after a count, or at an end time.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.utils.Constant;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.unificationapilibrary.card.entity.CardRemindConfigEntity;
import com.cytalin.unificationxietongmodule.R;

import org.json.JSONObject;

public class CardRemindListAdapter extends MyBaseAdapter<CardRemindConfigEntity> {

    public CardRemindListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        CardChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new CardChildViewHolder();
            convertView = mInflater.inflate(R.layout.card_remind_item, null);
            childViewHolder.tv_remind_title = (TextView) convertView.findViewById(R.id.tv_remind_title);
            childViewHolder.tv_remind_info = (TextView) convertView.findViewById(R.id.tv_remind_info);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (CardChildViewHolder) convertView.getTag();
        }
        CardRemindConfigEntity cardRemindConfigEntity = this.getItem(position);
        childViewHolder.tv_remind_title.setText(cardRemindConfigEntity.getRemindingTitle());
        // Pieces are appended in order: repeat label, selected days, "重复，", then the end clause.
        StringBuffer remindInfo = new StringBuffer();
        /*********解析json数据*********/
        String remindingRuleJson = cardRemindConfigEntity.getRemindingRuleJson();
        JsonValidator jsonValidator = new JsonValidator();
        // When the outer value is not a JSON object, the info text is not set in this bind.
        if (jsonValidator.isJsonObject(remindingRuleJson)) {
            try {
                JSONObject jsonObject = new JSONObject(remindingRuleJson);
                String ruleJson = jsonObject.optString("ruleJson");
                // If ruleJson is not itself a JSON object, nothing is appended and the info text
                // ends up empty.
                if (jsonValidator.isJsonObject(ruleJson)) {
                    JSONObject rule = new JSONObject(ruleJson);
                    // repeatType is read from the outer object, while interval, the day lists and
                    // the end fields come from the inner rule.
                    String repeatType = jsonObject.optString("repeatType");
                    if ("2".equals(repeatType)) {
                        // With interval "3", endType "2" and durationCount "5", the text becomes
                        // 每3天重复，重复5次后结束.
                        remindInfo.append("每" + rule.optString("interval") + "天");
                        remindInfo.append("重复，");
                        String end_type = rule.optString("endType");
                        if ("1".equals(end_type)) {
                            remindInfo.append("永不停止");
                        } else if ("2".equals(end_type)) {
                            remindInfo.append("重复" + rule.optString("durationCount") + "次后结束");
                        } else {
                            // Any endType other than "1" or "2", including a missing one, is
                            // treated as ending at endTime.
                            String endTime = rule.optString("endTime");
                            remindInfo.append(endTime + "后结束");
                        }
                    } else {
                        // If this lookup or any of the day lookups below throws, the catch at the
                        // end clears the info text.
                        remindInfo.append(Constant.CardRemindConfigRepeatType.REPEATLIST.get(repeatType).getLabel());
                        if ("3".equals(repeatType)) { // 每周
                            // The selected values are comma-separated keys. For weekDays "1,3",
                            // both labels are appended with "、" between them and none after the
                            // last.
                            String[] split = rule.optString("weekDays").split(",");
                            int length = split.length;
                            for (int i = 0; i < length; i++) {
                                remindInfo.append(Constant.WeekList.WEEKLIST.get(split[i]).getLabel());
                                if (i != length - 1) {
                                    remindInfo.append("、");
                                }
                            }
                        } else if ("4".equals(repeatType)) {  // 每月
                            String[] split = rule.optString("atDays").split(",");
                            int length = split.length;
                            for (int i = 0; i < length; i++) {
                                remindInfo.append(Constant.MonthList.DATELIST.get(split[i]).getLabel());
                                if (i != length - 1) {
                                    remindInfo.append("、");
                                }
                            }
                        } else if ("5".equals(repeatType)) {  // 每年
                            String[] split = rule.optString("atMonths").split(",");
                            int length = split.length;
                            for (int i = 0; i < length; i++) {
                                remindInfo.append(Constant.YearList.MONTHLIST.get(split[i]).getLabel());
                                if (i != length - 1) {
                                    remindInfo.append("、");
                                }
                            }
                        }
                        // Every non-interval type, including ones with no day list, gets the same
                        // "重复，" plus end clause as type "2".
                        remindInfo.append("重复，");
                        String end_type = rule.optString("endType");
                        if ("1".equals(end_type)) {
                            remindInfo.append("永不停止");
                        } else if ("2".equals(end_type)) {
                            remindInfo.append("重复" + rule.optString("durationCount") + "次后结束");
                        } else {
                            String endTime = rule.optString("endTime");
                            remindInfo.append(endTime + "后结束");
                        }
                    }
                }

                childViewHolder.tv_remind_info.setText(remindInfo.toString());
            } catch (Exception e) {
                // Any failure while parsing or building clears the info text rather than leaving a
                // partial description.
                childViewHolder.tv_remind_info.setText(null);
            }
        }
        return convertView;
    }

    /**
     * View references cached in the row's tag when the row is first inflated.
     */
    private static class CardChildViewHolder {
        TextView tv_remind_title;
        TextView tv_remind_info;
    }
}
