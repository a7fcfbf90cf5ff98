/*
 * Implements the Baidu search listener with empty bodies, so each route or address result and its
 * error code are dropped unless a subclass overrides that callback.
 */
package com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

/**
 * 搜索监听的空实现，子类只重写需要的回调
 */
public class MySearchAdapter implements MKSearchListener {

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
    }

    @Override
    public void onGetAddrResult(MKAddrInfo addrResult, int errorCode) {
    }
}
