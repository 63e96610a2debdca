/*
 * Keeps ModifierSurface listeners in a list: add appends even duplicates, and remove drops the
 * first equal entry.
 */
package app.viewutil;

import java.util.ArrayList;

final class ListenerSet {
	private final ArrayList<ModifierSurface> listeners = new ArrayList<>();

	public final void add(ModifierSurface listener) {
		this.listeners.add(listener);
	}

	public final void remove(ModifierSurface listener) {
		this.listeners.remove(listener);
	}
}
