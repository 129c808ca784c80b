/*
 * Draws each home-screen memo widget with memo 0's text, read from preferences at update time;
 * MemoWidgetProvider2 inherits this for its other size.
 */
package org.garvivo.android.dachojugigamemo.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import org.garvivo.android.dachojugigamemo.R;
import org.garvivo.android.dachojugigamemo.common.AppPreferences;

/**
 * メモ0のテキストを表示するウィジェット
 */
public class MemoWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_memo);
        // One RemoteViews is built and applied to all the ids passed in, so every instance shows
        // the same text.
        views.setTextViewText(R.id.TextMemo, AppPreferences.getInstance().getMemoContents(0));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
