/*
 * Application hook marked with @ApplicationImp. onCreate stores the instance in a static field,
 * which getAppImp returns.
 */
package com.cytalin.commonunification.utils.vivomodule;

import com.cytalin.unificationroot.app.ApplicationImp;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.cytalin.unificationroot.app.IApplication;

@ApplicationImp
public class VivoApplicationImp extends BaseIApplicationImp {
    @Override
    public void onCreate(IApplication iApplication, BaseApplication application) {
        super.onCreate(iApplication, application);
        // getAppImp returns null until onCreate has run.
        appImp = this;
    }

    private static VivoApplicationImp appImp;

    public static VivoApplicationImp getAppImp() {
        return appImp;
    }

}
