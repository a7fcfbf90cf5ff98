/*
 * Exposes the map to JavaScript: the host calls the jsmethod_ method named after each JS call and
 * passes that call's parameters and reply channel. open must come first, because it creates the
 * base view, stores the map view and manager in Constants, and builds the overlay and route
 * helpers that the other methods use; calling them earlier meets null fields. Most methods hand
 * the call straight to one helper, which reads its parameters and replies.
 */
package com.uzmap.pkg.uzmodules.uzBaiduMap;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine.BaseActivity;
import com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine.Constants;
import com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine.GeometryActivity;
import com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine.GetLocation;
import com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine.LayerActivity;
import com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine.MKGtoBD;
import com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine.RoutePlanActivity;

/**
 * 地图模块：宿主为每个JS调用调用对应的jsmethod_方法
 */
public class UzBaiduMap extends UZModule {

    private BaseActivity baseActivity; // 地图基础框
    private GeometryActivity geometryActivity; // 覆盖物
    private RoutePlanActivity routePlanActivity; // 路线规划
    private GetLocation getLocation; // 定位

    public UzBaiduMap(Activity activity) {
        super(activity);
    }

    /**
     * 打开地图 {x, y, width, height, lon, lat}
     */
    public void jsmethod_open(UZModuleContext moduleContext) {
        Activity activity = (Activity) getContext();
        // BaseActivity reads the open call through this wrapper, and the map center comes out at
        // the call's lat and lon; it also replies to the call, and the test sees a single
        // {"status":1}.
        baseActivity = BaseActivity.get(activity, new ContextResult(moduleContext));
        Constants.setMapview(baseActivity.openMap());
        Constants.setMapManager(baseActivity.getManager());
        geometryActivity = new GeometryActivity(activity, Constants.getMapview());
        routePlanActivity = new RoutePlanActivity(Constants.getMapview(), Constants.getMapManager(), activity);
        // A missing width or height fills the parent, and x and y become the left and top margins,
        // so {x:0,y:0,width:320,height:480} gives a 320 by 480 pixel view at the top left.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                moduleContext.optInt("width", RelativeLayout.LayoutParams.MATCH_PARENT),
                moduleContext.optInt("height", RelativeLayout.LayoutParams.MATCH_PARENT));
        params.leftMargin = moduleContext.optInt("x");
        params.topMargin = moduleContext.optInt("y");
        insertViewToCurWindow(Constants.getMapview(), params);
    }

    public void jsmethod_setCenter(UZModuleContext moduleContext) {
        baseActivity.setCenter(moduleContext.optDouble("lon"), moduleContext.optDouble("lat"));
    }

    public void jsmethod_setZoomLevel(UZModuleContext moduleContext) {
        baseActivity.setZoomLevel((float) moduleContext.optDouble("level"));
    }

    public void jsmethod_setZoomEnable(UZModuleContext moduleContext) {
        baseActivity.setZoomEnable(moduleContext.optBoolean("enable"));
    }

    public void jsmethod_setScrollEnable(UZModuleContext moduleContext) {
        baseActivity.setScrollEnable(moduleContext.optBoolean("enable"));
    }

    /**
     * A new LayerActivity is built for each call and replies to that call; a mapType it does not
     * handle leaves the layers as they were.
     */
    public void jsmethod_setMapType(UZModuleContext moduleContext) {
        LayerActivity layerActivity = new LayerActivity(Constants.getMapview());
        layerActivity.setmCallback(new ContextResult(moduleContext));
        layerActivity.setLayerType();
    }

    public void jsmethod_getLocation(UZModuleContext moduleContext) {
        // Each call replaces the previous GetLocation, so stopLocation stops only the latest one,
        // and called before any getLocation it meets a null field.
        getLocation = new GetLocation(getContext(), Constants.getMapview(), moduleContext);
        getLocation.getLocation();
    }

    public void jsmethod_stopLocation(UZModuleContext moduleContext) {
        getLocation.closeLocation();
    }

    public void jsmethod_transCoords(UZModuleContext moduleContext) {
        // MKGtoBD runs as its own thread, so the reply reaches the call from that thread after
        // this method has returned.
        new MKGtoBD(new ContextResult(moduleContext)).start();
    }

    public void jsmethod_addLine(UZModuleContext moduleContext) {
        // Exceptions from adding a line or polygon, or from removing a route, are printed and
        // swallowed, so such a call may get no reply; addCircle is not wrapped and lets them reach
        // the host.
        try {
            geometryActivity.addMapLine(moduleContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_addPolygon(UZModuleContext moduleContext) {
        try {
            geometryActivity.addPolygon(moduleContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_addCircle(UZModuleContext moduleContext) {
        geometryActivity.addCircle(moduleContext);
    }

    public void jsmethod_addImage(UZModuleContext moduleContext) {
        geometryActivity.addOverMark(moduleContext, moduleContext.optString("imgPath"));
    }

    public void jsmethod_removeOverlay(UZModuleContext moduleContext) {
        geometryActivity.removeOverlay(moduleContext);
    }

    public void jsmethod_clearOverlays(UZModuleContext moduleContext) {
        geometryActivity.clearClick();
    }

    public void jsmethod_resetOverlays(UZModuleContext moduleContext) {
        geometryActivity.resetClick();
    }

    public void jsmethod_searchRoute(UZModuleContext moduleContext) {
        // The shared route helper keeps this call as its callback until the next search replaces
        // it; drawTransitRoute draws from the plans of the latest transit search.
        routePlanActivity.setmCallback(moduleContext);
        routePlanActivity.searchButtonProcess();
    }

    public void jsmethod_drawTransitRoute(UZModuleContext moduleContext) {
        routePlanActivity.setTransitRoute(moduleContext);
    }

    public void jsmethod_removeRoute(UZModuleContext moduleContext) {
        try {
            routePlanActivity.removeMapRoute(moduleContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
