/*
 * Runs a centred dialog that either creates a new contact group or renames an existing one,
 * depending on whether a group entity was passed in. initView binds the views, fills the title and
 * label for the chosen mode and then wires the buttons. The confirm button reads the typed name,
 * rejects an empty one with a toast, and sends a JSON body to the registry server through
 * ImContactRequestApi; the response is handed to tipCloseAndReturn. Cancel just closes the dialog.
 */
package com.cytalin.unificationimmodule.ui.contact.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactGroupEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class CreateSectionDialog extends BaseDialog {

    private EditText edit_create_section_name;
    private TextView tv_create_section_cancel;
    private TextView tv_create_section_ok;
    private TextView tv_ui_title;
    private TextView tv_section_name;
    /**
     * Null means create mode; non-null means rename mode and supplies the group id sent in the
     * update request. It is fixed at construction and read by setData and by the confirm handler.
     */
    private ImContactGroupEntity section;

    public CreateSectionDialog(Context context, ImContactGroupEntity section) {
        super(context, R.layout.create_setcion_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);

        this.section = section;
    }

    private void setData() {
        if(section != null){
            // In rename mode the current name goes into the label, not the edit field, so the edit
            // field is not prefilled here and the user types the full new name.
            tv_ui_title.setText("重命名");
            tv_section_name.setText(section.getFriendGroupName());
        }else{
            tv_section_name.setText("请为新分组输入名称");
            tv_ui_title.setText("添加分组");
        }
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);

        // setData must follow bindViews, because the text view fields are assigned only there and
        // would still be null before it.
        setData();

        setListener();

    }

    private void setListener() {
        tv_create_section_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));

        tv_create_section_ok.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode check reads the same field as setData, so the request sent always
                // matches the title the user saw.
                if(section == null){
                    createGroup();
                }else{
                    updateGroup();
                }
            }
        }, null));
    }

    private void createGroup() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        String sectionName = edit_create_section_name.getText().toString();
        if (StringUtils.isEmpty(sectionName)) {
            // The cast requires the dialog to have been built with an Activity context; any other
            // Context would throw ClassCastException as soon as an empty name is submitted.
            ToastUtil.showToast((Activity) mContext, "请输入分组名称");
            return;
        }
        Map map = new LinkedMap();
        map.put("groupName", sectionName);
        // The body has a single key here, for example {"groupName":"Friends"} when the user typed
        // Friends.
        JSONObject jsonObject = new JSONObject(map);
        ImContactRequestApi.createContactGroup(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Both requests target the registry server URL, which is read from ApiApplication
                // whenever the request API asks for it.
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                tipCloseAndReturn(response);
            }
        });
    }

    private void updateGroup() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        String sectionName = edit_create_section_name.getText().toString();
        if (StringUtils.isEmpty(sectionName)) {
            ToastUtil.showToast((Activity) mContext, "请输入分组名称");
            return;
        }
        Map map = new LinkedMap();
        // section is non-null on this path because the confirm handler calls updateGroup only in
        // rename mode, so getFriendGroupId cannot be reached with a null entity; the body carries
        // both the id and the new name.
        map.put("groupId", section.getFriendGroupId());
        map.put("groupName", sectionName);
        JSONObject jsonObject = new JSONObject(map);
        ImContactRequestApi.updateContactGroup(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                tipCloseAndReturn(response);
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Same sizing as the centred no-company dialog: 80% of the screen width, so 1080 pixels
        // gives 864, with the height following the content.
        params.width = (int) (DisplayUtil.widthPixels * 0.8);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
