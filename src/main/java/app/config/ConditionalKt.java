/*
 * Returns the lambda's result when condition is true; otherwise returns null without invoking it.
 */
package app.config;

public abstract class ConditionalKt {
  public static final Object invokeIf(boolean condition, kotlin.jvm.functions.Function0 lambda) {
    return condition ? lambda.invoke() : null;
  }
}
