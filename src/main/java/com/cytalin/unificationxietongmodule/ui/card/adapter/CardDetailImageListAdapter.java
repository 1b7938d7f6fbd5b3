/*
 * Shows a card's attached images in a RecyclerView, each loaded from a URL built from the
 * token-resolved business URL and the file id. Each image is sized to a third of the remaining
 * screen width. Taps go to the base adapter's item click listener with the image view and
 * position.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

/**
 * 图片
 *
 */
public class CardDetailImageListAdapter extends BaseRecyclerViewAdapter<FileEntity> {

    private String loginTokenInfo;

    public CardDetailImageListAdapter(Context context, String loginTokenInfo) {
        super(context);
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public MyCardImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCardImgViewHolder(mInflater.inflate(R.layout.img_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyCardImgViewHolder currentHodler = (MyCardImgViewHolder) holder;
        FileEntity fileEntity = getItem(position);

        //设置图片的大小
        int imgWidth = (DisplayUtil.widthPixels - DisplayUtil.dip2px(mContext, 30) - DisplayUtil.dip2px(mContext, 50)) / 3;
        // imgWidth subtracts 30dp and 50dp from the screen width and splits the rest in three,
        // with integer division dropping any remainder. For example, on a 1080 px screen where
        // those margins come to 90 and 150 px, each image is (1080 - 90 - 150) / 3 = 280 px wide.
        // That width is passed to showImgage with the card image display options.
        BitmapUtil.showImgage(CardRequestApi.getCardAttachmentImg(XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), fileEntity.getFileId()), XietongApplication.cardImgDisplayImgOption, currentHodler.iv_card_img, currentHodler.iv_card_img, imgWidth, true);

        currentHodler.iv_card_img.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, so with none set a tap does nothing. The position
                // passed is the one captured when this holder was bound.
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(currentHodler.iv_card_img, position);
                }
            }
        }, null));

    }

    private class MyCardImgViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_card_img;

        MyCardImgViewHolder(View itemView) {
            super(itemView);
            iv_card_img = itemView.findViewById(R.id.iv_card_img);
        }
    }

}
