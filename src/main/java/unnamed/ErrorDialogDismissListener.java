/*
 * Positive-button handler for PhotoHandler's share-failure dialog; a click closes the dialog and
 * does nothing else.
 */
package unnamed;

import android.content.DialogInterface;

class ErrorDialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final PhotoHandler handler;

    ErrorDialogDismissListener(PhotoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
