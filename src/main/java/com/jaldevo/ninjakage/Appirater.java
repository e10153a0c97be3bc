/*
 * Decides on each launch whether to show a rating dialog, using a private preferences file that
 * holds a launch count, the first launch time, the last reminder time and a flag that stops
 * prompting. appLaunched updates the counts and, when all three thresholds from string resources
 * are met, calls showRateDialog, whose buttons write back to the same preferences. Test mode, read
 * from a string resource, skips both the flag and the thresholds, so the dialog shows on every
 * launch.
 */
package com.jaldevo.ninjakage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.sytezo.ninjakage.R;

/**
 * Counts launches and days since the first one and, when both are due, asks the player to rate
 * the game. Rate and No, thanks end the prompts for good; Remind me later waits some more days.
 */
public class Appirater {
	private static final String PREFS = "appirater";
	/**
	 * Milliseconds in one day, kept long so that day counts multiply without int overflow.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	public static void appLaunched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		boolean testMode = Boolean.parseBoolean(context.getString(R.string.test_mode));
		if (!testMode && prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		long now = System.currentTimeMillis();
		long launches = prefs.getLong("launch_count", 0) + 1;
		// The stored time defaults to now, so it is fixed on the first launch and written back
		// unchanged on later ones.
		long first = prefs.getLong("date_firstlaunch", now);
		// Stays 0 until Remind me later is pressed, so the reminder condition passes at once
		// before that.
		long reminded = prefs.getLong("date_reminder_pressed", 0);
		prefs.edit().putLong("launch_count", launches).putLong("date_firstlaunch", first).commit();
		// For example, if the resources give 10 launches and 3 days, the first prompt comes on the
		// 10th launch that is also at least 3 days after the first one.
		if (testMode || (launches >= integer(context, R.string.launches_until_prompt)
				&& now >= first + integer(context, R.string.days_until_prompt) * DAY
				&& now >= reminded + integer(context, R.string.days_before_reminding) * DAY)) {
			showRateDialog(context, prefs);
		}
	}

	/**
	 * Reads a string resource as a number; a value that is not a whole number throws
	 * NumberFormatException.
	 */
	private static long integer(Context context, int id) {
		return Long.parseLong(context.getString(id));
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		final Dialog dialog = new Dialog(context);
		dialog.setTitle(String.format(context.getString(R.string.rate_title),
				context.getString(R.string.app_title)));
		dialog.setContentView(R.layout.appirater);
		dialog.findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The market_url resource is a format string that is filled with this app's
				// package name to build the store link.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(
						context.getString(R.string.market_url), context.getPackageName()))));
				prefs.edit().putBoolean("dontshowagain", true).commit();
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.rateLater).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the reminder time is written, so prompting resumes once
				// days_before_reminding days have passed and the other thresholds still hold.
				prefs.edit().putLong("date_reminder_pressed", System.currentTimeMillis()).commit();
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				prefs.edit().putBoolean("dontshowagain", true).commit();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
