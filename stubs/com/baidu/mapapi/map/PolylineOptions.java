/* Stand-in for the Baidu map SDK's PolylineOptions (see BaiduMap.java). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Keeps width, color and points; the SDK's offers more.
 */
public class PolylineOptions {
    List<LatLng> points;
    int width;
    int color;

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }
}
