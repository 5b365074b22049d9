package b.b.c;

import android.app.Activity;

import b.l.b.c0;

/**
 * Stand-in for the support library's base activity, built on the framework Activity.
 */
public class l extends Activity {
    /** The fragment manager, over the framework's own. */
    public c0 m() {
        return new c0(getFragmentManager());
    }
}
