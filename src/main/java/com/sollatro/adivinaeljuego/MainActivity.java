/*
 * Runs the start screen. On creation it shows a one-time notice tracked in shared preferences,
 * starts loading a Facebook interstitial and opens a ProgressStore. It then wires buttons to the
 * level menu, the statistics screen and a confirmed exit. The Facebook ad is shown as soon as it
 * loads; if that ad reports an error, an AdMob interstitial is loaded instead and shown when
 * ready, so both ad objects must exist before onError can fire. onStart shows the dialog from
 * showFeedbackDialog at most once per instance, and onDestroy closes the ad and the store.
 */
package com.sollatro.adivinaeljuego;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.a.b.d;
import com.a.b.e;
import com.sollatro.adivinaeljuego.data.ProgressStore;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

public class MainActivity extends Activity implements InterstitialAdListener {

	public ProgressStore progressStore;
	public static Context appContext;
	/**
	 * Holds the "firstTime" flag in the app's private preferences file; onCreate reads it and the
	 * notice's OK button clears it.
	 */
	private SharedPreferences prefs;
    private InterstitialAd interstitialAd;
    
    // The AdMob interstitial
    private com.google.android.gms.ads.InterstitialAd interstitial;
    private boolean feedbackShown = false;


	/**
	 * Both ads are created here, but only the Facebook one is requested now. The AdMob one just
	 * gets its unit id and is requested later in onError.
	 */
	public void loadInterstitialAds(){
	
		interstitialAd = new InterstitialAd(MainActivity.this, getResources().getString(R.string.intfacebook));
        interstitialAd.setAdListener(MainActivity.this);
        interstitialAd.loadAd();

		
		
        
        
		interstitial = new com.google.android.gms.ads.InterstitialAd(this);
	    interstitial.setAdUnitId(getResources().getString(R.string.intadmob));	
		
	}

	
	public void showFirstTimeDialog(){
		AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setTitle(getResources().getString(R.string.dialog_title));
        alertDialog.setMessage(getResources().getString(R.string.dialog_message));
        // Only this button writes firstTime as false, so a notice closed another way shows again
        // on the next launch. apply saves in the background.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
						prefs.edit().putBoolean("firstTime", false).apply();
                    }
                });
        alertDialog.show();
		
	}
	
	public void showFeedbackDialog(){
		d.a_2 feedBackDialog = new d.a_2(getPackageName(), getString(R.string.app_name))
                .a(getResources().getString(R.string.email_contact))
                .a(true)
                .a(R.drawable.ic_launcher);
        // The result of the builder chain is shown through the activity's framework
        // FragmentManager under the tag "plain-dialog".
        feedBackDialog.a().show(getFragmentManager(), "plain-dialog");
	}
	
	public void showAdMobInterstitial(){
		// isLoaded guards against a call made before the AdMob ad is ready; in that case nothing
		// is shown.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	               WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_main);
		
		prefs = this.getSharedPreferences("com.sollatro.adivinaeljuego", Context.MODE_PRIVATE);

		// The default of true makes a fresh install show the notice; once OK writes false, the
		// notice is skipped.
		if (prefs.getBoolean("firstTime", true)) {
			showFirstTimeDialog();	   
		}
		
        // Runs before any ad callback can arrive, which is what lets onError use interstitial
        // without a null check.
        loadInterstitialAds();

				
		appContext = getApplicationContext();
		progressStore = new ProgressStore();
		progressStore.context=(this.getApplicationContext());
		progressStore.onCreate();

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");

		final Button b1 = (Button) findViewById(R.id.buttonIniciar);
		b1.setTypeface(font);
		b1.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, IniciarActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				MainActivity.this.startActivity(intent);
			}
		});
		
		final Button b2 = (Button) findViewById(R.id.buttonEstadisticas);
		b2.setTypeface(font);
		b2.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, EstadisticasActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				MainActivity.this.startActivity(intent);
			}
		});
		
		
		final Button b4 = (Button) findViewById(R.id.buttonSalir);
		b4.setTypeface(font);
		b4.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(final View v) {
				//Mostrar mensaje para evitar salir del juego sin querer.
		    	 try{
						// Confirmar Salida.
						AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
						// setCancelable(false) means only Cancel or Salir closes the dialog, and
						// Salir finishes this activity.
						builder.setMessage(getString(R.string.deseaSalir))
						       .setTitle(getString(R.string.atencion))
						       .setCancelable(false)
						       .setNegativeButton(getString(R.string.cancelar),
						    		   new DialogInterface.OnClickListener() {
						    	           public void onClick(DialogInterface dialog, int id) {
						    	                dialog.cancel();
						    	           }
						    	       })
						       .setPositiveButton(getString(R.string.salir),
						    		   new DialogInterface.OnClickListener() {
						    	           public void onClick(DialogInterface dialog, int id) {
						    	        	   try {
										    	  finish();

						    	        	  } catch(Exception ex) {
						    	        	  }
						    	           }
						    	       });
						AlertDialog alert = builder.create();
						alert.show();
		    	 } catch(Throwable ex) {
		    		 Log.i("ERROR", "No se pudo finalizar");
		    	 }
			}
		});
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home are intercepted to ask for confirmation. Returning true stops the default
		// back handling, and every other key goes to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME))
	    {
			//Mensaje pidiendo confirmar la salida
			 
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.deseaSalir))
			       .setTitle(getString(R.string.atencion))
			       .setCancelable(false)
			       .setNegativeButton(getString(R.string.cancelar),
			    		   new DialogInterface.OnClickListener() {
			    	           public void onClick(DialogInterface dialog, int id) {
			    	                dialog.cancel();
			    	           }
			    	       })
			       .setPositiveButton(getString(R.string.salir),
			    		   new DialogInterface.OnClickListener() {
			    	           public void onClick(DialogInterface dialog, int id) {
			    	        	   try {
							    	  finish();

			    	        	  } catch(Exception ex) {
			    	        	  }
			    	           }
			    	       });
			AlertDialog alert = builder.create();
			alert.show();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
    public void onDestroy()
    {
   	 try{
            super.onDestroy();
            // Runs after super.onDestroy. If the ad's destroy throws, the store's onDestroy is
            // skipped and only the message is logged under ONDESTROY.
            interstitialAd.destroy();
            progressStore.onDestroy();
        } catch(Exception ex) {
       	  Log.i("ONDESTROY",ex.getMessage());
        }
    }

	@Override
	public void onError(Ad ad, AdError error) {
		// The Facebook ad failed, so load the AdMob interstitial instead
        // and show it once it is ready
    	interstitial.loadAd(new AdRequest.Builder().addTestDevice("C78CE76D9BE461FCDACD643823BB690A").build());
	    interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
	        @Override
	        public void onAdLoaded() {
	            showAdMobInterstitial();
	        }
	    });		
		
	}

	/**
	 * Nothing happens on ad click, dismissal or display; only the load and error callbacks drive
	 * the ad flow.
	 */
	@Override
	public void onAdClicked(Ad ad) {
		
	}	

	@Override
	public void onAdLoaded(Ad ad) {
        // Shows the Facebook interstitial as soon as it loads, so when loading succeeds it appears
        // right after the main screen opens.
        if (interstitialAd != null) {
            interstitialAd.show();
        }
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		
	}

	@Override
    protected void onStart() {
        super.onStart();

        // feedbackShown belongs to this instance, so a newly created MainActivity can pass this check
        // again.
        e.a(this);

        // Show the feedback dialog only once while this activity lives
        if (!feedbackShown && !e.c(this)) {
            // The flag is set before the dialog is shown. The dialog appears only when e.c(this)
            // returns false, after e.a(this) has run.
            feedbackShown = true;
            showFeedbackDialog();
        }
    }
}
