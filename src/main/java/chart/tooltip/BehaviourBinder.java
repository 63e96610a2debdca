/*
 * A static helper that attaches a behaviour to a modifier, passing on whether the behaviour starts
 * enabled.
 */
package chart.tooltip;

/**
 * Binds a behaviour to the modifier it serves when the modifier is attached.
 */
public final class BehaviourBinder {

    private BehaviourBinder() {
    }

    public static void bind(ChartModifierBase behaviour, chart.interaction2.ChartModifierBase modifier, boolean enabled) {
        behaviour.attachTo(modifier, enabled);
    }
}
