// Small working replacement of the support library's android.support.v4.app.FragmentTransaction (support-v4 is not
// served): records add/replace/attach/detach/show/hide and runs them in order on its FragmentManager.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private static final int OP_ADD = 1;
    private static final int OP_REPLACE = 2;
    private static final int OP_DETACH = 3;
    private static final int OP_ATTACH = 4;
    private static final int OP_SHOW = 5;
    private static final int OP_HIDE = 6;

    private final FragmentManager mManager;
    private final ArrayList<Object[]> mOps = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    private FragmentTransaction op(int cmd, int containerId, Fragment fragment, String tag) {
        mOps.add(new Object[]{cmd, containerId, fragment, tag});
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(OP_ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return op(OP_REPLACE, containerViewId, fragment, null);
    }

    public FragmentTransaction detach(Fragment fragment) {
        return op(OP_DETACH, 0, fragment, null);
    }

    public FragmentTransaction attach(Fragment fragment) {
        return op(OP_ATTACH, 0, fragment, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(OP_SHOW, 0, fragment, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(OP_HIDE, 0, fragment, null);
    }

    /** Runs on the main thread soon after, or when the host activity next changes state. */
    public int commit() {
        // No check is made on saved state, whereas the support library's commit throws once the
        // host has saved its state.
        mManager.enqueue(this);
        // Always returns 0, whereas the support library returns the back stack entry index, which
        // is negative when the transaction was not added to the back stack.
        return 0;
    }

    public void commitNowAllowingStateLoss() {
        mManager.enqueue(this);
        mManager.executePendingTransactions();
    }

    void run() {
        for (Object[] op : mOps) {
            int containerId = (Integer) op[1];
            Fragment f = (Fragment) op[2];
            switch ((Integer) op[0]) {
                case OP_REPLACE:
                    for (Fragment old : new ArrayList<>(mManager.mActive)) {
                        if (old.mContainerId == containerId && old != f) {
                            mManager.removeFragment(old);
                        }
                    }
                    mManager.addFragment(f, containerId, null);
                    break;
                case OP_ADD:
                    mManager.addFragment(f, containerId, (String) op[3]);
                    break;
                case OP_DETACH:
                    mManager.setDetached(f, true);
                    break;
                case OP_ATTACH:
                    mManager.setDetached(f, false);
                    break;
                default:
                    mManager.setHidden(f, (Integer) op[0] == OP_HIDE);
                    break;
            }
        }
    }
}
