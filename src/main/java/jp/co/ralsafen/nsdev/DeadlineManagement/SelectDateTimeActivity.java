/*
 * Shows the date and time held in the shared buffer PgCommon.PgInfo.DateInfo_Tmp in a date picker
 * and a 24-hour time picker, and lets the user confirm or cancel. onCreate loads preferences,
 * finds the pickers, then fills them from the buffer. OK copies the picker values back into that
 * buffer, saves the item info through PgCommon.save_preferences and returns RESULT_OK. Cancel
 * leaves the buffer untouched and returns RESULT_CANCELED; either way the activity finishes.
 */
package jp.co.ralsafen.nsdev.DeadlineManagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

public class SelectDateTimeActivity extends Activity {
    /**
     * Stays null until InitView runs, so InitView must come before setDataDisp or any button
     * handler.
     */
    private DatePicker date_picker = null;  // DatePickerViewのｵﾌﾞｼﾞｪｸﾄ
    private TimePicker time_picker = null;  // TimePickerViewのｵﾌﾞｼﾞｪｸﾄ

    /**************************************************************************
    *[機能名] onCreate
    *[処理内容] アプリ起動時に最初に呼び出されます。
    *[パラメータ]
    *  Bundle savedInstanceState
    *[戻り値] なし
    **************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.selectdatetime);

        super.onCreate(savedInstanceState);

        // 設定情報を読み込みます。
        PgCommon.load_preferences(this);

        // 画面初期化
        InitView();

        // 画面表示
        setDataDisp();
    }

    /**************************************************************************
    *[機能名] OnClickOkCancel
    *[処理内容] okcancelボタンがﾀｯﾁされたときに呼び出されます。
    *[パラメータ]
    *  view
    *[戻り値] なし
    **************************************************************************/
    public void OnClickOkCancel(View view) {
        Intent intent = new Intent();
        // A view id that matches neither button sets no result, so the caller gets the default
        // RESULT_CANCELED; the activity still finishes.
        switch (view.getId()) {
        case R.id.btn_cancel:
            setResult(RESULT_CANCELED, intent);
            break;

        case R.id.btn_ok:
            // 日付・時刻情報をﾊﾞｯﾌｧに格納
            PgCommon.PgInfo.DateInfo_Tmp.iYear = date_picker.getYear();
            // DatePicker months are zero-based, and setDataDisp feeds the same field back to init,
            // so the buffer keeps 0 to 11 (March is stored as 2).
            PgCommon.PgInfo.DateInfo_Tmp.iMonth = date_picker.getMonth();
            PgCommon.PgInfo.DateInfo_Tmp.iDay = date_picker.getDayOfMonth();
            // The time is written into the same buffer before saving, so the stored date and time
            // stay together.
            setDataInfoBuffToTimePicker();

            // 外部不揮発領域保存
            PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_ItemInfo);

            setResult(RESULT_OK, intent);

            break;
        }

        finish();
    }

    /**************************************************************************
    *[機能名] setDataInfoBuffToTimePicker
    *[処理内容] 一時ﾃﾞｰﾀ格納ﾊﾞｯﾌｧに時刻を格納します。
    *[パラメータ] なし
    *[戻り値] なし
    **************************************************************************/
    private void setDataInfoBuffToTimePicker() {
        // getHour and getMinute exist only from API level 23 (M), so older devices take the
        // deprecated getCurrentHour and getCurrentMinute path, which reads the same values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setDataInfoBuffToTimePicker_AfterAPI23();
        } else {
            setDataInfoBuffToTimePicker_BeforeAPI23();
        }
    }

    /**************************************************************************
    *[機能名] setDataInfoBuffToTimePicker_AfterAPI23
    *[処理内容] 一時ﾃﾞｰﾀ格納ﾊﾞｯﾌｧに時刻を格納します。(API level 23 以降)
    *[パラメータ] なし
    *[戻り値] なし
    **************************************************************************/
    private void setDataInfoBuffToTimePicker_AfterAPI23() {
        PgCommon.PgInfo.DateInfo_Tmp.iHour = time_picker.getHour();
        PgCommon.PgInfo.DateInfo_Tmp.iMinute = time_picker.getMinute();
    }

    /**************************************************************************
    *[機能名] setDataInfoBuffToTimePicker_BeforeAPI23
    *[処理内容] 一時ﾃﾞｰﾀ格納ﾊﾞｯﾌｧに時刻を格納します。(API level 23 より前)
    *[パラメータ] なし
    *[戻り値] なし
    **************************************************************************/
    private void setDataInfoBuffToTimePicker_BeforeAPI23() {
        // These return Integer objects, which are unboxed into the buffer's fields.
        PgCommon.PgInfo.DateInfo_Tmp.iHour = time_picker.getCurrentHour();
        PgCommon.PgInfo.DateInfo_Tmp.iMinute = time_picker.getCurrentMinute();
    }

    /**************************************************************************
    *[機能名] InitView
    *[処理内容] 画面初期化を実行します。
    *[パラメータ]
    *[戻り値] なし
    **************************************************************************/
    private void InitView() {
        date_picker = findViewById(R.id.date_picker);
        time_picker = findViewById(R.id.time_picker);

        // With the 24-hour view, iHour maps straight to 0 to 23 with no AM/PM step, so 15 is shown
        // and read back as 15.
        time_picker.setIs24HourView(true);
    }

    /**************************************************************************
    *[機能名] setDataDisp
    *[処理内容] 画面表示します。
    *[パラメータ]
    *[戻り値] なし
    **************************************************************************/
    private void setDataDisp(){
         // 日付情報を表示
        date_picker.init(PgCommon.PgInfo.DateInfo_Tmp.iYear,
                         PgCommon.PgInfo.DateInfo_Tmp.iMonth,
                         PgCommon.PgInfo.DateInfo_Tmp.iDay,
                         null);
        // 時刻情報を表示
        setTimePickerToDataInfoBuff();
    }

    /**************************************************************************
    *[機能名] setTimePickerToDataInfoBuff
    *[処理内容] タイムピッカーにデータ格納バッファを設定します。
    *[パラメータ] なし
    *[戻り値] なし
    **************************************************************************/
    private void setTimePickerToDataInfoBuff() {
        // Mirrors setDataInfoBuffToTimePicker, choosing the setters by API level so that reading
        // and writing the time use matching calls on each device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTimePickerToDataInfoBuff_AfterAPI23();
        } else {
            setTimePickerToDataInfoBuff_BeforeAPI23();
        }
    }

    /**************************************************************************
    *[機能名] setTimePickerToDataInfoBuff_AfterAPI23
    *[処理内容] タイムピッカーにデータ格納バッファを設定します。(API level 23 以降)
    *[パラメータ] なし
    *[戻り値] なし
    **************************************************************************/
    private void setTimePickerToDataInfoBuff_AfterAPI23() {
        time_picker.setHour(PgCommon.PgInfo.DateInfo_Tmp.iHour);
        time_picker.setMinute(PgCommon.PgInfo.DateInfo_Tmp.iMinute);
    }

    /**************************************************************************
    *[機能名] setTimePickerToDataInfoBuff_BeforeAPI23
    *[処理内容] タイムピッカーにデータ格納バッファを設定します。(API level 23 より前)
    *[パラメータ] なし
    *[戻り値] なし
    **************************************************************************/
    private void setTimePickerToDataInfoBuff_BeforeAPI23() {
        time_picker.setCurrentHour(PgCommon.PgInfo.DateInfo_Tmp.iHour);
        time_picker.setCurrentMinute(PgCommon.PgInfo.DateInfo_Tmp.iMinute);
    }
}
