// A small replacement written for this app, of Android-PickerView 3.x's TimePickerView
// (com.bigkoo.pickerview; not served by any registry). A dialog with a title, cancel and confirm,
// and one NumberPicker per field that setType turns on (year, month, day, hours, minutes,
// seconds). Confirm hands the chosen Date to the OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String titleText = "";

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hours, minutes, seconds are shown (six booleans). */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"\u5e74", "\u6708", "\u65e5", "\u65f6", "\u5206", "\u79d2"};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String titleText;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private Calendar date = Calendar.getInstance();
    private Dialog dialog;

    private TimePickerView(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        type = builder.type;
        titleText = builder.titleText;
    }

    /** The value the pickers start from. */
    public void setDate(Calendar date) {
        this.date = (Calendar) (date == null ? Calendar.getInstance() : date).clone();
        if (dialog != null) {
            fillPickers();
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        fillPickers();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Dialog createDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5));
        TextView cancel = button("\u53d6\u6d88", padding);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(context);
        title.setText(titleText);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView confirm = button("\u786e\u5b9a", padding);
        confirm.setOnClickListener(v -> {
            readPickers();
            dismiss();
            if (listener != null) {
                // The 3.x listener's view is the one given to show(View); this dialog is shown without one.
                listener.onTimeSelect(date.getTime(), null);
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            pickers[i] = picker;
            if (i < type.length && type[i]) {
                wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                TextView label = new TextView(context);
                label.setText(LABELS[i]);
                label.setTextColor(Color.DKGRAY);
                wheels.addView(label);
            }
        }
        pickers[0].setMinValue(MIN_YEAR);
        pickers[0].setMaxValue(MAX_YEAR);
        pickers[1].setMinValue(1);
        pickers[1].setMaxValue(12);
        pickers[2].setMinValue(1);
        pickers[3].setMaxValue(23);
        pickers[4].setMaxValue(59);
        pickers[5].setMaxValue(59);
        NumberPicker.OnValueChangeListener monthLength = (picker, oldValue, newValue) -> updateDayRange();
        pickers[0].setOnValueChangedListener(monthLength);
        pickers[1].setOnValueChangedListener(monthLength);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The picker shows in a Dialog anchored to the bottom of the screen, whereas
        // Android-PickerView 3.x's TimePickerView by default adds its view to the activity's
        // content view and uses a Dialog only when set to dialog mode.
        Dialog result = new Dialog(context);
        result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        result.setContentView(root);
        Window window = result.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return result;
    }

    private TextView button(String text, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.rgb(0x05, 0x7D, 0xFF));
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private void fillPickers() {
        int year = Math.max(MIN_YEAR, Math.min(MAX_YEAR, date.get(Calendar.YEAR)));
        pickers[0].setValue(year);
        pickers[1].setValue(date.get(Calendar.MONTH) + 1);
        updateDayRange();
        pickers[2].setValue(date.get(Calendar.DAY_OF_MONTH));
        pickers[3].setValue(date.get(Calendar.HOUR_OF_DAY));
        pickers[4].setValue(date.get(Calendar.MINUTE));
        pickers[5].setValue(date.get(Calendar.SECOND));
    }

    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The shown fields come from the pickers; the hidden ones keep setDate's value. */
    private void readPickers() {
        Calendar chosen = (Calendar) date.clone();
        chosen.set(Calendar.MILLISECOND, 0);
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (i < type.length && type[i]) {
                int value = pickers[i].getValue();
                chosen.set(FIELDS[i], i == 1 ? value - 1 : value);
            }
        }
        int day = type.length > 2 && type[2] ? pickers[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        date = chosen;
    }
}
