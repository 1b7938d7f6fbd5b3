/*
 * An event object that passes its action string and data payload straight to EventBusObject.
 */
package com.cytalin.commonunification.utils;

import com.cytalin.unificationroot.event.EventBusObject;

public class ThirdEventBusObject extends EventBusObject {
    public ThirdEventBusObject(String action, Object data) {
        super(action, data);
    }
}
