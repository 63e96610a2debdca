/*
 * Wraps a select's nullable maximum id, with a labelled printable form.
 */
package app.portfolio3

data class MaxIdResult(val maxId: Long?) {
    override fun toString(): String = """
  |SelectMaxId [
  |  MAX: $maxId
  |]
  """.trimMargin()
}
