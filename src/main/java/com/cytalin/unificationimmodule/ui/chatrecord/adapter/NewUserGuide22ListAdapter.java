/*
 * Binds new-user guide rows whose item maps carry a messageTitle and a JSON messageBody, keeping a
 * view holder in the row's tag so recycled rows skip the findViewById lookups. convertToView
 * parses the body, fills the title and a link label, and loads an optional image whose height is
 * fitted to the bitmap's aspect ratio once loading completes. It also installs a click handler
 * that opens MyWebViewActivity. The page opens only when both the body's h5Url and the helpUrl
 * given through setHelpUrl are non-blank; otherwise the click shows a toast.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 新用户指引适配类
 *
 */
public class NewUserGuide22ListAdapter extends MyBaseAdapter<Map<String, String>> {
    /**
     * Base address put in front of each item's h5Url on click; it stays null until setHelpUrl is
     * called, and until then every click takes the toast branch.
     */
    private String helpUrl;

    public NewUserGuide22ListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        // Declared final so the image-loading callback, which runs after convertToView has
        // returned, can reach the same holder.
        final NewUserGuideHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.newuser_guide22_item_layout, null);
            holder = new NewUserGuideHolder();
            holder.tv_newuser_guide_title = (TextView) view.findViewById(R.id.tv_newuser_guide_title);
            holder.tv_newuser_guide_content = (TextView) view.findViewById(R.id.tv_newuser_guide_content);
            holder.tv_newuser_guide_option = (TextView) view.findViewById(R.id.tv_newuser_guide_option);
            holder.iv_newuser_guide_img = (ImageView) view.findViewById(R.id.iv_newuser_guide_img);
            holder.view_line_newuser_guide = view.findViewById(R.id.view_line_newuser_guide);
            view.setTag(holder);
        } else {
            holder = (NewUserGuideHolder) view.getTag();
        }

        // If the body cannot be parsed, the exception is caught below, and none of the title,
        // label, image or listener is set for this position.
        final Map<String, String> messageMap = getItem(position);
        final String message = messageMap.get("messageBody");
        try {
            final JSONObject messageJsonObject = new JSONObject(message);
            holder.tv_newuser_guide_title.setText(messageMap.get("messageTitle"));
            // optString yields an empty string for a missing key, so an item without urlTitle
            // shows only the arrow suffix.
            holder.tv_newuser_guide_option.setText(messageJsonObject.optString("urlTitle") + " 》");
            String imgPhoto = messageJsonObject.optString("imgPhoto");
            if (!StringUtils.isBlank(imgPhoto)) {
                holder.iv_newuser_guide_img.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imgPhoto, holder.iv_newuser_guide_img, ImApplication.imgDisplayImgOption, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Aspect ratio as width over height; for example, an 800×400 bitmap gives
                        // 2.0.
                        double width = (double) bitmap.getWidth() / (double) bitmap.getHeight();

                        // The cast requires the image's direct parent in
                        // newuser_guide22_item_layout to be a LinearLayout; any other parent type
                        // throws ClassCastException here.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.iv_newuser_guide_img.getLayoutParams();
                        // The image is stretched to the screen width less the DIMEN_25DP margin,
                        // and its height follows the ratio minus 20 pixels: with a width of 1005
                        // and a ratio of 2.0, 1005 / 2.0 = 502.5, which is truncated to 502 and
                        // becomes 482.
                        layoutParams.width = DisplayUtil.widthPixels - mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_25DP);
                        layoutParams.height = ((int) ((layoutParams.width / width)) - 20);
                        holder.iv_newuser_guide_img.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } else {
                // GONE rather than INVISIBLE, so rows without a picture take no space; this also
                // matters for recycled rows that showed one before.
                holder.iv_newuser_guide_img.setVisibility(View.GONE);
            }

            // A new listener is attached on every bind, replacing the one a recycled view carried;
            // it closes over this position's parsed JSON and item map.
            view.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String h5Url = messageJsonObject.optString("h5Url");
                    if (!StringUtils.isBlank(h5Url) && !StringUtils.isBlank(helpUrl)) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("showNativeActionbar", "0");
                        // The page address is helpUrl with h5Url appended directly and no
                        // separator added, so any slash between them must come from one of the two
                        // values.
                        intent.putExtra("url", helpUrl + h5Url);
                        intent.putExtra("tokenFlag", "1");
                        // Collects the body's load settings plus the item's enterpriseId;
                        // LinkedMap keeps insertion order and implements Serializable, which is
                        // what makes the cast on the extra below valid.
                        Map<String, String> viewParams = new LinkedMap();
                        viewParams.put("appNo", messageJsonObject.optString("appNo"));
                        viewParams.put("loadType", messageJsonObject.optString("loadType"));
                        viewParams.put("h5LocalKey", messageJsonObject.optString("h5LocalKey"));
                        viewParams.put("h5LocalUrl", messageJsonObject.optString("h5LocalUrl"));
                        viewParams.put("loadPath", messageJsonObject.optString("loadPath"));
                        viewParams.put("enterpriseId", messageMap.get("enterpriseId"));
                        intent.putExtra("viewParams", (Serializable) viewParams);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(mContext, "暂无连接");
                    }
                }
            }, null));
        } catch (Exception e) {
        }

        return view;
    }

    /**
     * The value is read at click time, so calling this after rows are shown still affects clicks
     * on those rows.
     */
    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    /**
     * Holds the row's child views, looked up once per inflated row.
     */
    private static class NewUserGuideHolder {
        TextView tv_newuser_guide_title;
        TextView tv_newuser_guide_content;
        TextView tv_newuser_guide_option;
        ImageView iv_newuser_guide_img;
        View view_line_newuser_guide;
    }
}
