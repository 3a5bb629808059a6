/*
 * Dialog button listener that only dismisses the dialog; the view model it is given is unused.
 */
package app.main.handlers;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(MainViewModel mainViewModel) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
