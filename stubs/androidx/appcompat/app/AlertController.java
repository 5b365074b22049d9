package androidx.appcompat.app;

import android.content.DialogInterface;

/**
 * Stand-in for the support library's alert controller: only its dialog params.
 */
public class AlertController {
    /** Dialog params: {@code f} the message, {@code k} the positive button text, {@code l} its click listener. */
    public static class b_2 {
        public CharSequence f;
        public CharSequence k;
        public DialogInterface.OnClickListener l;
    }
}
