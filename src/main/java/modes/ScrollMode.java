/*
 * Two constants; None is declared first, so its ordinal is zero.
 */
package modes;

/**
 * How a pan treats the ends of the data: None pans freely, ClipAtExtents stops at them.
 */
public enum ScrollMode {
    None,
    ClipAtExtents
}
