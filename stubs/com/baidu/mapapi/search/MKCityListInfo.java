package com.baidu.mapapi.search;

/**
 * Stand-in for the map SDK's city that a search proposes.
 */
public class MKCityListInfo {
}
