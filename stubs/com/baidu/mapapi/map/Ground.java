package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the map SDK's image laid on the ground between two corners.
 */
public class Ground {
    final Bitmap bitmap;
    final GeoPoint leftBottom;
    final GeoPoint rightTop;

    public Ground(Bitmap bitmap, GeoPoint leftBottom, GeoPoint rightTop) {
        this.bitmap = bitmap;
        this.leftBottom = leftBottom;
        this.rightTop = rightTop;
    }
}
