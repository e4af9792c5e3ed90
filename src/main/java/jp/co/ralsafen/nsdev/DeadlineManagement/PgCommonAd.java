/*
 * Applies one argAdInfo description of an ad-hosting screen to the ad view helper object that the
 * description carries. A caller builds argAdInfo, assigns its fields and passes it to setAdInfo.
 * setAdInfo records main-screen settings in a static field, then dispatches on iAdActivityStyle to
 * the Activity path or the FragmentActivity path. Each path sets up, in this order, the banner
 * container, the main-or-interstitial behaviour, banner replacement, banner layout params, and the
 * app and ad unit IDs chosen by debug mode and orientation, then the video reward info. The two
 * paths mirror each other step for step but call different helper types.
 */
package jp.co.ralsafen.nsdev.DeadlineManagement;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewFragmentStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

public class PgCommonAd {

    /*========================================*/
    /*   入力Activity情報                     */
    /*========================================*/
    public static class argAdInfo {
        /**
         * Values for iAdActivityStyle. The switch in setAdInfo matches only these two, so any
         * other value configures nothing.
         */
        public static class NSDevAdActivityStyle {
            public static final int Style_Activity           = 0; // Activity
            public static final int Style_FragmentActivity   = 1; // FragmentActivity
        }
        /**
         * activity is read without a null check for the reward ID string-array resource at the end
         * of both setup paths.
         */
        Activity activity;
        /**
         * context is read without a null check in isLandscape, but only when one of the two
         * landscape flags is set.
         */
        Context context;
        NSDEV_adViewStdActivity nsdevAdViewStdActivity;
        NSDEV_adViewFragmentStdActivity nsdevAdViewFragmentStdActivity;
        /**
         * Set only by the constructors, matching the helper field they filled; changing it
         * afterwards would send setAdInfo to a path whose helper is null.
         */
        int iAdActivityStyle;       // 0 : NSDevAdActivityStyle.Style_Activity
                                    // 1 : NSDevAdActivityStyle.Style_FragmentActivity
        // -----------------------
        boolean bDEBUG = false;
        /**
         * Read only when bDEBUG is true. In that case the release IDs replace the debug IDs, and a
         * non-null sTestDeviceId is registered as a test device.
         */
        boolean bDEBUG_releaseId = false;        // テストモードを外す
        // ------------------------
        boolean bMain = true;               // メインActivity ?
        /**
         * Forwarded only on the non-main path, through bInterstitialAdLoadErrVisibleISActivity on
         * the helper.
         */
        boolean bInterstitialAdLoadErrVisibleISActivity = true;
                                            // メインActivity 読み込みエラー時、メイン画面のInterstitialAdActivity非表示にするか?
        // ------------------------
        /* バナー広告表示 linearLayout ResID */     // 必須項目
        int iLinearLayoutID = 0;
        // -----------------------
        boolean bMEDIUM_RECTANGLE  = false; // サイズ MEDIUM_RECTANGLE
        /**
         * This flag and bLandscape_BANNER are the only switches that let isLandscape report
         * landscape; without either one, a landscape screen takes the non-landscape branches.
         */
        boolean bLandscape_MEDIUM_RECTANGLE = false; // サイズ 横画面時 MEDIUM_RECTANGLE
        /**
         * When the screen is landscape, this flag selects the one-argument setAdBannerAdID
         * overload, which passes no size.
         */
        boolean bLandscape_BANNER = false; // サイズ 横画面時 BANNER
        /**
         * When true, getAdSize returns AdSize.BANNER whatever adSize holds, and the non-landscape
         * branch passes that size explicitly.
         */
        boolean bHorizontalRatio = false; // 横幅いっぱいに広告を表示する?
        float   fHorizontalRatio = 1.0f;    // setHorizontalRatio
        // ------------------------
        boolean bBannerAdChangeMyAd = false;       // Banner広告 自社広告に変更
        boolean bInterstitialAdChangeMyAd = false;  // InterstitialAd自社広告に変更
        boolean bisISADChangeMsg = true;// InterstitialAd自社広告変更メッセージ表示
        // ------------------------
        int iVideorewardTimer_millisec = PgCommonConstants.videoreward.timer_millisec;
        /**
         * The defaults come from PgCommonConstants. Together with iCheckBox_style_id, these values
         * overwrite fields of the helper's video reward info at the end of each setup path.
         */
        int iAdHiddenStyleNo = PgCommonConstants.adInfo.hidden_style; // 非表示スタイル番号
        int iCheckBox_style_id = 0;         // AdmobHiddenActivityのNSCheckBoxStyle_id 0:なし 1:使用する
        int iHiddenCheckStyle = 1;          // チェックBOX無し : 0 : 選択時動画の視聴 | 1 : 再生が終了しました 画面で設定する
        // ------------------------
        String sTestDeviceId = null;            // リリースモードでもテストデバイスとして使用する
        // ------------------------
        boolean bSetAdSize = false;              // サイズ指定
        /**
         * Because getAdSize replaces this value with BANNER whenever bHorizontalRatio is set, it
         * reaches setAdBannerAdID only when bSetAdSize is true and bHorizontalRatio is false.
         */
        AdSize adSize = null;                   // サイズ   //bSetAdSize && adSize != null 優先
        // -------------------------
        int iBannerAdId = 0;                     /* バナー広告ID */
                                                /* 0以外 && setAdInterstitialAdID前 */
        int iInterstitialAdId = 0;               // InterstitialAD広告ID
        // -------------------------
        /*===============*/
        /* BANNER        */
        /*===============*/
        /*----------------------*/
        /* LinearLayoutサイズ   */
        /*----------------------*/
        /** 列のサイズ 0以外 設定させたい時 */
        public int iLLViewLPStyle = 0;
        /** LinearLayoutのLayoutParamsのwidth 0以外 設定させたい時 */
        public int iLLViewLPWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        /** LinearLayoutのLayoutParamsのheight 0以外 設定させたい時 */
        public int iLLViewLPHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        /* -------------------------- */
        /**
         * 入力Activity(メインActivity) 情報
         * @param activity
         * @param context
         * @param nsdevAdViewStdActivity
         */
        public argAdInfo(Activity activity, Context context, NSDEV_adViewStdActivity nsdevAdViewStdActivity) {
            // Plain-Activity form. Every option keeps its field default until the caller assigns
            // it.
            this.activity = activity;
            this.context = context;
            this.nsdevAdViewStdActivity = nsdevAdViewStdActivity;
            // Routes setAdInfo to setAdInfo_Activity.
            this.iAdActivityStyle = NSDevAdActivityStyle.Style_Activity;
        }
        /**
         * Same as the three-argument form, then copies a subset of options from another instance
         * through setInit; passing null keeps all defaults.
         */
        public argAdInfo(Activity activity, Context context, NSDEV_adViewStdActivity nsdevAdViewStdActivity, argAdInfo argADInfo) {
            this.activity = activity;
            this.context = context;
            this.nsdevAdViewStdActivity = nsdevAdViewStdActivity;
            this.iAdActivityStyle = NSDevAdActivityStyle.Style_Activity;
            setInit( argADInfo );
        }

