package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/**
 * Stand-in for the map SDK's transit plan: its ends and the lines it rides.
 */
public class MKTransitRoutePlan {
    private final GeoPoint start;
    private final GeoPoint end;
    private final List<MKLine> lines;

    MKTransitRoutePlan(GeoPoint start, GeoPoint end, List<MKLine> lines) {
        this.start = start;
        this.end = end;
        this.lines = lines;
    }

    public GeoPoint getStart() {
        return start;
    }

    public GeoPoint getEnd() {
        return end;
    }

    public int getNumLines() {
        return lines.size();
    }

    public MKLine getLine(int index) {
        return lines.get(index);
    }
}
