// Stand-in for the chart library's factory interface (named by its use; obfuscated in the outside com.ixvevio
// chart library): a() makes a new instance.
package jj;

public interface InstanceFactory<T> {

    T a();
}
