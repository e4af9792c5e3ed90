package jp.co.ralsafen.nsdev.DeadlineManagement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nsdev_DBHelper's public calls on a table made from a class's public fields. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    /**
     * The row shape. The first test expects each non-final field of a supported type to become a
     * column, with the field's initial value as its default where the type is numeric. The final
     * FIXED and the array skipped get no column.
     */
    public static class Rec {
        public String sName = "";
        public long lTime = 5;
        public int iCount = 7;
        public short nShort = 3;
        public double dValue = 0;
        public char cMark = 'x';
        public boolean bDone = false;
        public Integer iWrapped = 9;
        public final int FIXED = 1;
        public int[] skipped = null;
    }

    private Nsdev_DBHelper helper;

    @Before
    public void setUp() {
        Nsdev_DBHelper.Nsdev_DBInfo info = new Nsdev_DBHelper.Nsdev_DBInfo();
        info.DB_Name = "test.db";
        Nsdev_DBHelper.Nsdev_DBTableInfo table = new Nsdev_DBHelper.Nsdev_DBTableInfo();
        table.Table_Name = "Rec0";
        // A sample instance. The columns and their defaults follow this object's fields and
        // initial values.
        table.DB_FieldInfo = new Rec();
        // Each listed field gets its own index, named index_<field>000 as the first test expects.
        table.IndexFieldName.add("lTime");
        table.IndexFieldName.add("sName");
        info.tbList.add(table);
        helper = new Nsdev_DBHelper(RuntimeEnvironment.getApplication(), info);
        helper.setVariableFieldsCheck(true);
        // Each row that getData returns is a Rec, and this factory is what puts a fresh Rec into
        // data.o.
        helper.createNewClass = data -> data.o = new Rec();
        // Called last, after the table list, the field check and the factory are all set.
        helper.setInitTableInfo();
    }

    /**
     * Stores one Rec whose other fields keep their initial values. It returns addData's result,
     * which the tests compare with the _id values that getData reports.
     */
    private long add(String name, long time, int count) {
        Rec rec = new Rec();
        rec.sName = name;
        rec.lTime = time;
        rec.iCount = count;
        return helper.addData(0, rec);
    }

    private static String column(Cursor c, String name) {
        return c.getString(c.getColumnIndexOrThrow(name));
    }

    @Test
    public void tableHasTheVariableFieldsWithTheirDefaultsAndIndexes() {
        // _id comes first, then the column fields in declaration order; FIXED and skipped are left
        // out.
        assertEquals("_id,sName,lTime,iCount,nShort,dValue,cMark,bDone,iWrapped", String.join(",", helper.getFiledNames(new Rec())));
        SQLiteDatabase db = helper.getReadableDatabase();
        StringBuilder columns = new StringBuilder();
        try (Cursor c = db.rawQuery("PRAGMA table_info(Rec0)", null)) {
            while (c.moveToNext()) {
                columns.append(column(c, "name")).append(' ').append(column(c, "type")).append(' ')
                        .append(column(c, "dflt_value")).append(';');
            }
        }
        // Only the numeric fields carry their initial values as SQL defaults. sName, cMark and
        // bDone show a null default, and bDone has an empty declared type, hence the two spaces
        // before null.
        assertEquals("_id INTEGER null;sName TEXT null;lTime INTEGER 5;iCount INTEGER 7;nShort INTEGER 3;"
                + "dValue REAL 0;cMark TEXT null;bDone  null;iWrapped INTEGER 9;", columns.toString());
        List<String> indexes = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND tbl_name = ?", new String[]{"index", "Rec0"})) {
            while (c.moveToNext()) {
                indexes.add(c.getString(0));
            }
        }
        // The order of sqlite_master is not relied on, so the names are sorted before comparing.
        indexes.sort(null);
        assertEquals(Arrays.asList("index_lTime000", "index_sName000"), indexes);
    }

    @Test
    public void addQueryUpdateDeleteAndCount() {
        // Inserted out of lTime order: first, second and third hold lTime 20, 10 and 30.
        long first = add("b", 20, 1);
        long second = add("a", 10, 2);
        long third = add("c", 30, 3);
        assertEquals(3, helper.getDataCount(0));

        ArrayList<Long> ids = new ArrayList<>();
        // lTime > 15 keeps b (20) and c (30), and sName DESC puts c first. So ids becomes [third,
        // first] and rows.get(1) is b, read back with every column, including cMark.
        ArrayList<Object> rows = helper.getData(ids, 0, null, "lTime > ?", new String[]{"15"}, null, null, "sName DESC");
        assertEquals(Arrays.asList(third, first), ids);
        Rec rec = (Rec) rows.get(1);
        assertEquals("b", rec.sName);
        assertEquals(20, rec.lTime);
        assertEquals(1, rec.iCount);
        assertEquals('x', rec.cMark);

        ids.clear();
        // Only _id and sName are read, ordered by lTime and limited to 2, so the rows are a (10)
        // and then b (20). Unread fields keep Rec's initial values, so a's iCount shows 7, not the
        // stored 2.
        rows = helper.getData(ids, 0, new String[]{"_id", "sName"}, null, null, null, null, "lTime", "2");
        assertEquals(Arrays.asList(second, first), ids);
        assertEquals(7, ((Rec) rows.get(0)).iCount);

        ids.clear();
        // With no _id column in the selection, rows still come back but ids stays empty.
        rows = helper.getData(ids, 0, new String[]{"sName"}, null, null, null, null, "lTime");
        assertEquals(3, rows.size());
        assertEquals(0, ids.size());

        ContentValues cv = new ContentValues();
        cv.put("sName", "z");
        // Only the columns in cv change, so row second keeps its lTime of 10.
        helper.UpDate(0, cv, second);
        ids.clear();
        rows = helper.getData(ids, 0, null, "sName = ?", new String[]{"z"}, null, null, null);
        assertArrayEquals(new Object[]{second, 10L}, new Object[]{ids.get(0), ((Rec) rows.get(0)).lTime});

        // deleteData returns the number of rows removed: 1 the first time, 0 once the id is gone.
        assertEquals(1, helper.deleteData(0, first));
        assertEquals(0, helper.deleteData(0, first));
        assertEquals(2, helper.getDataCount(0));
        // deleteTable removes every remaining row and returns how many there were.
        assertEquals(2, helper.deleteTable(0));
        assertEquals(0, helper.getDataCount(0));
        // After the table is emptied, the next id is 4 rather than 1.
        assertEquals(4, add("d", 40, 4));
    }

    @Test
    public void booleanAndWrapperFieldsAreStoredAndReadBack() {
        Rec rec = new Rec();
        rec.bDone = true;
        rec.iWrapped = 4;
        // A true boolean and an Integer wrapper set to 4 must come back unchanged.
        long id = helper.addData(0, rec);
        ArrayList<Long> ids = new ArrayList<>();
        Rec read = (Rec) helper.getData(ids, 0, null, null, null, null, null, null).get(0);
        assertEquals(Arrays.asList(id), ids);
        assertEquals(true, read.bDone);
        assertEquals(Integer.valueOf(4), read.iWrapped);
    }
}
