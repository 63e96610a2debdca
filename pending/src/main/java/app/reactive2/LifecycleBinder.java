package app.reactive2;

import app.function.l_2;

import s9.q_2;

/**
 * Each method takes the source being bound as its first argument.
 */
public interface LifecycleBinder {
    void bindActions(q_2 source, g9.e_2 wishSink);

    void bindState(q_2 source, i9.c_2 stateFlow);

    void subscribe(q_2 source, l_2 subscription);
}
