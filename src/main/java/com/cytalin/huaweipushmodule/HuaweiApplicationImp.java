/*
 * Application hook for the Huawei push module that stores itself in a static field during
 * onCreate, so HuaweiConnectUtil can reach the Application through getAppImp. Until onCreate runs,
 * getAppImp returns null.
 */
package com.cytalin.huaweipushmodule;

import com.cytalin.unificationroot.app.ApplicationImp;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.cytalin.unificationroot.app.IApplication;

@ApplicationImp
public class HuaweiApplicationImp extends BaseIApplicationImp {
    private static HuaweiApplicationImp appImp;
    @Override
    public void onCreate(IApplication iApplication, BaseApplication baseApplication) {
        super.onCreate(iApplication, baseApplication);
        appImp=this;
    }


    public static HuaweiApplicationImp getAppImp(){
        return appImp;
    }
}
