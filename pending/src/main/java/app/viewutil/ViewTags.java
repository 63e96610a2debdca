/*
 * Stores per-view state in view tags keyed by ids from ResourceIds: a ListenerSet created on first
 * use, and a Boolean flag. isFlagged reads that flag, and hasFlaggedParent checks it on each
 * ViewParent in the iterable returned by l3_2.a.
 */
package app.viewutil;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.l3_2;

import java.util.Iterator;

public abstract class ViewTags {
	/**
	 * These ids are copied once when the class loads, so later changes to the ResourceIds fields
	 * are not seen here.
	 */
	private static final int listenerTagId = ResourceIds.listenerTagResId;
	private static final int flagTagId = ResourceIds.flagTagResId;

	// Returns the listener set stored in the view's tag, attaching a new one on first use
	private final static ListenerSet listenersOf(View view) {
		ListenerSet listenerSet = (ListenerSet) view.getTag(ViewTags.listenerTagId);
		if (listenerSet == null) {
			listenerSet = new ListenerSet();
			view.setTag(ViewTags.listenerTagId, listenerSet);
		}
		return listenerSet;
	}

	public static final void addListener(View view, ModifierSurface listener) {
		listenersOf(view).add(listener);
	}

	public static final void removeListener(View view, ModifierSurface listener) {
		// On a view with no set yet, this still creates and attaches an empty one before removing.
		listenersOf(view).remove(listener);
	}

	public static final boolean isFlagged(View view) {
		Object tag = view.getTag(ViewTags.flagTagId);

		Boolean bool;

		// A missing tag, or any tag that is not a Boolean, reads as false.
		if (tag instanceof Boolean) {
			bool = (Boolean) tag;
		} else {
			bool = null;
		}

		return (bool != null) ? bool
			: false;
	}

	public static final boolean hasFlaggedParent(View view) {
		// Walks up the ancestors of the view
		for (Iterator iterator = l3_2.a(view).iterator(); iterator.hasNext();) {
			ViewParent parent = (ViewParent) iterator.next();
			// Parents that are not Views are skipped; the loop returns true on the first flagged
			// one.
			if (parent instanceof View && ViewTags.isFlagged((View) parent)) {
				return true;
			}
		}
		return false;
	}
}
