/*
 * A checked throwable whose only content is the reason message given at construction.
 */
package com.teltetor.common.data.exceptions;

public final class RegisterAlertException extends Throwable
{
    public RegisterAlertException(String reason)
    {
        super(reason);
    }
}