        /**
         * FragmentActivity form. nsdevAdViewStdActivity stays null, so only
         * setAdInfo_FragmentActivity can use this instance.
         */
        public argAdInfo(Activity activity, Context context, NSDEV_adViewFragmentStdActivity nsdevAdViewFragmentStdActivity) {
            this.activity = activity;
            this.context = context;
            this.nsdevAdViewFragmentStdActivity = nsdevAdViewFragmentStdActivity;
            this.iAdActivityStyle = NSDevAdActivityStyle.Style_FragmentActivity;
        }
        /**
         * FragmentActivity form that also copies the setInit subset from argADInfo.
         */
        public argAdInfo(Activity activity, Context context, NSDEV_adViewFragmentStdActivity nsdevAdViewFragmentStdActivity, argAdInfo argADInfo) {
            this.activity = activity;
            this.context = context;
            this.nsdevAdViewFragmentStdActivity = nsdevAdViewFragmentStdActivity;
            this.iAdActivityStyle = NSDevAdActivityStyle.Style_FragmentActivity;
            setInit( argADInfo );
        }
        /**
         * Copies seven fields: both debug flags, both ad-change flags, the change message flag,
         * bMEDIUM_RECTANGLE and sTestDeviceId. bMain, the layout, orientation, size, ID and reward
         * settings and bInterstitialAdLoadErrVisibleISActivity are not copied and keep their
         * defaults.
         */
        void setInit(argAdInfo argADInfo) {
            if(argADInfo != null) {
                bDEBUG       = argADInfo.bDEBUG;
                bDEBUG_releaseId = argADInfo.bDEBUG_releaseId;
                bBannerAdChangeMyAd = argADInfo.bBannerAdChangeMyAd;
                bInterstitialAdChangeMyAd = argADInfo.bInterstitialAdChangeMyAd;
                bisISADChangeMsg = argADInfo.bisISADChangeMsg;
                bMEDIUM_RECTANGLE = argADInfo.bMEDIUM_RECTANGLE;
                sTestDeviceId = argADInfo.sTestDeviceId;
            }
        }
    }

