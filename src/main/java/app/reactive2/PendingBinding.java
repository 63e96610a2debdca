/*
 * Immutable pair of an Observable and the Function1 block to run against it, held as raw types and
 * visible only inside this package.
 */
package app.reactive2;

import com.badoo.reaktive.observable.Observable;
import kotlin.jvm.functions.Function1;


final class PendingBinding {
    private final Function1 block;
    private final Observable owner;

    public PendingBinding(Observable owner, Function1 block) {
        this.owner = owner;
        this.block = block;
    }

    public final Function1 getBlock() {
        return this.block;
    }

    public final Observable getOwner() {
        return this.owner;
    }
}
