// Small working replacement of the appcompat library's android.support.v7.app.AppCompatDelegate (appcompat-v7 is not
// served): keeps the night mode and applies an activity's local mode to its resources' uiMode.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;

public class AppCompatDelegate {
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;
    private static final int MODE_NIGHT_UNSPECIFIED = -100;

    private static int sDefaultNightMode = -1;

    private final Activity mActivity;
    private int mLocalNightMode = MODE_NIGHT_UNSPECIFIED;
    private int mAppliedNightMode = MODE_NIGHT_UNSPECIFIED;

    AppCompatDelegate(Activity activity) {
        mActivity = activity;
    }

    public static void setDefaultNightMode(int mode) {
        sDefaultNightMode = mode;
    }

    public void setLocalNightMode(int mode) {
        mLocalNightMode = mode;
        applyDayNight();
    }

    /** Applies the local mode, or the default one when no local mode is set. */
    void applyDayNight() {
        int mode = mLocalNightMode != MODE_NIGHT_UNSPECIFIED ? mLocalNightMode : sDefaultNightMode;
        if ((mode != MODE_NIGHT_YES && mode != MODE_NIGHT_NO) || mode == mAppliedNightMode) {
            return;
        }
        mAppliedNightMode = mode;
        Configuration config = new Configuration(mActivity.getResources().getConfiguration());
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                | (mode == MODE_NIGHT_YES ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        mActivity.getResources().updateConfiguration(config, mActivity.getResources().getDisplayMetrics());
    }
}
