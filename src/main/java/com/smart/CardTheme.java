package com.smart;

/**
 * The looks of the home card: blue after a clean, yellow while junk is left.
 */
public enum CardTheme {
    BLUE,
    YELLOW
}
