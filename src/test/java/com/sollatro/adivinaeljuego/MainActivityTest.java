/*
 * Checks the main menu's dialogs, interstitials and buttons under Robolectric. Preferences last
 * for the whole test, so a test can start the menu several times and see what an earlier answer
 * changed. start() forgets earlier shown dialogs, so searches find only the new menu's. start()
 * and click() idle the main looper, so posted work has run before each check.
 */
package com.sollatro.adivinaeljuego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** A new start of the menu, with the dialogs of earlier ones forgotten. */
	private static MainActivity start() {
		ShadowDialog.reset();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Commits pending fragment transactions, so a dialog fragment that the menu added during
		// setup is attached before tests look for it.
		main.getFragmentManager().executePendingTransactions();
		// Runs posted work, such as the interstitials' load callbacks.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Clicks a dialog's button; the dialog hands the click on through the main looper. */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The latest shown dialog with this title, or null. */
	private static AlertDialog shownDialog(String title) {
		AlertDialog found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// The loop goes on after a match, so the last matching dialog is the one returned.
			// Dismissed dialogs stay in the list, and isShowing skips them.
			if (dialog.isShowing() && title.equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
				found = (AlertDialog) dialog;
			}
		}
		return found;
	}

	@Test
	public void firstTimeDialogUntilItsOk() {
		MainActivity main = start();
		String title = main.getString(R.string.dialog_title);
		// Back closes the first-time dialog without answering it, so the second start must find it
		// again, or the click below fails on null.
		shownDialog(title).onBackPressed();
		main.finish();

		main = start();
		// The neutral button is the answer that stops the dialog, so the third start shows none.
		click(shownDialog(title), AlertDialog.BUTTON_NEUTRAL);
		main.finish();

		start();
		assertNull(shownDialog(title));
	}

	@Test
	public void feedbackDialogUntilAnswered() {
		MainActivity main = start();
		// The feedback fragment is added under the plain-dialog tag. Its positive button opens the
		// app's store page and records the answer in preferences.
		DialogFragment feedback = (DialogFragment) main.getFragmentManager().findFragmentByTag("plain-dialog");
		assertTrue(feedback.getDialog().isShowing());
		click(((AlertDialog) feedback.getDialog()), AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.sollatro.adivinaeljuego",
				shadowOf(main).getNextStartedActivity().getDataString());
		main.finish();

		main = start();
		// The answer was kept, so the next start adds no feedback fragment.
		assertNull(main.getFragmentManager().findFragmentByTag("plain-dialog"));
	}

	@Test
	public void firstInterstitialErrorShowsTheSecond() {
		start();
		// One AdMob line: after the first interstitial's error, the AdMob one is shown exactly
		// once.
		assertEquals(1, ShadowLog.getLogsForTag("AdMob").size());
	}

	@Test
	public void menuOpensLevelsAndStatistics() {
		MainActivity main = start();
		main.findViewById(R.id.buttonIniciar).performClick();
		// Each click starts one activity, and the intents are read in the order they were started.
		assertEquals(IniciarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.buttonEstadisticas).performClick();
		assertEquals(EstadisticasActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leavingAsksFirst() {
		MainActivity main = start();
		String title = main.getString(R.string.atencion);
		main.findViewById(R.id.buttonSalir).performClick();
		// The negative button closes the confirm dialog, and the menu keeps running.
		click(shownDialog(title), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());

		// onKeyDown must consume Back by returning true and open the same confirm dialog instead
		// of finishing. The positive answer then finishes the menu.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(main.isFinishing());
		click(shownDialog(title), AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}
}
