package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the map SDK's text label.
 */
public class TextItem {
    public GeoPoint pt;
    public String text;
    public int fontSize;
    public int align;
    public Symbol.Color fontColor;
    public Symbol.Color bgColor;
}
