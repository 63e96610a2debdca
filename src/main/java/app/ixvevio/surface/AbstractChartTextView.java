/*
 * A TextView that joins a chart as an observer by handing itself to the given ViewAttacher to
 * attach, and again to detach on removal.
 */
package app.ixvevio.surface;

import android.content.Context;
import android.widget.TextView;

import app.disposable.ViewAttacher;

public abstract class AbstractChartTextView extends TextView implements ChartObserver {
	public AbstractChartTextView(Context context) {
		super(context);
	}

	@Override
	public void addObserver(ViewAttacher viewAttacher) {
		viewAttacher.attachView(this);
	}

	@Override
	public void removeObserver(ViewAttacher viewAttacher) {
		viewAttacher.detachView(this);
	}
}
