package com.smart;

/**
 * Makes the marks of an application's tasks; the app's subclass has one method a kind.
 */
public abstract class BaseTaskMarkFactory {
}
