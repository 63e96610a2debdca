/*
 * Untyped state container kept as an Essenty InstanceKeeper instance, with a default state that
 * can be set separately.
 */
package app.reactive2;

public interface StateHolder extends com.arkivanov.essenty.instancekeeper.InstanceKeeper.Instance {
    Object getState();

    void setDefaultState(Object defaultState);

    void setState(Object state);
}
