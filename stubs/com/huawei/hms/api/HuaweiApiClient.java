/*
 * Stand-in for com.huawei.hms.api.HuaweiApiClient of Huawei HMS Core, which no Maven registry
 * serves. Its one caller only declares a field of this type and never connects one.
 */
package com.huawei.hms.api;

/**
 * This stub declares nothing, unlike the real class, which has connect and disconnect.
 */
public abstract class HuaweiApiClient {
}
