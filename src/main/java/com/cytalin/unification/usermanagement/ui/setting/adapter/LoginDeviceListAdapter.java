/*
 * Binds each login-device record to a list row that shows a platform icon, the device name and the
 * last login time, and lets the user remove that device on the server. Tapping a row's delete card
 * opens a confirmation HintDialog, and its callback calls deleteDevice. deleteDevice shows a
 * loading dialog, sends the record's id with the app's request headers, and on a valid response
 * passes the same entity to deleteObj. Rows reuse their data binding through the view tag.
 */
package com.cytalin.unification.usermanagement.ui.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unification.usermanagement.databinding.LoginDeviceItemLayoutBinding;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.register.entity.LoginDeviceEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.UIHelper;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class LoginDeviceListAdapter extends MyBaseAdapter<LoginDeviceEntity> {

    public LoginDeviceListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        LoginDeviceItemLayoutBinding mBinding = null;
        View view = null;
        // A new row inflates its binding and stores it as the view's tag. A recycled row reads the
        // binding back from that tag, so each created row is inflated only once.
        if (convertView == null) {
            mBinding = DataBindingUtil.inflate(mInflater, R.layout.login_device_item_layout, parent, false);
            view = mBinding.getRoot();
            view.setTag(mBinding);
        } else {
            view = convertView;
            mBinding = (LoginDeviceItemLayoutBinding) view.getTag();
        }

        LoginDeviceEntity loginDeviceEntity = getItem(position);
        // Type "3" picks the Android icon and "2" the iPhone icon. Any other value, including
        // null, falls to the PC icon, because the literals sit on the left of equals.
        if ("3".equals(loginDeviceEntity.getDeviceType())) { //android登录
            mBinding.ivLoginDeviceTypeImg.setImageResource(R.drawable.login_device_android);
        } else if ("2".equals(loginDeviceEntity.getDeviceType())) { //ios登录
            mBinding.ivLoginDeviceTypeImg.setImageResource(R.drawable.login_device_iphone);
        } else { //PC登录
            mBinding.ivLoginDeviceTypeImg.setImageResource(R.drawable.login_device_pc);
        }
        mBinding.tvLoginDeviceName.setText(loginDeviceEntity.getDeviceName());
        mBinding.tvLoginDeviceTime.setText("最后登录时间：" + loginDeviceEntity.getLastLoginTime());

        // The listener is set again on every bind and replaces the one a recycled view held, so
        // the captured entity is always the item at this position.
        mBinding.scardviewDeleteDevice.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HintDialog(mContext, "确定删除此设备吗？", true).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // The delete request goes out only from the dialog's TipCallBack, never
                        // straight from the tap.
                        deleteDevice(loginDeviceEntity);
                    }
                });
            }
        }, null));

        return view;
    }

    /**
     * 删除选中的登录设备
     */
    private void deleteDevice(LoginDeviceEntity loginDeviceEntity) {
        Map<String, String> headerMap = UnificationUserManagementApp.getAppImp().getHeader();
        // The request body carries only the record's id under the key "id".
        Map<String, String> map = new LinkedMap();
        map.put("id", loginDeviceEntity.getId());
        UIHelper.showDialogForLoading(mContext, "", false);
        RegisterRequestApi.deleteLoginDevice(headerMap, map, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                UIHelper.hideDialogForLoading();
                // The loading dialog is hidden whatever the outcome. A null or invalid response
                // leaves the list unchanged and shows the user nothing.
                if (response != null && response.isVaild()) {
                    deleteObj(loginDeviceEntity);
                }
            }
        });
    }
}
