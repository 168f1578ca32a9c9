package com.sollatro.adivinaeljuego;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollatro.adivinaeljuego.model.PromotionData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.vungle.publisher.VunglePub;

import java.lang.reflect.Type;

import org.jsoup.Jsoup;

/**
 * Actividad con la que se muestra una promoción Cross.
 * Se cargan los datos de la promoción en JSON y se veriffica que sean válidos.
 */
public class CrossActivity extends AppCompatActivity {

	final VunglePub vunglePub = VunglePub.getInstance();

	private Typeface robotoTypeface;
	private Typeface lightTypeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The window feature must be requested before setContentView, or the framework throws.
		// Here it is requested even before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cross);

		vunglePub.init(this, getString(R.string.vungle));

		lightTypeface = Typeface.createFromAsset(getAssets(), "robotolight.ttf");
		robotoTypeface = Typeface.createFromAsset(getAssets(), "roboto.ttf");

		// This catches only failures in creating or starting the task. Failures inside the
		// background work come back as a null result, and showPromotion handles that.
		try{
			CrossPromotionTask myTask = new CrossPromotionTask();
			// execute takes varargs, and fetchPromotion reads only index 0.
			myTask.execute(getString(R.string.page));
		}
		catch(Exception ex){
			ex.printStackTrace();
			returnToMain();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		vunglePub.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		vunglePub.onResume();
	}

	/**
	 * Vuelve a la actividad principal y cierra esta.
	 */
	private void returnToMain() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Task that loads the promotion from the page and shows it
	 */
	class CrossPromotionTask extends AsyncTask<String, Void, PromotionData> {

		@Override
		protected PromotionData doInBackground(String... strings) {
			return fetchPromotion(strings);
		}

		/**
		 * Loads the JSON data of the promotion from the page
		 */
		protected PromotionData fetchPromotion(String... strings) {
			// The result stays null on any failure: a connection error, a parse error, or a page
			// without "#JSON#". With no marker, split gives one element and [1] throws.
			PromotionData result = null;
			try {
				//Connect to the page and take the JSON part of its text
				String json = Jsoup.connect(strings[0])
						.data("query", "JavaScript")
						.userAgent("Chrome")
						.ignoreContentType(true)
						.timeout(10000)
						.get()
						.text()
						.split("#JSON#")[1];
				//Process json
				Type type = new TypeToken<PromotionData>() {
				}.getType();

				Gson gson = new Gson();
				result = gson.fromJson(json, type);
			} catch (Exception e) {
				Log.e("JsonCrossPromotion", e.getMessage());
			}
			return result;
		}

		@Override
		protected void onPostExecute(PromotionData promotion) {
			showPromotion(promotion);
		}


		/**
		 * Show promotion if success in loading
		 *
		 * @param promotion the loaded promotion, or null if loading failed
		 */
		protected void showPromotion(final PromotionData promotion) {
			super.onPostExecute(promotion);
			// A promotion with an empty package name counts as a failed load and sends the user
			// back to the main screen.
			if (promotion != null && promotion.getPackageName().length() > 0) {

				final LinearLayout layoutFrame = (LinearLayout) findViewById(R.id.frameCross);
				final Button buttonOK = (Button) findViewById(R.id.buttonCross);
				final TextView title = (TextView) findViewById(R.id.textViewCrossTitle);
				title.setTypeface(robotoTypeface);
				final TextView description = (TextView) findViewById(R.id.textViewCrossDescription);
				description.setTypeface(lightTypeface);
				final TextView btnClose = (TextView) findViewById(R.id.closeCrossPromotion);
				btnClose.setTypeface(robotoTypeface);
				final ImageView logo = (ImageView) findViewById(R.id.imageViewLogoCross);
				Picasso.with(getApplicationContext())
						.load(promotion.getImageUrl())
						.placeholder(R.drawable.ic_launcher)
						.into(logo);

				title.setText(promotion.getTitle());
				description.setText(promotion.getDescription());

				buttonOK.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							//Open the app by package in the Play Store app
							Uri uri = Uri.parse("market://details?id=" + promotion.getPackageName());
							Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(goToMarket);
						} catch (Exception e) {
							//Open the web page if it failed to open in google play
							Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + promotion.getPackageName());
							Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(goToMarket);
						}

					}
				});

				btnClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						layoutFrame.setVisibility(View.GONE);
						returnToMain();
					}
				});
				// The frame is made visible only after its text and listeners are set.
				layoutFrame.setVisibility(View.VISIBLE);
			} else {
				returnToMain();
			}
		}
	}
}
