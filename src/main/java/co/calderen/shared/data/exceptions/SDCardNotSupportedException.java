/*
 * Throwable subtype with no message or cause, serving only as a signal.
 */
package co.calderen.shared.data.exceptions;

public final class SDCardNotSupportedException extends Throwable {
}
