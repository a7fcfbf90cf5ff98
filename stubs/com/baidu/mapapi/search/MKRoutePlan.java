package com.baidu.mapapi.search;

import java.util.List;

/**
 * Stand-in for the map SDK's drive or walk plan: its routes.
 */
public class MKRoutePlan {
    private final List<MKRoute> routes;

    MKRoutePlan(List<MKRoute> routes) {
        this.routes = routes;
    }

    public int getNumRoutes() {
        return routes.size();
    }

    public MKRoute getRoute(int index) {
        return routes.get(index);
    }
}
