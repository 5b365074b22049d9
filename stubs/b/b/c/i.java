package b.b.c;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

/**
 * Stand-in for the support library's alert dialog, built on the framework AlertDialog.
 */
public class i extends AlertDialog {
    protected i(Context context) {
        super(context);
    }

    /** Stand-in for the dialog's builder: the caller fills the params {@code a}, then {@code a()} creates the dialog. */
    public static class a_2 {
        public final AlertController.b_2 a = new AlertController.b_2();
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        public i a() {
            i dialog = new i(context);
            dialog.setMessage(a.f);
            dialog.setButton(BUTTON_POSITIVE, a.k, a.l);
            return dialog;
        }
    }
}
