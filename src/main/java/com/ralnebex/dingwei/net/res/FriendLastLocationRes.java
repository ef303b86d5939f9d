/*
 * The answer to location/last: the friend's latest record, with lat and lon as strings that
 * callers must parse, and its address. A missing record leaves locationRecord null.
 */
package com.ralnebex.dingwei.net.res;

public class FriendLastLocationRes {
    private LocationRecordBean locationRecord;

    public LocationRecordBean getLocationRecord() {
        return locationRecord;
    }

    public static class LocationRecordBean {
        private String lat;
        private String lon;
        private String address;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getAddress() {
            return address;
        }
    }
}
