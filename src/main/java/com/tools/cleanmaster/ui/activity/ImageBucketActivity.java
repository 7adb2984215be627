/*
 * Lists the image folders found by the last trash scan in a grid, and tapping a folder opens
 * ImageShowActivity with its title and id. queryImageBuckets supplies the data both in onCreate
 * and on later resumes. The page closes itself when no image folders remain, whether at creation
 * or on return from the folder page.
 */
package com.tools.cleanmaster.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.smart.ActivityHelper;
import com.smart.AppResources.IdResources;
import com.smart.AppResources.LayoutIds;
import com.smart.AppResources.StringIds;
import com.smart.TrashScanResult;
import com.smart.InstalledAppScanner;
import com.smart.TrashType;
import com.smart.TrashCategories;
import com.smart.ImageBucket;
import com.smart.TrashItem;
import com.smart.ImageBucketAdapter;
import com.smart.TitleBuilder;
import com.tools.cleanmaster.ui.base.SingleActivity;
import com.tools.cleanmaster.ui.card.ui.EmptyLayout;

import java.util.List;

/**
 * 图片文件夹列表页面
 */
public class ImageBucketActivity extends SingleActivity {
	/** 图片文件夹列表 */
	private GridView bucketGrid;
	/** 文件夹适配器 */
	private ImageBucketAdapter bucketAdapter;
	/** 是否第一次创建 */
	private boolean firstLoad = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.image_file);
		ActivityHelper.setup(this);
		// Makes the first onResumeExtra skip a reload, since onCreate has just loaded the data.
		firstLoad = true;

		initViews();
		loadBuckets();
	}

	@Override
	protected void onResumeExtra() {
		// A reload happens only on resumes after the first and only once the adapter exists. This
		// lets changes made while the page was hidden, such as deletions on the image page, reach
		// the grid, and an emptied list closes the page.
		if (!firstLoad && bucketAdapter != null) {
			List<TrashItem> buckets = queryImageBuckets();
			if (buckets == null || buckets.isEmpty()) {
				finish();
				return;
			}
			bucketAdapter.setData(buckets);
		}
		firstLoad = false;
	}

	private void initViews() {
		TitleBuilder.create(this, IdResources.titlebar, StringIds.trash_clean_image_files, this)
		            .withBackButton().build();

		EmptyLayout empty = (EmptyLayout) this.findViewById(IdResources.empty_view);
		empty.setTips(StringIds.trash_clean_empty_summary);

		bucketGrid = (GridView) findViewById(IdResources.trash_result_view_gv);
		// The EmptyLayout with its tip becomes visible whenever the grid's adapter has no items.
		bucketGrid.setEmptyView(empty);
	}

	private void loadBuckets() {
		List<TrashItem> buckets = queryImageBuckets();
		if (buckets == null || buckets.isEmpty()) {
			finish();
			return;
		}

		bucketAdapter = new ImageBucketAdapter(this, buckets);
		bucketGrid.setAdapter(bucketAdapter);
		bucketGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				final Intent intent = new Intent(ImageBucketActivity.this, ImageShowActivity.class);
				// Each item is cast to ImageBucket, and its title and bucketId become the
				// bucket_title and bucket_id extras that the image page reads.
				final ImageBucket item = (ImageBucket) parent.getItemAtPosition(position);
				intent.putExtra("bucket_title", item.title);
				intent.putExtra("bucket_id", item.bucketId);
				startActivity(intent);
			}
		});
	}

	/** 获取图片文件夹信息 */
	private List<TrashItem> queryImageBuckets() {
		// Returns null for a missing scan result, missing categories or no IMAGE_FILE items, so
		// callers only check for null or empty and need not tell the cases apart.
		InstalledAppScanner service = InstalledAppScanner.getInstance();

		TrashScanResult scanResult = service.getScanResult(true);
		if (scanResult == null)
			return null;

		TrashCategories categories = scanResult.getCategories();
		if (categories == null)
			return null;

		List<TrashItem> buckets = categories.getItems(TrashType.IMAGE_FILE);
		if (buckets == null || buckets.size() == 0)
			return null;

		return buckets;
	}

}
