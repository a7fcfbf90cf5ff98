package com.baidu.mapapi.search;

/**
 * Stand-in for the map SDK's listener of search results.
 */
public interface MKSearchListener {
    void onGetDrivingRouteResult(MKDrivingRouteResult res, int error);

    void onGetTransitRouteResult(MKTransitRouteResult res, int error);

    void onGetWalkingRouteResult(MKWalkingRouteResult res, int error);

    void onGetAddrResult(MKAddrInfo addrResult, int errorCode);
}
