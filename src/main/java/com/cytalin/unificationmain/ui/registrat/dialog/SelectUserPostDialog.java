/*
 * A bottom-anchored single-column picker for a post list that the caller supplies instead of
 * fetching it. The list is shown during initView, and the row whose postId equals that of the
 * passed selectType is highlighted.
 */
package com.cytalin.unificationmain.ui.registrat.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.register.entity.UserPostEntity;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.ui.registrat.adapter.SelectUserPostListAdapter;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.List;

public class SelectUserPostDialog extends OneColumnSelectDialog<UserPostEntity>{

    private UserPostEntity selectType;
    /**
     * Held by reference and handed to the adapter in initView.
     */
    private List<UserPostEntity> list;
    public SelectUserPostDialog(Context context, String title, List<UserPostEntity> list, UserPostEntity selectType) {
        super(context, R.layout.select_idcardtype_dialog,title,Gravity.BOTTOM);

        this.selectType = selectType;

        this.list = list;

        adapter = new SelectUserPostListAdapter(context);
    }

    @Override
    public void initView(View view) {
        //取消
        TextView tv_cancel = (TextView)view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));

        // The parent setup runs first; filling and selecting then happen synchronously within the
        // same call.
        super.initView(view);
        getUserPostTypeList();
    }

    /**
     * 显示传入的职务列表
     */
    private void getUserPostTypeList(){
        // Replaces any rows with the given list.
        adapter.clear();
        adapter.addData(list);

        // 设置选中状态
        int select = -1;
        // The first row with an equal postId wins. For example, if the entry passed in has the
        // same postId as row 0, that row is highlighted. A non-null selectType needs a non-null
        // postId.
        if (selectType != null) {
            int size = adapter.getList().size();
            for (int i = 0; i < size; i++) {
                UserPostEntity dictRangeEntity = adapter.getItem(i);
                if (selectType.getPostId().equals(dictRangeEntity.getPostId())) {
                    select = i;
                    break;
                }
            }
        }
        if (select != -1) {
            setSelectItem(select);
        }
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Spans the screen width and wraps its height to the list.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = DisplayUtil.widthPixels;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return wl;
    }
}
