/*
 * Shows the images of one folder from the trash scan result in a grid, lets the user select some
 * and deletes them after a confirmation dialog. The folder is found through the bucket_id extra.
 * Selection changes keep the inherited selectedCount and selectedSize in step with the count text
 * and the delete button. On confirmed deletion the images leave the list at once, the bucket's
 * size and count drop, and the files are removed through ThreadUtils. An emptied folder is dropped
 * from the bucket list and the page goes back.
 */
package com.tools.cleanmaster.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.ActivityHelper;
import com.smart.AppResources.ColorIds;
import com.smart.AppResources.IdResources;
import com.smart.AppResources.LayoutIds;
import com.smart.AppResources.StringIds;
import com.smart.ThreadUtils;
import com.smart.MediaStoreHelper;
import com.smart.TrashScanResult;
import com.smart.InstalledAppScanner;
import com.smart.TrashType;
import com.smart.TrashCategories;
import com.smart.ImageBucket;
import com.smart.ImageItem;
import com.smart.TrashItem;
import com.smart.SelectableAdapter;
import com.smart.ImageGridAdapter;
import com.smart.TitleBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件展示与删除页
 */
public class ImageShowActivity extends DeepActivity<TrashItem> {
	/** 图片列表 */
	private GridView imageGrid;
	/** 已选择多少张 */
	private TextView selectedCountText;
	/** 删除按钮 */
	private Button deleteButton;
	/** 图片文件夹列表 */
	private List<TrashItem> buckets;
	/** 图片文件夹 */
	private ImageBucket currentBucket;
	/** 图片文件夹id */
	private String bucketId = "";
	/** 图片文件夹名字 */
	private String bucketTitle = "";
	/** 图片列表 */
	private List<ImageItem> images = new ArrayList<>();
	/** 图片列表适配器 */
	private ImageGridAdapter imageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.image_show);
		ActivityHelper.setup(this);
		initViews();
		loadImages();
	}

	private void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			bucketId = intent.getStringExtra("bucket_id");
			bucketTitle = intent.getStringExtra("bucket_title");
		}

		// Without a title, the default image-files title is used and no back button is added.
		if (TextUtils.isEmpty(bucketTitle)) {
			TitleBuilder.create(this, IdResources.titlebar, StringIds.trash_clean_image_files, this)
			            .build();
		} else {
			TitleBuilder.create(this, IdResources.titlebar, bucketTitle, this).withBackButton().build();
		}

		imageGrid = (GridView) findViewById(IdResources.gridview);
		selectedCountText = (TextView) findViewById(IdResources.count);
		deleteButton = (Button) findViewById(IdResources.bottom_button);

		// Runs before any data loads, so the count text and button start from the inherited
		// counters.
		updateCountText();
		updateCleanButton(deleteButton);
	}

	private void loadImages() {
		InstalledAppScanner service = InstalledAppScanner.getInstance();

		TrashScanResult scanResult = service.getScanResult(true);
		if (scanResult == null) {
			finish();
			return;
		}

		TrashCategories categories = scanResult.getCategories();
		if (categories == null) {
			finish();
			return;
		}

		buckets = categories.getItems(TrashType.IMAGE_FILE);
		if (buckets == null) {
			finish();
			return;
		}
		// The search stops at the first bucket whose id equals bucketId. If none matches, images
		// keeps its empty default and the page closes below. The matched bucket stays in
		// currentBucket for onConfirmDelete to shrink.
		for (int position = 0, size = buckets.size(); position < size; position++) {
			currentBucket = (ImageBucket) buckets.get(position);
			if (currentBucket != null && bucketId.equals(currentBucket.bucketId)) {
				images = currentBucket.images;
				break;
			}
		}

		if (images == null || images.isEmpty()) {
			finish();
			return;
		}

		// Selection flags are stored on the items themselves, so they are cleared here to start
		// with nothing selected.
		for (ImageItem image : images) {
			image.selected = false;
		}

		imageAdapter = new ImageGridAdapter(ImageShowActivity.this, images);
		imageGrid.setAdapter(imageAdapter);

		imageAdapter.setOnImageClickListener(new ImageGridAdapter.OnImageClickListener() {
			@Override
			public void onImageClick(int position, String path) {
				final Intent intent = new Intent(ImageShowActivity.this, MediaShowActivity.class);
				intent.putExtra("path", path);
				startActivity(intent);
			}
		});

		imageAdapter.setOnItemSelectListener(new SelectableAdapter.OnItemSelectListener() {
			@Override
			public void onItemSelected(int position, TrashItem item) {
				// item.selected already holds the new state, so the counters follow it. Selecting
				// two 3 MB images gives 2 and 6 MB, and deselecting one gives 1 and 3 MB.
				if (item.selected) {
					selectedCount++;
					selectedSize += item.getSize();
				} else {
					selectedCount--;
					selectedSize -= item.getSize();
				}

				updateCountText();
				updateCleanButton(deleteButton);
			}
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog gets the selected count as its title, together with the total
				// selected size.
				DeleteConfirmInfo confirmInfo = new DeleteConfirmInfo();
				confirmInfo.setTitle("" + selectedCount).setSize(selectedSize);
				showDeleteDialog(confirmInfo);
			}
		});
	}

	private void updateCountText() {
		// The count text takes the main title color once anything is selected and the unselected
		// color at zero.
		if (selectedCount > 0) {
			selectedCountText.setTextColor(getResources().getColor(ColorIds.v2_color_main_title));
		} else {
			selectedCountText.setTextColor(getResources().getColor(ColorIds.trash_image_unselect_color));
		}

		selectedCountText.setText(getString(StringIds.trash_image_selete, "" + selectedCount));
	}

	@Override
	protected void onConfirmDelete() {
		// Selected images are collected first and removed with removeAll after the loop, because
		// removing from images while iterating over it would throw
		// ConcurrentModificationException.
		List<TrashItem> selectedItems = new ArrayList<>();
		for (ImageItem image : images) {
			if (image.selected) {
				// The bucket size never goes below zero: a size of 5 minus an image of 8 gives 0,
				// not -3.
				currentBucket.size = currentBucket.size - image.size >= 0 ? currentBucket.size - image.size : 0;
				currentBucket.count--;
				selectedItems.add(image);
			}
		}
		if (!selectedItems.isEmpty()) {
			images.removeAll(selectedItems);
			imageAdapter.notifyDataSetChanged();
			bindItems(selectedItems);

			// When the folder ends up empty, it is removed from buckets and the page backs out
			// with a success toast.
			if (images.isEmpty()) {
				buckets.remove(currentBucket);
				this.onBackPressed();
				Toast.makeText(getApplicationContext(), StringIds.trash_delete_success, Toast.LENGTH_LONG).show();
			}

			// The counters reset because every selected image has left the list.
			selectedCount = 0;
			selectedSize = 0;
			updateCountText();
			updateCleanButton(deleteButton);
		}
	}

	@Override
	protected void bindItems(final List<TrashItem> items) {

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				MediaStoreHelper mediaStore = MediaStoreHelper.getInstance(getContentResolver());
				mediaStore.delete(items);
				for (TrashItem bucketItem : items) {
					ImageItem image = (ImageItem) bucketItem;
					if (!TextUtils.isEmpty(image.path)) {
						File file = new File(image.path);
						file.delete();
					}
					if (!TextUtils.isEmpty(image.thumbnailPath)) {
						File file = new File(image.thumbnailPath);
						file.delete();
					}
				}
			}
		};

		ThreadUtils.execute(runnable);
	}
}
