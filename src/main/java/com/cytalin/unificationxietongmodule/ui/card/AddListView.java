/*
 * Builds the "add list" panel shown in the card area, 70% of the screen wide. Tapping its
 * create-list row opens CreateListDialog for the stored board id. A confirmed dialog posts an
 * "update_card_list" EventBus event so that listeners reload the card lists.
 * BoardDetailActivity.showSearchType is false while the dialog is open and true again when it is
 * dismissed.
 */
package com.cytalin.unificationxietongmodule.ui.card;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.activity.BoardDetailActivity;
import com.cytalin.unificationxietongmodule.ui.board.dialog.CreateListDialog;

import de.greenrobot.event.EventBus;

public class AddListView {
    private Context context;
    private View rootView;
    private LayoutInflater inflater;
    private String boardId;
    //创建列表
    private LinearLayout linear_create_list;

    /**
     * The only way to create one; the constructor inflates at once, so getRootView is non-null
     * right after this returns.
     */
    public static AddListView newInstance(Context context, String ingoreBoardId) {
        return new AddListView(context, ingoreBoardId);
    }

    private AddListView(Context context, String ingoreBoardId) {
        this.boardId = ingoreBoardId;
        this.context = context;
        inflater = LayoutInflater.from(context);
        onCreateView();

    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }


    private void onCreateView() {
        // The layout is inflated without a parent, which drops its root layout attributes, so the
        // width and height params are set by hand below.
        rootView = inflater.inflate(R.layout.add_list, null);
        int width = (int) (DisplayUtil.widthPixels * 0.7);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(width,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);
        initView();
    }

    private void initView() {
        linear_create_list = (LinearLayout) rootView.findViewById(R.id.linear_create_list);
        setlistener();
    }

    private void setlistener() {
        // The click listener is wrapped in ClickProxy with a 1000 ms argument and a null second
        // listener.
        linear_create_list.setOnClickListener(new ClickProxy(1000L,new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cleared before the dialog opens and set back in the dismiss listener below, so
                // it stays false for exactly as long as the dialog is open.
                BoardDetailActivity.showSearchType = false;

                CreateListDialog createListDialog = new CreateListDialog(context, boardId);
                createListDialog.tipShow(new BaseDialog.TipCallBack() {

                    @Override
                    public void tipCallBack(Object obj) {
                        //发送添加后刷新消息
                        EventBusObject object=new EventBusObject("update_card_list");
                        // Posted only from the dialog's confirm callback, so a dismissed dialog
                        // triggers no refresh.
                        EventBus.getDefault().post(object);
                    }
                });
                createListDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        // The cast below needs the context passed to newInstance to be an
                        // Activity; any other context throws ClassCastException here.
                        BoardDetailActivity.showSearchType = true;
                        /**隐藏软键盘**/
                        View view = ((Activity)context).getCurrentFocus();
                        if (view != null) {
                            XietongApplication.getAppImp().hideSoftKeyboard(view);
                        }
                    }
                });
            }
        },null));
    }
}
