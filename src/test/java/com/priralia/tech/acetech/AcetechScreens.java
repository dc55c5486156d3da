package com.priralia.tech.acetech;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.acetech.RestModels.AcetechEventResp;
import com.priralia.tech.utils.http.RestClient;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.priralia.tech.AppTestSupport.waitFor;

/** Helpers of the event module's tests: texts and rows of a list, the registration form and its event step. */
final class AcetechScreens {

    private AcetechScreens() {
    }

    /** The events as the server lists them (Mumbai first), read through the app's own call. */
    static List<AcetechEventResp> events() {
        return RestClient.getInst().getRetrofit().create(AcetechHomePresenter.AceetechHomeRestService.class)
                .events().toBlocking().first();
    }

    /** Fills the registration form's empty fields, picks the first category and ticks the terms. */
    static void fillForm(AcetechRegistrationActivity activity) {
        for (int id : new int[]{R.id.vName, R.id.vCompany, R.id.vDesignation, R.id.vCity, R.id.vPhoneNumber}) {
            EditText box = activity.findViewById(id).findViewById(R.id.editText);
            if (box.getText().length() == 0)
                box.setText(id == R.id.vPhoneNumber ? "9800012345" : "Pune");
        }
        activity.findViewById(R.id.vCategory).findViewById(R.id.custom_viewswitcher).performClick();
        ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.list_options);
        categories.performItemClick(null, 0, 0);
        activity.findViewById(R.id.vContainerTNC).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper has run
    }

    /** On the event step, picks the event at this location and taps Register. */
    static void pickEvent(AcetechRegistrationActivity activity, String location) {
        waitFor(() -> eventStep(activity) instanceof AcetechRegEventSelFragment && eventStep(activity).getView() != null
                && row(eventStep(activity).getView().findViewById(R.id.vEventPlaceRecycler), R.id.vText, location) != null);
        View step = eventStep(activity).getView();
        row(step.findViewById(R.id.vEventPlaceRecycler), R.id.vText, location).findViewById(R.id.vCheckableItemLayout)
                .performClick();
        step.findViewById(R.id.vRegister).performClick();
    }

    /** The fragment shown last in the registration's frame: the event step once the form is sent. */
    static Fragment eventStep(AcetechRegistrationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.vContentFrame);
    }

    /** The texts of the shown TextViews with this id under root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView && root.getVisibility() == View.VISIBLE)
            texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        return texts;
    }

    /** Taps what shows this text in a view with this id under root: its nearest clicking ancestor. */
    static void tap(View root, int id, String text) {
        View view = find(root, id, text);
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
    }

    /** The shown view with this id and text under root, or null. */
    static View find(View root, int id, String text) {
        if (texts(root, id).equals(java.util.Collections.singletonList(text)) && root.getId() == id)
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The row of a list (a child of list) that shows this text in a view with this id, or null. */
    static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i), id).contains(text))
                return list.getChildAt(i);
        return null;
    }
}
