/*
 * Keeps a static reference to the instance created for this module, so other code can reach it
 * through getAppImp.
 */
package com.cytalin.vivomodule;

import com.cytalin.unificationroot.app.ApplicationImp;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.cytalin.unificationroot.app.IApplication;

@ApplicationImp
public class VivoApplicationImp extends BaseIApplicationImp {
    private static VivoApplicationImp appImp;

    /**
     * application方法
     * 
     * @param iApplication
     *            IApplication
     * @param application
     *            BaseApplication
     */
    @Override
    public void onCreate(IApplication iApplication, BaseApplication application) {
        super.onCreate(iApplication, application);
        // Assigned only after the base onCreate returns; until then getAppImp returns null.
        appImp = this;
    }

    public static VivoApplicationImp getAppImp() {
        return appImp;
    }

}
