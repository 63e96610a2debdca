/*
 * Collects the warnings and errors raised during one render pass, along with the measured
 * viewport, and emits them on dispose. Callers add messages and finalizers while rendering.
 * dispose first calls finish on every registered finalizer, then joins each message list with
 * newlines and logs warnings and errors under fixed titles. The lists and the listener set are
 * copy-on-write, and one StringBuilder is reused for both joins.
 */
package chart.render2;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import app.disposable.AbstractDisposable;

import geometry.LayoutSize;

import util.Logger;

import axes.Finalizer;

public final class RenderDiagnostics extends AbstractDisposable {

    private final Set listeners;
    private final List warnings;
    private final List errors;
    private final StringBuilder messageBuilder;
    private LayoutSize viewport;

    public RenderDiagnostics() {
        viewport = LayoutSize.EMPTY;
        listeners = new CopyOnWriteArraySet();
        warnings = new CopyOnWriteArrayList();
        errors = new CopyOnWriteArrayList();
        messageBuilder = new StringBuilder();
    }

    private void reportDiagnostics() {
        String warningText = joinMessages(warnings);
        // Both titles are logged even when their list is empty, in which case the text is empty.
        Logger.getInstance().warn("Render Warnings", warningText);

        String errorText = joinMessages(errors);
        Logger.getInstance().error("Render Errors", errorText);
    }

    private String joinMessages(final List messages) {
        // Resetting the shared builder keeps the warning text out of the error text.
        messageBuilder.setLength(0);
        int count = messages.size();

        for (int i = 0; i < count; i++) {
            messageBuilder.append((String) messages.get(i)).append("\n");
        }

        return messageBuilder.toString();
    }

    private void invokeCleanups() {
        for (Finalizer listener : (Set<Finalizer>) listeners) {
            listener.finish();
        }
    }

    public void addError(final String message) {
        errors.add(message);
    }

    public void addWarning(final String message) {
        warnings.add(message);
    }

    public void addFinalizer(final Finalizer listener) {
        // Null finalizers are dropped, and the set ignores repeats of the same finalizer.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public final LayoutSize getViewport() {
        return viewport;
    }

    public final void setViewport(final LayoutSize value) {
        viewport = value;
    }

    @Override
    public void dispose() {
        invokeCleanups();
        reportDiagnostics();
    }
}
