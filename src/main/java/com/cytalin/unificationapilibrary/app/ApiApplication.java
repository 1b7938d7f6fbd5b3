/*
 * Sets up the API layer at application start and supplies the headers its requests send. onCreate
 * stores the instance in a static field, reads the host_server address from the config file into
 * COMMON_BASE_URL, then runs each module's static http-config init in a fixed sequence. getHeader
 * builds an ordered header map from the app key, a fixed device type and the stored login token.
 * It reaches the token through the static instance, so it needs onCreate to have run first.
 */
package com.cytalin.unificationapilibrary.app;

import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.config.ApplicationHttpConfig;
import com.cytalin.unificationapilibrary.approval.config.ApprovalHttpConfig;
import com.cytalin.unificationapilibrary.attendance.config.AttendanceHttpConfig;
import com.cytalin.unificationapilibrary.board.config.BoardHttpConfig;
import com.cytalin.unificationapilibrary.card.config.CardHttpConfig;
import com.cytalin.unificationapilibrary.commonapi.config.CommonHttpConfig;
import com.cytalin.unificationapilibrary.compass.config.CompassHttpConfig;
import com.cytalin.unificationapilibrary.im.chat.config.ImChatHttpConfig;
import com.cytalin.unificationapilibrary.im.contact.config.ImContactHttpConfig;
import com.cytalin.unificationapilibrary.im.group.config.ImGroupHttpConfig;
import com.cytalin.unificationapilibrary.im.organ.config.ImOrganHttpConfig;
import com.cytalin.unificationapilibrary.im.record.config.ImHttpConfig;
import com.cytalin.unificationapilibrary.pay.config.PayHttpConfig;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationroot.app.ApplicationImp;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.cytalin.unificationroot.app.IApplication;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

@ApplicationImp
public class ApiApplication extends BaseIApplicationImp {

    /**
     * Stays null until onCreate runs; getAppImp() and the Authorization lookup in getHeader both
     * read it.
     */
    private static ApiApplication appImp = null;

    /**
     * Public and writable; null until onCreate fills it from the config file.
     */
    public static String COMMON_BASE_URL;

    // 配置文件中 host_server 的地址
    public static String getRegistryServerUrl() {
        return COMMON_BASE_URL;
    }

    public static ApiApplication getAppImp() {
        return appImp;
    }

    @Override
    public Map<String, String> getHeader() {
        return getHeader("1");
    }

    public Map<String, String> getHeader(String deviceType) {
        // LinkedMap keeps insertion order, so the headers come out as App-Key, Device-Type,
        // Authorization.
        Map<String, String> headers = new LinkedMap();
        headers.put("App-Key", getCurrentAppKey());
        headers.put("Device-Type", "3");
        // Goes through the static instance rather than this, so calling getHeader before onCreate
        // has stored it throws NullPointerException.
        headers.put("Authorization", StringUtils.nullToString(ApiApplication.getAppImp().getLoginTokenInfoValue("", "token")));
        return headers;
    }

    @Override
    public void onCreate(IApplication mApplication, BaseApplication baseContext) {
        super.onCreate(mApplication, baseContext);
        // Assigned before the module inits below, so getAppImp() already returns this instance
        // while they run.
        appImp = this;
        // Read ahead of the module inits, so getRegistryServerUrl() already returns the configured
        // address while they run.
        COMMON_BASE_URL = PropertiesUtil.readData(baseContext, "host_server", BaseApplication.config_file_path);
        ApplicationHttpConfig.initAppHttp();
        BoardHttpConfig.initBoardHttpConfig();
        CardHttpConfig.initCardHttpConfig();
        ImHttpConfig.initImHttp();
        ImChatHttpConfig.initImHttp();
        ImContactHttpConfig.initImHttp();
        ImOrganHttpConfig.initImHttp();
        ImGroupHttpConfig.initImHttp();
        CompassHttpConfig.initCompassHttp();
        AttendanceHttpConfig.initAttendanceHttp();
        CommonHttpConfig.initCommonHttpConfig();
        ApprovalHttpConfig.initApprovalHttp();
        RegisterHttpConfig.initRegisterHttpConfig();
        PayHttpConfig.initPayHttpConfig();
    }
}
