// Small working replacement of the support library's android.support.v4.app.FragmentManager (support-v4 is not served):
// keeps the fragments of one activity (or of one parent fragment), runs their transactions and moves
// them through their lifecycle as the host's state changes.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    final FragmentActivity mHost;
    final Fragment mParent;
    final ArrayList<Fragment> mActive = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };
    int mState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = mActive.size() - 1; i >= 0; i--) {
            Fragment f = mActive.get(i);
            if (tag != null && tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    public boolean executePendingTransactions() {
        boolean didSomething = false;
        while (!mPending.isEmpty()) {
            mPending.remove(0).run();
            didSomething = true;
        }
        return didSomething;
    }

    void enqueue(FragmentTransaction transaction) {
        mPending.add(transaction);
        mHandler.removeCallbacks(mExecCommit);
        mHandler.post(mExecCommit);
    }

    void addFragment(Fragment f, int containerId, String tag) {
        f.mContainerId = containerId;
        if (tag != null) {
            f.mTag = tag;
        }
        if (!mActive.contains(f)) {
            mActive.add(f);
        }
        f.mAdded = true;
        f.mDetached = false;
        moveToState(f, mState);
    }

    void removeFragment(Fragment f) {
        mActive.remove(f);
        f.mAdded = false;
        moveToState(f, Fragment.INITIALIZING);
    }

    void setDetached(Fragment f, boolean detached) {
        f.mDetached = detached;
        moveToState(f, mState);
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden != hidden) {
            f.mHidden = hidden;
            if (f.mView != null) {
                f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
            f.onHiddenChanged(hidden);
        }
    }

    void dispatchState(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mActive)) {
            moveToState(f, state);
        }
    }

    private void dispatchChild(Fragment f, int state) {
        if (f.mChildFragmentManager != null) {
            f.mChildFragmentManager.dispatchState(state);
        }
    }

    private void moveToState(Fragment f, int newState) {
        if (!f.mAdded) {
            newState = Fragment.INITIALIZING;
        } else if (f.mDetached) {
            newState = Math.min(newState, Fragment.CREATED);
        }
        if (f.mState < Fragment.CREATED && newState >= Fragment.CREATED) {
            f.mHost = mHost;
            f.mParentFragment = mParent;
            f.onAttach(mHost);
            // Every lifecycle callback here gets a null Bundle, so no fragment or view state is
            // restored, whereas the support library passes in the saved state.
            f.onCreate(null);
            f.mState = Fragment.CREATED;
            dispatchChild(f, Fragment.CREATED);
        }
        if (f.mState < Fragment.ACTIVITY_CREATED && newState >= Fragment.ACTIVITY_CREATED) {
            // If no view matches the container id, the container is null and the view is never
            // added, whereas the support library throws IllegalArgumentException.
            ViewGroup container = f.mContainerId != 0 ? findContainer(f.mContainerId) : null;
            f.mContainer = container;
            f.mView = f.onCreateView(mHost.getLayoutInflater(), container, null);
            if (f.mView != null) {
                if (container != null) {
                    container.addView(f.mView);
                }
                if (f.mHidden) {
                    f.mView.setVisibility(View.GONE);
                }
                f.onViewCreated(f.mView, null);
            }
            f.onActivityCreated(null);
            f.onViewStateRestored(null);
            f.mState = Fragment.ACTIVITY_CREATED;
            dispatchChild(f, Fragment.ACTIVITY_CREATED);
        }
        if (f.mState < Fragment.STARTED && newState >= Fragment.STARTED) {
            f.onStart();
            f.mState = Fragment.STARTED;
            dispatchChild(f, Fragment.STARTED);
        }
        if (f.mState < Fragment.RESUMED && newState >= Fragment.RESUMED) {
            f.onResume();
            f.mState = Fragment.RESUMED;
            dispatchChild(f, Fragment.RESUMED);
        }
        if (f.mState > Fragment.STARTED && newState <= Fragment.STARTED) {
            dispatchChild(f, Fragment.STARTED);
            f.onPause();
            f.mState = Fragment.STARTED;
        }
        if (f.mState > Fragment.ACTIVITY_CREATED && newState <= Fragment.ACTIVITY_CREATED) {
            dispatchChild(f, Fragment.ACTIVITY_CREATED);
            f.onStop();
            f.mState = Fragment.ACTIVITY_CREATED;
        }
        if (f.mState > Fragment.CREATED && newState <= Fragment.CREATED) {
            dispatchChild(f, Fragment.CREATED);
            f.onDestroyView();
            if (f.mView != null && f.mView.getParent() == f.mContainer && f.mContainer != null) {
                f.mContainer.removeView(f.mView);
            }
            f.mView = null;
            f.mContainer = null;
            f.mState = Fragment.CREATED;
        }
        if (f.mState > Fragment.INITIALIZING && newState <= Fragment.INITIALIZING) {
            dispatchChild(f, Fragment.INITIALIZING);
            f.onDestroy();
            f.onDetach();
            f.mHost = null;
            f.mParentFragment = null;
            f.mChildFragmentManager = null;
            f.mState = Fragment.INITIALIZING;
        }
    }

    private ViewGroup findContainer(int id) {
        if (mParent != null) {
            return mParent.mView != null ? (ViewGroup) mParent.mView.findViewById(id) : null;
        }
        return (ViewGroup) mHost.findViewById(id);
    }
}
