/*
 * Requests the device position once and reports it to the module context. The constructor sets
 * zoom 14, configures a LocationClient with GPS on, bd09ll coordinates, no cache and a 5000 ms
 * scan, then registers the listener; getLocation starts the client. The first fix of GPS or
 * network type is written into ret and sent with success, after which the listener stops the
 * client; closeLocation stops it earlier.
 */
package com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取位置
 */

public class GetLocation {
	public LocationClient mLocationClient = null;
	public BDLocationListener mListener = null;
	private LocationClientOption option;
	private LocationData locData = null; // 定位数据
	private MapController mMapController = null; // 地图控制
	/**
	 * Shared across fixes, so a repeated getLocation overwrites the same keys in the same object.
	 */
	private JSONObject ret = new JSONObject();
	private MapView mapview;
	private Context ctx;
	private UZModuleContext moduleContext;
	
	public GetLocation(Context ctx,MapView mapView,UZModuleContext moduleContext) {
        this.ctx = ctx;
        mapview=mapView;
        this.moduleContext = moduleContext;
        mapView.getController().setZoom(14);
        location();
    }
	
	public void closeLocation(){
		mLocationClient.stop();
	}

	private void location() {
		mMapController = mapview.getController(); // 获取地图控制
		// 定位相关
		mLocationClient = new LocationClient(ctx); // 定位客户端
		mListener = new MyLocation(); // 定位监听
		locData = new LocationData(); // 定位数据
		// 定位设置
		option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");//返回的地址信息类型
		option.setCoorType("bd09ll");//设置返回的编码格式 bd09ll表示百度。
		// Requests repeat every 5000 ms until the listener stops the client after the first
		// fix. Each getLocation call therefore yields one result.
		option.setScanSpan(5000);//设置发起定位请求的间隔时间为5000ms
		option.disableCache(true);//true禁用缓存定位，false启动缓存定位。
		option.setPoiNumber(5);//最多返回POI个数
		option.setPoiExtraInfo(true);//是否返回POI附加信息
		mLocationClient.setLocOption(option);

		// 注册定位监听
		mLocationClient.registerLocationListener(mListener);
	}
	
	public void getLocation(){
		// 启动定位功能
		mLocationClient.start();
	}

	// 定位监听类
	private class MyLocation implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A failed attempt still delivers a location, of another type; the next scan tries again.
			if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation)) {
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				locData.latitude = latitude;
				locData.longitude = longitude;
				try {
					// Stamps the fix with device-local time as 14 digits, year through seconds.
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyyMMddHHmmss"); // 设置日期格式
					String time = dateFormat.format(new Date());
					ret.put("timestamp", time);
					// Each coordinate goes out under two keys, lon/longitude and lat/latitude,
					// with the same value.
					ret.put("longitude", longitude);
					ret.put("status", true);
					ret.put("lon", longitude);
					ret.put("lat", latitude);
					ret.put("latitude", latitude);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// With no module context the result is dropped, but the client is still stopped.
				if (moduleContext != null) {
					moduleContext.success(ret, true);
				}
				closeLocation();
			}
		}

		@Override
		public void onReceivePoi(BDLocation poi) {

		}
	
	}
}
