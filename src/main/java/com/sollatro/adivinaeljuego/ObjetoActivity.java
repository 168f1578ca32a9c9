/*
 * Shows one object from a level and lets the player guess its name. onCreate reads the level and
 * position from the intent extras, turns them into an object id through the level's group array,
 * and then either shows the saved name or wires the Accept button to matchesName. Tapping the
 * large image plays that level's sound at the same position through one MediaPlayer, which is
 * released before each new sound and on destroy. A correct guess is stored as GUESSED and returns
 * to NivelActivity with the level, clearing the activities above it.
 */
package com.sollatro.adivinaeljuego;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollatro.adivinaeljuego.data.ProgressStore;

public class ObjetoActivity extends Activity {

	/**
	 * Holds at most one sound; stopPlayer stops and releases it and sets it to null, so repeated
	 * taps never leave several players running.
	 */
	private MediaPlayer player;
	private int level;
	private int position;
	public int[] sounds;
	public static Context appContext;
	public ProgressStore progress;
	EditText nameInput;
	private int objectId;
	private String objectName;

	private void stopPlayer() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	// Compara el nombre del juego.
	public static boolean matchesName(String correctName, String userGuess) {
		// Si no coincide exactamente, acepta una parte del nombre
		// de al menos cinco caracteres.
		correctName = correctName.toLowerCase();
		userGuess = userGuess.toLowerCase();
		// A fixed keyword makes any name count as correct, and it is checked after lowercasing, so
		// its case does not matter.
		if (userGuess.equals("oceisgod")) // Palabra clave que acepta cualquier nombre
			return true;
		// Apostrophes, hyphens, colons, spaces, periods and commas are removed from both strings
		// so punctuation and spacing never decide a match; "[.]" is a character class because a
		// bare dot in a regex matches any character.
		correctName = correctName.replaceAll("'", "");
		userGuess = userGuess.replaceAll("'", "");
		correctName = correctName.replaceAll("-", "");
		userGuess = userGuess.replaceAll("-", "");
		correctName = correctName.replaceAll(":", "");
		userGuess = userGuess.replaceAll(":", "");
		correctName = correctName.replaceAll(" ", "");
		userGuess = userGuess.replaceAll(" ", "");
		correctName = correctName.replaceAll("[.]", "");
		userGuess = userGuess.replaceAll("[.]", "");
		correctName = correctName.replaceAll(",", "");
		userGuess = userGuess.replaceAll(",", "");
		boolean match = correctName.equalsIgnoreCase(userGuess);
		// After cleanup, a guess of five or more characters found anywhere in the name is also
		// accepted: "Super Mario Bros." becomes "supermariobros", so "mario" (5 characters)
		// matches but "bros" (4) does not.
		if ((!match) && (userGuess != null) && (userGuess.length() >= 5)
				&& (correctName.contains(userGuess)))
			match = true;

		return match;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_objeto);
		appContext = getApplicationContext();

		// The store is given the application context before its onCreate runs, and its onDestroy
		// is called from this activity's onDestroy.
		progress = new ProgressStore();
		progress.context = getApplicationContext();
		progress.onCreate();

		// Obtenemos el nivel y la posición.
		Bundle data = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, and a missing key reads as 0.
		level = data.getInt("nivel");
		position = data.getInt("posicion");

		// Indicamos los sonidos a reproducir.
		sounds = ObjectCatalog.allSounds[level];

		// Indicamos los ID de los objetos del nivel.

		int[] ids = {};
		// Uses the same level-to-group mapping as the grid adapter, so position picks the same
		// object the player tapped in the grid.
		switch (level) {
		case 0:
			ids = ObjectCatalog.group1Ids;
			break;
		case 1:
			ids = ObjectCatalog.group2Ids;
			break;
		case 2:
			ids = ObjectCatalog.group3Ids;
			break;
		case 3:
			ids = ObjectCatalog.group4Ids;
			break;
		case 4:
			ids = ObjectCatalog.group5Ids;
			break;
		case 5:
			ids = ObjectCatalog.group6Ids;
			break;
		case 6:
			ids = ObjectCatalog.group7Ids;
			break;
		case 7:
			ids = ObjectCatalog.group8Ids;
			break;
		}

		ImageView imgObjetoGrande = (ImageView) findViewById(R.id.imageViewObjetoGrande);
		imgObjetoGrande.setImageResource(R.drawable.botongrande);

		imgObjetoGrande.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any earlier sound is stopped and released first so only one plays at a time.
				stopPlayer();
				player = MediaPlayer.create(ObjetoActivity.this,
						sounds[position]);
				player.start();
			}
		});

		ImageButton atras = (ImageButton) findViewById(R.id.imageButtonBack);
		atras.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Volvemos a la pantalla del nivel.
				Bundle data = new Bundle();
				data.putInt("nivel", level);

				Intent intent = new Intent(ObjetoActivity.this,
						NivelActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing NivelActivity and finishes the
				// activities above it, this one included, instead of stacking a new level screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(data);
				startActivity(intent);
			}
		});

		nameInput = (EditText) findViewById(R.id.editText1);
		Button buttonAceptar = (Button) findViewById(R.id.buttonObjetoAceptar);

		objectId = ids[position];
		// Ids are 1-based, hence objectId - 1 when reading objectNames.
		objectName = getString(ObjectCatalog.objectNames[objectId - 1]);

		// A guessed object shows its name and takes no new guess, so the Accept listener is only
		// set in the other branch.
		if (progress.isGuessed(objectId)) {
			// Ocultar el EditText y el botón Aceptar
			// y mostrar el nombre del juego.
			nameInput.setVisibility(View.INVISIBLE);
			buttonAceptar.setVisibility(View.INVISIBLE);
			TextView textViewNombreObjeto = (TextView) findViewById(R.id.textViewNombreObjeto);
			Typeface font = Typeface.createFromAsset(getAssets(),
					"fonts/font.ttf");
			textViewNombreObjeto.setTypeface(font);
			textViewNombreObjeto.setText(objectName);
		} else {
			buttonAceptar
					.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							String userGuess = nameInput.getText().toString();
							Log.i("NOMBREPOKEMONUSUARIO", userGuess);
							Log.i("POKEMONCORRECTO", objectName);
							String message = "";

							if (matchesName(objectName, userGuess)) {
								message = v.getContext().getString(
										R.string.respuestaCorrecta);
								// The result is stored before leaving, so returning to the level
								// comes after the object is marked as guessed.
								progress.setStatus(objectId, ProgressStore.GUESSED);
								// Volver a la pantalla del nivel.
								Bundle data = new Bundle();
								data.putInt("nivel", level);
								Intent intent = new Intent(
										ObjetoActivity.this,
										NivelActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtras(data);
								startActivity(intent);
							} else {
								message = v.getContext().getString(
										R.string.respuestaIncorrecta);
							}
							// The toast shows for both outcomes; it uses the application context,
							// so it is not tied to this activity when a correct guess leaves it.
							Toast toast = Toast
									.makeText(getApplicationContext(),
											message,
											Toast.LENGTH_SHORT);
							toast.show();
						}

					});
		}

	}

	@Override
	public void onDestroy() {
		// Any exception during teardown is logged instead of being rethrown.
		try {
			super.onDestroy();
			stopPlayer(); // Siempre se debe comprobar que la variable no esté nula
			progress.onDestroy();
		} catch (Exception e) {
			Log.i("ONDESTROY", e.getMessage());
		}

	}

}
