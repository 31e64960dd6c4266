package dallarel.miniapp.easyslowmovieplayer;

public final class R {
    public static final class anim {
        public static final int move_in_media_controller_anim=0x7f010000;
        public static final int move_in_progress_controller_anim=0x7f010001;
        public static final int move_out_media_controller_anim=0x7f010002;
        public static final int move_out_progress_controller_anim=0x7f010003;
    }
    public static final class attr {
        /**  AdView の広告サイズを指定する属性です。
         */
        public static final int adSize=0x7f020000;
        /**  AdView の広告サイズの候補をコンマ区切りで指定する属性です。
         */
        public static final int adSizes=0x7f020001;
        /**  AdView の広告ユニットIDを指定する属性です。
         */
        public static final int adUnitId=0x7f020002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f030000;
        public static final int activity_vertical_margin=0x7f030001;
    }
    public static final class drawable {
        public static final int gallery_button_design=0x7f040000;
        public static final int ic_gallery_off_button=0x7f040001;
        public static final int ic_gallery_on_button=0x7f040002;
        public static final int ic_launcher=0x7f040003;
        public static final int ic_main=0x7f040004;
        public static final int ic_pause_button=0x7f040005;
        public static final int ic_play_button=0x7f040006;
        public static final int ic_play_stop_off_button=0x7f040007;
        public static final int ic_play_stop_on_button=0x7f040008;
        public static final int ic_push_pin_off=0x7f040009;
        public static final int ic_push_pin_on=0x7f04000a;
        public static final int ic_rotation_off=0x7f04000b;
        public static final int ic_rotation_on=0x7f04000c;
        public static final int ic_slow_down_off=0x7f04000d;
        public static final int ic_slow_down_on=0x7f04000e;
        public static final int ic_slow_play_off=0x7f04000f;
        public static final int ic_slow_play_on=0x7f040010;
        public static final int ic_slow_up_off=0x7f040011;
        public static final int ic_slow_up_on=0x7f040012;
        public static final int ic_step_off_button=0x7f040013;
        public static final int ic_step_on_button=0x7f040014;
        public static final int play_step_button_design=0x7f040015;
        public static final int play_stop_button_design=0x7f040016;
        public static final int push_pin_button_design=0x7f040017;
        public static final int rotation_button_design=0x7f040018;
        public static final int settings_button_design=0x7f040019;
        public static final int slow_down_button_design=0x7f04001a;
        public static final int slow_up_button_design=0x7f04001b;
    }
    public static final class id {
        public static final int adView=0x7f050000;
        public static final int button_gallery=0x7f050001;
        public static final int button_play_pause=0x7f050002;
        public static final int button_slow_down=0x7f050003;
        public static final int button_slow_play=0x7f050004;
        public static final int button_slow_up=0x7f050005;
        public static final int button_step_forward=0x7f050006;
        public static final int button_stop=0x7f050007;
        public static final int imageViewMain=0x7f050008;
        public static final int layoutPlayButtons=0x7f050009;
        public static final int mediaController=0x7f05000a;
        public static final int playMainLayout=0x7f05000b;
        public static final int progressController=0x7f05000c;
        public static final int seekBarCurrentTime=0x7f05000d;
        public static final int textViewCopyright=0x7f05000e;
        public static final int textViewCurrentTime=0x7f05000f;
        public static final int textViewNoGallery=0x7f050010;
        public static final int textViewNowLoading=0x7f050011;
        public static final int textViewTouch=0x7f050012;
        public static final int textView_slowSpeedRate=0x7f050013;
        public static final int togglePushPin=0x7f050014;
        public static final int toggleRotation=0x7f050015;
        public static final int videoView=0x7f050016;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f060000;
    }
    public static final class layout {
        public static final int activity_main=0x7f070000;
        public static final int activity_play=0x7f070001;
    }
    public static final class string {
        public static final int Copyright=0x7f080000;
        public static final int GalleryButton=0x7f080001;
        public static final int ImageViewAd=0x7f080002;
        public static final int MainImageView=0x7f080003;
        public static final int NoImage=0x7f080004;
        public static final int NoSDCard=0x7f080005;
        public static final int NowLoading=0x7f080006;
        public static final int PauseButton=0x7f080007;
        public static final int PlayCurrentTimeDefault=0x7f080008;
        public static final int PlayPauseButton=0x7f080009;
        public static final int PlayStopButton=0x7f08000a;
        public static final int SlowPlayButton=0x7f08000b;
        public static final int StepForwardButton=0x7f08000c;
        public static final int TouchTheScreen=0x7f08000d;
        public static final int app_name=0x7f08000e;
        /**  広告ユニットID 
         */
        public static final int banner_ad_unit_id=0x7f08000f;
        public static final int common_google_play_services_unknown_issue=0x7f080010;
        public static final int default_web_client_id=0x7f080011;
        public static final int firebase_database_url=0x7f080012;
        public static final int gcm_defaultSenderId=0x7f080013;
        public static final int google_api_key=0x7f080014;
        public static final int google_app_id=0x7f080015;
        public static final int google_crash_reporting_api_key=0x7f080016;
        public static final int google_storage_bucket=0x7f080017;
        public static final int project_id=0x7f080018;
        public static final int s1=0x7f080019;
        public static final int s2=0x7f08001a;
        public static final int s3=0x7f08001b;
        public static final int s4=0x7f08001c;
        public static final int s5=0x7f08001d;
        public static final int s6=0x7f08001e;
        public static final int s7=0x7f08001f;
        public static final int title_activity_play=0x7f080020;
    }
    public static final class style {
        /**  アプリのベーステーマ 
         */
        public static final int AppBaseTheme=0x7f090000;
        /**  アプリのテーマ 
         */
        public static final int AppTheme=0x7f090001;
        public static final int Theme_IAPTheme=0x7f090002;
    }
    public static final class styleable {
        /** AdsAttrs で使用できる属性 (adSize, adSizes, adUnitId) の一覧です。
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs={
            0x7f020000, 0x7f020001, 0x7f020002
        };
        /**
          <p>{@link #AdsAttrs} 配列内の {@link dallarel.miniapp.easyslowmovieplayer.R.attr#adSize} の位置です。
        */
        public static final int AdsAttrs_adSize=0;
        /**
          <p>{@link #AdsAttrs} 配列内の {@link dallarel.miniapp.easyslowmovieplayer.R.attr#adSizes} の位置です。
        */
        public static final int AdsAttrs_adSizes=1;
        /**
          <p>{@link #AdsAttrs} 配列内の {@link dallarel.miniapp.easyslowmovieplayer.R.attr#adUnitId} の位置です。
        */
        public static final int AdsAttrs_adUnitId=2;
    }
}
