package com.smart;

/**
 * An ad slot with its weight in a random pick among slots.
 */
public interface AdWeightItem {
    int getWeight();
}
