/*
 * Lists either the video files or the large files found by the last trash scan, chosen by the
 * "type" intent extra (1 for videos, 2 for large files), and lets the user inspect, open and
 * delete them. onCreate builds the views, then loadFiles takes the matching list from the
 * scanner's result and closes the screen when there is nothing to show. Ticking rows updates the
 * selectedCount and selectedSize counters inherited from DeepActivity, which feed the delete
 * confirmation. onConfirmDelete then drops the ticked items from the shared list and passes them
 * to bindItems, which removes them from the media store and from disk in a task handed to
 * ThreadUtils.
 */
package com.tools.cleanmaster.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.ActivityHelper;
import com.smart.AppResources.IdResources;
import com.smart.AppResources.LayoutIds;
import com.smart.AppResources.StringIds;
import com.smart.BaseFileAdapter;
import com.smart.CommonDialog;
import com.smart.CustomDialog;
import com.smart.DateFormatter;
import com.smart.FileItem;
import com.smart.FileListAdapter;
import com.smart.FileType;
import com.smart.InstalledAppScanner;
import com.smart.LargeFileItem;
import com.smart.MediaStoreHelper;
import com.smart.MimeTypes;
import com.smart.SizeFormatter;
import com.smart.ThreadUtils;
import com.smart.TitleBuilder;
import com.smart.TrashCategories;
import com.smart.TrashScanResult;
import com.smart.VideoItem;
import com.tools.cleanmaster.ui.card.ui.EmptyLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoLargeFileActivity extends DeepActivity<FileItem> {
    // 1 = video files, 2 = large files
    private int fileType = -1;
    /**
     * Files of the chosen category from the scan result; shared by the adapter, the selection
     * listener and onConfirmDelete, and null until loadFiles picks a category.
     */
    private List<FileItem> files = null;
    private ListView listView;
    private EmptyLayout emptyLayout;
    private Button bottomButton;
    private FileListAdapter adapter;

    /**
     * The details dialog and its three text views are built on the first tap in showDetails and
     * reused for every later tap, so these stay null until then.
     */
    private CustomDialog detailDialog;
    private TextView pathView;
    private TextView sizeView;
    private TextView timeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.video_large_main);
        ActivityHelper.setup(this);
        initViews();
        // initViews must run first: it reads fileType and finds listView and bottomButton, which
        // loadFiles uses.
        loadFiles();
    }
    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // Any value other than 1 or 2, including the -1 default, makes loadFiles find no list
            // and close the screen; the title below falls back to the large-file title for every
            // value but 1.
            fileType = intent.getIntExtra("type", -1);
        }

        int resId = fileType == 1 ? StringIds.trash_clean_video_file : StringIds.trash_clean_large_file_title;
        TitleBuilder.create(this, IdResources.titlebar, resId, this).build();

        listView = (ListView) findViewById(IdResources.trash_result_view_lv);
        emptyLayout = (EmptyLayout) findViewById(IdResources.empty_view);
        bottomButton = (Button) findViewById(IdResources.bottom_button);
        
        emptyLayout.setTips(StringIds.trash_clean_empty_summary);
        // The empty layout is shown in place of the list whenever the adapter has no rows, for
        // example after deletions.
        listView.setEmptyView(emptyLayout);

        updateCleanButton(bottomButton);
    }
    private void loadFiles() {
        // With no scan report, no categories or no non-empty list of the chosen type there is
        // nothing to show, so each of these checks closes the activity.
        TrashScanResult report = InstalledAppScanner.getInstance().getScanResult(true);
        if (report == null) {
            finish();
            return;
        }

        TrashCategories categories = report.getCategories();
        if (categories == null) {
            finish();
            return;
        }

        if (fileType == 1) {
            files = categories.getFiles(FileType.VIDEO_FILE);
        } else if (fileType == 2) {
            files = categories.getFiles(FileType.LARGE_FILE);
        }

        if (files == null || files.isEmpty()) {
            finish();
            return;
        }

        // Every row starts unticked so the counters, which only move on changes, stay in step with
        // the selected flags.
        for (FileItem item : files) {
            item.selected = false;
        }

        adapter = new FileListAdapter(this, files, fileType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileItem item = (FileItem) parent.getAdapter().getItem(position);
                showDetails(item);
            }
        });
        adapter.setSelectionListener(new BaseFileAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(int position, FileItem item) {
                // The counters move by one item per change: ticking items of 100 and 50 bytes
                // gives count 2 and size 150; unticking the 50-byte one leaves 1 and 100.
                if (item.selected) {
                    selectedCount++;
                    selectedSize += item.size;
                } else {
                    selectedCount--;
                    selectedSize -= item.size;
                }

                updateCleanButton(bottomButton);
            }
        });
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteConfirmInfo info = new DeleteConfirmInfo();
                // The count goes in as the title text, for example "2", alongside the total
                // selected size.
                info.setSize(selectedSize).setTitle(selectedCount + "");
                showDeleteDialog(info);
            }
        });
    }
    @Override
    protected void onConfirmDelete() {
        // Selected items are gathered into a separate list first because removing from files
        // inside the for-each loop would throw ConcurrentModificationException.
        List<FileItem> items = new ArrayList<FileItem>();
        for (FileItem item : files) {
            if (item.selected) {
                items.add(item);
            }
        }

        if (!items.isEmpty()) {
            // The rows are removed from the list and the view refreshed before bindItems starts
            // the media store and disk work.
            files.removeAll(items);
            adapter.notifyDataSetChanged();
            bindItems(items);

            if (files.isEmpty()) {
                // Once nothing is left the screen closes; the toast uses the application context
                // so it can outlive this activity.
                onBackPressed();
                Toast.makeText(getApplicationContext(), StringIds.trash_delete_success, Toast.LENGTH_LONG).
                        show();
            }

            // Every selected item was removed, so the counters go straight back to zero instead of
            // being decremented item by item.
            selectedCount = 0;
            selectedSize = 0;
            updateCleanButton(bottomButton);
        }
    }
    @Override
    protected void bindItems(final List<FileItem> items) {
        // Removes the entries from the media store, then deletes the files themselves
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Type 1 removes the entries as videos; every other type goes through the general
                // file removal.
                if (fileType == 1) {
                    MediaStoreHelper.getInstance(getContentResolver()).deleteVideos(items);
                } else {
                    MediaStoreHelper.getInstance(getContentResolver()).deleteFiles(items);
                }

                for (FileItem item : items) {
                    // Items without a path have nothing on disk to remove and are skipped.
                    if (!TextUtils.isEmpty(item.path)) {
                        new File(item.path).delete();
                    }
                }
            }
        });
    }
    protected void showDetails(final FileItem item) {
        if (detailDialog == null) {
            detailDialog = new CommonDialog(this);
            View view = LayoutInflater.from(this).inflate(LayoutIds.common_video_large_dialog, null);
            detailDialog.setContentView(view);

            pathView = (TextView) view.findViewById(IdResources.path);
            sizeView = (TextView) view.findViewById(IdResources.size);
            timeView = (TextView) view.findViewById(IdResources.time);
        }

        detailDialog.setTitle(StringIds.common_details);
        // Video details (type 1) get Cancel plus Play and show the duration, casting the item to
        // VideoItem; any other type casts to LargeFileItem, shows the formatted date and gets only
        // OK.
        if (fileType == 1) {
            detailDialog.setNegativeButton(StringIds.common_cancel, null);
            // The play listener is set again on every call so it captures the item just tapped,
            // not the one from the first time the dialog opened.
            detailDialog.setPositiveButton(StringIds.trash_video_play, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFile(item.path);
                }
            });
            timeView.setText(Html.fromHtml(getString(StringIds.trash_clean_duration,
                    ((VideoItem)item).duration)));
        } else {
            timeView.setText(Html.fromHtml(getString(StringIds.trash_clean_date,
                    DateFormatter.format(((LargeFileItem)item).date))));
            detailDialog.setPositiveButton(StringIds.common_ok, null);
        }
        // The texts go through Html.fromHtml so markup in the resource strings is rendered in the
        // views.
        pathView.setText(Html.fromHtml(getString(StringIds.trash_clean_path, item.path)));
        sizeView.setText(Html.fromHtml(getString(StringIds.trash_clean_size,
                SizeFormatter.format(item.size))));

        detailDialog.show();
    }
    private void openFile(String path) {
        // An empty path or a file that no longer exists, for example one deleted already, returns
        // without any message.
        if (TextUtils.isEmpty(path)) return;

        File file = new File(path);
        if (!file.exists()) return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // Newer platforms need a content URI instead of a file URI
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // The authority passed is the package name, so it has to match the FileProvider
            // authority declared for this app; the read-grant flag lets the receiving app open the
            // content URI.
            uri = FileProvider.getUriForFile(application,
                    application.getPackageName(), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // The type is looked up from the file name alone, so a name the lookup cannot map leaves
        // the type empty.
        String mimeType = MimeTypes.getMimeType(file.getName());
        // With no known MIME type the intent carries the file alone.
        if (!TextUtils.isEmpty(mimeType)) {
            intent.setDataAndType(uri, mimeType);
        } else {
            intent.setData(uri);
        }

        try {
            // When no installed app handles the intent, a short toast is shown instead of the
            // exception reaching the caller.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, StringIds.application_not_available, Toast.LENGTH_SHORT).show();
        }

    }
}
