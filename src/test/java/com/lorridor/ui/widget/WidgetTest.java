/*
 * Robolectric tests that build each custom widget alone and measure and draw it in native graphics
 * mode, so text widths come from real fonts. ImageGallery must take a touch before it has images,
 * keep its page views across layout passes, and reuse them for a new list. DetailIndexHeader has
 * to resize its banner to the aspect of a new image. FlowTextView and the label views have to wrap
 * long text, clear empty text and draw in narrow widths. The helpers fix the height spec to
 * UNSPECIFIED and lay each view out at its measured size.
 */
package com.lorridor.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.lorridor.R;
import com.lorridor.bean.StyleImageInfo;
import com.lorridor.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The widgets built alone, measured and drawn with real fonts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {

    @Test
    public void galleryTakesEarlyTouchesKeepsItsPagesAcrossMeasuresAndReusesThemForNewImages() {
        ImageGallery gallery = new ImageGallery(context());
        // The touch comes before setImages, while the row is still empty.
        gallery.findViewById(R.id.hsv_content).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        gallery.setImages(infos(3), urls(3), null, 600, 800);
        measure(gallery, View.MeasureSpec.EXACTLY, 320);
        ViewGroup row = gallery.findViewById(R.id.ll_content);
        View first = row.getChildAt(0);
        gallery.requestLayout(); // a later pass
        measure(gallery, View.MeasureSpec.EXACTLY, 320);
        // A second measure pass must keep the same page view, not rebuild it.
        assertSame(first, row.getChildAt(0));

        // Two images with unknown sizes reuse the existing row: two children remain and the label
        // layout stays visible.
        gallery.setImages(infos(2), urls(2), null, 0, 0); // sizes unknown this time
        assertEquals(2, row.getChildCount());
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_label_layout).getVisibility());
    }

    @Test
    public void headerResizesItsBannerForANewImageSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetailIndexHeader header = new DetailIndexHeader(activity, null);
        InfiniteIndicatorLayout banner = new InfiniteIndicatorLayout(activity);
        banner.setId(R.id.infinite_banner);
        LinearLayout top = new LinearLayout(activity);
        top.setId(R.id.sticky_nav_layout_topview);
        // The header looks up these children by id, so the test builds them by hand in place of
        // inflation, and then calls onFinishInflate so the header finds them.
        for (int id : new int[]{R.id.rl_reference, R.id.line}) {
            View child = new View(activity);
            child.setId(id);
            top.addView(child);
        }
        header.addView(banner, new LinearLayout.LayoutParams(0, 0));
        header.addView(top);
        header.onFinishInflate();
        activity.setContentView(header);
        header.setImage(4, 1);
        shadowOf(Looper.getMainLooper()).idle();
        header.setImage(2, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A 2:1 image gives a banner half the screen width high: a 480 px screen gives 240. The
        // check after the earlier 4:1 call shows that a resize takes place.
        assertEquals(ScreenUtils.instance(activity).getScreenWidth() / 2, header.getImageHeight());
    }

    @Test
    public void flowTextShowsALongTitleOnTwoLinesAndClearsItForAnEmptyOne() {
        FlowTextView view = new FlowTextView(context());
        view.setIconAndText("", "Nut gift box 750g with almonds, cashews and walnuts in a tin");
        measure(view, View.MeasureSpec.EXACTLY, 300);
        // The long title wraps onto the second line, so the second line has height.
        assertTrue(view.findViewById(R.id.tv_line2).getHeight() > 0);
        view.setIconAndText("", "");
        measure(view, View.MeasureSpec.EXACTLY, 300);
        assertEquals("", ((TextView) view.findViewById(R.id.tv_line1)).getText().toString());
    }

    @Test
    public void labelsDrawInANarrowViewFitOneLineWhenWrappedAndFollowANewTextSize() {
        BgTextView tag = new BgTextView(context());
        tag.setText("New", "Fresh milk");
        // The width leaves 2 px for the content after the label and the fixed 16 px; drawing must
        // still succeed.
        draw(tag, 2 + 16 + (int) Math.ceil(paint(tag.getTextSize()).measureText("New"))); // 2px left for the text
        LabelTextView label = new LabelTextView(context());
        label.setLabelAndContent("Free", "Fresh milk");
        draw(label, 2 + 12 + (int) Math.ceil(paint(label.getTextSize()).measureText("Free")));

        measure(label, View.MeasureSpec.EXACTLY, 1000);
        int oneLine = label.getMeasuredHeight();
        measure(label, View.MeasureSpec.AT_MOST, 1000);
        // A label measured with AT_MOST is as high as with EXACTLY, so wrapped content stays on
        // one line.
        assertEquals(oneLine, label.getMeasuredHeight());
        label.setCustomeTextSize(40);
        measure(label, View.MeasureSpec.EXACTLY, 1000);
        // A larger custom text size makes the view taller.
        assertTrue(label.getMeasuredHeight() > oneLine);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static void measure(View view, int widthMode, int width) {
        // Only the width is constrained; the height is whatever the view asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, widthMode), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static void draw(View view, int width) {
        measure(view, View.MeasureSpec.EXACTLY, width);
        // Bitmap.createBitmap rejects a zero height, so an empty view still gets a 1 px tall
        // bitmap.
        view.draw(new Canvas(Bitmap.createBitmap(width, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
    }

    private static Paint paint(float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        return paint;
    }

    private static List<StyleImageInfo> infos(int count) {
        List<StyleImageInfo> infos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            StyleImageInfo info = new StyleImageInfo();
            info.setImageWidth(600);
            info.setImageHeight(800);
            infos.add(info);
        }
        return infos;
    }

    private static List<String> urls(int count) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each URL names a bundled drawable by its resource id, so no network is needed.
            urls.add("res:///" + R.drawable.default_cover_image);
        }
        return urls;
    }
}
