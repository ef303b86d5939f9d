/* Stand-in for the Baidu map SDK's Overlay (see BaiduMap.java): a thing drawn on the map. */
package com.baidu.mapapi.map;

public class Overlay {
    private final BaiduMap map;
    public int zIndex;

    Overlay(BaiduMap map, int zIndex) {
        this.map = map;
        this.zIndex = zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        map.overlays.remove(this);
    }
}
