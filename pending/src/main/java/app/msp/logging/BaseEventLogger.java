/*
 * Abstract subclass of AbstractLogger that adds no members of its own.
 */
package app.msp.logging;

import base.AbstractLogger;

public abstract class BaseEventLogger extends AbstractLogger {

}
