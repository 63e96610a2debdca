package com.ixvevio.charting.visuals.annotations;

/**
 * The annotation that a label or text view hands its touches to, while it takes them.
 */
public interface Selectable {

    boolean isInteractive();
}
