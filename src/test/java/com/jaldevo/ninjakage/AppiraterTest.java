/*
 * Checks when the rating prompt appears by editing its stored counters and calling appLaunched
 * through launch. launch clears earlier dialogs and returns a dialog only if it is showing. due
 * stores four launches and a first launch four days back, which the first two tests treat as
 * enough to prompt.
 */
package com.jaldevo.ninjakage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sytezo.ninjakage.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AppiraterTest extends KageTestCase {
	/**
	 * One day in milliseconds, 86,400,000, used to back-date stored times.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("appirater", 0);
	}

	private Dialog launch() {
		ShadowDialog.reset();
		Appirater.appLaunched(RuntimeEnvironment.getApplication());
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private void due() {
		prefs().edit().putLong("launch_count", 4)
				.putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DAY).commit();
	}

	@Test
	public void theGameStartAsksForARatingWhenDueAndRatingOpensTheStore() {
		due();
		start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.rate).performClick();
		assertFalse(dialog.isShowing());
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.sytezo.ninjakage", intent.getData().toString());
		// After the player chooses to rate, a later launch no longer prompts.
		assertNull(launch());
	}

	@Test
	public void promptWaitsForLaunchesAndDays() {
		assertNull(launch());
		prefs().edit().putLong("launch_count", 10).commit();
		assertNull(launch());
		// Ten launches alone are not enough; back-dating the first launch by three days is.
		prefs().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 3 * DAY).commit();
		assertNotNull(launch());
	}

	@Test
	public void laterWaitsSomeDaysAndNoThanksEndsThePrompts() {
		due();
		launch().findViewById(R.id.rateLater).performClick();
		assertNull(launch());
		// Two days after pressing later, the prompt returns; after no thanks, even clearing the
		// reminder date keeps it away.
		prefs().edit().putLong("date_reminder_pressed", System.currentTimeMillis() - 2 * DAY).commit();
		launch().findViewById(R.id.cancel).performClick();
		prefs().edit().putLong("date_reminder_pressed", 0).commit();
		assertNull(launch());
	}
}
