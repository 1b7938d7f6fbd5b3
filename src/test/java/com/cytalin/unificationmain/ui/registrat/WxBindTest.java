package com.cytalin.unificationmain.ui.registrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationmain.NoBackend;
import com.cytalin.unificationmain.R;

import org.apache.commons.collections.map.LinkedMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.Map;

/**
 * Binding a WeChat account at its first login: the login screen hands the WeChat user
 * ("wxInfo") to WxBindInfoNextActivity, which wants a mobile number and its SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class WxBindTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NoBackend.install();
    }

    @Test
    public void bindingWantsMobileAndCodeAndSendsNoCodeWithoutBackend() throws Exception {
        Map<String, String> wxInfo = new LinkedMap();
        wxInfo.put("nickname", "微信用户");
        wxInfo.put("openid", "o1");
        wxInfo.put("unionid", "n1");
        Intent intent = StartActivityTools.getActivityIntent(app, "WxBindInfoNextActivity")
                .putExtra("wxInfo", (Serializable) wxInfo);
        WxBindInfoNextActivity activity = Robolectric.buildActivity(WxBindInfoNextActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("微信用户", ((EditText) root.findViewById(R.id.et_wx_bind_realname)).getText().toString());
        assertEquals("欢迎加入，\n统一办公协同支撑平台", ((TextView) root.findViewById(R.id.tv_app_name)).getText().toString());

        View bind = root.findViewById(R.id.tv_wx_bind);
        assertFalse(bind.isSelected());
        bind.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) root.findViewById(R.id.et_wx_bind_phone)).setText("12345");
        root.findViewById(R.id.tv_wx_sendcode).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        NoBackend.afterASecond();
        bind.performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) root.findViewById(R.id.et_wx_bind_code)).setText("123456");
        assertTrue(bind.isSelected());
    }
}
