package com.a.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Part of the feedback dialog replacement (see d): counts the app's starts and remembers, in the
 * app's preferences, that the user answered the dialog.
 */
public class e {

	private static final String STARTS = "feedback_starts";
	private static final String ANSWERED = "feedback_answered";

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** Counts a start of the app. */
	public static void a(Context context) {
		SharedPreferences prefs = prefs(context);
		prefs.edit().putInt(STARTS, prefs.getInt(STARTS, 0) + 1).apply();
	}

	/** Remembers that the user answered the dialog. */
	static void b(Context context) {
		prefs(context).edit().putBoolean(ANSWERED, true).apply();
	}

	/** Whether to stop asking: the user answered the dialog. */
	public static boolean c(Context context) {
		return prefs(context).getBoolean(ANSWERED, false);
	}
}
