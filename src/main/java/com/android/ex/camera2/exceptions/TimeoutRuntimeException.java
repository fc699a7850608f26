package com.android.ex.camera2.exceptions;

/**
 * Is thrown when an camera operation times out.
 */
public class TimeoutRuntimeException extends RuntimeException
{
    /**
     * Unchecked, so callers need not declare it; the cause is passed on so the underlying failure
     * stays attached.
     */
    public TimeoutRuntimeException(final String reason, final Throwable cause)
    {
        super(reason, cause);
    }
}
