/*
 * Manages the user's contact groups as a list. Each row shows the group name, a delete button for
 * groups that have an id, and a drag handle. A long press on the handle stores the pressed group
 * in the static curDragGroup, which all instances share. While it is set, the matching row is
 * hidden so the list shows where the group was lifted. Deleting asks for confirmation, calls the
 * server, and removes the item from the adapter only after a valid response.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactGroupEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.commonunification.ui.draggridview.BottomDragTabView;
import com.cytalin.unificationmanagement.library.customview.draggridview.DragDrawable;
import com.cytalin.unificationmanagement.library.customview.draggridview.LJDragShadowBuilder;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 功能:分组adapter
 */
public class SectionalizationAdapter extends MyBaseAdapter<ImContactGroupEntity> {
	public SectionalizationAdapter(Context context) {
		super(context);
	}

	//当前拖动的分组
	public static ImContactGroupEntity curDragGroup;

	@Override
	public View convertToView(final int i, final View convertView, ViewGroup viewGroup) {

		View view = convertView;
		if (view == null){
			view = mInflater.inflate(R.layout.drag_list_item, null);
		}
		final ImContactGroupEntity friendGroup = getItem(i);
		// Child views are looked up through the shared ViewHolder helper rather than a per-row
		// holder class.
		TextView group = ViewHolder.get(view, R.id.drag_list_item_text);
		TextView tv_delete = ViewHolder.get(view, R.id.tv_delete);
		ImageView iv_section_drag = ViewHolder.get(view, R.id.iv_section_drag);
		group.setText(friendGroup.getFriendGroupName());
		// Groups with an empty id get no delete button.
		if (StringUtils.isEmpty(friendGroup.getFriendGroupId())){
			tv_delete.setVisibility(View.GONE);
		}else {
			tv_delete.setVisibility(View.VISIBLE);
		}

		iv_section_drag.setVisibility(View.GONE);
		// Matched by group id. The dragged group's row becomes INVISIBLE so it keeps its space.
		// The VISIBLE branches restore recycled rows that were hidden earlier.
		if (curDragGroup!=null){
			if (curDragGroup .getFriendGroupId().equals(friendGroup.getFriendGroupId())){
				view.setVisibility(View.INVISIBLE);
			}else {
				view.setVisibility(View.VISIBLE);
			}
		}else {
			view.setVisibility(View.VISIBLE);
		}
		tv_delete.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check is repeated because the listener is attached to every row, whether or
				// not the button is shown.
				if (StringUtils.isEmpty(friendGroup.getFriendGroupId())){
					return;
				}
				new HintDialog(mContext, "确定要删除分组吗?", true).tipShow(new BaseDialog.TipCallBack() {
					@Override
					public void tipCallBack(Object o) {
						deleteGroup(friendGroup);
					}
				});
			}
		},null));


		final View finalView = view;
		iv_section_drag.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				curDragGroup = friendGroup;
				((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
				Drawable useDraw = new DragDrawable(finalView);
				// The row's drawable is also handed to BottomDragTabView through its static field.
				BottomDragTabView.drawable_2 = useDraw;
				int w = useDraw.getIntrinsicWidth();
				int h = useDraw.getIntrinsicHeight();
				// ARGB_8888 keeps transparency for non-opaque drawables. Opaque ones use RGB_565,
				// which needs half the memory per pixel.
				Bitmap bm = Bitmap.createBitmap(useDraw.getIntrinsicWidth(), useDraw.getIntrinsicHeight(), useDraw.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(bm);
				// Bounds must be set before draw so the drawable fills the whole bitmap.
				useDraw.setBounds(0, 0, w, h);
				useDraw.draw(canvas);
				LJDragShadowBuilder shadow = new LJDragShadowBuilder(bm);// 按住的item
				// Starts a system drag with no clip data or local state and the rendered bitmap as
				// its shadow. Returning true consumes the long press.
				finalView.startDrag(null, shadow, null, 0);
				return true;
			}
		});
		return view;
	}

	private void deleteGroup(final ImContactGroupEntity friendGroup) {
		// The group id is sent as a plain map body rather than JSON, and no loading dialog is
		// shown.
		Map<String, String> header = ImApplication.getAppImp().getHeader();
		Map<String, String> bodyParams = new LinkedMap();
		bodyParams.put("groupId", friendGroup.getFriendGroupId());
		ImContactRequestApi.deleteContactGroup(new ConfigServer() {
			@Override
			public String getServerUrl() {
				return ApiApplication.getRegistryServerUrl();
			}
		}, header, bodyParams, new RequestListener<BaseResponse>() {
			@Override
			public void requestCallBack(BaseResponse baseResponse) {
				// Only a valid response removes the group locally through the base adapter's
				// deleteObj; otherwise the list stays unchanged.
				if (baseResponse != null && baseResponse.isVaild()){
					deleteObj(friendGroup);
				}
			}
		});

	}
}
