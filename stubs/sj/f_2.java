// Stand-in for the chart library's value-type arithmetic (obfuscated sj.f_2 of the outside
// com.ixvevio chart library, not served by any registry): compare, subtract, zero and
// conversion from double for one boxed value type.
package sj;

public abstract class f_2<T extends Comparable<T>> {

    public int compare(T a, T b) {
        return a.compareTo(b);
    }

    /** Zero of this type. */
    public abstract T d();

    /** The value for the given double. */
    public abstract T f(double value);

    /** a - b. */
    public abstract T g(T a, T b);

    /** The value as a double. */
    public abstract double h(T value);
}
