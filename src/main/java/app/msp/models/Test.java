/*
 * Non-instantiable holder whose extension-registration hook adds nothing to the given registry.
 */
package app.msp.models;

public final class Test {
  private Test() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
