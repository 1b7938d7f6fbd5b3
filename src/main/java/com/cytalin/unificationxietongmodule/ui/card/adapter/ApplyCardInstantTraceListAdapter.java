/*
 * Renders one row per approval-flow node, showing the node name, its start time and a white circle
 * marker. Each row also holds a nested list of the people on that node. The list is built from the
 * node's executor list, followed by an entry made from the node's identity metadata. The row feeds
 * that list into a fresh ApplyListAdapter along with the shared card info. setCardInfo must be
 * called before rows are bound, because building the entries reads the task id from the card info.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.entity.ApplyCardInstantTraceEntity;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.card.entity.ExecuteEntity;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationxietongmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批流程适配器
 */
public class ApplyCardInstantTraceListAdapter extends MyBaseAdapter<ApplyCardInstantTraceEntity> {
    /**
     * Login token passed unchanged to every nested ApplyListAdapter, which uses it for requests
     * and chat launches.
     */
    private String loginTokenInfo;
    /**
     * Card shared by all rows and handed to each nested adapter; it must be non-null before
     * binding whenever a node has identity metadata or executors.
     */
    private CardInfo cardInfo;

    public ApplyCardInstantTraceListAdapter(Context context, String loginTokenInfo) {
        super(context);
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.deal_approval_history_list_item, parent, false);


        }

        ApplyCardInstantTraceEntity itemData = getItem(position);

        TextView tvApprovalDealNodeName = (TextView) ViewHolder.get(convertView, R.id.tv_approval_deal_node_name);
        TextView tvApprovalDealTime = (TextView) ViewHolder.get(convertView, R.id.tv_approval_deal_time);
        View viewCircle = ViewHolder.get(convertView, R.id.view_circle);


        //审批流程
        ListViewForScrollView listviewApply = (ListViewForScrollView) ViewHolder.get(convertView, R.id.listview_apply);
        // A new nested adapter is built on every bind, including for recycled rows, so a reused
        // row never keeps the previous node's people.
        ApplyListAdapter applyAdapter = new ApplyListAdapter(mContext, loginTokenInfo);
        applyAdapter.setCardInfo(cardInfo);
        listviewApply.setAdapter(applyAdapter);

        applyAdapter.clear();
        List<ExecuteEntity> data = new ArrayList<>();
        if (itemData.getLdspIdentityMeta() != null) {
            ExecuteEntity item = new ExecuteEntity();
            item.setUserName(itemData.getLdspIdentityMeta().getUserName());
            item.setUserId(itemData.getLdspIdentityMeta().getUserId());
            // Reads cardInfo here, so a null card throws as soon as a node with identity metadata
            // is bound.
            item.setTaskId(cardInfo.getTaskId());
            item.setCommentContent(itemData.getCommentContent());
            item.setCommentSignature(itemData.getCommentSignature());
            item.setSignature(itemData.getSignature());
            // The first and last rows get no time, so the nested item hides its time field. With 5
            // rows, positions 0 and 4 get null and positions 1 to 3 show their end time; with a
            // single row, position 0 is both first and last.
            if (position == 0 || position == (getCount() - 1)) {
                item.setApplyTime(null);
            } else {
                item.setApplyTime(itemData.getEndTime());
            }
            item.setAttachment(itemData.getAttachment());
            // A blank running state falls back to the operation name for the status text.
            item.setRunningState(StringUtils.isBlank(itemData.getRunningState()) ? itemData.getOperateName() : itemData.getRunningState());
            data.add(item);
        }

        List<ExecuteEntity> executeIdsList = itemData.getExecuteIdsList();
        if (executeIdsList != null && executeIdsList.size() > 0) {
            for (ExecuteEntity executeEntity : executeIdsList) {
                // These setters change the entities inside the node's own list, so the overwritten
                // state and task id stay on the source data after binding.
                executeEntity.setRunningState(itemData.getRunningState());
                executeEntity.setTaskId(cardInfo.getTaskId());
            }

            // Executors are inserted at index 0, ahead of the metadata entry. For example, two
            // executors plus metadata give [executor1, executor2, metadata].
            data.addAll(0, executeIdsList);
        }

        applyAdapter.addData(data);
        if (applyAdapter.getCount() > 0) {
            listviewApply.setVisibility(View.VISIBLE);
        } else {
            listviewApply.setVisibility(View.GONE);

        }

        tvApprovalDealNodeName.setText(itemData.getFlowNodeName());
        tvApprovalDealTime.setText(itemData.getStartTime());


        // The cast needs the marker view's background to be a GradientDrawable; any other drawable
        // type throws ClassCastException here.
        GradientDrawable bgColerView = (GradientDrawable) viewCircle.getBackground();
        bgColerView.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.white));
        viewCircle.setBackgroundDrawable(bgColerView);


        return convertView;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    /**
     * Store the card before the adapter's rows are drawn; rows bound earlier keep the value they
     * read.
     */
    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }
}
