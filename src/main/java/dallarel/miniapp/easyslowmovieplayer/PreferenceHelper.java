package dallarel.miniapp.easyslowmovieplayer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the slow-play speed in the private "setting" preferences file under a single
 * key.
 */
public class PreferenceHelper {

    // 共有プリファレンスに "setting" というファイル名で保存されます。
    private static final String SETTING_FILE_NAME = "setting";

    // スロー再生の再生速度の比率を保存するキー
    private static final String SETTING_KEY_SLOW_SPEED_RATIO = "settingSlowSpeed";

    // スロー再生の再生速度の比率のデフォルト値
    public static final int DEFAULT_SETTING_SLOW_SPEED_RATIO = 2;       // 2:1

    /**
     * スロー再生の再生速度の比率を保存します。
     * @param context           コンテキスト
     * @param ratio             スロー再生の再生速度の比率(1:1～ 1:n)の分母を渡します。
     */
    public static void saveSlowSpeedRatio(Context context, int ratio) {

        // SETTING_FILE_NAME というファイルをプライベートモードで開きます。
        final SharedPreferences spf = context.getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);

        // 書き込みを行う際は Editor を使用します。
        final SharedPreferences.Editor editor = spf.edit();

        // key、value の組で保存します。
        editor.putInt(SETTING_KEY_SLOW_SPEED_RATIO, ratio);

        // ファイルに変更して書き込みます。
        editor.commit();
    }

    /**
     * 保存しているスロー再生の再生速度の比率を取得します。
     * @param context           コンテキスト
     * @return                  スロー再生の再生速度の比率(1:1～ 1:n)の分母を返します。
     */
    public static int getSlowSpeedRatio(Context context) {

        // SETTING_FILE_NAME というファイルをプライベートモードで開きます。
        final SharedPreferences spf = context.getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);

        // key の内容に対する値を取り出します。値が見つからないときはデフォルト値を戻り値とします。
        return spf.getInt(SETTING_KEY_SLOW_SPEED_RATIO, DEFAULT_SETTING_SLOW_SPEED_RATIO);
    }
}
