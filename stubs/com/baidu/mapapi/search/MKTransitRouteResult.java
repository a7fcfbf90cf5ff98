package com.baidu.mapapi.search;

import java.util.List;

/**
 * Stand-in for the map SDK's transit route result.
 */
public class MKTransitRouteResult extends MKRouteResult<MKTransitRoutePlan> {

    MKTransitRouteResult(MKPlanNode start, List<MKTransitRoutePlan> plans) {
        super(start, plans);
    }
}
