/*
 * An exception that carries only a message from the caller and no cause.
 */
package co.calderen.finance.data.exceptions

class CSVImportException(message: String) :
        Exception(message) {
}
