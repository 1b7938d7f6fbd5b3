/*
 * Contract with one onCreate hook that receives an IApplication and the BaseApplication instance.
 */
package com.cytalin.instantmessage.base.base;

public interface IApplication {

    void onCreate(IApplication iApplication, BaseApplication context);
}
