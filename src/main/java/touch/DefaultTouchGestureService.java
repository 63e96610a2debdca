/*
 * Routes motion events from MotionSource objects to TouchListener targets. attach wraps a target
 * in a Registration, adds it as a handler on the source and records it in two maps; detach undoes
 * all of this. When a source calls a Registration, one reused TouchEvent goes first to that target
 * and then, for TouchGroup targets, to other grouped targets with the same non-empty group id. The
 * source gets back the final handled flag. The event is cleared afterwards, so it is valid only
 * inside the callbacks.
 */
package touch;

import android.graphics.PointF;
import android.view.MotionEvent;

import app.disposable.Touchable;

import functional.PointerCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import util.ArgumentChecks;
import util.Logger;

/** Relays touch and generic motion events to a target. */
public class DefaultTouchGestureService implements ServiceNotifier {
    /**
     * Static, so it is shared by every service instance: a group can collect members that were
     * attached through another service.
     */
    private static final List<TouchGroup> groupedTargets = new ArrayList<>();
    /**
     * Each source's targets, in attach order. A source's entry is removed once its list becomes
     * empty.
     */
    private final HashMap<MotionSource, List<TouchListener>> targetsBySource = new HashMap<>();
    private final HashMap<TouchListener, Registration> registrationsByTarget = new HashMap<>();
    /**
     * Reused for every group lookup, so each lookup overwrites the list returned by the one
     * before. Callers that keep the result must copy it, as dispatch does.
     */
    private final List<TouchListener> groupScratch = new ArrayList<>();

    /** Returns the other grouped targets that share the group id of the specified group. */
    public static List<TouchListener> getGroupMembers(
            DefaultTouchGestureService service,
            TouchGroup group
    ) {
        return service.collectGroupMembers(group);
    }

    private List<TouchListener> collectGroupMembers(
            TouchGroup group
    ) {
        final String groupId = group.getGroupId();

        groupScratch.clear();

        // A null or empty id means the target has no group, so it gets no members.
        if (groupId == null || groupId.isEmpty()) {
            return groupScratch;
        }

        for (final TouchGroup otherGroup : groupedTargets) {
            // The asking group is left out by identity. Other groups with an equal id string are
            // included.
            if (otherGroup != group && groupId.equals(otherGroup.getGroupId())) {
                groupScratch.add(otherGroup);
            }
        }

        return groupScratch;
    }

    /**
     * The registration links a source to a target and makes touch event
     * bookkeeping for the grouping logic.
     */
    public class Registration implements MotionEventListener {
        private final MotionSource source;
        private final TouchListener target;
        private final TouchEvent state = new TouchEvent();
        private final PointF localPoint = new PointF();

        private final PointerCallback touchDispatch = new PointerCallback() {
            @Override
            public void accept(Object t, Object u) {
                final TouchListener target = (TouchListener) t;

                dispatchTouchToGroup(target, (List<TouchListener>) u);
            }

            public void dispatchTouchToGroup(
                    final TouchListener target,
                    List<TouchListener> groupMembers
            ) {
                // The registered target receives the event first with isPrimary true, then each
                // member with false. All of them share the same event and its handled flag, so a
                // member that is not isAttached2 is skipped once any earlier receiver has set
                // handled.
                dispatchTouch(getState(Registration.this), target, true);
                // The size is read once. The list is a copy taken for this dispatch, so a nested
                // getGroupMembers call during dispatch does not change its contents.
                for (int i = 0, count = groupMembers.size(); i < count; i++) {
                    dispatchTouch(getState(Registration.this), groupMembers.get(i), false);
                }
            }
        };

        private final PointerCallback genericDispatch = new PointerCallback() {
            @Override
            public void accept(Object t, Object u) {
                final TouchListener target = (TouchListener) t;

                dispatchGenericMotionToGroup(target, (List<TouchListener>) u);
            }

            public void dispatchGenericMotionToGroup(
                    TouchListener target,
                    List<TouchListener> groupMembers
            ) {
                dispatchGenericMotion(getState(Registration.this), target, true);
                for (int i = 0, count = groupMembers.size(); i < count; i++) {
                    dispatchGenericMotion(getState(Registration.this), groupMembers.get(i), false);
                }
            }
        };

        public Registration(MotionSource source, TouchListener target) {
            this.source = source;
            this.target = target;
        }

        public static TouchEvent getState(Registration registration) {
            return registration.state;
        }

        public static MotionSource getSource(Registration registration) {
            return registration.source;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return dispatch(event, touchDispatch);
        }

