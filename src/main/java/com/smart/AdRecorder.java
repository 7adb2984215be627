package com.smart;

/**
 * Records which ads were shown.
 */
public class AdRecorder {
}
