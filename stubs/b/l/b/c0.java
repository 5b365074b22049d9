package b.l.b;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's fragment manager, over the framework's FragmentManager.
 */
public class c0 {
    final FragmentManager manager;

    public c0(FragmentManager manager) {
        this.manager = manager;
    }
}
