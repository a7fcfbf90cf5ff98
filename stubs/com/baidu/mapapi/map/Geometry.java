package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the map SDK's shape of a graphic: it keeps the last shape it is set to.
 */
public class Geometry {
    GeoPoint[] points;
    int size;

    public void setPoint(GeoPoint point, int width) {
        points = new GeoPoint[] { point };
        size = width;
    }

    public void setPolyLine(GeoPoint[] points) {
        this.points = points;
    }

    public void setPolygon(GeoPoint[] points) {
        this.points = points;
    }

    public void setCircle(GeoPoint center, int radius) {
        points = new GeoPoint[] { center };
        size = radius;
    }
}
