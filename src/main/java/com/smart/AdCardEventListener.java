package com.smart;

/**
 * Hears an ad card: told once when the card is first shown.
 */
public interface AdCardEventListener {
    void onAdCardShown(AdWeightItem item);
}
