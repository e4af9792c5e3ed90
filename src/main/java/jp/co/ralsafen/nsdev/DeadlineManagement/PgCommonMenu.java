/*
 * Handles the main screen's options menu and the launch of the ad-hiding screen.
 * onOptionsItemSelected either opens the edit screen for a new item or shows a single-choice
 * dialog that changes one display setting, saves it and redraws MainActivity. show_AdHidden packs
 * the ad settings into an Intent for AdmobHiddenActivity and starts it for a result.
 */
package jp.co.ralsafen.nsdev.DeadlineManagement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;

public class PgCommonMenu {

    /*========================================/
    /* Activity ID
    /*========================================/*/
    public static class ACTIVITY_ID_INFO {
        /**
         * Screen identifier codes 1 to 4.
         */
        public static final int MainActivity = 1;
        public static final int EditActivity = 2;
        public static final int SelectDateTimeActivity = 3;
        public static final int HelpActivity = 4;
    }

    /*****************************************************************/
    /* 結果コード                                                     */
    /*****************************************************************/
    public static class RESULT_CODE {
        /**
         * Result codes 1 to 3.
         */
        public  static final  int COLORPICKER = 1;
        public  static final  int ITEMEDIT = 2;
        public  static final  int DATETIME = 3;
    }

    /*****************************************************************/
    /*                                                               */
    /*                           メニュー                             */
    /*                                                               */
    /*****************************************************************/
    /*****************************************************************/
    /* メニュー表示                                                   */
    /*****************************************************************/
    /**
     * メニュー表示
     * @param activity Activity
     * @param ct Context
     * @param item MenuItem
     */
    public static void onOptionsItemSelected(final Activity activity, final Context ct, MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Passes 0L as the item ID for the add action.
            case R.id.menu_item_add:
                PgCommon.openEditActivity( activity, ct, 0L );
                break;
            // The dialog preselects the stored style, and the tapped position is saved as the new
            // value unchanged, so the order of sDispName defines the codes.
            case R.id.menu_disptimestyle: // 期限残り時間表示変更
                {
                /* ダイアログ作成 */
                    AlertDialog.Builder builder = new AlertDialog.Builder(ct);
                    builder.setTitle(R.string.menu_disptimestyle);
                    builder.setSingleChoiceItems(
                            PgCommon.PgInfo.DDInfo_remainingTime.sDispName, // 表示項目 List
                            PgCommon.PgInfo.dispRemainingTimestyle, // 選択項目
                            new DialogInterface.OnClickListener() {
                                // Reloads the stored settings before changing this one field, then
                                // saves only the StdInfo part. setDispData(0L, true) then redraws
                                // the screen; the cast requires the calling activity to be a
                                // MainActivity, otherwise a ClassCastException is thrown.
                                public void onClick(DialogInterface di, int iDispRemainingTimestyle) {
                                /* 設定読込 */
                                    PgCommon.load_preferences( ct );
                                    PgCommon.PgInfo.dispRemainingTimestyle = iDispRemainingTimestyle;
                                /* 設定保存 */
                                    PgCommon.save_preferences( PgCommonConstants.Pg_RW_Style.Style_StdInfo );
                                /* ダイアログ */
                                    di.cancel();
                                    ((MainActivity)activity).setDispData(0L, true );
                                }
                            }
                    );
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
            // Same flow as the remaining-time dialog, applied to deadline_disptimestyle with the
            // DDInfo_deadline names. Any item ID matching neither case is ignored.
            case R.id.menu_deadline_disptimestyle: // 期限表示変更
                {
                /* ダイアログ作成 */
                    AlertDialog.Builder builder = new AlertDialog.Builder(ct);
                    builder.setTitle(R.string.menu_deadline_disptimestyle);
                    builder.setSingleChoiceItems(
                            PgCommon.PgInfo.DDInfo_deadline.sDispName, // 表示項目 List
                            PgCommon.PgInfo.deadline_disptimestyle, // 選択項目
                            new DialogInterface.OnClickListener() {
                                // The same reload, set, save-StdInfo and redraw order, with the
                                // same MainActivity cast.
                                public void onClick(DialogInterface di, int iDeadline_disptimestyle) {
                                /* 設定読込 */
                                    PgCommon.load_preferences(ct);
                                    PgCommon.PgInfo.deadline_disptimestyle = iDeadline_disptimestyle;
                                /* 設定保存 */
                                    PgCommon.save_preferences( PgCommonConstants.Pg_RW_Style.Style_StdInfo );
                                /* ダイアログ */
                                    di.cancel();
                                    ((MainActivity)activity).setDispData(0L, true );
                                }
                            }
                    );
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
        }
    }
    /*****************************************************************/
    /* 【内部】広告非表示 表示                                         */
    /*****************************************************************/
    /**
     * 【内部】広告非表示 表示
     * @param activity Activity
     * @param context Context
     */
    static void show_AdHidden(Activity activity, Context context)
    {
        /*----------------------*/
        /* インテント*/
        /*----------------------*/
        Intent intent = new Intent(context, AdmobHiddenActivity.class);  // 広告非表示
        /*----------------------*/
        /* 設定                 */
        /*----------------------*/
        intent.putExtra("bAdvDebugFlag", BuildConfig.bDEBUG ); // デバッグモード
        // Extras are looked up by key string, so these names must match what AdmobHiddenActivity
        // reads. The debug flag comes from BuildConfig here rather than from any argAdInfo.
        intent.putExtra("iAdvTimer_millisec" , PgCommonConstants.videoreward.timer_millisec); // Timer
        intent.putExtra("iAdHiddenStyleNo" , PgCommonConstants.adInfo.hidden_style); // スタイル adInfo.hidden_style
        // Sent as an integer string resource ID, not as the ad unit text.
        intent.putExtra("iAdHidden_admob_Banner_ID" , R.string.admob_id); // バナー広告ID
        // The same reward ID array resource that PgCommonAd puts into the video reward info. The
        // activity is then started with request code 0.
        intent.putExtra("sAdHidden_admob_id_rw_list" , activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list));
        /*----------------------*/
        /* 起動                 */
        /*----------------------*/
        activity.startActivityForResult(intent, 0);
    }
    /**
     * メニュー設定
     * @param ct Context
     * @param menu Menu
     */
    public static void setMenu( Context ct, final Menu menu )
    {
    } /* setMenu */
} /* PgCommonMenu */
