/*
 * Dialog with a range bar for picking a budget and a label that echoes the two thumb positions. On
 * every thumb move the label reads "left to right Thousands", built from the raw thumb indexes
 * with %2d padding, so indexes 5 and 20 give " 5 to 20 Thousands".
 */
package com.priralia.tech.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;
import com.priralia.tech.R;

import java.util.List;

public class PriceSelectDialog extends Dialog {

    private static final String TOAST_NO_SELECT = "Please select an option";
    TextView budget_range;
    RangeBar rangeBar;
    private List<String> strings;
    private final Context context;

    public PriceSelectDialog(Context context) {
        super(context);
        this.context = context;
        initialiseLayout();
    }

    private void initialiseLayout() {
        // Window features must be requested before setContentView, so this call has to come first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.price_select_dialog);
        rangeBar = (RangeBar) findViewById(R.id.rangebar);
        budget_range = (TextView) findViewById(R.id.budget_range);
        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                budget_range.setText(String.format("%2d to %2d Thousands", leftThumbIndex, rightThumbIndex));
            }
        });
    }

    public void setSelected(int selected) {
    }


    public interface OnItemSelectedListener {

        void OnItemSelected(String val);
    }
}
