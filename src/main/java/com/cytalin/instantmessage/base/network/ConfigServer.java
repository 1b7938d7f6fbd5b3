package com.cytalin.instantmessage.base.network;

/**
 * Supplies the base server address that requests are built against.
 */
public interface ConfigServer {

    public String getServerUrl();

}
