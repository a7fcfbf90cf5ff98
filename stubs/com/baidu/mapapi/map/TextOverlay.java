package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's layer of text labels.
 */
public class TextOverlay extends Overlay {
    final List<TextItem> items = new ArrayList<TextItem>();

    public TextOverlay(MapView mapView) {
    }

    public void addText(TextItem item) {
        items.add(item);
    }
}
