/*
 * Checks the naming and limit rules by driving the screens: copies get numbered names, saving
 * rejects a name another row already has, and at ITEM_MAX_COUNT rows adding and copying are
 * refused while editing still opens. Each test starts MainActivity from reset state. add writes
 * rows through one writable database handle, with deadlines a minute apart so that the list shows
 * them in argument order. lastName reads the row with the highest _id, which is where a copy
 * lands.
 */
package jp.co.ralsafen.nsdev.DeadlineManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The copy names, the save checks and the 500-item limit, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() {
        Screens.reset();
        main = Screens.startMain();
    }

    private void add(String... names) {
        // One handle serves every insert through the three-argument addData.
        SQLiteDatabase db = PgCommon.dbDeadline.getWritableDB();
        for (int i = 0; i < names.length; i++) {
            PgCommon.DataBase_Deadline_Info info = new PgCommon.DataBase_Deadline_Info();
            info.sName = names[i];
            info.DeadlineTime = 1_900_000_000_000L + i * 60_000L; // the list shows them in this order
            PgCommon.dbDeadline.addData(0, info, db);
        }
        Screens.redraw(main);
    }

    private String lastName() {
        ArrayList<Object> rows = PgCommon.dbDeadline.getData(new ArrayList<>(), 0, null, null, null, null, null, "_id DESC", "1");
        return ((PgCommon.DataBase_Deadline_Info) rows.get(0)).sName;
    }

    @Test
    public void copyNameTakesTheNumberAfterTheHighestOfTheSameName() {
        // Row 1 is Task, and the highest number among the Task(n) rows is 3, so its copy is
        // Task(4). Row 2 is Task(1); it shares the base Task, so its copy is Task(5). Tasks(9) is
        // a different name, so its copy is Tasks(10).
        add("Tasks(9)", "Task", "Task(1)", "Task(3)");
        Screens.rowMenu(main, 1, 2);
        assertEquals("Task(4)", lastName());
        Screens.rowMenu(main, 2, 2);
        assertEquals("Task(5)", lastName());
        Screens.rowMenu(main, 0, 2);
        assertEquals("Tasks(10)", lastName());
    }

    @Test
    public void copyNameSkipsNumbersInUse() {
        // With 9 and 10 in use, the copy takes 11, one past the highest.
        add("Task", "Task(9)", "Task(10)");
        Screens.rowMenu(main, 0, 2);
        assertEquals("Task(11)", lastName());
    }

    @Test
    public void saveChecksCompareWholeNamesAndLetARowKeepItsOwn() {
        add("Report", "Tax");
        // Saving a row under its own unchanged name passes with no toast.
        Screens.rowMenu(main, 0, 0);
        EditActivity edit = Screens.next(main, EditActivity.class);
        Screens.click(edit, R.id.btn_ok);
        assertTrue(edit.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        edit = Screens.addNew(main);
        ((EditText) edit.findViewById(R.id.ed_name)).setText("Rep");
        Screens.click(edit, R.id.btn_ok);
        assertTrue(edit.isFinishing());
        assertEquals(3, PgCommon.dbDeadline.getDataCount(0));

        edit = Screens.addNew(main);
        ((EditText) edit.findViewById(R.id.ed_name)).setText("Tax");
        Screens.click(edit, R.id.btn_ok);
        assertFalse(edit.isFinishing());
        assertEquals(context.getString(R.string.msg_equal_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fiveHundredItemsStopAddAndCopyButNotEdit() {
        // ITEM_MAX_COUNT names; the count check below shows it is 500.
        String[] names = new String[PgCommonConstants.ITEM_MAX_COUNT];
        for (int i = 0; i < names.length; i++) {
            names[i] = "Item " + i;
        }
        add(names);
        String full = context.getString(R.string.msg_max_item);

        // Both the add button and the add menu item show msg_max_item and start no screen.
        Screens.click(main, R.id.imgbtn_add);
        assertEquals(full, ShadowToast.getTextOfLatestToast());
        Screens.menu(main, R.id.menu_item_add);
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Entry 3, a copy, is refused the same way and the count stays at 500.
        Screens.rowMenu(main, 0, 3);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(full, ShadowToast.getTextOfLatestToast());
        assertEquals(500, PgCommon.dbDeadline.getDataCount(0));

        // Entry 0 still opens the editor, since editing adds no row.
        Screens.rowMenu(main, 0, 0);
        assertEquals(EditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
