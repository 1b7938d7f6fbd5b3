package com.cytalin.commonunification.utils;

import com.cytalin.unificationroot.event.EventBusObject;

/**
 * A distinct type for a second kind of event, so subscribers can choose which event class they
 * receive.
 */
public class SecondEventBusObject extends EventBusObject {


    /**
     * 构造方法
     *
     * @param eventType    事件类型
     * @param eventContent 消息内容
     */
    public SecondEventBusObject(String eventType, Object eventContent) {
        super(eventType, eventContent);
    }
}
