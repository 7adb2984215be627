package com.smart;

/**
 * The ad tools' settings.
 */
public class AdSettings {
}
