/*
 * Shows business records from an AI chat card as selectable rows and, when a row is tapped, opens
 * the matching business page in an in-app web view. Each row reads its display fields from the
 * item's content map. A checkbox, visible only while selection mode is on, keeps at most one item
 * selected, matched by the businessId inside args. A tap on the row body serializes the item to
 * JSON and turns its args and link into a request body. It then switches login context to the
 * record's creating enterprise, asks the business server for page details, and launches the web
 * view with the resolved URL.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

public class AiLBusinessistAdapter extends MyBaseAdapter<Map<String, Object>> {

    /**
     * Holds the one selected item, or null when none. It is compared by args.businessId rather
     * than by identity, and callers read it through getSelectItem.
     */
    private Map<String, Object> selectItem;

    /**
     * Whether the selection checkboxes are visible; it changes only through showSelectUi.
     */
    private boolean showFlag = false;
    private  NewImChatMessageEntity message;
    /**
     * Supplies the creating enterprise id used to pick the login context before the business
     * request.
     */
    private  NewImRecord record;
    public AiLBusinessistAdapter(Context context ,NewImRecord record,  NewImChatMessageEntity message) {
        super(context);
        this.record = record;
        this.message = message ;
    }

    private void setSelectedItem(Map<String, Object> item) {
        this.selectItem = item;
    }

    public Map<String, Object> getSelectItem() {
        return selectItem;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated per position, so every view attribute below is set from scratch.
        convertView = mInflater.inflate(R.layout.ai_business_item_layout, null);
        LinearLayout businssLayout = convertView.findViewById(R.id.linear_business_info);
        TextView reportContentText = convertView.findViewById(R.id.tv_report_content_value);
        TextView creatInfoText = convertView.findViewById(R.id.tv_business_info);
        View lineView = convertView.findViewById(R.id.view_line);
        ImageView selectImg = convertView.findViewById(R.id.iv_selected);
        Map<String, Object> item = getItem(position);
        // The display fields live in the nested content map; when it is absent, both text views
        // are cleared.
        Map<String, Object> bussinesMap = (Map<String, Object>) item.get("content");
        if (bussinesMap != null) {
            reportContentText.setText(StringUtils.nullToString(bussinesMap.get("keyword")));

            // The creation date string is reformatted to the yyyy-MM-dd pattern before being
            // joined, after fixed labels, with the creator name.
            creatInfoText.setText("创建人:" + bussinesMap.get("identityName") + ",创建时间:" + CalendarUtil.StringFormat(StringUtils.nullToString(bussinesMap.get("createDate")), "yyyy-MM-dd"));

        } else {
            reportContentText.setText("");
            creatInfoText.setText("");
        }

        // The divider goes under every row but the last; with two items, only position 0 shows it.
        if (position != getCount() - 1) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }

        // The checked image is recolored with the theme value stored under colorRes.primary; the
        // unchecked image keeps its own colors.
        if (isSelected(item)) {
            selectImg.setImageResource(com.cytalin.instantmessage.library.R.drawable.check_true);
            ViewUtils.changeImgColor(selectImg, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        } else {
            selectImg.setImageResource(com.cytalin.instantmessage.library.R.drawable.check_false);
        }
        if (showFlag) {
            selectImg.setVisibility(View.VISIBLE);
        } else {
            selectImg.setVisibility(View.GONE);
        }
        // Tapping the checkbox clears the selection if this item is the selected one, and
        // otherwise replaces any earlier choice, so at most one item is ever selected.
        // notifyDataSetChanged then redraws every row, so the previously checked row loses its
        // mark.
        selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelected(item)) {
                    setSelectedItem(null);
                } else {
                    setSelectedItem(item);
                }
                notifyDataSetChanged();
            }
        });

        // The item is converted to JSON through Gson so that its nested maps become JSONObjects,
        // which openCustomBusiness can read with optJSONObject. A row tap is always handled as
        // type 1001.
        businssLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    openCustomBusiness(message ,"1001" ,new JSONObject(new Gson().toJson(item)));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        return convertView;
    }

    /**
     * Two items match when both have non-empty args maps with equal businessId values. With no
     * selection, or with missing or empty args, the result is false.
     */
    private boolean isSelected(Map<String, Object> item) {
        Map<String, Object> bizIdMap = (Map<String, Object>) item.get("args");
        if (selectItem == null || selectItem.isEmpty() || bizIdMap == null
                || bizIdMap.isEmpty()) {
            return false;
        }
        Map<String, Object> selectIdMap = (Map<String, Object>) selectItem.get("args");
        if (selectIdMap == null || selectIdMap.isEmpty()) {
            return false;
        }
        return selectIdMap.get("businessId").equals(bizIdMap.get("businessId"));
    }

    /**
     * Builds the request body for openTargetView from the card JSON. For type 1000 the params come
     * from body.value: its args first, then link.styleForDetail merged over them, with
     * linkResourceCode taken from styleForDetail. For 1001 they come from top-level args, then
     * link merged over them, with linkResourceCode taken from link. Later putAll calls overwrite
     * earlier keys, so a key found in both keeps the link value. Any other type, or a missing
     * link, opens nothing.
     */
    private void openCustomBusiness(NewImChatMessageEntity message, String recommendType, JSONObject newImCardInfoObj) {
        Map<String, String> jsonMap = new LinkedMap();
        //1000 应用列表，参数取自 body.value
        if ("1000".equals(recommendType)) {
            JSONObject bodyArr = newImCardInfoObj.optJSONObject("body");
            if (bodyArr != null) {
                JSONObject appIdArr = bodyArr.optJSONObject("value");
                if (appIdArr != null) {
                    jsonMap.putAll(new Gson().fromJson(appIdArr.optJSONObject("args").toString(), Map.class));
                    JSONObject link = appIdArr.optJSONObject("link");
                    if (link != null) {
                        Map extraInfoUrlMap =new LinkedMap();
                        JSONObject styleForDetail = link.optJSONObject("styleForDetail");
                        if (styleForDetail != null) {

                            extraInfoUrlMap.put("linkResourceCode", styleForDetail.optString("linkResourceCode"));
                            jsonMap.putAll(new Gson().fromJson(styleForDetail.toString(), Map.class));
                        }
                        // The merged parameters travel as a single JSON string under the
                        // businessVariablesJson key.
                        extraInfoUrlMap.put("businessVariablesJson", new Gson().toJson(jsonMap));
                        openTargetView(extraInfoUrlMap);
                    }
                }
            }
        } else if ("1001".equals(recommendType)) {
            //1001自定义应用是取链接
            JSONObject args = newImCardInfoObj.optJSONObject("args");
            if (args != null) {
                jsonMap.putAll(new Gson().fromJson(args.toString(), Map.class));
            }
            JSONObject link = newImCardInfoObj.optJSONObject("link");
            if (link != null) {
                // Example: args {businessId: b1} and link {linkResourceCode: r1, page: p} give a
                // businessVariablesJson holding all three keys, and a linkResourceCode of r1.
                jsonMap.putAll(new Gson().fromJson(link.toString(), Map.class));
                Map extraInfoUrlMap =new LinkedMap();
                extraInfoUrlMap.put("businessVariablesJson", new Gson().toJson(jsonMap));
                extraInfoUrlMap.put("linkResourceCode", link.optString("linkResourceCode"));
                openTargetView(extraInfoUrlMap);
            }
        }
    }

    /**
     * Resolves a login context for the record's creating enterprise, then posts the two-key body
     * to the business server and opens the page it returns. The listener receives the login token
     * info; a blank value ends with the not-yet-available toast.
     */
    private void openTargetView(Map<String, String> jsonMap) {
        UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object obj) {
                String loginTokenInfo = StringUtils.nullToString(obj);
                if (!StringUtils.isBlank(loginTokenInfo)) {
                    Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
                    // The Authorization header is set to the token extracted from this
                    // enterprise's login token info.
                    headerMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                    // The request goes to the business base URL taken from the same login token
                    // info, with /basic appended.
                    ConfigServer configServer = new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            return ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic";
                        }
                    };
                    JSONObject object = new JSONObject(jsonMap);
                    CardRequestApi.getBussinessInfo(configServer, headerMap, object, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                        @Override
                        public void requestCallBack(BaseResponse<Map<String, String>, String> mapStringBaseResponse) {
                            // A null or invalid response ends here and nothing is shown.
                            if (mapStringBaseResponse != null && mapStringBaseResponse.isVaild()) {
                                Map<String, String> map = mapStringBaseResponse.getData();
                                if (map != null) {
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("showNativeActionbar", "0");

                                    // The local H5 URL resolved from h5LocalKey and h5LocalUrl is
                                    // preferred, and h5Url is used when that comes back blank. If
                                    // both are blank, a toast is shown instead of opening the
                                    // page.
                                    String h5LocalUrl = H5ViewUtils.getH5LocalUrl(map.get("h5LocalKey"), map.get("h5LocalUrl"));
                                    if (StringUtils.isBlank(h5LocalUrl)) {
                                        h5LocalUrl = map.get("h5Url");
                                    }
                                    if (!StringUtils.isBlank(h5LocalUrl)) {
                                        // #{token} is replaced with the URL-encoded token and
                                        // #{noToken} is stripped; both set tokenFlag to 1 for the
                                        // web view. The checks are exclusive, so a URL containing
                                        // #{token} has only that placeholder replaced.
                                        if (h5LocalUrl.contains("#{token}")) {
                                            h5LocalUrl = h5LocalUrl.replace("#{token}", Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                                            intent.putExtra("tokenFlag", "1");
                                        } else if (h5LocalUrl.contains("#{noToken}")) {
                                            h5LocalUrl = h5LocalUrl.replace("#{noToken}", "");
                                            intent.putExtra("tokenFlag", "1");
                                        }
                                        intent.putExtra("url", h5LocalUrl);
                                        mContext.startActivity(intent);
                                    } else {
                                        ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                                    }
                                } else {
                                    ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                                }
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                }
            }
        });
    }

    /**
     * Turns selection mode on or off and redraws all rows so the checkboxes appear or disappear.
     * The current selection is kept either way.
     */
    public void showSelectUi(boolean isEnable) {
        this.showFlag = isEnable;
        notifyDataSetChanged();
    }

    public boolean isShowFlag() {
        return showFlag;
    }
}
