/*
 * Base for deep-clean screens over one CleanItem type. Subclasses bind their items, keep
 * selectedSize and selectedCount up to date, and get onConfirmDelete when the user confirms the
 * shared delete dialog. showDeleteDialog creates the dialog once and refreshes its buttons and
 * texts on every call, and updateCleanButton reflects the current selection on a button.
 */
package com.tools.cleanmaster.ui.activity;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart.AppResources;
import com.smart.CleanItem;
import com.smart.ConfirmDialog;
import com.smart.SizeFormatter;
import com.tools.cleanmaster.ui.base.SingleActivity;

import java.util.List;

public abstract class DeepActivity<T extends CleanItem> extends SingleActivity {
	
	private ConfirmDialog deleteDialog;
	
	private TextView countText;
	private TextView releaseSpaceText;
	
	/**
	 * Byte total and item count of the current selection; subclasses keep them in step, and
	 * updateCleanButton reads them.
	 */
	protected long selectedSize;
	protected int selectedCount;
	
	protected abstract void bindItems(List<T> items);
	
	protected abstract void onConfirmDelete();
	
	protected void showDeleteDialog(DeleteConfirmInfo info) {
		// Created on the first call only; the count and space views are cached with it, so later
		// calls reuse the same views.
		if (deleteDialog == null) {
			deleteDialog = new ConfirmDialog(this);
			View view = LayoutInflater.from(this).inflate(AppResources.LayoutIds.common_delete_dialog, null);
			deleteDialog.setContentView(view);
			countText = (TextView) view.findViewById(AppResources.IdResources.count);
			releaseSpaceText = (TextView) view.findViewById(AppResources.IdResources.relese_space);
		}
		
		deleteDialog.setTitle(AppResources.StringIds.app_clean_dialog_title_confirm);
		deleteDialog.setNegativeButton(AppResources.StringIds.common_cancel, null);
		// Buttons are set again on every call; confirming hands the deletion to the subclass.
		deleteDialog.setPositiveButton(AppResources.StringIds.app_clean_dialog_delete, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onConfirmDelete();
			}
		});
		deleteDialog.applyButtons();
		// Fills the texts from the info on each call, so a reused dialog shows the current title
		// and size.
		countText.setText(Html.fromHtml(getString(AppResources.StringIds.trash_selected_file, info.title)));
		releaseSpaceText.setText(Html.fromHtml(getString(AppResources.StringIds.trash_release_space, SizeFormatter.format(info.size))));
		deleteDialog.show();
	}
	
	protected void updateCleanButton(Button button) {
		// The count, not the size, decides: with zero items the button is disabled and formatted
		// with an empty size.
		if (selectedCount > 0) {
			button.setText(Html.fromHtml(getString(AppResources.StringIds.trash_image_clean, SizeFormatter.format(selectedSize))));
			button.setEnabled(true);
		} else {
			button.setEnabled(false);
			button.setText(Html.fromHtml(getString(AppResources.StringIds.trash_image_clean, "")));
		}
	}
	
	/**
	 * Setters return this so calls can be chained, e.g. new
	 * DeleteConfirmInfo().setTitle(t).setSize(n).
	 */
	public static class DeleteConfirmInfo {
		private String title;
		private long size;
		
		protected DeleteConfirmInfo setTitle(String title) {
			this.title = title;
			return this;
		}
		
		protected DeleteConfirmInfo setSize(long size) {
			this.size = size;
			return this;
		}
	}
}
