/*
 * Lets the user choose a font scale on a RaeSeekBar and previews it live on two sample TextViews.
 * initFontScale restores the saved position from ShareInfo under the key "progress" when the
 * screen opens. The "完成" action item saves the current position under the same key, then asks for
 * confirmation. On confirmation it posts a logout-finish event, reopens the current app through
 * openApp, and finishes, so the new scale takes effect after the restart.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.RaeSeekBar;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChangeFontSizeActivity extends CommonActivity{

    private RoundImageView iv_user_avator;

    //设置缩放比例
    private RaeSeekBar seek_font_size;

    private TextView tv_font_size_demo;

    private TextView tv_font_size_demo1;

    private ActionBarView actionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.change_font_size_layout);
        super.onCreate(savedInstanceState);

        actionbar.setLightStatusBar();

        initView();

        setListener();
    }

    private void initView() {
        setActionBarTitle("字体大小", com.cytalin.instantmessage.library.R.id.title);

        //设置滚动条
        initFontScale();

        List<ActionBarItem> data = new ArrayList<ActionBarItem>();
        // The anonymous item only supplies the title; its tab id "setting" is what the action bar
        // listener matches to save.
        ActionBarItem bar = new ActionBarItem(){

            @Override
            public String getTabTitle() {
                return "完成";
            }
        };
        bar.setTabId("setting");
        data.add(bar);
        // Installs this single item on the right side of the action bar.
        actionbar.setActionBarRightData(true,data);



        // The avatar URL is derived from the login token's avatar value by
        // UserInfoUtils.getAvatarUrl.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(UnificationUserManagementApp.getAppImp().getLoginTokenInfoAvator("")), iv_user_avator);
    }

    private void setListener() {

        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View tabView, CustomTabEntity tabEntity) {
                // The two id checks are independent: "back" finishes, "setting" saves, and any
                // other id does nothing.
                if ("back".equals(tabEntity.getTabId())) {
                    finish();
                }

                if ("setting".equals(tabEntity.getTabId())){

                    //保存滚动条值
                    ShareInfo.newInstance(ChangeFontSizeActivity.this).put("progress", "" + seek_font_size.getProgress());

                    //存完值后，重启应用
                    HintDialog hintDialog = new HintDialog(ChangeFontSizeActivity.this, "重启应用后生效", true);
                    hintDialog.tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object obj) {
                            // Order on confirm: post the "finish_activity_logout" event, read
                            // appCurrentAppId from the config file, open that app, then finish
                            // this screen.
                            EventBus.getDefault().post(new EventBusObject("finish_activity_logout", "homeFinish", "HomeActivity"));
                            String appCurrentAppId = PropertiesUtil.readData(context, "appCurrentAppId", BaseApplication.config_file_path);
                            UnificationUserManagementApp.getAppImp().openApp(appCurrentAppId);
                            finish();
                        }
                    });
                }
            }
        });

        seek_font_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // TextView.setTextSize(float) reads the value in sp; getRawTextSize maps the seek
                // position to that number, so both previews follow every drag step.
                tv_font_size_demo.setTextSize(seek_font_size.getRawTextSize(progress));
                tv_font_size_demo1.setTextSize(seek_font_size.getRawTextSize(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * A blank stored value falls back to position 1. A stored "3" sets the bar to 3 and sizes both
     * previews with getRawTextSize(3). Integer.parseInt throws on non-numeric text; this screen
     * only writes the key from getProgress().
     */
    private void initFontScale() {
        String progress = ShareInfo.newInstance(this).getString("progress");

        if (StringUtils.isBlank(progress)) {
            progress = "1";
        }


        seek_font_size.setProgress(Integer.parseInt(progress));


        tv_font_size_demo.setTextSize(seek_font_size.getRawTextSize(Integer.parseInt(progress)));
        tv_font_size_demo1.setTextSize(seek_font_size.getRawTextSize(Integer.parseInt(progress)));
    }


}
