/*
 * Shows the objects of one level in a grid and opens ObjetoActivity for a tapped cell, passing the
 * level and the cell position. The level arrives as the "nivel" extra from the level menu and is
 * kept in a static field that the grid listener reads at click time. On creation it opens a
 * ProgressStore. When the count of unlocked objects is a multiple of 5, it requests a Facebook
 * interstitial and falls back to AdMob on error, as the main screen does. Both the system back key
 * and the back button return to IniciarActivity.
 */
package com.sollatro.adivinaeljuego;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;

import com.sollatro.adivinaeljuego.data.ProgressStore;
import com.sollatro.adivinaeljuego.model.LevelItem;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class NivelActivity extends Activity implements InterstitialAdListener {

    /**
     * Static, so every NivelActivity shares one store and one level; the latest onCreate replaces
     * both.
     */
    public static ProgressStore progressStore;
	public static Context appContext;
	private GridView gridView;
	private static int nivel;
    private InterstitialAd interstitialAd;
    
    // The AdMob interstitial
    private com.google.android.gms.ads.InterstitialAd interstitial;    

    public void loadInterstitialAds(){
    	
		interstitialAd = new InterstitialAd(this, getResources().getString(R.string.intfacebook));
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
        
        
		interstitial = new com.google.android.gms.ads.InterstitialAd(this);
	    interstitial.setAdUnitId(getResources().getString(R.string.intadmob));	
    }
    
	public void showAdMobInterstitial(){
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}	
    
	
	@Override
	public void onBackPressed() {
		// super finishes this activity first; then IniciarActivity is started with CLEAR_TOP, the
		// same as the on-screen back button.
		super.onBackPressed();
		
		Intent intent = new Intent(NivelActivity.this, IniciarActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		NivelActivity.this.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	               WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
		

		setContentView(R.layout.nivel);
        appContext = getApplicationContext();
        progressStore = new ProgressStore();
        progressStore.context=(this.getApplicationContext());
		progressStore.onCreate();
        
		ArrayList<LevelItem> objetos = new ArrayList<LevelItem>();
		try {
			//Consultamos	
			objetos = progressStore.loadUnlocked();
		} catch(Exception ex) {

			//Hacer algo
		}
      
		//If the total objects is multiple of 5 the ads are loaded
		int totalObjetos = objetos.size();
		// For example, 0, 5 or 10 unlocked objects request ads and 7 does not. An exception in
		// loadUnlocked leaves size 0, which also requests them.
		int resto = totalObjetos%5;
		if(resto == 0){
			// When this is skipped, both ad fields stay null, which is why onDestroy and
			// onAdLoaded check interstitialAd for null.
			loadInterstitialAds();
		}
      	
		
		
		
		Bundle extras = getIntent().getExtras(); 
		// getInt yields 0, the first level, when the key is absent from the extras.
		nivel = extras.getInt("nivel");
				
		//DIBUJAR TODOS LOS OBJETOS SEGUN EL NIVEL
		
		
		final ImageButton atrasBoton = (ImageButton)findViewById(R.id.imageButtonBackNivel);

		atrasBoton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(NivelActivity.this, IniciarActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				NivelActivity.this.startActivity(intent);
			}	
		});
		
		gridView = (GridView) findViewById(R.id.gridView1);
		// The adapter is built for this level, and a tapped position is passed unchanged, together
		// with the level, to ObjetoActivity.
		gridView.setAdapter(new ObjectGridAdapter(this, nivel));
		gridView.setOnItemClickListener(new OnItemClickListener() {
		    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putInt("nivel", nivel);
				bundle.putInt("posicion", position);
				Intent intent = new Intent(NivelActivity.this, ObjetoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(bundle);
				NivelActivity.this.startActivity(intent);			    	
		    }
		});        								
	}
	
	@Override
    public void onDestroy()
    {
   	 try{
            super.onDestroy();
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            // Runs after super.onDestroy and the optional ad cleanup; an exception is logged under
            // ONDESTROY and not rethrown.
            progressStore.onDestroy();
        } catch(Exception ex) {
       	  Log.i("ONDESTROY",ex.getMessage());
        }
    }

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

	public void onAdLoaded(Ad ad) {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
	}

	public void onInterstitialDismissed(Ad ad) {
		
	}

	public void onInterstitialDisplayed(Ad ad) {
		
	}

	public void onAdClicked(Ad ad) {
		
	}
}
