/*
 * Final, empty subclass of BaseScreen that inherits all its behavior unchanged.
 */
package app.screens2;

import app.screens.BaseScreen;

public final class DefaultScreen extends BaseScreen {
}
