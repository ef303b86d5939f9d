/* Stand-in for the kongzue dialog library (not served): its global style setting. */
package com.kongzue.dialog.v2;

public class DialogSettings {
    public static int style;
}
