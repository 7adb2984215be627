package com.smart;

/**
 * The parts that an application core builds for itself, with the config they share.
 */
public abstract class BaseComponent {

    /**
     * The one config that all of a subclass's parts share.
     */
    public abstract ComponentConfig getComponentConfig();
}
