/*
 * Shows a dialog built from the upgrade layout, which the user can leave only through its close
 * button.
 */
package app.startup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import org.garvivo.android.dachojugigamemo.R;
import org.garvivo.android.dachojugigamemo.common.ArtsDialog;

public class UpgradeDialog {
    @SuppressLint("InflateParams")
    public static void showUpgradeDialog(Activity activity) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_upgrade, null);

        final ArtsDialog dialog = new ArtsDialog(activity);
        dialog.setDialogContent(view);
        dialog.setCancelable(false); //キャンセル不可に設定

        // [閉じる]ボタン
        View closeButton = view.findViewById(R.id.ButtonClose);
        // setCancelable(false) also stops outside touches and the back key from cancelling the
        // dialog, so this listener is the only way it closes.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }
}
