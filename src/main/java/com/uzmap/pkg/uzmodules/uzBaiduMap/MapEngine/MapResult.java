/*
 * Supplies call arguments to the map classes and carries results back: success sends a result with
 * an end flag, and error sends an error object, a result and the flag. MKGtoBD calls success or
 * error from its background thread.
 */
package com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine;

import org.json.JSONArray;
import org.json.JSONObject;

public interface MapResult 
{
	/**起始点*/
    JSONObject getstartPoint();
    
    /**到达点*/
    JSONObject getendPoint();
    
    int getpageIndex();
    
    boolean getautoStop();
    
    double getlbLon();
    
    double getlbLat();

    double getrtLon();
    
    double getrtLat();
    
    JSONArray getpointAry();

    JSONObject getStyle();

    JSONArray getIdArr();
    
    String getType();
    
    String getimgName();
    
	JSONArray getkeys();

	JSONArray getannoArray();

    int getRadius();

    int getlineWidth();

    String getApiKey();

    String getId();
    
    String getLine();
    
    String getAccuracy() ;

    double getWidth();

    double getHeight() ;

    double getX();

    double getY();

    void success(JSONObject ret, boolean end);

	void error(JSONObject err, JSONObject result, boolean end);

    /**
     * Read in degrees; BaseActivity scales these by 1e6.
     */
    double getLon();

    double getLat();
    
    String getKey();
    
    String getAdd();
    
    String getCity();
    
    String getmapType();
}
