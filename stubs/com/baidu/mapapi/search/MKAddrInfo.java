package com.baidu.mapapi.search;

/**
 * Stand-in for the map SDK's address search result.
 */
public class MKAddrInfo {
}
