/*
 * Shows the start screen with a banner ad and opens the playback screen when its button is tapped.
 * A flag cleared on each tap and set again in onResume makes repeat taps do nothing until the user
 * comes back here.
 */
package dallarel.miniapp.easyslowmovieplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    private AdView mAdView;
    private boolean isButtonEnabled = true;                 // ボタンが押下可能かどうかのフラグ

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // AdMob の初期化
        initializeAdMob();
    }

    // AdMob の初期化
    private void initializeAdMob() {
        // AdView の取得
        mAdView = findViewById(R.id.adView);

        // 広告を読み込み
        AdRequest adRequest = new AdRequest.Builder().build();

        if (adRequest != null) {
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public void onDestroy() {

        // 表示中の AdView を削除
        mAdView.destroy();

        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Runs on each return to this screen, first start included, so the button works again once
        // the playback screen is left.
        isButtonEnabled = true;
    }

    @Override
    public void finish() {

        super.finish();
    }

    /**
     * 動画再生画面を起動します。
     * 多重起動を防ぐため、画面に戻るまでボタンを無効にします。
     *
     * @param view      ボタンのビュー
     */
    public void executePlayActivity(View view) {

        if (!isButtonEnabled) {
            return;
        }

        // Cleared before starting, so a second tap that arrives before this screen pauses is
        // ignored.
        isButtonEnabled = false;
        Intent intent = new Intent(this, PlayActivity.class);
        startActivity(intent);
    }
}
