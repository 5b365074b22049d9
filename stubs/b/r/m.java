package b.r;

import android.content.Context;

import c.c.b.a.a.u.b_2;
import c.c.b.a.a.u.c_2;

/**
 * Stand-in for the ads SDK's start-up: nothing to start, so it tells the callback at once.
 */
public class m {
    public static void w(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