        @Override
        public boolean onGenericMotionEvent(MotionEvent event) {
            return dispatch(event, genericDispatch);
        }

        /**
         * Fills the registration's one TouchEvent, runs the given callback and returns handled.
         * Example: target A is a group with id g, and B also has id g. A sets handled, and B's
         * isAttached2 is false. B is skipped and the call returns true.
         */
        public boolean dispatch(MotionEvent event, PointerCallback action) {
            boolean isHandled;

            try {
                final TouchEvent state = this.state;

                state.target = target;
                // isPrimary is set again for each receiver later. isSecondary starts true and
                // stays true for targets that are not groups, because they have no bounds to test.
                state.isPrimary = true;
                state.isSecondary = true;
                state.motionEvent = event;

                List<TouchListener> groupMembers;

                if (target instanceof TouchGroup) {
                    final TouchGroup drawable = (TouchGroup) target;
                    final Touchable transform = drawable.getTransform();
                    final PointF localPoint = this.localPoint;
                    float x = event.getX();
                    float y = event.getY();

                    localPoint.set(x, y);
                    drawable.toLocalPoint(localPoint, transform);

                    // The event's point is converted in place to the group's local coordinates
                    // before the bounds test. The transform is the one the group itself returns.
                    state.isSecondary = transform.containsPoint(localPoint.x, localPoint.y);
                    // The shared scratch list is copied so that nested lookups made by receivers
                    // cannot change it during this dispatch.
                    groupMembers = new ArrayList<>(getGroupMembers(DefaultTouchGestureService.this, drawable));
                } else {
                    groupMembers = Collections.emptyList();
                }

                action.accept(target, groupMembers);
            } finally {
                // Read before clear. The finally block also resets the shared state when a
                // receiver throws.
                isHandled = this.state.handled;

                state.clear();
            }

            return isHandled;
        }
    }

    private static void dispatchGenericMotion(
            TouchEvent event,
            TouchListener target,
            boolean direct
    ) {
        // Inactive targets never receive events. Targets whose isAttached2 is false are also
        // skipped once the event is marked handled.
        if (!target.isActive()) {
            return;
        } else if (!target.isAttached2() && event.handled) {
            return;
        }

        Logger.getInstance().debug("MotionEventManager", "Raising onGenericMotionEvent on %s", target.getName());
        event.isPrimary = direct;
        target.onTouchIntercept(event);
    }

    private static void dispatchTouch(
            TouchEvent event,
            TouchListener target,
            boolean direct
    ) {
        if (!target.isActive()) {
            return;
        } else if (!target.isAttached2() && event.handled) {
            return;
        }

        Logger.getInstance().debug("MotionEventManager", "Raising onTouchEvent on %s", target.getName());
        event.isPrimary = direct;
        target.onTouch(event);
    }

    /**
     * Expects a registration to exist. Its only caller, detach, checks this first.
     */
    private void removeTarget(TouchListener target) {
        final Registration registration = registrationsByTarget.get(target);

        registrationsByTarget.remove(target);
        Registration.getSource(registration).removeHandler(registration);
        if (target instanceof TouchGroup) {
            groupedTargets.remove(target);
        }
    }

    /** Attaches the specified target to the service via the source. */
    @Override
    public void attach(MotionSource source, TouchListener target) {
        ArgumentChecks.checkNotNull(source, "source is null");
        ArgumentChecks.checkNotNull(target, "target is null");

        // Detaching first means attaching a target again replaces its earlier registration and
        // never leaves two handlers for it.
        detach(target);

        final Registration registration = new Registration(source, target);

        source.addHandler(registration);
        registrationsByTarget.put(target, registration);

        List<TouchListener> targets = targetsBySource.get(source);

        // A source's target list is created on its first attach.
        if (targets == null) {
            targetsBySource.put(source, (targets = new LinkedList<>()));
        }
        targets.add(target);
        if (target instanceof TouchGroup) {
            groupedTargets.add((TouchGroup) target);
        }
    }

    /** Detaches the specified target from this service. */
    @Override
    public void detach(TouchListener target) {
        // Targets that were never attached, or were already detached, are ignored.
        final Registration registration = registrationsByTarget.get(target);

        if (registration != null) {
            removeTarget(target);

            final MotionSource source = Registration.getSource(registration);
            final List<TouchListener> targetList = targetsBySource.get(source);

            targetList.remove(target);
            if (targetList.isEmpty()) {
                targetsBySource.remove(source);
            }
        }
    }
}
