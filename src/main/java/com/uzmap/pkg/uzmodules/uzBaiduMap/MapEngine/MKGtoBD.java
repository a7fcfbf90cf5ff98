package com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MKGtoBD extends Thread {
	
	private DefaultHttpClient client;
	private BasicHttpParams httpParameters;
	private MapResult mCallback;
	
	public MKGtoBD(MapResult callback){
		mCallback=callback;
	}
	
	/**
	 * Runs on its own thread, so mCallback.success or error is called from this background thread.
	 */
	public void run() {
		double lon = mCallback.getLon();
		double lat = mCallback.getLat();
	    httpParameters = new BasicHttpParams();
	         // Set the timeout in milliseconds until a connection is established.
	    int timeoutConnection = 15000;
	    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	         // Set the default socket timeout (SO_TIMEOUT) 
	         // in milliseconds which is the timeout for waiting for data.
	    int timeoutSocket = 15000;
	    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
	    client = new DefaultHttpClient(httpParameters);    
	   // http://api.map.baidu.com/geoconv/v1/?coords=经度,纬度&from=3&to=5&ak=你的密钥&output=json   
	    // The system property geoconv.url points this at another address of the service.
	    HttpGet get = new HttpGet(System.getProperty("geoconv.url", "http://api.map.baidu.com/geoconv/v1/") + "?coords="
	    +lon+","+lat+"&from=3&to=5&ak=YOUR_BAIDU_AK&output=json");
	    try {
	    	HttpResponse response = client.execute(get);
	    	int responseCode = response.getStatusLine().getStatusCode();
	    	// Only HTTP 200 with status "0" produces success. Timeouts, other codes, other
	    	// statuses and exceptions end in the error call below.
	    	if (response != null && responseCode == 200) {
	    		HttpEntity httpEntity = response.getEntity();
	    		String charSet = EntityUtils.getContentCharSet(httpEntity);
	    		// Falls back to UTF-8 when the response declares no charset.
	    		if (charSet == null) {
	    			charSet = "UTF-8";
	    		}
	    		String body = new String(EntityUtils.toByteArray(httpEntity), charSet);
	    		JSONObject json = new JSONObject(body);
	    		// getString returns a numeric status as text, so the string comparison works
	    		// whether status is sent as 0 or "0".
	    		String status = json.getString("status");
	    		if ("0".equals(status)) {
	    			JSONArray jsonArr = json.getJSONArray("result");
	    			JSONObject ret = new JSONObject();
	    			// Only the first result is used: its x becomes lon and its y becomes lat.
	    			ret.put("lon", jsonArr.getJSONObject(0).get("x"));
	    			ret.put("lat", jsonArr.getJSONObject(0).get("y"));
	    			mCallback.success(ret, true);
	    			return;
	    		}
	    	}
	    }catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	    	client.getConnectionManager().shutdown();
	    }
	    JSONObject ret = new JSONObject();
	    JSONObject err = new JSONObject();
	    try {
	    	ret.put("status", false);
	    	err.put("msg", "坐标转换失败");
	    } catch (JSONException e) {
	    	e.printStackTrace();
	    }
	    mCallback.error(err, ret, true);
	}
}
