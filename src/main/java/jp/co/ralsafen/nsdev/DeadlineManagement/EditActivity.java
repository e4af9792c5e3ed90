/*
 * Lets the user create or edit one deadline item: its name, deadline date and colour. Working
 * values live in the shared static PgCommon.PgInfo (EditItem and DateInfo_Tmp), which onCreate
 * loads from preferences and displays. Before the date or colour screen opens, the typed name is
 * saved to preferences. On return, onActivityResult reloads preferences and redraws, taking a new
 * colour from the picker's result. OK checks the name against the deadline table, then inserts a
 * row when EditItem.ID is 0 or updates the row with that ID, and finishes; Cancel finishes with
 * RESULT_CANCELED.
 */
package jp.co.ralsafen.nsdev.DeadlineManagement;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import jp.co.ralsafen.nsdev.colorpickerlibrary.NSDEV_ColorPicker_Activity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

public class EditActivity extends NSDEV_adViewStdActivity {
    /**
     * The three views are bound by InitView during onCreate; setDataDisp and the click handlers
     * need them to be set first.
     */
    private EditText ed_name = null;
    private TextView tv_deadline_value = null;
    private TextView tv_color_value = null;

    @Override
    public void onCreate(Bundle savedInstanceState){

        setContentView(R.layout.edit);

        setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.EditActivity);
        PgCommonAd.argAdInfo    AdInfo = new PgCommonAd.argAdInfo(this,this,this, PgCommonAd.getMainInfo());
        AdInfo.bMain                = false;
        AdInfo.bDEBUG               = BuildConfig.bDEBUG;
        AdInfo.bDEBUG_releaseId = false;
        AdInfo.iLinearLayoutID = R.id.lladView1;
        PgCommonAd Ad = new PgCommonAd();
        Ad.setAdInfo(AdInfo);
        setAdMenuID(R.menu.sub_menu);

        //MENU
        PgCommon.setMenuId(_nsdev_std_info,PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
        PgCommon.setHelpMenu(_nsdev_std_info,2);
        _nsdev_std_info.tv_appname_ID = R.id.tv_appname;
        _nsdev_std_info._app_name_string_ID = R.string.app_name;
        _nsdev_std_info._copyright_string_ID = R.string.copyright;
        _nsdev_std_info._btn_menu_ID = R.id.btn_menu;
        _nsdev_std_info._helpActivity = HelpActivity.class;
        PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info,this);

        super.onCreate(savedInstanceState);

        // Loads the saved edit state into PgCommon.PgInfo; readDatabaseItem and setDataDisp read
        // from it, so this must come before them.
        PgCommon.load_preferences(this);

