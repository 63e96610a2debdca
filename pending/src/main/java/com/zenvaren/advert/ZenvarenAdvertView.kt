/*
 * A FrameLayout with no advert logic of its own: it builds one internal helper when constructed
 * and forwards state reads, setup, loading, configuration and teardown to that helper's
 * controller.
 */
package com.zenvaren.advert

import a.AdvertViewInternal
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.io.UnsupportedEncodingException

public class ZenvarenAdvertView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    // Built once from the application context, the XML attributes and this view, so every public
    // call reaches the same controller for the view's lifetime.
    private val viewInternal = AdvertViewInternal.create(context.applicationContext, attrs, this)

    public fun getState(): ZenvarenAdvertViewState = viewInternal.controller.state

    public fun initialize() {
        viewInternal.controller.initialize()
    }

    // @Throws exposes the encoding failure to Java callers as a checked exception.
    @Throws(UnsupportedEncodingException::class)
    public fun load() {
        viewInternal.controller.load()
    }

    /**
     * Should be called when your view's activity / fragment's lifecycle state has reached ON_DESTROY state.
     */
    public fun onDestroy() {
        viewInternal.controller.onDestroy()
    }

    public fun setAdvertContext(context: String?) {
        viewInternal.controller.setAdvertContext(context)
    }

    public fun setAdvertListener(listener: AdvertListener?) {
        viewInternal.controller.setAdvertListener(listener)
    }

    public fun setContextFeedId(contextFeedId: String?) {
        viewInternal.controller.setContextFeedId(contextFeedId)
    }
}
