/*
 * Starts the app as a launcher would and follows each activity it starts until one stays open. It
 * then prints that screen's view tree and writes it to a PNG. start resolves the launcher activity
 * from the package manager and builds each activity with setup. It idles the main looper so posted
 * work runs, then takes the shadow's next started intent as the next step. NATIVE graphics mode
 * makes drawing into a Bitmap produce real pixels.
 */
package co.calderen.stocks

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test run): Robolectric creates the Application that
 * the manifest names, this starts the launcher activity as Android would, follows the activities it
 * starts, then prints the view tree of the screen that is shown, with its texts, and saves a PNG of
 * it as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        /** The stand-in server, started before Robolectric creates the Application. */
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Setting the package limits the query to this app's activities. With no launcher found,
        // the run ends after a message.
        val launcher = app.packageManager.queryIntentActivities(launch, 0).firstOrNull()
        if (launcher == null) {
            println("no launcher activity in the manifest yet")
            return
        }
        var intent: Intent? = launch.setClassName(app, launcher.activityInfo.name)
        var shown: Activity? = null
        // Only an explicit intent can be built by class. A started intent without a component,
        // such as a view of a URL, ends the chain.
        while (intent != null && intent.component != null) {
            println("starting ${intent.component!!.className}")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Idling lets work the activity posted at start run before its started intents are
            // read.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            // A finishing activity, such as a launcher passing on to the next screen, isn't kept,
            // so the last one still open is the one shown.
            if (!activity.isFinishing) shown = activity
            intent = shadowOf(activity).nextStartedActivity
        }
        // If every activity finished, there is no screen to print.
        val root = shown?.window?.decorView ?: return println("every activity finished")
        println("screen: ${shown.javaClass.name}")
        dump(root, "")
        // coerceAtLeast(1) keeps createBitmap from throwing on a decor view whose width or height
        // is 0.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        val file = File("target/screen.png")
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }

    private fun dump(view: View, indent: String) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // getResourceEntryName throws for an id that isn't a resource, such as one from
        // generateViewId. Such views print without a name.
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        // A TextView prints its text in quotes, unless the text is empty.
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text")
        // Children are indented two more spaces per level, depth first.
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }
}
