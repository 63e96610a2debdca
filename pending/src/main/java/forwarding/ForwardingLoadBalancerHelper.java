/*
 * Forwards each of the six overridden r0_2.d_2 methods to the object returned by getDelegate,
 * asking for it again on every call. Calls that return values hand back the delegate's result as
 * is. Subclasses supply the delegate and may override single methods to change behaviour. toString
 * names the delegate.
 */
package forwarding;

import hk.m1_2;
import hk.q_2;
import hk.r0_2;

import java.util.concurrent.ScheduledExecutorService;

public abstract class ForwardingLoadBalancerHelper extends r0_2.d_2 {
    @Override
    public r0_2.h_2 a(r0_2.b_2 args) {
        return getDelegate().a(args);
    }

    @Override
    public hk.g_2 b() {
        return getDelegate().b();
    }

    @Override
    public ScheduledExecutorService c() {
        return getDelegate().c();
    }

    @Override
    public m1_2 d() {
        return getDelegate().d();
    }

    @Override
    public void e() {
        getDelegate().e();
    }

    @Override
    public void f(q_2 newState, r0_2.i_2 newPicker) {
        getDelegate().f(newState, newPicker);
    }

    public abstract r0_2.d_2 getDelegate();

    @Override
    public String toString() {
        return ye.f_2.b(this).d("delegate", getDelegate()).toString();
    }
}
