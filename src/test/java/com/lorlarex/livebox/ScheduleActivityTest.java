/*
 * Tests for ScheduleActivity, which shows one day's events with today first and prev and next
 * buttons stepping a day. day() clicks a button and waits for the list's new adapter from the stub
 * server. date(int) builds the expected header for today plus an offset: weekday, two-digit day,
 * month name and year in English. The first adapter must arrive before day() is used, or that
 * first answer would count as the new day.
 */
package com.lorlarex.livebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

	private final ScheduleActivity screen = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
	private final ListView list = screen.findViewById(R.id.listViewSchedule);

	private Adapter day(int button) {
		return Api.newAdapter(list, () -> screen.findViewById(button).performClick());
	}

	private String date() {
		return ((TextView) screen.findViewById(R.id.txtdate)).getText().toString();
	}

	private static String date(int days) {
		// Locale.ENGLISH fixes the weekday and month names, so the screen's header must use
		// English names to match.
		return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("EEEE, dd MMMM yyyy", Locale.ENGLISH));
	}

	private String event(int position, int id) {
		// Inflates a fresh row from the adapter at position and reads the text view with the given
		// id.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void scheduleShowsEachDayWithItsEvents() {
		assertEquals(2, Api.adapter(list).getCount());
		assertEquals(date(0), date());
		// The start field shows the event's start and end joined as a range.
		assertEquals("07:00 - 08:00", event(0, R.id.txt_event_start));
		assertEquals("Morning News", event(0, R.id.txt_event_name));

		// Next moves to tomorrow, which has one event, and the header follows.
		assertEquals(1, day(R.id.btnnext).getCount());
		assertEquals(date(1), date());
		assertEquals("Weekend Concert", event(0, R.id.txt_event_name));

		screen.findViewById(R.id.btnSeeAll).performClick();
		Intent site = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		// See All opens a browser view intent on the site rather than another screen.
		assertEquals("http://www.streamhost.example", site.getDataString());
		screen.findViewById(R.id.btnReturn).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aDayWithNoEventsShowsItsDateAndAnEmptyList() {
		Api.adapter(list);
		// Yesterday has no events, yet an empty adapter still arrives and the header still
		// changes.
		assertEquals(0, day(R.id.btnprev).getCount());
		assertEquals(date(-1), date());
	}
}
