/*
 * An empty abstract class; UInt64Value.Builder's public constructor takes one and ignores it.
 */
package app.msp.models.shared;

public abstract class MarkerK {
}
