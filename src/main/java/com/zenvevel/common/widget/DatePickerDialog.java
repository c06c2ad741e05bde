/*
 * Builds its whole layout in code: a bar with cancel and confirm above a row of three or five
 * NumberPicker wheels. The array selected is the single piece of state, shared by the wheels'
 * listeners, refreshPickers and the confirm button. Each wheel change writes into it, runs clamp
 * and then resets every wheel's range and value from it. The year range, day count and bounds are
 * read from the builder on every call, so changes made to the builder after create affect them
 * too.
 */
package com.zenvevel.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog with wheels for year, month and day, and optionally hour and minute. Dates are
 * int arrays {year, month (1-12), day[, hour, minute]}; the chosen one is kept inside the minimum
 * and maximum dates. Confirming reports the numbers, their zero-padded texts and the date text
 * "yyyy-MM-dd" (with the split given) followed by " HH:mm" when time is shown.
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        /**
         * dates is a copy of the selected numbers, dateStrings holds their padded texts and date
         * is the joined text.
         */
        void onDateSelected(int[] dates, String[] dateStrings, String date);
    }

    private static final int DEFAULT_START_YEAR = 2018;
    private static final int DEFAULT_END_YEAR = 2030;

    private final Builder builder;
    private final NumberPicker[] pickers;
    private final int[] selected;

    private DatePickerDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // Five wheels with time and three without; selected and the arrays derived from it have
        // this length.
        int count = builder.needTime ? 5 : 3;
        pickers = new NumberPicker[count];
        // pickers must exist first, because initialDate sizes its result by it, and selected must
        // be set before buildContent, whose refreshPickers reads it.
        selected = clamp(initialDate());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent());
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View buildContent() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barButton(context, "取消", Color.parseColor("#999999"));
        cancel.setOnClickListener(v -> dismiss());
        View space = new View(context);
        TextView ensure = barButton(context, "确定", Color.parseColor("#2C7BF5"));
        ensure.setOnClickListener(v -> {
            if (builder.listener != null) {
                // A clone is passed so the listener cannot change the dialog's state.
                builder.listener.onDateSelected(selected.clone(), texts(), dateText());
            }
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(ensure);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < pickers.length; i++) {
            final int index = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> {
                selected[index] = newVal;
                // The changed field is clamped together with the rest: moving the month from 1 to
                // 2 with day 31 brings the day to 28 or 29. The result is copied back into the
                // same array, because selected is final and shared with every listener.
                int[] clamped = clamp(selected);
                System.arraycopy(clamped, 0, selected, 0, selected.length);
                // Every wheel is reset, since a year or month change alters the day wheel's
                // maximum and clamping may move other fields.
                refreshPickers();
            });
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheels);
        refreshPickers();
        return root;
    }

    private TextView barButton(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private void refreshPickers() {
        int[] min = {startYear(), 1, 1, 0, 0};
        // The day wheel's maximum follows the selected year and month.
        int[] max = {endYear(), 12, maxDay(selected[0], selected[1]), 23, 59};
        for (int i = 0; i < pickers.length; i++) {
            NumberPicker picker = pickers[i];
            picker.setDisplayedValues(null);
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            picker.setValue(selected[i]);
        }
    }

    private int startYear() {
        int start = builder.startYear > 0 ? builder.startYear : DEFAULT_START_YEAR;
        if (builder.minDate != null && builder.minDate.length > 0) start = Math.min(start, builder.minDate[0]);
        // The first year is the smallest of the builder's start (or 2018), the minimum date's year
        // and the current year, so both of the latter stay reachable.
        return Math.min(start, Calendar.getInstance().get(Calendar.YEAR));
    }

    private int endYear() {
        int end = builder.endYear > 0 ? builder.endYear : DEFAULT_END_YEAR;
        if (builder.maxDate != null && builder.maxDate.length > 0) end = Math.max(end, builder.maxDate[0]);
        // Mirrors startYear with the largest value, so the current year and the maximum date's
        // year always lie inside the range.
        return Math.max(end, Calendar.getInstance().get(Calendar.YEAR));
    }

    private int[] initialDate() {
        Calendar now = Calendar.getInstance();
        int[] date = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)};
        if (builder.preDate != null) {
            // A shorter preDate replaces only the leading fields; the rest, such as hour and
            // minute, keep the current time.
            for (int i = 0; i < Math.min(builder.preDate.length, date.length); i++) date[i] = builder.preDate[i];
        }
        int[] result = new int[pickers.length];
        // Drops hour and minute when the dialog has no time wheels.
        System.arraycopy(date, 0, result, 0, result.length);
        return result;
    }

    /** The date brought inside the year range, the month's days and the minimum and maximum. */
    private int[] clamp(int[] date) {
        int[] result = date.clone();
        result[0] = Math.max(startYear(), Math.min(endYear(), result[0]));
        result[1] = Math.max(1, Math.min(12, result[1]));
        // The day is capped by the already clamped year and month, so day 31 in a 30-day month
        // becomes 30.
        result[2] = Math.max(1, Math.min(maxDay(result[0], result[1]), result[2]));
        if (result.length > 3) {
            result[3] = Math.max(0, Math.min(23, result[3]));
            result[4] = Math.max(0, Math.min(59, result[4]));
        }
        // Bounds are checked only on the fields both arrays share, so a three-field minimum allows
        // any time on that day. A date below the bound takes the bound's fields and keeps the
        // rest.
        if (builder.minDate != null && compare(result, builder.minDate) < 0) result = copyInto(result, builder.minDate);
        if (builder.maxDate != null && compare(result, builder.maxDate) > 0) result = copyInto(result, builder.maxDate);
        return result;
    }

    private static int[] copyInto(int[] date, int[] bound) {
        int[] result = date.clone();
        for (int i = 0; i < Math.min(result.length, bound.length); i++) result[i] = bound[i];
        return result;
    }

    /** Compares on the fields both arrays have. */
    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            // The first differing field decides, so fields rank from year down to minute.
            if (a[i] != b[i]) return a[i] < b[i] ? -1 : 1;
        }
        return 0;
    }

    private static int maxDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months start at 0, hence month - 1. clear removes the current time fields
        // before getActualMaximum gives the month's length, which is 29 for February in a leap
        // year.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private String[] texts() {
        String[] texts = new String[selected.length];
        for (int i = 0; i < selected.length; i++) {
            // The year is padded to four digits and the other fields to two: month 3 becomes 03.
            texts[i] = String.format(Locale.CHINA, i == 0 ? "%04d" : "%02d", selected[i]);
        }
        return texts;
    }

    private String dateText() {
        String[] t = texts();
        String split = builder.split != null ? builder.split : "-";
        String date = t[0] + split + t[1] + split + t[2];
        // With split "/" and time shown, the text looks like yyyy/MM/dd HH:mm.
        return t.length > 3 ? date + " " + t[3] + ":" + t[4] : date;
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private int[] preDate;
        private int[] maxDate;
        private int[] minDate;
        private int startYear;
        private int endYear;
        private String split = "-";
        private boolean needTime = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPreSelectedDate(int[] preDate) {
            this.preDate = preDate;
            return this;
        }

        /**
         * Bounds use the same field order as the dates and may be shorter; only the fields they
         * share with the date are compared.
         */
        public Builder setMaxDate(int[] maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder setMinDate(int[] minDate) {
            this.minDate = minDate;
            return this;
        }

        /** 0 or less keeps the default first year. */
        public Builder setStartYear(int startYear) {
            this.startYear = startYear;
            return this;
        }

        /** 0 or less keeps the default last year. */
        public Builder setEndYear(int endYear) {
            this.endYear = endYear;
            return this;
        }

        public Builder setSplit(String split) {
            this.split = split;
            return this;
        }

        public Builder isNeedTime(boolean needTime) {
            this.needTime = needTime;
            return this;
        }

        public DatePickerDialog create() {
            return new DatePickerDialog(this);
        }
    }
}
