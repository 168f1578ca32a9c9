/*
 * Builds the level menu: eight buttons for levels 0 to 7, each opening NivelActivity with its
 * zero-based level in the "nivel" extra. Level 0 is always playable. Every other level opens only
 * once the total of unlocked objects from ProgressStore reaches that level's threshold, and then
 * it also shows found/total for the level. Locked buttons get a padlock drawable and no click
 * listener. The store is opened in onCreate and closed in onDestroy.
 */
package com.sollatro.adivinaeljuego;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.sollatro.adivinaeljuego.data.ProgressStore;

public class IniciarActivity extends Activity {


	public ProgressStore progressStore;
	public static Context appContext;

	/**
	 * Pads with five spaces and appends the level's found and total counts, so 3 found of 20 gives
	 * "     3/20". The store must already be opened by onCreate.
	 */
	private String buildButtonLabel(int level) {
		int found = progressStore.getFoundCount(level);
		int total = progressStore.getTotalCount(level);
		return "     " + found + "/" + total;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	               WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_iniciar);
		appContext = getApplicationContext();
		progressStore = new ProgressStore();
		progressStore.context=(this.getApplicationContext());
		// The store is given its context and opened before any count is read below.
		progressStore.onCreate();
        
		final ImageButton atrasBoton = (ImageButton)findViewById(R.id.imageButtonBackIniciar);

		atrasBoton.setOnClickListener(new OnClickListener(){
			// Back returns to MainActivity with CLEAR_TOP, which finishes this menu if
			// MainActivity sits below it in the task.
			public void onClick(View v) {
				Intent intent = new Intent(IniciarActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				IniciarActivity.this.startActivity(intent);
			}	
		});

		// One total across all levels decides which buttons unlock; the thresholds are 8, 15, 23,
		// 31, 40, 50 and 59 for levels 1 to 7. For example, 20 unlocked opens levels 0, 1 and 2
		// and locks the rest.
		int unlocked = progressStore.countUnlocked();
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");

		final Button nivel1 = (Button) findViewById(R.id.button1);
		// The count is appended to the caption from the layout, so the button reads its caption
		// followed by the padded found/total.
		nivel1.setText(nivel1.getText().toString() + buildButtonLabel(0));
		nivel1.setTypeface(font);
		nivel1.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// NivelActivity reads this zero-based level index from the extras under the same
				// "nivel" key.
				bundle.putInt("nivel", 0);
				Intent intent = new Intent(IniciarActivity.this, NivelActivity.class);
				// CLEAR_TOP finishes any activities above an existing NivelActivity in the task
				// before this intent is delivered.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(bundle);
				IniciarActivity.this.startActivity(intent);
			}
		});

		final Button nivel2 = (Button) findViewById(R.id.button2);
		nivel2.setTypeface(font);
		// Level 1 needs at least 8 unlocked objects; the check is inclusive, so exactly 8 opens
		// it.
		if (unlocked>=8) {
			nivel2.setText(nivel2.getText() + buildButtonLabel(1));
			nivel2.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("nivel", 1);
					Intent intent = new Intent(IniciarActivity.this, NivelActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(bundle);
					IniciarActivity.this.startActivity(intent);
				}
			});
		} else {
			// A locked level gets the padlock as its right-hand compound drawable and keeps only
			// its layout caption. It gets no click listener, so taps do nothing.
			nivel2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bloqueado, 0);
		}

		final Button nivel3 = (Button) findViewById(R.id.button3);
		nivel3.setTypeface(font);
		if (unlocked>=15) {
			nivel3.setText(nivel3.getText() + buildButtonLabel(2));
			nivel3.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("nivel", 2);
					Intent intent = new Intent(IniciarActivity.this, NivelActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(bundle);
					IniciarActivity.this.startActivity(intent);
				}
			});
		} else {
			nivel3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bloqueado, 0);
		}

		final Button nivel4 = (Button) findViewById(R.id.button4);
		nivel4.setTypeface(font);
		if (unlocked>=23) {
			nivel4.setText(nivel4.getText() + buildButtonLabel(3));
			nivel4.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("nivel", 3);
					Intent intent = new Intent(IniciarActivity.this, NivelActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(bundle);
					IniciarActivity.this.startActivity(intent);
				}
			});
		} else {
			nivel4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bloqueado, 0);
		}

		final Button nivel5 = (Button) findViewById(R.id.button5);
		nivel5.setTypeface(font);
		if (unlocked>=31) {
			nivel5.setText(nivel5.getText() + buildButtonLabel(4));
			nivel5.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("nivel", 4);
					Intent intent = new Intent(IniciarActivity.this, NivelActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(bundle);
					IniciarActivity.this.startActivity(intent);
				}
			});
		} else {
			nivel5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bloqueado, 0);
		}


		final Button nivel6 = (Button) findViewById(R.id.button6);
		nivel6.setTypeface(font);
		// Level 5 needs 40; with 39 unlocked this branch is skipped and the padlock is shown
		// instead.
		if (unlocked>=40) {
			nivel6.setText(nivel6.getText() + buildButtonLabel(5));
			nivel6.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("nivel", 5);
					Intent intent = new Intent(IniciarActivity.this, NivelActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(bundle);
					IniciarActivity.this.startActivity(intent);
				}
			});
		} else {
			nivel6.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bloqueado, 0);
		}

		final Button nivel7 = (Button) findViewById(R.id.button7);
		nivel7.setTypeface(font);
		if (unlocked>=50) {
			nivel7.setText(nivel7.getText() + buildButtonLabel(6));
			nivel7.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("nivel", 6);
					Intent intent = new Intent(IniciarActivity.this, NivelActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(bundle);
					IniciarActivity.this.startActivity(intent);
				}
			});
		} else {
			nivel7.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bloqueado, 0);
		}

		final Button nivel8 = (Button) findViewById(R.id.button8);
		nivel8.setTypeface(font);
		// The last level needs 59 unlocked objects, the highest threshold in this menu.
		if (unlocked>=59) {
			nivel8.setText(nivel8.getText() + buildButtonLabel(7));
			nivel8.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("nivel", 7);
					Intent intent = new Intent(IniciarActivity.this, NivelActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(bundle);
					IniciarActivity.this.startActivity(intent);
				}
			});
		} else {
			nivel8.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bloqueado, 0);
		}
	}
	
	@Override
    public void onDestroy()
    {
   	 try{
            super.onDestroy();
            // Any exception from super.onDestroy or the store is logged with its message under
            // ONDESTROY and swallowed. A throw from super skips the store's onDestroy.
            progressStore.onDestroy();
        } catch(Exception ex) {
       	  Log.i("ONDESTROY",ex.getMessage());
        }
    }
}
