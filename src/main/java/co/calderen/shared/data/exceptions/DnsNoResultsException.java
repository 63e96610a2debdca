/*
 * Throwable subtype with neither message nor cause, raised purely as a signal.
 */
package co.calderen.shared.data.exceptions;

public final class DnsNoResultsException extends Throwable {
}
