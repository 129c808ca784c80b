/*
 * Shows the main screen with a widget pin button and a banner ad. It then shows the update notice
 * when StartupHelper flagged an upgrade, and asks for the notification and exact-alarm
 * permissions. A denied notification request comes back with code 100 and opens dialog kind 1,
 * while kind 2 is the exact-alarm dialog.
 */
package org.garvivo.android.dachojugigamemo;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import app.startup.PermissionHelper;
import app.startup.StartupHelper;
import app.startup.UpgradeDialog;

import org.garvivo.android.dachojugigamemo.common.ArtsPinAppWidgetUtils;
import org.garvivo.android.dachojugigamemo.common.BannerAdHelper;

/**
 * メイン画面
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // [ウィジェット追加]ボタン
        findViewById(R.id.ButtonPinWidget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArtsPinAppWidgetUtils.showPinWidgetDialog(MainActivity.this);
            }
        });

        new BannerAdHelper(this).loadBannerAd();

        // アップデート後の初回起動の場合
        if (StartupHelper.isUpgraded()) {
            UpgradeDialog.showUpgradeDialog(this);
        }

        PermissionHelper.requestNotificationPermission(this);
        // The exact-alarm dialog appears at every creation of this screen while the permission is
        // missing.
        if (!PermissionHelper.isExactAlarmAllowed(this)) {
            PermissionHelper.showPermissionDialog(this, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 通知が許可されなかった場合
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // grantResults is empty when the request was interrupted, and the length check skips
            // that case.
            PermissionHelper.showPermissionDialog(this, 1);
        }
    }
}
