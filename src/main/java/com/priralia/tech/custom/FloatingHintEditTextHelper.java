/*
 * Wraps a framed text field and its floating label, both found inside a container view, and drives
 * the label's float-up animation and the container's error look. Each constructor finds the
 * container, its editText and its floatingLabel, then setupFloatingLabel builds the animator and
 * installs click, focus and touch listeners. Validators added later check for empty text, a
 * minimum length or an email pattern. Each is a text watcher that calls setError or setNoError
 * after every edit, which restyle the container and label and record the result in isError.
 * Several validators can be attached at once, and each runs on every edit, so the last watcher
 * called decides the visible state.
 */
package com.priralia.tech.custom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priralia.tech.R;

public class FloatingHintEditTextHelper {

    private EditText editText;
    private FrameLayout container;
    private TextView floatingLabel;
    /**
     * Moves the label upward. setDefaultAnim creates it unless setAnimator replaces it; it plays
     * forward when the empty field gains focus and in reverse when it loses focus.
     */
    private ObjectAnimator mObjAnimFoatingLabel;
    /**
     * Starts true, so getIsError reports an error until a validator or setNoError has run at least
     * once.
     */
    private boolean isError = true;
    /**
     * This flag and the next only record that a validator was added; the add methods never consult
     * them, so calling one twice attaches a second identical watcher.
     */
    private boolean isEmailVerificationAdded = false;
    private boolean isPasswordValidationAdded = false;
    /**
     * Set true when the label is raised by focus or setText, and false when it is lowered.
     */
    boolean animStarted = false;
    /**
     * Guards setCompulsory so that repeated calls attach only one emptiness watcher.
     */
    private boolean isCompulsory = false;

    /**
     * Looks up all three views under the view with containerId, so the layout must hold editText
     * and floatingLabel inside it. Only this constructor forces single-line input.
     */
    public FloatingHintEditTextHelper(Activity activity, @IdRes int containerId, String floatingHint) {

        editText = (EditText) activity
                .findViewById(containerId)
                .findViewById(R.id.editText);
        editText.setSingleLine(true);
        floatingLabel = (TextView) activity
                .findViewById(containerId)
                .findViewById(R.id.floatingLabel);
        container = (FrameLayout) (FrameLayout) activity.findViewById(containerId);
        setupFloatingLabel(floatingHint, 0);
    }

    /**
     * Finds the views through the dialog's content. The label is set up before container is
     * assigned, which works because the setup code never reads container.
     */
    public FloatingHintEditTextHelper(Dialog view, int containerId, String floatingHint) {

        editText = (EditText) view
                .findViewById(containerId)
                .findViewById(R.id.editText);
        floatingLabel = (TextView) view
                .findViewById(containerId)
                .findViewById(R.id.floatingLabel);
        setupFloatingLabel(floatingHint, 0);
        container = (FrameLayout) (FrameLayout) view.findViewById(containerId);
    }

    /**
     * Unlike the first Activity constructor, this one leaves single-line mode unset.
     */
    public FloatingHintEditTextHelper(Activity activity, @IdRes int containerId,
                                      String floatingHint, String compulsory) {

        editText = (EditText) activity
                .findViewById(containerId)
                .findViewById(R.id.editText);
        floatingLabel = (TextView) activity
                .findViewById(containerId)
                .findViewById(R.id.floatingLabel);
        container = (FrameLayout) (FrameLayout) activity.findViewById(containerId);
        setupFloatingLabel(floatingHint, 1);
    }

    /**
     * Finds the views within a plain view tree, such as an inflated dialog layout that is not yet
     * attached to an Activity or Dialog.
     */
    public FloatingHintEditTextHelper(View dialogView, @IdRes int containerId, String floatingHint) {

        editText = (EditText) dialogView
                .findViewById(containerId)
                .findViewById(R.id.editText);
        floatingLabel = (TextView) dialogView
                .findViewById(containerId)
                .findViewById(R.id.floatingLabel);
        container = (FrameLayout) (FrameLayout) dialogView.findViewById(containerId);
        setupFloatingLabel(floatingHint, 0);
    }

    public void setSingleLine() {
        editText.setSingleLine();
    }

