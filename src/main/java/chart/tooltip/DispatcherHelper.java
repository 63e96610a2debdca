/*
 * Casts the dispatcher to ChartModifierBase, so the dispatcher passed in must extend that class,
 * or the cast throws ClassCastException.
 */
package chart.tooltip;

/**
 * Binds a dispatcher behaviour to the modifier that dispatches to it.
 */
public final class DispatcherHelper {

    private DispatcherHelper() {
    }

    public static void dispatchOnAttach(Dispatcher dispatcher, chart.interaction2.ChartModifierBase modifier, boolean enabled) {
        BehaviourBinder.bind((ChartModifierBase) dispatcher, modifier, enabled);
    }
}
