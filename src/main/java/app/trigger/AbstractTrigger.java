/*
 * Base trigger that turns axis events into abstract start, end and stop hooks. onUpdate may call
 * onTriggerStart, onEnter calls onTriggerEnd and onExit calls onTriggerStop. Each of the three
 * returns early while the trigger is suppressed. Otherwise it acquires a handle from the axis,
 * sets it disabled while the hook runs, and logs any exception instead of throwing it. attach
 * stores the ChartSurface taken from the service container, and detach clears it.
 */
package app.trigger;

import app.disposable.EnableableDisposable;
import app.disposable.ReferenceCountedDisposable;

import app.ixvevio.surface.ChartSurface;

import services.ServiceContainer;

import util.Logger;

import range.Range;

import axes.AutoRange;
import axes.Axis;

public abstract class AbstractTrigger implements TriggerListener {
    /**
     * Null before attach and after detach; refresh checks for that.
     */
    protected ChartSurface target;
    private boolean attached;

    @Override
    public void attach(ServiceContainer services) {
        target = services.getService(ChartSurface.class);
        attached = true;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    public final boolean isSuppressed() {
        // Suppression is decided by ReferenceCountedDisposable's view of this trigger, the same
        // type that acquire hands out.
        return ReferenceCountedDisposable.isReferenced(this);
    }

    public abstract void onTriggerStart(Axis axis);

    public abstract void onTriggerEnd(Axis axis);

    public abstract void onTriggerStop(Axis axis);


    @Override
    public void register(EnableableDisposable disposable) {
        // Default implementation ignores registered disposables.
    }


    @Override
    public void release() {
        // Default implementation does nothing.
    }

    @Override
    public final void onEnter(Axis axis) {
        if (isSuppressed()) {
            return;
        }
        // try-with-resources closes the axis handle on every exit path, including when the hook
        // throws.
        try (EnableableDisposable update = axis.acquire()) {
            update.setEnabled(false);

            onTriggerEnd(axis);
        } catch (Exception e) {
            // Any Exception, including one from axis.acquire or from close, is logged and
            // swallowed, so it never reaches the caller.
            Logger.getInstance().logException(e);
        }
    }

    @Override
    public final void onExit(Axis axis) {
        if (isSuppressed()) {
            return;
        }
        try (EnableableDisposable update = axis.acquire()) {
            update.setEnabled(false);
            onTriggerStop(axis);
        } catch (Exception e) {
            Logger.getInstance().logException(e);
        }
    }

    @Override
    public void refresh() {
        // Redraws the surface that the trigger is attached to.
        if (target != null) {
            target.refresh();
        }
    }

    @Override
    public void setTime(long milliseconds) {
    }

    @Override
    public void seekTo(long milliseconds) {
    }

    @Override
    public void setInterval(long milliseconds) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void detach() {
        // Clearing target also makes refresh do nothing until the next attach.
        target = null;

        attached = false;
    }

    @Override
    public final EnableableDisposable acquire() {
        // Each call wraps this trigger in a new ReferenceCountedDisposable.
        return new ReferenceCountedDisposable(this);
    }


    @Override
    public void onChanged(Axis axis, Range oldRange, Range newRange, boolean isAnimation) {
        // Empty implementation - allow subclasses to override as necessary
    }

    @Override
    public final void onUpdate(Axis axis) {
        if (isSuppressed()) {
            return;
        }
        try (EnableableDisposable update = axis.acquire()) {
            update.setEnabled(false);

            final AutoRange autoRange = axis.getAutoRange();
            // True on the first pass, or when auto-range is marked dirty.
            final boolean orderSensitiveChange = axis.isFirstPass() || axis.isAutoRangeDirty();
            // Always fires on every update. Once fires only on the first pass or when auto-range
            // is dirty; e.g. Once on a later clean pass gives false. Any other mode never calls
            // onTriggerStart.
            final boolean autoRangeEnabled = autoRange == AutoRange.Always ||
                    (autoRange == AutoRange.Once) && orderSensitiveChange;

            if (autoRangeEnabled) {
                onTriggerStart(axis);
            }
        } catch (Exception e) {
            Logger.getInstance().logException(e);
        }
    }
}
