/* Stand-in for the Baidu map SDK's Polyline (see BaiduMap.java). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {
    public final List<LatLng> points;
    public final int width;
    public final int color;

    Polyline(BaiduMap map, List<LatLng> points, int width, int color) {
        super(map, 0);
        this.points = points;
        this.width = width;
        this.color = color;
    }
}
