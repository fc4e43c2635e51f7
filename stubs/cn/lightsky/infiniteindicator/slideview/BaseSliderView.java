// Small working replacement of the InfiniteIndicator banner library (not served): one page of the banner.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;

public abstract class BaseSliderView {

    public enum ScaleType {
        CenterCrop, None
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context context;
    protected String url;
    protected ScaleType scaleType = ScaleType.CenterCrop;
    protected OnSliderClickListener onSliderClickListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        onSliderClickListener = listener;
        return this;
    }

    /**
     * The view shown for this page.
     */
    public abstract View getView();
}
