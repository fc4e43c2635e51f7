/*
 * Shows a horizontally scrolling row of images, one item per URL, that moves page by page when a
 * drag ends. The first setImages call stores the list and requests a layout, so onMeasure builds
 * the item views sized from the screen width and the width/height hint. Later calls go through
 * updateUI, which reuses the items and resets to the first page. The touch listener on the scroll
 * view turns each finished drag into a page change of -1, 0 or 1. gotoNextPage then applies it to
 * the shared mPosition and mLastX and reports to the scroll listener. Tapping an item's label
 * layer reports that item's index.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lorridor.R;
import com.lorridor.bean.StyleImageInfo;
import com.lorridor.bean.StyleLabelInfo;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品多图显示
 */
public class ImageGallery extends FrameLayout {
    /**
     * Default gap, in pixels, left of every item and right of the last; used when the layout sets
     * no imageMargin.
     */
    private static final float DEFAULT_IMAGE_MARGIN = 20;

    /**
     * Default width, in pixels, of the neighbouring items left showing at each side when there is
     * more than one image; used when edgeWidth is unset.
     */
    private static final float DEFAULT_EDGE_WIDTH = 35;

    /**
     * 触摸 到移动多少的时候才移动
     */
    private int mTouchSlop;
    /**
     * 是否在down的时候自动选定位置 true时自动选定
     */
    private boolean mCanMoveAuto = true;
    /**
     * 按下的x
     */
    private float mDownX = 0;
    /**
     * 当前位置，从0开始
     */
    private int mPosition = 0;
    /**
     * 即将移动的X位置
     */
    private int mLastX = 0;
    /**
     * 0不动，1下一页，-1上一页
     */
    private int mChange;

    /**
     * Screen width in pixels, read again on every onMeasure with images and in updateUI.
     */
    private int sWidth;

    private Context context;

    /**
     * Width of one item in pixels, set only in onMeasure and used as the page step in the touch
     * listener.
     */
    private float itemWidth;

    private HorizontalScrollView horizontalScrollView;

    private LinearLayout llContent;

    /**
     * Null until the first setImages; whether it is null decides between requestLayout and
     * updateUI.
     */
    private List<String> mImageUrls;

    private float mMargin;

    private float mEdge;

    private OnSingleTouchListener onSingleTouchListener;

    private OnScrollListener onScrollListener;

    /**
     * Size hint from setImages, used only as an aspect ratio: item height = hint height * item
     * width / hint width.
     */
    private int imageInitWidth;

    private int imageInitHeight;

    private List<StyleLabelInfo> styleLabelInfos;

    /**
     * Parallel to mImageUrls; addView reads the entry at the same index, so it must have at least
     * as many entries.
     */
    private List<StyleImageInfo> styleImages;


    /**
     * Item roots in page order, so index i is page i; every view added to llContent by addView is
     * also kept here so it can be removed later.
     */
    private List<RelativeLayout> itemViews = new ArrayList<>();

    private ViewGroup.LayoutParams matchParentLayoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public ImageGallery(Context context) {
        this(context, null);
    }

