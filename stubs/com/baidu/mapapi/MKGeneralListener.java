package com.baidu.mapapi;

/**
 * Stand-in for the map SDK's listener of the manager's network and key states.
 */
public interface MKGeneralListener {
    void onGetNetworkState(int iError);

    void onGetPermissionState(int iError);
}
