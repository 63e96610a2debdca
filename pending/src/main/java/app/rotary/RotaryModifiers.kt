/*
 * Adds a Compose modifier element to an existing chain that places a RotaryScrollNode holding the
 * given callback. create builds a fresh node. update reuses the attached node and hands it the
 * current callback. Inspector name and properties are filled only when debug inspector info is
 * enabled; otherwise NoInspectorInfo is used.
 */
package app.rotary

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled

object RotaryModifiers {

    @JvmStatic
    fun rotaryScroll(
        modifier: Modifier,
        onRotaryScroll: Function1<RotaryScrollEvent, kotlin.Unit>,
    ): Modifier {
        // Inspector details are only collected when debug inspection is enabled
        val inspectorInfo: InspectorInfo.() -> kotlin.Unit = if (isDebugInspectorInfoEnabled) {
            {
                name = "onRotaryScrollEvent"
                properties["onRotaryScrollEvent"] = onRotaryScroll
            }
        } else {
            NoInspectorInfo
        }
        return modifier.then(object : ModifierNodeElement<RotaryScrollNode>(
            onRotaryScroll, true, inspectorInfo
        ) {
            // The second constructor argument is passed as null for every node made here.
            override fun create(): RotaryScrollNode = RotaryScrollNode(onRotaryScroll, null)

            // Returning the same node keeps it attached while only its callback is replaced.
            override fun update(node: RotaryScrollNode): RotaryScrollNode {
                node.update(onRotaryScroll)
                return node
            }
        })
    }
}
