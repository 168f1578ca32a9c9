/*
 * Tests the object screen: a tap on the picture plays the object's clip, answers are checked, and
 * a right answer is stored. The static matchesName rule is also tested directly. open() shows
 * level 0, position 9 each time, and answer() types a guess and presses accept. A guess outlives
 * the activity because a new screen reads the same database.
 */
package com.sollatro.adivinaeljuego;

import static com.sollatro.adivinaeljuego.LevelScreensTest.nextStarted;
import static com.sollatro.adivinaeljuego.ObjetoActivity.matchesName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ObjetoActivityTest {

	/** Level 1 (index 0), position 9: object 10, Super Mario Bros. */
	private static ActivityController<ObjetoActivity> open() {
		// posicion is the zero-based cell within the level, so 9 is the tenth object.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObjetoActivity.class)
				.putExtra("nivel", 0).putExtra("posicion", 9);
		return Robolectric.buildActivity(ObjetoActivity.class, intent).setup();
	}

	private static void answer(ObjetoActivity objeto, String guess) {
		((EditText) objeto.findViewById(R.id.editText1)).setText(guess);
		objeto.findViewById(R.id.buttonObjetoAceptar).performClick();
	}

	@Test
	public void tapPlaysTheObjectsClip() {
		// ShadowMediaPlayer refuses a data source it has no media info for, so the clip is
		// registered as 250 ms long with no preparation delay.
		DataSource clip = DataSource.toDataSource("android.resource://com.sollatro.adivinaeljuego/" + R.raw.n1_super_mario_bros);
		ShadowMediaPlayer.addMediaInfo(clip, new ShadowMediaPlayer.MediaInfo(250, 0));
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Keeps the shadow of every MediaPlayer the screen creates, so the first one can be
		// checked.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

		open().get().findViewById(R.id.imageViewObjetoGrande).performClick();
		assertEquals(clip, players.get(0).getDataSource());
		// STARTED shows the player was started, not only prepared.
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	@Test
	public void answerIsCheckedAndKept() {
		ActivityController<ObjetoActivity> controller = open();
		ObjetoActivity objeto = controller.get();
		// A wrong name and an empty one both show the error toast, start nothing and leave object
		// 10 unguessed.
		answer(objeto, "Zelda");
		assertEquals("Incorrecto, inténtalo de nuevo", ShadowToast.getTextOfLatestToast());
		answer(objeto, "");
		assertEquals("Incorrecto, inténtalo de nuevo", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(objeto));
		assertFalse(objeto.progress.isGuessed(10));

		// A different case and a missing final dot are accepted, and the screen then returns to
		// level 0's grid.
		answer(objeto, "super mario BROS");
		assertEquals("¡Correcto!", ShadowToast.getTextOfLatestToast());
		assertEquals(".NivelActivity Bundle[{nivel=0}]", nextStarted(objeto));
		// Running pause, stop and destroy lets the activity close its store before a new one
		// opens.
		controller.pause().stop().destroy();

		// A new store over the same database, as after a restart of the app.
		objeto = open().get();
		// An object already guessed hides the answer field and button and shows its full name.
		assertEquals(View.INVISIBLE, objeto.findViewById(R.id.editText1).getVisibility());
		assertEquals(View.INVISIBLE, objeto.findViewById(R.id.buttonObjetoAceptar).getVisibility());
		assertEquals("Super Mario Bros.", ((TextView) objeto.findViewById(R.id.textViewNombreObjeto)).getText().toString());
		objeto.findViewById(R.id.imageButtonBack).performClick();
		assertEquals(".NivelActivity Bundle[{nivel=0}]", nextStarted(objeto));
	}

	@Test
	public void namesMatchIgnoringCaseAndPunctuationOrByAPartOfFive() {
		// Case and the colon are ignored.
		assertTrue(matchesName("The Legend of Zelda: Ocarina of Time", "the legend of zelda ocarina of time"));
		// The apostrophe and the added hyphen, comma and dot do not stop the match.
		assertTrue(matchesName("Baldur's Gate II", "BALDURS-GATE, II."));
		// A single word of the name is accepted: theft has five letters.
		assertTrue(matchesName("Grand Theft Auto IV", "theft"));
		// auto, with four letters, is not accepted on its own.
		assertFalse(matchesName("Grand Theft Auto IV", "auto"));
		// One wrong letter is enough to reject, so the names are not compared approximately.
		assertFalse(matchesName("Tetris", "Tetrix"));
	}
}
