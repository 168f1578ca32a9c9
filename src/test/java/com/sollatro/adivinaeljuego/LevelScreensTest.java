/*
 * Drives the level list, a level's grid and the statistics screen under Robolectric. It marks
 * objects as guessed first, through a ProgressStore of its own. Each test starts from a fresh
 * application and so an unguessed database, which means guess() sets up exactly the state that
 * test needs. nextStarted is also used by ObjetoActivityTest.
 */
package com.sollatro.adivinaeljuego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.sollatro.adivinaeljuego.data.ProgressStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LevelScreensTest {

	/** Records objects as guessed, as the object screen does. */
	static void guess(int... ids) {
		ProgressStore store = new ProgressStore();
		store.context = RuntimeEnvironment.getApplication();
		store.onCreate();
		for (int id : ids) {
			// 1 is ProgressStore.GUESSED. An id with no row is left as it is.
			store.setStatus(id, 1);
		}
		store.onDestroy();
	}

	static Intent level(int nivel) {
		// The "nivel" extra is the zero-based level, so level(1) opens the level whose button
		// reads Nivel 2.
		return new Intent(RuntimeEnvironment.getApplication(), NivelActivity.class).putExtra("nivel", nivel);
	}

	static String nextStarted(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Gives the class name relative to the package plus the extras' Bundle text, for example
		// ".NivelActivity Bundle[{nivel=0}]", or ".MainActivity null" with no extras. It returns
		// null when nothing was started, and each call consumes one started intent.
		return next == null ? null : next.getComponent().getShortClassName() + " " + next.getExtras();
	}

	@Test
	public void levelListOpensLevelsByUnlockedCount() {
		// Six guesses in level 0 and one in level 1 make 7 in all. Level 1's button shows 6/20,
		// while level 2 stays locked behind a padlock even though one of its objects is guessed.
		guess(1, 2, 3, 4, 5, 6, 21);
		IniciarActivity list = Robolectric.buildActivity(IniciarActivity.class).setup().get();
		Button level1 = (Button) list.findViewById(R.id.button1);
		Button level2 = (Button) list.findViewById(R.id.button2);
		assertEquals("Nivel 1     6/20", level1.getText().toString());
		assertEquals("Nivel 2", level2.getText().toString());
		assertNotNull("padlock", level2.getCompoundDrawables()[2]);
		level2.performClick();
		// A locked level's click starts nothing.
		assertNull(nextStarted(list));
		level1.performClick();
		assertEquals(".NivelActivity Bundle[{nivel=0}]", nextStarted(list));
		list.findViewById(R.id.imageButtonBackIniciar).performClick();
		assertEquals(".MainActivity null", nextStarted(list));

		// Guessing id 7 makes 8 in all, and that is enough to open level 2.
		guess(7);
		// A new list is built so it reads the updated counts.
		list = Robolectric.buildActivity(IniciarActivity.class).setup().get();
		level2 = (Button) list.findViewById(R.id.button2);
		assertEquals("Nivel 2     1/20", level2.getText().toString());
		level2.performClick();
		assertEquals(".NivelActivity Bundle[{nivel=1}]", nextStarted(list));
		// Level 3 still shows no count, so 8 guesses open only the first two levels.
		assertEquals("Nivel 3", ((Button) list.findViewById(R.id.button3)).getText().toString());
	}

	/**
	 * Builds a fresh cell for the position, with no view to recycle, and reads its label.
	 */
	private static String cell(GridView grid, int position) {
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.grid_item_label)).getText().toString();
	}

	@Test
	public void levelGridShowsGuessedNamesAndOpensObjects() {
		// Only id 22 is guessed. In level 1 it sits at position 1, so that cell shows its name
		// while position 0 shows ??.
		guess(22);
		ActivityController<NivelActivity> older = Robolectric.buildActivity(NivelActivity.class, level(1)).setup();
		NivelActivity nivel = Robolectric.buildActivity(NivelActivity.class, level(1)).setup().get();
		GridView olderGrid = (GridView) older.get().findViewById(R.id.gridView1);
		assertSame("cells inflate from their own screen", older.get(), olderGrid.getAdapter().getView(0, null, olderGrid).getContext());
		// A level screen that is replaced closes the shared store; the grid still reads it.
		older.destroy();
		GridView grid = (GridView) nivel.findViewById(R.id.gridView1);
		// The grid has all 20 objects of the level, guessed or not.
		assertEquals(20, grid.getAdapter().getCount());
		assertEquals("??", cell(grid, 0));
		assertEquals("BioShock", cell(grid, 1));

		// Opening position 3 passes both the level and the position as extras.
		grid.performItemClick(null, 3, 0);
		assertEquals(".ObjetoActivity Bundle[{nivel=1, posicion=3}]", nextStarted(nivel));
		nivel.findViewById(R.id.imageButtonBackNivel).performClick();
		assertEquals(".IniciarActivity null", nextStarted(nivel));
		// The system back key starts the level list just as the back button does, and it also
		// finishes the screen.
		nivel.onBackPressed();
		assertEquals(".IniciarActivity null", nextStarted(nivel));
		assertTrue(nivel.isFinishing());
	}

	@Test
	public void levelGridShowsInterstitialsAtMultiplesOfFive() {
		guess(1, 2, 3, 4);
		Robolectric.buildActivity(NivelActivity.class, level(0)).setup();
		// Idling runs the ads' posted callbacks, so any interstitial has been shown before the log
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("AdMob").isEmpty());

		// Five guessed is a multiple of five. The log still holds the first build's lines, so a
		// count of 1 also shows the first build logged none.
		guess(5);
		Robolectric.buildActivity(NivelActivity.class, level(0)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("the second interstitial, after the first one's error", 1, ShadowLog.getLogsForTag("AdMob").size());
	}

	@Test
	public void statisticsShowUnlockedOutOfAll() {
		// Three ids spread over the catalogue are all counted against 160 objects in all.
		guess(1, 40, 160);
		Activity stats = Robolectric.buildActivity(EstadisticasActivity.class).setup().get();
		assertEquals("3 / 160", ((TextView) stats.findViewById(R.id.textViewPokemonsDesbloqueadosNumero)).getText().toString());
		stats.findViewById(R.id.imageButtonBackEstadisticas).performClick();
		assertEquals(".MainActivity null", nextStarted(stats));
	}
}
