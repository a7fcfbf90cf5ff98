package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the map SDK's layer that shows one drive or walk route.
 */
public class RouteOverlay extends ItemizedOverlay<GeoPoint> {

    public RouteOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKRoute route) {
        points.clear();
        points.add(route.getStart());
        points.add(route.getEnd());
    }
}
