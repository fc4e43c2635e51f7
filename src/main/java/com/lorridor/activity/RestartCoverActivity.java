package com.lorridor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.lorridor.XsjApp;

/**
 * Covers the screen with the screenshot taken before a theme switch while the page underneath is
 * recreated, then fades out.
 */
public class RestartCoverActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.FIT_XY);
        // With no screenshot the cover is blank, but it still fades and finishes.
        if (XsjApp.getInstance().getBitmap() != null) {
            cover.setImageBitmap(XsjApp.getInstance().getBitmap());
        }
        setContentView(cover);
        // Held for 300 ms and then faded over 300 ms, so it is gone about 600 ms after creation.
        cover.animate().alpha(0).setStartDelay(300).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                XsjApp.getInstance().setBitmap(null);
                finish();
                // A zero transition keeps the finish from animating over the revealed page.
                overridePendingTransition(0, 0);
            }
        });
    }
}
