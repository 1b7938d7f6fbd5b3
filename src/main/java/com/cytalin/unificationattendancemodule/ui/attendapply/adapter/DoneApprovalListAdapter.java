/*
 * Binds processed approvals into list rows showing the initiator's avatar, name, type, time,
 * status, title and brief data. The time shows only hours and minutes when it falls on today's
 * date, and the full date otherwise. Brief data goes one of three ways: a JSON object or a JSON
 * array becomes key/value rows in a nested list driven by a fresh ApprovalContentListAdapter,
 * while any other text is shown as-is. Tapping a row opens the task detail through UserInfoUtils,
 * passing the stored login token.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.ApplyEntity;
import com.cytalin.unificationapilibrary.im.chat.entity.SystemMsgBusinessEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已处理
 */
public class DoneApprovalListAdapter extends MyBaseAdapter<ApplyEntity> {
    /**
     * The token comes from the caller and is passed unchanged to the task-detail call on each row
     * tap.
     */
    private String loginTokenInfo;
    public DoneApprovalListAdapter(Context mContext, String loginTokenInfo) {
        super(mContext);
        this.loginTokenInfo=loginTokenInfo;
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.approval_done_list_item, parent, false);
        }
        final ApplyEntity approval = getItem(position);
        RoundImageView iv_approval_user_avator = ViewHolder.get(convertView, R.id.iv_approval_user_avator);
        // The avatar URL is built from the initiator photo by UserInfoUtils and loaded
        // asynchronously with the shared user logo options.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(approval.getInitiatorPhoto())
                , iv_approval_user_avator, AttendanceApplication.userLogoDisplayImgOption);
        TextView tv_approval_user_name = ViewHolder.get(convertView, R.id.tv_approval_user_name);
        TextView tv_approval_status = ViewHolder.get(convertView, R.id.tv_approval_status);
        TextView tv_approval_type = ViewHolder.get(convertView, R.id.tv_approval_type);
        TextView tv_approval_create_time = ViewHolder.get(convertView, R.id.tv_approval_create_time);
        TextView tv_approval_content = ViewHolder.get(convertView, R.id.tv_approval_content);
        TextView tv_apply_column_content = ViewHolder.get(convertView, R.id.tv_apply_column_content);
        ListViewForScrollView listview_apply_content = ViewHolder.get(convertView, R.id.listview_apply_content);
        // A new nested adapter is created and attached on every bind. Because of this, the nested
        // rows of a previously bound approval are never carried into a recycled row.
        final ApprovalContentListAdapter applyContentListAdapter = new ApprovalContentListAdapter(mContext);
        listview_apply_content.setAdapter(applyContentListAdapter);
        tv_approval_user_name.setText(approval.getInitiatorName());
        tv_approval_type.setText(approval.getDefinitionName());
        String initiationTime = approval.getInitiationTime();
        // An empty initiation time clears the field. If the current time string comes back empty,
        // the field is left as it was.
        if (!StringUtils.isEmpty(initiationTime)) {
            String currentTime = CalendarUtil.getCurrentByString();
            if (!StringUtils.isEmpty(currentTime)) {
                // When both strings fall on the same date, only HH:MM is shown; otherwise the date
                // is shown in YYYYMMDD form. Both formats are parsed from the same YYYYMMDDHHMMSS
                // text.
                if (CalendarUtil.isSameDate(currentTime, initiationTime)) {
                    initiationTime = CalendarUtil.toHHMM(CalendarUtil.YYYYMMDDHHMMSSToCalendar(initiationTime));
                    tv_approval_create_time.setText(initiationTime);
                } else {
                    initiationTime = CalendarUtil.toYYYYMMDD(CalendarUtil.YYYYMMDDHHMMSSToCalendar(initiationTime));
                    tv_approval_create_time.setText(initiationTime);
                }
            }
        }else {
            tv_approval_create_time.setText("");
        }
        tv_approval_status.setText(approval.getStatusName());
        tv_approval_content.setText(approval.getExecutionTitle());
        String briefData = approval.getBriefData();
        if (!StringUtils.isBlank(briefData)) {
            JsonValidator jsonValidator = new JsonValidator();
            // The object check comes first, so brief data that is a JSON object becomes nested
            // rows in its key order, array data takes the next branch, and other text is shown
            // raw.
            if (jsonValidator.isJsonObject(briefData)) {
                tv_apply_column_content.setVisibility(View.GONE);
                listview_apply_content.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                // LinkedMap keeps insertion order, so the rows appear in the order the keys appear
                // in the JSON. Each key and value is turned into text with "" + before
                // nullToString.
                LinkedMap linkedMap = gson.fromJson(briefData, LinkedMap.class);
                List<SystemMsgBusinessEntity> list = new ArrayList<>();
                for (Object key : linkedMap.keySet()) {
                    SystemMsgBusinessEntity msgBusinessEntity = new SystemMsgBusinessEntity();
                    msgBusinessEntity.setKey(StringUtils.nullToString("" + key));
                    msgBusinessEntity.setValue(StringUtils.nullToString("" + linkedMap.get(key)));
                    list.add(msgBusinessEntity);
                }
                // The fresh adapter is cleared and then filled, so it holds exactly this
                // approval's entries.
                applyContentListAdapter.clear();
                applyContentListAdapter.addData(list);
            } else if (jsonValidator.isJsonArr(briefData)) {
                tv_apply_column_content.setVisibility(View.GONE);
                listview_apply_content.setVisibility(View.VISIBLE);
                List<SystemMsgBusinessEntity> list = new ArrayList<>();
                // Each array element is expected as an object with "name" and "value". For
                // example, [{"name":"Days","value":"2"}] gives one row that reads "Days:2". A
                // missing field comes back from optString as an empty string.
                try {
                    JSONArray jsonArray = new JSONArray(briefData);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        // optJSONObject gives null for non-object elements, so such an array
                        // element is skipped.
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject == null) {
                            continue;
                        }
                        SystemMsgBusinessEntity msgBusinessEntity = new SystemMsgBusinessEntity();
                        msgBusinessEntity.setKey(StringUtils.nullToString(jsonObject.optString("name")));
                        msgBusinessEntity.setValue(StringUtils.nullToString(jsonObject.optString("value")));
                        list.add(msgBusinessEntity);
                    }
                    applyContentListAdapter.clear();
                    applyContentListAdapter.addData(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Text that is neither JSON form is shown raw in the single text view, and the
                // nested list is hidden.
                tv_apply_column_content.setVisibility(View.VISIBLE);
                listview_apply_content.setVisibility(View.GONE);
                tv_apply_column_content.setText(briefData);
            }
        } else {
            // Blank brief data hides both the text view and the nested list, so the row shows no
            // content block.
            tv_apply_column_content.setVisibility(View.GONE);
            listview_apply_content.setVisibility(View.GONE);
        }
        // The final approval makes each tap open the task bound at this position, even after the
        // view is recycled and rebound.
        convertView.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoUtils.openTaskDetail(mContext, approval.getTaskId(), null, "", loginTokenInfo);
            }
        }, null));
        return convertView;
    }
}
