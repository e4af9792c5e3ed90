/*
 * Maps the public fields of plain Java objects onto SQLite tables through reflection, on top of
 * SQLiteOpenHelper. A Nsdev_DBInfo gives the database name and version and one Nsdev_DBTableInfo
 * per table. Each table's template object, DB_FieldInfo, supplies the columns that follow an
 * auto-increment _id key. onCreate turns the templates into CREATE TABLE and CREATE INDEX
 * statements. setTableInfo, run lazily by checkAndSetTableInfo, caches the field-to-column mapping
 * that addData writes from and getData reads into. getData builds its result objects through the
 * createNewClass callback, and the insert and delete methods keep DataCount as a running row
 * count.
 */
package jp.co.ralsafen.nsdev.DeadlineManagement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

public class Nsdev_DBHelper extends SQLiteOpenHelper {
    /**
     * Codes for the SQLite column kind chosen for a field; onCreate and setTableInfo use them to
     * pick the column declaration and to drop fields that map to no kind.
     */
    private static class DataBaseFiledTypeInfo {
        public static final int Type_UNKNOWN = 0;
        public static final int Type_NULL = 1;
        public static final int Type_INTEGER = 2;
        public static final int Type_REAL = 3;
        public static final int Type_TEXT = 4;
        public static final int Type_BLOB = 5;

    }
    /**
     * Codes for the Java field kind, as returned by getFiledType; a primitive and its java.lang
     * wrapper share one code, and the code decides how addData and getData convert each value.
     */
    private static class FiledTypeInfo {
        public static final int Type_unknown = 0;
        public static final int Type_boolean = 1;
        public static final int Type_char = 2;
        public static final int Type_byte = 3;
        public static final int Type_short = 4;
        public static final int Type_integer = 5;
        public static final int Type_long = 6;
        public static final int Type_float = 7;
        public static final int Type_double = 8;
        public static final int Type_string = 9;
    }
    /**
     * Slot filled once per result row in getData: TableNo is set to the table's position in tbList
     * before the callback runs, and the callback stores the new instance in o; leaving o null
     * drops that row.
     */
    public static class Nsdev_DataObject{
        public Object o;
        public int TableNo = -1;
    }
    /**
     * Factory callback that getData calls once per row to create the object whose fields are then
     * filled from the cursor.
     */
    public static interface CreateNewClass{
        void setClass(Nsdev_DataObject odo);
    }
    /**
     * Must be assigned before getData is called, since getData invokes it without a null check.
     */
    public CreateNewClass createNewClass;


    /**
     * One mapped column: the reflected field, the column name (which is the field's name) and its
     * FiledTypeInfo code.
     */
    public static class Nsdev_WriteFiledInfo{
        public Field fl = null;
        public String sName = null;
        public int FiledType = FiledTypeInfo.Type_unknown;
    }
    /**
     * Describes one table; the caller and this helper share the instance, and the helper rewrites
     * its mapping arrays and DataCount in place.
     */
    public static class Nsdev_DBTableInfo{
        public String Table_Name = "";
        /**
         * Template instance; the public fields of its runtime class become the columns, and in
         * onCreate the current values of its integer-kind fields become the column defaults.
         */
        public Object DB_FieldInfo = null;
        public Type DB_Type = null;
        /**
         * Names of the fields that get an index in onCreate; a name that matches no field adds
         * nothing.
         */
        public ArrayList<String> IndexFieldName = new ArrayList<>();
        /**
         * Mapping used for writes; an empty list is taken to mean the mapping is not built yet,
         * which triggers setTableInfo.
         */
        public ArrayList<Nsdev_WriteFiledInfo> WriteFieldInfoList = new ArrayList<>();
        /**
         * After setTableInfo this runs parallel to FieldNamesInfo, with "_id" at index 0 and a
         * null FieldNamesInfo entry in that slot.
         */
        public String FieldNames[] = null;
        public Nsdev_WriteFiledInfo[] FieldNamesInfo = null;
        /**
         * Cached row count, set by setInitTableInfo and adjusted by addData, deleteData and
         * deleteTable; UpDate leaves it alone.
         */
        public int DataCount = 0;
    }
    /**
     * Constructor input for the helper; the order of tbList fixes the table numbers used by every
     * int-index overload below.
     */
    public static class Nsdev_DBInfo{
        public String DB_Name = "";
        public int DB_version = 1;
        public SQLiteDatabase.CursorFactory factory = null;
        public ArrayList<Nsdev_DBTableInfo> tbList = new ArrayList<>();

    }
    /**
     * Kept by reference, so the table infos inside it are the caller's objects and are updated in
     * place.
     */
    private Nsdev_DBInfo mydbInfo;
    /**
     * The name, cursor factory and version go straight to SQLiteOpenHelper, which opens or creates
     * the file only on the first getWritableDatabase or getReadableDatabase call.
     */
    public Nsdev_DBHelper(Context context, Nsdev_DBInfo ndbinfo) {
        super(context, ndbinfo.DB_Name, ndbinfo.factory, ndbinfo.DB_version);
        mydbInfo = ndbinfo;
    }

