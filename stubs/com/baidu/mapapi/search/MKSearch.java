package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the map SDK's route search. The vendor's route service is not here: this answers
 * from the two nodes alone, later on the main looper. With a point at both ends it gives one plan
 * of one straight route from start to end (transit: one line); an end with a name and no point
 * can't be placed (error 4, no candidates); an end with neither gives error 100 and no result.
 * The policies are kept but change no answer.
 */
public class MKSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;
    private int drivingPolicy;
    private int transitPolicy;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    public int setDrivingPolicy(int policy) {
        drivingPolicy = policy;
        return 0;
    }

    public int setTransitPolicy(int policy) {
        transitPolicy = policy;
        return 0;
    }

    /**
     * The city arguments are ignored here, while the SDK uses them to find an end that is given
     * only by name.
     */
    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        final int error = errorOf(start, end);
        final MKDrivingRouteResult res = error == 100 ? null
                : new MKDrivingRouteResult(start, routePlans(start, end, error));
        handler.post(() -> listener.onGetDrivingRouteResult(res, error));
        return 0;
    }

    public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        final int error = errorOf(start, end);
        final MKWalkingRouteResult res = error == 100 ? null
                : new MKWalkingRouteResult(start, routePlans(start, end, error));
        handler.post(() -> listener.onGetWalkingRouteResult(res, error));
        return 0;
    }

    public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
        final int error = errorOf(start, end);
        List<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();
        if (error == 0) {
            plans.add(new MKTransitRoutePlan(start.pt, end.pt,
                    Collections.singletonList(new MKLine(describe(start, end)))));
        }
        final MKTransitRouteResult res = error == 100 ? null : new MKTransitRouteResult(start, plans);
        handler.post(() -> listener.onGetTransitRouteResult(res, error));
        return 0;
    }

    private static int errorOf(MKPlanNode start, MKPlanNode end) {
        if ((start.pt == null && start.name == null) || (end.pt == null && end.name == null)) {
            return 100;
        }
        return start.pt == null || end.pt == null ? 4 : 0;
    }

    private static List<MKRoutePlan> routePlans(MKPlanNode start, MKPlanNode end, int error) {
        List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();
        if (error == 0) {
            MKRoute route = new MKRoute(start.pt, end.pt,
                    Collections.singletonList(new MKStep(describe(start, end))));
            plans.add(new MKRoutePlan(Collections.singletonList(route)));
        }
        return plans;
    }

    private static String describe(MKPlanNode start, MKPlanNode end) {
        return "从" + label(start) + "到" + label(end);
    }

    private static String label(MKPlanNode node) {
        GeoPoint pt = node.pt;
        return node.name != null ? node.name : pt.getLongitudeE6() / 1e6 + "," + pt.getLatitudeE6() / 1e6;
    }
}
