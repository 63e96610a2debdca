/*
 * Unchecked exception whose three constructors pass a message, a cause, or both straight to
 * RuntimeException.
 */
package app.errors2;

public final class WrappedException extends RuntimeException {
	public WrappedException(String message) {
		super(message);
	}

	public WrappedException(String message, Throwable cause) {
		super(message, cause);
	}

	public WrappedException(Throwable cause) {
		super(cause);
	}
}
