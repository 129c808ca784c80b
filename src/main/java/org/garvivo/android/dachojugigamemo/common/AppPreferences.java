/*
 * Stores app settings and per-memo fields as typed SharedPreferences values behind one eagerly
 * created shared instance. Named getters and setters pass a fixed key and default to the generic
 * typed helpers, which either read directly or edit, put and finish through commitEditor. Per-memo
 * accessors append the memo index to a key prefix, which gives each memo its own set of entries.
 * The remove methods delete an entry, so its getter returns the default again.
 */
package org.garvivo.android.dachojugigamemo.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds all keys in one private file, PREF_GARVIVO. init must run before any getter or setter,
 * or prefs is null.
 */
@SuppressLint({"CommitPrefEdits", "NewApi"})
public class AppPreferences {
    // Nothing in this class changes this flag, so commitEditor always takes the apply branch.
    private static boolean applyAsync = true;

    private static String prefName = "PREF_GARVIVO";

    // Each init call replaces this with the file's SharedPreferences, and every helper reads
    // through it on each call instead of caching values.
    private SharedPreferences prefs;
    // Created when the class loads, so getInstance only returns it and every caller shares the
    // same prefs field.
    private static AppPreferences instance = new AppPreferences();

    protected AppPreferences () {
    }

    public synchronized static AppPreferences getInstance() {
        return instance;
    }

    // Application start calls this with the application context before any accessor runs.
    public void init(Context context) {
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    // Reading a key that was stored under another type throws ClassCastException, so each key must
    // keep one type across all callers.
    public int getInt(String key, int defVal) {
        return prefs.getInt(key, defVal);
    }

    public void setInt(String key, int val) {
        // Each setter opens its own editor and writes one key, so several related values are not
        // written as one unit.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, val);
        commitEditor(editor);
    }

    public long getLong(String key, long defVal) {
        return prefs.getLong(key, defVal);
    }

    public void putLong(String key, long val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, val);
        commitEditor(editor);
    }

