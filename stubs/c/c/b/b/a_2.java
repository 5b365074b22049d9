package c.c.b.b;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;

import java.util.List;

/**
 * Stand-in for the material library's animation and font-scale helpers.
 */
public class a_2 {
    /** Plays the animators together. */
    public static void p(AnimatorSet set, List<Animator> list) {
        set.playTogether(list);
    }

    /** Whether the font scale is at least 1.3. */
    public static boolean j(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }
}
