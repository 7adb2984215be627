package com.smart;

/**
 * The favourites page's add tile.
 */
public interface ItemLoaderApi {
    /** Frees what the tile holds; a tap makes it again. */
    void destroy();
}
