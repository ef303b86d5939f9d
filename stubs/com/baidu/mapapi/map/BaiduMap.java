/*
 * Stand-in for the Baidu map SDK's BaiduMap (a map renderer that can't be had here): keeps what it
 * was asked to show, the overlays and the camera, so that a run can read them.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public final List<Overlay> overlays = new ArrayList<>();
    public MapStatus mapStatus;
    public boolean myLocationEnabled;
    public boolean indoorEnabled;
    public int mapType;

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setIndoorEnable(boolean enabled) {
        indoorEnabled = enabled;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    /**
     * Takes effect at once; the real map animates the camera.
     */
    public void animateMapStatus(MapStatus status) {
        mapStatus = status;
    }

    public void clear() {
        overlays.clear();
    }

    public Overlay addOverlay(MarkerOptions options) {
        return add(new Marker(this, options.position, options.icon, options.zIndex));
    }

    public Overlay addOverlay(PolylineOptions options) {
        return add(new Polyline(this, options.points, options.width, options.color));
    }

    private Overlay add(Overlay overlay) {
        overlays.add(overlay);
        return overlay;
    }
}
