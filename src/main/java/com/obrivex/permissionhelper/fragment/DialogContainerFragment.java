/*
 * A DialogFragment that shows whatever Dialog was passed to setDialog, or returns null from
 * onCreateDialog if none was set before the framework calls it.
 */
package com.obrivex.permissionhelper.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class DialogContainerFragment extends DialogFragment {

    private Dialog dialog = null;

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return dialog;
    }
}
