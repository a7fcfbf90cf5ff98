package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the map SDK's end of a route: a place name, a point, or both.
 */
public class MKPlanNode {
    public String name;
    public GeoPoint pt;
}
