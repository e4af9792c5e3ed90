/*
 * Keeps app-wide state in static fields: the shared PgInfo settings object, the preferences handle
 * and the deadline database helper. It also provides helpers to format a deadline or a remaining
 * or overdue time. Date helpers convert between epoch millis, Calendar and DateInfo fields. The
 * formatting methods read their pattern tables from PgInfo's DateDataInfo objects, which
 * getDateTimeData fills from string-array resources. load_preferences must run before any other
 * load or save method because it opens prefShared. openEditActivity saves the edit item to
 * preferences before starting EditActivity. The remaining methods fill fields of the library's
 * NSDEV_STD_INFO for the startup message, menus and help, plus a debug-only logger.
 */
package jp.co.ralsafen.nsdev.DeadlineManagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewFragmentStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDNumeric;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDResource;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDStr;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDToast;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_GOOGLE_SITE;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_BUTTON_INFO;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_DISP_INFO;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_INFO;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_STD_INFO;

public class PgCommon {
    /**
     * Opened lazily by load_preferences; every other load_* and save_* method dereferences it, so
     * calling them first throws NullPointerException.
     */
    public static SharedPreferences prefShared;

    /**
     * One static instance, PgInfo, holds the display styles, the sort settings and the item passed
     * to the edit screen, shared by all callers.
     */
    public static class PgInfoC {
        /**
         * Index into DDInfo_deadline.sFormat, persisted under the key "deadline_disptimestyle".
         */
        public int deadline_disptimestyle = PgCommonConstants.DEADLINE_DISPTIME_STYLE.Style_1;
        /**
         * Index into the DDInfo_remainingTime arrays, persisted under the key "disptimestyle".
         */
        public int dispRemainingTimestyle = PgCommonConstants.DISPREMAININGTIME_STYLE.Style_4;
        public int itemSortType = PgCommonConstants.ITEM_SORT_TYPE.TYPE_DEADLINETIME;
        /**
         * One ascending or descending flag per sort type, indexed by the sort type value and
         * stored as keys itemSortStyle_0 upward.
         */
        public int[] itemSortStyle = null;

        /**
         * The item handed to EditActivity through preferences; an ID of 0 marks a new item in
         * openEditActivity.
         */
        public ItemInfo EditItem = new ItemInfo();
        public DateInfo DateInfo_Tmp = new DateInfo();

        /**
         * Its arrays stay null until getDateTimeData fills them, so getDeadlineTime and
         * getRemainingTime need that call first.
         */
        public DateDataInfo DDInfo_deadline = new DateDataInfo();
        public DateDataInfo DDInfo_remainingTime = new DateDataInfo();

        public PgInfoC() {
            // Sized to the number of sort types so the load and save loops cover one key per type;
            // every type starts ascending.
            itemSortStyle = new int[PgCommonConstants.ITEM_SORT_TYPE.Count];
            for (int iCount = 0; iCount < itemSortStyle.length; iCount++) {
                itemSortStyle[iCount] = PgCommonConstants.ITEM_SORT_STYLE.STYLE_ASC;
            }
        }
    }

    public static PgInfoC PgInfo = new PgInfoC();

    /**
     * Month is zero-based like Calendar.MONTH, because convertMillisToDateInfo copies it from
     * Calendar and Calendar.set reads it back; hour is 0 to 23.
     */
    public static class DateInfo {
        public int iYear = 0;
        public int iMonth = 0;
        public int iDay = 0;
        public int iHour = 0;
        public int iMinute = 0;

        /**
         * Copies all five fields by value; a null argument throws NullPointerException.
         */
        public void Copy(DateInfo pOrgInfo) {
            iYear = pOrgInfo.iYear;
            iMonth = pOrgInfo.iMonth;
            iDay = pOrgInfo.iDay;
            iHour = pOrgInfo.iHour;
            iMinute = pOrgInfo.iMinute;
        }
    }

    public static class ItemInfo {
        public long ID = 0;
        public String Name = "";
        public DateInfo DInfo = new DateInfo();
        public int iColor = 0;
    }

    /**
     * Parallel arrays with one entry per row of a string-array resource, so a style number indexes
     * all four at once.
     */
    public static class DateDataInfo {
        public String[] sDispName;
        public String[] sFormat;
        public int[] iDelimiterStyle;
        /**
         * A row without a delimiter field leaves its entry null, which getUnitFormat accepts and
         * treats as no match.
         */
        public String[][] sDelimiter;
    }

    public static class ItemListView_Info {
        public DataBase_Deadline_Info db_DInfo = null;
        public long DataBaseID = 0;
        public long nowTime = 0;
    }

    public static class DataBase_Deadline_Info {
        public String sName = "";
        public long DeadlineTime = 0;
        /**
         * New rows default to white until a color is chosen.
         */
        public int iColor = Color.WHITE;
    }

    /**
     * Must be set before openEditActivity is called for a new item, since that path queries its
     * row count.
     */
    public static Nsdev_DBHelper dbDeadline = null;
    public static Nsdev_DBHelper.Nsdev_DBInfo dbInfo = null;


