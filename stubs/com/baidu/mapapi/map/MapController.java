package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the map SDK's controller of one map view. It keeps what it is set to; nothing is
 * rendered.
 */
public class MapController {
    float zoom;
    GeoPoint center;
    private boolean zoomGestures = true;
    private boolean scrollGestures = true;
    private boolean click;
    private int latSpanE6;
    private int lonSpanE6;

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
    }

    public void animateTo(GeoPoint center) {
        this.center = center;
    }

    public void enableClick(boolean click) {
        this.click = click;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }

    /**
     * This only stores the spans, so the zoom level stays as it was; the SDK instead zooms the map
     * to fit them.
     */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        this.latSpanE6 = latSpanE6;
        this.lonSpanE6 = lonSpanE6;
    }
}
