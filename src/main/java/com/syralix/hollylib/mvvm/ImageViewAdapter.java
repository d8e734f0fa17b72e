/*
 * Data-binding adapters that load an ImageView from a drawable resource or a URL through Glide, or
 * set a resource directly.
 */
package com.syralix.hollylib.mvvm;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public final class ImageViewAdapter {

    /**
     * Shares its attribute names with the URL adapter; data binding picks between them by the
     * bound value's type, int here. An unset placeholderRes arrives as 0.
     */
    @BindingAdapter(value = {"url", "placeholderRes"}, requireAll = false)
    public static void loadResourceWithPlaceholder(ImageView imageView, int resource, int placeholderRes) {
        Glide.with(imageView.getContext())
                .load(resource)
                .apply(new RequestOptions()
                        .placeholder(placeholderRes))
                .into(imageView);
    }

    @BindingAdapter(value = {"url", "placeholderRes"}, requireAll = false)
    public static void loadUrlWithPlaceholder(ImageView imageView, String url, int placeholderRes) {
        // A null or empty URL loads nothing, leaving whatever image the view already shows.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(placeholderRes))
                    .into(imageView);
        }
    }

    @BindingAdapter(value = {"resource"}, requireAll = false)
    public static void loadResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }
}
