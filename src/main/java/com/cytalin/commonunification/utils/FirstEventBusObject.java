/*
 * EventBusObject subclass that passes its key and data unchanged to the parent.
 */
package com.cytalin.commonunification.utils;

import com.cytalin.unificationroot.event.EventBusObject;

public class FirstEventBusObject extends EventBusObject {


    public FirstEventBusObject(String key, Object data) {
        super(key, data);
    }
}
