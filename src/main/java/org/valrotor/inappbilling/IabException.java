package org.valrotor.inappbilling;

/**
 * IabException is essentially a wrapper for IabResult
 * which can be thrown.
 */
public class IabException extends Exception {
    /**
     * Carries the status code and message so callers can inspect the billing result after
     * catching.
     */
    IabResult mResult;

    public IabException(IabResult r) {
        this(r, null);
    }
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }
    public IabException(IabResult r, Exception cause) {
        // The exception message is taken from the result, so getMessage() matches the IabResult
        // text.
        super(r.getMessage(), cause);
        mResult = r;
    }
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IabResult (and status code) that led to this exception. */
    public IabResult getResult() { return mResult; }
}
