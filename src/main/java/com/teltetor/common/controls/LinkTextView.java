/*
 * A text view that underlines whatever it shows: each setText call wraps the text in a
 * SpannableString with one UnderlineSpan over its full length.
 */
package com.teltetor.common.controls;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class LinkTextView extends AppCompatTextView
{
    public LinkTextView(Context context)
    {
        this(context, null);
    }

    public LinkTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type)
    {
        // Null text becomes an empty string, so the span runs from 0 to 0 instead of the wrap
        // failing.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
        super.setText(spannable, type);
    }
}
