/*
 * One point of a path as latitude and longitude, filled from the server's JSON.
 */
package com.ralnebex.dingwei.data.entity;

public class LatlngPoint {
    public double lat;
    public double lng;
}
