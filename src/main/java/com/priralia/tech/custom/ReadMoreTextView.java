/*
 * TextView that cuts long text to its first 60 characters plus "... Read More", and switches to
 * the full text plus " Read Less" when the trailing link is tapped. Each setText stores the
 * original text and buffer type, then renders through setTextInternal. The click span flips
 * textState and renders again from the stored original, so the shown text is rebuilt from the
 * original, never edited in place.
 */
package com.priralia.tech.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.priralia.tech.R;

public class ReadMoreTextView extends TextView {

    final private static String ELLIPSIZE = "... ";
    final private static String TRIMMED_TEXT_COLLAPSED = "Read More";
    final private static String TRIMMED_TEXT_EXPANDED = " Read Less";
    /**
     * This is a public mutable static, so a change affects every instance at its next render. Text
     * shorter than it shows unchanged, while text of exactly 60 characters is still collapsed,
     * giving the same 60 plus the link.
     */
    public static int DEFAULT_TRIM_LENGTH = 60;
    private CharSequence textOriginal;
    private BufferType bufferType;
    /**
     * false shows the collapsed form. setText does not reset it, so new long text appears expanded
     * if the previous text was expanded.
     */
    private boolean textState = false;


    public ReadMoreTextView(Context context) {
        super(context);
    }

    public ReadMoreTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ReadMoreTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }


    /**
     * LinkMovementMethod lets the click span receive taps, and the transparent highlight stops the
     * tapped link from showing a selection color.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        textOriginal = text;
        bufferType = type;
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        setTextInternal();
    }

    private void setTextInternal() {
        // Calls the superclass directly; calling this class's setText would overwrite textOriginal
        // with the display text.
        super.setText(getDisplayText(), bufferType);
    }

    private CharSequence getDisplayText() {
        if (textOriginal == null || textOriginal.length() == 0) {
            return "";
        } else {
            if (textOriginal.length() < DEFAULT_TRIM_LENGTH) {
                return textOriginal;
            } else {
                if (textState) {
                    return getExpandedText();
                } else {
                    return getCollapsedText();
                }
            }
        }
    }

    private CharSequence getCollapsedText() {
        // Cuts by character count, so a word can be split mid-way; toString drops any styling in
        // the first 60 characters.
        String trimmedText = textOriginal.subSequence(0, DEFAULT_TRIM_LENGTH).toString();
        SpannableStringBuilder spanSb = new SpannableStringBuilder(trimmedText)
                .append(ELLIPSIZE)
                .append(TRIMMED_TEXT_COLLAPSED);
        CharSequence s = addClickSpan(spanSb, TRIMMED_TEXT_COLLAPSED);
        return s;
    }

    private CharSequence getExpandedText() {
        // Keeps the original CharSequence, spans included, and appends the link text.
        SpannableStringBuilder spanSb = new SpannableStringBuilder(textOriginal)
                .append(TRIMMED_TEXT_EXPANDED);
        CharSequence s = addClickSpan(spanSb, TRIMMED_TEXT_EXPANDED);
        return s;
    }

    private SpannableStringBuilder addClickSpan(SpannableStringBuilder s,
                                                final CharSequence trimmedText) {
        // The span covers only the link at the end: collapsed text is 60 + 4 + 9 = 73 characters,
        // so the span runs from 64 to 73.
        s.setSpan(getViewMoreSpan(), s.length() - trimmedText.length(), s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    private ClickableSpan viewMoreSpan;

    private ClickableSpan getViewMoreSpan() {
        // Created once per view and reused for both the collapsed and the expanded link.
        if (viewMoreSpan == null) {
            viewMoreSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    textState = !textState;
                    ReadMoreTextView.this.setTextInternal();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Only the color is set, so the underline ClickableSpan would otherwise draw
                    // is not applied.
                    ds.setColor(getResources().getColor(R.color.colorPrimary));
                }
            };
        }
        return viewMoreSpan;
    }

}
