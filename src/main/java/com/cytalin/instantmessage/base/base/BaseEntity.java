/*
 * Empty root type that gives every subclass the Serializable marker.
 */
package com.cytalin.instantmessage.base.base;

import java.io.Serializable;

/**
 * 实体基类：可序列化，能放进Intent、ShareInfo和ExtraDataUtil
 */
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
