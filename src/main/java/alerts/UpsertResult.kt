/*
 * Outcomes of an alert upsert: saved, request failed, or input rejected for a field.
 */
package alerts

sealed class UpsertResult {
    data class OnUpsertDone(val message: String) : UpsertResult()
    data class AddEditDialogError(val message: String) : UpsertResult()
    data class AddEditDialogValidationFailed(
        val type: AlertType,
        val message: String,
    ) : UpsertResult()
}
