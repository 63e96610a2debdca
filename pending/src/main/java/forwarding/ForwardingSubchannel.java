/*
 * Passes each of the seven overridden r0_2.h_2 methods through to getDelegate, asking for the
 * delegate again on every call, and returns its results unchanged. Subclasses choose the delegate
 * and override only what they need. toString shows the delegate under the name delegate.
 */
package forwarding;

import hk.r0_2;

import java.util.List;

public abstract class ForwardingSubchannel extends r0_2.h_2 {
    @Override
    public List b() {
        return getDelegate().b();
    }

    @Override
    public hk.a_2 c() {
        return getDelegate().c();
    }

    @Override
    public Object d() {
        return getDelegate().d();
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
    public void g(r0_2.j_2 listener) {
        getDelegate().g(listener);
    }

    public abstract r0_2.h_2 getDelegate();

    @Override
    public void h(List addrs) {
        getDelegate().h(addrs);
    }

    @Override
    public String toString() {
        return ye.f_2.b(this).d("delegate", getDelegate()).toString();
    }
}
