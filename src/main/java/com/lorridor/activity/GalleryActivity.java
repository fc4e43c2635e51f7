/*
 * Reads a serialised list of Image from the intent and turns each one into a StyleImageInfo with
 * the URL to show. It passes those, together with the URL list, to ImageGallery. The gallery's
 * proportions come from the first image only. An absent or empty list closes the screen at once.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.Image;
import com.lorridor.bean.StyleImageInfo;
import com.lorridor.constants.BundleConstants;
import com.lorridor.ui.widget.ImageGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * xsj://gallery: the images of the extra "bundle_gallery_images" side by side in an ImageGallery,
 * sized by the first image's width and height (square when unknown). A tap on an image closes it.
 */
public class GalleryActivity extends BaseActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        List<Image> images = (List<Image>) getIntent().getSerializableExtra(BundleConstants.BUNDLE_GALLERY_IMAGES);
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        // The two lists are filled in the same loop with the same URL, so index i refers to the
        // same image in both.
        List<StyleImageInfo> infos = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (Image image : images) {
            StyleImageInfo info = new StyleImageInfo();
            info.setImageUrl(TextUtils.isEmpty(image.getoSrc()) ? image.getSrc() : image.getoSrc());
            info.setImageWidth(image.getW());
            info.setImageHeight(image.getH());
            infos.add(info);
            urls.add(info.getImageUrl());
        }
        Image first = images.get(0);
        // Both dimensions must be positive. For example, w=750 and h=0 falls back to 1 by 1, which
        // is a square.
        boolean sized = first.getW() > 0 && first.getH() > 0;
        ImageGallery gallery = (ImageGallery) findViewById(R.id.image_gallery);
        gallery.setImages(infos, urls, null, sized ? first.getW() : 1, sized ? first.getH() : 1);
        gallery.setOnSingleTouchListener(new ImageGallery.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(int position) {
                finish();
            }
        });
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gallery;
    }
}
