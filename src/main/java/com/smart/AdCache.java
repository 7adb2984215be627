package com.smart;

/**
 * The ad tools' cache of loaded ads.
 */
public class AdCache {
}
