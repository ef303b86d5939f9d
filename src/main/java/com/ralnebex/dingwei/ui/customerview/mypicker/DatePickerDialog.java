/*
 * Builds a dialog of three NumberPickers where the year runs from ten years before the maximum up
 * to it, and no month or day after the maximum date can be picked. The setters must run before
 * create, which reads them; limit recomputes the month and day bounds whenever year or month
 * changes. Confirm hands the picked values to the listener, cancel calls onCancel, and both close
 * the dialog.
 */
package com.ralnebex.dingwei.ui.customerview.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.ralnebex.dingwei.R;

import java.util.Calendar;

/** Picks a day no later than the maximum date. */
public class DatePickerDialog {
    public interface OnDateSelectedListener {
        /** dates holds year, month (1-based) and day. */
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private int selectYear, selectMonth, selectDay;
        private int maxYear, maxMonth, maxDay;
        private NumberPicker year, month, day;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int year) {
            selectYear = year;
            return this;
        }

        /** month is a 0-based index. */
        public Builder setSelectMonth(int month) {
            // Turns a Calendar-style index into the picker's 1-based month, e.g. 2 becomes 3.
            selectMonth = month + 1;
            return this;
        }

        /** day is a 0-based index. */
        public Builder setSelectDay(int day) {
            selectDay = day + 1;
            return this;
        }

        public void setMaxYear(int maxYear) {
            this.maxYear = maxYear;
        }

        /** maxMonth is 1-based. */
        public void setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
        }

        public void setMaxDay(int maxDay) {
            this.maxDay = maxDay;
        }

        public Dialog create() {
            Dialog dialog = new Dialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
            year = view.findViewById(R.id.np_year);
            month = view.findViewById(R.id.np_month);
            day = view.findViewById(R.id.np_day);
            year.setMinValue(maxYear - 10);
            year.setMaxValue(maxYear);
            year.setValue(selectYear);
            month.setMinValue(1);
            day.setMinValue(1);
            NumberPicker.OnValueChangeListener bounds = (picker, oldValue, newValue) -> limit();
            year.setOnValueChangedListener(bounds);
            month.setOnValueChangedListener(bounds);
            // Order matters: setValue clamps to the current bounds and fires no change listener,
            // so the month bound is set before the month value, and limit runs again so the day
            // bound fits the chosen month before the day value.
            limit();
            month.setValue(selectMonth);
            limit();
            day.setValue(selectDay);
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                listener.onCancel();
                dialog.dismiss();
            });
            // Both buttons call the listener, so one must be set before the dialog is shown.
            view.findViewById(R.id.tv_comfirm).setOnClickListener(v -> {
                listener.onDateSelected(new int[]{year.getValue(), month.getValue(), day.getValue()});
                dialog.dismiss();
            });
            dialog.setContentView(view);
            return dialog;
        }

        /** The months and days that can be chosen: none after the maximum date. */
        private void limit() {
            // Lowering a max clamps the current value, e.g. moving to maxYear with month 12 and
            // maxMonth 3 leaves month 3, which the day bound below then uses.
            month.setMaxValue(year.getValue() == maxYear ? maxMonth : 12);
            Calendar calendar = Calendar.getInstance();
            // clear drops the current time's fields so only the given year, month and first day
            // count; e.g. month 2 of a leap year gives 29 days.
            calendar.clear();
            calendar.set(year.getValue(), month.getValue() - 1, 1);
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            day.setMaxValue(year.getValue() == maxYear && month.getValue() == maxMonth ? maxDay : days);
        }
    }
}
