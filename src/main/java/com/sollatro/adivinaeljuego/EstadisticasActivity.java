/*
 * Shows how many objects the player has unlocked against the catalog size. The count comes from a
 * ProgressStore that this activity creates and opens in onCreate and closes in onDestroy. The back
 * button returns to MainActivity.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.sollatro.adivinaeljuego.data.ProgressStore;
import com.sollatro.adivinaeljuego.model.LevelItem;

import java.util.ArrayList;

public class EstadisticasActivity extends Activity {
	
    public ProgressStore progressStore;
    public static Context appContext; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	               WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_estadisticas);
        appContext = getApplicationContext();
        // The store gets the application context before its onCreate runs, the same order every
        // activity here uses.
        progressStore = new ProgressStore();
        progressStore.context=(this.getApplicationContext());
		progressStore.onCreate();
		
        
        
        
        ArrayList<LevelItem> objetos = new ArrayList<LevelItem>();
        // If loadUnlocked throws, objetos stays the empty list, so the screen shows 0 unlocked
        // instead of failing.
        try {
       	 //Consultamos	
       	 objetos = progressStore.loadUnlocked();
        } catch(Exception ex) {
       	  
       	  //Hacer algo
        }
        
        
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		
		TextView textoNumero = (TextView)findViewById(R.id.textViewPokemonsDesbloqueadosTexto);
		TextView desbloqueados = (TextView)findViewById(R.id.textViewPokemonsDesbloqueadosNumero);
		textoNumero.setText(getString(R.string.objetosDesbloqueadosTexto));
		// Builds unlocked / total. For example, 12 items loaded out of 100 catalog names gives "12
		// / 100".
		desbloqueados.setText(objetos.size()+" / "+ObjectCatalog.objectNames.length);		
		
		textoNumero.setTypeface(font);
		desbloqueados.setTypeface(font);
		
		final ImageButton atrasBoton = (ImageButton)findViewById(R.id.imageButtonBackEstadisticas);

		atrasBoton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(EstadisticasActivity.this, MainActivity.class);
				// CLEAR_TOP finishes the activities above an existing MainActivity in the task
				// instead of stacking a new copy on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				EstadisticasActivity.this.startActivity(intent);
			}	
		});        
	}
	
	@Override
    public void onDestroy()
    {
   	 try{
            super.onDestroy();
            // Runs after super.onDestroy; any exception is logged with its message under ONDESTROY
            // and not rethrown.
            progressStore.onDestroy();
        } catch(Exception ex) {
       	  Log.i("ONDESTROY",ex.getMessage());
        }
    }


}