        InitView();
        readDatabaseItem();
        setDataDisp();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);

        // Preferences are reloaded before the result check, so a cancelled return or the date
        // screen (DATETIME has no case below) still redraws from saved state.
        PgCommon.load_preferences(this);

        // A cancelled or failed return saves nothing and only redraws from the reloaded state.
        if (resultCode != RESULT_OK)  {
            setDataDisp();
            return;
        }

        switch (requestCode) {
            case PgCommonMenu.RESULT_CODE.COLORPICKER:
                // Keeps the current colour if the picker sent no int_new_color extra; the choice
                // is saved at once so a later reload keeps it.
                PgCommon.PgInfo.EditItem.iColor = data.getIntExtra("int_new_color", PgCommon.PgInfo.EditItem.iColor);
                PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_ItemInfo);
                break;
            default:
                break;
        }

        setDataDisp();
    }

    public void OnClickSelectTime(View v){

        int id = v.getId();
        if (id == R.id.btn_deadline) {
            // The typed name is saved before leaving because onActivityResult reloads preferences,
            // and setDataDisp would otherwise put the old name back into ed_name.
            saveTmpBuffer();
            PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_ItemInfo);
            Intent it = new Intent(this, SelectDateTimeActivity.class);
            startActivityForResult(it, PgCommonMenu.RESULT_CODE.DATETIME);

        }
    }

    public void OnClickColor(View v){

        int id = v.getId();
        if (id == R.id.btn_color) {
            // The typed name is persisted for the same reason as for the date screen, so the
            // reload on return keeps it.
            saveTmpBuffer();
            Intent it = new Intent(this, NSDEV_ColorPicker_Activity.class);
            it.putExtra("str_title", getString(R.string.title_color_select));
            it.putExtra("int_old_color", PgCommon.PgInfo.EditItem.iColor);
            startActivityForResult(it, PgCommonMenu.RESULT_CODE.COLORPICKER);
        }
    }

    /**
     * Copies the EditText contents into EditItem.Name and persists the item info.
     */
    private void saveTmpBuffer(){
        PgCommon.PgInfo.EditItem.Name = this.ed_name.getText().toString();
        PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_ItemInfo);
    }

    public void OnClickOkCancel(View v){

        Intent it = new Intent();

        boolean bFinish = true;

        int id = v.getId();

        switch (id){
            case R.id.btn_cancel:
                setResult(RESULT_CANCELED, it);
                break;

            case R.id.btn_ok:

                String EditName = this.ed_name.getText().toString();
                boolean bErr = false;
                // An empty name is rejected with a toast, and the screen stays open.
                if (Nsdev_stdCommon.NSDStr.isNull(EditName)) {
                    Nsdev_stdCommon.NSDToast.dispToastMessage(this, R.string.msg_null_name, Toast.LENGTH_SHORT);
                    bErr = true;
                } else {

                    ArrayList<Long> listID = new ArrayList<Long>();
                    String[] where = new String[1];
                    where[0] = EditName + "%";
                    ArrayList<Object> rdb_DInfo_list = PgCommon.dbDeadline.getData(listID, 0, null, "sName LIKE ?", where, null, null, null, null);
                    if (rdb_DInfo_list != null) {
                        for (int i = 0; i < rdb_DInfo_list.size(); i++) {
                            PgCommon.DataBase_Deadline_Info DInfo = (PgCommon.DataBase_Deadline_Info) rdb_DInfo_list.get(i);
                            // Relies on getData filling listID with row IDs in the same order as
                            // the returned rows.
                            long lID = listID.get(i);
                            // A row with the same name counts as a duplicate only when it is a
                            // different row, so saving an item under its own name passes.
                            if ((Nsdev_stdCommon.NSDStr.isEqual(DInfo.sName, EditName)) && (lID != PgCommon.PgInfo.EditItem.ID)) {
                                bErr = true;
                                Nsdev_stdCommon.NSDToast.dispToastMessage(this, R.string.msg_equal_name, Toast.LENGTH_SHORT);
                                break;
                            }
                        }
                    }
                }

                if (!bErr){

                    PgCommon.DataBase_Deadline_Info NewInfo = new PgCommon.DataBase_Deadline_Info();
                    NewInfo.sName = EditName;
                    // The deadline comes from DateInfo_Tmp, the working date shown on screen,
                    // converted to milliseconds.
                    NewInfo.DeadlineTime = PgCommon.getTimeMillis(PgCommon.PgInfo.DateInfo_Tmp);
                    NewInfo.iColor = PgCommon.PgInfo.EditItem.iColor;

                    // ID 0 marks a new item: it is inserted and the new row ID is stored in
                    // EditItem. Any other ID updates that row's name, deadline and colour columns.
                    if (PgCommon.PgInfo.EditItem.ID == 0){
                        PgCommon.PgInfo.EditItem.ID = PgCommon.dbDeadline.addData(0,NewInfo);
                    }else{
                        ContentValues cv = new ContentValues();
                        cv.put("sName", NewInfo.sName);
                        cv.put("DeadlineTime", NewInfo.DeadlineTime);
                        cv.put("iColor", NewInfo.iColor);
                        PgCommon.dbDeadline.UpDate(0,cv, PgCommon.PgInfo.EditItem.ID);
                    }
                }else{
                    // On a validation error the activity stays open so the user can correct the
                    // name.
                    bFinish = false;
                }

                setResult(RESULT_OK, it);
                break;
        }

        if (bFinish)
            finishActivity();
    }

    private void InitView(){
        ed_name = findViewById(R.id.ed_name);
        tv_deadline_value = findViewById(R.id.tv_deadline_value);
        tv_color_value = findViewById(R.id.tv_color_value);
    }

    private void readDatabaseItem(){

        // Starts from a copy of the item's stored date, so changes made on this screen stay in
        // DateInfo_Tmp until OK.
        PgCommon.PgInfo.DateInfo_Tmp.Copy(PgCommon.PgInfo.EditItem.DInfo);

        // A new item with no year set defaults to today's date. Calendar.MONTH is zero-based
        // (January is 0) and is stored as is; the other date fields keep their copied values.
        if ((PgCommon.PgInfo.EditItem.ID == 0) && (PgCommon.PgInfo.EditItem.DInfo.iYear == 0)) {
            Calendar cal = Calendar.getInstance();
            PgCommon.PgInfo.DateInfo_Tmp.iYear = cal.get(Calendar.YEAR);
            PgCommon.PgInfo.DateInfo_Tmp.iMonth = cal.get(Calendar.MONTH);
            PgCommon.PgInfo.DateInfo_Tmp.iDay = cal.get(Calendar.DATE);
        }
    }

    private void setDataDisp(){

        // Redraws all three fields from shared state; this runs on create and after every return
        // from a sub-screen.
        ed_name.setText(PgCommon.PgInfo.EditItem.Name);
        tv_deadline_value.setText(PgCommon.getDeadlineTime(PgCommon.PgInfo.DateInfo_Tmp));
        tv_color_value.setBackgroundColor(PgCommon.PgInfo.EditItem.iColor);
    }
}
