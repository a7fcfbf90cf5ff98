package com.baidu.mapapi.map;

/**
 * Stand-in for the map SDK's layer: what a map view's overlay list holds.
 */
public abstract class Overlay {
}
