/*
 * Stand-in for com.baidu.location.BDLocationListener of the Baidu location SDK, which no Maven
 * registry serves. Written from its callers: receives each fix of a LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
