package org.valrotor.baselib.exceptions;

/**
 * Wrapper for RuntimeExceptions when instantiating classes
 */
public class InstantiationRTException extends Error {

    /**
     * Constructor
     * @param message       Message to show the user
     * @param throwable     Thrower exception
     */
    public InstantiationRTException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
