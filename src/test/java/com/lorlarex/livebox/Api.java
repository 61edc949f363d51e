/*
 * Test helpers that poll a condition while draining the Robolectric main looper, so that answers
 * posted there get delivered. The other three build on await to wait for a started activity, a
 * first adapter, or an adapter replaced by an action.
 */
package com.lorlarex.livebox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.function.BooleanSupplier;

/** Waits on the stub API server's answers, which AQuery hands to the main looper. */
final class Api {

	static void await(BooleanSupplier done) {
		// Gives up after 15 seconds of wall-clock time with an AssertionError rather than hanging
		// the run.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("no answer from the stub API server");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next activity that the given one starts, once its answer has come. */
	static Intent nextActivity(Activity activity) {
		// A one-element array lets the lambda keep the intent it polled, since it can't assign a
		// local.
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The adapter that the view's first answer gave it. */
	static Adapter adapter(AdapterView<?> view) {
		await(() -> view.getAdapter() != null);
		return view.getAdapter();
	}

	/** Runs the action and waits for the adapter that its answer gives the view. */
	static Adapter newAdapter(AdapterView<?> view, Runnable action) {
		Adapter before = view.getAdapter();
		action.run();
		// The view must take a new adapter object, compared by identity with the one held before
		// the action; otherwise this runs into the timeout.
		await(() -> view.getAdapter() != null && view.getAdapter() != before);
		return view.getAdapter();
	}
}
