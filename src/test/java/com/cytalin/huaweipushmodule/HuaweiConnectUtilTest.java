/*
 * Checks that the application has handed itself to the Huawei module, then calls the token
 * deletion with no HMS Core to reach. The test passes as long as that call returns without
 * throwing.
 */
package com.cytalin.huaweipushmodule;

import static org.junit.Assert.assertSame;

import com.cytalin.unificationroot.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logging out deletes the Huawei push token. The application start creates the module (it is in
 * BaseApplication's module list), and with no HMS Core to reach, the deletion fails inside
 * deletHuaweiToken instead of breaking the logout.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiConnectUtilTest {

    @Test
    public void deletingTheTokenAtLogoutSurvivesAnUnreachableHmsCore() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // assertSame compares identity, which shows the module holds the running application
        // object itself.
        assertSame(app, HuaweiApplicationImp.getAppImp().getApplication());

        // No assertion follows, so any exception escaping this call fails the test.
        HuaweiConnectUtil.deletHuaweiToken();
    }
}
