package com.smart;

/**
 * The ads module's settings.
 */
public class AdsSettings {
}
