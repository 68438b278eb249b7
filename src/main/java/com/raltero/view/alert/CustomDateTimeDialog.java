/*
 * Builds a date picker from three NumberPickers, and adds hour and minute pickers in code for type
 * 3. setDate loads a string into the pickers, and getDate formats them back using the pattern for
 * the dialog's type. Year and month changes recompute the day picker's maximum. createDailog wires
 * this together: it fills the pickers, hooks OK and Cancel, and shows the dialog.
 */
package com.raltero.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.raltero.view.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date (type 1, "yyyy-MM-dd") or a date and time (type 3, "yyyy-MM-dd HH:mm"). On OK the
 * picked value is written into the TextView handed to createDailog, then the listener is told.
 */
public class CustomDateTimeDialog extends Dialog {
    /**
     * Any type other than 3 gives a date-only dialog, both in the pickers built and in the pattern
     * used.
     */
    private static final int TYPE_DATE_TIME = 3;
    private final int mType;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    /**
     * These stay null for date-only dialogs, and setDate and getDate check for that.
     */
    private NumberPicker mHour;
    private NumberPicker mMinute;

    public CustomDateTimeDialog(Context context, int type) {
        super(context, R.style.CustomDialog);
        mType = type;
        setContentView(R.layout.custom_datetime);
        // Years are limited to 1900 through 2100, and the day picker starts with a maximum of 31.
        mYear = picker((NumberPicker) findViewById(R.id.num_picker_year), 1900, 2100, R.string.year_value);
        mMonth = picker((NumberPicker) findViewById(R.id.num_picker_month), 1, 12, R.string.month_value);
        mDay = picker((NumberPicker) findViewById(R.id.num_picker_day), 1, 31, R.string.day_value);
        // Changing the year or the month re-limits the days. For example, February gives 29 in a
        // leap year and 28 otherwise.
        mYear.setOnValueChangedListener((p, oldValue, newValue) -> updateDays());
        mMonth.setOnValueChangedListener((p, oldValue, newValue) -> updateDays());
        if (type == TYPE_DATE_TIME) {
            LinearLayout content = (LinearLayout) findViewById(R.id.time_content);
            // The time pickers are created in code and appended to time_content, each with equal
            // weight.
            mHour = picker(new NumberPicker(context), 0, 23, R.string.hour_value);
            mMinute = picker(new NumberPicker(context), 0, 59, R.string.minute_value);
            for (NumberPicker p : new NumberPicker[]{mHour, mMinute}) {
                content.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    private NumberPicker picker(NumberPicker picker, int min, int max, int formatId) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Each value is shown through its string resource with the number as the format argument.
        picker.setFormatter(value -> getContext().getString(formatId, value));
        // Blocking descendant focus keeps the picker's inner text field from being edited, so
        // values change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear removes the current time fields. Calendar months are 0-based, hence the minus 1.
        calendar.clear();
        calendar.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private String pattern() {
        return mType == TYPE_DATE_TIME ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
    }

    /** Shows the given value ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm"); an empty or bad one shows now. */
    public void setDate(String value) {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(value)) {
            // The longer form is tried first because SimpleDateFormat.parse does not need to
            // consume the whole string: "yyyy-MM-dd" would accept a date with a time and drop the
            // time. If both forms fail, the calendar keeps the current time.
            for (String p : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
                try {
                    calendar.setTime(new SimpleDateFormat(p, Locale.CHINA).parse(value.trim()));
                    break;
                } catch (ParseException ignored) {
                    // try the next form
                }
            }
        }
        mYear.setValue(calendar.get(Calendar.YEAR));
        // Calendar months are 0-based, while the picker shows 1 to 12.
        mMonth.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day limit is updated for the shown month before the day is set.
        updateDays();
        mDay.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        // A date-only value loaded into a type-3 dialog parses to midnight, so the time pickers
        // show 0 and 0.
        if (mHour != null) {
            mHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
            mMinute.setValue(calendar.get(Calendar.MINUTE));
        }
    }

    /** The picked value in this dialog's form. */
    public String getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 is set first so getActualMaximum measures the picked month. Date-only dialogs use
        // 0 for the hour and minute, which their pattern leaves out anyway.
        calendar.set(mYear.getValue(), mMonth.getValue() - 1, 1,
                mHour == null ? 0 : mHour.getValue(), mMinute == null ? 0 : mMinute.getValue());
        // a day past the month's end (31 picked, then February) becomes its last day
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(mDay.getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Example: a type-3 dialog yields "yyyy-MM-dd HH:mm" text, and every other type yields
        // "yyyy-MM-dd".
        return new SimpleDateFormat(pattern(), Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Fills the pickers from date, with an empty or unparseable value showing the current time. It
     * wires OK and Cancel, shows the dialog, and returns it; the caller does not need to call
     * show.
     */
    public static CustomDateTimeDialog createDailog(Context context, final OnDailogListener listener,
                                                    String date, int type, final TextView target) {
        final CustomDateTimeDialog dialog = new CustomDateTimeDialog(context, type);
        dialog.setDate(date);
        dialog.findViewById(R.id.okBtn).setOnClickListener(v -> {
            // The text is written into target before the dialog closes and the listener runs, so
            // target must not be null. Cancel leaves target unchanged.
            target.setText(dialog.getDate());
            dialog.dismiss();
            if (listener != null) {
                listener.onPositiveButton();
            }
        });
        dialog.findViewById(R.id.cancelBtn).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onNegativeButton();
            }
        });
        dialog.show();
        return dialog;
    }
}
