/*
 * Small date helpers on the device clock and default time zone; getToday's text splits back into
 * numbers through getDateForString.
 */
package com.ralnebex.dingwei.ui.customerview.mypicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {
    /** "yyyy-MM-dd" as {year, month (1-based), day}. */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        for (String part : date.split("-")) {
            // parseInt drops leading zeros, so a "05" part gives 5; a part that isn't a number
            // throws NumberFormatException.
            list.add(Integer.parseInt(part));
        }
        return list;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }
}
