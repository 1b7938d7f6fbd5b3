/*
 * Shows an attachment's pictures as square grid cells sized so four fit across the screen width.
 * Each image is loaded from a URL built from the token's business URL and the file id. Tapping a
 * cell opens PictureShowDialog with a one-item list holding that image's URL.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.ArrayList;
import java.util.List;

public class CardApplyTraceImageListAdapter extends MyBaseAdapter<FileEntity> {

    /**
     * Source of the business URL used to build every image address.
     */
    private String loginTokenInfo;


    public CardApplyTraceImageListAdapter(Context context, String loginTokenInfo) {
        super(context);

        this.loginTokenInfo = loginTokenInfo;


    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        MyCardImgViewHolder holder;
        if (view == null) {
            holder = new MyCardImgViewHolder();
            view = mInflater.inflate(R.layout.img_item, null);
            holder.iv_card_img = (ImageView) view.findViewById(R.id.iv_card_img);

            view.setTag(holder);
        } else {
            holder = (MyCardImgViewHolder) view.getTag();
        }

        FileEntity cardImgEntity = getItem(position);

        //每行4张图片，按屏幕宽度减去间距计算边长
        int gridCellSize = (DisplayUtil.widthPixels - DisplayUtil.dip2px(mContext, DisplayUtil.getDimen(mContext, com.cytalin.instantmessage.library.R.dimen.DIMEN_10DP) * 4) - DisplayUtil.dip2px(mContext, 25.0F)) / 4;

        BitmapUtil.showImgage(CardRequestApi.getCardAttachmentImg(XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), cardImgEntity.getFileId()), XietongApplication.cardImgDisplayImgOption, view, holder.iv_card_img, gridCellSize, true);
        // Setting equal width and height keeps every grid cell square at the computed size.
        view.setLayoutParams(new AbsListView.LayoutParams(gridCellSize, gridCellSize));
        holder.iv_card_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<FileEntity> pars = new ArrayList<>();

                // A new entity carries only the show path, with the same URL used for the
                // thumbnail; index 0 selects it as the dialog's starting item.
                FileEntity tempFileEntity = new FileEntity();
                tempFileEntity.setShowPath(CardRequestApi.getCardAttachmentImg(XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), cardImgEntity.getFileId()));
                pars.add(tempFileEntity);
                new PictureShowDialog(mContext, pars, false, 0).tipShow();
            }
        });

        return view;
    }

    /**
     * Holds the image view of one inflated cell so it is found once and reused through the view's
     * tag.
     */
    private class MyCardImgViewHolder {
        ImageView iv_card_img;
    }

}
