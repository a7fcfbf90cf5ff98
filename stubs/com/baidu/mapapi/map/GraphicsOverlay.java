package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's layer of graphics (points, lines, polygons, circles).
 */
public class GraphicsOverlay extends Overlay {
    private final List<Graphic> graphics = new ArrayList<Graphic>();

    public GraphicsOverlay(MapView mapView) {
    }

    public long setData(Graphic graphic) {
        graphics.add(graphic);
        return graphics.size();
    }

    public List<Graphic> getAllGraphics() {
        return graphics;
    }
}
