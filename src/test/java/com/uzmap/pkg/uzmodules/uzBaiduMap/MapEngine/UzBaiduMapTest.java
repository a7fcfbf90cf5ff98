/*
 * Exercises every jsmethod of the module under Robolectric against the stubbed Baidu SDK. Each
 * test starts from a freshly opened 320 by 480 map centred on 116.404, 39.915. It makes its calls
 * through Call objects that record every reply as text, drains the main looper, and then checks
 * the replies, the overlays on the map view kept in Constants, the toasts and the map state. The
 * transCoords test also starts a local conversion server and joins the conversion threads.
 */
package com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.GroundOverlay;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TextOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzBaiduMap.ContextResult;
import com.uzmap.pkg.uzmodules.uzBaiduMap.UzBaiduMap;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the module as the host does: one jsmethod per call, then the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public class UzBaiduMapTest {

    /** A call whose replies are kept as their text at the moment they are given. */
    static class Call extends UZModuleContext {
        /**
         * Synchronized because transCoords replies come from MKGtoBD threads while the test thread
         * reads the list.
         */
        final List<String> replies = Collections.synchronizedList(new ArrayList<String>());

        Call(String params) throws Exception {
            super(new JSONObject(params));
        }

        @Override
        public void success(JSONObject ret, boolean end) {
            replies.add("success " + ret);
        }

        @Override
        public void error(JSONObject ret, JSONObject err, boolean end) {
            // Records "error <ret> <err>"; the JSON texts used here hold no spaces, so splitting
            // on the first two spaces isolates err.
            replies.add("error " + ret + " " + err);
        }
    }

    private Activity activity;
    private UzBaiduMap module;
    private Call open;

    @Before
    public void openMap() throws Exception {
        BaseActivity.manager = null; // a new process: the manager is made again
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new UzBaiduMap(activity);
        // These lon and lat come back as the expected center: 39.915 in millionths of a degree is
        // 39915000.
        open = new Call("{\"x\":0,\"y\":0,\"width\":320,\"height\":480,\"lon\":116.404,\"lat\":39.915}");
        module.jsmethod_open(open);
        idle();
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock; delayed tasks, such
     * as repeated location scans, need idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MapView map() {
        return Constants.getMapview();
    }

    /**
     * isInstance also counts subclasses of the given overlay type.
     */
    private int count(Class<? extends Overlay> type) {
        int n = 0;
        for (Overlay overlay : map().getOverlays()) {
            n += type.isInstance(overlay) ? 1 : 0;
        }
        return n;
    }

    /**
     * Returns the first GraphicsOverlay, which holds the lines, polygons, circles and the reset
     * point, or null when the map has none.
     */
    private GraphicsOverlay graphics() {
        for (Overlay overlay : map().getOverlays()) {
            if (overlay instanceof GraphicsOverlay) {
                return (GraphicsOverlay) overlay;
            }
        }
        return null;
    }

    /**
     * The start always has a name and coordinates; end is raw JSON, so a test can pass only a name
     * or nothing at all.
     */
    private Call search(String type, String end, String id) throws Exception {
        Call call = new Call("{\"type\":\"" + type + "\",\"id\":\"" + id + "\",\"startPoint\":{\"name\":\"天安门\","
                + "\"lat\":39.915,\"lon\":116.404},\"endPoint\":" + end + "}");
        module.jsmethod_searchRoute(call);
        idle();
        return call;
    }

    /**
     * END has coordinates but no name, so the step text names the end by lon then lat:
     * 116.31,39.99.
     */
    private static final String END = "{\"lat\":39.99,\"lon\":116.31}";

    /**
     * STYLE leaves its brace open: callers append the id and two closing braces, the first closing
     * style and the second the whole call, so the id is written inside style. lineWidth is given
     * as a string.
     */
    private static final String STYLE = "{\"lineWidth\":\"3\",\"fillColor\":\"#FF0000\",\"strokeColor\":\"#0000FF\"";

    private void addLine(String id) throws Exception {
        module.jsmethod_addLine(new Call("{\"pointArray\":[{\"lat\":39.9,\"lon\":116.3},{\"lat\":39.95,\"lon\":116.4}],"
                + "\"style\":" + STYLE + ",\"id\":\"" + id + "\"}}"));
    }

    private void addImage(String id) throws Exception {
        // A real 4 by 4 PNG is written to disk, so imgPath names a file that decodes.
        File png = File.createTempFile("ground", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        module.jsmethod_addImage(new Call("{\"id\":\"" + id + "\",\"imgPath\":\"" + png + "\",\"lbLon\":116.3,"
                + "\"lbLat\":39.9,\"rtLon\":116.4,\"rtLat\":39.95}"));
    }

    @Test
    public void openShowsTheMapRepliesLoadedAndTheKeyIsRefused() {
        assertTrue(map().isAttachedToWindow());
        // The open call gets exactly one reply, {"status":1}, and the refusal toast is shown as
        // well.
        assertEquals(Collections.singletonList("success {\"status\":1}"), open.replies);
        assertEquals(39915000, map().getMapCenter().getLatitudeE6());
        assertTrue(ShadowToast.showedToast("未通过验证"));
    }

    @Test
    public void noNetworkShowsAToast() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // manager is cleared again, so this second open runs like the first open of a process, and
        // this time there is no active network.
        BaseActivity.manager = null;
        module.jsmethod_open(new Call("{}"));
        assertTrue(ShadowToast.showedToast("无网络"));
    }

    @Test
    public void tappingAPoiShowsItsName() throws Exception {
        MapPoi poi = new MapPoi();
        poi.strText = "故宫";
        // Calls the listener held by BaseActivity directly, in place of a tap on the map.
        BaseActivity.get(activity, new ContextResult(new Call("{}"))).mMapListener.onClickMapPoi(poi);
        assertEquals("故宫", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setCenterMovesTheMapAndZoomsTo14() throws Exception {
        // 121.47 and 31.23 become 121470000 and 31230000 in millionths of a degree; zoom 14 comes
        // from setCenter itself, since the call gives no level.
        module.jsmethod_setCenter(new Call("{\"lon\":121.47,\"lat\":31.23}"));
        assertEquals(31230000, map().getMapCenter().getLatitudeE6());
        assertEquals(121470000, map().getMapCenter().getLongitudeE6());
        assertEquals(14f, map().getZoomLevel(), 0);
    }

    @Test
    public void setZoomLevel() throws Exception {
        module.jsmethod_setZoomLevel(new Call("{\"level\":16}"));
        assertEquals(16f, map().getZoomLevel(), 0);
    }

    @Test
    public void setZoomEnable() throws Exception {
        module.jsmethod_setZoomEnable(new Call("{\"enable\":false}"));
        assertFalse(map().getController().isZoomGesturesEnabled());
    }

    @Test
    public void setScrollEnable() throws Exception {
        module.jsmethod_setScrollEnable(new Call("{\"enable\":false}"));
        assertFalse(map().getController().isScrollGesturesEnabled());
    }

    @Test
    public void setMapTypeSetsTheLayersAndAnUnknownTypeLeavesThem() throws Exception {
        module.jsmethod_setMapType(new Call("{\"mapType\":\"trafAndsate\"}"));
        assertTrue(map().isTraffic() && map().isSatellite());
        module.jsmethod_setMapType(new Call("{\"mapType\":\"satellite\"}"));
        assertTrue(!map().isTraffic() && map().isSatellite());
        // night is not a type that LayerActivity handles, so the satellite layer from the previous
        // call stays.
        module.jsmethod_setMapType(new Call("{\"mapType\":\"night\"}"));
        assertTrue(!map().isTraffic() && map().isSatellite());
    }

    @Test
    public void getLocationWaitsPastAFailedScanThenRepliesOnceAndStops() throws Exception {
        Call call = new Call("{}");
        // The first scan runs during idle() with no GPS fix, so the stub reports a failed location
        // (type 62), and no reply may follow it.
        module.jsmethod_getLocation(call);
        idle();
        assertTrue(call.replies.isEmpty());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Ten seconds of clock let the stub repeat its scan, which it does only for a scan span of
        // 1000 ms or more; the repeated scan finds the fix, gives exactly one reply, and the
        // client is stopped afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, call.replies.size());
        JSONObject ret = new JSONObject(call.replies.get(0).substring("success ".length()));
        assertEquals(121.47, ret.getDouble("lon"), 0);
        assertEquals(31.23, ret.getDouble("lat"), 0);
        assertEquals(14, ret.getString("timestamp").length());
        // getLocation is private and has no getter, so reflection reads it to check that the
        // client stopped after its reply.
        Field field = UzBaiduMap.class.getDeclaredField("getLocation");
        field.setAccessible(true);
        assertFalse(((GetLocation) field.get(module)).mLocationClient.isStarted());
    }

    @Test
    public void addLine() throws Exception {
        addLine("l1");
        assertEquals(1, graphics().getAllGraphics().size());
    }

    @Test
    public void addPolygon() throws Exception {
        module.jsmethod_addPolygon(new Call("{\"pointArray\":[{\"lat\":39.9,\"lon\":116.3},{\"lat\":39.95,\"lon\":116.4},"
                + "{\"lat\":39.9,\"lon\":116.4}],\"style\":" + STYLE + ",\"id\":\"p1\"}}"));
        assertEquals(1, graphics().getAllGraphics().size());
    }

    @Test
    public void addCircle() throws Exception {
        module.jsmethod_addCircle(new Call("{\"lat\":39.9,\"lon\":116.3,\"radius\":500,\"lineWidth\":2,"
                + "\"fillColor\":\"#80FF0000\",\"strokeColor\":\"#0000FF\",\"id\":\"c1\"}"));
        assertEquals(1, graphics().getAllGraphics().size());
    }

    @Test
    public void addImage() throws Exception {
        addImage("i1");
        assertEquals(1, count(GroundOverlay.class));
    }

    @Test
    public void badStylesReachTheCallerAsTheEngineLetsThem() throws Exception {
        // An empty pointArray adds no graphic, and nothing escapes addLine because it catches
        // exceptions; the circle with fill color #12 throws IllegalArgumentException out of
        // addCircle, which catches nothing, and leaves no graphic.
        module.jsmethod_addLine(new Call("{\"pointArray\":[],\"style\":{\"lineWidth\":\"3.5\",\"fillColor\":\"#FF0000\"}}"));
        assertEquals(0, graphics().getAllGraphics().size());
        Call circle = new Call("{\"lat\":39.9,\"lon\":116.3,\"radius\":500,\"fillColor\":\"#12\",\"strokeColor\":\"#0000FF\"}");
        assertThrows(IllegalArgumentException.class, () -> module.jsmethod_addCircle(circle));
        assertEquals(0, graphics().getAllGraphics().size());
    }

    @Test
    public void removeOverlayTakesOutTheShapesAndImagesByTheirIds() throws Exception {
        addLine("l1");
        addLine("l2");
        addImage("i1");
        addImage("i2");
        GraphicsOverlay graphics = graphics();
        // Graphics are taken to be in add order, so index 1 is the graphic of l2, the one that is
        // not removed.
        Object kept = graphics.getAllGraphics().get(1);
        module.jsmethod_removeOverlay(new Call("{\"idArray\":[\"l1\",\"i1\",\"i2\"]}"));
        assertEquals(Collections.singletonList(kept), graphics.getAllGraphics());
        // Removing every shape but one keeps the GraphicsOverlay itself on the map, while both
        // ground images are removed.
        assertTrue(map().getOverlays().contains(graphics));
        assertEquals(0, count(GroundOverlay.class));
    }

    @Test
    public void clearOverlaysEmptiesTheMap() throws Exception {
        addLine("l1");
        addImage("i1");
        module.jsmethod_clearOverlays(new Call("{}"));
        assertTrue(map().getOverlays().isEmpty());
    }

    @Test
    public void resetOverlaysShowsThePointAndTheLabel() throws Exception {
        // Clearing first shows that the point and the label come from reset and not from open.
        module.jsmethod_clearOverlays(new Call("{}"));
        module.jsmethod_resetOverlays(new Call("{}"));
        assertEquals(1, graphics().getAllGraphics().size());
        assertEquals(1, count(TextOverlay.class));
    }

    @Test
    public void driveSearchRepliesStepsAndDrawsTheRoute() throws Exception {
        Call call = search("drive", END, "r1");
        JSONObject ret = new JSONObject(call.replies.get(0).substring("success ".length()));
        // The step reads the start's name, then the end's lon,lat, since END has no name; for
        // drive, plans holds the steps as its first, nested array.
        assertEquals("从天安门到116.31,39.99", ret.getJSONArray("steps").getString(0));
        assertEquals(ret.getJSONArray("steps").toString(), ret.getJSONArray("plans").getJSONArray(0).toString());
        assertEquals(1, count(RouteOverlay.class));
        // The center's longitude is the start point's, 116.404, so drawing the route moves the map
        // to its start.
        assertEquals(116404000, map().getMapCenter().getLongitudeE6());
    }

    @Test
    public void walkSearchRepliesOneListOfSteps() throws Exception {
        Call call = search("walk", END, "w1");
        JSONObject ret = new JSONObject(call.replies.get(0).substring("success ".length()));
        // For walk, plans is one flat list of step strings equal to steps, unlike drive and
        // transit, where plans nests one array per plan.
        assertEquals(new JSONArray().put("从天安门到116.31,39.99").toString(), ret.getJSONArray("plans").toString());
        assertEquals(ret.getJSONArray("plans").toString(), ret.getJSONArray("steps").toString());
        assertEquals(1, count(RouteOverlay.class));
    }

    @Test
    public void transitSearchRepliesPlansAndDrawsPlanZero() throws Exception {
        Call call = search("transit", END, "t1");
        JSONObject ret = new JSONObject(call.replies.get(0).substring("success ".length()));
        assertEquals("从天安门到116.31,39.99", ret.getJSONArray("plans").getJSONArray(0).getString(0));
        assertEquals(ret.getJSONArray("plans").getJSONArray(0).toString(), ret.getJSONArray("steps").toString());
        assertEquals(1, count(TransitOverlay.class));
    }

    @Test
    public void drawTransitRouteDrawsThePlanOfThatIndex() throws Exception {
        search("transit", END, "t1");
        module.jsmethod_setCenter(new Call("{\"lon\":121.47,\"lat\":31.23}"));
        // After setCenter has moved the map away, plan 0 is drawn again as a second
        // TransitOverlay, and the map returns to the start latitude, 39915000.
        module.jsmethod_drawTransitRoute(new Call("{\"type\":\"transit\",\"planIndex\":0,\"id\":\"t2\"}"));
        assertEquals(2, count(TransitOverlay.class));
        assertEquals(39915000, map().getMapCenter().getLatitudeE6());
        module.jsmethod_drawTransitRoute(new Call("{\"type\":\"transit\",\"planIndex\":1,\"id\":\"t3\"}"));
        assertEquals(2, count(TransitOverlay.class));
    }

    @Test
    public void removeRouteTakesThatRouteOff() throws Exception {
        search("drive", END, "r1");
        search("walk", END, "w1");
        // Routes are removed by the id given at search time; the walk route stays until its own id
        // is named.
        module.jsmethod_removeRoute(new Call("{\"idArray\":[\"r1\"]}"));
        assertEquals(1, count(RouteOverlay.class));
        module.jsmethod_removeRoute(new Call("{\"idArray\":[\"w1\"]}"));
        assertEquals(0, count(RouteOverlay.class));
    }

    @Test
    public void routeEndsThatCantBePlacedGiveCodes4And5() throws Exception {
        // An end with only a name gives code 4 and an empty end gives code 5; the error object is
        // the third space-separated part of the reply.
        Call named = search("drive", "{\"name\":\"颐和园\"}", "r1");
        JSONObject err = new JSONObject(named.replies.get(0).split(" ", 3)[2]);
        assertEquals(4, err.getInt("code"));
        assertEquals("起点或终点有歧义", err.getString("msg"));
        Call nothing = search("walk", "{}", "r2");
        err = new JSONObject(nothing.replies.get(0).split(" ", 3)[2]);
        assertEquals(5, err.getInt("code"));
        assertEquals("未找到搜索结果", err.getString("msg"));
        assertEquals(0, count(RouteOverlay.class));
    }

    /**
     * Port 0 makes the OS pick a free port, which is released on close and then reused by the
     * server, so another process could take it first.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Conversion threads are found among all live threads and each is joined for up to 20 seconds,
     * so their replies are in before the asserts.
     */
    private static void joinConversions() throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof MKGtoBD) {
                thread.join(20000);
            }
        }
    }

    @Test
    public void transCoordsRepliesTheConvertedPointAndABadStatusGivesAnError() throws Exception {
        int port = freePort();
        // geoconv.url points MKGtoBD at the conversion server started on that port.
        geoconv.GeoconvServer.main(new String[] { String.valueOf(port) });
        System.setProperty("geoconv.url", "http://127.0.0.1:" + port + "/geoconv/v1/");
        Call good = new Call("{\"lon\":116.397428,\"lat\":39.90923}");
        // The call without lon gets a single error reply instead of a converted point.
        Call bad = new Call("{\"lat\":39.90923}");
        module.jsmethod_transCoords(good);
        module.jsmethod_transCoords(bad);
        joinConversions();
        JSONObject ret = new JSONObject(good.replies.get(0).substring("success ".length()));
        // Converted values are compared within one millionth of a degree.
        assertEquals(116.403801, ret.getDouble("lon"), 1e-6);
        assertEquals(39.915573, ret.getDouble("lat"), 1e-6);
        assertEquals(Collections.singletonList("error {\"status\":false} {\"msg\":\"坐标转换失败\"}"), bad.replies);
    }
}
