package org.valrotor.baselib.exceptions;

/**
 * Informs the caller that an exception happened during operations with the
 * IElementsManager and is used as a wrapper of the thrower exception
 */
public class ElementsManagerException extends Exception {

    /**
     * Constructor
     * @param message       Message to show the user
     */
    public ElementsManagerException(String message) {
        super(message);
    }

    /**
     * Constructor
     * @param message       Message to show the user
     * @param throwable     Thrower exception
     */
    public ElementsManagerException(String message, Throwable throwable) {
        // Keeps the original exception as the cause so its stack trace is not lost.
        super(message, throwable);
    }

}
