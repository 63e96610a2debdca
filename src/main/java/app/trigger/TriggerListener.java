/*
 * Axis-event listener that also takes time callbacks and attaches to a service container; it is
 * told when an axis is entered, exited, has its range changed or is updated.
 */
package app.trigger;

import app.disposable.Attachable;

import app.ixvevio.surface.TimeListener;

import range.Range;

import axes.Axis;

public interface TriggerListener extends TimeListener, Attachable {

    void onEnter(Axis axis);

    void onExit(Axis axis);

    void onChanged(Axis axis, Range oldRange, Range newRange, boolean isAnimation);

    void onUpdate(Axis axis);
}
