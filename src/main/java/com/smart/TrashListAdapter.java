package com.smart;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.cleanmaster.ui.view.CheckBoxThreeStates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The grouped trash list with a check box on each group and row. A group's box is half checked
 * when only some of its rows are chosen. A tap on a row goes to the row click listener; a tap
 * on a group row is left to the list.
 */
public class TrashListAdapter extends BaseExpandableListAdapter {

    /**
     * The page that shows the list. The adapter calls refreshBottomButton after each change of
     * the choice. onRefresh is the page's own hook to build the list again from the scan result;
     * this adapter does not call it.
     */
    public interface ScanProgressListener {
        void onRefresh();

        void refreshBottomButton();
    }

    private final Context context;
    private final List<TrashGroup> groups;
    private final ScanProgressListener progressListener;
    private final ExpandableListView.OnChildClickListener childClickListener;
    /**
     * Passed to the row click listener as the list the tap came from.
     */
    private final ExpandableListView listView;

    /** Icons by path: reading an APK file's icon is slow. */
    private final Map<String, Drawable> icons = new HashMap<>();

    public TrashListAdapter(Context context, List<TrashGroup> groups,
                            ScanProgressListener progressListener,
                            ExpandableListView.OnChildClickListener childClickListener,
                            ExpandableListView listView) {
        this.context = context;
        this.groups = groups;
        this.progressListener = progressListener;
        this.childClickListener = childClickListener;
        this.listView = listView;
    }

    public List<TrashGroup> getGroups() {
        return groups;
    }

    /** The entries of the chosen rows, group by group. */
    public List<TrashEntry> getSelectedItems() {
        // Only rows that are chosen are collected. If nothing is chosen, the list comes back
        // empty, not null.
        List<TrashEntry> entries = new ArrayList<>();
        for (TrashGroup group : groups) {
            for (TrashItem item : group.getChildren()) {
                if (item.selected) {
                    entries.add(item.getEntry());
                }
            }
        }
        return entries;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which is why hasStableIds is false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This id is unique only inside its own group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A reused view gets all its text, its checked state and its listeners set again below.
        // This replaces what it showed for an earlier group.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.trash_list_group_item, parent, false);
        final TrashGroup group = groups.get(groupPosition);
        ((TextView) view.findViewById(R.id.trash_group_name)).setText(group.getNameId());
        ((TextView) view.findViewById(R.id.trash_group_size)).setText(SizeFormatter.format(group.getSize()));
        // Checked when every row is chosen; half checked when only some are.
        final CheckBoxThreeStates check = (CheckBoxThreeStates) view.findViewById(R.id.trash_group_check);
        boolean all = group.isAllSelected();
        check.setChecked(all, !all && group.isAnySelected());
        // The listener is set after setChecked, and setChecked does not fire a click, so binding
        // the view changes no choice.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has toggled itself: from half checked it goes to checked.
                group.setSelected(check.isChecked());
                // Redraws the whole list, so the group's box and the child rows match the new
                // choice.
                onSelectionChanged();
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.trash_list_child_item, parent, false);
        final TrashItem item = groups.get(groupPosition).getChildren().get(childPosition);
        ((ImageView) view.findViewById(R.id.trash_child_icon)).setImageDrawable(iconOf(item.getEntry()));
        ((TextView) view.findViewById(R.id.trash_child_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.trash_child_size)).setText(SizeFormatter.format(item.getSize()));
        final CheckBox check = (CheckBox) view.findViewById(R.id.trash_child_check);
        // The box only shows the item's state. The item changes only when the user taps the box.
        check.setChecked(item.selected);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.selected = check.isChecked();
                // Redraws the list, so the group's box updates to checked, half checked or empty.
                onSelectionChanged();
            }
        });
        // The row's own tap is sent to the row click listener; a tap on the box goes only to the
        // box.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childClickListener != null) {
                    childClickListener.onChildClick(listView, v, groupPosition, childPosition,
                            getChildId(groupPosition, childPosition));
                }
            }
        });
        return view;
    }

    private void onSelectionChanged() {
        notifyDataSetChanged();
        if (progressListener != null) {
            progressListener.refreshBottomButton();
        }
    }

    /** An APK file's own icon, else the installed app's icon, else the system's app icon. */
    private Drawable iconOf(ScanResultItem entry) {
        Drawable icon = icons.get(entry.path);
        // The first call for a path reads from the package manager; later calls use the stored
        // drawable.
        if (icon == null) {
            PackageManager pm = context.getPackageManager();
            try {
                if (entry.type == TrashType.APK_FILE) {
                    PackageInfo archive = pm.getPackageArchiveInfo(entry.path, 0);
                    if (archive != null && archive.applicationInfo != null) {
                        ApplicationInfo info = archive.applicationInfo;
                        // An archive's application info has no source path, so loadIcon could not
                        // read its resources until these two paths are set.
                        info.sourceDir = entry.path;
                        info.publicSourceDir = entry.path;
                        icon = info.loadIcon(pm);
                    }
                } else if (entry.packageName != null) {
                    icon = pm.getApplicationIcon(entry.packageName);
                }
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                // not installed any more, or not readable: the placeholder is shown
            }
            // The icon is never null: the system's default icon fills in.
            if (icon == null) {
                icon = pm.getDefaultActivityIcon();
            }
            icons.put(entry.path, icon);
        }
        return icon;
    }
}