    /* メインActivityの設定 */
    static argAdInfo _argAdInfo_main;
    /**
     * Returns the argAdInfo most recently passed to setAdInfo with bMain true. It returns null
     * before any such call, and each later main call replaces the stored instance.
     */
    static argAdInfo getMainInfo() {
        return _argAdInfo_main;
    }

    /*********************************************/
    /*  広告の設定                               */
    /*********************************************/
    /**
     *  広告の設定
     * @param argADInfo 入力Activity情報
     */
    void setAdInfo(argAdInfo  argADInfo) {
        /* メインアクティビティ */
        if ( argADInfo.bMain )
        { _argAdInfo_main = argADInfo; }
        /* 広告活動様式別 */
        switch( argADInfo.iAdActivityStyle ) {
            // The main record is stored before this dispatch. Each case reads only the helper
            // field that the matching constructor assigned.
            case argAdInfo.NSDevAdActivityStyle.Style_Activity:
                setAdInfo_Activity( argADInfo );
            break;
            case argAdInfo.NSDevAdActivityStyle.Style_FragmentActivity:
                setAdInfo_FragmentActivity( argADInfo );
                break;
            // ------------------------
        }
    }

    /*********************************************/
    /*  広告の設定                               */
    /*    Activity                               */
    /*********************************************/
    /**
     * 広告の設定 Activity
     * @param argADInfo 入力Activity情報
     */
    void setAdInfo_Activity(argAdInfo  argADInfo) {

        /*-------------------------*/
        /* サイズ算出予備処理      */
        /*-------------------------*/
        boolean bLandscape = isLandscape( argADInfo ) ;

        /*-----------------*/
        /* LinearLayout    */
        /*-----------------*/
        // バナー広告表示 linearLayout ResID
        if ( argADInfo.iLinearLayoutID != 0 ) { // 呼び出し側で設定
            // Style 1, the optional layout params and the container ID are applied only when the
            // caller supplied a non-zero iLinearLayoutID. The FragmentActivity path applies them
            // unconditionally.
            argADInfo.nsdevAdViewStdActivity.setAdBannerViewStyle( 1 );
            // Custom LinearLayout params are forwarded only when iLLViewLPStyle is non-zero;
            // otherwise iLLViewLPWidth and iLLViewLPHeight are never read.
            if ( argADInfo.iLLViewLPStyle != 0 ) {
                // LinearLayoutのLayoutParams
                nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info linearLayoutLayoutParamsInfo = new nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info();
                /* 設定 */
                linearLayoutLayoutParamsInfo.iLLViewLPStyle  = argADInfo.iLLViewLPStyle;
                linearLayoutLayoutParamsInfo.iLLViewLPWidth  = argADInfo.iLLViewLPWidth;
                linearLayoutLayoutParamsInfo.iLLViewLPHeight = argADInfo.iLLViewLPHeight;
            /* set */
                argADInfo.nsdevAdViewStdActivity.setAdBannerViewLayoutParams(  linearLayoutLayoutParamsInfo );
            }
            // The container ID comes after the optional params, in the same order the
            // FragmentActivity path notes explicitly.
            argADInfo.nsdevAdViewStdActivity.setAdBannerAdLinearLayoutID( argADInfo.iLinearLayoutID );
        }

        // メインActivity or InterstitialAd
        if ( argADInfo.bMain ) {
            // Main screen: the helper is initialised with forced display and marked as main. The
            // interstitial setters in the else branch do not run, and the ID methods later skip
            // the interstitial ID when bMain is true.
            argADInfo.nsdevAdViewStdActivity.InitAd( true );     // 強制広告表示
            argADInfo.nsdevAdViewStdActivity.setMainActivity( true );
        } else {
            /* InterstitialAd 開始 */
            argADInfo.nsdevAdViewStdActivity.bInterstitialAd( true ); // InterstitialAd 開始
            // --------------------------------------
            /* InterstitialAd 広告変更 */
            argADInfo.nsdevAdViewStdActivity.setInterstitialAdChangeMyAd( argADInfo.bInterstitialAdChangeMyAd );
            /* メッセージ表示 */
            argADInfo.nsdevAdViewStdActivity.setInterstitialAdChangeMsg( argADInfo.bisISADChangeMsg );
            /* AD読み込みエラー時 InterstitialADActivity表示 設定 */
            argADInfo.nsdevAdViewStdActivity.bInterstitialAdLoadErrVisibleISActivity(argADInfo.bInterstitialAdLoadErrVisibleISActivity);
            // --------------------------------------
            /* InterstitialAd */
            argADInfo.nsdevAdViewStdActivity._setAdMaxValue( nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount );
            /* 今回、繰り返し表示無 */
        }

        /* 広告変更 */
        argADInfo.nsdevAdViewStdActivity.setBannerAdChangeMyAd( argADInfo.bBannerAdChangeMyAd );

        /*-------------------------*/
        /* AdSize */
        /*-------------------------*/
        AdSize adSize = getAdSize( argADInfo );
        // -------------------------
        // setAdBannerAdLinearLayoutLayoutParams
        LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,     // width
                LinearLayout.LayoutParams.WRAP_CONTENT      // height
        );
        // Banner layout params are always WRAP_CONTENT in both directions, independent of the
        // iLLViewLP fields.
        argADInfo.nsdevAdViewStdActivity.setAdBannerAdLinearLayoutLayoutParams( layout_params );

