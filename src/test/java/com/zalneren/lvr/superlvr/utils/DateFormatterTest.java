/*
 * Passes fixTime epoch-second strings that are 30 s, 5 min 10 s and 3 h 10 s before now, expecting
 * "刚刚", "5分钟前" and "3小时前". A time two days old must come back as a yyyy-MM-dd date, and a string
 * that is already a date is returned unchanged.
 */
package com.zalneren.lvr.superlvr.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Comment times (server seconds) read as "just now", minutes, hours, then the date. */
public class DateFormatterTest {

	@Test
	public void showsHowLongAgoWithinADayThenTheDate() {
		// Seconds, not milliseconds, because fixTime takes seconds; the extra 10 s keeps each case
		// clear of a unit boundary.
		long now = System.currentTimeMillis() / 1000;
		assertEquals("刚刚", DateFormatter.fixTime(String.valueOf(now - 30)));
		assertEquals("5分钟前", DateFormatter.fixTime(String.valueOf(now - 5 * 60 - 10)));
		assertEquals("3小时前", DateFormatter.fixTime(String.valueOf(now - 3 * 3600 - 10)));
		long twoDaysAgo = now - 2 * 24 * 3600;
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(twoDaysAgo * 1000)),
				DateFormatter.fixTime(String.valueOf(twoDaysAgo)));
		assertEquals("2016-05-01", DateFormatter.fixTime("2016-05-01"));
	}
}
