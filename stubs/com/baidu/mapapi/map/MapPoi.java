package com.baidu.mapapi.map;

/**
 * Stand-in for the map SDK's point of interest that a tap on the map hits.
 */
public class MapPoi {
    public String strText;
}
