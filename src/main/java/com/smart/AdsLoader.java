package com.smart;

/**
 * Loads the ads module's ad lists.
 */
public class AdsLoader {
}
