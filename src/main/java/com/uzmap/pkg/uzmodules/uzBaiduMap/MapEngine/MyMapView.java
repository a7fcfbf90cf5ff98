/*
 * Subclasses the Baidu MapView, adding only a constructor that takes a context.
 */
package com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine;

import android.content.Context;

import com.baidu.mapapi.map.MapView;

/**
 * 地图视图
 */
public class MyMapView extends MapView {

    public MyMapView(Context context) {
        super(context);
    }
}
