/*
 * Two pass-through functions that return their argument unchanged, including null.
 */
package mvi;

public abstract class Identity {


    public static final Object identity(Object item) {
        return item;
    }

    public static final Object asIs(Object item) {
        return item;
    }

}
