/*
 * Checks that every layout resource and every generated view binding class can be built under the
 * app theme in Robolectric. One test lists the layout XML files on disk, resolves each name to a
 * resource id and inflates it into a throwaway FrameLayout. The other lists the compiled classes
 * of the binding package and builds each one through its shortest inflate method, or, lacking one,
 * through bind on the layout that layoutOf finds. Both tests collect the names that failed and
 * print each failure's deepest cause. They then compare the list with an empty one, so a single
 * assertion names every failure at once.
 */
package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import co.calderen.stocks.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Every layout of res/layout inflates under the app theme, and every binding binds its layout. */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * Wrapping the application in AppTheme makes theme attributes referenced from the layouts
     * resolve against the app theme instead of the application's default.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun everyLayoutInflates() {
        // The path is relative to the test's working directory. getIdentifier returns 0 for a name
        // with no layout, and inflating 0 then fails and is listed.
        val failed = File("../src/main/res/layout").listFiles()!!.map { it.name.removeSuffix(".xml") }.filter { name ->
            val id = context.resources.getIdentifier(name, "layout", context.packageName)
            // attachToRoot true into a fresh parent lets layouts whose root is a merge tag
            // inflate, since merge needs a parent to attach to. The loop walks the cause chain to
            // its last link, so the printed error is the root failure rather than the inflater's
            // wrapper.
            runCatching { inflater.inflate(id, FrameLayout(context), true) }.onFailure { var c: Throwable? = it; while (c?.cause != null) c = c.cause; println("$name: $c") }.isFailure
        }
        assertEquals(emptyList<String>(), failed)
    }

    @Test
    fun everyBindingBindsItsLayout() {
        // Class names containing '$' are nested or synthetic classes and are skipped. The rest are
        // loaded from app.ui.binding by their simple name.
        val failed = File("target/classes/app/ui/binding").listFiles()!!.map { it.name.removeSuffix(".class") }
            .filter { !it.contains('$') }.filter { name ->
                val type = Class.forName("app.ui.binding.$name")
                runCatching {
                    // The overload with the fewest parameters wins. For example,
                    // inflate(LayoutInflater) is chosen over the three-argument form. A binding
                    // whose only inflate takes two arguments gets a parent, as merge-rooted
                    // bindings need one.
                    val inflate = type.methods.filter { it.name.startsWith("inflate") }.minByOrNull { it.parameterTypes.size }
                    val binding = when (inflate?.parameterTypes?.size) {
                        1 -> inflate.invoke(null, inflater)
                        2 -> inflate.invoke(null, inflater, FrameLayout(context))
                        3 -> inflate.invoke(null, inflater, FrameLayout(context), false)
                        else -> type.getMethod("bind", android.view.View::class.java).invoke(null, inflater.inflate(layoutOf(name), FrameLayout(context), false))
                    }
                    // A class that isn't a ViewBinding fails this cast and is counted as a failure
                    // like any other.
                    check((binding as ViewBinding).root != null)
                }.onFailure { var c: Throwable? = it; while (c?.cause != null) c = c.cause; println("$name: $c") }.isFailure
            }
        assertEquals(emptyList<String>(), failed)
    }

    /** A binding that is only ever bound, never inflated, has the layout named after its class, or the one its screen inflates. */
    private fun layoutOf(binding: String): Int {
        // Three bindings map to named layouts. Otherwise the Binding suffix is dropped, an
        // underscore goes before each capital that follows a lowercase letter or digit, and the
        // result is lowercased. For example, PortfolioHeaderBinding becomes portfolio_header.
        val name = mapOf("RefreshListBinding2" to "quote_summary_layout", "PagerScreenBinding" to "portfolio", "PagerBinding" to "tabbed_fragment")[binding] ?: binding.removeSuffix("Binding").replace(Regex("(?<=[a-z0-9])([A-Z])"), "_$1").lowercase()
        return context.resources.getIdentifier(name, "layout", context.packageName)
    }
}
