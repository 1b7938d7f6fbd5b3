/*
 * Lists a card's comments with avatar, member name, text and time, and shows a delete control on
 * the current user's own comments only while edit mode is on. The edit flag is read at bind time,
 * so rows only change after the list is next rebound. Confirming the delete dialog passes the
 * comment's key id to delComment, which puts it under "id" in the params map returned by the
 * application.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.entity.Comment;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommentListAdapter extends MyBaseAdapter<Comment> {

    /**
     * Starts false, so no delete control shows until setEditFlag(true) is called and the rows are
     * rebound.
     */
    private boolean isEditFlag = false;//默认不处于编辑状态
    private OnDeleteCommentListener onDeleteCommentListener;

    public CommentListAdapter(Context context) {
        super(context);
    }

    /**
     * 设置编辑状态
     */
    public void setEditFlag(boolean isEditFlag) {
        // Does not refresh the list; the new value applies the next time rows are bound.
        this.isEditFlag = isEditFlag;
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.commentlist_item, parent, false);
        }
        final Comment comment = getItem(position);

        RoundImageView cardCommentAvator = (RoundImageView) ViewHolder.get(convertView, R.id.card_comment_avator);
        // The avatar is loaded from the member photo with the shared user-logo display options.
        ImageLoader.getInstance().displayImage(comment.getMemberPhoto(), cardCommentAvator, XietongApplication.userLogoDisplayImgOption);

        TextView tvCardCommentUserName = (TextView) ViewHolder.get(convertView, R.id.tv_card_comment_user_name);
        tvCardCommentUserName.setText(comment.getMemberName());

        TextView tvCardCommentContent = (TextView) ViewHolder.get(convertView, R.id.tv_card_comment_content);
        tvCardCommentContent.setText(comment.getCommentContent());

        TextView tvCardCommentTime = (TextView) ViewHolder.get(convertView, R.id.tv_card_comment_time);
        tvCardCommentTime.setText(comment.getCommentTime());

        LinearLayout linearCardCommentDel = (LinearLayout) ViewHolder.get(convertView, R.id.linear_card_comment_del);

        // The control shows only when the comment belongs to the current user and edit mode is on;
        // every other case hides it. Each branch sets visibility because recycled rows keep their
        // old state.
        if (XietongApplication.getAppImp().getUserId().equals(comment.getMemberId())) {
            if (isEditFlag) {
                linearCardCommentDel.setVisibility(View.VISIBLE);
            } else {
                linearCardCommentDel.setVisibility(View.GONE);
            }
        } else {
            linearCardCommentDel.setVisibility(View.GONE);
        }
        // Attached on every bind. The listener captures this row's position and comment, so a
        // recycled view never acts on its previous item.
        linearCardCommentDel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HintDialog(mContext, "确定要删除评论吗?", true).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        delComment(position, comment.getKeyId());
                    }
                });
            }
        }, null));
        return convertView;
    }

    /**
     * 将待删除评论的id放入公共参数
     */
    private void delComment(final int position, String id) {
        // Map put semantics replace any value already stored under "id" in the returned map.
        XietongApplication.getAppImp().getParams().put("id", id);
    }

    /**
     * Stores an optional listener for comment deletes.
     */
    public void setOnDeleteCommentListener(OnDeleteCommentListener onDeleteCommentListener) {
        this.onDeleteCommentListener = onDeleteCommentListener;
    }

    /**
     * Carries the position of the deleted comment.
     */
    public interface OnDeleteCommentListener {
        public void onDeleteComment(int position);
    }
}
