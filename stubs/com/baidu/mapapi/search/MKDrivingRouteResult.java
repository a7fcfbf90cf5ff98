package com.baidu.mapapi.search;

import java.util.List;

/**
 * Stand-in for the map SDK's drive route result.
 */
public class MKDrivingRouteResult extends MKRouteResult<MKRoutePlan> {

    MKDrivingRouteResult(MKPlanNode start, List<MKRoutePlan> plans) {
        super(start, plans);
    }
}
