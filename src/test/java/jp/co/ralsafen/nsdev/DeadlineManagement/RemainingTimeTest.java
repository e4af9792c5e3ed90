/*
 * Checks PgCommon.getRemainingTime on fixed pairs of deadline and now, in UTC so that results do
 * not depend on the machine's zone. setUp loads the six styles of R.array.disptimestyle into
 * PgInfo, and remaining picks one by setting dispRemainingTimestyle before each call. The expected
 * texts read Left before the deadline and Over by after it.
 */
package jp.co.ralsafen.nsdev.DeadlineManagement;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PgCommon.getRemainingTime on fixed times, with the six styles of R.array.disptimestyle. */
@RunWith(RobolectricTestRunner.class)
public class RemainingTimeTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private TimeZone zone;

    @Before
    public void setUp() {
        // The default zone is saved here and restored in tearDown, so later tests see the
        // machine's zone again.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Screens.reset();
        // Loads the style formats that getRemainingTime reads; this must run after reset has
        // replaced PgInfo.
        PgCommon.getDateTimeData(context, R.array.disptimestyle, PgCommon.PgInfo.DDInfo_remainingTime);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private String remaining(int style, long deadline, long now) {
        PgCommon.PgInfo.dispRemainingTimestyle = style;
        return PgCommon.getRemainingTime(context, deadline, now);
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so every gap is whole minutes.
        cal.clear();
        cal.set(year, month, day, hour, minute);
        return cal.getTimeInMillis();
    }

    @Test
    public void eachStyleShowsItsUnitsBeforeAndAfterTheDeadline() {
        // From Jan 15 2026 10:00 to Mar 20 2027 13:25 is 429 days 3h 25m. That is 429*24+3 = 10299
        // hours and 10299*60+25 = 617965 minutes, or 14 months to Mar 15 plus 5 days.
        long now = at(2026, 0, 15, 10, 0);
        long deadline = at(2027, 2, 20, 13, 25);
        String[] expected = {
                "429d 3h 25m",
                "429 days 3 hours 25 minutes",
                "14 months 5 days 3 hours 25 minutes",
                "1y 2mo 5d 3h 25m",
                "10299h 25m",
                "617965 minutes"};
        for (int style = 0; style < expected.length; style++) {
            assertEquals("Left: " + expected[style], remaining(style, deadline, now));
            // Swapping the two times gives the same units after Over by.
            assertEquals("Over by " + expected[style], remaining(style, now, deadline));
        }
        // Seconds on either side are dropped before counting.
        assertEquals("Left: 0h 1m", remaining(0, now + 60_000 + 59_000, now + 59_000));
    }

    @Test
    public void markStyleCutsZeroUnitsOnlyBesideOtherZeros() {
        long now = at(2026, 0, 15, 10, 0);
        // A lone zero day stays in 1mo 0d 2h 0m, while the zero months and days in 1y 0h 5m are
        // dropped. Equal times give an empty string.
        assertEquals("Left: 0h 20m", remaining(3, at(2026, 0, 15, 10, 20), now));
        assertEquals("Left: 3h 0m", remaining(3, at(2026, 0, 15, 13, 0), now));
        assertEquals("Left: 5d", remaining(3, at(2026, 0, 20, 10, 0), now));
        assertEquals("Left: 1mo 0d 2h 0m", remaining(3, at(2026, 1, 15, 12, 0), now));
        assertEquals("Left: 1y 0h 5m", remaining(3, at(2027, 0, 15, 10, 5), now));
        assertEquals("", remaining(3, now, now));
    }

    @Test
    public void wordStyleCutsEveryZeroUnit() {
        long now = at(2026, 0, 15, 10, 0);
        assertEquals("Left: 2 months 20 minutes", remaining(2, at(2026, 2, 15, 10, 20), now));
        assertEquals("Left: 3 hours", remaining(1, at(2026, 0, 15, 13, 0), now));
        // Word styles keep the plural form even for 1.
        assertEquals("Over by 1 days", remaining(1, at(2026, 0, 14, 10, 0), now));
        assertEquals("", remaining(1, now, now));
        // A style without delimiters cuts nothing.
        assertEquals("Over by 0 minutes", remaining(5, now, now));
    }

    @Test
    public void monthsAndYearsAcrossMonthEnds() {
        long jan31 = at(2026, 0, 31, 10, 0);
        // Jan 31 to Mar 1 is one month and one day, while Feb 2 to Mar 1 is 27 days.
        assertEquals("Left: 1mo 1d", remaining(3, at(2026, 2, 1, 10, 0), jan31));
        assertEquals("Left: 27d", remaining(3, at(2026, 2, 1, 10, 0), at(2026, 1, 2, 10, 0)));
        assertEquals("Left: 1y 1mo 1d", remaining(3, at(2027, 2, 1, 10, 0), jan31));
        assertEquals("Over by 1mo 1d", remaining(3, jan31, at(2026, 2, 1, 10, 0)));
        // Jan 1 to Dec 31 is 11 months and 30 days, not a year.
        assertEquals("Left: 11 months 30 days", remaining(2, at(2026, 11, 31, 10, 0), at(2026, 0, 1, 10, 0)));
        // Leap day: Feb 29 2028 to Mar 1 2029 is one year and one day.
        assertEquals("Left: 1y 1d", remaining(3, at(2029, 2, 1, 10, 0), at(2028, 1, 29, 10, 0)));
    }
}
