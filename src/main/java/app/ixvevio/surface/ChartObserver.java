/*
 * Registers and unregisters ViewAttacher observers.
 */
package app.ixvevio.surface;

import app.disposable.ViewAttacher;

public interface ChartObserver {
	void addObserver(ViewAttacher attacher);
	void removeObserver(ViewAttacher attacher);
}
