/*
 * Appends a consumer element to a modifier chain. Inspector metadata naming it and recording the
 * lambda is built only when debug inspector info is enabled; otherwise the shared NoInspectorInfo
 * is used.
 */
package modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled

fun consumeModifierLocal(
    modifier: Modifier,
    consumer: ModifierLocalScope.() -> Unit
): Modifier {
    val inspectorInfo: InspectorInfo.() -> Unit = if (isDebugInspectorInfoEnabled) {
        {
            name = "modifierLocalConsumer"
            properties["consumer"] = consumer
        }
    } else {
        NoInspectorInfo
    }
    return modifier then ModifierLocalConsumerElement(consumer, inspectorInfo)
}
