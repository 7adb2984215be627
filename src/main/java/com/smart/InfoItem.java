package com.smart;

/**
 * An item that a task loads details for, known by its key.
 */
public class InfoItem {

    private final String key;

    /**
     * The key must not be null, because equals and hashCode both call it.
     */
    public InfoItem(String key) {
        this.key = key;
    }

    /**
     * Items with equal keys are equal, so an item can serve as a map key or a set member.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof InfoItem && key.equals(((InfoItem) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
