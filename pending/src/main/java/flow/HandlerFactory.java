/*
 * Supplies Handler objects: getHandlerClass always reports Handler.class, and each create call
 * builds a new Handler from the given permission.
 */
package flow;

import core.Permission;
import providers.HandlerProvider;

public final class HandlerFactory implements HandlerProvider {

  private final Class clazz = Handler.class;

  @Override
  public Class getHandlerClass() {
    return clazz;
  }

  @Override
  public Handler create(Permission permission) {
    return new Handler(permission);
  }
}
