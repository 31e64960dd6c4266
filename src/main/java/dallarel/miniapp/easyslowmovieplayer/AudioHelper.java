package dallarel.miniapp.easyslowmovieplayer;

import android.content.Context;
import android.media.AudioManager;

/**
 * Mutes or unmutes only the music stream, which is the stream video playback uses; other streams
 * such as ringtone or alarm are left unchanged.
 */
public class AudioHelper {

    /**
     * サウンドオン、オフを設定します。
     * @param context           コンテキスト
     * @param isSoundOn         サウンドを鳴らす場合は true、消す場合は false
     */
    public static void setSoundSetting(Context context, boolean isSoundOn) {

        // サウンドAPIを呼び出すためのAudioManagerの取得
        AudioManager audioManager = ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE));

        // サウンドの扱いを設定します。
        audioManager.setStreamMute(
                AudioManager.STREAM_MUSIC,  // 音楽プレーヤーに対する設定
                !isSoundOn);                // 音出し ON の場合は ミュートを解除します。
    }
}
