package com.a.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Part of the feedback dialog replacement (see d): remembers, in the app's preferences, that the
 * user answered the dialog.
 */
public class e {

	private static final String ANSWERED = "feedback_answered";

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** Called on each start of the app; the replacement asks until answered, so it keeps no count. */
	public static void a(Context context) {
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
