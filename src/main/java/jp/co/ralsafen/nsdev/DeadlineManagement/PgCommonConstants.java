/*
 * Collects fixed integer and string codes used across the app into nested holder classes, each a
 * small set of style, sort, menu, edit or display values. The ad classes read the reward timer,
 * the hidden style and the interstitial open count from here, and PgCommonMenu passes
 * Style_StdInfo when saving preferences.
 */
package jp.co.ralsafen.nsdev.DeadlineManagement;

/**
 * Constants shared by the screens; several also give the defaults of PgCommonAd.argAdInfo.
 */
public final class PgCommonConstants {
    /*======================================================*/
    /* 【内部】保存情報数 */
    public static final int ITEM_MAX_COUNT = 500;
    /*======================================================*/
    /*===============================*/
    /* PRFERENCES 読み込み・書き込み */
    /*===============================*/
    public static class Pg_RW_Style {
        /**
         * Bit flags, so Style_All is 1 | 2 = 3 and a caller can test for either part with a
         * bitwise AND.
         */
        public static final int Style_StdInfo = 1;          // StdInfo のみ対応
        public static final int Style_ItemInfo = 2;         // ItemInfo のみ対応
        public static final int Style_All = Style_StdInfo | Style_ItemInfo ; // All
    };
    /*===============================*/
    /* 表示順                        */
    /*===============================*/
    public static class ITEM_SORT_STYLE {
        public static final int STYLE_ASC = 0;
        public static final int STYLE_DESC = 1;
    }
    /*===============================*/
    /* 項目種類                      */
    /*===============================*/
    public static class ITEM_SORT_TYPE {
        /**
         * Count equals the number of TYPE_ codes (0 to 2), so it must grow when a type is added.
         */
        public static final int TYPE_NAME = 0;
        public static final int TYPE_DEADLINETIME = 1;
        public static final int TYPE_COLOR = 2;
        public static final int Count = 3;
    }
    /*===============================*/
    /* 項目メニューリスト            */
    /*===============================*/
    public static class MAIN_ITEM_MENU_LIST {
        /**
         * Six consecutive menu codes, 0 to 5.
         */
        public static final int STYLE_EDIT = 0;            // 開く
        public static final int STYLE_DELETE = 1;          // 削除
        public static final int STYLE_COPY = 2;            // 複製
        public static final int STYLE_COPY_NEXT_YEAR  = 3; // 複製して 来年に設定
        public static final int STYLE_COPY_NEXT_WEEK = 4;  // 複製して 来週に設定
        public static final int STYLE_COPY_NEXT_DAY  = 5;  // 複製して 明日に設定
    }
    /*===============================*/
    /* 項目 編集             EDIT    */
    /*===============================*/
    public static class EDIT_STYLE {
        public static final int Style_Add  = 0;            // 項目追加
        public static final int Style_Edit = 1;            // 項目変更
    }
    /*===============================*/
    /* 日時表示区切り文字スタイル   */
    /* DISP_TIME_DELIMITER_STYLE     */
    /*===============================*/
    public static class DISP_TIME_DELIMITER_STYLE {
        public static final int Style_Mark = 0;            // 区切り記号
        public static final int Style_String = 1;          // 文字列
    }
    /*===============================*/
    /* 日時表示区切り記号文字       */
    /* DISP_TIME_CHANGE_STRING       */
    /*===============================*/
    // 設定情報
    //   DISP_TIME_DELIMITER
    public static class DISP_TIME_CHANGE_STRING {
        /**
         * Placeholder tokens; the square brackets are part of each token.
         */
        public static final String YEAR = "[YEAR]";
        public static final String MONTH = "[MONTH]";
        public static final String DAY = "[DAY]";
        public static final String HOUR = "[HOUR]";
        public static final String MINUTE = "[MINUTE]";
    }
    /*===============================*/
    /* 期限残り時間表示             */
    /* DISPREMAININGTIME_STYLE    */
    /*===============================*/
    public static class DISPREMAININGTIME_STYLE {
        /**
         * Consecutive codes 0 to 5. PgCommonMenu saves a 0-based dialog list position straight
         * into the remaining-time setting, and these values start at 0 in the same way.
         */
        public static final int Style_1 = 0;
        public static final int Style_2 = 1;
        public static final int Style_3 = 2;
        public static final int Style_4 = 3;
        public static final int Style_5 = 4;
        public static final int Style_6 = 5;
    }
    /*===============================*/
    /* 期限時間表示スタイル         */
    /* DEADLINE_DISPTIME_STYLE       */
    /*===============================*/
    public static class DEADLINE_DISPTIME_STYLE {
        /**
         * Codes 0 and 1; the deadline dialog in PgCommonMenu likewise saves a 0-based list
         * position.
         */
        public static final int Style_1 = 0;
        public static final int Style_2 = 1;
    }

    /* 広告情報 非表示スタイル */
    public static class adInfo {
        /**
         * Sent to AdmobHiddenActivity by show_AdHidden; argAdInfo takes it as its default.
         */
        public static final int hidden_style = 1;
    }
    /* Video表示ビデオ */
    public static class videoreward {
        /**
         * Used both as the default reward timer in argAdInfo and as the iAdvTimer_millisec extra
         * in show_AdHidden.
         */
        public static final int timer_millisec  = 1000;
    }
    public static class InterstitialAd {
        /**
         * Passed through _setAdMaxValue as the interstitial maximum, and only for non-main
         * screens.
         */
        public static final int iOpenCount = 1; // Admob 最大表示回数
    }
}
