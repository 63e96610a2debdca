/*
 * Combines a fixed set of constraint controllers into one gate for scheduled work. The tracker
 * hands the work specs to every controller and, as their ConstraintController.Callback, receives
 * lists of specs back from them. Specs that no controller still constrains go to the ThemeMapper
 * callback as met, and lists reported as unconstrained are forwarded as not met. Every public
 * method runs under one private lock, so replacing specs, querying, resetting and callbacks on
 * this object never run at the same time.
 */
package app.work;

import controllers.BatteryChargingController;
import controllers.BatteryNotLowController;
import work.constraints.ConstraintController;
import controllers.NetworkConnectedController;
import work.constraints.NetworkMeteredController;
import work.constraints.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import logging.Logger2;

import model.WorkSpec;

import trackers.PieLayoutState;

public final class WorkConstraintsTracker implements WorkConstraintsListener, ConstraintController.Callback {
    /**
     * Receiver for the met and not-met lists. It may be null, and then those notifications are
     * dropped.
     */
    private final ThemeMapper callback;
    /**
     * Private monitor taken by every public method. onAllConstrained calls isWorkAllowed while
     * already holding it, which works because Java monitors are re-entrant.
     */
    private final Object lock;
    /**
     * Controllers are checked in array order, and isWorkAllowed stops at the first one that
     * constrains a spec.
     */
    private final ConstraintController[] trackers;

    public WorkConstraintsTracker(PieLayoutState pieLayoutState, ThemeMapper themeMapper) {
        // Builds seven controllers from the trackers in PieLayoutState. The four network
        // controllers all share the same network state tracker.
        this(themeMapper, new ConstraintController[]{new BatteryChargingController(pieLayoutState.getBatteryChargingTracker()), new BatteryNotLowController(pieLayoutState.getBatteryNotLowTracker()), new StorageNotLowController(pieLayoutState.getStorageNotLowTracker()), new NetworkConnectedController(pieLayoutState.getNetworkStateTracker()), new NetworkUnmeteredController(pieLayoutState.getNetworkStateTracker()), new NetworkNotRoamingController(pieLayoutState.getNetworkStateTracker()), new NetworkMeteredController(pieLayoutState.getNetworkStateTracker())});
    }

    /**
     * Runs three separate passes. First the callback is cleared on every controller, then each
     * controller receives the list, and only then is this tracker set as the callback again.
     * Keeping the passes apart means this tracker is registered on no controller while any
     * controller is still being given the new list.
     */
    @Override
    public void replaceWorkSpecs(Iterable list) {
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.trackers) {
                constraintController.setCallback(null);
            }
            for (ConstraintController constraintController2 : this.trackers) {
                constraintController2.replace(list);
            }
            for (ConstraintController constraintController3 : this.trackers) {
                constraintController3.setCallback(this);
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Keeps only the specs that isWorkAllowed approves, logs each of them, and passes the filtered
     * list to the callback even when it is empty. For example, if three specs arrive and one is
     * still constrained by any controller, two reach onConstraintsMet.
     */
    @Override
    public void onAllConstrained(List list) {
        synchronized (this.lock) {
            ArrayList arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Each element must be a WorkSpec, and only its id is used for the check.
                if (isWorkAllowed(((WorkSpec) next).id)) {
                    arrayList.add(next);
                }
            }
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                WorkSpec workSpec = (WorkSpec) it2.next();
                Logger2.get().debug(WorkConstraintsLogging.getTag(), "Constraints met for " + workSpec);
            }
            ThemeMapper themeMapper = this.callback;
            if (themeMapper != null) {
                themeMapper.onConstraintsMet(arrayList);
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * The list is forwarded to the callback without any filtering.
     */
    @Override
    public void notifyUnconstrained(List list) {
        synchronized (this.lock) {
            ThemeMapper themeMapper = this.callback;
            if (themeMapper != null) {
                themeMapper.onConstraintsNotMet(list);
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * Returns false as soon as any controller reports the id as constrained, and logs that
     * controller's simple class name. With no controllers, or none constraining the id, it returns
     * true.
     */
    public final boolean isWorkAllowed(String str) {
        synchronized (this.lock) {
            ConstraintController[] constraintControllerArr = this.trackers;
            int length = constraintControllerArr.length;
            for (int i = 0; i < length; i++) {
                ConstraintController constraintController = constraintControllerArr[i];
                if (constraintController.isConstrained(str)) {
                    Logger2.get().debug(WorkConstraintsLogging.getTag(), "Work " + str + " constrained by " + constraintController.getClass().getSimpleName());
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Resets each controller in array order while holding the lock.
     */
    @Override
    public void reset() {
        synchronized (this.lock) {
            ConstraintController[] constraintControllerArr = this.trackers;
            int length = constraintControllerArr.length;
            for (int i = 0; i < length; i++) {
                constraintControllerArr[i].reset();
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * The array is stored as given, so the caller's array and this tracker refer to the same
     * controllers.
     */
    public WorkConstraintsTracker(ThemeMapper themeMapper, ConstraintController[] constraintControllerArr) {
        this.callback = themeMapper;
        this.trackers = constraintControllerArr;
        this.lock = new Object();
    }
}
