package com.badoo.reaktive.base.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Exception that holds two causes; cause1 becomes its direct cause and cause2 is linked in further
 * down the chain.
 */
public final class CompositeException extends RuntimeException
{
    private static final Companion Companion = new Companion(null);
    private final Throwable cause1;
    private final Throwable cause2;

    public
    CompositeException(Throwable cause1, Throwable cause2)
    {
        this.cause1 = cause1;
        this.cause2 = cause2;
        // initCause may be called only once per throwable; this constructor never passes a cause
        // to super, so the call is allowed here.
        initCause(cause1);

        // Attach cause2 at the end of cause1's chain unless the chain already contains it
        Companion helper = Companion;
        // The containment checks stop a cycle from forming, for example when cause2 is already in
        // cause1's chain, cause1 == cause2, or cause2's chain already reaches the end of cause1's chain.
        if (!Companion.b(helper, cause1, cause2)
                && !Companion.b(helper, cause2, Companion.a(helper, cause1))) {
            Throwable throwable = Companion.a(helper, cause1);
            // This throws IllegalStateException if the last throwable in the chain was built with
            // an explicit null cause, because its cause counts as already set.
            throwable.initCause(cause2);
        }
    }

    public final Throwable
    getCause1()
    {
        return cause1;
    }

    public final Throwable
    getCause2()
    {
        return cause2;
    }

    public static final class Companion
    {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker)
        {
            this();
        }

        public static final Throwable
        a(Companion companion, Throwable cause)
        {
            return companion.c(cause);
        }

        public static final boolean
        b(Companion companion, Throwable throwable, Throwable cause)
        {
            return companion.d(throwable, cause);
        }

        // Returns the last throwable of the cause chain
        private Throwable
        c(Throwable cause)
        {
            // This loop does not terminate if the chain contains a cycle.
            while (true) {
                Throwable current = cause.getCause();
                if (current == null) {
                    return cause;
                }

                cause = current;
            }
        }

        // Whether other is found in the cause chain starting at cause
        private boolean
        d(Throwable cause, Throwable other)
        {
            while (cause != null) {
                if (cause == other) {
                    return true;
                }

                cause = cause.getCause();
            }

            return false;
        }
    }
}
