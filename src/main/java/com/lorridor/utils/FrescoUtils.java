/*
 * Loads image urls into Fresco SimpleDraweeViews, plain or blurred. The ByTag and blur entry
 * points keep the url in the view's tag and return early when the tag already equals the url, so
 * binding the same row again does not restart its request. Every path ends in load, which builds
 * an ImageRequest and sets a new controller. The blur is a postprocessor that runs three rounds of
 * a horizontal then vertical box blur over the decoded pixels.
 */
package com.lorridor.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

/**
 * Fresco 图片加载
 */
public class FrescoUtils {

    /**
     * Loads the url unless the view's tag shows it already holds it.
     */
    public static void loadSimpleDraweeViewByTag(SimpleDraweeView sdv, String url) {
        loadSimpleDraweeViewByTag(sdv, url, false, false);
    }

    public static void loadSimpleDraweeViewByTag(SimpleDraweeView sdv, String url, boolean autoPlayAnimations,
                                                 boolean progressive) {
        if (sdv == null || isLoaded(sdv, url)) {
            return;
        }
        // The tag is set before loading, so a second call with the same url returns early even
        // while the first request is still running.
        sdv.setTag(url);
        load(sdv, url, autoPlayAnimations, progressive, null);
    }

    /**
     * Never reads or updates the tag, so it reloads every time. A later ByTag call whose url
     * matches the old tag is still skipped.
     */
    public static void loadSimpleDraweeView(String url, SimpleDraweeView sdv) {
        if (sdv != null) {
            load(sdv, url, false, false, null);
        }
    }

    /**
     * Loads the url blurred with the given radius in pixels (by tag, like loadSimpleDraweeViewByTag).
     */
    public static void loadBlurSimpleDraweeView(SimpleDraweeView sdv, float radius, String url) {
        if (sdv == null || isLoaded(sdv, url)) {
            return;
        }
        sdv.setTag(url);
        load(sdv, url, false, false, new BlurPostprocessor(radius));
    }

    private static boolean isLoaded(SimpleDraweeView sdv, String url) {
        // A null url never counts as loaded, so it always reaches load and clears the image.
        return url != null && url.equals(sdv.getTag());
    }

    private static void load(SimpleDraweeView sdv, String url, boolean autoPlayAnimations, boolean progressive,
                             Postprocessor postprocessor) {
        // A null or empty url clears the view instead of building a request.
        if (TextUtils.isEmpty(url)) {
            sdv.setImageURI((Uri) null);
            return;
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(progressive);
        if (postprocessor != null) {
            request.setPostprocessor(postprocessor);
        }
        sdv.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setAutoPlayAnimations(autoPlayAnimations)
                .setOldController(sdv.getController())
                .build());
    }

    /**
     * Three passes of a box blur in plain Java (no native code).
     */
    private static class BlurPostprocessor extends BasePostprocessor {
        private final int radius;

        BlurPostprocessor(float radius) {
            // Rounds the radius and keeps it at least 1: 2.4 becomes 2, and 0.3 becomes 1.
            this.radius = Math.max(1, Math.round(radius));
        }

        @Override
        public String getName() {
            return "BlurPostprocessor" + radius;
        }

        @Override
        public void process(Bitmap dest, Bitmap source) {
            int w = source.getWidth();
            int h = source.getHeight();
            // Two full-size buffers. Each pass reads one and writes the other, so no pixel is read
            // after being overwritten in the same pass.
            int[] pixels = new int[w * h];
            int[] tmp = new int[w * h];
            source.getPixels(pixels, 0, w, 0, 0, w, h);
            // Each round blurs rows from pixels into tmp, then columns from tmp back into pixels,
            // so after three rounds the result is in pixels.
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, tmp, w, h, true);
                boxBlur(tmp, pixels, w, h, false);
            }
            dest.setPixels(pixels, 0, w, 0, 0, w, h);
        }

        private void boxBlur(int[] in, int[] out, int w, int h, boolean horizontal) {
            // Works on lines: horizontal walks h rows of w pixels with index line*w+k, and
            // vertical walks w columns of h pixels with index k*w+line.
            int lines = horizontal ? h : w;
            int len = horizontal ? w : h;
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < len; i++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // The window is clipped at the edges, and n counts only the pixels actually
                    // summed. With radius 2, i=0 averages k=0..2, so n=3.
                    for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                        int p = in[horizontal ? line * w + k : k * w + line];
                        // The unsigned shift keeps alpha in 0..255; a signed shift would make
                        // opaque pixels negative.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                    // Each channel is averaged with integer division, which truncates, then packed
                    // back as ARGB.
                    out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
                }
            }
        }
    }
}
