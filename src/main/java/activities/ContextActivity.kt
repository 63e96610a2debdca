package activities

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/**
 * The activity that a view's context belongs to, found through any context wrappers around it.
 */
val Context.activity: FragmentActivity
    get() = this as? FragmentActivity ?: (this as ContextWrapper).baseContext.activity
