/*
 * Single callback that receives the app's BaseApplication when it is created.
 */
package com.cytalin.unificationroot.app;

public interface IApplication {
    void onCreate(IApplication iApplication, BaseApplication context);
}
