package com.smart;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The finds of a scan by kind. The lists are the report's own: a page that takes entries out of
 * one takes them out of the report, for every page that reads it after.
 */
public class TrashCategories {

    private final Map<TrashType, List<TrashItem>> items = new EnumMap<>(TrashType.class);
    private final Map<FileType, List<FileItem>> files = new EnumMap<>(FileType.class);

    /** The items of a kind; empty when the scan found none. */
    public List<TrashItem> getItems(TrashType type) {
        // A kind with no list gets an empty one, which is stored in the map. Anything added to it
        // then becomes part of the report.
        List<TrashItem> list = items.get(type);
        if (list == null) {
            list = new ArrayList<>();
            items.put(type, list);
        }
        return list;
    }

    /** The files of a kind; empty when the scan found none. */
    public List<FileItem> getFiles(FileType type) {
        List<FileItem> list = files.get(type);
        if (list == null) {
            list = new ArrayList<>();
            files.put(type, list);
        }
        return list;
    }
}