    /**
     * After every edit, empty text shows the error style and any text clears it. The check runs
     * only on edits, so the field is not restyled until its text next changes.
     */
    public void setCompulsory() {
        if (!isCompulsory) {
            isCompulsory = true;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().isEmpty()) {
                        setError();
                    } else {
                        setNoError();
                    }
                }
            });
        }
    }

    public boolean getIsEmailVerificationAdded() {
        return isEmailVerificationAdded;
    }

    public boolean isPasswordValidationAdded() {
        return isPasswordValidationAdded;
    }

    /**
     * Text under 8 characters is an error: "abc1234" (7) shows the error style and "abc12345" (8)
     * clears it. Like the other validators, it checks only after an edit, never the text already
     * present.
     */
    public void addPasswordValidation() {
        isPasswordValidationAdded = true;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() < 8) {
                    setError();
                } else {
                    setNoError();
                }
            }
        });
    }

    /**
     * Patterns.EMAIL_ADDRESS must match the whole string, so a stray leading or trailing space
     * makes the field an error.
     */
    public void addEmailVerification() {
        isEmailVerificationAdded = true;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Patterns.EMAIL_ADDRESS.matcher(s.toString()).matches()) {
                    setNoError();
                } else {
                    setError();
                }
            }
        });
    }

    /**
     * Sets the label text, builds the default animator only if none exists yet, and wires
     * listeners that tie the label's position to the field's focus.
     */
    private void setupFloatingLabel(String floatingHint, final int i) {
        floatingLabel.setText(floatingHint);

        if (mObjAnimFoatingLabel == null) {
            setDefaultAnim();
        }

        floatingLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The label moves only while the field is empty: gaining focus raises it and
                // losing focus lowers it. With text present the label stays raised and only the
                // cursor visibility follows focus.
                if (TextUtils.isEmpty(editText.getText().toString()) && mObjAnimFoatingLabel != null) {
                    if (hasFocus) {
                        mObjAnimFoatingLabel.setDuration(300).start();
                        animStarted = true;
                    } else {
                        mObjAnimFoatingLabel.setDuration(300).reverse();
                        animStarted = false;
                    }
                } else {
                    if (hasFocus)
                        editText.setCursorVisible(true);
                    else
                        editText.setCursorVisible(false);
                }
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.editText) {
                    // Stops a scrolling parent from taking over the gesture while the finger is
                    // down, so multi-line text can scroll itself; ACTION_UP releases that hold.
                    // Returning false lets the EditText still handle the touch.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
    }

    public void setDefaultAnim() {
        // The target y is three quarters of the label's top padding above the parent's top; a 16px
        // padding gives -12. The padding is read only now, so a later padding change does not move
        // the target.
        float val = -0.75f * (floatingLabel.getPaddingTop());
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", val);
        mObjAnimFoatingLabel = ObjectAnimator.ofPropertyValuesHolder(floatingLabel, pvhY);
        mObjAnimFoatingLabel.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Cursor visibility is settled when the motion ends, because focus may have changed
            // while the label was moving.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (editText.hasFocus())
                    editText.setCursorVisible(true);
                else
                    editText.setCursorVisible(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    public void setMaxLength(int length){
        // Replaces every existing input filter with a single length filter, so any filter set
        // earlier is dropped.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        editText.setFilters(FilterArray);
    }

    public void setMaxLines(int lines) {
        editText.setMaxLines(lines);
        // The vertical scrollbar is turned on for more than one line; neither setter ever turns it
        // back off.
        if (lines > 1)
            editText.setVerticalScrollBarEnabled(true);
    }

    public void setMinLines(int lines) {
        editText.setMinLines(lines);
        if (lines > 1)
            editText.setVerticalScrollBarEnabled(true);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String s) {
        // Null or empty text is ignored, so setText cannot clear the field; setUnselected does
        // that. For real text, a zero-duration start jumps the label to its raised spot before the
        // text is set.
        if (!TextUtils.isEmpty(s)) {
            mObjAnimFoatingLabel.setDuration(0).start();
            animStarted = true;
            editText.setText(s);
            editText.setCursorVisible(true);
        }
    }

    public void setUnselected() {
        // Clears the text without lowering the label; the label drops only on a later focus loss
        // while the field is empty.
        editText.setText("");
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    public TextView getFloatingLabel() {
        return floatingLabel;
    }

    public FrameLayout getContainer() {
        return container;
    }

    /**
     * Error look: a primary-colored stroked background and a primary label color.
     */
    public void setError() {
        container.setBackgroundResource(R.drawable.bg_white_rounded_corners_primary_stroke);
        int color = floatingLabel.getContext().getResources().getColor(R.color.colorPrimary);
        floatingLabel.setTextColor(color);
        isError = true;
    }

    public boolean getIsError() {
        return isError;
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /**
     * Normal look: the plain edit-text border and a light secondary label color.
     */
    public void setNoError() {
        container.setBackgroundResource(R.drawable.border_edittext);
        int color = floatingLabel.getContext().getResources().getColor(R.color.colorSecondaryLight);
        floatingLabel.setTextColor(color);
        isError = false;
    }

    public ObjectAnimator getAnimator() {
        return mObjAnimFoatingLabel;
    }

    /**
     * Focus changes and setText read this field each time, so a replacement animator takes effect
     * on their next use.
     */
    public void setAnimator(ObjectAnimator mObjectAnimator) {
        mObjAnimFoatingLabel = mObjectAnimator;
    }

    public boolean isEmpty() {
        return android.text.TextUtils.isEmpty(editText.getText());
    }
}
