/*
 * Declares two callbacks that take an Object value, one of them with three extra arguments.
 */
package app.registry;

import j0.k_2;

import app.function.p_2;

public interface ValueCallback {
    void onRender(Object value, p_2 modifier, k_2 tags, int arg);
    void onEntry(Object value);
}
