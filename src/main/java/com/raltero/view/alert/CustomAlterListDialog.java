/*
 * Builds a titled dialog whose ListView shows the given items through a stock ArrayAdapter. Taps
 * go to a lambda that first dismisses the dialog and then passes the tapped row's position to the
 * listener, if any.
 */
package com.raltero.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltero.view.R;

import java.util.List;

/**
 * A titled list of names to choose one from. A tap closes the dialog and hands the position to
 * the listener.
 */
public class CustomAlterListDialog extends Dialog {

    public interface OnChooseListener {
        void onChoose(int position);
    }

    public CustomAlterListDialog(Context context, final OnChooseListener listener, String title,
                                 boolean cancelable, List<IdStringInfo> items) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.alert_list_dialog);
        setCancelable(cancelable);
        ((TextView) findViewById(R.id.alert_title)).setText(title);
        ListView list = (ListView) findViewById(R.id.alert_list);
        // ArrayAdapter shows each item's toString in the R.id.text view of each row.
        list.setAdapter(new ArrayAdapter<>(context, R.layout.text_black_item, R.id.text, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog closes before the listener runs. The position indexes into the items
            // list, so the caller maps it back to its own entry.
            dismiss();
            if (listener != null) {
                listener.onChoose(position);
            }
        });
    }
}
