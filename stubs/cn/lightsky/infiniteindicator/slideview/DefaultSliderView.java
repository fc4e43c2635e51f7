// Small working replacement of the InfiniteIndicator banner library (not served): a banner page showing one image.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class DefaultSliderView extends BaseSliderView {

    private SimpleDraweeView view;

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (view == null) {
            view = new SimpleDraweeView(context);
            view.getHierarchy().setActualImageScaleType(scaleType == ScaleType.None
                    ? ScalingUtils.ScaleType.CENTER : ScalingUtils.ScaleType.CENTER_CROP);
            view.setImageURI(url != null ? Uri.parse(url) : null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSliderClickListener != null) {
                        onSliderClickListener.onSliderClick(DefaultSliderView.this);
                    }
                }
            });
        }
        return view;
    }
}
