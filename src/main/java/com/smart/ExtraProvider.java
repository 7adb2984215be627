package com.smart;

/**
 * Adds an application's own fields to what its core reports.
 */
public interface ExtraProvider {
    /**
     * The keys are chosen by the caller. This interface sets no rule for a key it does not know.
     */
    String getExtra(String key);
}
