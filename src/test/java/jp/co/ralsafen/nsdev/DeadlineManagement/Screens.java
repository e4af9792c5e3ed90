package jp.co.ralsafen.nsdev.DeadlineManagement;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helpers: PgCommon's static state reset, and a user's taps on the screens. */
final class Screens {
    private Screens() {
    }

    /** PgCommon's static state outlives one Robolectric test; each test starts from none. */
    static void reset() {
        PgCommon.PgInfo = new PgCommon.PgInfoC();
        PgCommon.prefShared = null;
        PgCommon.dbDeadline = null;
        PgCommon.dbInfo = null;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    static MainActivity startMain() {
        return start(MainActivity.class, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Redraws the list from the database, as the screen does after a change. */
    static void redraw(MainActivity main) {
        main.setDispData(0, false);
        idle();
    }

    /** Taps the Menu button, then the item with that id in the menu that opens. */
    static void menu(Activity activity, int itemId) {
        Menu menu = openMenu(activity);
        assertNotNull(menu.findItem(itemId));
        menu.performIdentifierAction(itemId, 0);
        idle();
    }

    static Menu openMenu(Activity activity) {
        activity.findViewById(R.id.btn_menu).performClick();
        idle();
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull(menu);
        return menu;
    }

    static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    /** The screen that the activity started, built from that intent. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertNotNull(intent);
        assertTrue(intent.getComponent().getClassName().equals(cls.getName()));
        return start(cls, intent);
    }

    /** Taps the add button and opens the edit screen that it starts. */
    static EditActivity addNew(MainActivity main) {
        click(main, R.id.imgbtn_add);
        return next(main, EditActivity.class);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void back(Activity from, Activity finished) {
        assertTrue(finished.isFinishing());
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    static View row(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.lv_deadline);
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position); // the user scrolls to the row
            idle();
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps a row's menu button, then the entry of the row menu. */
    static void rowMenu(MainActivity main, int position, int entry) {
        row(main, position).findViewById(R.id.imgbtn_item_menu).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(entry);
        idle();
    }
}
