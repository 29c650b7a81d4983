/*
 * Plain checks of single helpers on fixed input: Version ordering, DateUtils patterns and relative
 * time text, GBK reading from StreamUtils, and FileUtils recursive delete on a plain file.
 */
package com.qihoo360.bang.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qihoo360.bang.Version;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void versionsCompareByTheMajorNumberFirst() {
        // The first argument decides the order even when the second points the other way (2,0
        // ranks above 1,5); only equal first arguments fall back to the second, as with 1,4
        // against 1,5.
        assertTrue(new Version(2, 0, "a").compareTo(new Version(1, 5, "a")) > 0);
        assertTrue(new Version(1, 5, "a").compareTo(new Version(2, 5, "a")) < 0);
        assertTrue(new Version(1, 4, "a").compareTo(new Version(1, 5, "a")) < 0);
    }

    @Test
    public void timesKeepTheAfternoonAndAWholeHourAgoIsNamed() throws Exception {
        // The calendar's month argument is zero-based, so 11 formats as 12, and hour 13 stays 13,
        // so the patterns use the 24-hour clock.
        Date afternoon = new GregorianCalendar(2026, 11, 16, 13, 5, 0).getTime();
        assertEquals("2026-12-16 13:05:00", new SimpleDateFormat(DateUtils.DATE_TIME_PATTERN).format(afternoon));
        assertEquals("2026121613", new SimpleDateFormat(DateUtils.HOUR_KEY_PATTERN).format(afternoon));
        assertEquals("202612161305", new SimpleDateFormat(DateUtils.MINUTE_KEY_PATTERN).format(afternoon));

        // Starting within the first 100 ms of a second leaves about 900 ms before the second
        // changes, so truncating to whole seconds still yields a difference of exactly 3600
        // seconds.
        while (System.currentTimeMillis() % 1000 > 100) {
            Thread.sleep(5);
        }
        Date hourAgo = new Date(System.currentTimeMillis() / 1000 * 1000 - 3600 * 1000);
        assertEquals("1小时0分0秒前",
                DateUtils.formatTimeAgo(new SimpleDateFormat(DateUtils.DATE_TIME_PATTERN).format(hourAgo)));
    }

    @Test
    public void aGbkStreamIsReadToItsEnd() throws Exception {
        // Splitting the text across two streams checks that reading continues past the first
        // stream's end to the real end of input.
        SequenceInputStream parts = new SequenceInputStream(new ByteArrayInputStream("维修".getBytes("gbk")),
                new ByteArrayInputStream("助手".getBytes("gbk")));
        assertEquals("维修助手", StreamUtils.readGbkString(parts));
    }

    @Test
    public void recursiveDeleteOfAPlainFileDeletesIt() throws Exception {
        File file = File.createTempFile("bang", ".txt");
        FileUtils.deleteRecursively(file.getPath());
        assertFalse(file.exists());
    }
}
