package com.smart;

/**
 * Who the app is to its servers; the app's subclass holds the values.
 */
public abstract class BaseAppInfo {
}
