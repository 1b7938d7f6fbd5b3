/*
 * Renders an organization tree for adding friends. Each row is either a person (type "2"), shown
 * with an avatar and an add-friend button, or a unit, whose children appear in a nested
 * AddFriendinOrganAdapter inside the row. Unit rows of type "1" report clicks to the
 * NodeItemClickListener, and each nested adapter passes its own node clicks up the same chain, so
 * the outer caller gets the clicked OrganEntity at any depth. Tapping add-friend posts a friend
 * application through ImContactRequestApi and shows a loading dialog until the reply arrives; a
 * valid reply also shows a toast.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.UIHelper;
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
     * Receives node clicks from this level and from every nested level; while it is null, clicks
     * are dropped.
     */
    private NodeItemClickListener nodeItemClickListener;

    public AddFriendinOrganAdapter(Context context) {
        super(context);
    }


    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        // The holder is created once per inflated row and kept as the view's tag, so recycled rows
        // skip the findViewById lookups.
        ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.addfriend_organ_list_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.id_treenode_icon);
            holder.label = (TextView) view.findViewById(R.id.id_treenode_label);
            holder.iv_view = (ImageView) view.findViewById(R.id.tv_view);
            holder.tv_add_friend = (TextView) view.findViewById(R.id.tv_add_friend);
            holder.linear_organ_children = (LinearLayout) view.findViewById(R.id.linear_organ_children);
            holder.listview_children = (ListViewForScrollView) view.findViewById(R.id.listview_children);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final OrganEntity organEntity = this.getItem(position);
        // A fresh child adapter is built on every bind, so a recycled row never keeps the children
        // of the node it showed before. For person rows it stays empty.
        final AddFriendinOrganAdapter organAdapter = new AddFriendinOrganAdapter(mContext);
        holder.listview_children.setAdapter(organAdapter);
        // Person rows make the expand icon INVISIBLE rather than GONE, so the icon keeps its space
        // and labels line up with unit rows.
        if ("2".equals(organEntity.getType())) {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.iv_view.setVisibility(View.VISIBLE);
            ImageLoader.getInstance()
                    .displayImage(UserInfoUtils.getAvatarUrl(organEntity.getPhoto()), holder.iv_view,
                            ImApplication.userLogoDisplayImgOption);
            holder.label.setText(organEntity.getUserName());
            holder.tv_add_friend.setVisibility(View.VISIBLE);
        } else {
            // The expand flag picks the arrow drawable and decides whether the children container
            // is shown; the children are loaded into the nested adapter either way.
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
            organAdapter.clear();
            organAdapter.addData(organEntity.getChildrenList());
        }
        // The add-friend listener is set on every row, but only person rows can fire it, because
        // the button is GONE on unit rows.
        holder.tv_add_friend.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addfriend(organEntity);
            }
        }, null));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type "1" rows report their own clicks, so tapping a person row does nothing
                // here.
                if ("1".equals(organEntity.getType())) {
                    if (nodeItemClickListener != null) {
                        nodeItemClickListener.itemClick(organEntity);
                    }
                }
            }
        });
        // A child click is passed up only if this row's own node is type "1", and the child's item
        // is what gets passed. For units A > B > C, tapping C makes the adapter inside B's row
        // report C, B's row checks B and forwards C, A's row checks A and forwards C to the outer
        // listener.
        organAdapter.setNodeItemClickListener(new NodeItemClickListener() {
            @Override
            public void itemClick(OrganEntity item) {
                if ("1".equals(organEntity.getType())) {
                    if (nodeItemClickListener != null) {
                        nodeItemClickListener.itemClick(item);
                    }
                }
            }
        });
        return view;
    }

    private final class ViewHolder {
        TextView label, tv_add_friend;
        ImageView icon, iv_view;
        LinearLayout linear_organ_children;
        ListViewForScrollView listview_children;
    }

    /**
     * Builds the JSON body from a fixed apply-reason text and the target's userId; LinkedMap keeps
     * the keys in insertion order.
     */
    private void addfriend(OrganEntity organEntity) {
        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        Map<String, Object> param = new LinkedMap();
        param.put("applyReason", "申请添加好友");
        param.put("friendUserId", organEntity.getUserId());
        JSONObject jsonObject = new JSONObject(param);
        UIHelper.showDialogForLoading(mContext, "", false);
        // The server URL is supplied through ConfigServer, which reads the registry server URL
        // from ApiApplication when asked.
        ImContactRequestApi.addFriendApply(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, headers, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse listInfo) {
                onfriendsuccess(listInfo);
            }
        });
    }

    /**
     * The loading dialog is hidden on every reply, including null or invalid ones. Only a valid
     * reply shows the toast, and that step casts the context to Activity.
     */
    private void onfriendsuccess(BaseResponse listInfo) {
        UIHelper.hideDialogForLoading();
        if (null != listInfo && listInfo.isVaild()) {
            ToastUtil.showToast((Activity) mContext, "申请添加成功");
        }
    }

    public interface OnGroupSendListener {
        public void send(String value);
    }

    public interface NodeItemClickListener {
        public void itemClick(OrganEntity item);
    }

    /**
     * The nested adapters also use this setter to chain their clicks to the enclosing row.
     */
    public void setNodeItemClickListener(NodeItemClickListener nodeItemClickListener) {
        this.nodeItemClickListener = nodeItemClickListener;
    }
}
