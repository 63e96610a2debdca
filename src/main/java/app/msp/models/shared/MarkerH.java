/*
 * Declares an abstract class with no declared members, so it cannot be instantiated directly.
 */
package app.msp.models.shared;

public abstract class MarkerH {
}
