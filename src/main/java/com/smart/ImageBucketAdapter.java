package com.smart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The cells of the image folder grid: the folder's first image, its name, and how many images it
 * holds and their size.
 */
public class ImageBucketAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list is held, not copied; setData() swaps it.
     */
    private List<TrashItem> buckets;

    public ImageBucketAdapter(Context context, List<TrashItem> buckets) {
        this.context = context;
        this.buckets = buckets;
    }

    /** Shows these folders instead. */
    public void setData(List<TrashItem> buckets) {
        this.buckets = buckets;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public TrashItem getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions as ids, so ids change when setData() reorders the folders.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.image_bucket_item, parent, false);
        // Every item must be an ImageBucket, or the cast throws ClassCastException.
        ImageBucket bucket = (ImageBucket) getItem(position);
        ImageView cover = (ImageView) view.findViewById(R.id.bucket_cover);
        // An empty folder gets the default icon, which also clears the cover a recycled cell
        // showed.
        if (bucket.images.isEmpty()) {
            cover.setImageResource(R.drawable.deep_image_icon);
        } else {
            ImageItem first = bucket.images.get(0);
            // The thumbnail when the media store has one, else the image file itself.
            ImageLoader.with(context)
                    .load(first.thumbnailPath != null ? first.thumbnailPath : first.path)
                    .placeholder(R.drawable.deep_image_icon)
                    .error(R.drawable.deep_image_icon)
                    .into(cover);
        }
        ((TextView) view.findViewById(R.id.bucket_title)).setText(bucket.title);
        ((TextView) view.findViewById(R.id.bucket_summary)).setText(context.getResources().getQuantityString(
                R.plurals.deep_bucket_summary, bucket.count, bucket.count, SizeFormatter.format(bucket.size)));
        return view;
    }
}
