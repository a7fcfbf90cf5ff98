package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's layer of items at points; its spans cover all its points.
 */
public abstract class ItemizedOverlay<T> extends Overlay {
    final List<GeoPoint> points = new ArrayList<GeoPoint>();

    public int getLatSpanE6() {
        return span(true);
    }

    public int getLonSpanE6() {
        return span(false);
    }

    private int span(boolean latitude) {
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (GeoPoint p : points) {
            int value = latitude ? p.getLatitudeE6() : p.getLongitudeE6();
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        return points.isEmpty() ? 0 : max - min;
    }
}