    /**
     * Runs once when the database file is first created, inside that first open, and builds one
     * statement per table. Example: a template with public int count = 3 and public String title
     * gives "CREATE TABLE T(_id INTEGER PRIMARY KEY AUTOINCREMENT, count INTEGER default 3, title
     * TEXT);", with the columns in the order that getFields returns them.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("Test","DBHelper onCreate 0");
        for (int j = 0; j < mydbInfo.tbList.size(); j++){
            Nsdev_DBTableInfo dbt = mydbInfo.tbList.get(j);
            String Cmd = "CREATE TABLE " + dbt.Table_Name + "(_id INTEGER PRIMARY KEY AUTOINCREMENT";
            Class c = dbt.DB_FieldInfo.getClass();
            int fieldNum = c.getFields().length;
            Field fls[] = c.getFields();
            // Sized for every public field plus _id; slots of skipped fields stay null until
            // setTableInfo rebuilds these arrays.
            dbt.FieldNames = new String[fieldNum + 1];
            dbt.FieldNamesInfo = new Nsdev_WriteFiledInfo[fieldNum + 1];
            dbt.FieldNames[0] = IDName;
            // Emptying the write list makes the next checkAndSetTableInfo call rebuild the full
            // mapping, because this loop fills FieldNames but adds no Nsdev_WriteFiledInfo
            // entries.
            dbt.WriteFieldInfoList.clear();

            ArrayList<String> CreateIndexList = new ArrayList<>();

            for (int i = 0; i < fieldNum; i++) {
                if (isVariableFields(fls[i]) == false)
                    continue;
                String sName = fls[i].getName();
                dbt.FieldNames[i + 1] = sName;
                // Index 設定
                if (dbt.IndexFieldName != null && dbt.IndexFieldName.size() > 0){
                    for (int k = 0; k < dbt.IndexFieldName.size(); k++){
                        String indexName = dbt.IndexFieldName.get(k);
                        if (Nsdev_stdCommon.NSDStr.isNull(indexName) == false) {
                            if (indexName.equals(sName)) {
                                // Indexの作成
                                String Idxstr = "CREATE INDEX index_" + sName + String.format("%03d",j) + " on " + dbt.Table_Name + "(" + sName + ");";
                                // The table's position j is added in three digits so that the same
                                // field name in several tables gets distinct index names; for
                                // example, field deadline in the table at position 2 gives
                                // index_deadline002.
                                CreateIndexList.add(Idxstr);
                                break;
                            }
                        }
                    }
                }

                Class ct = fls[i].getType();
                try {
                    // Array fields get no column; getFiledType would also class them as unknown.
                    if (ct.isArray() == true)
                        continue;

                    // Only integer-type columns use this value. For example, an int field
                    // initialised to 7 on DB_FieldInfo produces "INTEGER default 7". Wrapper fields
                    // (Integer, Long, ...) are read the same way; a null one gives default 0.
                    long iDefultValue = 0;
                    int nType = getFiledType(fls[i]);
                    int nFiledTypeInfo = DataBaseFiledTypeInfo.Type_UNKNOWN;
                    switch (nType) {
                        case FiledTypeInfo.Type_unknown:
                            nFiledTypeInfo = DataBaseFiledTypeInfo.Type_UNKNOWN;
                            break;

                        case FiledTypeInfo.Type_boolean:
                            nFiledTypeInfo = DataBaseFiledTypeInfo.Type_NULL;
                            iDefultValue = 0;
                            break;
                        case FiledTypeInfo.Type_char:
                        case FiledTypeInfo.Type_string:
                            nFiledTypeInfo = DataBaseFiledTypeInfo.Type_TEXT;
                            iDefultValue = 0;
                            break;

                        case FiledTypeInfo.Type_byte:
                        case FiledTypeInfo.Type_short:
                        case FiledTypeInfo.Type_integer:
                        case FiledTypeInfo.Type_long:
                            nFiledTypeInfo = DataBaseFiledTypeInfo.Type_INTEGER;
                            iDefultValue = getLongValue(fls[i], dbt.DB_FieldInfo);
                            break;

                        case FiledTypeInfo.Type_float:
                        case FiledTypeInfo.Type_double:
                            nFiledTypeInfo = DataBaseFiledTypeInfo.Type_REAL;
                            iDefultValue = 0;
                            break;
                    }

                    // フィールド種別のチェック
                    if (nFiledTypeInfo == DataBaseFiledTypeInfo.Type_UNKNOWN)
                        continue;

                    // Each column is appended as ", name TYPE", so the statement relies on the
                    // opening "(_id ..." already being in place and on the closing ");" added
                    // after the loop.
                    Cmd += (", " + sName + " ");
                    switch (nFiledTypeInfo) {
                        // A boolean field's column is declared with the word NULL where the other
                        // kinds put a type name.
                        case DataBaseFiledTypeInfo.Type_NULL:
                            Cmd += "NULL";
                            break;
                        case DataBaseFiledTypeInfo.Type_REAL:
                            Cmd += "REAL default 0";
                            break;
                        case DataBaseFiledTypeInfo.Type_TEXT:
                            Cmd += "TEXT";
                            break;
                        case DataBaseFiledTypeInfo.Type_BLOB:
                            Cmd += "BLOB";
                            break;
                        case DataBaseFiledTypeInfo.Type_INTEGER:
                            Cmd += ("INTEGER" + " default " + String.valueOf(iDefultValue));
                            break;
                    }
                } catch (IllegalAccessException e) {
                    // A field whose value cannot be read is reported and left out of the table,
                    // because the exception is thrown before its column text is appended.
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            Cmd += ");";

            // The index statements run only after CREATE TABLE, since each one refers to the new
            // table.
            db.execSQL(Cmd);
            for (int i = 0; i < CreateIndexList.size(); i++){
                Cmd = CreateIndexList.get(i);
                db.execSQL(Cmd);
            }

        }
    }

    /**
     * Does nothing, so raising DB_version leaves the existing tables as they are and adds no
     * columns or tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * When false, isVariableFields accepts every public field; set it before the mapping is first
     * built, because setTableInfo results are cached.
     */
    private boolean _bCheck_VariableFields = false;
    public boolean setVariableFieldsCheck(boolean b){
        _bCheck_VariableFields = b;
        return b;
    }
    /**
     * Returns "_id" followed by the names of the public fields of o's class that pass
     * isVariableFields; for example, fields a and b give {"_id", "a", "b"}. Unlike setTableInfo it
     * does not skip array fields or fields of unknown kind, so with the check off the list can
     * hold names that have no column.
     */
    public String[] getFiledNames(Object o){
        String sRet = null;
        Class c = o.getClass();
        Field[] fls = c.getFields();
        sRet = IDName;
        for (int i = 0; i < fls.length; i++){
            if (isVariableFields(fls[i]) == false)
                continue;
            sRet += ("," + fls[i].getName());
        }

        String[] StrRet = null;
        if (Nsdev_stdCommon.NSDStr.isNull(sRet) == false)
            StrRet = sRet.split(",");
        return StrRet;
    }
    /**
     * With the check on, rejects fields that are final or carry any of the other listed modifiers,
     * and fields whose type getFiledType cannot classify; static fields still pass.
     */
    private boolean isVariableFields(Field f){
        boolean bRet = true;
        if (_bCheck_VariableFields == false)
            return bRet;

        int mod = f.getModifiers();
        if (Modifier.isFinal(mod)
                || Modifier.isPrivate(mod)
                || Modifier.isInterface(mod)
                || Modifier.isAbstract(mod)
                || Modifier.isNative(mod)
                || getFiledType(f) == FiledTypeInfo.Type_unknown)
            bRet = false;

        return bRet;
    }
    /**
     * Rebuilds every table's mapping from its template and reloads DataCount from the database;
     * WriteFieldInfoList is cleared first because setTableInfo only appends to it.
     */
    public void setInitTableInfo(){
        for (int i = 0; i < mydbInfo.tbList.size(); i++){
            Nsdev_DBTableInfo dbt = mydbInfo.tbList.get(i);
            dbt.WriteFieldInfoList.clear();
            setTableInfo(dbt);
            dbt.DataCount = getDataCount(i);

        }
    }

