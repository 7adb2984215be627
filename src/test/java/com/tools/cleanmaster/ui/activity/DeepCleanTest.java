package com.tools.cleanmaster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mobiexpertlab.smartclean.R;
import com.smart.AdPlacement;
import com.smart.InstalledAppScanner;
import com.smart.ScanObserver;
import com.smart.TrashType;
import com.tools.cleanmaster.ui.base.ResultSingleActivity;
import com.tools.cleanmaster.ui.view.photo.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The deep clean's pages over files made on the external storage and found by the junk scan. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeepCleanTest {

    /**
     * 1,048,576 bytes; 11 * MB is 11,534,336.
     */
    private static final long MB = 1024 * 1024;
    private File root;

    /**
     * Lays out two image folders: Camera with three PNGs, and Screens with one. Of the Download
     * files, only big.bin (11 MB) and bigger.zip (12 MB) pass the large-file size, while small.bin
     * (1 KB) does not. Movies/clip.mp4 is the only video.
     */
    @Before
    public void makeStorage() throws IOException {
        root = Environment.getExternalStorageDirectory();
        for (String name : new String[]{"a", "b", "c"}) {
            image("DCIM/Camera/" + name + ".png", 40, 30);
        }
        image("Pictures/Screens/s.png", 20, 20);
        write("Download/small.bin", 1024);
        write("Download/big.bin", 11 * MB);
        write("Download/bigger.zip", 12 * MB);
        write("Movies/clip.mp4", 2048);
    }

    /**
     * Writes a real PNG, so the pages and the viewer can decode it. The parent folders are made
     * first, since the stream does not make them.
     */
    private File image(String path, int width, int height) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A sparse file of that length. */
    private File write(String path, long length) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
        return file;
    }

    /** Runs the home page's junk scan, which makes the deep clean's report. */
    private void scan() throws InterruptedException {
        // A one-element array, so the anonymous observer can set the flag from inside the
        // callback.
        final boolean[] done = new boolean[1];
        InstalledAppScanner.getInstance().createTrashScanner(new ScanObserver() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanProgress(String path, int percent, long trashSize) {
            }

            @Override
            public void onTrashFound(TrashType type, long size) {
            }

            @Override
            public void onScanFinished() {
                done[0] = true;
            }
        }, false, false);
        // Idling the main looper lets callbacks posted from the scan run. The loop gives up after
        // 500 rounds of 10 ms, about five seconds, and the assert below then fails.
        for (int i = 0; i < 500 && !done[0]; i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done[0]);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Deleting goes on after the dialog closes, so this polls for up to about five seconds before
     * failing with the path.
     */
    private static void waitGone(File file) throws InterruptedException {
        for (int i = 0; i < 500 && file.exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse(file.getPath(), file.exists());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row with no recycled view, so its texts match the adapter's current data. The
     * FrameLayout gives the inflated row a parent for its layout params.
     */
    private static View row(AdapterView<?> list, int position) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        return adapter.getView(position, null, new FrameLayout(list.getContext()));
    }

    /** Confirms the delete dialog that the page's clean button opens. */
    private static void confirmDelete(Activity page) {
        Button clean = (Button) page.findViewById(R.id.bottom_button);
        assertTrue(clean.isEnabled());
        clean.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void foldersAreListedWithTheirCountsAndDeletingTwoImagesUpdatesTheirFolder() throws Exception {
        scan();
        ActivityController<ImageBucketActivity> folders = Robolectric.buildActivity(ImageBucketActivity.class).setup();
        AdapterView<?> grid = (AdapterView<?>) folders.get().findViewById(R.id.trash_result_view_gv);
        assertEquals(2, grid.getAdapter().getCount());
        // The folder order is not fixed, so Camera is found at 0 or 1, and the other index is 1 -
        // camera.
        int camera = text(row(grid, 0), R.id.bucket_title).equals("Camera") ? 0 : 1;
        // Only the part before the first comma, the count, is checked.
        assertEquals("3 images", text(row(grid, camera), R.id.bucket_summary).split(",")[0]);
        assertEquals("1 image", text(row(grid, 1 - camera), R.id.bucket_summary).split(",")[0]);

        grid.performItemClick(row(grid, camera), camera, camera);
        Intent open = shadowOf(folders.get()).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Camera", open.getStringExtra("bucket_title"));

        ImageShowActivity images = Robolectric.buildActivity(ImageShowActivity.class, open).setup().get();
        assertEquals("Camera", text(images.findViewById(R.id.titlebar), R.id.title_text));
        AdapterView<?> imageGrid = (AdapterView<?>) images.findViewById(R.id.gridview);
        assertEquals(3, imageGrid.getAdapter().getCount());
        assertFalse(images.findViewById(R.id.bottom_button).isEnabled());
        // Tapping the image, not its check box, opens the viewer with the file's path.
        row(imageGrid, 2).findViewById(R.id.image_grid_image).performClick();
        Intent view = shadowOf(images).getNextStartedActivity();
        assertEquals(MediaShowActivity.class.getName(), view.getComponent().getClassName());
        assertTrue(view.getStringExtra("path").startsWith(new File(root, "DCIM/Camera").getPath()));
        row(imageGrid, 0).findViewById(R.id.image_grid_check).performClick();
        row(imageGrid, 1).findViewById(R.id.image_grid_check).performClick();
        assertEquals("2 selected", text(images.getWindow().getDecorView(), R.id.count));
        confirmDelete(images);

        // The grid drops the deleted images at once, while the files go later, so the folder is
        // polled.
        assertEquals(1, imageGrid.getAdapter().getCount());
        assertEquals("0 selected", text(images.getWindow().getDecorView(), R.id.count));
        File[] left = new File(root, "DCIM/Camera").listFiles();
        for (int i = 0; i < 500 && left.length > 1; i++) {
            Thread.sleep(10);
            left = new File(root, "DCIM/Camera").listFiles();
        }
        assertEquals(1, left.length);

        // Back on the folder list, the folder shows what is left.
        folders.pause().resume();
        assertEquals("1 image", text(row(grid, camera), R.id.bucket_summary).split(",")[0]);
    }

    /** Adds a row to the media store and makes its file, where the store puts it. */
    private File storeRow(Uri table, String name, String folder, long duration, int bytes) throws IOException {
        ContentResolver store = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        // The store picks the "_data" path from the name and relative path, so the file is made
        // where that column points.
        try (Cursor row = store.query(store.insert(table, values), new String[]{"_data"}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[bytes]);
            }
            return file;
        }
    }

    @Test
    public void theMediaStoresRowsJoinTheWalkAndGoWithTheDeletedFiles() throws Exception {
        // The dot folder keeps this image out of the walk, so only the store can bring it in.
        File hidden = storeRow(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "h.png", "Pictures/.hidden/", 0, 100);
        // 65000 ms shows as "01:05", and 4096 bytes as "4.0 KB".
        File clip = storeRow(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", "Movies/", 65000, 4096);
        scan();

        VideoLargeFileActivity videos = Robolectric.buildActivity(VideoLargeFileActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        AdapterView<?> list = (AdapterView<?>) videos.findViewById(R.id.trash_result_view_lv);
        // The store's clip and the walk's 2048-byte clip; the larger one comes first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(clip.getName(), text(row(list, 0), R.id.file_name));
        assertEquals("4.0 KB  01:05", text(row(list, 0), R.id.file_summary));

        // The walk leaves hidden folders out; the store's image is in a folder of its own.
        ActivityController<ImageBucketActivity> folders = Robolectric.buildActivity(ImageBucketActivity.class).setup();
        AdapterView<?> grid = (AdapterView<?>) folders.get().findViewById(R.id.trash_result_view_gv);
        // Camera, Screens and the store's folder titled "Pictures".
        assertEquals(3, grid.getAdapter().getCount());
        int stored = 0;
        while (!"Pictures".equals(text(row(grid, stored), R.id.bucket_title))) {
            stored++;
        }
        grid.performItemClick(row(grid, stored), stored, stored);
        ImageShowActivity images = Robolectric.buildActivity(ImageShowActivity.class,
                shadowOf(folders.get()).getNextStartedActivity()).setup().get();
        AdapterView<?> imageGrid = (AdapterView<?>) images.findViewById(R.id.gridview);
        assertEquals(1, imageGrid.getAdapter().getCount());
        row(imageGrid, 0).findViewById(R.id.image_grid_check).performClick();
        confirmDelete(images);
        waitGone(hidden);
        ContentResolver store = RuntimeEnvironment.getApplication().getContentResolver();
        // The store row goes along with the deleted file.
        try (Cursor rows = store.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data=?",
                new String[]{hidden.getPath()}, null)) {
            assertEquals(0, rows.getCount());
        }

        // The emptied folder leaves the list.
        assertTrue(images.isFinishing());
        folders.pause().resume();
        // Three folders drop to two.
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void largeFilesOverTenMegabytesAreListedAndTheChosenOneIsDeleted() throws Exception {
        scan();
        // Type 2 is the page titled "Large files".
        Intent intent = new Intent().putExtra("type", 2);
        VideoLargeFileActivity page = Robolectric.buildActivity(VideoLargeFileActivity.class, intent).setup().get();
        assertEquals("Large files", text(page.findViewById(R.id.titlebar), R.id.title_text));
        AdapterView<?> list = (AdapterView<?>) page.findViewById(R.id.trash_result_view_lv);
        // Only the two files over ten megabytes are listed, the larger first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("bigger.zip", text(row(list, 0), R.id.file_name));
        assertEquals("big.bin", text(row(list, 1), R.id.file_name));

        // A row opens its details.
        list.performItemClick(row(list, 1), 1, 1);
        Dialog details = ShadowDialog.getLatestDialog();
        // 11 * MB shows as "11.0 MB".
        assertEquals("Size: 11.0 MB", text(details.getWindow().getDecorView(), R.id.size));
        details.findViewById(R.id.dialog_positive).performClick();

        row(list, 1).findViewById(R.id.file_check).performClick();
        // The button shows the size of what is checked.
        assertEquals("Delete 11.0 MB", ((Button) page.findViewById(R.id.bottom_button)).getText().toString());
        confirmDelete(page);

        assertEquals(1, list.getAdapter().getCount());
        waitGone(new File(root, "Download/big.bin"));
        assertTrue(new File(root, "Download/bigger.zip").exists());

        // The last one goes, and the page with it.
        row(list, 0).findViewById(R.id.file_check).performClick();
        confirmDelete(page);
        waitGone(new File(root, "Download/bigger.zip"));
        assertTrue(page.isFinishing());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoPlaysThroughTheFileProvider() throws Exception {
        // Only the walk's Movies/clip.mp4 is a video here.
        scan();
        Intent intent = new Intent().putExtra("type", 1);
        VideoLargeFileActivity page = Robolectric.buildActivity(VideoLargeFileActivity.class, intent).setup().get();
        AdapterView<?> list = (AdapterView<?>) page.findViewById(R.id.trash_result_view_lv);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(row(list, 0), 0, 0);
        // The details dialog's positive button plays the video.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();

        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        // The file is handed out as a content URI whose authority is the package name.
        assertEquals("content", play.getData().getScheme());
        assertEquals(page.getPackageName(), play.getData().getAuthority());
    }

    @Test
    public void theViewerShowsAnImageAndTheBrokenStateForAFileItCannotDecode() throws Exception {
        // A 300 by 400 PNG; the width read back from the drawable shows it was decoded at full
        // size.
        File good = image("DCIM/full.png", 300, 400);
        MediaShowActivity viewer = Robolectric.buildActivity(MediaShowActivity.class,
                new Intent().putExtra("path", good.getPath())).setup().get();
        PhotoView photo = (PhotoView) viewer.findViewById(R.id.show_image);
        assertEquals(300, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, viewer.findViewById(R.id.lin_broken).getVisibility());

        // 100 bytes that are no image, so decoding fails and the broken view shows.
        File broken = write("DCIM/broken.jpg", 100);
        viewer = Robolectric.buildActivity(MediaShowActivity.class,
                new Intent().putExtra("path", broken.getPath())).setup().get();
        LinearLayout brokenView = (LinearLayout) viewer.findViewById(R.id.lin_broken);
        assertEquals(View.VISIBLE, brokenView.getVisibility());
        // Tapping the broken view closes the viewer.
        brokenView.performClick();
        assertTrue(viewer.isFinishing());
    }

    /** A result page that shows its multi-card result when it comes to the front. */
    public static class ResultPage extends ResultSingleActivity {
        @Override
        protected void onCreateContent(android.os.Bundle savedInstanceState) {
            // Lays out only the two ids the result page looks up; nothing else is on the page.
            LinearLayout page = new LinearLayout(this);
            View content = new View(this);
            content.setId(R.id.content_layout);
            FrameLayout result = new FrameLayout(this);
            result.setId(R.id.result_container);
            page.addView(content);
            page.addView(result);
            setContentView(page);
        }

        @Override
        protected void onResumeContent() {
            showMultiCardPage();
        }

        @Override
        protected AdPlacement getAdPlacement() {
            return AdPlacement.HOME_TRASH_COMPLETED;
        }

        @Override
        public CardPageType getCardPageType() {
            return CardPageType.MultiCardPage;
        }
    }

    @Test
    public void theResultCardsOpenTheDeepCleanPages() throws Exception {
        scan();
        ResultPage page = Robolectric.buildActivity(ResultPage.class).setup().get();
        AdapterView<?> cards = (AdapterView<?>) page.findViewById(R.id.card_list_view);
        ListAdapter adapter = (ListAdapter) cards.getAdapter();
        // The deep clean cards are the last three, in the order images, videos, large files.
        int first = adapter.getCount() - 3;
        assertEquals("Images", text(adapter.getView(first, null, cards), R.id.deep_card_title));
        // Two folders: Camera and Screens.
        assertEquals("2 folders", text(adapter.getView(first, null, cards), R.id.deep_card_summary).split(",")[0]);
        assertEquals("Videos", text(adapter.getView(first + 1, null, cards), R.id.deep_card_title));
        // The large-file card counts big.bin and bigger.zip.
        assertEquals("2 files", text(adapter.getView(first + 2, null, cards), R.id.deep_card_summary).split(",")[0]);

        adapter.getView(first + 2, null, cards).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoLargeFileActivity.class.getName(), open.getComponent().getClassName());
        // The large-file card opens the list with type 2.
        assertEquals(2, open.getIntExtra("type", 0));
        adapter.getView(first, null, cards).performClick();
        assertEquals(ImageBucketActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(page);
    }
}
