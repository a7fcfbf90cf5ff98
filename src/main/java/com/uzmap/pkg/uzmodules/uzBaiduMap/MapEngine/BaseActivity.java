/*
 * Builds a Baidu map view and its controller, sharing one static BMapManager across instances. The
 * constructor runs in a fixed order: initManager creates the manager on first use, init builds
 * MyMapView and centers it from the callback's lat/lon, and only then is the map listener
 * registered, since regMapViewListener needs the view to exist. When the map finishes loading, the
 * listener reports status 1 through the callback. The view pauses when detached from a window and
 * resumes when attached, and the public setters change center, zoom and gestures afterwards.
 */
package com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图基础框
 */
public class BaseActivity {

    // manager是全局对象
    protected static BMapManager manager;
    protected MyMapView mapView; // 地图
    MKMapViewListener mMapListener = null; // 地图监听
    protected MapController controller; // 地图控制
    /**
     * Reused for every load callback, so each onMapLoadFinish puts status into the same object
     * again.
     */
    private JSONObject ret = new JSONObject();
    private static final String TAG = "BaseActivity";

    public LocationClient mLocationClient = null;
    public BDLocationListener mListener = null;

    protected MKSearch search; // 地图搜索
    protected MKSearchListener listener; // 搜索监听
    protected Activity ctx;
    protected MapResult mCallback;

    protected BaseActivity(Context context, final MapResult callback) {
        // A Context that is not an Activity throws ClassCastException here.
        this.ctx = (Activity) context;
        // Must be set before init runs, because init reads getLat and getLon from it.
        this.mCallback = callback;
        initManager();
        init();
        mMapListener = new MKMapViewListener() {

            @Override
            public void onMapMoveFinish() {
            }

            @Override
            public void onClickMapPoi(MapPoi mapPoiInfo) {
                if (mapPoiInfo != null) {
                    String title = mapPoiInfo.strText;
                    // Tapping a POI shows its label text as a short toast; a null POI is ignored.
                    Toast.makeText(ctx, title, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onGetCurrentMap(Bitmap b) {

            }

            @Override
            public void onMapAnimationFinish() {
            }

            @Override
            public void onMapLoadFinish() {
                try {
                    ret.put("status", 1);
                    callback.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        mapView.regMapViewListener(manager, mMapListener);
    }

    public BMapManager getManager() {
        return manager;
    }

    public MyMapView openMap() {
        return mapView;
    }

    public static BaseActivity get(Context ctx, MapResult callback) {
        return new BaseActivity(ctx, callback);
    }

    /**
     * 设置中心点
     *
     * @param lon (经度)
     * @param lat （纬度）
     */
    public void setCenter(double lon, double lat) {
        // Degrees become integer microdegrees by truncation, e.g. lat 31.5 gives 31500000; the
        // zoom is forced back to 14 on every call.
        GeoPoint uzPos = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
        controller.setCenter(uzPos);
        controller.setZoom(14);
        controller.animateTo(new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6)));
        mapView.refresh();
    }

    @SuppressLint("NewApi")
    private void init() {
        mapView = new MyMapView(ctx);
        mapView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewDetachedFromWindow(View arg0) {
                Log.v(TAG, "onViewDetached");
                mapView.onPause();

            }

            @Override
            public void onViewAttachedToWindow(View arg0) {
                Log.v(TAG, "onViewAttached");
                mapView.onResume();

            }
        });
        // If either scaled value truncates to 0 (the coordinate is 0 or below 0.000001 degrees in
        // size), the map keeps its default center, still at zoom 9.
        int latitude = (int) (mCallback.getLat() * 1e6);
        int longitude = (int) (mCallback.getLon() * 1e6);
        controller = mapView.getController();
        controller.setZoom(9);
        controller.enableClick(true);
        if (latitude != 0 && longitude != 0) {
            GeoPoint uzPos = new GeoPoint(latitude, longitude);
            controller.setCenter(uzPos); // 设置地图中心点
        }
    }

    /**
     * Applies one flag to the zoom buttons, pinch zoom and double-tap zoom together.
     */
    public void setZoomEnable(boolean zoomEnable) {
        mapView.setBuiltInZoomControls(zoomEnable); // 显示内置缩放控件
        controller.setZoomGesturesEnabled(zoomEnable);
        mapView.setDoubleClickZooming(zoomEnable);
    }

    public void setScrollEnable(boolean scrollEnable) {
        controller.setScrollGesturesEnabled(scrollEnable);
    }

    private void initManager() {
        // The manager is static, so only the first instance creates it; its listener keeps that
        // first instance's ctx for its toasts, and later instances reuse both.
        if (manager == null) {
            manager = new BMapManager(ctx.getApplicationContext());
            manager.init(new MKGeneralListener() {
                @Override
                public void onGetPermissionState(int iError) {
                    // Only code 300 here and code 2 below raise toasts; every other code passes
                    // silently.
                    if (iError == 300) {
                        Toast.makeText(ctx, "未通过验证", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onGetNetworkState(int iError) {
                    if (iError == 2) {
                        Toast.makeText(ctx, "无网络", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Unlike setCenter, the level is applied as given and the center does not move.
     */
    public void setZoomLevel(float level) {
        controller.setZoom(level);
        mapView.refresh();
    }

}
