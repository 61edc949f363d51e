/*
 * Robolectric tests of ChannelListActivity driven by the stub API server's channel,
 * production-house, category and video answers. Each test first waits for the list's first
 * adapter. It then clicks buttons or rows and waits through Api.newAdapter for the list's next
 * adapter. Rows are read by asking the adapter for a fresh view, and taps read the activity the
 * screen started.
 */
package com.lorlarex.livebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {

	/**
	 * JUnit makes a new instance for each test, so every test gets its own activity, created and
	 * resumed by setup(), with list and grid looked up from it.
	 */
	private final ChannelListActivity screen = Robolectric.buildActivity(ChannelListActivity.class).setup().get();
	private final ListView list = screen.findViewById(R.id.listChannel);
	private final GridView grid = screen.findViewById(R.id.gridViewChannel);

	/** Taps the button and waits for the list's new answer from the stub server. */
	private Adapter click(int button) {
		// Only the list's adapter is watched; tests read the grid only after this returns.
		return Api.newAdapter(list, () -> screen.findViewById(button).performClick());
	}

	private Adapter choose(int position) {
		// Clicks the row at position with no view and the position as its id, then waits for the
		// list's new adapter.
		return Api.newAdapter(list, () -> list.performItemClick(null, position, position));
	}

	private static String text(AbsListView parent, int position, int id) {
		// getView with a null convertView inflates a new row from the adapter's data, so the text
		// can be read whether or not the list has laid out children.
		View row = parent.getAdapter().getView(position, null, parent);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private boolean marked(int position) {
		return list.getAdapter().getView(position, null, list).findViewById(R.id.img_channel_sel).getVisibility() == View.VISIBLE;
	}

	/**
	 * Reads the next started activity at once, without waiting, so it only suits taps that start
	 * one during the click; it gives null if none was started.
	 */
	private Intent tap(AbsListView parent, int position) {
		parent.performItemClick(null, position, position);
		return shadowOf(screen).getNextStartedActivity();
	}

	private String status() {
		return ((TextView) screen.findViewById(R.id.txtStatus)).getText().toString();
	}

	@Test
	public void channelsFillListAndGridAndATapOpensThatChannel() {
		// Waits for the first answer, which holds three channels; until then the adapter is null.
		assertEquals(3, Api.adapter(list).getCount());
		assertEquals("All Channel", status());
		assertEquals("ch.2  Livebox Sport", text(list, 1, R.id.txtchno));
		assertEquals("6,789", text(list, 1, R.id.txtchview));
		assertEquals("Matches and highlights", text(list, 1, R.id.txtchdesc));
		// Before any tap the first row carries the selection mark.
		assertTrue(marked(0));

		Intent play = tap(list, 1);
		assertEquals(VideoForm.class.getName(), play.getComponent().getClassName());
		assertEquals("2", play.getStringExtra("ch_id"));
		assertEquals("http://www.streamhost.example/live/sport.m3u8", play.getStringExtra("url"));
		// The mark moves to the tapped row and leaves row 0.
		assertTrue(marked(1));
		assertFalse(marked(0));

		screen.findViewById(R.id.btgridview).performClick();
		// The grid button flips the ViewFlipper to child 1, the grid.
		assertEquals(1, ((ViewFlipper) screen.findViewById(R.id.viewFlipperchannel)).getDisplayedChild());
		assertEquals("ch.3 Livebox Music", text(grid, 2, R.id.txtChannelName));
		play = tap(grid, 2);
		assertEquals("3", play.getStringExtra("ch_id"));
		assertEquals("Livebox Music", play.getStringExtra("ch_name"));
		assertEquals("1500", play.getStringExtra("view"));
		// A grid tap also marks position 2 in the list, so both views keep one selection.
		assertTrue(marked(2));
	}

	@Test
	public void productionHouseTapLoadsItsVideosAndAVideoTapOpensIt() {
		// Waiting for the first adapter here keeps newAdapter from taking the channel answer as
		// the production-house answer.
		Api.adapter(list);
		assertEquals(3, click(R.id.bt_phouse).getCount());
		assertEquals("North Studio", text(list, 0, R.id.txtchno));
		assertEquals("South Pictures", text(grid, 1, R.id.txtChannelName));

		// Choosing house 0 replaces the list with its two videos and puts its number and name in
		// the status line.
		assertEquals(2, choose(0).getCount());
		assertEquals("ch.11 North Studio", status());
		assertEquals("River Towns", text(list, 1, R.id.txt_od_videoname));
		assertEquals("1,100", text(list, 1, R.id.txt_od_videoview));
		Intent watch = tap(list, 1);
		// Video rows open a YouTube view intent built from the video's id, not the player screen.
		assertEquals(Intent.ACTION_VIEW, watch.getAction());
		assertEquals("vnd.youtube:nrth002", watch.getDataString());
	}

	@Test
	public void categoryTapLoadsItsVideosInListAndGrid() {
		Api.adapter(list);
		screen.findViewById(R.id.btgridview).performClick();
		assertEquals(3, click(R.id.bt_category).getCount());
		// Loading categories switches back to the list, child 0, and disables the grid button
		// while categories show.
		assertEquals(0, ((ViewFlipper) screen.findViewById(R.id.viewFlipperchannel)).getDisplayedChild());
		assertFalse(screen.findViewById(R.id.btgridview).isEnabled());
		assertEquals("Sport", text(list, 1, R.id.txtCagegoryName));

		assertEquals(1, choose(1).getCount());
		assertEquals("Sport", status());
		// Once a category's videos load, the grid button works again.
		assertTrue(screen.findViewById(R.id.btgridview).isEnabled());
		assertEquals("Final Lap", text(grid, 0, R.id.txtodVideoName));
		assertEquals("vnd.youtube:sth001", tap(grid, 0).getDataString());
	}

	@Test
	public void aCategoryWithNoVideosShowsAnEmptyListAndReturnCloses() {
		Api.adapter(list);
		click(R.id.bt_category);
		// A category with no videos still gets a new adapter, with zero rows, so newAdapter
		// returns.
		assertEquals(0, choose(2).getCount());

		screen.findViewById(R.id.btChReturn).performClick();
		assertTrue(screen.isFinishing());
	}
}
