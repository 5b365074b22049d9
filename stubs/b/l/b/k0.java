package b.l.b;

import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * Stand-in for the support library's fragment transaction, over the framework's FragmentTransaction.
 */
public class k0 {
    private final FragmentTransaction transaction;

    k0(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replaces what the container holds with the fragment. */
    public k0 f(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** Commits. */
    public int d() {
        return transaction.commit();
    }
}
