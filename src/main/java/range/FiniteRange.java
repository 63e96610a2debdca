/*
 * Reports whether each bound of a range is finite.
 */
package range;

public interface FiniteRange {

    boolean isMinFinite();

    boolean isMaxFinite();
}
