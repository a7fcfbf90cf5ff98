package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/**
 * Stand-in for the map SDK's drive or walk route: its ends and its steps.
 */
public class MKRoute {
    private final GeoPoint start;
    private final GeoPoint end;
    private final List<MKStep> steps;

    MKRoute(GeoPoint start, GeoPoint end, List<MKStep> steps) {
        this.start = start;
        this.end = end;
        this.steps = steps;
    }

    public GeoPoint getStart() {
        return start;
    }

    public GeoPoint getEnd() {
        return end;
    }

    public int getNumSteps() {
        return steps.size();
    }

    public MKStep getStep(int index) {
        return steps.get(index);
    }
}