        /*------------------------------------*/
        /* admob ID Setting                   */
        /*------------------------------------*/
        if ( argADInfo.bDEBUG == true ) { // デバッグモード

            // Debug mode marks the helper as debug in both sub-cases, and release mode never calls
            // setAdDebug. For example, bDEBUG true with bDEBUG_releaseId false gives
            // R.string.admob_debug plus the debug banner and interstitial IDs, while
            // bDEBUG_releaseId true gives R.string.admob plus the release IDs.
            argADInfo.nsdevAdViewStdActivity.setAdDebug( true );
            // ------------------
            if ( argADInfo.bDEBUG_releaseId == true ) {
                /* デバッグモード時も、リリースID使用 */
                setAdInfo_Activity_setReleaseID( bLandscape, adSize, argADInfo );
                // リリースモードでもテストデバイスとして使用する
                if ( Nsdev_stdCommon.NSDStr.isNull( argADInfo.sTestDeviceId ) == false ){
                    // A test device is registered only in debug mode with release IDs, and only
                    // when NSDStr.isNull does not report sTestDeviceId as null. The same ID is
                    // passed to both _addInitTestDeviceAd and _addTestDeviceAd.
                    argADInfo.nsdevAdViewStdActivity._setReleaseTestDevice( true );
                    argADInfo.nsdevAdViewStdActivity._addInitTestDeviceAd( argADInfo.sTestDeviceId );
                    argADInfo.nsdevAdViewStdActivity._addTestDeviceAd( argADInfo.sTestDeviceId );
                }
            } else {
                // Debug IDs ignore any custom iBannerAdId and iInterstitialAdId.
                setAdInfo_Activity_setDEBUGID( bLandscape, adSize, argADInfo );
            }
        } else {
            // リリースモード
            setAdInfo_Activity_setReleaseID( bLandscape, adSize, argADInfo );
        }

        /*------------------------------------*/
        /* Videoreward                        */
        /*------------------------------------*/
        nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO videorewadInfo = argADInfo.nsdevAdViewStdActivity.getVideorewadInfo();
        // Reads the helper's current reward info, overwrites three fields and the ID list, then
        // writes it back with setVideorewadInfo. Any other fields keep the values the helper
        // already had.
        videorewadInfo.timer_millisec = argADInfo.iVideorewardTimer_millisec;
        videorewadInfo.iAdHiddenStyleNo = argADInfo.iAdHiddenStyleNo;
        videorewadInfo.iCheckBox_style_id = argADInfo.iCheckBox_style_id;
        // The ID list comes from a string-array resource rather than from argAdInfo, and reading
        // it requires argADInfo.activity to be non-null.
        videorewadInfo.sAdHidden_admob_id_rw_list = argADInfo.activity.getResources().getStringArray( R.array.adhidden_admob_id_rw_list );

