/* Stand-in for the Baidu map SDK's MapStatusUpdateFactory (see BaiduMap.java). */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    /**
     * Baidu returns MapStatusUpdate; here the status itself.
     */
    public static MapStatus newMapStatus(MapStatus status) {
        return status;
    }
}
