/*
 * Walks through the app's jobs as a user would, one test each, with Screens starting activities,
 * tapping views and menus, and handing results back between screens. Every test begins with
 * Screens.reset, so the first MainActivity rebuilds PgCommon's database and preference handles.
 * Each test then checks both what the screens show and what PgCommon.dbDeadline holds. Rows are
 * seeded straight into table 0 with add and read back in _id order with rows, which also refills
 * the ids field. Timestamps come from time in the default zone, and Robolectric's shadows supply
 * started intents, results, toasts, dialogs and the main looper.
 */
package jp.co.ralsafen.nsdev.DeadlineManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.ralsafen.nsdev.colorpickerlibrary.NSDEV_ColorPicker_Activity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** One test a job of ../shared/JOBS.md, driving the screens as a user does. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // PgCommon's static fields would otherwise carry over from the previous test.
        Screens.reset();
    }

    @Test
    public void j1_startShowsTheListScreenAndCreatesTheDatabase() {
        // The launcher intent must resolve to MainActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Screens.start(MainActivity.class, launch);

        assertEquals("Deadline Management", ((TextView) main.findViewById(R.id.tv_appname)).getText().toString());
        assertEquals("Deadline ▲", ((TextView) main.findViewById(R.id.tv_sort_datetime)).getText().toString());
        assertNotNull(main.findViewById(R.id.imgbtn_add));
        // Starting MainActivity alone is enough to create the database file, the Deadline0 table
        // and its three indexes. The query lists the table and its indexes sorted by name.
        SQLiteDatabase db = PgCommon.dbDeadline.getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE tbl_name = ? ORDER BY name", new String[]{"Deadline0"})) {
            StringBuilder names = new StringBuilder();
            while (c.moveToNext()) {
                names.append(c.getString(0)).append(' ');
            }
            assertEquals("Deadline0 index_DeadlineTime000 index_iColor000 index_sName000 ", names.toString());
        }
        assertEquals("DeadlineItem.db", PgCommon.dbDeadline.getDatabaseName());
        assertNotNull(PgCommon.prefShared);
    }

    @Test
    public void j12_helpSubmenuOpensHelpAndTheVideo() {
        MainActivity main = Screens.startMain();
        Menu menu = Screens.openMenu(main);
        // On the list screen the help submenu holds two items; on the edit screen it holds one
        // (see j14).
        Menu help = menu.findItem(R.id.menu_main_help).getSubMenu();
        assertEquals(2, help.size());
        assertEquals(R.id.menu_help, help.getItem(0).getItemId());
        assertEquals(R.id.menu_video_explanatory, help.getItem(1).getItemId());

        // The video item starts an ACTION_VIEW intent whose data is the Help_Movie string.
        assertTrue(menu.performIdentifierAction(R.id.menu_video_explanatory, 0));
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(context.getString(R.string.Help_Movie), video.getDataString());

        assertTrue(menu.performIdentifierAction(R.id.menu_help, 0));
        HelpActivity helpScreen = Screens.next(main, HelpActivity.class);
        // The help screen's btn_menu finishes it.
        Screens.click(helpScreen, R.id.btn_menu);
        assertTrue(helpScreen.isFinishing());
    }

    @Test
    public void j2_addOpensTheEditScreenAndStoresTheRow() {
        MainActivity main = Screens.startMain();
        // The default deadline is a week from now to the minute. It is formatted before and after
        // the screen opens, so a minute turning over in between still matches one of the two.
        String before = inAWeek();
        EditActivity edit = Screens.addNew(main);
        assertEquals("New deadline", text(edit, R.id.ed_name));
        String shown = text(edit, R.id.tv_deadline_value);
        assertTrue(shown.equals(before) || shown.equals(inAWeek()));

        ((EditText) edit.findViewById(R.id.ed_name)).setText("Report");
        Screens.click(edit, R.id.btn_ok);
        // back delivers EditActivity's result to MainActivity, which redraws the list with the new
        // row.
        Screens.back(main, edit);

        assertEquals(1, PgCommon.dbDeadline.getDataCount(0));
        assertEquals("Report", text(Screens.row(main, 0), R.id.tv_name));
        PgCommon.DataBase_Deadline_Info row = rows().get(0);
        // A new row gets the skyblue colour, and PgInfo.EditItem.ID is left holding the stored
        // row's _id.
        assertEquals(context.getColor(R.color.skyblue), row.iColor);
        assertEquals(PgCommon.PgInfo.EditItem.ID, (long) ids.get(0));
    }

    @Test
    public void j3_saveChecksKeepTheScreenOpen() {
        MainActivity main = Screens.startMain();
        // A row named Report exists before the edit screen opens, so saving that name later must
        // clash.
        add("Report", 0L, Color.RED);
        EditActivity edit = Screens.addNew(main);
        EditText name = edit.findViewById(R.id.ed_name);

        // The empty-name check gives msg_null_name and keeps the screen open.
        name.setText("");
        Screens.click(edit, R.id.btn_ok);
        assertEquals(context.getString(R.string.msg_null_name), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        name.setText("Report");
        Screens.click(edit, R.id.btn_ok);
        assertEquals(context.getString(R.string.msg_equal_name), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // Cancel finishes with RESULT_CANCELED and adds no row.
        Screens.click(edit, R.id.btn_cancel);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        assertEquals(1, PgCommon.dbDeadline.getDataCount(0));
    }

    @Test
    public void j4_pickedDeadlineIsShownAndStored() {
        MainActivity main = Screens.startMain();
        EditActivity edit = Screens.addNew(main);
        Screens.click(edit, R.id.btn_deadline);
        SelectDateTimeActivity pick = Screens.next(edit, SelectDateTimeActivity.class);
        DatePicker date = pick.findViewById(R.id.date_picker);
        TimePicker time = pick.findViewById(R.id.time_picker);
        // The picker opens in 24-hour mode on the day the edit screen currently holds.
        assertTrue(time.is24HourView());
        assertEquals(PgCommon.PgInfo.EditItem.DInfo.iDay, date.getDayOfMonth());

        // DatePicker months count from 0, so month 4 is May and the screen shows 2030/05/06 17:45.
        date.updateDate(2030, 4, 6);
        time.setHour(17);
        time.setMinute(45);
        Screens.click(pick, R.id.btn_ok);
        Screens.back(edit, pick);
        assertEquals("2030/05/06 17:45", text(edit, R.id.tv_deadline_value));

        Screens.click(edit, R.id.btn_deadline);
        pick = Screens.next(edit, SelectDateTimeActivity.class);
        ((DatePicker) pick.findViewById(R.id.date_picker)).updateDate(2031, 0, 1);
        // Cancel returns without changing the shown deadline, even though the picker was moved.
        Screens.click(pick, R.id.btn_cancel);
        Screens.back(edit, pick);
        assertEquals("2030/05/06 17:45", text(edit, R.id.tv_deadline_value));

        Screens.click(edit, R.id.btn_ok);
        Calendar stored = Calendar.getInstance();
        stored.setTimeInMillis(rows().get(0).DeadlineTime);
        // Seconds are stored as zero.
        assertEquals("2030/05/06 17:45:00", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(stored.getTime()));
    }

    @Test
    public void j5_pickedColourIsShownAndStored() {
        MainActivity main = Screens.startMain();
        EditActivity edit = Screens.addNew(main);
        Screens.click(edit, R.id.btn_color);
        // The colour picker gets its title through the str_title extra.
        Intent pickIntent = shadowOf(edit).peekNextStartedActivity();
        assertEquals(context.getString(R.string.title_color_select), pickIntent.getStringExtra("str_title"));
        NSDEV_ColorPicker_Activity pick = Screens.next(edit, NSDEV_ColorPicker_Activity.class);
        // It opens on the current colour, which is skyblue for a new row.
        assertEquals(context.getColor(R.color.skyblue), pick.getColor());

        // Views are reached by child position. The result below shows that children 3, 5 and 7 set
        // red, green and blue, and that clicking child 8 finishes the picker with the colour.
        ViewGroup root = (ViewGroup) ((ViewGroup) pick.findViewById(android.R.id.content)).getChildAt(0);
        ((SeekBar) root.getChildAt(3)).setProgress(200);
        ((SeekBar) root.getChildAt(5)).setProgress(10);
        ((SeekBar) root.getChildAt(7)).setProgress(30);
        root.getChildAt(8).performClick();
        Screens.back(edit, pick);
        assertEquals(Color.rgb(200, 10, 30), ((ColorDrawable) edit.findViewById(R.id.tv_color_value).getBackground()).getColor());

        Screens.click(edit, R.id.btn_ok);
        assertEquals(Color.rgb(200, 10, 30), rows().get(0).iColor);
    }

    @Test
    public void j6_editUpdatesThatRow() {
        MainActivity main = Screens.startMain();
        reportAndTax(main);

        // Entry 0 of the row menu opens the editor. Row 1 is Tax because the default sort is by
        // deadline ascending and Report's deadline comes first.
        Screens.rowMenu(main, 1, 0);
        EditActivity edit = Screens.next(main, EditActivity.class);
        assertEquals("Tax", text(edit, R.id.ed_name));
        // time() months count from 0, so month 3 shows as 04.
        assertEquals("2030/04/04 10:00", text(edit, R.id.tv_deadline_value));
        ((EditText) edit.findViewById(R.id.ed_name)).setText("Tax return");
        Screens.click(edit, R.id.btn_ok);
        Screens.back(main, edit);

        assertEquals(2, PgCommon.dbDeadline.getDataCount(0));
        // Editing keeps the row count and the row's colour; only the name changes.
        PgCommon.DataBase_Deadline_Info row = rows().get(1);
        assertEquals("Tax return", row.sName);
        assertEquals(Color.GREEN, row.iColor);
        assertEquals("Tax return", text(Screens.row(main, 1), R.id.tv_name));
    }

    @Test
    public void j7_deleteAsksThenDeletesTheRow() {
        MainActivity main = Screens.startMain();
        reportAndTax(main);

        // Entry 1 asks before deleting; the row goes only when the positive button is pressed.
        Screens.rowMenu(main, 0, 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.title_delete_item), shadowOf(ask).getTitle().toString());
        assertEquals("Delete \"Report\"?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();

        assertEquals("1 deadline deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PgCommon.dbDeadline.getDataCount(0));
        assertEquals(1, ((ListView) main.findViewById(R.id.lv_deadline)).getCount());
        assertEquals("Tax", text(Screens.row(main, 0), R.id.tv_name));
    }

    @Test
    public void j8_copiesGetTheNextNumberAndShiftedDeadlines() {
        MainActivity main = Screens.startMain();
        long deadline = time(2030, 0, 31, 9, 30);
        add("Report", deadline, Color.RED);
        Screens.redraw(main);

        // Entries 2 to 5 each add a numbered copy of the row. Starting from Jan 31 2030 09:30,
        // they give the same time, plus one year (Jan 31 2031), plus one week (Feb 7) and plus one
        // day (Feb 1).
        Screens.rowMenu(main, 0, 2);
        Screens.rowMenu(main, 0, 3);
        Screens.rowMenu(main, 0, 4);
        Screens.rowMenu(main, 0, 5);
        // The last copy is selected. Sorted by deadline, the rows are Report, Report(1),
        // Report(4), Report(3), Report(2), which puts Report(4) at position 2.
        assertEquals(2, ((ListView) main.findViewById(R.id.lv_deadline)).getSelectedItemPosition());
        assertEquals("Report(4)", text(Screens.row(main, 2), R.id.tv_name));
        List<PgCommon.DataBase_Deadline_Info> rows = rows();
        assertEquals(5, rows.size());
        String[] names = {"Report", "Report(1)", "Report(2)", "Report(3)", "Report(4)"};
        long[] deadlines = {deadline, deadline, time(2031, 0, 31, 9, 30), time(2030, 1, 7, 9, 30), time(2030, 1, 1, 9, 30)};
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(names[i], rows.get(i).sName);
            // Compared in whole minutes, so a difference of seconds is ignored.
            assertEquals(deadlines[i] / 60000, rows.get(i).DeadlineTime / 60000);
            assertEquals(Color.RED, rows.get(i).iColor);
        }
    }

    @Test
    public void j9_headersSortAndTheChoiceSurvivesARestart() {
        MainActivity main = Screens.startMain();
        add("B", time(2030, 0, 1, 0, 0), Color.BLUE);
        add("A", time(2031, 0, 1, 0, 0), Color.RED);
        Screens.redraw(main);
        // Sorted by deadline, B (2030) comes before A (2031).
        assertEquals("B", text(Screens.row(main, 0), R.id.tv_name));

        // The first tap on the name header sorts descending (▼) and keeps B first; the second
        // sorts ascending (▲) and puts A first.
        Screens.click(main, R.id.tv_sort_name);
        assertEquals("Name ▼", text(main, R.id.tv_sort_name));
        assertEquals("B", text(Screens.row(main, 0), R.id.tv_name));
        Screens.click(main, R.id.tv_sort_name);
        assertEquals("Name ▲", text(main, R.id.tv_sort_name));
        assertEquals("A", text(Screens.row(main, 0), R.id.tv_name));
        // The inactive header loses its arrow and turns gray, while the active one is white.
        TextView other = main.findViewById(R.id.tv_sort_datetime);
        assertEquals("Deadline", other.getText().toString());
        assertEquals(context.getColor(R.color.gray), other.getCurrentTextColor());
        assertEquals(context.getColor(R.color.white), ((TextView) main.findViewById(R.id.tv_sort_name)).getCurrentTextColor());

        // After reset and a new start, the sort choice comes back, so it is kept outside the
        // static fields that reset clears.
        Screens.reset();
        main = Screens.startMain();
        assertEquals("Name ▲", text(main, R.id.tv_sort_name));
        assertEquals("A", text(Screens.row(main, 0), R.id.tv_name));
    }

    @Test
    public void j10_displayStylesRedrawTheRowsAndSurviveARestart() {
        MainActivity main = Screens.startMain();
        add("Report", time(2030, 4, 6, 17, 45), Color.RED);
        Screens.redraw(main);

        // The deadline-style dialog has two entries; entry 1 shows the weekday format checked
        // below.
        Screens.menu(main, R.id.menu_deadline_disptimestyle);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialog.getListView().getCount());
        shadowOf(dialog).clickOnItem(1);
        Screens.idle();
        String weekday = new SimpleDateFormat("EEE d MMM yyyy HH:mm").format(new Date(time(2030, 4, 6, 17, 45)));
        assertEquals(weekday, text(Screens.row(main, 0), R.id.tv_deadline));

        // The remaining-time dialog has six entries; entry 5 counts in minutes only.
        Screens.menu(main, R.id.menu_disptimestyle);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(6, dialog.getListView().getCount());
        shadowOf(dialog).clickOnItem(5);
        Screens.idle();
        assertTrue(text(Screens.row(main, 0), R.id.tv_remainingTime).matches("Left: \\d+ minutes"));

        // Both display choices survive the restart, like the sort choice.
        Screens.reset();
        main = Screens.startMain();
        assertEquals(weekday, text(Screens.row(main, 0), R.id.tv_deadline));
        assertTrue(text(Screens.row(main, 0), R.id.tv_remainingTime).matches("Left: \\d+ minutes"));
    }

    @Test
    public void j11_rowsShowTheRemainingTimeAndRefreshEvery5Seconds() {
        MainActivity main = Screens.startMain();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // 3 days, 5 hours and 30 minutes ahead, on a whole minute.
        cal.add(Calendar.MINUTE, 3 * 24 * 60 + 5 * 60 + 30);
        add("Soon", cal.getTimeInMillis(), Color.YELLOW);
        // Four days before Soon, so 4d minus 3d 5h 30m leaves Past 18h 30m overdue.
        add("Past", cal.getTimeInMillis() - 4 * 24 * 3600_000L, Color.CYAN);
        ListView list = main.findViewById(R.id.lv_deadline);
        Object adapter = list.getAdapter();
        // After 5 seconds of looper time the list holds a new adapter object, which is how the
        // refresh shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(adapter != list.getAdapter());

        View past = Screens.row(main, 0);
        // The minute may tick over while the test runs, so either minute is accepted. Past sorts
        // first by deadline.
        assertTrue(text(past, R.id.tv_remainingTime).matches("Over by 18h (30|31)m"));
        View soon = Screens.row(main, 1);
        assertTrue(text(soon, R.id.tv_remainingTime).matches("Left: 3d 5h (29|30)m"));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(cal.getTime()), text(soon, R.id.tv_deadline));
        // The row's background is the row's stored colour.
        assertEquals(Color.YELLOW, ((ColorDrawable) soon.findViewById(R.id.ll_item).getBackground()).getColor());
    }

    @Test
    public void j13_hideAdsStartsTheAdStandInWithItsExtras() {
        MainActivity main = Screens.startMain();
        Screens.menu(main, R.id.menu_AdHidden);
        // The hide-ads item starts AdmobHiddenActivity for a result, passing its style, the banner
        // id resource and a one-entry id list as extras.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AdmobHiddenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PgCommonConstants.adInfo.hidden_style, intent.getIntExtra("iAdHiddenStyleNo", 0));
        assertEquals(R.string.admob_id, intent.getIntExtra("iAdHidden_admob_Banner_ID", 0));
        assertEquals(1, intent.getStringArrayExtra("sAdHidden_admob_id_rw_list").length);
        // Built from that same intent, the activity finishes at once with RESULT_CANCELED.
        Activity hidden = Robolectric.buildActivity(AdmobHiddenActivity.class, intent).setup().get();
        assertTrue(hidden.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hidden).getResultCode());
    }

    @Test
    public void j14_returnAndEndCloseTheirScreens() {
        MainActivity main = Screens.startMain();
        EditActivity edit = Screens.addNew(main);
        // The edit screen's help submenu has only the help item.
        Menu menu = Screens.openMenu(edit);
        Menu help = menu.findItem(R.id.menu_main_help).getSubMenu();
        assertEquals(1, help.size());
        assertEquals(R.id.menu_help, help.getItem(0).getItemId());
        // menu_ret finishes the edit screen, and menu_end finishes the list screen.
        menu.performIdentifierAction(R.id.menu_ret, 0);
        assertTrue(edit.isFinishing());
        Screens.menu(main, R.id.menu_end);
        assertTrue(main.isFinishing());
    }

    /**
     * Filled by rows() with each returned row's _id, in the same order; j2 reads it after calling
     * rows().
     */
    private final ArrayList<Long> ids = new ArrayList<>();

    /** The stored rows in _id order; their ids go to ids. */
    private List<PgCommon.DataBase_Deadline_Info> rows() {
        ids.clear();
        List<PgCommon.DataBase_Deadline_Info> rows = new ArrayList<>();
        // A null column list reads every column, ordered by _id, so the rows come back in
        // insertion order.
        for (Object o : PgCommon.dbDeadline.getData(ids, 0, null, null, null, null, null, "_id")) {
            rows.add((PgCommon.DataBase_Deadline_Info) o);
        }
        return rows;
    }

    /**
     * Writes straight to table 0 without the screens. The list shows the row only after
     * Screens.redraw or the timed refresh.
     */
    private static void add(String name, long deadline, int color) {
        PgCommon.DataBase_Deadline_Info info = new PgCommon.DataBase_Deadline_Info();
        info.sName = name;
        info.DeadlineTime = deadline;
        info.iColor = color;
        PgCommon.dbDeadline.addData(0, info);
    }

    /**
     * The default deadline the edit screen shows, formatted to the minute.
     */
    private static String inAWeek() {
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DATE, 7);
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(week.getTime());
    }

    /** Stores Report (red) and Tax (green) and redraws the list. */
    private static void reportAndTax(MainActivity main) {
        add("Report", time(2030, 1, 2, 9, 30), Color.RED);
        add("Tax", time(2030, 3, 4, 10, 0), Color.GREEN);
        Screens.redraw(main);
    }

    /**
     * Month counts from 0. Seconds and milliseconds are zeroed so that stored times compare
     * exactly.
     */
    private static long time(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day, hour, minute, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
