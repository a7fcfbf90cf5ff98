package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's layer of ground images.
 */
public class GroundOverlay extends Overlay {
    final List<Ground> grounds = new ArrayList<Ground>();

    public GroundOverlay(MapView mapView) {
    }

    public void addGround(Ground ground) {
        grounds.add(ground);
    }
}
