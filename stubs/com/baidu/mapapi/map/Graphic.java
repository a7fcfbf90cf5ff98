package com.baidu.mapapi.map;

/**
 * Stand-in for the map SDK's graphic: one shape with its style.
 */
public class Graphic {
    final Geometry geometry;
    final Symbol symbol;

    public Graphic(Geometry geometry, Symbol symbol) {
        this.geometry = geometry;
        this.symbol = symbol;
    }
}
