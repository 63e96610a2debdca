/*
 * Static helper that returns whatever the given ServiceContainer's getValue yields.
 */
package app.chart.bind;

import service.ServiceContainer;

public abstract class ValueUnwrap {
   public static final Object unwrapValue(ServiceContainer container) {
      return container.getValue();
   }
}