    /**
     * Builds the mapping that addData and getData use. WriteFieldInfoList gets one entry per
     * mappable field, and FieldNames and FieldNamesInfo get the same fields after an _id slot at
     * index 0. Array fields and fields of unknown kind are skipped. WriteFieldInfoList must be
     * empty on entry, or its entries are added twice.
     */
    private void setTableInfo(Nsdev_DBTableInfo dbt){
        Class c = dbt.DB_FieldInfo.getClass();
        int filed_num = c.getFields().length;
        Field fls[] = c.getFields();

        // 先頭は _id 用 (FieldNamesInfo は null)
        ArrayList<Nsdev_WriteFiledInfo> wil_FieldNamesInfo = new ArrayList<>();
        ArrayList<String> wil_FieldNames = new ArrayList<>();
        wil_FieldNames.add(IDName);
        wil_FieldNamesInfo.add(null);

        for (int i = 0; i < filed_num; i++){
            if (isVariableFields(fls[i]) == false)
                continue;

            String sName = fls[i].getName();
            Class ct = fls[i].getType();
            try {
                if (ct.isArray() == true)
                    continue;

                int nType = getFiledType(fls[i]);
                int nFiledTypeInfo = DataBaseFiledTypeInfo.Type_UNKNOWN;
                switch (nType){
                    case FiledTypeInfo.Type_unknown:
                        nFiledTypeInfo = DataBaseFiledTypeInfo.Type_UNKNOWN;
                        break;

                    case FiledTypeInfo.Type_boolean:
                        nFiledTypeInfo = DataBaseFiledTypeInfo.Type_NULL;
                        break;
                    case FiledTypeInfo.Type_char:
                    case FiledTypeInfo.Type_string:
                        nFiledTypeInfo = DataBaseFiledTypeInfo.Type_TEXT;
                        break;

                    case FiledTypeInfo.Type_byte:
                    case FiledTypeInfo.Type_short:
                    case FiledTypeInfo.Type_integer:
                    case FiledTypeInfo.Type_long:
                        nFiledTypeInfo = DataBaseFiledTypeInfo.Type_INTEGER;
                        break;

                    case FiledTypeInfo.Type_float:
                    case FiledTypeInfo.Type_double:
                        nFiledTypeInfo = DataBaseFiledTypeInfo.Type_REAL;
                        break;
                }

                // フィールド種別のチェック
                if (nFiledTypeInfo == DataBaseFiledTypeInfo.Type_UNKNOWN)
                    continue;

                // Two separate entries with the same content are built, one for the write list and
                // one for the read-side array.
                Nsdev_WriteFiledInfo wfis = new Nsdev_WriteFiledInfo();
                wfis.FiledType = nType;
                wfis.sName = sName;
                wfis.fl = fls[i];
                dbt.WriteFieldInfoList.add(wfis);
                wil_FieldNames.add(sName);

                Nsdev_WriteFiledInfo wfi = new Nsdev_WriteFiledInfo();
                wfi.sName = sName;
                wfi.FiledType = nType;
                wfi.fl = fls[i];
                wil_FieldNamesInfo.add(wfi);

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // Copying both lists into arrays of equal length keeps FieldNames[i] and FieldNamesInfo[i]
        // describing the same column, which getData relies on.
        dbt.FieldNames = new String[wil_FieldNames.size()];
        dbt.FieldNamesInfo = new Nsdev_WriteFiledInfo[wil_FieldNamesInfo.size()];
        for(int i = 0; i < dbt.FieldNames.length; i++){
            dbt.FieldNames[i] = wil_FieldNames.get(i);
            dbt.FieldNamesInfo[i] = wil_FieldNamesInfo.get(i);
        }

    }
    /**
     * Builds the mapping only while the write list is empty, so a table with no mappable field is
     * rebuilt on every call.
     */
    private void checkAndSetTableInfo(Nsdev_DBTableInfo dbt){
        if (dbt.WriteFieldInfoList.size() == 0)
            setTableInfo(dbt);
    }






    /**
     * Name of the auto-increment key column created for every table and kept at index 0 of
     * FieldNames.
     */
    private static final String IDName = "_id";


    /**
     * Looks the table up by its position in tbList; an index outside the list throws from
     * ArrayList.get.
     */
    public long addData(int Index, Object o){
        return addData(mydbInfo.tbList.get(Index),o,null);
    }
    public long addData(int Index, Object o, SQLiteDatabase db){
        return addData(mydbInfo.tbList.get(Index), o, db);
    }
    /**
     * Copies each mapped field of o into ContentValues and inserts one row, returning the new row
     * id, or -1 if the insert failed. When db is null, a writable database is opened and closed
     * here. A database passed in is left open for the caller, for example one from getWritableDB
     * that is used for several inserts in a row.
     */
    public long addData(Nsdev_DBTableInfo dbt, Object o, SQLiteDatabase db){
        checkAndSetTableInfo(dbt);

        ContentValues cv = new ContentValues();
        long lRet = -1;
        boolean bdbcls = false;

        for (int i = 0; i < dbt.WriteFieldInfoList.size(); i++){
            Nsdev_WriteFiledInfo wif = dbt.WriteFieldInfoList.get(i);
            try {
                switch (wif.FiledType) {
                    case Nsdev_DBHelper.FiledTypeInfo.Type_boolean:
                        // SQLite stores the Boolean as 1 or 0, and getData turns it back into a
                        // boolean with != 0.
                        cv.put(wif.sName, (Boolean) wif.fl.get(o));
                        break;
                    case Nsdev_DBHelper.FiledTypeInfo.Type_char:
                        // A char is stored as a one-character string, which getData reads back
                        // with charAt(0).
                        cv.put(wif.sName, wif.fl.get(o).toString());
                        break;
                    case Nsdev_DBHelper.FiledTypeInfo.Type_string:
                        cv.put(wif.sName, wif.fl.get(o).toString());
                        break;
                    case Nsdev_DBHelper.FiledTypeInfo.Type_byte:
                        cv.put(wif.sName, (Byte) wif.fl.get(o));
                        break;
                    case Nsdev_DBHelper.FiledTypeInfo.Type_short:
                        cv.put(wif.sName, (Short) wif.fl.get(o));
                        break;
                    case Nsdev_DBHelper.FiledTypeInfo.Type_integer:
                        cv.put(wif.sName, (Integer) wif.fl.get(o));
                        break;
                    case Nsdev_DBHelper.FiledTypeInfo.Type_long:
                        cv.put(wif.sName, (Long) wif.fl.get(o));
                        break;
                    case Nsdev_DBHelper.FiledTypeInfo.Type_float:
                        cv.put(wif.sName, (Float) wif.fl.get(o));
                        break;
                    case Nsdev_DBHelper.FiledTypeInfo.Type_double:
                        cv.put(wif.sName, (Double) wif.fl.get(o));
                        break;
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is reported and left out of the row, so its column
                // takes its default.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (db == null) {
            db = getWritableDatabase();
            bdbcls = true;
        }

        lRet = db.insert(dbt.Table_Name, null, cv);

        // DataCount grows only when insert returned a row id.
        if (lRet != -1)
            dbt.DataCount += 1;

        if (bdbcls == true)
            db.close();

        return lRet;
    }

    /**
     * Writes the values in cv to the row whose _id equals the given id, passing the id as a bound
     * argument. It returns true whatever the number of rows changed, and the database opened here
     * is not closed.
     */
    public boolean UpDate(int tableNo, ContentValues cv, long _id){
        Nsdev_DBTableInfo dbt = mydbInfo.tbList.get(tableNo);
        checkAndSetTableInfo(dbt);

        SQLiteDatabase db = getWritableDatabase();

        String sV[] = new String[1];
        sV[0] = String.valueOf(_id);
        db.update(dbt.Table_Name, cv, IDName + "= ?", sV);

        return true;
    }


    /**
     * Removes the row with the given _id and subtracts the number of rows deleted from DataCount;
     * that number is 0 or 1, since _id is the primary key.
     */
    public long deleteData(int tableNo, long nID){
        return deleteData(mydbInfo.tbList.get(tableNo),nID);
    }
    public long deleteData(Nsdev_DBTableInfo dbt, long nID){
        checkAndSetTableInfo(dbt);
        SQLiteDatabase db = getWritableDatabase();
        String sV[] = new String[1];
        sV[0] = String.valueOf(nID);
        long lRet = db.delete(dbt.Table_Name, IDName + " = ?", sV);

        dbt.DataCount -= lRet;

        return lRet;
    }

    public long deleteTable(int tableNo){
        return deleteTable(mydbInfo.tbList.get(tableNo));
    }
    /**
     * Deletes every row through a null where clause but keeps the table itself; returns the number
     * of rows removed and resets DataCount to 0.
     */
    public long deleteTable(Nsdev_DBTableInfo dbt){
        checkAndSetTableInfo(dbt);
        SQLiteDatabase db = getWritableDatabase();

        long lRet = db.delete(dbt.Table_Name, null, null);
        db.close();

        dbt.DataCount = 0;

        return lRet;
    }

    public int getDataCount(int Index){
        return getDataCount(mydbInfo.tbList.get(Index));
    }
    /**
     * Counts rows by querying only the _id column and taking the cursor's row count; it does not
     * store the result, which setInitTableInfo does.
     */
    public int getDataCount(Nsdev_DBTableInfo dbt){
        checkAndSetTableInfo(dbt);
        SQLiteDatabase db = getReadableDatabase();

        String colmns[] = { IDName };

        Cursor cursor = db.query(dbt.Table_Name, colmns, null, null, null, null, null);
        int iRet = cursor.getCount();
        cursor.close();

        return iRet;
    }



    /**
     * Convenience overload that adds no LIMIT clause.
     */
    public ArrayList<Object> getData(ArrayList<Long> aIDs, int iIndex, String[] colmns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy){
        return getData(aIDs, mydbInfo.tbList.get(iIndex),colmns, selection, selectionArgs, groupBy, having, orderBy, null);
    }

    public ArrayList<Object> getData(ArrayList<Long> aIDs, int iIndex, String[] colmns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit){
        return getData(aIDs, mydbInfo.tbList.get(iIndex),colmns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }
    /**
     * Queries the table and returns one object per row, created by createNewClass and filled
     * through the cached mapping; a null colmns selects every column. The _id of each returned row
     * is appended to aIDs, which must not be null. aIDs and the result therefore line up only
     * while _id is among the selected columns.
     */
    public ArrayList<Object> getData(ArrayList<Long> aIDs, Nsdev_DBTableInfo dbt, String[] colmns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit){
        ArrayList<Object> AObj = new ArrayList<>();
        checkAndSetTableInfo(dbt);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        if (colmns == null){
            // When limit is blank by NSDStr.isNull, the query form without a LIMIT argument is
            // used.
            if (Nsdev_stdCommon.NSDStr.isNull(limit))
                cursor = db.query(dbt.Table_Name, null, selection, selectionArgs, groupBy, having, orderBy);
            else
                cursor = db.query(dbt.Table_Name, null, selection, selectionArgs, groupBy, having, orderBy, limit);
        }
        else
        {
            if (Nsdev_stdCommon.NSDStr.isNull(limit))
                cursor = db.query(dbt.Table_Name, colmns, selection, selectionArgs, groupBy, having, orderBy);
            else
                cursor = db.query(dbt.Table_Name, colmns, selection, selectionArgs, groupBy, having, orderBy, limit);
        }
        // isEof holds whether the cursor is on a row and turns false after the last row.
        boolean isEof = cursor.moveToFirst();
        int idx = -1;
        // This is -1 when dbt is not one of tbList's entries, because indexOf finds no match.
        int tableNo = mydbInfo.tbList.indexOf(dbt);
        while(isEof == true){
            Nsdev_DataObject odo = new Nsdev_DataObject();
            odo.TableNo = tableNo;
            createNewClass.setClass(odo);
            if (odo.o != null) {
                for (int i = 0; i < dbt.FieldNamesInfo.length; i++) {
                    Nsdev_WriteFiledInfo wiflds = dbt.FieldNamesInfo[i];
                    // The null slot at index 0 stands for _id; its value goes into aIDs rather
                    // than into the object.
                    if (wiflds == null) {
                        idx = cursor.getColumnIndex(IDName);
                        if (idx == -1)
                            continue;

                        aIDs.add(cursor.getLong(idx));
                    } else {
                        try {
                            idx = cursor.getColumnIndex(wiflds.sName);
                            // Columns left out of the query keep the value the new object had when
                            // it was created.
                            if (idx == -1)
                                continue;

                            switch (wiflds.FiledType) {
                                case FiledTypeInfo.Type_boolean:
                                    // Any non-zero stored integer gives true.
                                    wiflds.fl.set(odo.o, cursor.getInt(idx) != 0);
                                    break;
                                case FiledTypeInfo.Type_char:
                                    wiflds.fl.set(odo.o, cursor.getString(idx).charAt(0));
                                    break;
                                case FiledTypeInfo.Type_byte:
                                    // The int is narrowed to a byte, so a stored 300 comes back as
                                    // 300 - 256 = 44.
                                    wiflds.fl.set(odo.o, (byte) cursor.getInt(idx));
                                    break;
                                case FiledTypeInfo.Type_short:
                                    wiflds.fl.set(odo.o, cursor.getShort(idx));
                                    break;
                                case FiledTypeInfo.Type_integer:
                                    wiflds.fl.set(odo.o, cursor.getInt(idx));
                                    break;
                                case FiledTypeInfo.Type_long:
                                    wiflds.fl.set(odo.o, cursor.getLong(idx));
                                    break;
                                case FiledTypeInfo.Type_float:
                                    wiflds.fl.set(odo.o, cursor.getFloat(idx));
                                    break;
                                case FiledTypeInfo.Type_double:
                                    wiflds.fl.set(odo.o, cursor.getDouble(idx));
                                    break;
                                case FiledTypeInfo.Type_string:
                                    wiflds.fl.set(odo.o, cursor.getString(idx));
                                    break;
                            }
                        } catch (IllegalArgumentException | IllegalAccessException e) {
                            // A value that cannot be set is skipped, and the remaining fields are
                            // still filled.
                            continue;
                        }
                    }
                }

                AObj.add(odo.o);
            }
            isEof = cursor.moveToNext();
        }
        // Only the cursor is closed; the database opened here stays open.
        cursor.close();

        return AObj;
    }
    /**
     * Returns a writable database that the caller can pass to addData and must close itself.
     */
    public SQLiteDatabase getWritableDB(){
        return this.getWritableDatabase();
    }



    /**
     * Reads the field's value on the template o as a long; it is only called for the byte, short,
     * int and long kinds, whose values are Numbers.
     */
    private static long getLongValue(Field f, Object o) throws IllegalAccessException {
        Object v = f.get(o);
        return (v == null) ? 0 : ((Number) v).longValue();
    }

    /**
     * Classifies a field from the text of its type's toString. A java.lang class prints as "class
     * java.lang.Integer" and is cut to "Integer", while a primitive prints as a bare name such as
     * "int". The case-insensitive comparisons then let each wrapper match its primitive, such as
     * "Long" and "long". Any other type, such as "class java.util.Date" or an array, keeps a name
     * that matches nothing and gives Type_unknown.
     */
    private int getFiledType(Field f){
        int iRet = FiledTypeInfo.Type_unknown;
        if (f == null)
            return iRet;
        String stName = f.getType().toString();
        if (Nsdev_stdCommon.NSDStr.isNull(stName))
            return iRet;

        // 16 is the length of "class java.lang." and 10 is the length of "java.lang.".
        if (stName.startsWith("class java.lang."))
            stName = stName.substring(16);
        else if (stName.startsWith("java.lang."))
            stName = stName.substring(10);

        if (stName.equalsIgnoreCase("boolean"))
            return FiledTypeInfo.Type_boolean;
        else if (stName.equalsIgnoreCase("char") || stName.equalsIgnoreCase("Character"))
            return FiledTypeInfo.Type_char;
        else if (stName.equalsIgnoreCase("byte"))
            return FiledTypeInfo.Type_byte;
        else if (stName.equalsIgnoreCase("short"))
            return FiledTypeInfo.Type_short;
        else if (stName.equalsIgnoreCase("int"))
            return FiledTypeInfo.Type_integer;
        else if (stName.equalsIgnoreCase("Integer"))
            return FiledTypeInfo.Type_integer;
        else if (stName.equalsIgnoreCase("long"))
            return FiledTypeInfo.Type_long;
        else if (stName.equalsIgnoreCase("float"))
            return FiledTypeInfo.Type_float;
        else if (stName.equalsIgnoreCase("double"))
            return FiledTypeInfo.Type_double;
        else if (stName.equalsIgnoreCase("string"))
            return FiledTypeInfo.Type_string;
        else if (stName.equalsIgnoreCase("String"))
            return FiledTypeInfo.Type_string;

        return iRet;
    }

    /**
     * Lets callers use the key column's name, for example in a selection, without repeating the
     * literal.
     */
    public String getIDFiledName(){
        return IDName;
    }

}
