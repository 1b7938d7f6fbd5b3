/*
 * Stand-in for com.vivo.push.IPushActionListener of the vivo push SDK, which no Maven registry
 * serves. Written from its callers: state 0 is success, any other value an error code.
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
