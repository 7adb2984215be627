package com.smart;

/**
 * Tells a result page that what it shows may have changed, so its cards refresh.
 */
public class ResultPageEvent {
}
