package org.garvivo.android.dachojugigamemo.provider;

/**
 * MemoWidgetProvider の別サイズ。サイズは res/xml/memo_widget_info2.xml が決める。
 */
public class MemoWidgetProvider2 extends MemoWidgetProvider {
}
