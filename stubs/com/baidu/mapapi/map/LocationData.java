package com.baidu.mapapi.map;

/**
 * Stand-in for the map SDK's location data.
 */
public class LocationData {
    public double latitude;
    public double longitude;
}
