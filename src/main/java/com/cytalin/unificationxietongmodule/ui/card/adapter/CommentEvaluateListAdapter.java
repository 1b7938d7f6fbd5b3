/*
 * Lists the evaluations of a card, showing each one's user name, content, time, star rating and
 * score text, and lets the user who wrote an evaluation delete it. The login token info passed at
 * construction is the shared key. It resolves the current identity, which decides whether the
 * delete control shows, and it gives the token and business server URL for the delete request. A
 * delete goes from the row click, through a confirmation HintDialog, to delEvaluate's request. A
 * valid response removes the row and reports the new count to an optional listener.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CommentEvaluate;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class CommentEvaluateListAdapter extends MyBaseAdapter<CommentEvaluate> {

    /**
     * Kept for the whole adapter's life because both the ownership check and every delete request
     * look it up.
     */
    private String loginTokenInfo;
    private OnDeleteEvaluateListener onDeleteEvaluateListener;

    public CommentEvaluateListAdapter(Context context, String loginTokenInfo) {
        super(context);
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.evaluate_commentlist_item, parent, false);
        }
        final CommentEvaluate comment = getItem(position);
        RoundImageView cardCommentAvator = (RoundImageView) ViewHolder.get(convertView, R.id.card_comment_avator);
        ImageLoader.getInstance().displayImage("", cardCommentAvator, XietongApplication.userLogoDisplayImgOption);

        TextView tvCardCommentUserName = (TextView) ViewHolder.get(convertView, R.id.tv_card_comment_user_name);
        tvCardCommentUserName.setText(comment.getUserName());

        TextView tvCardCommentContent = (TextView) ViewHolder.get(convertView, R.id.tv_card_comment_content);
        tvCardCommentContent.setText(comment.getEvaluateContent());

        TextView tvCardCommentTime = (TextView) ViewHolder.get(convertView, R.id.tv_card_comment_time);
        tvCardCommentTime.setText(comment.getEvaluateTime());

        RatingBar ratingBar = (RatingBar) ViewHolder.get(convertView, R.id.rb_evaluate);
        // An empty score falls back to "0". So "4.5" shows 4.5 stars and "4.5分", while an empty
        // score shows 0 stars and "0.0分", since float-to-string concatenation prints 0.0.
        String score = comment.getScore();
        if (StringUtils.isEmpty(score)) {
            score = "0";
        }
        float floatScore = Float.parseFloat(score);
        ratingBar.setRating(floatScore);

        TextView tvCardCommentEvaluate = (TextView) ViewHolder.get(convertView, R.id.tv_card_comment_evaluate);
        tvCardCommentEvaluate.setText(floatScore + "分");

        LinearLayout linearCardCommentDel = (LinearLayout) ViewHolder.get(convertView, R.id.linear_card_evaluate_del);
        // Only the evaluation's author sees the delete control. Both branches set visibility
        // because a recycled row keeps whatever visibility it had before.
        if (XietongApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo).equals(comment.getIdentityId())) {
            linearCardCommentDel.setVisibility(View.VISIBLE);
        } else {
            linearCardCommentDel.setVisibility(View.GONE);
        }
        linearCardCommentDel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the dialog deletes using the position and id captured when this row
                // was bound.
                new HintDialog(mContext, "确定要删除评价吗?", true).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        delEvaluate(position, comment.getId());
                    }
                });
            }
        }, null));

        return convertView;
    }

    /**
     * 删除评价
     */
    private void delEvaluate(final int position, String id) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        // The request is authorised with the token resolved from the same login token info.
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        // The only request parameter is the evaluation id, kept in a commons-collections
        // LinkedMap.
        Map<String, String> params = new LinkedMap();
        params.put("id", id);
        CardRequestApi.deleteEvaluateInCard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The server URL is resolved from the login token info when the request asks for
                // it.
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // A null response does nothing: no row is removed and no message is shown.
                if (response != null) {
                    if (response.isVaild()) {
                        // The row is removed only after the server accepts the delete. getCount
                        // then reflects the removal, so 5 rows report 4.
                        delete(position);
                        if (onDeleteEvaluateListener != null) {
                            onDeleteEvaluateListener.onDeleteEvaluate(getCount());
                        }
                    } else {
                        // Casts the context to Activity, so this adapter must be built with an
                        // Activity context.
                        ToastUtil.showToast((Activity) mContext, response.getMessage());
                    }
                }
            }
        });
    }

    public void setOnDeleteEvaluateListener(OnDeleteEvaluateListener onDeleteEvaluateListener) {
        this.onDeleteEvaluateListener = onDeleteEvaluateListener;
    }

    /**
     * Receives how many evaluations remain after a successful delete.
     */
    public interface OnDeleteEvaluateListener {
        public void onDeleteEvaluate(int count);
    }
}
