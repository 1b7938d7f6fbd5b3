/*
 * Stores the library's application instance in a static field when the shared application
 * lifecycle calls onCreate, so library code can reach it through getAppImp, which returns null
 * before that call.
 */
package com.cytalin.unificationmanagement.library.app;

import com.cytalin.unificationroot.app.ApplicationImp;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.cytalin.unificationroot.app.IApplication;

@ApplicationImp
public class UiLibraryApplication extends BaseIApplicationImp {
    private static UiLibraryApplication appImp;


    @Override
    public void onCreate(IApplication iApplication, BaseApplication baseApplication) {
        super.onCreate(iApplication, baseApplication);
        appImp = this;
    }


    public static UiLibraryApplication getAppImp() {
        return appImp;
    }


}
