package app.ui.util

import android.widget.TextView

/** Sets the text, hiding the view when it is blank (TextViewUtils.setTextOrHide). */
fun TextView.setTextOrHide(text: String?) = TextViewUtils.setTextOrHide(this, text, null)

/** Sets the text, hiding the view and its label when it is blank. */
fun TextView.setTextOrHideWithLabel(text: String?, label: TextView) = TextViewUtils.setTextOrHide(this, text, label)
