package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Stand-in for the map SDK's listener of a map view's events.
 */
public interface MKMapViewListener {
    void onMapMoveFinish();

    void onClickMapPoi(MapPoi mapPoiInfo);

    void onGetCurrentMap(Bitmap b);

    void onMapAnimationFinish();

    void onMapLoadFinish();
}
