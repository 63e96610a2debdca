/*
 * Toggles the labels' visibility on touch down and up; both handlers return false, leaving the
 * touch unhandled.
 */
package modifiers

import android.view.View
import android.widget.TextView
import chart.interaction2.ChartModifierBase
import touch.TouchEvent

/**
 * Shows the given labels (where the series' tooltip writes the touched point) while a finger is on
 * the chart, and hides them once it lifts.
 */
class TextLabelsModifier(private val labels: Array<TextView>) : ChartModifierBase() {
    override fun onTouchDown(event: TouchEvent): Boolean {
        labels.forEach { it.visibility = View.VISIBLE }
        return false
    }

    override fun onTouchUp(event: TouchEvent): Boolean {
        // INVISIBLE keeps the labels' space in the layout, so nothing around them shifts between
        // touches.
        labels.forEach { it.visibility = View.INVISIBLE }
        return false
    }
}
