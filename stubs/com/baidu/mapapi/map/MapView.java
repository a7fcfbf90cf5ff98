package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.FrameLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's map view. The SDK's native renderer is not here: this view keeps the
 * overlays, centre, zoom and flags it is given, and counts as loaded once it is attached to a window.
 */
public class MapView extends FrameLayout {
    private final MapController controller = new MapController();
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MKMapViewListener listener;
    private boolean traffic;
    private boolean satellite;
    private boolean builtInZoomControls;
    private boolean doubleClickZooming = true;

    public MapView(Context context) {
        super(context);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public GeoPoint getMapCenter() {
        return controller.center;
    }

    public float getZoomLevel() {
        return controller.zoom;
    }

    public void setTraffic(boolean traffic) {
        this.traffic = traffic;
    }

    public boolean isTraffic() {
        return traffic;
    }

    public void setSatellite(boolean satellite) {
        this.satellite = satellite;
    }

    public boolean isSatellite() {
        return satellite;
    }

    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
    }

    public void setDoubleClickZooming(boolean on) {
        doubleClickZooming = on;
    }

    /**
     * Both lifecycle calls are empty in this stub, while the SDK's map view pauses and resumes its
     * map rendering in them.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void refresh() {
        invalidate();
    }

    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onMapLoadFinish();
        }
    }
}
