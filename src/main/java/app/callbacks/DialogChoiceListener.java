/*
 * Forwards the index of a tapped dialog item to an IntCallback, then dismisses the dialog, so the
 * handler always runs before the dialog closes.
 */
package app.callbacks;

import android.content.DialogInterface;

import io.github.qualedor.jywjl.kit.BaseActivity;

/**
 * simple dialog choice listener
 */
public class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final IntCallback listener;

    public DialogChoiceListener(BaseActivity activity, IntCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onIndexSelected(which);
        dialog.dismiss();
    }
}
