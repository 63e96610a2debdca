/*
 * Wraps a consumer lambda as a modifier element that hands it the scope whenever modifier locals
 * are updated. Equality and hashing compare only the lambda, so the inspector info never affects
 * comparison.
 */
package modifier

import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo

internal class ModifierLocalConsumerElement(
    private val consumer: ModifierLocalScope.() -> Unit,
    inspectorInfo: InspectorInfo.() -> Unit,
) : InspectorValueInfo(inspectorInfo), ModifierLocalConsumer {
    override fun equals(other: Any?): Boolean =
        other is ModifierLocalConsumerElement &&
            other.consumer == consumer

    override fun hashCode(): Int = consumer.hashCode()

    override fun onModifierLocalsUpdated(scope: ModifierLocalScope) {
        consumer.invoke(scope)
    }
}
