/*
 * Shows a list of strings as a single-choice list in a title-less dialog, and reports the chosen
 * string to a registered listener when the apply button is pressed. Each constructor stores its
 * arguments and then builds the whole layout at once, so forFilter and isColor must already be set
 * when initialiseLayout runs. The adapter holds the selected position. Apply reads that position
 * back and looks it up in the same strings list, while setSelected lets a caller preselect a row
 * after construction.
 */
package com.priralia.tech.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.priralia.tech.R;
import com.priralia.tech.adapters.SingleSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectListDialog extends Dialog {
    private static final String TOAST_NO_SELECT = "Please select an option";
    private final Context context;
    private List<String> strings;
    private SingleSelectAdapter adapter;
    private boolean isColor;
    private ArrayList<String> list;

    private OnItemSelectedListener listener;
    private boolean forFilter;

    public SingleSelectListDialog(Context context, List<String> strings) {
        super(context);
        this.context = context;
        this.strings = strings;
        initialiseLayout();
    }

    public SingleSelectListDialog(Context context, List<String> strings, boolean forFilter) {
        super(context);
        this.context = context;
        this.strings = strings;
        this.forFilter = forFilter;
        initialiseLayout();
    }

    /**
     * Only this constructor sets isColor and passes list on to the adapter; the other two leave
     * isColor false and list null.
     */
    public SingleSelectListDialog(Context context, List<String> strings, boolean isColor, boolean forFilter, ArrayList<String> list) {
        super(context);
        this.context = context;
        this.strings = strings;
        this.isColor = isColor;
        this.list = list;
        this.forFilter = forFilter;
        initialiseLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void initialiseLayout() {
        // requestFeature has to come before setContentView, as the platform requires; the
        // transparent colour 0 then lets the layout's own background show instead of the default
        // dialog frame.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setContentView(R.layout.dialog_sort);

        if (forFilter) {
            ((TextView) findViewById(R.id.tv_filter)).setText("Filter By:");
        }

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.dialog_box_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(layoutManager);

        if (isColor)
            adapter = new SingleSelectAdapter(context, strings, isColor, list);
        else
            adapter = new SingleSelectAdapter(context, strings);

        recyclerView.setAdapter(adapter);

        findViewById(R.id.b_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position -1 means no row is chosen, so the dialog stays open and a toast asks
                // for a choice. Otherwise the string at that index is sent: with strings [A, B, C]
                // and position 2, the listener gets C.
                if (adapter.getSelected_position() != -1) {
                    if (listener != null)
                        listener.OnItemSelected(strings.get(adapter.getSelected_position()));
                    dismiss();
                } else {
                    Toast.makeText(context, TOAST_NO_SELECT, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Relies on the adapter that initialiseLayout creates, which every constructor calls.
     */
    public void setSelected(int selected) {
        adapter.setSelected_position(selected);
    }

    public interface OnItemSelectedListener {
        void OnItemSelected(String item);
    }
}
