/*
 * Settings screen that shows and clears the image cache, toggles night mode, push and data saving,
 * and opens the settings, login, suggestion and Q&A screens. init wires the views and gives each
 * switch its stored preference before attaching its listener, and onResume then starts a
 * background scan of the cache size. Each switch writes its new state back to
 * SharedPreferencesUtils, so the next visit starts from it. Turning night mode on or off captures
 * the screen, shows RestartCoverActivity over it and rebuilds this page. The two AsyncTasks work
 * on the cache directory off the main thread and report into tvCacheSize.
 */
package com.lorridor.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.constants.CommonConstants;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.ui.widget.TipDialog;
import com.lorridor.utils.FileUtil;
import com.lorridor.utils.SharedPreferencesUtils;
import com.lorridor.utils.ToolUtils;
import com.lorridor.utils.UIHelper;

import java.io.File;

public class SettingPageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Content container found in init; it is used only to post the delayed rebuild in
     * setDrawableCache.
     */
    private ViewGroup mViewGroup;
    /**
     * Shared target of both cache tasks, which write the size or "0M" into it; tapping it also
     * clears the cache.
     */
    private TextView tvCacheSize;

    /**
     * True while a CheckImageCacheTask is running, so a resume during a scan does not start an
     * overlapping one; onPostExecute sets it back to false.
     */
    private boolean isChecking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isChecking) {
            isChecking = true;
            new CheckImageCacheTask().execute(tvCacheSize);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting_index;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mViewGroup = (ViewGroup) findViewById(R.id.ll_content);

        findViewById(R.id.toolbar_title_icon).setVisibility(View.GONE);

        TextView lrSuggestion = (TextView) findViewById(R.id.lr_suggestion);

        TextView tvSetting = (TextView) findViewById(R.id.tv_setting);
        TextView tvClearCache = (TextView) findViewById(R.id.tv_clear_cache);

        tvCacheSize = (TextView) findViewById(R.id.tv_cache_size);

        findViewById(R.id.ll_qa).setOnClickListener(this);

        tvCacheSize.setOnClickListener(this);
        tvClearCache.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        lrSuggestion.setOnClickListener(this);

        final  ImageView ivDayNight = (ImageView) findViewById(R.id.iv_day_night);
        ivDayNight.setVisibility(View.GONE);
        final SwitchCompat cbDayNight = (SwitchCompat) findViewById(R.id.cb_day_night);
        // The stored night mode value (default false) is applied before the listener is attached,
        // so restoring the switch here does not trigger a theme change.
        if (SharedPreferencesUtils.getBoolean(CommonConstants.NIGHT_MODE, false)) {
            cbDayNight.setChecked(true);
        } else {
            cbDayNight.setChecked(false);
        }
        cbDayNight.setVisibility(View.VISIBLE);
        cbDayNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches show the ImageView in the new state and hide the switch, so the
                // screenshot taken next shows the toggle already moved.
                if (isChecked) {
                    ivDayNight.setVisibility(View.VISIBLE);
                    ivDayNight.setSelected(true);
                    ivDayNight.setBackgroundResource(R.drawable.btn_switch_on_track);
                    ivDayNight.setScaleType(ImageView.ScaleType.FIT_END);
                    SharedPreferencesUtils.putBoolean(CommonConstants.NIGHT_MODE, true);
                } else {
                    ivDayNight.setVisibility(View.VISIBLE);
                    ivDayNight.setSelected(false);
                    ivDayNight.setBackgroundResource(R.drawable.btn_switch_off_track);
                    ivDayNight.setScaleType(ImageView.ScaleType.FIT_START);
                    SharedPreferencesUtils.putBoolean(CommonConstants.NIGHT_MODE, false);
                }
                cbDayNight.setVisibility(View.INVISIBLE);
                // Posting moves the capture to a later turn of the main loop, after this callback
                // returns and the view changes above are queued.
                ivDayNight.post(new Runnable() {
                    @Override
                    public void run() {
                        setDrawableCache();
                    }
                });
            }
        });
        cbDayNight.setTextOn("");
        cbDayNight.setTextOff("");

        final SwitchCompat cbPushSetting = (SwitchCompat) findViewById(R.id.cb_push_setting);
        // Push defaults to on when nothing is stored; as with night mode, the state is set before
        // the listener exists so no dialog appears on open.
        if (SharedPreferencesUtils.getBoolean(CommonConstants.PUSH_TURN_ON , true)) {
            cbPushSetting.setChecked(true);
        } else {
            cbPushSetting.setChecked(false);
        }

        cbPushSetting.setTextOn("");
        cbPushSetting.setTextOff("");

        final SwitchCompat cbSaveDataSetting = (SwitchCompat) findViewById(R.id.cb_save_data_setting);
        if (SharedPreferencesUtils.getBoolean(CommonConstants.MINE_SETTING_SAVE_DATA , false)) {
            cbSaveDataSetting.setChecked(true);
        } else {
            cbSaveDataSetting.setChecked(false);
        }

        cbSaveDataSetting.setTextOn("");
        cbSaveDataSetting.setTextOff("");

        // Data saving takes effect at once on the shared HttpConnection and is then persisted, so
        // it also applies on the next start.
        cbSaveDataSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    HttpConnection.getInstance().setSaveData(true);
                    showToast(getString(R.string.mine_save_data_turn_on));
                    SharedPreferencesUtils.putBoolean(CommonConstants.MINE_SETTING_SAVE_DATA, true);
                } else {
                    showToast(getString(R.string.mine_save_data_turn_off));
                    HttpConnection.getInstance().setSaveData(false);
                    SharedPreferencesUtils.putBoolean(CommonConstants.MINE_SETTING_SAVE_DATA, false);
                }
            }
        });

        cbPushSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning push on is immediate, while turning it off waits for the dialog below to
                // be confirmed.
                if (isChecked) {
                    PushManager.getInstance().turnOnPush(getApplicationContext());
                    SharedPreferencesUtils.putBoolean(CommonConstants.PUSH_TURN_ON ,true);
                } else {
                    // The dialog is three quarters of the screen width, and its height is three
                    // quarters of that, with integer division at each step: a 1080 px width gives
                    // 1080 / 4 * 3 = 810 wide and 810 / 4 * 3 = 606 high. Cancelling or pressing
                    // the left button checks the switch again, which re-enters this listener with
                    // isChecked true and so turns push back on and stores true.
                    new TipDialog.Builder(SettingPageActivity.this
                            , R.style.reportdialog,
                            getWindowManager().getDefaultDisplay().getWidth() / 4 * 3,
                            getWindowManager().getDefaultDisplay().getWidth() / 4 * 3 / 4 * 3)
                            .cancelable(true)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    cbPushSetting.setChecked(true);
                                }
                            })
                            .tip(getApplicationContext().getString(R.string.push_close_tip))
                            .tipColor(getApplicationContext().getResources().getColor(R.color.text_color_1))
                            .leftText(getApplicationContext().getString(R.string.cancel))
                            .leftTextColor(getApplicationContext().getResources().getColor(R.color.text_color_3))
                            .onClickLeftCallback(new TipDialog.OnClickLeftCallback() {
                                @Override
                                public void callback(TipDialog dialog) {
                                    cbPushSetting.setChecked(true);
                                    dialog.dismiss();
                                }
                            })
                            .rightText(getApplicationContext().getString(R.string.confirm))
                            .rightTextColor(getApplicationContext().getResources().getColor(R.color.colorPrimary))
                            .onClickRightCallback(new TipDialog.OnClickRightCallback() {
                                @Override
                                public void callback(TipDialog dialog) {
                                    // Only the confirm button turns push off and stores false.
                                    PushManager.getInstance().turnOffPush(getApplicationContext());
                                    SharedPreferencesUtils.putBoolean(CommonConstants.PUSH_TURN_ON ,false);
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting:
                StatisticsUtils.clickSetting(this.getApplicationContext(), XsjApp.getInstance().getUserIdIfLogin());
                // The settings entry needs a logged-in user; otherwise the login screen is opened
                // instead.
                if (XsjApp.getInstance().isLogin()) {
                    UIHelper.jumpSetting(this);
                } else {
                    UIHelper.jumpToLoginIndex(this);
                }
                break;
            case R.id.lr_suggestion:
                UIHelper.jumpToSuggestion(this);
                break;
            case R.id.ll_qa:
                UIHelper.jumpToQA(getApplicationContext());
                break;
            case R.id.tv_clear_cache:
            // The label and the size text both clear the cache, and both record the same
            // statistics click first.
            case R.id.tv_cache_size:
                StatisticsUtils.clickClearCache(this, XsjApp.getInstance().getUserIdIfLogin());
                clearCache();
                break;
            default:
                break;
        }
    }

    /**
     * 清理图片缓存
     */
    private void clearCache() {
        // tvCacheSize is handed to the task so it can show "0M" after a successful delete.
        new ClearImageCacheTask().execute(tvCacheSize);
    }

    /**
     * 截屏作为过渡遮罩，然后重建页面并广播主题切换
     */
    private void setDrawableCache() {
        // The Javadoc covers the steps; the details here are how the screenshot reaches the cover
        // and when the rebuild runs.
        Intent intent = new Intent(this, RestartCoverActivity.class);
        intent.setPackage(getPackageName());
        Bitmap bitmap = null;

        try {
            // If the capture throws, bitmap stays null and that null is still stored on the app
            // for the cover activity.
            bitmap = ToolUtils.takeScreenShot(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        XsjApp.getInstance().setBitmap(bitmap);
        this.startActivity(intent);
        // A zero-length transition makes the cover appear at once, without an animation between
        // the two screens.
        overridePendingTransition(0, 0);

        // The 120 ms delay lets the cover start before this page is rebuilt. The theme-change
        // broadcast goes out after recreate, so other receivers change theme as well.
        mViewGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                recreate();
                getApplicationContext().sendBroadcast(new Intent(CommonConstants.ACTION_CHANGE_THEME));
            }
        }, 120);
    }

    /**
     * 计算图片缓存文件的大小
     */
    class CheckImageCacheTask extends AsyncTask<TextView, Void, String> {


        /**
         * Taken from params[0] on the worker thread and read later in onPostExecute on the main
         * thread.
         */
        private TextView textView;
        @Override
        protected String doInBackground(TextView... params) {
             textView = params[0];
            // FileUtil returns the size of the image cache directory as a display string.
            return  FileUtil.getAutoFilesSize(FileUtil.getImageCacheFile(
                    getApplicationContext()));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // An empty or null size string is shown as "0M"; otherwise it fills the cache_used
                // format.
                if (!TextUtils.isEmpty(s)) {
                    textView.setText(String.format(SettingPageActivity.this
                            .getString(R.string.cache_used),s));
                } else {
                    textView.setText("0M");
                }
                isChecking = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * 删除图片缓存文件
     */
    class ClearImageCacheTask extends AsyncTask<TextView, Void,Boolean> {


        private TextView textView;
        private ProgressDialog progressDialog;
        /**
         * Time the progress dialog appeared, used to keep it on screen for at least 500 ms.
         */
        private long showTime;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SettingPageActivity.this);
            progressDialog.setMessage("清理中...");
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            showTime = System.currentTimeMillis();
        }

        @Override
        protected Boolean doInBackground(TextView... params) {
            textView = params[0];

            // The result is whether FileUtil removed the cache directory.
            return FileUtil.deleteDirectory(
                    FileUtil.getImageCacheFile(getApplicationContext()));
        }

        @Override
        protected void onPostExecute(Boolean deleted) {
            super.onPostExecute(deleted);
            try {
                // On a failed delete no toast is shown and the size text keeps its old value.
                if (deleted) {
                    showToast(SettingPageActivity.this
                            .getString(R.string.clear_cache_success));
                    textView.setText("0M");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (progressDialog != null) {
                    // The dialog stays up for at least 500 ms in total: if the delete finished
                    // after 200 ms, dismissal is posted 300 ms later; after 700 ms it is dismissed
                    // at once.
                    if (System.currentTimeMillis() - showTime < 500) {
                        textView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        },500 - (System.currentTimeMillis() - showTime));
                    } else {
                        progressDialog.dismiss();
                    }

                }

            }
        }
    }
}
