package com.smart;

/**
 * An item a deep-clean page lists, chooses and deletes: a {@link TrashItem} or a {@link FileItem}.
 */
public interface CleanItem {
}
