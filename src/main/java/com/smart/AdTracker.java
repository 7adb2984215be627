package com.smart;

/**
 * Tracks ad clicks for the ad tools.
 */
public class AdTracker {
}
