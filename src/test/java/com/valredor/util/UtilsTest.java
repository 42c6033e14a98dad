package com.valredor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void weekAndMonthRangesStepInTheWeightScreensFormat() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = format.parse(Utils.getCurrentTime()).getTime();
        long weekStart = format.parse(Utils.lastWeek()).getTime();
        assertEquals(7L * 24 * 3600 * 1000, now - weekStart, 3600 * 1000);
        assertTrue(format.parse(Utils.lastMonth(1)).getTime() < weekStart);

        assertEquals("2016-02-24 08:30:00", Utils.getPreviousWeek("2016-03-02 08:30:00"));
        assertEquals("2016-03-02 08:30:00", Utils.getNextWeek("2016-02-24 08:30:00"));
        assertEquals("2016-02-29 23:59:59", Utils.getPreviousMonth("2016-03-29 23:59:59"));
        assertEquals("2016-01-31 00:00:00", Utils.getNextMonth("2015-12-31 00:00:00"));
        assertEquals("2016-03-02", Utils.StringPattern("2016-03-02 08:30:00", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
    }

    @Test
    public void bmiAgeAndPhoneRules() {
        assertEquals("22.8", Utils.calBmi(170, 66));
        assertTrue(Utils.isEmpty(Utils.calBmi(0, 0)));
        assertTrue(Utils.isEmpty(null));
        assertTrue(Utils.isChinaMobilePhoneNumber("13812345678"));
        assertFalse(Utils.isChinaMobilePhoneNumber("12812345678"));
        assertFalse(Utils.isChinaMobilePhoneNumber("1381234567"));
        assertEquals("12345678", Utils.getLimitSubstring("1234567890", 8));
        String today = Utils.getCurrentTime("yyyy-MM-dd");
        int year = Integer.parseInt(today.substring(0, 4));
        assertEquals("28", Utils.birthToAge((year - 28) + today.substring(4)));
    }

    @Test
    public void reminderIdsAreASetThatClears() {
        Context context = RuntimeEnvironment.getApplication();
        Utils.saveRemindeToShare(context, "7");
        Utils.saveRemindeToShare(context, "7");
        Utils.saveRemindeToShare(context, "9");
        assertTrue(Utils.isRemindeInShare(context, "7"));
        assertEquals(2, Utils.getAllInSharedPreferences(context).size());
        Utils.removeRemindeToShare(context, "7");
        assertFalse(Utils.isRemindeInShare(context, "7"));
        Utils.removeAllInSharedPreferences(context);
        assertFalse(Utils.isRemindeInShare(context, "9"));
    }
}
