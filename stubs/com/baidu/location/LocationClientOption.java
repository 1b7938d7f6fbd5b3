/*
 * Stand-in for com.baidu.location.LocationClientOption of the Baidu location SDK, which no Maven
 * registry serves. Written from its callers. The stand-in LocationClient acts on the coordinate
 * type, the scan span (below 1000 ms: one fix per start; from 1000 ms: a fix every span), whether
 * to use GPS, and whether to look up the address; the other settings are kept as given.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    String coorType = "gcj02";
    int scanSpan = 0;
    boolean openGps = false;
    boolean isNeedAddress = false;
    boolean locationNotify = false;
    /**
     * Only openGps decides which providers are read, and the mode is ignored. So Device_Sensors
     * still reads the network and passive providers, and Battery_Saving still uses GPS when it is
     * opened. In the SDK, Device_Sensors uses GPS alone and Battery_Saving uses no GPS.
     */
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    int priority;
    String addrType;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    boolean needDeviceDirect;
    boolean needAltitude;
    boolean needLocationDescribe;
    boolean needLocationPoiList;
    int autoNotifyMinTimeInterval;
    int autoNotifyMinDistance;
    int autoNotifyLocSensitivity;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
        if ("all".equals(addrType)) {
            this.isNeedAddress = true;
        }
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setIsNeedAltitude(boolean needAltitude) {
        this.needAltitude = needAltitude;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
        this.needLocationPoiList = needLocationPoiList;
    }

    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int locSensitivity) {
        this.autoNotifyMinTimeInterval = minTimeInterval;
        this.autoNotifyMinDistance = minDistance;
        this.autoNotifyLocSensitivity = locSensitivity;
    }
}
