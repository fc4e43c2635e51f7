/*
 * Shows a dialog with a tip line and left and right text buttons from one layout. The constructor
 * sets the content view and finds the TextViews, so every setter works before show. Builder
 * creates the dialog in its own constructor. Each chained call records its value on the builder
 * and applies it to the dialog at once; build and show then hand out or display that same
 * instance.
 */
package com.lorridor.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorridor.R;

public class TipDialog extends Dialog {
    private TextView tip,tvRight,tvLeft;
    /**
     * Re-attached by each recording Builder call so getBuilder reports the values last applied;
     * null when no such call has run.
     */
    private Builder builder;

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public TipDialog(Context context) {
        super(context);
        initView();

    }

    public TipDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs from the constructors rather than onCreate, so the tip and button fields are set before
     * any setter can be called.
     */
    private void initView() {
        setContentView(R.layout.tip_dialog);
        tip = (TextView) findViewById(R.id.tv_dialog_tip);
        tvRight= (TextView) findViewById(R.id.tv_right);
        tvLeft=(TextView) findViewById(R.id.tv_left);
    }

    public void setTip(String tip) {
        this.tip.setText(tip);
    }

    public void setTipColor(int tipColor) {
        this.tip.setTextColor(tipColor);
    }

    public void setLeftText(String leftText) {
        this.tvLeft.setText(leftText);
    }

    public void setLeftTextColor(int leftTextColor) {
        this.tvLeft.setTextColor(leftTextColor);
    }

    public void setLeftOnClickListener(View.OnClickListener onClickListener) {
        this.tvLeft.setOnClickListener(onClickListener);
    }

    public void setRightText(String rightText) {
        this.tvRight.setText(rightText);
    }

    public void setRightTextColor(int rightTextColor) {
        this.tvRight.setTextColor(rightTextColor);
    }

    public void setRightOnClickListener(View.OnClickListener onClickListener) {
        this.tvRight.setOnClickListener(onClickListener);
    }

    /**
     * The callback receives the dialog itself; a click does not dismiss the dialog unless the
     * callback does so.
     */
    public interface OnClickLeftCallback {
        public void callback(TipDialog dialog);
    }

    public interface OnClickRightCallback {
        public void callback(TipDialog dialog);
    }

    public static class Builder {
        protected Context context;
        protected TipDialog dialog;
        protected int theme;
        protected boolean cancelable;
        protected String leftText;
        protected String rightText;
        protected int leftTextColor;
        protected int rightTextColor;
        protected String tip;
        protected int tipColor;

        /**
         * Only the width is written, straight into the attributes object that
         * getWindow().getAttributes() returns.
         */
        public Builder(Context context, int theme,int width,int height) {
            this.context = context;
            this.theme = theme;
            this.dialog = new TipDialog(context, theme);
            dialog.getWindow().getAttributes().width=width;
        }

        /**
         * The builder's flag starts false while a Dialog is cancelable by default, so isCancelable
         * reports false until this runs.
         */
        public final Builder cancelable(boolean cancelable) {

            this.cancelable = cancelable;
            dialog.setCancelable(cancelable);
            dialog.setBuilder(this);
            return this;
        }

        public final Builder tip(String tip) {
            this.tip=tip;
            dialog.setTip(tip);
            dialog.setBuilder(this);
            return this;
        }
        public final Builder tipColor(int tipColor){
            this.tipColor=tipColor;
            dialog.setTipColor(tipColor);
            dialog.setBuilder(this);
            return this;
        }
        public final Builder leftText(String leftText){
            this.leftText = leftText;
            dialog.setLeftText(leftText);
            dialog.setBuilder(this);
            return this;
        }
        public final Builder rightText(String rightText){
            this.rightText=rightText;
            dialog.setRightText(rightText);
            dialog.setBuilder(this);
            return this;
        }

        public final Builder leftTextColor(int leftTextColor){
            this.leftTextColor = leftTextColor;
            dialog.setLeftTextColor(leftTextColor);
            dialog.setBuilder(this);
            return this;

        }
        public final Builder rightTextColor(int rightTextColor){
            this.rightTextColor=rightTextColor;
            dialog.setRightTextColor(rightTextColor);
            dialog.setBuilder(this);
            return this;
        }

        /**
         * Clicking the left view passes the builder's dialog to the callback; calling this again
         * replaces the earlier listener.
         */
        public final Builder onClickLeftCallback(final OnClickLeftCallback onClickLeftCallback) {
            dialog.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickLeftCallback.callback(dialog);
                }
            });
            return this;
        }

        public final Builder onClickRightCallback(final OnClickRightCallback onClickRightCallback) {
            dialog.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickRightCallback.callback(dialog);
                }
            });
            return this;
        }
        /**
         * This call and the two click callbacks record nothing on the builder and do not re-attach
         * it to the dialog.
         */
        public final Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener){
            dialog.setOnCancelListener(cancelListener);
            return this;
        }

        /**
         * Getters return what the chained calls last stored, or false, null or 0 for values never
         * set.
         */
        public boolean isCancelable() {
            return cancelable;
        }

        public String getLeftText() {
            return leftText;
        }

        public int getLeftTextColor() {
            return leftTextColor;
        }

        public String getRightText() {
            return rightText;
        }

        public int getRightTextColor() {
            return rightTextColor;
        }

        public String getTip() {
            return tip;
        }

        public int getTipColor() {
            return tipColor;
        }

        public final TipDialog build() {
            if (dialog == null) {
                throw new NullPointerException("The dialog has not been build !");
            } else {
                return dialog;
            }
        }

        /**
         * Any exception from Dialog.show is printed and swallowed, so the caller gets no sign that
         * the dialog failed to appear.
         */
        public final void show() {
            if (dialog != null) {
                try {
                    this.dialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

    }
}
