/*
 * Combines two or three HitTestModifier instances into one, attaching and detaching them together
 * and running their hit tests in constructor order. Both hit-test methods stop at the first child
 * that sets hitTestInfo.hit, and they do nothing if hit is already true on entry. An earlier child
 * therefore wins, and later children never see the info.
 */
package chart.interaction;

import java.util.ArrayList;

import services.ServiceContainer;

public final class CompositeModifier implements HitTestModifier {
    private boolean initialized;
    private final ArrayList<HitTestModifier> modifiers = new ArrayList<>();

    public CompositeModifier(HitTestModifier modifier1, HitTestModifier modifier2) {
        this.modifiers.add(modifier1);
        this.modifiers.add(modifier2);
    }

    public CompositeModifier(HitTestModifier modifier1, HitTestModifier modifier2, HitTestModifier modifier3) {
        this.modifiers.add(modifier1);
        this.modifiers.add(modifier2);
        this.modifiers.add(modifier3);
    }

    @Override
    public void attach(ServiceContainer serviceContainer) {
        int count = this.modifiers.size();
        for (int i = 0; i < count; i++) {
            this.modifiers.get(i).attach(serviceContainer);
        }
        // Set only after every child has attached; if a child throws, the composite stays reported
        // as unattached.
        this.initialized = true;
    }

    @Override
    public boolean isAttached() {
        return this.initialized;
    }

    @Override
    public void hitTest(HitTestInfo hitTestInfo) {
        if (!hitTestInfo.hit) {
            int count = this.modifiers.size();
            for (int i = 0; i < count; i++) {
                HitTestModifier hitTestModifier = (HitTestModifier) this.modifiers.get(i);
                hitTestModifier.hitTest(hitTestInfo);
                // A child that leaves hit false may still have changed fields such as withinX, and
                // the next child can overwrite them.
                if (hitTestInfo.hit) {
                    return;
                }
            }
        }
    }

    @Override
    public void hitTestSeries(HitTestInfo hitTestInfo) {
        if (!hitTestInfo.hit) {
            int count = this.modifiers.size();
            for (int i = 0; i < count; i++) {
                HitTestModifier hitTestModifier = (HitTestModifier) this.modifiers.get(i);
                hitTestModifier.hitTestSeries(hitTestInfo);
                if (hitTestInfo.hit) {
                    return;
                }
            }
        }
    }

    @Override
    public void detach() {
        int count = this.modifiers.size();
        for (int i = 0; i < count; i++) {
            ((HitTestModifier) this.modifiers.get(i)).detach();
        }
        this.initialized = false;
    }
}
