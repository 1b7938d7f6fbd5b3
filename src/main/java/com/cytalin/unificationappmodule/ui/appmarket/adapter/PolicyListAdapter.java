/*
 * Lists policy publications with a title, a publisher and a cover image, recycling rows through a
 * holder kept in the view tag. The cover path comes from the "bulletin_cover" key of the entity's
 * extendsJson when that string is a JSON object. It is joined to a business base URL that the app
 * derives from the login token info passed at construction.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.PolicyEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class PolicyListAdapter extends MyBaseAdapter<PolicyEntity> {
    /**
     * Sent to getLoginTokenInfoBusinessUrl on every bind to get the base URL for cover images.
     */
    private String loginTokenInfo;

    public PolicyListAdapter(Context context, String loginTokenInfo) {
        super(context);
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        BussinessHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.policy_list_item_layout, null);
            holder = new BussinessHolder();
            holder.tv_policy_title = (TextView) convertView.findViewById(R.id.tv_policy_title);
            holder.tv_policy_resource = (TextView) convertView.findViewById(R.id.tv_policy_resource);
            holder.iv_policy_img = (ImageView) convertView.findViewById(R.id.iv_policy_img);
            convertView.setTag(holder);
        } else {
            holder = (BussinessHolder) convertView.getTag();
        }
        PolicyEntity policyEntity = getItem(position);
        holder.tv_policy_title.setText(policyEntity.getPublishTitle());
        holder.tv_policy_resource.setText(policyEntity.getPublishUser());
        String extendsJson = policyEntity.getExtendsJson();
        JsonValidator validator = new JsonValidator();
        // The image path stays empty when extendsJson is empty, is not a JSON object, or fails to
        // parse. optString also returns "" when the key is missing, so the image request below
        // still runs with an empty path.
        String imgUrl = "";
        if (!StringUtils.isEmpty(extendsJson) && validator.isJsonObject(extendsJson)) {
            try {
                imgUrl = new JSONObject(extendsJson).optString("bulletin_cover");
            } catch (Exception e) {
                imgUrl = "";
            }
        }
        // The base URL is looked up again for every row rather than cached.
        String baseUrl = UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
        String url = ApplicationRequestApi.getAppIconUrl(baseUrl, imgUrl);
        ImageLoader.getInstance().displayImage(url, holder.iv_policy_img, UnificationAppModuleApplication.appHomeDisplayImgOption);
        return convertView;
    }


    private static final class BussinessHolder {
        TextView tv_policy_title;
        TextView tv_policy_resource;
        ImageView iv_policy_img;
    }
}
