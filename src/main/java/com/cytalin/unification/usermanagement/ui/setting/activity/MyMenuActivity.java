/*
 * Builds the "me" side menu. The layout is bound through data binding with this activity exposed
 * to it, and onClick sends each entry id to the matching screen, either by class or by name
 * through StartActivityTools. The window is resized into a left-aligned panel three quarters of
 * the screen wide. The activity registers with EventBus in onCreate and unregisters in onDestroy,
 * and it closes itself when a logout or finish event arrives, such as the one DeleteUserActivity
 * posts. User details are bound again on each onResume.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unification.usermanagement.databinding.MymenuActivityBinding;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * @Description 我的
 */
public class MyMenuActivity extends CommonActivity {
    private MymenuActivityBinding mymenuActivityBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mymenuActivityBinding = DataBindingUtil.setContentView(this,R.layout.mymenu_activity);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar_root);
        setActionBarBackground( R.id.linear_mymenu_top, R.color.unification_resource_module_titlecolor,-1);
        initView();
        setListener();
        EventBus.getDefault().register(this);
        setDialogParam();
    }

    private void initView() {
        // Sets this activity as a binding variable, which gives the layout access to public
        // methods such as onClick; no click listeners for the menu entries are set in this code.
        mymenuActivityBinding.setMyMenuActivity(this);
        setActionBarTitle("我的", R.id.title, R.color.white);
        mymenuActivityBinding.tvAbout.setText("关于"+ UnificationUserManagementApp.getAppImp().getApplicationName());
        mymenuActivityBinding.tvVersion.setText("版本"+ UnificationUserManagementApp.getAppImp().getVersionName());

        // The about entry is hidden for the two listed app keys and shown for every other key.
        if ("MBXX01".equals(UnificationUserManagementApp.getAppImp().getCurrentAppKey()) || "MBXX02".equals(UnificationUserManagementApp.getAppImp().getCurrentAppKey())) {
            findViewById(R.id.linear_about).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linear_about).setVisibility(View.VISIBLE);
        }

    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.linear_share) {//分享
            // LinkedMap keeps insertion order and is Serializable, which the cast passed to
            // putExtra relies on.
            Map<String, String> map = new LinkedMap();
            map.put("appKey", UnificationUserManagementApp.getAppImp().getCurrentAppKey());
            Intent intent = StartActivityTools.getActivityIntent(this, "WXShareActivity");
            intent.putExtra("shareTip", "和您的朋友共同使用" + UnificationUserManagementApp.getAppImp().getApplicationName());
            intent.putExtra("shareType", "0");//分享类型
            intent.putExtra("shareMap", (Serializable) map);
            startActivity(intent);
        } else if (i == R.id.linear_about) {//关于
            startActivity(new Intent(this, AboutAppInfoActivity.class));
        } else if (i == R.id.linear_systemset) {//设置
            startActivity(new Intent(this, SettingActiviy.class));
        } else if (i == R.id.linear_user_info) {//个人信息
            startActivity(new Intent(this, NewMySettingActivity.class));
        } else if (i == R.id.linear_update_pwd) {//修改密码
            startActivity(StartActivityTools.getActivityIntent(this, "UpdatePasswordActivity"));
        } else if (i == R.id.linear_app_cache) {//清理缓存
            StartActivityTools.startActivity(this,"CacheManagementActivity");
        } else if (i == R.id.tv_template) {//模板中心
            StartActivityTools.startActivity(this,"SelectTemplateListActivity");
        } else if (i == R.id.linear_user_privilege) {//用户权益
            // Only users outside the personal center may open user privileges; personal-center
            // users get a toast instead.
            if(!user.isPersonalCenter()){
                StartActivityTools.startActivity(this,"UserPrivilegeActivity");
            }else{
                ToastUtil.showToast(this,"请先加入单位再来设置");
            }
        }
    }

    /**
     * EventBus calls this method by its name on the main thread. Both event types close the menu,
     * and any other type is ignored.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("finish_activity_logout".equals(eventBusObject.getType())) {
            finish();
        }
        if ("finish_activity".equals(eventBusObject.getType())) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding here rather than once in onCreate shows any change to user made while another
        // screen was on top.
        if (user != null) {
            mymenuActivityBinding.setUser(user);
            ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(user.getUserAvator()), mymenuActivityBinding.leftRivTou, UnificationUserManagementApp.userLogoDisplayImgOption);

        }
    }

    private void setDialogParam() {
        WindowManager.LayoutParams colp = getWindow().getAttributes();
        // Example: with widthPixels 1080 the panel is (int)(1080 * 0.75) = 810 px wide, while the
        // height stays the full screen height.
        colp.width = (int) (DisplayUtil.widthPixels * 0.75);
        colp.height = 1 * DisplayUtil.heightPixels;
        colp.gravity = Gravity.LEFT;
        getWindow().setAttributes(colp);
    }

}
