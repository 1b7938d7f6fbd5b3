/*
 * Renders a card's approval history. Each row shows the approver's avatar, name, time, opinion and
 * content, plus optional file attachments and images. Attachments come from attachmentId as a JSON
 * array of objects; each is mapped to a FileEntity with Gson and listed in a nested
 * CardNormalApproveAttachmentFileListAdapter. Images come from pictureId as comma-separated file
 * ids shown in a nested CardApplyTraceImageListAdapter, which gets the login token given at
 * construction. Each section is shown only when its nested adapter ends up with at least one item.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.CardApprovalEntity;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardNormalApproveListAdapter extends MyBaseAdapter<CardApprovalEntity> {

    private String loginTokenInfo;

    public CardNormalApproveListAdapter(Context mContext, String loginTokenInfo) {
        super(mContext);
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final CardApproveHolder cardApproveHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_normal_approve_list_item, null);
            cardApproveHolder = new CardApproveHolder();
            cardApproveHolder.iv_card_approve_user_avator = (RoundImageView) convertView.findViewById(R.id.iv_card_approve_user_avator);
            cardApproveHolder.tv_card_approve_user_name = (TextView) convertView.findViewById(R.id.tv_card_approve_user_name);
            cardApproveHolder.tv_card_approve_time = (TextView) convertView.findViewById(R.id.tv_card_approve_time);
            cardApproveHolder.tv_approve_status = (TextView) convertView.findViewById(R.id.tv_approve_status);
            cardApproveHolder.tv_approve_content = (TextView) convertView.findViewById(R.id.tv_approve_content);

            cardApproveHolder.linear_fujian = (LinearLayout) convertView.findViewById(R.id.linear_fujian);
            cardApproveHolder.listview_attachment_file = (ListViewForScrollView) convertView.findViewById(R.id.listview_attachment_file);

            cardApproveHolder.linear_img = (LinearLayout) convertView.findViewById(R.id.linear_img);
            cardApproveHolder.listview_attachment_photo = (GridViewForScrollView) convertView.findViewById(R.id.listview_attachment_photo);
            // Storing the holder as the view's tag lets later binds of a recycled view skip the
            // findViewById lookups.
            convertView.setTag(cardApproveHolder);
        } else {
            cardApproveHolder = (CardApproveHolder) convertView.getTag();
        }
        CardApprovalEntity cardApprovalEntity = this.getItem(position);
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(cardApprovalEntity.getIdentityPhoto()), cardApproveHolder.iv_card_approve_user_avator, XietongApplication.userLogoDisplayImgOption);

        cardApproveHolder.tv_card_approve_user_name.setText(cardApprovalEntity.getIdentityName());
        cardApproveHolder.tv_card_approve_time.setText(cardApprovalEntity.getApprovalTime());
        cardApproveHolder.tv_approve_content.setText(cardApprovalEntity.getApprovalContent());

        String approvalOpinion = cardApprovalEntity.getApprovalOpinion();
        // Only opinion "0" reads as approved. Any other value, null included, shows the rejected
        // text.
        cardApproveHolder.tv_approve_status.setText("0".equals(approvalOpinion) ? "同意" : "拒绝");

        String attachmentId = cardApprovalEntity.getAttachmentId();
        try {
            if (!StringUtils.isBlank(attachmentId)) {
                // If the value is not a JSON array, or an element is not an object, JSONException
                // is thrown and the catch below hides the attachment section.
                JSONArray array = new JSONArray(attachmentId);
                List<FileEntity> fileEntities = new ArrayList<FileEntity>();
                for (int i = 0, length = array.length(); i < length; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String fileEntityJson = jsonObject.toString();
                    FileEntity fileEntity = new Gson().fromJson(fileEntityJson, FileEntity.class);
                    fileEntities.add(fileEntity);
                }
                // A new nested adapter is created on every bind and replaces the one a recycled
                // row had, so attachments never carry over from a previous item. clear before
                // addData leaves it holding exactly this item's files.
                CardNormalApproveAttachmentFileListAdapter cardNormalApproveAttachmentFileListAdapter = new CardNormalApproveAttachmentFileListAdapter(mContext);
                cardApproveHolder.listview_attachment_file.setAdapter(cardNormalApproveAttachmentFileListAdapter);
                cardNormalApproveAttachmentFileListAdapter.clear();
                cardNormalApproveAttachmentFileListAdapter.addData(fileEntities);
                // An empty array "[]" yields no entities, so the section is hidden.
                if (cardNormalApproveAttachmentFileListAdapter.getCount() > 0) {
                    cardApproveHolder.linear_fujian.setVisibility(View.VISIBLE);
                } else {
                    cardApproveHolder.linear_fujian.setVisibility(View.GONE);
                }
            } else {
                cardApproveHolder.linear_fujian.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            cardApproveHolder.linear_fujian.setVisibility(View.GONE);
        }

        String pictureId = cardApprovalEntity.getPictureId();
        if (!StringUtils.isBlank(pictureId)) {
            // For "a,b", two FileEntity objects are built, each carrying only its fileId. A string
            // of only commas splits to no ids and hides the section.
            String[] split = pictureId.split(",");
            List<FileEntity> img_list = new ArrayList<>();
            for (int i = 0, length = split.length; i < length; i++) {
                FileEntity fileEntity = new FileEntity();
                fileEntity.setFileId(split[i]);
                img_list.add(fileEntity);
            }
            // The nested image adapter gets the login token this adapter was built with.
            CardApplyTraceImageListAdapter cardApplyTraceImageListAdapter = new CardApplyTraceImageListAdapter(mContext, loginTokenInfo);
            cardApproveHolder.listview_attachment_photo.setAdapter(cardApplyTraceImageListAdapter);
            cardApplyTraceImageListAdapter.clear();
            cardApplyTraceImageListAdapter.addData(img_list);
            if (cardApplyTraceImageListAdapter.getCount() > 0) {
                cardApproveHolder.linear_img.setVisibility(View.VISIBLE);
            } else {
                cardApproveHolder.linear_img.setVisibility(View.GONE);
            }
        } else {
            cardApproveHolder.linear_img.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches a row's views. The two LinearLayouts wrap the attachment and image sections, whose
     * visibility is set on every bind.
     */
    private static class CardApproveHolder {
        RoundImageView iv_card_approve_user_avator;
        TextView tv_card_approve_user_name;
        TextView tv_card_approve_time;
        TextView tv_approve_status;
        TextView tv_approve_content;

        LinearLayout linear_fujian;
        ListViewForScrollView listview_attachment_file;

        LinearLayout linear_img;
        GridViewForScrollView listview_attachment_photo;
    }
}
