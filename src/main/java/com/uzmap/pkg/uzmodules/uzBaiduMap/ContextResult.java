/*
 * Adapts one JS call to the MapResult interface that the map engine reads: each getter reads one
 * named parameter of the wrapped UZModuleContext through its opt accessors, and success and error
 * pass replies back to that same call. Engine classes such as LayerActivity, BaseActivity and
 * MKGtoBD take an instance, read what they need from it, and reply through it, sometimes later and
 * from another thread. UzBaiduMap builds a new instance for every call, so one instance belongs to
 * exactly one call.
 */
package com.uzmap.pkg.uzmodules.uzBaiduMap;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine.MapResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 以一次JS调用的参数实现MapResult，结果交回该调用
 */
public class ContextResult implements MapResult {

    /**
     * The call whose parameters are read and to which every reply goes; set once by the
     * constructor.
     */
    private UZModuleContext moduleContext;

    public ContextResult(UZModuleContext moduleContext) {
        this.moduleContext = moduleContext;
    }

    @Override
    public JSONObject getstartPoint() {
        return moduleContext.optJSONObject("startPoint");
    }

    @Override
    public JSONObject getendPoint() {
        return moduleContext.optJSONObject("endPoint");
    }

    @Override
    public int getpageIndex() {
        return moduleContext.optInt("pageIndex");
    }

    @Override
    public boolean getautoStop() {
        return moduleContext.optBoolean("autoStop");
    }

    @Override
    public double getlbLon() {
        return moduleContext.optDouble("lbLon");
    }

    @Override
    public double getlbLat() {
        return moduleContext.optDouble("lbLat");
    }

    @Override
    public double getrtLon() {
        return moduleContext.optDouble("rtLon");
    }

    @Override
    public double getrtLat() {
        return moduleContext.optDouble("rtLat");
    }

    /**
     * The key read is pointArray, not the getter's name; getIdArr reads idArray and getAdd reads
     * address in the same way.
     */
    @Override
    public JSONArray getpointAry() {
        return moduleContext.optJSONArray("pointArray");
    }

    @Override
    public JSONObject getStyle() {
        return moduleContext.optJSONObject("style");
    }

    @Override
    public JSONArray getIdArr() {
        return moduleContext.optJSONArray("idArray");
    }

    @Override
    public String getType() {
        return moduleContext.optString("type");
    }

    @Override
    public String getimgName() {
        return moduleContext.optString("imgName");
    }

    @Override
    public JSONArray getkeys() {
        return moduleContext.optJSONArray("keys");
    }

    @Override
    public JSONArray getannoArray() {
        return moduleContext.optJSONArray("annoArray");
    }

    @Override
    public int getRadius() {
        return moduleContext.optInt("radius");
    }

    @Override
    public int getlineWidth() {
        return moduleContext.optInt("lineWidth");
    }

    @Override
    public String getApiKey() {
        return moduleContext.optString("apiKey");
    }

    @Override
    public String getId() {
        return moduleContext.optString("id");
    }

    @Override
    public String getLine() {
        return moduleContext.optString("line");
    }

    @Override
    public String getAccuracy() {
        return moduleContext.optString("accuracy");
    }

    @Override
    public double getWidth() {
        return moduleContext.optDouble("width");
    }

    @Override
    public double getHeight() {
        return moduleContext.optDouble("height");
    }

    @Override
    public double getX() {
        return moduleContext.optDouble("x");
    }

    @Override
    public double getY() {
        return moduleContext.optDouble("y");
    }

    /**
     * The end flag is handed to the call unchanged; this class gives it no meaning of its own.
     */
    @Override
    public void success(JSONObject ret, boolean end) {
        moduleContext.success(ret, end);
    }

    @Override
    public void error(JSONObject err, JSONObject result, boolean end) {
        // The arguments arrive as error then result, but the context's error takes the result
        // first, as the test's Call override shows by printing ret before err; swapping them here
        // keeps a body such as {"status":false} as the reply and the message object as the error.
        moduleContext.error(result, err, end);
    }

    @Override
    public double getLon() {
        return moduleContext.optDouble("lon");
    }

    @Override
    public double getLat() {
        return moduleContext.optDouble("lat");
    }

    @Override
    public String getKey() {
        return moduleContext.optString("key");
    }

    @Override
    public String getAdd() {
        return moduleContext.optString("address");
    }

    @Override
    public String getCity() {
        return moduleContext.optString("city");
    }

    @Override
    public String getmapType() {
        return moduleContext.optString("mapType");
    }
}