    public String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        commitEditor(editor);
    }

    public boolean getBoolean(String key, boolean defVal) {
        return prefs.getBoolean(key, defVal);
    }

    public void putBoolean(String key, boolean val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        commitEditor(editor);
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        commitEditor(editor);
    }

    private void commitEditor(SharedPreferences.Editor editor) {
        if (applyAsync) {
            // apply updates the in-memory values at once, so an immediate getter sees the new
            // value, while the disk write happens in the background.
            editor.apply();
        } else {
            // commit writes to disk on the calling thread.
            editor.commit();
        }
    }

    /* メイン画面 */
    public int getMainBack() {
        // The default passed to each getter is what callers get on a fresh install or after the
        // key is removed; for this key it is 2.
        return this.getInt("pref_main_back", 2);
    }

    public void setMainBack(int back) {
        this.setInt("pref_main_back", back);
    }

    /* プッシュ通知 */
    public boolean isNotificationOn() {
        // Application start schedules notifications only when this flag is true, and it is false
        // by default.
        return this.getBoolean("notification", false);
    }
    public void setNotificationEnabled(boolean enabled) {
        this.putBoolean("notification", enabled);
    }

    /* バイブレーション */
    public boolean isVibrationOn() {
        return this.getBoolean("pref_key_vibration", false);
    }

    public void setVibrationEnabled(boolean enabled) {
        this.putBoolean("pref_key_vibration", enabled);
    }

    /* 効果音 */
    public boolean isSoundEnabled() {
        // Defaults to true, unlike vibration, so sound stays on until switched off.
        return this.getBoolean("pref_key_sound_enable", true);
    }

    public void setSoundEnabled(boolean enabled) {
        this.putBoolean("pref_key_sound_enable", enabled);
    }



    /* メインメニュー画面 */
    public int getMainMenuButtonBack() {
        return this.getInt("pref_main_menu_button_back", 0);
    }

    public void setMainMenuButtonBack(int index) {
        this.setInt("pref_main_menu_button_back", index);
    }

    public void setGameGachaStar(int star) {
        this.setInt("pref_game_gacha_star", star);
    }

    public int getGameGachaStar() {
        return this.getInt("pref_game_gacha_star", 4);
    }

    public void setContinuouslyLose(int lose) {
        this.setInt("pref_continuously_lose", lose);
    }

    public int getContinuouslyLose() {
        return this.getInt("pref_continuously_lose", 0);
    }

    public void setFirstGameGacha(boolean enabled) {
        this.putBoolean("pref_is_first_game_gacha", enabled);
    }

    public boolean isFirstGameGacha() {
        // Defaults to true, so a fresh install reports a first gacha until false is stored.
        return this.getBoolean("pref_is_first_game_gacha", true);
    }

    public void setRecoverTimeForStar(long time) {
        this.putLong("pref_recover_time_for_star", time);
    }

    public long getRecoverTimeForStar() {
        return this.getLong("pref_recover_time_for_star", 0);
    }

    public void setGachaNotificationEnabled(boolean enabled) {
        this.putBoolean("pref_key_gacha_notification", enabled);
    }

    public boolean isGachaNotificationOn() {
        return this.getBoolean("pref_key_gacha_notification", true);
    }

    public void setLastShowComicNewDay(int day) {
        this.setInt("pref_last_show_comic_new_day", day);
    }

    public int getLastShowComicNewDay() {
        return this.getInt("pref_last_show_comic_new_day", 0);
    }

    public void setLaunchNum(int num) {
        this.setInt("launch_num", num);
    }

    public int getLaunchNum() {
        return this.getInt("launch_num", 0);
    }

    /**
     * ローカルプッシュ開始日時を保存する。
     */
    public void setLocalPushStartTime(long localPushStartTime) {
        this.putLong("pref_key_local_push_start_time", localPushStartTime);
    }

    /**
     * ローカルプッシュ開始日時を取得する。
     */
    public long getLocalPushStartTime() {
        // A stored 0 cannot be told apart from an unset value; application start relies on this to
        // write the start time only once.
        return this.getLong("pref_key_local_push_start_time", 0);
    }

    /**
     * ローカルプッシュ状態を保存する。
     */
    public void setLocalPushStatus(int localPushStatus) {
        this.setInt("pref_local_push_status", localPushStatus);
    }

    /**
     * ローカルプッシュ状態を取得する。
     */
    public int getLocalPushStatus() {
        return this.getInt("pref_local_push_status", 0);
    }

    /**
     * きせかえバッジ表示設定
     * @param isOn true、ON.false、OFF
     */
    public void setKisekaeBadge(boolean isOn) {
        this.putBoolean("pref_is_kisekae_badge", isOn);
    }

    /**
     * きせかえバッジ表示ON/OFF
     */
    public boolean isKisekaeBadgeOn() {
        return this.getBoolean("pref_is_kisekae_badge", false);
    }

    /**
     * ユーザーがアプリの招待をタップ済みか設定
     * @param isShared true:タップ済み false:未タップ
     */
    public void setSharedApp(boolean isShared) {
        // Key strings are what is saved on disk, so changing this or any other key string makes
        // values already stored under it unreachable.
        this.putBoolean("pref_is_shareded_app", isShared);
    }

    /**
     * ユーザーがアプリの招待をタップ済みか
     * @return true:タップ済み false:未タップ
     */
    public boolean isSharedApp() {
        return this.getBoolean("pref_is_shareded_app", false);
    }

    /**
     * インストール経由を取得
     */
    public String getInstallReferrer() {
        // Returns organic when nothing is stored under this key.
        return this.getString("pref_install_referrer", "organic");
    }

    /**
     * 動画広告を閲覧した時間を保存する。
     * @param time 閲覧開始時の時間
     */
    public void setLastRewardVideoTime(long time) {
        this.putLong("pref_last_reward_videwo_time", time);
    }

    /**
     * 動画広告を閲覧した時間を取得する。
     * @return 閲覧時刻
     */
    public long getLastRewardVideoTime() {
        return this.getLong("pref_last_reward_videwo_time", 0);
    }

    /**
     * 前回のアプリ起動時の時間を保存する。
     * @param time アプリ起動時の時間
     */
    public void setLastLaunchTime(long time) {
        this.putLong("pref_last_launch_time", time);
    }

    /**
     * 前回のアプリ起動時の時間を取得する。
     * @return 前回のアプリ起動時の時間
     */
    public long getLastLaunchTime() {
        return this.getLong("pref_last_launch_time", 0);
    }

    /**
     * ボーナスステージで入手したスタンプID
     * @return スタンプID
     */
    public String getBonusStamp() {
        // Returns an empty string, not null, when no stamp is stored.
        return this.getString("pref_4bouns_stamp", "");
    }

    /**
     * ボーナスステージで入手したスタンプ
     * @param value スタンプID
     */
    public void setBonusStamp(String value) {
        this.putString("pref_4bouns_stamp", value);
    }

    /**
     * Howto表示が有効/無効かを設定します。
     * @param enabled 有効の場合はtrue
     */
    public void setHowtoSetupEnabled(boolean enabled) {
        this.putBoolean("pref_enable_howto_setup", enabled);
    }

    /**
     * Howto表示の有効・無効を取得します。
     * @return 有効であればtrue.無効であればfalse.
     */
    public boolean isHowtoSetupEnabled() {
        return this.getBoolean("pref_enable_howto_setup", true);
    }

    public void setPinAppWidgetBadge(boolean show) {
        this.putBoolean("pref_pin_app_widget_badge", show);
    }

    /* メモ背景ステッカー */
    public int getMemoSticky(int memoIndex) {
        // The index is appended to the prefix, so memo 3 reads pref_memo_sticky3, and an index of
        // -1 reads pref_memo_sticky-1.
        return this.getInt("pref_memo_sticky" + memoIndex, 0);
    }
    public void setMemoSticky(int memoIndex, int index) {
        this.setInt("pref_memo_sticky" + memoIndex, index);
    }
    public void removeMemoSticky(int memoIndex) {
        // Removing the key makes getMemoSticky return the default 0 again without storing 0.
        this.remove("pref_memo_sticky" + memoIndex);
    }

    /* メモキャラクター */
    public int getMemoCharacter(int memoIndex) {
        return this.getInt("pref_memo_character" + memoIndex, 0);
    }
    public void setMemoCharacter(int memoIndex, int index) {
        this.setInt("pref_memo_character" + memoIndex, index);
    }
    public void removeMemoCharacter(int memoIndex) {
        this.remove("pref_memo_character" + memoIndex);
    }

    /* メモテキスト */
    public String getMemoContents(int memoIndex) {
        // Returns an empty string for a memo index that was never saved or has been removed.
        return this.getString("pref_memo_conotents" + memoIndex, "");
    }
    public void setMemoContents(int memoIndex, String text) {
        this.putString("pref_memo_conotents" + memoIndex, text);
    }
    public void removeMemoContents(int memoIndex) {
        this.remove("pref_memo_conotents" + memoIndex);
    }

    /* メモのテキストサイズ */
    public int getMemoTextSize(int memoIndex) {
        // Defaults to 1, not 0, for a memo with no stored size.
        return this.getInt("pref_memo_text_size" + memoIndex, 1);
    }
    public void setMemoTextSize(int memoIndex, int textSize) {
        this.setInt("pref_memo_text_size" + memoIndex, textSize);
    }
    public void removeMemoTextSize(int memoIndex) {
        this.remove("pref_memo_text_size" + memoIndex);
    }

    /* メモの不透明度 */
    public int getMemoOpacity(int memoIndex) {
        // Defaults to 100 for a memo with no stored opacity.
        return this.getInt("pref_memo_opacity" + memoIndex, 100);
    }
    public void setMemoOpacity(int memoIndex, int opacity) {
        this.setInt("pref_memo_opacity" + memoIndex, opacity);
    }
    public void removeMemoOpacity(int memoIndex) {
        this.remove("pref_memo_opacity" + memoIndex);
    }

    /* メモ用アラームの有効無効を取得 */
    public boolean isMemoAlarmEnabled(int memoIndex) {
        // Application start reads this only for memo index 0, to decide whether to schedule that
        // memo's alarm.
        return this.getBoolean("pref_memo_alarm" + memoIndex, false);
    }

    /**
     * メモ用のアラームの有効無効を設定
     * @param isEnabled true, アラーム有効
     */
    public void setMemoAlarmEnabled(int memoIndex, boolean isEnabled) {
        this.putBoolean("pref_memo_alarm" + memoIndex, isEnabled);
    }
    public void removeMemoAlarm(int memoIndex) {
        this.remove("pref_memo_alarm" + memoIndex);
    }

    /* メモ用アラームサウンドの有効無効を取得 */
    public boolean isMemoAlarmSoundEnabled(int memoIndex) {
        // Defaults to true, so a memo's alarm sound is on until it is turned off.
        return this.getBoolean("pref_memo_alarm_sound" + memoIndex, true);
    }

    /**
     * メモ用のアラームサウンドの有効無効を設定
     * @param isEnabled true, アラームサウンド有効
     */
    public void setMemoAlarmSoundEnabled(int memoIndex, boolean isEnabled) {
        this.putBoolean("pref_memo_alarm_sound" + memoIndex, isEnabled);
    }
    public void removeMemoAlarmSound(int memoIndex) {
        this.remove("pref_memo_alarm_sound" + memoIndex);
    }

    /**
     * メモ用のアラーム通知時刻をミリ秒で取得
     * @return ミリ秒
     */
    public long getMemoAlarmTime(int memoIndex) {
        // Returns 0 when no alarm time is stored for the memo.
        return this.getLong("pref_memo_alarm_time" + memoIndex, 0);
    }
    public void setMemoAlarmTime(int memoIndex, long millisec) {
        this.putLong("pref_memo_alarm_time" + memoIndex, millisec);
    }
    public void removeMemoAlarmTime(int memoIndex) {
        this.remove("pref_memo_alarm_time" + memoIndex);
    }

    /**
     * メモ用のテキストカラーインデックスを取得
     * @return テキストカラーインデックス
     */
    public int getMemoTextColorIndex(int memoIndex) {
        return this.getInt("pref_memo_text_color_index" + memoIndex, 0);
    }
    public void setMemoTextColorIndex(int memoIndex, int colorIndex) {
        this.setInt("pref_memo_text_color_index" + memoIndex, colorIndex);
    }
    public void removeMemoTextColorIndex(int memoIndex) {
        this.remove("pref_memo_text_color_index" + memoIndex);
    }
}
