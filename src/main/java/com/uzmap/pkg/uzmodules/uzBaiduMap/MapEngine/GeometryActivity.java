/*
 * Draws shapes on a Baidu MapView from module arguments and keeps them addressable by caller-given
 * id. Lines, polygons and circles go into one GraphicsOverlay, which each add method attaches to
 * the map only if it is missing, so adding still works after clearClick empties the overlay list.
 * Image grounds each get their own GroundOverlay. Every added item is stored in graphicMap under
 * its id, and removeOverlay looks ids up there. Coordinates arrive in degrees and are stored as
 * integer microdegrees, and the demo methods draw a fixed point and text label.
 */
package com.uzmap.pkg.uzmodules.uzBaiduMap.MapEngine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.Ground;
import com.baidu.mapapi.map.GroundOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Symbol;
import com.baidu.mapapi.map.TextItem;
import com.baidu.mapapi.map.TextOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeometryActivity {
	
	private MapView mMapView;
    private Context ctx;
    /**
     * Created together with the instance but not attached to the map until an add method or the
     * demo runs.
     */
    private GraphicsOverlay graphicsOverlay;
    /**
     * Maps ids to a Graphic or a GroundOverlay; a repeated id replaces the entry, leaving the
     * earlier item drawn but no longer reachable by id.
     */
    private Map<String, Object> graphicMap;

    public GeometryActivity(Context ctx, MapView mMapView) {
        this.ctx = ctx;
        this.mMapView = mMapView;
        // 用GraphicsOverlay来管理线面点
        graphicsOverlay = new GraphicsOverlay(mMapView);
        graphicMap = new HashMap<String, Object>();
    }

    // 增加叠加物
    public void addCustomElementsDemo() {
        // 构造一个点的经纬度
        try {
            if (!mMapView.getOverlays().contains(graphicsOverlay)) {
                mMapView.getOverlays().add(graphicsOverlay);
            }
            Graphic pointOverlay = drawPoint(); // draw Point
            graphicsOverlay.setData(pointOverlay);//加入图形元素到一个图层中
            // A new TextOverlay is added on every call, so calling this twice, as resetClick does,
            // stacks two copies of the label.
            TextOverlay textOverlay = new TextOverlay(mMapView);// //构建一个文字图层
            mMapView.getOverlays().add(textOverlay);//将图层加入
            textOverlay.addText(drawText());//加入文字元素
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void resetClick() {
        addCustomElementsDemo();
    }

    /**
     * Detaches every overlay, the shared one included, but graphicMap keeps all its ids.
     */
    public void clearClick() {
    	//清除所有覆盖物
        mMapView.getOverlays().clear();
        mMapView.refresh();
    }
    
    public void addMapLine(UZModuleContext moduleContext) throws Exception{
    	// The overlay is attached before any argument is parsed, so a parse failure below still
    	// leaves it on the map.
    	if (!mMapView.getOverlays().contains(graphicsOverlay)) {
    		 // 用GraphicsOverlay来管理线面点
            mMapView.getOverlays().add(graphicsOverlay);
		}
    	// Expects style with id, lineWidth and fillColor, and pointArray holding objects with lat
    	// and lon.
    	JSONObject styleJson = moduleContext.optJSONObject("style");
    	JSONArray pointAry = moduleContext.optJSONArray("pointArray");
    	
		GeoPoint[] linePoints = new GeoPoint[pointAry.length()];
		// Points keep array order, which is the order the line is drawn in; e.g. lat 31.5, lon
		// 121.25 becomes (31500000, 121250000).
		for (int i = 0; i < pointAry.length(); i++) {
			JSONObject object = pointAry.getJSONObject(i);
			linePoints[i] = new GeoPoint((int)(object.getDouble("lat") * 1e6), (int)(object.getDouble("lon") * 1e6));
		}
       
        
        Geometry lineGeometry = new Geometry();// 设置坐标
        lineGeometry.setPolyLine(linePoints);
        
        Symbol lineSymbol = new Symbol();// 设置样式style
        // lineWidth is read as a string and parsed as an int, so a value such as 2.5 throws
        // NumberFormatException, which the throws clause passes to the caller.
        int lineWidth = Integer.parseInt(styleJson.getString("lineWidth"));
		String colorStr = styleJson.optString("fillColor");
		// Color.parseColor takes forms like #RRGGBB or #AARRGGBB; an unrecognized string throws
		// IllegalArgumentException.
		int color = Color.parseColor(colorStr);
        Symbol.Color lineColor = lineSymbol.new Color(color);
        lineSymbol.setLineSymbol(lineColor, lineWidth);
       
        Graphic lineGraphic = new Graphic(lineGeometry, lineSymbol);// 生成Graphic对象
        graphicsOverlay.setData(lineGraphic);
        // The id comes from the style object, not from the top-level arguments as in addCircle and
        // addOverMark.
        graphicMap.put(styleJson.getString("id"), lineGraphic);
        mMapView.refresh();
    }
    
    public void addPolygon(UZModuleContext moduleContext) throws Exception{
    	if (!mMapView.getOverlays().contains(graphicsOverlay)) {
   		 // 用GraphicsOverlay来管理线面点
           mMapView.getOverlays().add(graphicsOverlay);
		}
    	// Same argument layout as addMapLine plus style.strokeColor; lineWidth sets both the
    	// stroke width and the width given to setSurface.
    	JSONObject styleJson = moduleContext.optJSONObject("style");
    	JSONArray pointAry = moduleContext.optJSONArray("pointArray");
    	
		GeoPoint[] polygonPoints = new GeoPoint[pointAry.length()];
		for (int i = 0; i < pointAry.length(); i++) {
			JSONObject object = pointAry.getJSONObject(i);
			polygonPoints[i] = new GeoPoint((int)(object.getDouble("lat") * 1e6), (int)(object.getDouble("lon") * 1e6));
		}
       
        
        Geometry polygonGeometry = new Geometry();// 设置坐标
        polygonGeometry.setPolygon(polygonPoints);
        
        Symbol polygonSymbol = new Symbol();// 设置样式style
        int lineWidth = Integer.parseInt(styleJson.getString("lineWidth"));
		String colorStr = styleJson.optString("fillColor");
		int color = Color.parseColor(colorStr);
		String strokeColor = styleJson.optString("strokeColor");
		int strokeColorID = Color.parseColor(strokeColor);
        Symbol.Color polygonColor = polygonSymbol.new Color(color);
        Symbol.Stroke stroke = new Symbol.Stroke(lineWidth,  polygonSymbol.new Color(strokeColorID));
        polygonSymbol.setSurface(polygonColor, 1, lineWidth, stroke);
       
        Graphic polygonGraphic = new Graphic(polygonGeometry, polygonSymbol);
        graphicsOverlay.setData(polygonGraphic);
        graphicMap.put(styleJson.getString("id"), polygonGraphic);
        mMapView.refresh();
    }

    /**
     * Uses a fixed coordinate and width 10, colored red 0, green 126, blue 255 at full alpha; the
     * caller decides which overlay receives it.
     */
    public Graphic drawPoint() {
    	double mLat = 39.98923;
        double mLon = 116.397428;
        int lat = (int) (1E6 * mLat);
        int lon = (int) (1E6 * mLon);
        GeoPoint pt1 = new GeoPoint(lat, lon);
        Geometry pointGeometry = new Geometry();//使用Geometry生成点的信息
        pointGeometry.setPoint(pt1,10);   //传入pt1坐标信息,10是宽度
        Symbol pointSymbol = new Symbol();//使用Symbol生成点的样式信息
        Symbol.Color pointColor = pointSymbol.new Color();
        pointColor.red=00;
        pointColor.green=126;
        pointColor.blue=255;
        pointColor.alpha=255;
        pointSymbol.setPointSymbol(pointColor);//指定点的颜色
        Graphic pointGraphic = new Graphic(pointGeometry, pointSymbol);//生成Graphic对象
        return pointGraphic;
    }

    public void addCircle(UZModuleContext moduleContext){
    	if (!mMapView.getOverlays().contains(graphicsOverlay)) {
    		 mMapView.getOverlays().add(graphicsOverlay);
		}
    	// Arguments are flat here. optDouble yields NaN for a missing lat or lon, and casting NaN
    	// to int gives 0, so that coordinate becomes 0; a missing radius or lineWidth becomes 0 as
    	// well.
    	double mLat = moduleContext.optDouble("lat");
        double mLon = moduleContext.optDouble("lon");
        int lat = (int) (1E6 * mLat);
        int lon = (int) (1E6 * mLon);
        GeoPoint pt1 = new GeoPoint(lat, lon);
        Geometry circleGeometry = new Geometry();
        circleGeometry.setCircle(pt1, moduleContext.optInt("radius"));
        int lineWidth = moduleContext.optInt("lineWidth");
        Symbol circleSymbol  = new Symbol();//使用Symbol生成圆的样式信息
        String colorStr = moduleContext.optString("fillColor");
        // A bad fillColor or strokeColor throws an unchecked exception straight to the caller,
        // since this method catches nothing.
        int colorID = Color.parseColor(colorStr);
        Symbol.Color circleColor = circleSymbol.new Color(colorID);
        String strokeColor = moduleContext.optString("strokeColor");
		int strokeColorID = Color.parseColor(strokeColor);
	    Symbol.Stroke stroke = new Symbol.Stroke(lineWidth,  circleSymbol.new Color(strokeColorID));
	    circleSymbol.setSurface(circleColor, 1, lineWidth, stroke);    
	    Graphic circleGraphic = new Graphic(circleGeometry, circleSymbol);//生成Graphic对象  
        graphicsOverlay.setData(circleGraphic);
        graphicMap.put(moduleContext.optString("id"), circleGraphic);
        mMapView.refresh();
    }

    /**
     * Builds a fixed label at font size 40 with blue text over a green background of alpha 50.
     */
    public TextItem drawText() {
        double mLat = 39.86923;
        double mLon = 116.397428;
        int lat = (int) (1E6 * mLat);
        int lon = (int) (1E6 * mLon);
        TextItem item = new TextItem();
        item.pt = new GeoPoint(lat, lon);//item需要一个Geo信息
        item.text = "百度地图SDK";
        item.fontSize = 40;
        Symbol symbol = new Symbol(); //symbol生成文字的颜色信息
        Symbol.Color bgColor = symbol.new Color();
        bgColor.red=00;
        bgColor.blue=00;
        bgColor.green=255;
        bgColor.alpha=50;
        Symbol.Color fontColor = symbol.new Color();
        fontColor.alpha=255;
        fontColor.red=00;
        fontColor.green=00;
        fontColor.blue=255;
        item.align = 0;
        item.fontColor = fontColor;
        item.bgColor = bgColor;
        return item;
    }
    
    public void removeOverlay(UZModuleContext moduleContext){
		JSONArray idArr =moduleContext.optJSONArray("idArray");
		try {
			// Each id's entry is removed from graphicsOverlay's list, and each GroundOverlay among
			// them is taken off the map.
			for (int i = 0; i < idArr.length(); i++) {
				// An unknown id yields null, which fails the instanceof test; entries are never
				// taken out of graphicMap here, so a removed id still resolves later.
				if(graphicMap.get(idArr.getString(i)) instanceof GroundOverlay){
				mMapView.getOverlays().remove(graphicMap.get(idArr.getString(i)));
				}
						graphicsOverlay.getAllGraphics().remove(graphicMap.get(idArr.getString(i)));
			}
			// Only a JSONException from reading an id is caught, and in that case the refresh is
			// skipped.
			mMapView.refresh();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public void addOverMark(UZModuleContext moduleContext,String imgPath){
    	// Built before the try, so an IOException while reading the image leaves it unattached and
    	// nothing is stored.
    	GroundOverlay mGroundOverlay = new GroundOverlay(mMapView);//构建一个图片图层 
    	// lbLat/lbLon and rtLat/rtLon, in degrees, give the bottom-left and top-right corners of
    	// the image's bounds.
    	GeoPoint leftBottom = new GeoPoint((int)(moduleContext.optDouble("lbLat")*1E6), (int)(moduleContext.optDouble("lbLon")*1E6));
    	GeoPoint rightTop = new GeoPoint((int)(moduleContext.optDouble("rtLat")*1E6), (int)(moduleContext.optDouble("rtLon")*1E6));
    	try {
			InputStream in = UZUtility.guessInputStream(imgPath);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// The stream is closed before the map changes, so a failure in close also skips adding
			// the ground.
			in.close();
    	Ground mGround = new Ground(bitmap, leftBottom, rightTop);//构建Ground
    	mMapView.getOverlays().add(mGroundOverlay);//将GroundOverlay对象加入图层列表中
    	mGroundOverlay.addGround(mGround);//将Ground添加到GroundOverlay对象中
    	// Stored under the top-level id, so removeOverlay can take this whole GroundOverlay off
    	// the map.
    	graphicMap.put(moduleContext.optString("id"), mGroundOverlay);
    	mMapView.refresh();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
}
