/*
 * Touch detector contract that reports scale and drag state and forwards gestures to a listener.
 */
package com.lorridor.ui.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    public boolean onTouchEvent(MotionEvent ev);
    public boolean isScaling();
    public boolean isDragging();

    public void setOnGestureListener(OnGestureListener listener);
}
