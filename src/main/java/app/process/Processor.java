/*
 * Declares only abstract methods: boolean and numeric queries, a float-to-double scale and a
 * double-to-float convert, apply taking a Range with a float baseline, and fill taking double and
 * float arrays with an int scale.
 */
package app.process;

import range.Range;

public interface Processor {

	public abstract double getLevel();
	
	public abstract double scale(final float level);
	
	public abstract boolean isActive();

	public abstract int getCount();

	public abstract void apply(final Range range, final float baseline);

	public abstract void fill(double[] sums, float[] counts, int scale);

	public abstract int getSize();

	public abstract boolean isReady();

	public abstract float convert(final double value);

	public abstract boolean isEnabled();

	public abstract double getValue();
}
