// Stand-in for the chart library's factory interface (obfuscated jj.c_2 of the outside com.ixvevio
// chart library): a() makes a new instance.
package jj;

public interface c_2<T> {

    T a();
}