    /**
     * Uses the default time zone; seconds and milliseconds are dropped, so 10:30:45 becomes hour
     * 10, minute 30.
     */
    public static void convertMillisToDateInfo(long iMillis, DateInfo pDateInfo) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(iMillis);

        pDateInfo.iYear = calendar.get(Calendar.YEAR);
        pDateInfo.iMonth = calendar.get(Calendar.MONTH);
        pDateInfo.iDay = calendar.get(Calendar.DATE);

        pDateInfo.iHour = calendar.get(Calendar.HOUR_OF_DAY);
        pDateInfo.iMinute = calendar.get(Calendar.MINUTE);
    }

    /**
     * Formats in the default time zone with the pattern chosen by deadline_disptimestyle.
     */
    public static String getDeadlineTime(long iDeadLineTime) {
        // 期限日時の設定
        Calendar DeadlineCalendar = Calendar.getInstance();

        DeadlineCalendar.setTimeInMillis(iDeadLineTime);

        // A style index outside the loaded table throws ArrayIndexOutOfBoundsException.
        String sDispFormat = PgInfo.DDInfo_deadline.sFormat[PgInfo.deadline_disptimestyle];
        // 書式に基づいて、日時の表示形式に変形
        SimpleDateFormat sdf = new SimpleDateFormat(sDispFormat);
        return sdf.format(DeadlineCalendar.getTime());
    }

    /**
     * Builds the moment from the DateInfo fields in the default time zone, then formats it like
     * the millis overload.
     */
    public static String getDeadlineTime(DateInfo pDI) {
        Calendar CalendarInfo = Calendar.getInstance();

        CalendarInfo.set(pDI.iYear, pDI.iMonth, pDI.iDay, pDI.iHour, pDI.iMinute, 0);
        // The six-argument set does not touch MILLISECOND, which getInstance filled from the
        // current time, so it is cleared separately.
        CalendarInfo.set(Calendar.MILLISECOND, 0);

        String sDispFormat = PgInfo.DDInfo_deadline.sFormat[PgInfo.deadline_disptimestyle];
        // 書式に基づいて、日時の表示形式に変形
        SimpleDateFormat sdf = new SimpleDateFormat(sDispFormat);
        return sdf.format(CalendarInfo.getTime());
    }

    /**
     * Both times are cut to whole minutes. Each unit the chosen format contains is then measured,
     * largest first, and peeled off a working copy of the deadline so smaller units only show the
     * remainder. Segments for zero units are cut out according to the delimiter style,
     * placeholders are filled, and a remaining or over label is prefixed. Signed differences are
     * negative when the deadline has passed; only absolute values are printed.
     */
    public static String getRemainingTime(Context context, long iDeadLineMillis, long iNowMillis) {
        Calendar    workCal_DeadLineTime = Calendar.getInstance();

        workCal_DeadLineTime.setTimeInMillis(iDeadLineMillis);
        // Without cutting seconds, 10:00:59 to 10:01:00 would truncate to 0 minutes instead of 1.
        workCal_DeadLineTime.set(Calendar.SECOND, 0);
        workCal_DeadLineTime.set(Calendar.MILLISECOND, 0);

        Calendar    workCal_now = Calendar.getInstance();

        workCal_now.setTimeInMillis(iNowMillis);
        workCal_now.set(Calendar.SECOND, 0);
        workCal_now.set(Calendar.MILLISECOND, 0);

        // Equal minutes count as not before, so a deadline at the current minute takes the over
        // label.
        boolean bBefore = workCal_now.before(workCal_DeadLineTime);

        // Both are measured on the untouched deadline; iMonth is recomputed below when years are
        // also shown.
        long    iYear = DiffYear(workCal_now, workCal_DeadLineTime);
        long    iMonth = DiffMonth(workCal_now, workCal_DeadLineTime);

        String  sYear = "";
        String  sMonth = "";
        String sDay = "";
        String  sHour = "";
        String  sMinute = "";

        // All three come from the row selected by dispRemainingTimestyle; sDelimiter may be null.
        String sDispFormat = PgInfo.DDInfo_remainingTime.sFormat[PgInfo.dispRemainingTimestyle];
        String[]   sDelimiter = PgInfo.DDInfo_remainingTime.sDelimiter[PgInfo.dispRemainingTimestyle];
        int iDelimiterStyle = PgInfo.DDInfo_remainingTime.iDelimiterStyle[PgInfo.dispRemainingTimestyle];

        long diffDay = 0;
        long diffHour = 0;
        long diffMinute = 0;

        // 大きい単位から順に差を求め、求めた分を期限日時から差し引く
        if (sDispFormat.indexOf(PgCommonConstants.DISP_TIME_CHANGE_STRING.YEAR) != -1) {
            if (iYear != 0) {
                sYear = String.valueOf(Math.abs(iYear));

                // Multiplying by -1 always moves the deadline toward now, because iYear is
                // negative when the deadline is past.
                workCal_DeadLineTime.add(Calendar.YEAR, (int) iYear * -1);

                // Months must be measured after the year shift so that they count only the part
                // under a year.
                iMonth = DiffMonth(workCal_now, workCal_DeadLineTime);
            }

            sMonth = String.valueOf(Math.abs(iMonth));

            workCal_DeadLineTime.add(Calendar.MONTH, (int) iMonth * -1);

        } else if (sDispFormat.indexOf(PgCommonConstants.DISP_TIME_CHANGE_STRING.MONTH) != -1) {
            sMonth = String.valueOf(Math.abs(iMonth));

            workCal_DeadLineTime.add(Calendar.MONTH, (int) iMonth * -1);
        }

        if (sDispFormat.indexOf(PgCommonConstants.DISP_TIME_CHANGE_STRING.DAY) != -1) {
            // NSD_Div truncates toward zero, so 1.5 days counts as 1 and -1.5 as -1, leaving the
            // part-day for the hour step.
            diffDay = NSD_Div(workCal_DeadLineTime.getTimeInMillis() - workCal_now.getTimeInMillis(), 24 * 60 * 60 * 1000);

            sDay = String.valueOf(Math.abs(diffDay));

            workCal_DeadLineTime.add(Calendar.DATE, (int) diffDay * -1);
        }

        // When the format has no day placeholder, whole days fall into hours: 2 days 3 hours shows
        // as 51 hours.
        if (sDispFormat.indexOf(PgCommonConstants.DISP_TIME_CHANGE_STRING.HOUR) != -1) {
            diffHour = NSD_Div(workCal_DeadLineTime.getTimeInMillis() - workCal_now.getTimeInMillis(), 60 * 60 * 1000);

            sHour = String.valueOf(Math.abs(diffHour));

            workCal_DeadLineTime.add(Calendar.HOUR, (int) diffHour * -1);
        }

        if (sDispFormat.indexOf(PgCommonConstants.DISP_TIME_CHANGE_STRING.MINUTE) != -1) {
            // Minutes are the last unit, so nothing is peeled off after them.
            diffMinute = NSD_Div(workCal_DeadLineTime.getTimeInMillis() - workCal_now.getTimeInMillis(), 60 * 1000);

            sMinute = String.valueOf(Math.abs(diffMinute));
        }

        String  sRet;

        // getUnitFormat returns the delimiter segment holding the year placeholder, and the whole
        // segment is removed so no zero-year text or unit remains.
        if (iYear == 0) {
            String  sChkStr = getUnitFormat(sDelimiter, PgCommonConstants.DISP_TIME_CHANGE_STRING.YEAR);

            if (!NSDStr.isNull(sChkStr)) {
                sDispFormat = sDispFormat.replace(sChkStr, "");
            }
        }

        // sYear is empty when the year is zero or the format has no year placeholder, so any
        // leftover placeholder vanishes.
        sRet = sDispFormat.replace(PgCommonConstants.DISP_TIME_CHANGE_STRING.YEAR, sYear);

        // This checks the month after any year shift, so exactly 1 year 0 months hides the month
        // segment.
        if (iMonth == 0) {
            String  sChkStr = getUnitFormat(sDelimiter, PgCommonConstants.DISP_TIME_CHANGE_STRING.MONTH);

            if (!NSDStr.isNull(sChkStr)) {
                sRet = sRet.replace(sChkStr, "");
            }
        }

        sRet = sRet.replace(PgCommonConstants.DISP_TIME_CHANGE_STRING.MONTH, sMonth);

        // Style_String hides any zero unit. Style_Mark hides a zero day only when the month is also
        // zero, so a day count between a month and an hour still shows as 0.
        if (
                (diffDay == 0) &&
                        (
                                ((iDelimiterStyle == PgCommonConstants.DISP_TIME_DELIMITER_STYLE.Style_Mark) && (iMonth == 0)) ||
                                        (iDelimiterStyle == PgCommonConstants.DISP_TIME_DELIMITER_STYLE.Style_String)
                        )
        ) {
            String  sChkStr = getUnitFormat(sDelimiter, PgCommonConstants.DISP_TIME_CHANGE_STRING.DAY);

            if (!NSDStr.isNull(sChkStr)) {
                sRet = sRet.replace(sChkStr, "");
            }
        }

        sRet = sRet.replace(PgCommonConstants.DISP_TIME_CHANGE_STRING.DAY, sDay);

        // Under Style_Mark a zero hour is hidden only when minutes are also zero; otherwise it shows
        // as 0 next to the minutes.
        if (
                (diffHour == 0) &&
                        (
                                ((iDelimiterStyle == PgCommonConstants.DISP_TIME_DELIMITER_STYLE.Style_Mark) && (diffMinute == 0)) ||
                                        (iDelimiterStyle == PgCommonConstants.DISP_TIME_DELIMITER_STYLE.Style_String)
                        )

        ) {
            String  sChkStr = getUnitFormat(sDelimiter, PgCommonConstants.DISP_TIME_CHANGE_STRING.HOUR);

            if (!NSDStr.isNull(sChkStr)) {
                sRet = sRet.replace(sChkStr, "");
            }
        }

        sRet = sRet.replace(PgCommonConstants.DISP_TIME_CHANGE_STRING.HOUR, sHour);

        // This mirrors the hour rule: under Style_Mark a zero minute is removed only together with
        // a zero hour, so 3 hours 0 minutes keeps the minutes as 0.
        if (
                (diffMinute == 0) &&
                        (
                                ((iDelimiterStyle == PgCommonConstants.DISP_TIME_DELIMITER_STYLE.Style_Mark) && (diffHour == 0)) ||
                                        (iDelimiterStyle == PgCommonConstants.DISP_TIME_DELIMITER_STYLE.Style_String)
                        )

        ) {
            String  sChkStr = getUnitFormat(sDelimiter, PgCommonConstants.DISP_TIME_CHANGE_STRING.MINUTE);

            if (!NSDStr.isNull(sChkStr)) {
                sRet = sRet.replace(sChkStr, "");
            }
        }

        sRet = sRet.replace(PgCommonConstants.DISP_TIME_CHANGE_STRING.MINUTE, sMinute);

        // Removing segments at either end can leave spaces from the format, which this strips.
        sRet = sRet.trim();

        // When every segment was removed the result is empty and is returned without a label.
        if (!NSDStr.isNull(sRet)) {
            if (bBefore) {
                sRet = context.getString(R.string.disptimestyle_remaining) + sRet;
            } else {
                sRet = context.getString(R.string.disptimestyle_over) + sRet;
            }
        }

        return sRet;
    }

    /**
     * Returns the first delimiter segment containing the placeholder, or an empty string when the
     * array is null or nothing matches; callers check with NSDStr.isNull before replacing.
     */
    private static String getUnitFormat(String[] sDelimiter, String sFindStr) {
        if (sDelimiter != null) {
            for (int iCount = 0; iCount < sDelimiter.length; iCount++) {
                if (sDelimiter[iCount].indexOf(sFindStr) != -1) {
                    return (sDelimiter[iCount]);
                }
            }
        }

        return "";
    }

    /**
     * Divides with RoundingMode.DOWN, which truncates toward zero: -5,400,000 ms by one hour gives
     * -1. A zero dividend or divisor returns 0 rather than dividing.
     */
    private static long NSD_Div(long diffMillis, long iUnit) {
        BigDecimal bigDiffMillis = new BigDecimal(diffMillis);
        BigDecimal bigUnit = new BigDecimal(iUnit);

        if (bigDiffMillis.equals(BigDecimal.ZERO) || bigUnit.equals(BigDecimal.ZERO)) {
            return 0;
        } else {
            return (bigDiffMillis.divide(bigUnit, 0, RoundingMode.DOWN).longValueExact());
        }
    }

    /**
     * Returns the signed count of whole months from cal1 to cal2 by stepping a copy of cal1 a
     * month at a time. The Calendar arguments are copied, so callers' calendars are not moved.
     */
    private static long DiffMonth(Calendar cal1, Calendar cal2) {
        Calendar    CalWork_cal1 = Calendar.getInstance();

        CalWork_cal1.setTimeInMillis(cal1.getTimeInMillis());
        Calendar    CalWork_cal2 = Calendar.getInstance();

        CalWork_cal2.setTimeInMillis(cal2.getTimeInMillis());

        long nMonth = 0;
        // Dates in the same year and month always give 0, e.g. the 5th to the 28th.
        if (CalWork_cal1.get(Calendar.YEAR) == CalWork_cal2.get(Calendar.YEAR) && CalWork_cal1.get(Calendar.MONTH) == CalWork_cal2.get(Calendar.MONTH)) {
            // 同じ年月なら差は0
        } else {
            if (CalWork_cal1.before(CalWork_cal2)) {
                while (CalWork_cal1.before(CalWork_cal2)) {
                    CalWork_cal1.add(Calendar.MONTH, 1);
                    nMonth++;
                }
                // The loop stops on or past cal2, so one is taken back to count only complete
                // months. For example, the 15th of one month to the 10th two months later steps
                // twice and returns 1. A stop exactly on cal2 with no month-end day cut on the way
                // is kept: the 15th to the 15th a month later returns 1.
                if (CalWork_cal1.after(CalWork_cal2) || cal1.get(Calendar.DAY_OF_MONTH) != cal2.get(Calendar.DAY_OF_MONTH))
                    nMonth--;
            } else {
                // When cal1 is on or after cal2, it steps back until it is before cal2, then takes
                // one step back off the count. Example: from 03-10 back to 01-15 steps to 02-10
                // and 01-10, counts -2, and returns -1.
                while (CalWork_cal1.before(CalWork_cal2) == false) {
                    CalWork_cal1.add(Calendar.MONTH, -1);
                    nMonth--;
                }
                nMonth++;
            }
        }
        return nMonth;
    }

    /**
     * Works like DiffMonth in whole years. Same-year dates give 0, and different years less than a
     * year apart also end at 0: 2020-12-01 to 2021-01-01 steps once to 2021-12-01, which is after,
     * so 1 becomes 0.
     */
    private static long DiffYear(Calendar cal1, Calendar cal2) {
        Calendar    CalWork_cal1 = Calendar.getInstance();

        CalWork_cal1.setTimeInMillis(cal1.getTimeInMillis());
        Calendar    CalWork_cal2 = Calendar.getInstance();

        CalWork_cal2.setTimeInMillis(cal2.getTimeInMillis());

        long nYear = 0;

        if (CalWork_cal1.get(Calendar.YEAR) == CalWork_cal2.get(Calendar.YEAR)) {
            // 同じ年なら差は0
        } else {
            if (CalWork_cal1.before(CalWork_cal2)) {
                while (CalWork_cal1.before(CalWork_cal2)) {
                    CalWork_cal1.add(Calendar.YEAR, 1);
                    nYear++;
                }
                // Only day of month is compared, as in DiffMonth, so 2020-03-10 to 2021-03-10
                // lands exactly and returns 1.
                if (CalWork_cal1.after(CalWork_cal2) || cal1.get(Calendar.DAY_OF_MONTH) != cal2.get(Calendar.DAY_OF_MONTH))
                    nYear--;
            } else {
                while (CalWork_cal1.before(CalWork_cal2) == false) {
                    CalWork_cal1.add(Calendar.YEAR, -1);
                    nYear--;
                }
                nYear++;
            }
        }
        return nYear;
    }

    /**
     * Builds the time in the default time zone with seconds at 0, then drops the leftover
     * milliseconds through getTimeInMillisCutMillis.
     */
    public static long getTimeMillis(DateInfo pDI) {
        Calendar CalendarInfo = Calendar.getInstance();

        CalendarInfo.set(pDI.iYear, pDI.iMonth, pDI.iDay, pDI.iHour, pDI.iMinute, 0);

        return (getTimeInMillisCutMillis(CalendarInfo));
    }

    public static long getTimeInMillisCutMillis(Calendar obj) {
        // Integer division truncates toward zero: 1,700,000,123,456 becomes 1,700,000,123,000.
        return obj.getTimeInMillis() / 1000 * 1000;
    }

    /**
     * Each resource row is "display name,format,delimiter segments joined by ~,delimiter style".
     * Row i fills index i of every array, so style numbers match resource order.
     */
    public static void getDateTimeData(Context context, int iArrayID, DateDataInfo pDateDataInfo) {

        if (pDateDataInfo == null) {
            pDateDataInfo = new DateDataInfo();
        }

        String[] sArrayData = context.getResources().getStringArray(iArrayID);

        pDateDataInfo.sDispName = new String[sArrayData.length];
        pDateDataInfo.sFormat = new String[sArrayData.length];
        pDateDataInfo.iDelimiterStyle = new int[sArrayData.length];
        pDateDataInfo.sDelimiter = new String[sArrayData.length][];

        for (int iCount = 0; iCount < sArrayData.length; iCount++) {
            // 表示名,書式,区切り文字(~区切り),区切りスタイル
            String[] sFields = (sArrayData[iCount] + ",,").split(",", -1);

            pDateDataInfo.sDispName[iCount] = sFields[0];
            pDateDataInfo.sFormat[iCount] = sFields[1];

            if (sFields.length >= 3) {
                pDateDataInfo.iDelimiterStyle[iCount] = NSDNumeric.ToInt(sFields[3]);
                if (!NSDStr.isNull(sFields[2])) {
                    // Limit -1 keeps empty pieces, so "x~~y" yields three segments and
                    // getUnitFormat searches them all.
                    String[] workDelimiter = sFields[2].split("~", -1);

                    pDateDataInfo.sDelimiter[iCount] = new String[workDelimiter.length];

                    for (int iCount2 = 0; iCount2 < workDelimiter.length; iCount2++) {
                        pDateDataInfo.sDelimiter[iCount][iCount2] = workDelimiter[iCount2];
                    }
                }
            }

        }

    }

    /**
     * A database ID of 0 means a new item. When the row count has reached ITEM_MAX_COUNT, a toast
     * is shown and nothing opens. A new item gets a default color, a default name and a deadline
     * seven days ahead. For a nonzero ID the EditItem already held in PgInfo is used as it is.
     */
    public static void openEditActivity(Activity activity, Context context, long nDataBaseID) {
        boolean bOpenFlag = true;

        // 新規作成時は登録件数の上限(500件)を確認
        if (
                (nDataBaseID == 0) &&
                        (dbDeadline.getDataCount(0) >= PgCommonConstants.ITEM_MAX_COUNT)) {
            // The count check short-circuits, so the database is only queried for new items.
            NSDToast.dispToastMessage(context, R.string.msg_max_item, Toast.LENGTH_SHORT);
            bOpenFlag = false;
        }

        if (bOpenFlag) {
            if (nDataBaseID == 0) {
                PgInfo.EditItem.ID = nDataBaseID;

                PgInfo.EditItem.iColor = NSDResource.getColor(context, R.color.skyblue);

                PgInfo.EditItem.Name = context.getString(R.string.new_workName);

                Calendar    workCal = Calendar.getInstance();

                // Seven days from now at the current time of day; convertMillisToDateInfo then
                // drops the seconds.
                workCal.add(Calendar.DATE, 7);

                convertMillisToDateInfo(workCal.getTimeInMillis(), PgInfo.EditItem.DInfo);
            }

            // 編集アイテム情報の保存
            save_preferences(PgCommonConstants.Pg_RW_Style.Style_ItemInfo);

            // EditActivity is given no extras; the item travels through the preferences saved just
            // before, and its result returns under request code ITEMEDIT.
            Intent intent = new Intent(context, EditActivity.class);
            activity.startActivityForResult(intent, PgCommonMenu.RESULT_CODE.ITEMEDIT);
        }
    }

    /**
     * Each getInt falls back to the value already in memory, so missing keys keep the PgInfoC
     * defaults or earlier loaded values.
     */
    public static void load_preferences(Context context) {
        if (prefShared == null) {
            // Opened once and reused by every later load and save call.
            prefShared = context.getSharedPreferences(context.getString(R.string.Preferences), Context.MODE_PRIVATE);
        }

        //-----------------------
        // 読み込み処理
        //-----------------------
        // Deadlineの表示形式
        PgInfo.deadline_disptimestyle = prefShared.getInt("deadline_disptimestyle", PgInfo.deadline_disptimestyle);

        // 残り時間の表示形式
        PgInfo.dispRemainingTimestyle = prefShared.getInt("disptimestyle", PgInfo.dispRemainingTimestyle);

        // アイテムのソートの種類
        PgInfo.itemSortType = prefShared.getInt("itemSortType", PgInfo.itemSortType);

        // Reads one key per sort type; keys must match those written in save_preferences.
        for (int iCount = 0; iCount < PgInfo.itemSortStyle.length; iCount++) {
            PgInfo.itemSortStyle[iCount] = prefShared.getInt("itemSortStyle_" + String.valueOf(iCount), PgInfo.itemSortStyle[iCount]);
        }

        //---- EditItem --------
        load_preferences_ItemInfo(PgInfo.EditItem);

        //---- DateInfo_Tmp --------
        load_preferences_DateInfo(PgInfo.DateInfo_Tmp, "Tmp");
    }

    /**
     * Reads the item's fields under IInfo_* keys and its deadline under the "deadline" prefix.
     */
    public static void load_preferences_ItemInfo(ItemInfo pItemInfo) {
        pItemInfo.ID = prefShared.getLong("IInfo_ID", pItemInfo.ID);

        pItemInfo.Name = prefShared.getString("IInfo_Name", pItemInfo.Name);

        load_preferences_DateInfo(pItemInfo.DInfo, "deadline");

        pItemInfo.iColor = prefShared.getInt("IInfo_iColor", pItemInfo.iColor);
    }

    /**
     * Keys take the form "DInfo_<field>_<prefix>", so the "deadline" and "Tmp" prefixes keep
     * separate copies of the same fields.
     */
    public static void load_preferences_DateInfo(DateInfo pDI, String sAddPrefix) {
        pDI.iYear = prefShared.getInt("DInfo_iYear_" + sAddPrefix, pDI.iYear);

        pDI.iMonth = prefShared.getInt("DInfo_iMonth_" + sAddPrefix, pDI.iMonth);

        pDI.iDay = prefShared.getInt("DInfo_iDay_" + sAddPrefix, pDI.iDay);

        pDI.iHour = prefShared.getInt("DInfo_iHour_" + sAddPrefix, pDI.iHour);

        pDI.iMinute = prefShared.getInt("DInfo_iMinute_" + sAddPrefix, pDI.iMinute);
    }

    /**
     * iSaveStyle is a bit set; Style_StdInfo and Style_ItemInfo may be combined to write both
     * groups in one commit.
     */
    public static void save_preferences(int iSaveStyle) {
        Editor editor = prefShared.edit();

        //-----------------------
        // 保存処理
        //-----------------------
        // 1: 表示設定
        if ((iSaveStyle & PgCommonConstants.Pg_RW_Style.Style_StdInfo) != 0) {
            // Deadlineの表示形式
            editor.putInt("deadline_disptimestyle", PgInfo.deadline_disptimestyle);

            // 残り時間の表示形式
            editor.putInt("disptimestyle", PgInfo.dispRemainingTimestyle);

            // アイテムのソートの種類
            editor.putInt("itemSortType", PgInfo.itemSortType);

            for (int iCount = 0; iCount < PgInfo.itemSortStyle.length; iCount++) {
                editor.putInt("itemSortStyle_" + String.valueOf(iCount), PgInfo.itemSortStyle[iCount]);
            }
        }

        // 2: 編集アイテム情報
        if ((iSaveStyle & PgCommonConstants.Pg_RW_Style.Style_ItemInfo) != 0) {
            // The item bit also writes DateInfo_Tmp, so both are kept in step with each save of
            // the edit item.
            save_preferences_ItemInfo(editor, PgInfo.EditItem);

            save_preferences_DateInfo(editor, PgInfo.DateInfo_Tmp, "Tmp");
        }

        // commit writes synchronously, so the values are stored before this method returns.
        editor.commit();
    }

    /**
     * Only stages values in the given editor; the caller must commit.
     */
    public static void save_preferences_ItemInfo(Editor pPrefEditor, ItemInfo pItemInfo) {
        //---- EditItem --------
        pPrefEditor.putLong("IInfo_ID", pItemInfo.ID);

        pPrefEditor.putString("IInfo_Name", pItemInfo.Name);

        save_preferences_DateInfo(pPrefEditor, pItemInfo.DInfo, "deadline");

        pPrefEditor.putInt("IInfo_iColor", pItemInfo.iColor);
    }

    /**
     * Key names must stay identical to load_preferences_DateInfo or saved values are not read
     * back.
     */
    public static void save_preferences_DateInfo(Editor pPrefEditor, DateInfo pDI, String sAddPrefix) {
        pPrefEditor.putInt("DInfo_iYear_" + sAddPrefix, pDI.iYear);
        pPrefEditor.putInt("DInfo_iMonth_" + sAddPrefix, pDI.iMonth);
        pPrefEditor.putInt("DInfo_iDay_" + sAddPrefix, pDI.iDay);
        pPrefEditor.putInt("DInfo_iHour_" + sAddPrefix, pDI.iHour);
        pPrefEditor.putInt("DInfo_iMinute_" + sAddPrefix, pDI.iMinute);
    }

    /**
     * The two overloads differ only in the ad view type; both place the positive button on the
     * right and then apply the shared styling.
     */
    static void setAdMessage(final Activity activity, final Context context, NSDEV_STD_INFO pSTDInfo, NSDEV_adViewStdActivity adViewStdActivity) {
        adViewStdActivity.setStartupMsgPositiveRight(true);

        setAdMessage_setInfo(activity, context, pSTDInfo);
    }

    static void setAdMessage(final Activity activity, final Context context, NSDEV_STD_INFO pSTDInfo, NSDEV_adViewFragmentStdActivity adViewFragmentStdActivity) {
        adViewFragmentStdActivity.setStartupMsgPositiveRight(true);

        setAdMessage_setInfo(activity, context, pSTDInfo);
    }

    /**
     * Gives the title and message gray and black backgrounds with white text and 1 dp frames, and
     * styles the checkbox and its frame. The positive button calls PgCommonMenu.show_AdHidden, and
     * the neutral button is hidden.
     */
    static void setAdMessage_setInfo(final Activity activity, final Context context, NSDEV_STD_INFO pSTDInfo) {
        NSDEV_STARTUP_MESSAGE_INFO pSMI = pSTDInfo.startupMessageInfo;
        NSDEV_STARTUP_MESSAGE_DISP_INFO pDIF = pSMI.startupMessageDispInfo_Title;
        pDIF.bSetBackColor = true;
        pDIF.iBackColor = NSDResource.getColor(context, R.color.gray);
        pDIF.bSetTextColor = true;
        pDIF.iTextColor = NSDResource.getColor(context, R.color.white);
        pDIF.iFrameSize = NSDResource.convertDpToPx(context, 1);

        pDIF = pSMI.startupMessageDispInfo_Message;
        pDIF.bSetBackColor = true;
        pDIF.iBackColor = NSDResource.getColor(context, R.color.black);
        pDIF.bSetTextColor = true;
        pDIF.iTextColor = NSDResource.getColor(context, R.color.white);
        pDIF.iFrameSize = NSDResource.convertDpToPx(context, 1);

        pDIF = pSMI.startupMessageDispInfo_CheckboxFrame;
        pDIF.bSetBackColor = true;
        pDIF.iBackColor = NSDResource.getColor(context, R.color.white);
        pDIF.iFrameSize = NSDResource.convertDpToPx(context, 1);

        pDIF = pSMI.startupMessageDispInfo_Checkbox;
        pDIF.bSetBackColor = true;
        pDIF.iBackColor = NSDResource.getColor(context, R.color.black);
        pDIF.bSetTextColor = true;
        pDIF.iTextColor = NSDResource.getColor(context, R.color.white);

        // The listener captures activity and context, keeping them referenced as long as this
        // button info is held.
        pSMI.button[pSMI.button_PositiveNo].Interface_State = new NSDEV_STARTUP_MESSAGE_BUTTON_INFO.Interface_State() {
            @Override
            public void click(NSDEV_STARTUP_MESSAGE_BUTTON_INFO pNSI) {
                PgCommonMenu.show_AdHidden(activity, context);
            }
        };

        pSMI.button[pSMI.button_NeutralNo].bVisibled = false;
    }

    /**
     * Values for the iMenuIDStyle argument of setMenuId.
     */
    static class NSDevMenuIDInfo {
        static final int Style_Main_End = 0;
        static final int Style_Main_Ret = 1;
        static final int Style_Sub_Ret = 2;
    }


    // menuのid
    public static void setMenuId(NSDEV_STD_INFO pSTDInfo, int iMenuIDStyle) {
        // The shared menu IDs are always set. Style_Main_End adds the end item, both Ret styles
        // add the return item, and any other value adds neither.
        pSTDInfo._menu_help_ID = R.id.menu_help;
        pSTDInfo._menu_all_apps_ID = R.id.menu_all_apps;
        pSTDInfo._menu_friends_ID = R.id.menu_friends;
        pSTDInfo._menu_update_ID = R.id.menu_update;
        pSTDInfo._menu_review_ID = R.id.menu_review;
        pSTDInfo._menu_PrivacyPolicy_ID = R.id.menu_privacy_policy;

        pSTDInfo._menu_AppInfo_ID = R.id.menu_appinfo;
        pSTDInfo._menu_verinfo_ID = R.id.menu_verinfo;

        switch (iMenuIDStyle) {
            case NSDevMenuIDInfo.Style_Main_End:
                pSTDInfo._menu_end_ID = R.id.menu_end;
                break;

            case NSDevMenuIDInfo.Style_Main_Ret:
            case NSDevMenuIDInfo.Style_Sub_Ret:
                pSTDInfo._menu_ret_ID = R.id.menu_ret;
                break;
        }
    }

    // helpの追加
    public static void setHelpMenu(NSDEV_STD_INFO pSTDInfo, int iDispStyle) {
        // Styles 0 and 1 use the main help list and 2 the sub list; any other value leaves the XML
        // ID unset for this entry.
        NSDEV_EQUAL_MENU_IFNO pEMI = new NSDEV_EQUAL_MENU_IFNO();

        switch (iDispStyle) {
            case 0:
            case 1:
                pEMI._menuXmlFile_ID = R.menu.equalmenu_help_main_menulist;
                break;

            case 2:
                pEMI._menuXmlFile_ID = R.menu.equalmenu_help_sub_menulist;
                break;
        }

        pEMI._menuItem_ID = R.id.menu_main_help;

        pSTDInfo.equalMenuIfnoArrayList.add(pEMI);
    }

    // helpのメニュー作成
    public static void setHelpMenu_onCreateContextMenu_After(MenuInflater inflater, ContextMenu menu, NSDEV_STD_INFO pSTDInfo) {
        // For each registered entry with both IDs nonzero, inflates its XML into the submenu of
        // the matching item; items absent from this menu are skipped.
        if (pSTDInfo._bSkipContextMenu) {
            MenuItem menuItem;

            for (int iCount = 0; iCount < pSTDInfo.equalMenuIfnoArrayList.size(); iCount++) {
                NSDEV_EQUAL_MENU_IFNO pEMI = pSTDInfo.equalMenuIfnoArrayList.get(iCount);

                if ((pEMI._menuItem_ID != 0) && (pEMI._menuXmlFile_ID != 0)) {
                    menuItem = menu.findItem(pEMI._menuItem_ID);

                    if (menuItem != null) {
                        inflater.inflate(pEMI._menuXmlFile_ID, menuItem.getSubMenu());
                    }
                }
            }
        }
    }

    // 説明動画の追加
    public static void setHelpMenu_VideoExplanatory(NSDEV_STD_INFO pSTDInfo, Context context) {
        // Registers the help video entry under menu_video_explanatory, with the URL part taken
        // from the Help_Movie string.
        NSDEV_GOOGLE_SITE pGSI = new NSDEV_GOOGLE_SITE();

        pGSI._iSiteStyle = 3;

        pGSI._menu_ID = R.id.menu_video_explanatory;

        pGSI._google_site_AddUrl = context.getString(R.string.Help_Movie);

        pSTDInfo.googleSiteArrayList.add(pGSI);
    }

    // デバックログ
    public static void setLog(String sInfo, int iNo) {
        // Logs with no extra name and value pairs.
        setLog(sInfo, iNo, null, null);
    }

    /**
     * Does nothing unless BuildConfig.bDEBUG is true; otherwise logs at info level with tag "Test"
     * as the text, the number, then name:value pairs.
     */
    public static void setLog(String sInfo, int iNo, String sChkDataName[], Object sChkData[]) {
        if (BuildConfig.bDEBUG) {
            sInfo += " " + String.valueOf(iNo);

            if (sChkData != null) {
                for (int itemp_cnt = 0; itemp_cnt < sChkData.length; itemp_cnt++) {
                    // Names are indexed by the data array's length, so sChkDataName must be at
                    // least as long as sChkData or this throws.
                    sInfo += " " + sChkDataName[itemp_cnt] + ":" + sChkData[itemp_cnt];
                }
            }

            Log.i("Test", sInfo);
        }
    }
}
