package com.smart;

/**
 * The ad tools' counters.
 */
public class AdStats {
}
