package com.smart;

/**
 * Receives the result of a request.
 */
public interface ResultCallback<T> {
    /**
     * Gets the result the request produced, as type T.
     */
    void onResult(T result);
}
