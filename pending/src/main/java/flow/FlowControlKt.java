/*
 * Declares flow helpers that ignore their arguments: produce and consume return null, and
 * isCancelled returns false.
 */
package flow;

import core.FlowScope;
import functions.Function1;
import functions.Function2;

public abstract class FlowControlKt {

	public static final Object produce(final FlowScope flow, final Function1 flag) {
		return null;
	}

	public static final Object consume(final FlowScope flow, final Function2 getHandler) {
		return null;
	}

	public static final boolean isCancelled(final FlowScope flow) {
		return false;
	}
}
