/*
 * Forwards each of the five overridden r0_2 methods unchanged to whatever getDelegate returns,
 * asking for the delegate again on every call. toString builds its text through ye.f_2 and lists
 * the delegate under the name delegate.
 */
package forwarding;

import hk.i1_2;
import hk.r0_2;

public abstract class ForwardingLoadBalancer extends r0_2 {
    @Override
    public boolean b() {
        return getDelegate().b();
    }

    public abstract r0_2 getDelegate();

    @Override
    public void c(i1_2 resolvedAddresses) {
        getDelegate().c(resolvedAddresses);
    }

    @Override
    public void d(r0_2.g_2 error) {
        getDelegate().d(error);
    }

    @Override
    public void e() {
        getDelegate().e();
    }

    @Override
    public void f() {
        getDelegate().f();
    }

    @Override
    public String toString() {
        return ye.f_2.b(this).d("delegate", getDelegate()).toString();
    }
}
