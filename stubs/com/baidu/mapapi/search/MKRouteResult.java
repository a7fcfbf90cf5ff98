package com.baidu.mapapi.search;

import java.util.List;

/**
 * Part of the map SDK stand-in: what the drive, transit and walk results share.
 */
abstract class MKRouteResult<P> {
    private final MKPlanNode start;
    private final List<P> plans;
    private final MKRouteAddrResult addrResult = new MKRouteAddrResult();

    MKRouteResult(MKPlanNode start, List<P> plans) {
        this.start = start;
        this.plans = plans;
    }

    public MKRouteAddrResult getAddrResult() {
        return addrResult;
    }

    public int getNumPlan() {
        return plans.size();
    }

    public P getPlan(int index) {
        return plans.get(index);
    }

    public MKPlanNode getStart() {
        return start;
    }
}
