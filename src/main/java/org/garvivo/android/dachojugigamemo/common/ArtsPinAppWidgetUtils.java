/*
 * Lets the user pick one of two home-screen widget types from a dialog and asks the launcher to
 * pin it. Each choice calls requestPinAppWidget with its provider class, clears the pin badge
 * preference and closes the dialog. requestPinAppWidget registers the toast receiver once per
 * process and gives the launcher a broadcast PendingIntent, carrying the package-specific pin
 * action, as its success callback.
 */
package org.garvivo.android.dachojugigamemo.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import org.garvivo.android.dachojugigamemo.R;
import org.garvivo.android.dachojugigamemo.provider.MemoWidgetProvider;
import org.garvivo.android.dachojugigamemo.provider.MemoWidgetProvider2;

public class ArtsPinAppWidgetUtils {
    /**
     * 登録済みのピン留めコールバックレシーバー
     */
    private static PinWidgetReceiver pinWidgetReceiver;

    /**
     * ウィジェット追加
     * */
    private static void requestPinAppWidget(Context applicationContext, Class<? extends AppWidgetProvider> widgetClass) {
        AppWidgetManager appWidgetManager = applicationContext.getSystemService(AppWidgetManager.class);
        // When the manager is missing or the launcher cannot pin widgets, nothing is requested and
        // nothing tells the user; the dialog still closes and the badge is still cleared.
        if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
            ComponentName myProvider = new ComponentName(applicationContext, widgetClass);
            // Prefixing the package name keeps the action distinct from other apps' actions; the
            // same string is used for the filter and for the callback intent.
            String ACTION_PIN_APP_WIDGET = applicationContext.getPackageName() + ".ACTION_PIN_APP_WIDGET";

            // 追加後のレスポンス受け取りのレシーバー登録
            // The receiver is registered on the application context once, on the first pin, so
            // repeated pins do not add more receivers.
            if (pinWidgetReceiver == null) {
                // The static field keeps this registration for the life of the process.
                pinWidgetReceiver = new PinWidgetReceiver();
                // From API 33 a dynamic registration takes an export flag, and
                // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    applicationContext.registerReceiver(pinWidgetReceiver, new IntentFilter(ACTION_PIN_APP_WIDGET), Context.RECEIVER_NOT_EXPORTED);
                } else{
                    applicationContext.registerReceiver(pinWidgetReceiver, new IntentFilter(ACTION_PIN_APP_WIDGET));
                }
            }

            // レシーバ起動Intent
            Intent intent = new Intent(applicationContext, PinWidgetReceiver.class);
            // Both widget types use request code 0 and the same action, so both requests share one
            // PendingIntent; FLAG_IMMUTABLE stops the launcher from changing its intent.
            intent.setAction(ACTION_PIN_APP_WIDGET);

            // ウィジェット追加要求
            appWidgetManager.requestPinAppWidget(myProvider, null, PendingIntent.getBroadcast(applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        }
    }

    /**
     * ウィジェット選択ダイアログ
     */
    public static void showPinWidgetDialog(Activity activity) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_pin_app_widget, null);

        final ArtsDialog dialog = new ArtsDialog(activity);
        dialog.setDialogContent(view);

        // ウィドゲット1
        View layoutWidget1 = view.findViewById(R.id.LayoutWidget1);
        layoutWidget1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ウィジェット追加
                ArtsPinAppWidgetUtils.requestPinAppWidget(activity.getApplicationContext(), MemoWidgetProvider.class);
                // バッジOFF
                AppPreferences pref = AppPreferences.getInstance();
                // The badge is cleared as soon as a widget is chosen, before the launcher reports
                // whether pinning succeeded.
                pref.setPinAppWidgetBadge(false);

                dialog.cancel();
            }
        });

        // ウィドゲット2
        View layoutWidget2 = view.findViewById(R.id.LayoutWidget2);
        layoutWidget2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ウィジェット追加
                ArtsPinAppWidgetUtils.requestPinAppWidget(activity.getApplicationContext(), MemoWidgetProvider2.class);
                // バッジOFF
                AppPreferences pref = AppPreferences.getInstance();
                pref.setPinAppWidgetBadge(false);

                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * ピン留めコールバックレシーバー
     */
    public static class PinWidgetReceiver extends BroadcastReceiver {

        /**
         * BroadcastReceiver Override Method
         * @param context The Context in which the receiver is running.
         * @param intent The Intent being received.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shown every time a matching broadcast arrives.
            Toast.makeText(context, R.string.pin_app_widget_success, Toast.LENGTH_LONG).show();
        }
    }


}
