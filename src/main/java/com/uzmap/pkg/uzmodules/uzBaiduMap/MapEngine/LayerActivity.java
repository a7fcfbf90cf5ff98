/*
 * Sets a MapView's traffic and satellite layers from the callback's map type; setmCallback must
 * run before setLayerType, which reads it.
 */
package com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine;

import com.baidu.mapapi.map.MapView;

/**
 * 图层管理
 */
public class LayerActivity {

    private MapView mapView; // 地图视图
    private MapResult mCallback;

    public void setmCallback(MapResult mCallback) {
        this.mCallback = mCallback;
    }

    public LayerActivity(MapView mapview) {
        mapView = mapview;
    }

    /**
     * 设置图层类型
     */
    public void setLayerType() {
        // The four types are the four on/off pairs of traffic and satellite; any other value, null
        // included, leaves both layers as they were.
        String type = mCallback.getmapType();
        if ("standard".equals(type)) {
            mapView.setTraffic(false);// 设置实时路况
            mapView.setSatellite(false);// 设置卫星图
        } else if ("trafficOn".equals(type)) {
            mapView.setTraffic(true);// 设置实时路况
            mapView.setSatellite(false);
        } else if ("satellite".equals(type)) {
            mapView.setTraffic(false);// 设置实时路况
            mapView.setSatellite(true);// 设置卫星图
        } else if ("trafAndsate".equals(type)) {
            mapView.setTraffic(true);// 设置实时路况
            mapView.setSatellite(true);// 设置卫星图
        }
    }
}
