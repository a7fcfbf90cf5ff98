package com.baidu.mapapi.search;

import java.util.List;

/**
 * Stand-in for the map SDK's walk route result.
 */
public class MKWalkingRouteResult extends MKRouteResult<MKRoutePlan> {

    MKWalkingRouteResult(MKPlanNode start, List<MKRoutePlan> plans) {
        super(start, plans);
    }
}
