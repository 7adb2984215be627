package com.smart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * The rows of the video or large-file list: an icon, the file's name, its size with its running
 * time (videos, type 1) or date (large files), and a check box that chooses it.
 */
public class FileListAdapter extends BaseFileAdapter {

    private final int type;

    public FileListAdapter(Context context, List<FileItem> files, int type) {
        super(context, files);
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row has every field set again, so nothing from its previous item stays.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.file_list_item, parent, false);
        FileItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.file_icon)).setImageResource(
                type == 1 ? R.drawable.deep_video_icon : R.drawable.deep_file_icon);
        ((TextView) view.findViewById(R.id.file_name)).setText(new File(item.path).getName());
        // Videos show their duration text and large files their formatted date. Any other item
        // shows only its size.
        String detail = item instanceof VideoItem ? ((VideoItem) item).duration
                : item instanceof LargeFileItem ? DateFormatter.format(((LargeFileItem) item).date) : "";
        ((TextView) view.findViewById(R.id.file_summary)).setText(detail.isEmpty()
                ? SizeFormatter.format(item.size) : SizeFormatter.format(item.size) + "  " + detail);
        CheckBox check = (CheckBox) view.findViewById(R.id.file_check);
        check.setChecked(item.selected);
        // The listener is replaced on every bind, so it always toggles the position this row now
        // shows.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
            }
        });
        return view;
    }
}
