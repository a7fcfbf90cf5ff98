package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the map SDK's place that a search proposes.
 */
public class MKPoiInfo {
    public String city;
    public String name;
    public GeoPoint pt;
}
