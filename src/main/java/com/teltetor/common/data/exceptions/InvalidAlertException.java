/*
 * A checked throwable that carries only a message saying why an alert is invalid.
 */
package com.teltetor.common.data.exceptions;

public final class InvalidAlertException extends Throwable
{
    public InvalidAlertException(String reason)
    {
        super(reason);
    }
}
