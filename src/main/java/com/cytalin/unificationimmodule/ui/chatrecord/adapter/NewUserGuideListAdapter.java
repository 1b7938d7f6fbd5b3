/*
 * Binds new-user guide rows from item maps holding a messageTitle and a JSON messageBody, reusing
 * a view holder stored in the tag of recycled rows. The body supplies a link label, an optional
 * image URL and the keys for a help page resolved on the device. A click resolves that page
 * through H5ViewUtils and opens it in MyWebViewActivity, or shows a toast when nothing resolves.
 * The title and divider are set after the try block, so they are updated even when the body text
 * fails to parse as JSON.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新用户指引适配类
 *
 */
public class NewUserGuideListAdapter extends MyBaseAdapter<Map<String, String>> {
    private String helpUrl;

    public NewUserGuideListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        NewUserGuideHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.newuser_guide_item_layout, null);
            holder = new NewUserGuideHolder();
            holder.tv_newuser_guide_title = (TextView) view.findViewById(R.id.tv_newuser_guide_title);
            holder.tv_newuser_guide_option = (TextView) view.findViewById(R.id.tv_newuser_guide_option);
            holder.iv_newuser_guide_img = (ImageView) view.findViewById(R.id.iv_newuser_guide_img);
            holder.view_line_newuser_guide = view.findViewById(R.id.view_line_newuser_guide);
            view.setTag(holder);
        } else {
            holder = (NewUserGuideHolder) view.getTag();
        }

        final Map<String, String> messageMap = getItem(position);
        String message = messageMap.get("messageBody");

        try {
            final JSONObject messageJsonObject = new JSONObject(message);
            holder.tv_newuser_guide_option.setText(messageJsonObject.optString("urlTitle"));
            String imgPhoto = messageJsonObject.optString("imgPhoto");
            if (!StringUtils.isBlank(imgPhoto)) {
                holder.iv_newuser_guide_img.setVisibility(View.VISIBLE);
                // No completion callback is passed, so the image keeps whatever size the layout
                // gives it.
                ImageLoader.getInstance().displayImage(imgPhoto, holder.iv_newuser_guide_img, ImApplication.imgDisplayImgOption);
            } else {
                holder.iv_newuser_guide_img.setVisibility(View.GONE);
            }

            view.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The page base is resolved from the body's localKey and localUrl only when
                    // the row is clicked.
                    String localurl = H5ViewUtils.getH5LocalUrl(messageJsonObject.optString("localKey"), messageJsonObject.optString("localUrl"));
                    if (!StringUtils.isBlank(localurl)) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("showNativeActionbar", "1");
                        // helpCode is appended after a slash, so a missing helpCode (optString
                        // gives "") leaves the URL ending in a bare slash.
                        intent.putExtra("url", localurl + "/" + messageJsonObject.optString("helpCode"));
                        intent.putExtra("tokenFlag", "0");
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(mContext, "暂无连接");
                    }
                }
            }, null));
        } catch (JSONException e) {
            // A parse failure skips the label, image and listener for this bind, but not the title
            // and divider set below.
            e.printStackTrace();
        }

        holder.tv_newuser_guide_title.setText(messageMap.get("messageTitle"));

        // Hides the divider on the last row only: with 5 items, position 4 hides it and positions
        // 0 to 3 show it; both branches are needed because rows are recycled.
        if (position == getCount() - 1) {
            holder.view_line_newuser_guide.setVisibility(View.GONE);
        } else {
            holder.view_line_newuser_guide.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    private static class NewUserGuideHolder {
        TextView tv_newuser_guide_title;
        TextView tv_newuser_guide_option;
        ImageView iv_newuser_guide_img;
        View view_line_newuser_guide;
    }
}
