/*
 * Creates a new atomic state holding null, ready for a single initialize call.
 */
package mvi;

public abstract class StateFactory {
    public static final AtomicState createState() {
        return StateHolders.createAtomicState(null);
    }
}
