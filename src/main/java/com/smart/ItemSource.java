package com.smart;

import java.util.List;

/**
 * The items of one page of the swipe menu, in a new list the caller may change.
 */
public interface ItemSource {
    /**
     * A raw list, because a page may mix item types and MenuAdapter takes any object.
     */
    List getItems();
}