    public ImageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The attributes are read as dimensions, so a dp value in XML becomes pixels; the defaults
        // are used as raw pixels.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ImageGallery, 0, 0);
        mMargin = t.getDimension(R.styleable.ImageGallery_imageMargin, DEFAULT_IMAGE_MARGIN);
        mEdge = t.getDimension(R.styleable.ImageGallery_edgeWidth, DEFAULT_EDGE_WIDTH);
        t.recycle();
        // A drag shorter than this slop, in either direction, leaves the page unchanged.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater.from(context).inflate(R.layout.image_graller_layout, this);

        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.hsv_content);
        //去掉系统自带的滑动到左右两端产生的阴影效果
        horizontalScrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        // Installed before any images exist; it declines every event until setImages.
        horizontalScrollView.setOnTouchListener(getOnTouchListener());
    }

    private View.OnTouchListener getOnTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                // Before setImages there are no pages to move between.
                if (mImageUrls == null) {
                    return false;
                }
                // On up or cancel the drag is judged from mDownX; with a slop of 16, down at 300
                // and up at 200 gives -100 < -16, so mChange becomes 1 (next page). Returning true
                // keeps the scroll view from flinging, so the page snap comes only from
                // gotoNextPage.
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    flag = true;
                    // Lets the next down or move event record a fresh start x.
                    mCanMoveAuto = true;
                    mChange = 0;
                    if (event.getX() - mDownX > mTouchSlop) {
                        // 向后一页
                        mChange--;
                    } else if (event.getX() - mDownX < -mTouchSlop) {
                        // 向前一页
                        mChange++;
                    }
                    // 不是第一张向后移动
                    if (mPosition != 0 || mChange >= 0) {
                        // 不是最后一张向前移动
                        if (!(mChange > 0 && mPosition == mImageUrls.size() - 1)) {
                            // Scrolling between the first and second page, or between the last and
                            // second-to-last, moves one edge width less, because the first and
                            // last pages sit flush with a margin rather than centred with a
                            // neighbour on both sides.
                            if ((mPosition == 0 && mChange > 0)
                                    || (mPosition == 1 && mChange < 0) || (mChange < 0 && mPosition == mImageUrls.size() - 1) || (mChange > 0 && mPosition == mImageUrls.size() - 2)) {
                                // Example: screen 1080, margin 20, edge 35 gives itemWidth 970, so
                                // this step is 970 + 20 - 35 = 955 px and the interior step below
                                // is 990 px.
                                gotoNextPage((int) (itemWidth + mMargin - mEdge));
                            } else {
                                gotoNextPage((int) (itemWidth + mMargin));
                            }
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Only the first event after an up records the start x, so later move events
                    // do not overwrite it.
                    if (mCanMoveAuto) {
                        mDownX = event.getX();
                    }
                    mCanMoveAuto = false;
                    // On the last page down and move are consumed, so the scroll view does not
                    // follow the finger there; on other pages it scrolls freely until the up snaps
                    // it.
                    if (mPosition != mImageUrls.size() - 1) {
                        flag = false;
                    } else {
                        flag = true;
                    }
                }
                return flag;
            }
        };
    }

    private TextView getPageIndicator(int position) {
        TextView tvIndictor = new TextView(context);
        tvIndictor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.page_bg));
        tvIndictor.setTextSize(11);
        tvIndictor.setPadding(8, 0, 8, 2);
        tvIndictor.setText((position + 1) + "/" + mImageUrls.size());
        tvIndictor.setTextColor(context.getResources().getColor(R.color.bkg_a));
        return tvIndictor;
    }

    /**
     * Builds a new hierarchy on each call with the default cover as placeholder, so each drawee
     * gets its own instance.
     */
    private GenericDraweeHierarchy getHierarchy() {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        return builder.setPlaceholderImage(getResources().getDrawable(R.drawable.default_cover_image)).build();
    }

    /**
     * Items are built here only when setImages has supplied nonzero size hints, and only while
     * their count differs from the URLs' (the first pass after setImages), because measuring runs
     * many times and adding views asks for another pass. Old items are removed first so that
     * rebuilding does not duplicate an image.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mImageUrls != null && mImageUrls.size() > 0) {
            sWidth = ScreenUtils.instance(context).getScreenWidth();
            int w;
            // A single image has no neighbours at the sides: screen 1080 and margin 20 give 1040;
            // with more images and edge 35 the width is 970.
            if (mImageUrls.size() == 1) {
                w = (int) (sWidth - mMargin * 2);
            } else {
                w = (int) (sWidth - mEdge * 2 - mMargin * 2);
            }
            itemWidth = w;
            if (imageInitHeight > 0 && imageInitWidth > 0) {
                // Height keeps the given aspect ratio at the new width.
                int h = imageInitHeight * w / imageInitWidth;
                ViewGroup.LayoutParams layoutParams = horizontalScrollView.getLayoutParams();
                // Set before super.onMeasure so that this same pass measures the scroll view at
                // screen width and item height.
                layoutParams.width = sWidth;
                layoutParams.height = h;
                int length = mImageUrls.size();
                if (itemViews.size() != length) {
                    for (View v : itemViews) {
                        llContent.removeView(v);
                    }
                    itemViews.clear();
                    for (int i = 0; i < length; i++) {
                        addView(i, w, h);
                    }
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Reuses existing item views for a new image list and resets scroll state to the first page.
     * Without a width hint the new items get no height, as onMeasure builds none then. Items beyond
     * the new count are removed.
     */
    private void updateUI() {
        Logger.i("style_item", "updateUI");
        mPosition = 0;
        mLastX = 0;
        mCanMoveAuto = true;
        // mLastX is reset along with the scroll, so later page steps are counted from x = 0.
        horizontalScrollView.scrollTo(0, 0);
        horizontalScrollView.setOnTouchListener(getOnTouchListener());

        sWidth = ScreenUtils.instance(context).getScreenWidth();
        int w;
        if (mImageUrls.size() == 1) {
            w = (int) (sWidth - mMargin * 2);
        } else {
            w = (int) (sWidth - mEdge * 2 - mMargin * 2);
        }
        // With no positive hint width the height is 0 rather than a division by zero; hint 800x600
        // at width 970 gives 600 * 970 / 800 = 727.
        int height = imageInitWidth > 0 ? imageInitHeight * w / imageInitWidth : 0;
        // The existing items cover the new list: the first ones get the new data and the rest are
        // dropped.
        if (itemViews.size() >= mImageUrls.size()) {
            int i = 0;
            for (i = 0; i < mImageUrls.size(); i++) {
                RelativeLayout rlImageGallery = itemViews.get(i);
                resetData(i, rlImageGallery);
            }
            // Removing from the end keeps the index of each item equal to its page.
            while (itemViews.size() > mImageUrls.size()) {
                llContent.removeView(itemViews.remove(itemViews.size() - 1));
            }
        } else {
            // More URLs than items: every old item is reused and the missing ones are appended at
            // index old + i, so their indicator text and click position match the list.
            int new_count = mImageUrls.size() - itemViews.size();
            int old = itemViews.size();
            for (int i = 0; i < old; i++) {
                RelativeLayout rlImageGallery = itemViews.get(i);
                resetData(i, rlImageGallery);
            }
            for (int i = 0; i < new_count; i++) {
                addView(i + old, w, height);
            }
        }
    }

    /**
     * The label layer is shown at once, as no load listener here would show it later, and the
     * indicator shows 1-based "n/total", hidden when there is only one image.
     */
    private void resetData(int i, RelativeLayout rlImageGallery) {
        Logger.i("style_item", "resetData");
        RelativeLayout label = (RelativeLayout) rlImageGallery.findViewById(R.id.rl_label_layout);
        label.setVisibility(VISIBLE);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) rlImageGallery.findViewById(R.id.iv_image);
        // With an empty URL nothing is loaded and the hierarchy is not replaced.
        if (!TextUtils.isEmpty(mImageUrls.get(i))) {
            simpleDraweeView.setHierarchy(getHierarchy());
            FrescoUtils.loadSimpleDraweeViewByTag(simpleDraweeView, mImageUrls.get(i));
        }
        TextView tvIndictor = (TextView) rlImageGallery.findViewById(R.id.tv_image_indicator);
        if (mImageUrls.size() == 1) {
            tvIndictor.setVisibility(GONE);
        } else {
            tvIndictor.setVisibility(VISIBLE);
            tvIndictor.setText((i + 1) + "/" + mImageUrls.size());
        }
    }

    /**
     * mChange is -1, 0 or 1, so the target x moves by at most one step; with 0 nothing moves, but
     * the listener is still told the current page.
     */
    private void gotoNextPage(int nextPageX) {
        mLastX += mChange * nextPageX;
        horizontalScrollView.smoothScrollTo(mLastX, 0);
        // The listener receives the target x at once, while smoothScrollTo may still be animating.
        mPosition += mChange;
        if (onScrollListener != null) {
            onScrollListener.onScroll(mPosition, mLastX);
        }
    }

    private void addView(final int position, int w, int h) {
        // Inflated without a parent, so the size comes only from the LinearLayout params built
        // below.
        View item = LayoutInflater.from(context).inflate(R.layout.image_gallery_item, null);
        RelativeLayout rlImageGallery = (RelativeLayout) item;

        final RelativeLayout rl = (RelativeLayout) rlImageGallery.findViewById(R.id.rl_label_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        // Every item gets a left margin and only the last a right one, so n items span n * (w +
        // margin) + margin.
        layoutParams.leftMargin = (int) mMargin;
        if (position == mImageUrls.size() - 1) {
            layoutParams.rightMargin = (int) mMargin;
        }
        // The label layer stays hidden until the final image is set; onFailure is not overridden,
        // so it stays hidden if loading fails.
        rl.setVisibility(INVISIBLE);
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) rlImageGallery.findViewById(R.id.iv_image);
        if (!TextUtils.isEmpty(mImageUrls.get(position))) {
            StyleImageInfo styleImageInfo = styleImages.get(position);
            // Ratio is width / height, e.g. 800x600 gives 1.333; a zero height skips it to avoid
            // dividing by zero.
            if (styleImageInfo.getImageHeight() > 0) {
                simpleDraweeView.setAspectRatio(styleImageInfo.getImageWidth() * 1.0f / styleImageInfo.getImageHeight());
            }

            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(mImageUrls.get(position)))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController mDraweeController = Fresco.newDraweeControllerBuilder().setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // Called on the UI thread by Fresco once the full image is shown, after any
                    // progressive passes.
                    rl.setVisibility(VISIBLE);
                }
            }).setImageRequest(imageRequest).build();
            simpleDraweeView.setHierarchy(getHierarchy());
            simpleDraweeView.setController(mDraweeController);
        }


        TextView tvIndictor = (TextView) rl.findViewById(R.id.tv_image_indicator);
        if (mImageUrls.size() == 1) {
            tvIndictor.setVisibility(GONE);
        } else {
            tvIndictor.setVisibility(VISIBLE);
            tvIndictor.setText((position + 1) + "/" + mImageUrls.size());
        }

        // The item is added to itemViews and llContent together, so onMeasure and updateUI can
        // remove it later.
        itemViews.add(rlImageGallery);
        llContent.addView(rlImageGallery, layoutParams);


        // position is captured when the item is built; updateUI reuses item i for list index i, so
        // the reported index stays correct.
        rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSingleTouchListener != null) {
                    onSingleTouchListener.onSingleTouch(position);
                }
            }
        });
    }


    public void setImages(List<StyleImageInfo> styleImages, List<String> imageUrls, List<StyleLabelInfo> styleLabelInfos, int width, int height) {
        this.styleLabelInfos = styleLabelInfos;
        this.styleImages = styleImages;
        imageInitWidth = width;
        imageInitHeight = height;
        // The first call defers building to onMeasure; later calls reuse items through updateUI
        // and do not rebuild them.
        if (mImageUrls != null) {
            mImageUrls = imageUrls;
            updateUI();
        } else {
            mImageUrls = imageUrls;
            requestLayout();
        }
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }


    /**
     * Receives the 0-based index of the item whose label layer was tapped.
     */
    public interface OnSingleTouchListener {
        void onSingleTouch(int position);
    }

    /**
     * Receives the new 0-based page and the target scroll x in pixels.
     */
    public interface OnScrollListener {
        void onScroll(int position, int currentX);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
}
