/*
 * Holds one process-wide BMapManager and one MapView in static fields with plain getters and
 * setters; nothing here creates them, so each getter returns null until its setter has run.
 */
package com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;

/**
 * 全局变量参数
 */
public class Constants {
	private static BMapManager mapManager; // 地图管理
	private static MapView mapview; // 地图视图

	/**
	 * 获取地图管理
	 */
	public static BMapManager getMapManager() {
		return mapManager;
	}

	/**
	 * 设置全局地图管理
	 */
	public static void setMapManager(BMapManager mapManager) {
		Constants.mapManager = mapManager;
	}

	/**
	 * 获取地图视图
	 */
	public static MapView getMapview() {
		return mapview;
	}

	/**
	 * 设置全局地图视图
	 */
	public static void setMapview(MapView mapview) {
		Constants.mapview = mapview;
	}

}
