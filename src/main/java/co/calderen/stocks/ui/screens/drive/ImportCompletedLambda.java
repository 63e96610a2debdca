/*
 * A Kotlin no-argument function object whose body does nothing and returns Unit; the shared
 * INSTANCE can be passed wherever a Function0 callback is expected.
 */
package co.calderen.stocks.ui.screens.drive;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ImportCompletedLambda extends Lambda implements Function0
{
    public static final ImportCompletedLambda INSTANCE = new ImportCompletedLambda();

    public ImportCompletedLambda()
    {
        super(0);
    }

    public final void invokeUnit() {}

    @Override
    public Object invoke()
    {
        invokeUnit();
        return Unit.INSTANCE;
    }
}
