package com.baidu.mapapi.search;

import java.util.ArrayList;

/**
 * Stand-in for the map SDK's candidates for route ends that a search could not place.
 */
public class MKRouteAddrResult {
    public ArrayList<MKPoiInfo> mStartPoiList = new ArrayList<MKPoiInfo>();
    public ArrayList<MKPoiInfo> mEndPoiList = new ArrayList<MKPoiInfo>();
}
