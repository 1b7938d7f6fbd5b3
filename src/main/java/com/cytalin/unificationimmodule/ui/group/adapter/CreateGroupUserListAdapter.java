/*
 * Fills a grid of group members in which two sentinel items, whose "userName" is "deleteUser" or
 * "addUser", act as action tiles. Ordinary items show a name and avatar. The delete tile copies
 * the real members into a list and opens CreateGroupDeleteUserActivity for result. Unless the
 * login token marks a personal-center account, the add tile first switches to enterpriseId and
 * then loads that enterprise's config, using the token returned by the switch. It caches the
 * config and opens a web selector with the current members and a size limit. Both tiles start
 * their activity with request code 1000, so the hosting activity must be an Activity that handles
 * that result; setEnterpriseId must be called before the add tile is tapped.
 */
package com.cytalin.unificationimmodule.ui.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.dialog.NoEnterpriseDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class CreateGroupUserListAdapter extends MyBaseAdapter<Map<String, String>> {
    /**
     * Enterprise switched to and configured when the add tile is tapped; set through
     * setEnterpriseId.
     */
    private String enterpriseId;

    public CreateGroupUserListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.grid, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_name);

            // The holder is stored on the view so that recycled views skip the lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, String> item = getItem(position);
        String userName = item.get("userName");
        // Sentinel items are matched by their userName value, so a real member with one of these
        // names would be drawn as a tile.
        if ("deleteUser".equals(userName)) {
            // The name and avatar are cleared because a recycled view may still show a member.
            holder.textView.setText("");
            holder.imageView.setVisibility(View.GONE);
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.iv_add.setVisibility(View.GONE);

            holder.iv_del.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<Map<String, String>> userList = new ArrayList<>();
                    for (Map<String, String> item : list) {
                        // Only real members are copied, each reduced to identityId, userId and
                        // userName in a new map. For [A, B, addUser, deleteUser] the list is [A,
                        // B].
                        if (!"deleteUser".equals(item.get("userName")) && !"addUser".equals(item.get("userName"))) {
                            Map<String, String> user = new LinkedMap();
                            user.put("identityId", item.get("identityId"));
                            user.put("userId", item.get("userId"));
                            user.put("userName", item.get("userName"));
                            userList.add(user);
                        }
                    }

                    Intent intent = StartActivityTools.getActivityIntent(mContext, "CreateGroupDeleteUserActivity");
                    // The list is passed as a Serializable extra; it is an ArrayList of LinkedMap
                    // instances.
                    intent.putExtra("userList", (Serializable) userList);
                    ((Activity) mContext).startActivityForResult(intent, 1000);
                }
            }, null));

        } else if ("addUser".equals(userName)) {
            holder.textView.setText("");
            holder.imageView.setVisibility(View.GONE);
            holder.iv_del.setVisibility(View.GONE);
            holder.iv_add.setVisibility(View.VISIBLE);

            holder.iv_add.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the text "true" (ignoring case) counts as a personal-center account; a
                    // missing value becomes false.
                    boolean personalCenter = Boolean.parseBoolean(StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoValue("", "personalCenter")));
                    if (personalCenter) {
                        // A personal-center account gets a notice that it has no unit yet, and no
                        // selector opens.
                        new NoEnterpriseDialog(mContext, "暂无人员可选择", "当前您还没有单位，有单位后，您可以添加单位成员进行群聊").tipShow();
                    } else {
                        // The switch must finish first, because its result token is passed to the
                        // config request.
                        UserInfoUtils.switchEnterprise(enterpriseId, new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object loginTokenInfo) {
                                // The listener's result is used as the login token string for
                                // every later step.
                                String tokenInfo = (String) loginTokenInfo;


                                UserInfoUtils.getEnterpriseConfig(tokenInfo, enterpriseId, new UserInfoUtils.UserInfoUtilsListener() {

                                    @Override
                                    public void infoUtilsListener(Object object) {
                                        BaseResponse response = (BaseResponse) object;
                                        // A null config response ends the flow without opening
                                        // anything.
                                        if (response != null) {
                                            //将企业配置信息保存到本地
                                            ShareInfo.newInstance(mContext).put("enterpriseConfig_" + enterpriseId, new Gson().toJson(response.getData()));

                                            // The current members become the selector's
                                            // preselected list, built the same way as for the
                                            // delete tile.
                                            List<Map<String, String>> selectedList = new ArrayList<>();
                                            for (Map<String, String> item : list) {
                                                if (!"deleteUser".equals(item.get("userName")) && !"addUser".equals(item.get("userName"))) {
                                                    Map<String, String> user = new LinkedMap();
                                                    user.put("identityId", item.get("identityId"));
                                                    user.put("userId", item.get("userId"));
                                                    user.put("userName", item.get("userName"));
                                                    selectedList.add(user);
                                                }
                                            }

                                            List<Map<String, String>> disabledList = new ArrayList<>();
                                            //当前登录用户
                                            Map<String, String> disabledUser0 = new LinkedMap();
                                            disabledUser0.put("identityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(tokenInfo));
                                            disabledUser0.put("userId", ImApplication.getAppImp().getUserId());
                                            disabledUser0.put("userName", ImApplication.getAppImp().getLoginTokenInfoRealName(tokenInfo));
                                            disabledList.add(disabledUser0);

                                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");

                                            // The selector is a local H5 page inside the
                                            // "pitayaMobile" bundle.
                                            String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/shareInnerSelectView");


                                            // The limit is read back from the config just saved.
                                            // If the key is absent the result may be null, and
                                            // it is then sent as 0, like a large limit.
                                            Integer groupChatNumLimit = ImApplication.getAppImp().parseJson(ShareInfo.newInstance(mContext).getString("enterpriseConfig_"
                                                    + enterpriseId), "groupChatNumLimit", Integer.class);

                                            // Examples: a limit of 200 is sent as "200", 998 stays
                                            // 998, and 999 or more becomes 0.
                                            if (groupChatNumLimit == null || groupChatNumLimit >= 999) {
                                                groupChatNumLimit = 0;
                                            }

                                            // A blank local URL means the selector is never
                                            // launched.
                                            if (!StringUtils.isBlank(url)) {
                                                intent.putExtra("loginTokenInfo", tokenInfo);
                                                intent.putExtra("url", url);
                                                intent.putExtra("showNativeActionbar", "0");
                                                // The web view receives the switched token, together
                                                // with string flags that hide the native action bar
                                                // and mark the token.
                                                intent.putExtra("tokenFlag", "1");

                                                Map<String, Object> paramters = new LinkedMap();
                                                paramters.put("selectedList", selectedList);
                                                paramters.put("disabledList", new ArrayList<>());
                                                paramters.put("popType", "selectUser");
                                                // maxSelect is sent as a string, e.g. "200" or "0".
                                                paramters.put("maxSelect", groupChatNumLimit + "");
                                                intent.putExtra("params", new Gson().toJson(paramters));

                                                // Tags the later selection result as adding users to
                                                // the group.
                                                intent.putExtra("eventType", "group_add_user");

                                                ((Activity) mContext).startActivityForResult(intent, 1000);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }, null));
        } else {
            // The visibility of each view is reset because a recycled view may have been an action
            // tile.
            holder.imageView.setVisibility(View.VISIBLE);
            holder.iv_del.setVisibility(View.GONE);
            holder.iv_add.setVisibility(View.GONE);
            holder.textView.setText(item.get("userName"));
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(item.get("userId")), holder.imageView, ImApplication.userLogoDisplayImgOption);
        }

        return convertView;
    }

    /**
     * Must be set before the add tile is tapped, since both the enterprise switch and the config
     * cache key use it.
     */
    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    /**
     * Holds the views found when a grid cell is first inflated.
     */
    private static class ViewHolder {
        TextView textView;
        ImageView badgeDeleteView;
        ImageView imageView;
        ImageView iv_add, iv_del;
    }
}
