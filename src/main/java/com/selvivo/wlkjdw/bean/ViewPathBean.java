package com.selvivo.wlkjdw.bean;

/** Whose path to show, and on which day (month 1-based). */
public class ViewPathBean {
    private String userName;
    private int year;
    private int month;
    private int date;

    public String getUserName() {
        return userName;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDate() {
        return date;
    }
}
