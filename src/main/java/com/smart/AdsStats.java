package com.smart;

/**
 * The ads module's counters.
 */
public class AdsStats {
}
