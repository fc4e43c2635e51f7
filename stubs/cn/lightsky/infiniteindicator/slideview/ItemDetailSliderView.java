// Small working replacement of the InfiniteIndicator banner library (not served): an image page that knows its index.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;

public class ItemDetailSliderView extends DefaultSliderView {

    private int position;

    public ItemDetailSliderView(Context context) {
        super(context);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View getView() {
        View view = super.getView();
        view.setTag(position);
        return view;
    }
}
