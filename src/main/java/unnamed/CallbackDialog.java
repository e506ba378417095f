/*
 * Wraps a dialog so that a caller-supplied listener is told of each show and dismiss after the
 * base dialog acts, and creates the dialog with no title over a transparent window background.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;

public class CallbackDialog extends Dialog {

    public interface ShowDismissListener {
        void onShow();

        void onDismiss();
    }

    /**
     * Must be non-null, because show and dismiss call it without a check and a null would throw a
     * NullPointerException.
     */
    ShowDismissListener listener;
    Context context;

    public CallbackDialog(@NonNull Context context, ShowDismissListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so the listener sees a dialog that is already visible.
        listener.onShow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        listener.onDismiss();
    }

}
