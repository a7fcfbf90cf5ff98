/*
 * Plans driving, transit or walking routes on a Baidu map from the parameters of a module call,
 * and answers through that call's context. setmCallback stores the context, and
 * searchButtonProcess reads the start point, end point, type and policy from it, then starts an
 * asynchronous MKSearch whose replies arrive in the inner MySearch listener. Each reply either
 * sends an error, with candidate start and end points when there are any, or draws the first plan
 * as an overlay, files it in overlayMap under the call's "id", and sends the step texts. Transit
 * plans are kept by index so setTransitRoute can draw a chosen one later. removeMapRoute takes
 * overlays off by id, and the reply objects ret and err are reused from call to call.
 */
package com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoutePlanActivity {
	/**
	 * May stay null. The callbacks then still reply, but nothing is drawn and no overlay is filed
	 * by id.
	 */
	private MapView mMapView;
	/**
	 * When null at construction, init builds one from the activity's application context.
	 */
	private BMapManager manager;
	private Activity appActivity;
	/**
	 * The callbacks read "id" from this context and reply through it, so it is the context set
	 * when the reply arrives that is used, not necessarily the one that started the search.
	 */
	private UZModuleContext moduleContext;
	private MKSearchListener listener;
	/**
	 * Keys are plan indices 0..n-1 of transit replies, which setTransitRoute looks up by
	 * "planIndex". A later reply overwrites the indices it has and leaves any higher ones.
	 */
	private Map<Integer, MKTransitRoutePlan> transitMap = new HashMap<Integer, MKTransitRoutePlan>();
	/**
	 * Maps a call's "id" to the overlay drawn for it. A second overlay under the same id replaces
	 * the entry, so removeMapRoute can then reach only the newer one.
	 */
	private Map<String, ItemizedOverlay<?>> overlayMap = new HashMap<String, ItemizedOverlay<?>>();

	/**
	 * init runs here so that the listener and search object exist before any search. appActivity
	 * is set first because initManager needs it when manager is null.
	 */
	public RoutePlanActivity(MapView mapView, BMapManager manager,
			Activity mContext) {
		this.mMapView = mapView;
		this.manager = manager;

		appActivity = mContext;
		init();
	}

	/**
	 * Only fills an empty view. A view that is already set is never replaced.
	 */
	public void setMapView(MapView mapView) {
		if (mMapView == null) {
			mMapView = mapView;
		}
	}

	/**
	 * The listener must exist before mSearch.init binds the search to the manager and the
	 * listener. initManager runs first so that manager is non-null at that point.
	 */
	private void init() {
		listener = new MySearch();
		if (manager == null) {
			initManager();
		}
		this.mSearch = new MKSearch();
		mSearch.init(manager, listener);
	}

	public void setmCallback(UZModuleContext moduleContext) {
		this.moduleContext = moduleContext;
	}

	/**
	 * The listener shows a long toast only for the two specific codes it checks, and ignores every
	 * other code.
	 */
	private void initManager() {
		if (manager == null) {
			manager = new BMapManager(appActivity.getApplicationContext());
			manager.init(new MKGeneralListener() {
				@Override
				public void onGetPermissionState(int iError) {
					if (iError == 300) {
						Toast.makeText(appActivity, "未通过验证", Toast.LENGTH_LONG)
								.show();
					}
				}

				@Override
				public void onGetNetworkState(int iError) {
					if (iError == 2) {
						Toast.makeText(appActivity, "无网络", Toast.LENGTH_LONG)
								.show();
					}
				}
			});
		}
	}

	/**
	 * Created once in init. Driving and transit policies set on it persist into later searches.
	 */
	MKSearch mSearch = null;
	/**
	 * Holds the first route of the first plan from the last driving or walking reply. Transit
	 * replies leave it unchanged.
	 */
	MKRoute route = null;

	/**
	 * Only starts the search; the outcome reaches the caller later through MySearch. Expects
	 * "startPoint" and "endPoint" objects to be present in the call.
	 */
	public void searchButtonProcess() {
		JSONObject stJson = moduleContext.optJSONObject("startPoint");
		JSONObject enJson = moduleContext.optJSONObject("endPoint");
		String type = moduleContext.optString("type");

		MKPlanNode stNode = new MKPlanNode();
		String stName = stJson.optString("name");
		if (!TextUtils.isEmpty(stName)) {
			stNode.name = stName;
		}
		// Coordinates count only when lat and lon are both non-empty and neither is zero. They are
		// scaled to integer microdegrees, e.g. lat 39.915 becomes 39915000, and the cast truncates
		// toward zero. Without them the node carries only the name.
		if (!TextUtils.isEmpty(stJson.optString("lat"))
				&& !TextUtils.isEmpty(stJson.optString("lon"))) {
			double lat = stJson.optDouble("lat");
			double lon = stJson.optDouble("lon");
			if (lat != 0 && lon != 0) {
				stNode.pt = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
			}
		}
		MKPlanNode enNode = new MKPlanNode();
		String enName = enJson.optString("name");
		if (!TextUtils.isEmpty(enName)) {
			enNode.name = enName;
		}
		if (!TextUtils.isEmpty(enJson.optString("lat"))
				&& !TextUtils.isEmpty(enJson.optString("lon"))) {
			double lat = enJson.optDouble("lat");
			double lon = enJson.optDouble("lon");
			if (lat != 0 && lon != 0) {
				enNode.pt = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
			}
		}
		// Each known string sets either the driving or the transit policy. An unknown string sets
		// nothing, so whatever policy an earlier call left on mSearch stays in force.
		String policy = moduleContext.optString("policy");
		if (!TextUtils.isEmpty(policy)) {
			if ("ecar_fee_first".equals(policy)) {
				mSearch.setDrivingPolicy(2);
			} else if ("ecar_dis_first".equals(policy)) {
				mSearch.setDrivingPolicy(1);
			} else if ("ecar_time_first".equals(policy)) {
				mSearch.setDrivingPolicy(0);
			} else if ("ecar_avoid_jam".equals(policy)) {
				mSearch.setDrivingPolicy(-1);
			} else if ("ebus_no_subway".equals(policy)) {
				mSearch.setTransitPolicy(6);
			} else if ("ebus_time_first".equals(policy)) {
				mSearch.setTransitPolicy(3);
			} else if ("ebus_transfer_first".equals(policy)) {
				mSearch.setTransitPolicy(4);
			} else if ("ebus_walk_first".equals(policy)) {
				mSearch.setTransitPolicy(5);
			}
		} else {
			// default policy when none is given
			mSearch.setDrivingPolicy(-1);
		}
		// The route keys of an earlier reply go, so a failed search does not repeat them.
		ret.remove("steps");
		ret.remove("plans");
		// Any other type starts no search, and the caller gets no reply.
		if ("drive".equals(type)) {
			// Driving and walking pass both cities, while transit passes only the start city.
			mSearch.drivingSearch(stJson.optString("city"), stNode,
					enJson.optString("city"), enNode);
		} else if ("transit".equals(type)) {
			mSearch.transitSearch(stJson.optString("city"), stNode, enNode);
		} else if ("walk".equals(type)) {
			mSearch.walkingSearch(stJson.optString("city"), stNode,
					enJson.optString("city"), enNode);
		}
	}

	/**
	 * Each id in "idArray" (which must be present) is looked up in overlayMap and its overlay is
	 * taken off the view. The entries stay in the map. The view is refreshed once, after the loop.
	 */
	public void removeMapRoute(UZModuleContext moduleContext) throws Exception {
		if (mMapView != null) {
			JSONArray idArr = moduleContext.optJSONArray("idArray");
			for (int i = 0; i < idArr.length(); i++) {
				mMapView.getOverlays()
						.remove(overlayMap.get(idArr.getString(i)));
			}
			mMapView.refresh();
		}
	}

	/**
	 * Draws a transit plan kept from the last transit reply. An empty type falls back to
	 * "transit", and any other type does nothing. The default planIndex of -1 matches no stored
	 * plan, so nothing is drawn. The new overlay is filed under the call's "id", and the view
	 * zooms to its span and then centers on the plan's start.
	 */
	public void setTransitRoute(UZModuleContext moduleContext) {
		if (mMapView != null) {
			String type = moduleContext.optString("type", "transit");
			if (TextUtils.isEmpty(type)) {
				type = "transit";
			}
			int position = moduleContext.optInt("planIndex", -1);
			if ("transit".equals(type)) {
				MKTransitRoutePlan plan = transitMap.get(position);
				if (plan != null) {
					transitOverlay = new TransitOverlay(appActivity, mMapView);
					transitOverlay.setData(plan);
					mMapView.getOverlays().add(transitOverlay);
					overlayMap.put(moduleContext.optString("id"), transitOverlay);
					mMapView.refresh();
					mMapView.getController().zoomToSpan(
							transitOverlay.getLatSpanE6(),
							transitOverlay.getLonSpanE6());
					mMapView.getController().animateTo(plan.getStart());
				}
			}
		}
	}

	/**
	 * Hold the overlay drawn last, replaced on each successful reply or setTransitRoute call.
	 */
	TransitOverlay transitOverlay = null;
	RouteOverlay routeOverlay = null;
	boolean useDefaultIcon = false;
	/**
	 * Set to 0 for driving, 1 for transit and 2 for walking on a successful reply. It stays -1
	 * until the first success.
	 */
	int searchType = -1;

	/**
	 * The three route callbacks share one shape: error 4 sends the candidate points, any other
	 * failure sends code 5, and success draws plan 0 and sends its steps.
	 */
	private class MySearch extends MySearchAdapter {
		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
			// Each candidate is reported with city, name and E6 integer coordinates, under
			// "propositionalStarts" and "propositionalEnds". The code sent is the search's own
			// error value.
			if (error == 4) {
				ArrayList<MKPoiInfo> stPois = res.getAddrResult().mStartPoiList;
				ArrayList<MKPoiInfo> enPois = res.getAddrResult().mEndPoiList;
				try {
					if (stPois != null) {
						JSONArray jsonArray = new JSONArray();
						for (MKPoiInfo poi : stPois) {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("city", poi.city);
							jsonObject.put("name", poi.name);
							jsonObject.put("lon", poi.pt.getLongitudeE6());
							jsonObject.put("lat", poi.pt.getLatitudeE6());
							jsonArray.put(jsonObject);
						}
						err.put("propositionalStarts", jsonArray);
					}
					if (enPois != null) {
						JSONArray jsonArray = new JSONArray();
						for (MKPoiInfo poi : enPois) {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("city", poi.city);
							jsonObject.put("name", poi.name);
							jsonObject.put("lon", poi.pt.getLongitudeE6());
							jsonObject.put("lat", poi.pt.getLatitudeE6());
							jsonArray.put(jsonObject);
						}
						err.put("propositionalEnds", jsonArray);
					}
					ret.put("status", false);
					err.put("code", error);
					err.put("msg", "起点或终点有歧义");
					moduleContext.error(ret, err, false);
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// These removals run even if building the reply throws, so no error keys leak
					// into the next reply. "code" stays in err, but every error path overwrites
					// it.
					if (ret.has("status")) {
						ret.remove("status");
					}
					if (err.has("msg")) {
						err.remove("msg");
					}
					if (err.has("propositionalStarts")) {
						err.remove("propositionalStarts");
					}
					if (err.has("propositionalEnds")) {
						err.remove("propositionalEnds");
					}
				}
				return;
			} else {
				// Any other non-zero error, or a null result, is reported with the fixed code 5
				// and no candidates.
				if (error != 0 || res == null) {
					try {
						ret.put("status", false);
						err.put("msg", "未找到搜索结果");
						err.put("code", 5);
						moduleContext.error(ret, err, false);
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						if (ret.has("status")) {
							ret.remove("status");
						}
						if (err.has("msg")) {
							err.remove("msg");
						}
						if (err.has("propositionalStarts")) {
							err.remove("propositionalStarts");
						}
						if (err.has("propositionalEnds")) {
							err.remove("propositionalEnds");
						}
					}
					return;
				}
			}
			// The overlay is added and the view refreshed before zooming to its span, and the view
			// then centers on the search start.
			searchType = 0;
			if (mMapView != null) {
				routeOverlay = new RouteOverlay(appActivity, mMapView);
				routeOverlay.setData(res.getPlan(0).getRoute(0));
				mMapView.getOverlays().add(routeOverlay);
				overlayMap.put(moduleContext.optString("id"), routeOverlay);
				mMapView.refresh();
				mMapView.getController().zoomToSpan(
						routeOverlay.getLatSpanE6(),
						routeOverlay.getLonSpanE6());
				mMapView.getController().animateTo(res.getStart().pt);
			}
			route = res.getPlan(0).getRoute(0);
			try {
				// "plans" is one array of step texts per route of plan 0, and "steps" is the first
				// of them. For example, routes of 3 and 2 steps give plans [[a,b,c],[d,e]] and
				// steps [a,b,c].
				JSONArray stepJSONArray = new JSONArray();
				for (int j = 0; j < res.getPlan(0).getNumRoutes(); j++) {
					JSONArray jsonArray = new JSONArray();
					MKRoute mkRoute = res.getPlan(0).getRoute(j);
					int numSteps = mkRoute.getNumSteps();
					for (int i = 0; i < numSteps; i++) {
						jsonArray.put(mkRoute.getStep(i).getContent());
					}
					stepJSONArray.put(jsonArray);
				}
				// "status" is not removed after a success; the next error reply overwrites it with
				// false.
				ret.put("status", true);
				ret.put("steps", stepJSONArray.opt(0));
				ret.put("plans", stepJSONArray);
				moduleContext.success(ret, false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
			if (error == 4) {
				ArrayList<MKPoiInfo> stPois = res.getAddrResult().mStartPoiList;
				ArrayList<MKPoiInfo> enPois = res.getAddrResult().mEndPoiList;
				try {
					if (stPois != null) {
						JSONArray jsonArray = new JSONArray();
						for (MKPoiInfo poi : stPois) {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("city", poi.city);
							jsonObject.put("name", poi.name);
							jsonObject.put("lon", poi.pt.getLongitudeE6());
							jsonObject.put("lat", poi.pt.getLatitudeE6());
							jsonArray.put(jsonObject);
						}
						err.put("propositionalStarts", jsonArray);
					}
					if (enPois != null) {
						JSONArray jsonArray = new JSONArray();
						for (MKPoiInfo poi : enPois) {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("city", poi.city);
							jsonObject.put("name", poi.name);
							jsonObject.put("lon", poi.pt.getLongitudeE6());
							jsonObject.put("lat", poi.pt.getLatitudeE6());
							jsonArray.put(jsonObject);
						}
						err.put("propositionalEnds", jsonArray);
					}
					ret.put("status", false);
					err.put("msg", "起点或终点有歧义");
					err.put("code", error);
					moduleContext.error(ret, err, false);
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (ret.has("status")) {
						ret.remove("status");
					}
					if (err.has("msg")) {
						err.remove("msg");
					}
					if (err.has("propositionalStarts")) {
						err.remove("propositionalStarts");
					}
					if (err.has("propositionalEnds")) {
						err.remove("propositionalEnds");
					}
				}
				return;
			} else {
				if (error != 0 || res == null) {
					try {
						ret.put("status", false);
						err.put("msg", "未找到搜索结果");
						err.put("code", 5);
						moduleContext.error(ret, err, false);
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						if (ret.has("status")) {
							ret.remove("status");
						}
						if (err.has("msg")) {
							err.remove("msg");
						}
						if (err.has("propositionalStarts")) {
							err.remove("propositionalStarts");
						}
						if (err.has("propositionalEnds")) {
							err.remove("propositionalEnds");
						}
					}
					return;
				}
			}
			// Only plan 0 is drawn, but every plan is stored and listed. For example, 3 plans fill
			// keys 0, 1 and 2, and planIndex 1 in setTransitRoute then draws the second plan.
			searchType = 1;
			if (mMapView != null) {
				transitOverlay = new TransitOverlay(appActivity, mMapView);
				transitOverlay.setData(res.getPlan(0));
				mMapView.getOverlays().add(transitOverlay);
				overlayMap.put(moduleContext.optString("id"), transitOverlay);
				mMapView.refresh();
				mMapView.getController().zoomToSpan(
						transitOverlay.getLatSpanE6(),
						transitOverlay.getLonSpanE6());
				mMapView.getController().animateTo(res.getStart().pt);

			}
			try {
				JSONArray stepJSONArray = new JSONArray();
				for (int j = 0; j < res.getNumPlan(); j++) {
					MKTransitRoutePlan plan = res.getPlan(j);
					transitMap.put(j, plan);
					int numLines = plan.getNumLines();
					JSONArray jsonArray = new JSONArray();
					for (int i = 0; i < numLines; i++) {
						// A transit plan's steps are the tips of its lines, not step contents as
						// in the driving and walking replies.
						jsonArray.put(plan.getLine(i).getTip());
					}
					stepJSONArray.put(jsonArray);
				}
				ret.put("status", true);
				ret.put("plans", stepJSONArray);
				ret.put("steps", stepJSONArray.opt(0));
				moduleContext.success(ret, false);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
			if (error == 4) {
				ArrayList<MKPoiInfo> stPois = res.getAddrResult().mStartPoiList;
				ArrayList<MKPoiInfo> enPois = res.getAddrResult().mEndPoiList;
				try {
					if (stPois != null) {
						JSONArray jsonArray = new JSONArray();
						for (MKPoiInfo poi : stPois) {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("city", poi.city);
							jsonObject.put("name", poi.name);
							jsonObject.put("lon", poi.pt.getLongitudeE6());
							jsonObject.put("lat", poi.pt.getLatitudeE6());
							jsonArray.put(jsonObject);
						}
						err.put("propositionalStarts", jsonArray);
					}
					if (enPois != null) {
						JSONArray jsonArray = new JSONArray();
						for (MKPoiInfo poi : enPois) {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("city", poi.city);
							jsonObject.put("name", poi.name);
							jsonObject.put("lon", poi.pt.getLongitudeE6());
							jsonObject.put("lat", poi.pt.getLatitudeE6());
							jsonArray.put(jsonObject);
						}
						err.put("propositionalEnds", jsonArray);
					}
					ret.put("status", false);
					err.put("msg", "起点或终点有歧义");
					err.put("code", error);
					moduleContext.error(ret, err, false);
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (ret.has("status")) {
						ret.remove("status");
					}
					if (err.has("msg")) {
						err.remove("msg");
					}
					if (err.has("propositionalStarts")) {
						err.remove("propositionalStarts");
					}
					if (err.has("propositionalEnds")) {
						err.remove("propositionalEnds");
					}
				}
				return;
			} else {
				if (error != 0 || res == null) {
					try {
						ret.put("status", false);
						err.put("msg", "未找到搜索结果");
						err.put("code", 5);
						moduleContext.error(ret, err, false);
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						if (ret.has("status")) {
							ret.remove("status");
						}
						if (err.has("msg")) {
							err.remove("msg");
						}
						if (err.has("propositionalStarts")) {
							err.remove("propositionalStarts");
						}
						if (err.has("propositionalEnds")) {
							err.remove("propositionalEnds");
						}
					}
					return;
				}
			}
			// Unlike driving, only route 0 of plan 0 is reported, and "plans" and "steps" hold the
			// same flat array of step texts.
			searchType = 2;
			if (mMapView != null) {
				routeOverlay = new RouteOverlay(appActivity, mMapView);
				routeOverlay.setData(res.getPlan(0).getRoute(0));
				mMapView.getOverlays().add(routeOverlay);
				overlayMap.put(moduleContext.optString("id"), routeOverlay);
				mMapView.refresh();
				mMapView.getController().zoomToSpan(
						routeOverlay.getLatSpanE6(),
						routeOverlay.getLonSpanE6());
				mMapView.getController().animateTo(res.getStart().pt);
			}
			route = res.getPlan(0).getRoute(0);
			try {
				JSONArray jsonArray = new JSONArray();
				int numSteps = res.getPlan(0).getRoute(0).getNumSteps();
				for (int i = 0; i < numSteps; i++) {
					jsonArray.put(res.getPlan(0).getRoute(0).getStep(i).getContent());
				}
				ret.put("status", true);
				ret.put("plans", jsonArray);
				ret.put("steps", jsonArray);
				moduleContext.success(ret, false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Only hands the address result to the adapter; nothing is sent to the caller.
		 */
		@Override
		public void onGetAddrResult(MKAddrInfo addrResult, int errorCode) {
			super.onGetAddrResult(addrResult, errorCode);
		}
	}

	/**
	 * Shared between searches. The finally blocks strip the error keys after each reply, and
	 * searchButtonProcess strips "steps" and "plans" before each search.
	 */
	private JSONObject ret = new JSONObject();
	/**
	 * Keeps its last "code" between replies, since the finally blocks remove only msg and the
	 * candidate keys.
	 */
	private JSONObject err = new JSONObject();

}
