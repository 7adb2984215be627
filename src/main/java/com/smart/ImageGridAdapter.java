package com.smart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.util.List;

/**
 * The cells of a folder's image grid: the image (its thumbnail when the media store has one) and
 * a check box that chooses it. A tap on the image is told to the image click listener.
 */
public class ImageGridAdapter extends SelectableAdapter<ImageItem> {

    /** Hears a tap on the image at position, whose file is path. */
    public interface OnImageClickListener {
        void onImageClick(int position, String path);
    }

    private OnImageClickListener imageClickListener;

    public ImageGridAdapter(Context context, List<ImageItem> images) {
        super(context, images);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        imageClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.image_grid_item, parent, false);
        final ImageItem image = getItem(position);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_grid_image);
        ImageLoader.with(context)
                .load(image.thumbnailPath != null ? image.thumbnailPath : image.path)
                .placeholder(R.drawable.deep_image_icon)
                .error(R.drawable.deep_image_icon)
                .into(imageView);
        // Listeners are set again on each call, so a recycled cell reports its current position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) {
                    // The file's path, never its thumbnail.
                    imageClickListener.onImageClick(position, image.path);
                }
            }
        });
        CheckBox check = (CheckBox) view.findViewById(R.id.image_grid_check);
        // The box shows this item's own choice, so a recycled cell never keeps another image's
        // mark.
        check.setChecked(image.selected);
        // A click listener, not a checked-change one, so setChecked() above on a recycled cell
        // does not call toggle().
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
            }
        });
        return view;
    }
}
