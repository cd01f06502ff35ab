/*
 * Draws one recorded route on a Google map. A shared instance holds the map, the zoom, the line
 * colour and width, and the start and end icon resources, all set through chained setters.
 * drawSingleLine then clears the map, draws the line, adds the icons and moves the camera to the
 * last point. setMap must come before zoomTo, setMapType, setMapStyle or a draw, and
 * getInstance(Context) must come before setMapStyle, because those calls use the map and the
 * context. Every caller shares these settings, so a colour or icon one screen sets stays for the
 * next.
 */
package com.galnelor.melsavia_pro.map;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.galnelor.melsavia_pro.moldel.ble_data.LongitudeAndLatitude;

import java.util.ArrayList;
import java.util.List;

/**
 * 谷歌地图帮助类：地图样式、轨迹线、起终点图标
 */
public class MapHelper {

    /**
     * Created on the first getInstance call and kept for the whole process.
     */
    private static MapHelper instance;

    /**
     * Only the application context is stored, so the static instance holds no activity.
     */
    private Context mContext;
    private GoogleMap mMap;
    /**
     * Used by drawSingleLine's camera move; zoomTo updates it as well as moving the camera.
     */
    private int zoom = 15;
    /**
     * 0 until set, and colour 0 is fully transparent in ARGB, so the route does not show until
     * setLine_color is called.
     */
    private int line_color;
    private float lineWidth = 10f;
    /**
     * A resource id of 0, the default for both icons, means that marker is not drawn.
     */
    private int startIconRes;
    private int endIconRes;

    public static MapHelper getInstance(Context context) {
        // Each call replaces the stored context with the application context of the one passed in.
        getInstance().mContext = context.getApplicationContext();
        return instance;
    }

    public static MapHelper getInstance() {
        if (instance == null) {
            instance = new MapHelper();
        }
        return instance;
    }

    public boolean isSupportGoogleServer(Context context) {
        // True only for SUCCESS; any other status, such as services missing or needing an update,
        // gives false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public MapHelper setMap(GoogleMap map) {
        mMap = map;
        return this;
    }

    public MapHelper zoomTo(int zoom) {
        this.zoom = zoom;
        // Moves the camera at once and keeps the value for later draws; mMap must already be set.
        mMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        return this;
    }

    public MapHelper setMapType(int type) {
        // type is one of GoogleMap's MAP_TYPE constants.
        mMap.setMapType(type);
        return this;
    }

    //使用地图自带的瓦片，不另加瓦片源
    public MapHelper addTile() {
        return this;
    }

    public MapHelper setMapStyle(int styleRes) {
        // styleRes names a string resource whose text is the style JSON that MapStyleOptions
        // takes.
        mMap.setMapStyle(new MapStyleOptions(mContext.getString(styleRes)));
        return this;
    }

    public MapHelper setLine_color(int line_color) {
        this.line_color = line_color;
        return this;
    }

    public MapHelper setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public MapHelper setStartIconRes(int startIconRes) {
        this.startIconRes = startIconRes;
        return this;
    }

    public MapHelper setEndIconRes(int endIconRes) {
        this.endIconRes = endIconRes;
        return this;
    }

    /**
     * Keeps the list's order and swaps the getters into LatLng's latitude-first order; an empty
     * list gives an empty list.
     */
    public List<LatLng> gnssDataToFloatLatLng(List<LongitudeAndLatitude> list) {
        List<LatLng> latLngs = new ArrayList<>();
        for (LongitudeAndLatitude point : list) {
            latLngs.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        return latLngs;
    }

    //画轨迹：一条线，起点终点图标，镜头移到终点
    public void drawSingleLine(List<LatLng> points) {
        // With no map or no points, the map keeps whatever it showed before; a null list is not
        // handled.
        if (mMap == null || points.isEmpty()) {
            return;
        }
        // Removes every earlier line and marker, so the map shows only this route.
        mMap.clear();
        mMap.addPolyline(new PolylineOptions().addAll(points).color(line_color).width(lineWidth));
        // With one point, start and end are the same place, and both icons are drawn on it.
        LatLng start = points.get(0);
        LatLng end = points.get(points.size() - 1);
        if (startIconRes != 0) {
            mMap.addMarker(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(startIconRes)));
        }
        if (endIconRes != 0) {
            mMap.addMarker(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(endIconRes)));
        }
        // Centres on the last point at the stored zoom, 15 unless zoomTo changed it.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(end, zoom));
    }
}
