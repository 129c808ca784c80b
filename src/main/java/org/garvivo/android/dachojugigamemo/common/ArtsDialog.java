/*
 * Builds a dialog from a shared frame layout whose inner root is filled with content supplied by
 * the caller; outside touches cancel it unless the caller turns cancelling off.
 */
package org.garvivo.android.dachojugigamemo.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import org.garvivo.android.dachojugigamemo.R;

public class ArtsDialog extends Dialog {
    private LinearLayout rootLayout;

    public ArtsDialog(Context context) {
        super(context, R.style.Garvivo_Dialog);
        setContentView(R.layout.garvivo_dialog);

        rootLayout = findViewById(R.id.LayoutRoot);
        setCanceledOnTouchOutside(true);
    }

    public void setDialogContent(View view) {
        // Clearing first keeps exactly one content view, so calling this again swaps the content.
        rootLayout.removeAllViews();
        rootLayout.addView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
