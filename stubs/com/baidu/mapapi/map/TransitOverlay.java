package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the map SDK's layer that shows one transit plan.
 */
public class TransitOverlay extends ItemizedOverlay<GeoPoint> {

    public TransitOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKTransitRoutePlan plan) {
        points.clear();
        points.add(plan.getStart());
        points.add(plan.getEnd());
    }
}
