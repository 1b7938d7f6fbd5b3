/*
 * Shows an organization tree inside a list, where each row is either a person (type "2") with an
 * avatar, name and add-friend button, or an organization whose children appear in a nested list
 * backed by a new instance of this same adapter. Nesting repeats once per level, because every
 * organization row hands its children to its own nested adapter, which binds them through
 * convertToView again. Row clicks travel upward through each level's nodeItemClickListener. The
 * add-friend button sends a friend application to the registry server and shows a loading dialog,
 * which the response callback hides.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.view.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class AddFriendinOrganAdapter extends MyBaseAdapter<OrganEntity> {


    /**
     * The one receiver for row clicks at this level; it may stay null, and every call site checks
     * for null before using it.
     */
    private NodeItemClickListener nodeItemClickListener;

    public AddFriendinOrganAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are looked up once per inflated row and cached in the tag. Recycled rows reuse the
        // holder, so the code below sets visibility and text on every bind instead of relying on a
        // fresh layout.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.addfriend_organ_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.id_treenode_icon);
            holder.label = convertView.findViewById(R.id.id_treenode_label);
            holder.iv_view = convertView.findViewById(R.id.tv_view);
            holder.tv_add_friend = convertView.findViewById(R.id.tv_add_friend);
            holder.linear_organ_children = convertView.findViewById(R.id.linear_organ_children);
            holder.listview_children = convertView.findViewById(R.id.listview_children);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrganEntity organEntity = getItem(position);
        // A new nested adapter is made on each bind and attached to the child list. Person rows
        // leave it empty; organization rows fill it below.
        final AddFriendinOrganAdapter adapter = new AddFriendinOrganAdapter(mContext);
        holder.listview_children.setAdapter(adapter);
        // The constant is on the left, so a null type does not throw and falls into the
        // organization branch.
        if ("2".equals(organEntity.getType())) {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.iv_view.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(organEntity.getPhoto()), holder.iv_view,
                    ImApplication.userLogoDisplayImgOption);

            holder.label.setText(organEntity.getUserName());
            holder.tv_add_friend.setVisibility(View.VISIBLE);
        } else {
            // The entity's own flag drives expansion. Expanded rows show the children container
            // with the down arrow. Collapsed rows use GONE, so the container takes no space, and
            // show the up arrow.
            if (organEntity.isExpand()) {
                holder.icon.setImageResource(R.drawable.down);
                holder.linear_organ_children.setVisibility(View.VISIBLE);
            } else {
                holder.linear_organ_children.setVisibility(View.GONE);
                holder.icon.setImageResource(R.drawable.up);
            }
            holder.icon.setVisibility(View.VISIBLE);
            holder.iv_view.setVisibility(View.GONE);
            holder.tv_add_friend.setVisibility(View.GONE);
            holder.label.setText(organEntity.getOrganName());
            // Filling the nested adapter makes its list call convertToView for each child, so a
            // child organization builds its own nested adapter in turn.
            adapter.clear();
            adapter.addData(organEntity.getChildrenList());
        }
        // The listener is set on every bind, even when the button is hidden. A recycled row's
        // button therefore always acts on the entity now shown, not on an earlier one.
        holder.tv_add_friend.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addfriend(organEntity);
            }
        }, null));
        // Only type "1" rows report a tap on the row itself; person rows and any other type ignore
        // it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(organEntity.getType())) {
                if (nodeItemClickListener != null) {
                    nodeItemClickListener.itemClick(organEntity);
                }
                }
            }
        });
        // Clicks from deeper rows pass up one level at a time, and each level checks its own
        // entity before forwarding. Example: top organization A holds B, which holds C. A tap on C
        // calls the listener set while binding B, which checks B. That forwards to the listener
        // set while binding A, which checks A. C reaches the outer listener only if C, B and A are
        // all type "1", and the entity delivered is always C.
        adapter.setNodeItemClickListener(new NodeItemClickListener() {
            @Override
            public void itemClick(OrganEntity entity) {
                if ("1".equals(organEntity.getType())) {
                    if (nodeItemClickListener != null) {
                        nodeItemClickListener.itemClick(entity);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Builds the request body from a fixed apply-reason text and the person's user id, then shows
     * the loading dialog. It posts the body with the app's shared headers. The server URL is read
     * from ApiApplication when the request asks for it.
     */
    private void addfriend(OrganEntity organEntity) {
        Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
        Map<String, Object> map = new LinkedMap();
        map.put("applyReason", "申请添加好友");
        map.put("friendUserId", organEntity.getUserId());
        JSONObject jsonObject = new JSONObject(map);
        UIHelper.showDialogForLoading(mContext, "", false);
        ImContactRequestApi.addFriendApply(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, headerMap, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                onfriendsuccess(response);
            }
        });
    }

    /**
     * The dialog is hidden before the response is checked, so a null response still clears it. A
     * success toast appears only for a valid response; invalid ones end with no message. The cast
     * requires the adapter to be built with an Activity context.
     */
    private void onfriendsuccess(BaseResponse response) {
        UIHelper.hideDialogForLoading();
        if (response == null) {
            return;
        }
        if (response.isVaild()) {
            ToastUtil.showToast((Activity) mContext, "申请添加成功");
        }
    }


    private final class ViewHolder {
        TextView label;
        ImageView icon;
        ImageView iv_view;
        ListViewForScrollView listview_children;
        LinearLayout linear_organ_children;
        TextView tv_add_friend;
    }

    public interface OnGroupSendListener {
        public void send(String idss);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding from this level.
     */
    public void setNodeItemClickListener(NodeItemClickListener nodeItemClickListener) {
        this.nodeItemClickListener = nodeItemClickListener;
    }

    public interface NodeItemClickListener {
        void itemClick(OrganEntity organEntity);
    }
}
