/*
 * Turns a ViewSwitcher inside a given container into a single-choice picker: child 0 shows the
 * title as a hint, and child 1 shows the chosen option. Each tap opens a new list dialog. Tapping
 * a row stores its index in selectedOption, switches to child 1 and passes the option in lower
 * case to the OnItemSelectedListener. Options are stored capitalised by UtilMethods.capwords, and
 * getSelected and setSelected work in that form. setError and setUnselected let a form flag or
 * clear the field.
 */
package com.priralia.tech.custom;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.priralia.tech.R;
import com.priralia.tech.utils.UtilMethods;

import java.util.ArrayList;

import timber.log.Timber;

public class CustomViewSwitcher {

    private  boolean firstime = true;
    private ArrayList<String> dialogList = new ArrayList<>();
    private ViewSwitcher viewSwitcher;
    private TextView tv_hint_top,tv_hint, tv_selected;
    private Context context;
    private Button dialog_button;
    private ListView dialog_list;
    private Dialog dialog;
    private int selectedOption = -1;
    private OnItemSelectedListener listener;
    private String heading;

    public CustomViewSwitcher(View view,@IdRes int id, Context context,String title, ArrayList<String> list){
       // The container found by id must hold a ViewSwitcher with id custom_viewswitcher.
       viewSwitcher = (ViewSwitcher) view.findViewById(id).findViewById(R.id.custom_viewswitcher);
        this.context = context;
        // Each option is capitalised once here, so later lookups must pass through capwords to
        // match.
        for (String option: list)
            dialogList.add(UtilMethods.capwords(option));
        heading = title;
        tv_hint_top = (TextView) viewSwitcher.findViewById(R.id.tv_above);
        tv_hint = (TextView) viewSwitcher.findViewById(R.id.tv_before);
        tv_hint_top.setText(title);
        tv_hint.setText(title);
        tv_selected = (TextView) viewSwitcher.findViewById(R.id.tv_selected);


        initialise();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void initialise() {
        viewSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap, and the stored index is checked so the last
                // choice shows as selected.
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.dialog_box_list_view_single_choice);
                dialog.setCanceledOnTouchOutside(true);
                dialog_list = (ListView) dialog.findViewById(R.id.list_options);
                dialog_list.setAdapter(new ArrayAdapter(context, R.layout.list_options_row_item, dialogList));

                // The select button is hidden, so tapping a row is what commits a choice.
                dialog.findViewById(R.id.b_select).setVisibility(View.GONE);
                dialog_list.setItemChecked(selectedOption, true);

                dialog_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                       @Override
                                                       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                           selectedOption = position;
                                                           Timber.d("Selected Posotion " + selectedOption);
                                                           dialog_list.setItemChecked(selectedOption, true);
                                                           dialog.dismiss();
                                                           // updateLayout runs before the listener, so the
                                                           // field already shows the choice when the listener
                                                           // is called; setListener must have been called
                                                           // before the user picks.
                                                           updateLayout();
                                                           // here we set data in  activitylisterner
                                                           listener.onItemSelected(dialogList.get(selectedOption).toLowerCase());
                                                           firstime = false;

                                                       }
                                                   }
                );

                dialog_button = (Button) dialog.findViewById(R.id.b_select);
                dialog_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Uses the list's own checked position; -1 means nothing is checked and
                        // the dialog stays open.
                        selectedOption = dialog_list.getCheckedItemPosition();
                        if (selectedOption != -1) {
                            Timber.d("Selected Posotion " + selectedOption);
                            dialog.dismiss();
                            updateLayout();
                            // here we set data in  activitylisterner
                            listener.onItemSelected(dialogList.get(selectedOption).toLowerCase());
                            firstime = false;
                        }
                    }
                });
                ((TextView) dialog.findViewById(R.id.dialog_heading)).setText(heading);
                dialog.show();
            }
        });
    }

    /**
     * Applies the primary-coloured stroke and hint colour; setNoError and updateLayout put the
     * grey border back.
     */
    public void setError()
    {
        viewSwitcher.setBackgroundResource(R.drawable.bg_white_rounded_corners_primary_stroke);
        tv_hint.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }
    public void setNoError()
    {
        viewSwitcher.setBackgroundResource(R.drawable.bg_white_rounded_corners_lightgrey_stroke);
    }
    public String getSelected()
    {
        // Returns the capitalised label, while the listener receives lower case; an empty string
        // means no choice.
        return selectedOption==-1?"":dialogList.get(selectedOption);
    }
    public void setSelected(String value)
    {
        if(!TextUtils.isEmpty(value)) {
            // A value that matches no option gives -1, so updateLayout shows child 1 with empty
            // text.
            selectedOption = dialogList.indexOf(UtilMethods.capwords(value));
            firstime = false;
            updateLayout();
        }
    }

    /**
     * Shows child 1 even for index -1, clears the text in that case, and resets the border.
     */
    private void updateLayout() {
        Timber.e("First Time " + firstime);
        Timber.e("Layout Position " + selectedOption);
        viewSwitcher.setDisplayedChild(1);
        if (selectedOption != -1)
            tv_selected.setText(dialogList.get(selectedOption));
        else
            tv_selected.setText("");
        setNoError();

    }


    /**
     * Returns to the hint view and forgets the choice; with isSubmitpressed true it also applies
     * the error styling.
     */
    public void setUnselected(boolean isSubmitpressed, String value){
        viewSwitcher.setDisplayedChild(0);
        firstime = true;
        if (isSubmitpressed)
            setError();


        selectedOption =-1;
    }


    /**
     * Receives the chosen option in lower case.
     */
    public interface OnItemSelectedListener {

        void onItemSelected(String data);

    }
}
