/*
 * Wraps an IabResult as a checked exception; every constructor ends in the (IabResult, Exception)
 * one, so the exception message is the result's message and getResult returns that same result
 * object.
 */
package com.lanrenia.android.pay.iab;

/**
 * Exception thrown when something goes wrong with in-app billing
 */
public class IabException extends Exception {
    IabResult result;

    public IabException(IabResult r) {
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        result = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns IabResult */
    public IabResult getResult() { return result; }
}
