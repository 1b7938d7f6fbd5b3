/*
 * Tab entity whose getTabTitle override always returns null, so it supplies no title.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.CustomTabEntity;

public class HomeTabEntity extends CustomTabEntity {

    @Override
    public String getTabTitle() {
        return null;
    }
}
