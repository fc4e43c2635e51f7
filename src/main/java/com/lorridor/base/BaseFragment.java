package com.lorridor.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.NameValuePair;

/**
 * Base for the app's fragments: keeps the context and hands progress, toasts and URI params to
 * the hosting BaseActivity. Calls made while detached are dropped.
 */
public class BaseFragment extends Fragment {
    /**
     * Set in onAttach. Null before the first attach.
     */
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private BaseActivity getBaseActivity() {
        Activity activity = getActivity();
        // Null when detached or hosted by another Activity type, so the calls below then do
        // nothing.
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public void showProgress() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showProgress();
        }
    }

    public void hideProgress() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.hideProgress();
        }
    }

    public void showToast(String msg) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showToast(msg);
        }
    }

    /**
     * The host activity's URI params merged with the given pairs, as BaseActivity.getUriParams.
     */
    public NameValuePair[] getUriParams(BasicNameValuePair... pairs) {
        BaseActivity activity = getBaseActivity();
        // When detached, only the given pairs come back.
        return activity != null ? activity.getUriParams(pairs) : pairs;
    }
}