        argADInfo.nsdevAdViewStdActivity.setVideorewadInfo( videorewadInfo );
    }

    /*****************************************************************/
    /* 【内部】ID設定  Activity setDEBUGID                            */
    /*****************************************************************/
    /**
     * 【内部】ID設定  Activity setDEBUGID
     * @param bLandscape 横画面状態? true : 横画面
     * @param adSize AdSize
     * @param argADInfo 入力Activity情報
     */
    void setAdInfo_Activity_setDEBUGID( boolean bLandscape, AdSize adSize, argAdInfo argADInfo )
    {
        // Debug counterpart of setAdInfo_Activity_setReleaseID. It differs only in the app ID
        // resource and in passing true to the ID getters, which makes them ignore the caller's
        // custom IDs.
        argADInfo.nsdevAdViewStdActivity.setAdadmobID( R.string.admob_debug );
        // --------------
        int iBanner = getBannerAdId( true, argADInfo );
        int iInterstitial = getInterstitialAdId( true, argADInfo );
        // --------------
        if ( argADInfo.bSetAdSize && adSize != null  ) {
            // Size selection, where the first match wins: an explicit size when bSetAdSize is true
            // and getAdSize gave a non-null value; the case with bLandscape false and neither
            // bMEDIUM_RECTANGLE nor bLandscape_BANNER set; landscape with bLandscape_BANNER;
            // otherwise MEDIUM_RECTANGLE. For example, a landscape screen with only
            // bLandscape_MEDIUM_RECTANGLE set makes isLandscape true, fails the second and third
            // tests and ends at MEDIUM_RECTANGLE.
            argADInfo.nsdevAdViewStdActivity.setAdBannerAdID( iBanner, adSize );
        } else if( bLandscape == false && argADInfo.bMEDIUM_RECTANGLE == false && argADInfo.bLandscape_BANNER == false){
            if ( argADInfo.bHorizontalRatio ) {
                // With bHorizontalRatio set, adSize is the BANNER returned by getAdSize. Without
                // it, the one-argument overload passes no size.
                argADInfo.nsdevAdViewStdActivity.setAdBannerAdID( iBanner, adSize );
            } else {
                argADInfo.nsdevAdViewStdActivity.setAdBannerAdID( iBanner );
            }
        } else if ( bLandscape == true && argADInfo.bLandscape_BANNER ) {
            argADInfo.nsdevAdViewStdActivity.setAdBannerAdID( iBanner );
        } else {
            // Reached, for example, by portrait with bMEDIUM_RECTANGLE set, or by a landscape
            // screen with only bLandscape_MEDIUM_RECTANGLE set.
            argADInfo.nsdevAdViewStdActivity.setAdBannerAdID( iBanner, AdSize.MEDIUM_RECTANGLE );
        }
        // The interstitial ID is set only for non-main screens, matching the interstitial setup in
        // the caller's else branch; both trailing flags are fixed at true.
        if ( argADInfo.bMain == false ) argADInfo.nsdevAdViewStdActivity.setAdInterstitialAdID( iInterstitial, true, true); // ID Setting
    }

    /*****************************************************************/
    /* 【内部】ID設定 Activity setReleaseID                           */
    /*****************************************************************/
    /**
     * 【内部】ID設定  Activity setReleaseID
     * @param bLandscape 横画面状態? true : 横画面
     * @param adSize AdSize
     * @param argADInfo 入力Activity情報
     */
    void setAdInfo_Activity_setReleaseID( boolean bLandscape, AdSize adSize , argAdInfo argADInfo)
    {
            // Release counterpart, using app ID R.string.admob. The getters return the caller's
            // iBannerAdId or iInterstitialAdId when it is non-zero. The branching matches the
            // debug version, so keep all four ID methods in step when changing the size rules.
            argADInfo.nsdevAdViewStdActivity.setAdadmobID( R.string.admob);
            // --------------
            int iBanner = getBannerAdId( false, argADInfo );
            int iInterstitial = getInterstitialAdId( false, argADInfo  );
            // --------------
            if ( argADInfo.bSetAdSize && adSize != null ) {
                argADInfo.nsdevAdViewStdActivity.setAdBannerAdID( iBanner, adSize );
            } else if ( bLandscape == false && argADInfo.bMEDIUM_RECTANGLE == false && argADInfo.bLandscape_BANNER == false ) {
                if ( argADInfo.bHorizontalRatio ) {
                    argADInfo.nsdevAdViewStdActivity.setAdBannerAdID( iBanner, adSize );
                } else {
                    argADInfo.nsdevAdViewStdActivity.setAdBannerAdID( iBanner );
                }
            } else if ( bLandscape == true && argADInfo.bLandscape_BANNER ) {
                argADInfo.nsdevAdViewStdActivity.setAdBannerAdID( iBanner );
            } else {
                argADInfo.nsdevAdViewStdActivity.setAdBannerAdID( iBanner, AdSize.MEDIUM_RECTANGLE );
            }
            if ( argADInfo.bMain == false ) argADInfo.nsdevAdViewStdActivity.setAdInterstitialAdID( iInterstitial, true, true ); // ID Setting
    }

    /**
     * 広告の設定  FragmentActivity
     * @param argADInfo 入力Activity情報
     */
    void setAdInfo_FragmentActivity(argAdInfo  argADInfo) {

        /*-------------------------*/
        /* サイズ算出予備処理      */
        /*-------------------------*/
        boolean bLandscape = isLandscape( argADInfo ) ;

        /*-----------------*/
        /* LinearLayout    */
        /*-----------------*/
        // バナー広告表示 linearLayout ResID
        argADInfo.nsdevAdViewFragmentStdActivity.setAdBannerViewStyle( 1 );
        // Unlike the Activity path, the banner view style 1 set just above and the container ID
        // set below are applied even when iLinearLayoutID is 0.
        if ( argADInfo.iLLViewLPStyle != 0 ) {
            // LinearLayoutのLayoutParams
            nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info linearLayoutLayoutParamsInfo = new nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info();
            /* 設定 */
            linearLayoutLayoutParamsInfo.iLLViewLPStyle  = argADInfo.iLLViewLPStyle;
            linearLayoutLayoutParamsInfo.iLLViewLPWidth  = argADInfo.iLLViewLPWidth;
            linearLayoutLayoutParamsInfo.iLLViewLPHeight = argADInfo.iLLViewLPHeight;
            /* set */
            argADInfo.nsdevAdViewFragmentStdActivity.setAdBannerViewLayoutParams( linearLayoutLayoutParamsInfo  );
        }
        // -------------------------------
        // 「setAdBannerViewLayoutParams」より後
        argADInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdLinearLayoutID( argADInfo.iLinearLayoutID );

        // メインActivity or InterstitialAd
        if ( argADInfo.bMain ) {
            // Same main and non-main split as setAdInfo_Activity, applied to the FragmentActivity
            // helper.
            argADInfo.nsdevAdViewFragmentStdActivity.InitAd( true );     // 強制広告表示
            argADInfo.nsdevAdViewFragmentStdActivity.setMainActivity( true );
        } else {
            /* InterstitialAd 開始 */
            argADInfo.nsdevAdViewFragmentStdActivity.bInterstitialAd( true ); // InterstitialAd 開始
            // --------------------------------------
            /* InterstitialAd 広告変更 */
            argADInfo.nsdevAdViewFragmentStdActivity.setInterstitialAdChangeMyAd( argADInfo.bInterstitialAdChangeMyAd );
            /* メッセージ表示 */
            argADInfo.nsdevAdViewFragmentStdActivity.setInterstitialAdChangeMsg( argADInfo.bisISADChangeMsg );
            /* AD読み込みエラー時 InterstitialADActivity表示 設定 */
            argADInfo.nsdevAdViewFragmentStdActivity.bInterstitialAdLoadErrVisibleISActivity(argADInfo.bInterstitialAdLoadErrVisibleISActivity);
            // --------------------------------------
            /* InterstitialAd  */
            argADInfo.nsdevAdViewFragmentStdActivity._setAdMaxValue( nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount );
            /*　今回、繰り返し表示無　*/
        }
        // -------------------------------
        /* 広告変更 */
        argADInfo.nsdevAdViewFragmentStdActivity.setBannerAdChangeMyAd( argADInfo.bBannerAdChangeMyAd );

        // -------------------------------
        /*-------------------------*/
        /* AdSize                  */
        /*-------------------------*/
        AdSize adSize = getAdSize( argADInfo );
        // -------------------------
        // setAdBannerAdLinearLayoutLayoutParams
        LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,     // width
                LinearLayout.LayoutParams.WRAP_CONTENT      // height
        );
        // Fixed WRAP_CONTENT banner params, as in the Activity path.
        argADInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdLinearLayoutLayoutParams( layout_params );

        /*------------------------------------*/
        /* admob ID Setting                   */
        /*------------------------------------*/
        if ( argADInfo.bDEBUG == true ) { // デバッグモード

            // Same debug and release ID selection as the Activity path, including test device
            // registration only with bDEBUG_releaseId.
            argADInfo.nsdevAdViewFragmentStdActivity.setAdDebug( true );
            // ------------------
            if ( argADInfo.bDEBUG_releaseId == true ) {
                /* デバッグモード時も、リリースID使用 */
                setAdInfo_FragmentActivity_setReleaseID( bLandscape, adSize, argADInfo );
                // リリースモードでもテストデバイスとして使用する
                if ( Nsdev_stdCommon.NSDStr.isNull( argADInfo.sTestDeviceId ) == false ){
                    // Registered only when NSDStr.isNull does not report sTestDeviceId as null.
                    argADInfo.nsdevAdViewFragmentStdActivity._setReleaseTestDevice( true );
                    argADInfo.nsdevAdViewFragmentStdActivity._addInitTestDeviceAd( argADInfo.sTestDeviceId );
                    argADInfo.nsdevAdViewFragmentStdActivity._addTestDeviceAd( argADInfo.sTestDeviceId );
                }
            } else {
                setAdInfo_FragmentActivity_setDEBUGID( bLandscape, adSize, argADInfo );
            }
        } else {
            // リリースモード
            setAdInfo_FragmentActivity_setReleaseID( bLandscape, adSize, argADInfo );
        }

        /*------------------------------------*/
        /* Videoreward                        */
        /*------------------------------------*/
        nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO videorewadInfo = argADInfo.nsdevAdViewFragmentStdActivity.getVideorewadInfo();
        // Read, overwrite and write back the reward info, as in the Activity path;
        // argADInfo.activity must be non-null here as well.
        videorewadInfo.timer_millisec = argADInfo.iVideorewardTimer_millisec;
        videorewadInfo.iAdHiddenStyleNo = argADInfo.iAdHiddenStyleNo;
        videorewadInfo.iCheckBox_style_id = argADInfo.iCheckBox_style_id;
        videorewadInfo.sAdHidden_admob_id_rw_list = argADInfo.activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list);

        argADInfo.nsdevAdViewFragmentStdActivity.setVideorewadInfo( videorewadInfo );
    }

    /*****************************************************************/
    /* 【内部】ID設定  FragmentActivity setDEBUGID                            */
    /*****************************************************************/
    /**
     * 【内部】ID設定 FragmentActivity setDEBUGID
     * @param bLandscape 横画面状態? true : 横画面
     * @param adSize AdSize
     * @param argADInfo 入力Activity情報
     */
    void setAdInfo_FragmentActivity_setDEBUGID( boolean bLandscape, AdSize adSize, argAdInfo argADInfo )
    {
        // Mirror of setAdInfo_Activity_setDEBUGID for the FragmentActivity helper, with the same
        // branch order and results.
        argADInfo.nsdevAdViewFragmentStdActivity.setAdadmobID( R.string.admob_debug);
        // --------------
        int iBanner = getBannerAdId( true, argADInfo );
        int iInterstitial = getInterstitialAdId( true, argADInfo );
        // --------------
        if ( argADInfo.bSetAdSize && adSize != null  ) {
            argADInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID( iBanner, adSize );
        } else if(bLandscape == false && argADInfo.bMEDIUM_RECTANGLE == false && argADInfo.bLandscape_BANNER == false){
            if ( argADInfo.bHorizontalRatio ) {
                argADInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID( iBanner, adSize );
            } else {
                argADInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID( iBanner );
            }
        } else if ( bLandscape == true && argADInfo.bLandscape_BANNER ) {
            argADInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID( iBanner );
        } else {
            argADInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID( iBanner, AdSize.MEDIUM_RECTANGLE );
        }
        if ( argADInfo.bMain == false ) argADInfo.nsdevAdViewFragmentStdActivity.setAdInterstitialAdID( iInterstitial, true, true ); // ID Setting
    }

    /*****************************************************************/
    /* 【内部】ID設定  FragmentActivity setReleaseID                            */
    /*****************************************************************/
    /**
     * 【内部】ID設定 FragmentActivity setReleaseID
     * @param bLandscape 横画面状態? true : 横画面
     * @param adSize AdSize
     * @param argADInfo 入力Activity情報
     */
    void setAdInfo_FragmentActivity_setReleaseID( boolean bLandscape, AdSize adSize, argAdInfo argADInfo )
    {
        // Mirror of setAdInfo_Activity_setReleaseID for the FragmentActivity helper.
        argADInfo.nsdevAdViewFragmentStdActivity.setAdadmobID(R.string.admob);
        // --------------
        int iBanner = getBannerAdId( false, argADInfo );
        int iInterstitial = getInterstitialAdId(false, argADInfo );
        // --------------
        if ( argADInfo.bSetAdSize && adSize != null ) {
            argADInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID( iBanner, adSize );
        } else if(bLandscape == false && argADInfo.bMEDIUM_RECTANGLE == false && argADInfo.bLandscape_BANNER == false){
            if ( argADInfo.bHorizontalRatio ) {
                argADInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID( iBanner, adSize );
            } else {
                argADInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID( iBanner );
            }
        } else if ( bLandscape == true && argADInfo.bLandscape_BANNER ) {
            argADInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID( iBanner );
        } else {
            argADInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID( iBanner, AdSize.MEDIUM_RECTANGLE );
        }
        if ( argADInfo.bMain == false ) argADInfo.nsdevAdViewFragmentStdActivity.setAdInterstitialAdID( iInterstitial, true, true ); // ID Setting
    }

    /*****************************************************************/
    /* 【内部】バナーID デバッグモード                                 */
    /*****************************************************************/
    /**
     * 【内部】バナーID デバッグモード
     * @param bDEBUG true : デバッグモード
     * @return バナー広告ID
     */
    int getBannerAdId(boolean bDEBUG ) { return getBannerAdId(bDEBUG, null ); }
    /**
     * 【内部】バナーID デバッグモード
     * @param bDEBUG true : デバッグモード
     * @param  argAdInfo      入力Activity情報
     * @return バナー広告ID
     */
    int getBannerAdId(boolean bDEBUG, argAdInfo argAdInfo ) {
        // Returns a string resource ID, not the ad unit text. Debug mode always returns
        // R.string.admob_id_debug and ignores argAdInfo. In release mode, argAdInfo null or
        // iBannerAdId 0 gives R.string.admob_id, and any non-zero iBannerAdId is returned
        // unchanged.
        if ( bDEBUG ) { // デバッグモード
            return R.string.admob_id_debug; // バナーID
        } else {
            // リリースモード
            if ( argAdInfo != null && argAdInfo.iBannerAdId  != 0 ) {
                return argAdInfo.iBannerAdId;
            } else {
                return R.string.admob_id; // ID
            }
        }
    }
    /*****************************************************************/
    /* 【内部】InterstitialAD広告ID デバッグモード                     */
    /*****************************************************************/
    /**
     * 【内部】InterstitialAD広告ID デバッグモード
     * @param bDEBUG true : デバッグモード
     * @return InterstitialAD広告ID
     */
    int getInterstitialAdId(boolean bDEBUG ) { return getInterstitialAdId(bDEBUG, null ); }
    /**
     * 【内部】InterstitialAD広告ID デバッグモード
     * @param bDEBUG true : デバッグモード
     * @param  argAdInfo      入力Activity情報
     * @return InterstitialAD広告ID
     */
    int getInterstitialAdId(boolean bDEBUG, argAdInfo argAdInfo ) {
        // Same rule as getBannerAdId, using iInterstitialAdId and the interstitial resources. For
        // example, release mode with iInterstitialAdId 0 gives R.string.admob_id_is.
        if ( bDEBUG ) { // デバッグモード
            return R.string.admob_id_is_debug; // InterstitialBID
        } else {
            /* リリースモード */
            if ( argAdInfo != null && argAdInfo.iInterstitialAdId  != 0 ) {
                return argAdInfo.iInterstitialAdId;
            } else {
                return R.string.admob_id_is; // InterstitialBID
            }
        }
    }
    /*****************************************************************/
    /* 【内部】横画面状態?                                            */
    /*****************************************************************/
    /**
     * 【内部】横画面状態?
     * @param  argAdInfo      入力Activity情報
     * @return 横画面状態? true : 横画面
     */
    boolean isLandscape(argAdInfo  argAdInfo ) {
        // True only when the caller opted in with a landscape flag and the current configuration
        // orientation is landscape. Because of short-circuiting, context is not read when neither
        // flag is set.
        return (( argAdInfo.bLandscape_MEDIUM_RECTANGLE  || argAdInfo.bLandscape_BANNER ) && ( argAdInfo.context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ) );
    }
    /*****************************************************************/
    /* 【内部】AdSize                                                 */
    /*****************************************************************/
    /**
     * 【内部】AdSize
     * @param  argAdInfo      入力Activity情報
     * @return AdSize
     */
    AdSize getAdSize( argAdInfo argAdInfo ) {
        AdSize adSize = null;
        // bHorizontalRatio takes priority over an explicit adSize, so with both set the result is
        // BANNER. With neither set, the result is null, which fails the first size test in the ID
        // methods.
        if ( argAdInfo.bHorizontalRatio ) {
            adSize = AdSize.BANNER;
        } else if ( argAdInfo.adSize != null ) {
            adSize = argAdInfo.adSize;
        }
        return adSize;
    }

} /* class PgCommonAd  */
