/*
 * Throwable with no message or cause, only the default constructor.
 */
package app.errors;

public final class EmptyException extends Throwable {
}
