package com.smart;

/**
 * An analytics event carried by a message; a value below 0 means it has none.
 */
public class GaEvent {

    private final String category;
    private final String action;
    private final String label;
    private final long value;

    /**
     * Every field is final, so an event never changes once made; pass a value below 0 for none.
     */
    public GaEvent(String category, String action, String label, long value) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public long getValue() {
        return value;
    }
}
