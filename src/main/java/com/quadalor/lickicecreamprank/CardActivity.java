package com.quadalor.lickicecreamprank;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.quadalor.lickicecreamprank.utils.BackgroundsSAXParserHandler;
import com.quadalor.lickicecreamprank.utils.CircularArray;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.BannerListener;
import com.startapp.android.publish.banner.banner3d.Banner3D;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Shows one background card at a time with next and previous navigation, and places banner ads
 * from AdMob, Amazon, or StartApp as a fallback. Tapping the card opens MainActivity with the
 * chosen background.
 */
public class CardActivity extends Activity {

	// Counter for displayed ads.
	private static int cont = 0;

	// Image pointer.
	private int card = 0;

	// Circular Array to pass the images
	private CircularArray backgroundsArray;

	// String to hold the background.
	private String background;

	// Program components
	private Button otherApps; // Button to show the other apps of the member.
	private ImageView ivAnt; // ImageView for the previous card.
	private ImageView ivCard; // ImageView for the content image card.
	private ImageView ivImagenOpen; // ImageView for the content image card
									// opened.
	private ImageView ivSig; // ImageView for the next card.
	private RelativeLayout openingLayout;// Layout where the ad banner will be
											// placed
	private LinearLayout linearButton;

	// Amazon AdLayout (Banner Ad).
	private AdLayout amazonBanner;

	// Amazon InterstitialAd.
	private InterstitialAd amazonInterstitial;

	// StartApp Ad. (Interstitial Ad).
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card);

		
		// Initializing the components.
		linearButton = (LinearLayout)findViewById(R.id.boton_linear);
		ivAnt = (ImageView) findViewById(R.id.ivAnt);
		ivSig = (ImageView) findViewById(R.id.ivSig);
		ivCard = (ImageView) findViewById(R.id.ivCard); // Same imageView as
														// Below
		otherApps = (Button) findViewById(R.id.btOtherCard);
		// createFromAsset throws if the font file is missing from assets.
		Typeface otherAppsFont = Typeface.createFromAsset(getAssets(),
				"fonts/other_apps.ttf");
		openingLayout = (RelativeLayout) findViewById(R.id.cardLayout);

		// card = 1 and background are kept in step with this drawable. The first tap on the card
		// then sends background_1.
		ivCard.setBackgroundResource(R.drawable.background_1);
		card = 1;
		
		background = "background_1";
		amazonInterstitial = new InterstitialAd(this);
		amazonInterstitial.setListener(new AmazonInterstitialAdListener());

		// readXML returns null when the asset cannot be opened or parsed. That null is passed on
		// as it is.
		backgroundsArray = new CircularArray(readXML());

		// Disabling the first back.
		ivAnt.setEnabled(false);

		// Loading the Ad Banner.
		loadAdMobBannerAd();
		loadAmazonBannerAd();

		// This is the same view as ivCard, so the size set below applies to the card that is
		// clicked and navigated.
		ivImagenOpen = (ImageView) findViewById(R.id.ivCard); // Same Imageview
																// as above.
		// Obteniendo el ancho y alto de la pantalla.
		DisplayMetrics metricas = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metricas);
		int alto = metricas.heightPixels;
		// Both sides are derived from the screen height, so the card is square. For example, a
		// height of 1920 px gives 1440 × 1440 px.
		double altoProporcional = alto * 0.75;
		double anchoProporcional = alto * 0.75;

		// Rounding the double number to an integer.
		int roundedValue = (int) Math.round(altoProporcional);
		int roundedValueAncho = (int) Math.round(anchoProporcional);

		// Adjusting the card image proportionally.
		ivImagenOpen.getLayoutParams().height = roundedValue;
		ivImagenOpen.getLayoutParams().width = roundedValueAncho;

		// Looking up the previous image button again.
		ivAnt = (ImageView) findViewById(R.id.ivAnt);

		// Obteniendo el ancho y alto de la pantalla.
		DisplayMetrics metrica = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrica);

		int altoo = metrica.heightPixels;

		// Calculating the proportional height and width.
		double alto2 = altoo * 0.1;
		double ancho = altoo * 0.1;
		int roundedAlto = (int) Math.round(alto2);
		int roundedAncho = (int) Math.round(ancho);

		// Adjusting the previous and next arrows proportionally.
		ivAnt.getLayoutParams().height = roundedAlto;
		ivAnt.getLayoutParams().width = roundedAncho;
		ivSig.getLayoutParams().height = roundedAlto;
		ivSig.getLayoutParams().width = roundedAncho;

		// What to do when the ImageView of the open card is pressed?
		ivCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Passing the image selected by the user to the MainActivity to
				// show it by putting it into an extra.
				Intent i = new Intent(CardActivity.this, MainActivity.class);
				// The drawable name is sent, not a resource id, under the key "ice".
				i.putExtra("ice", background);
				startActivity(i);
			}
		});

		// What to do when the Next (Sig) ImageView is pressed?
		ivSig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// cont is static, so the count survives when this activity is recreated and is
				// shared by the next and previous buttons. An interstitial is requested on the
				// 5th, 10th, 15th… press of either button combined.
				cont++;
				// Every fifth navigation loads an interstitial ad.
				if (cont % 5 == 0) {
					loadInterstitialAd();
				}

				ivAnt.setEnabled(true);

				background = backgroundsArray.NextString();
				// This string must match the last entry name in backgrounds.xml. Otherwise the
				// next button is never disabled.
				if (background.equals("background_30")) {
					ivSig.setEnabled(false);
				} else {
					ivSig.setEnabled(true);
				}

				// card is 1 only until the first navigation press. On that first press the image
				// is set to background_2 directly, and card is cleared so later next presses take
				// the lookup branch.
				if (card != 1) {
					// getIdentifier returns 0 when no drawable has this name, so each XML entry
					// must name an existing drawable resource.
					int imageResource = getResources().getIdentifier(
							"@drawable/" + background, null,
							getApplicationContext().getPackageName());
					ivCard.setBackgroundResource(imageResource);

				} else {
					// Next always leads away from background_1, so previous becomes usable.
					ivAnt.setEnabled(true); // Enabling the Previous button. 
					                        // On the first card, the next one shown is background_2.
					background = "background_2";
					// On this path the array is advanced twice in one press: once above, and once
					// more below after background_2 is drawn. background keeps the value from the
					// second advance.
					int imageResource = getResources().getIdentifier(
							"@drawable/" + background, null,
							getApplicationContext().getPackageName());
					ivCard.setBackgroundResource(imageResource);
					card = 0;
					background = backgroundsArray.NextString();

				}

			}

		});

		// What to do when the previous ImageView is pressed?
		ivAnt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cont++;
				if (cont % 5 == 0) {
					loadInterstitialAd();
				}
				// The previous button also clears card, so a next press after going back never
				// takes the background_2 shortcut.
				card = 0;
				background = backgroundsArray.PrevString();

				ivSig.setEnabled(true);

				// This string must match the first entry name, so the previous button is disabled
				// again on returning to the start.
				if (background.equals("background_1")) {
					ivAnt.setEnabled(false);
				} else {
					ivAnt.setEnabled(true);
				}
				int imageResource = getResources().getIdentifier(
						"@drawable/" + background, null,
						getApplicationContext().getPackageName());
				ivCard.setBackgroundResource(imageResource);
			}

		});
		otherApps.setTypeface(otherAppsFont);

		// What to do when the otherApps Button is pressed?
		otherApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opening the market URI to show the other apps of the developer.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(getString(R.string.market_uri)));
				startActivity(intent);

			}

		});
	}

	// Method to read the XML file and extract the backgrounds from its elements.
	// @return ArrayList<String> containing the labels of each image, or null on failure.

	private ArrayList<String> readXML() {
		// Parses XML/backgrounds.xml from assets. Any exception is printed and null is returned.
		SAXParserFactory saxPF = SAXParserFactory.newInstance();
		SAXParser saxP = null;
		ArrayList<String> arrayMessage = null;

		try {

			// Initializing SAX parser components.
			saxP = saxPF.newSAXParser();
			BackgroundsSAXParserHandler msaxPHandler = new BackgroundsSAXParserHandler();
			try (InputStream xml = getApplicationContext().getAssets().open(
					"XML/backgrounds.xml")) {
				saxP.parse(xml, msaxPHandler);
			}
			arrayMessage = msaxPHandler.getMessageArray();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayMessage;
	}

	/**
	 * **
	 * METODOS PARA STARTAPP Y INTERSTITIAL AD
	 * **
	 */
	@Override
	public void onResume() {
		super.onResume();
		// StartApp needs these lifecycle forwards from onResume and onPause.
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		// StartAppAd in onPause
		startAppAd.onPause();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Destroying the Amazon banner.
		amazonBanner.destroy();

	}

	// Listener for AdMob banner events.

	class AdMobBannerListener extends AdListener {

		@Override
		public void onAdFailedToLoad(int errorCode) {

			super.onAdFailedToLoad(errorCode);

			Log.e(getResources().getString(R.string.admob_error),
					getErrorReason(errorCode));

		}

		@Override
		public void onAdLoaded() {

			super.onAdLoaded();

			Log.i(getResources().getString(R.string.admob_success),
					getResources().getString(R.string.admob_success_message));

			// Creating the LayoutParams for the other apps button.
			RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// This rule resolves only because the AdMob view was given R.id.admob_banner before it
			// was added. The button moves below the banner only once an ad has loaded.
			parameters.addRule(RelativeLayout.BELOW, R.id.admob_banner);
			parameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Assigning margin from dimens value.
			Resources resources = getResources();
			parameters.topMargin = (int) resources
					.getDimension(R.dimen.other_apps_margin_top);

			// Assigning the layout parameters to the otherApps button.
			otherApps.setLayoutParams(parameters);

		}

	}

	// Method to obtain the reason behind an ad loading failure and return that reason as a String.
	// @params errorCode int representing the current Error Code.
	// @return reason String containing the reason behind the error code failure.
	private String getErrorReason(int errorCode) {
		// Any code not listed below is reported as "unknown error".
		String reason = "unknown error";

		switch (errorCode) {

		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			reason = "internal error";
			break;

		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			reason = "invalid request";
			break;

		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			reason = "network Error";
			break;

		case AdRequest.ERROR_CODE_NO_FILL:
			reason = "no fill";
			break;

		}

		return reason;

	}

	// CALLBACK METHODS FOR AMAZON BANNER ADS.
	class AmazonBannerListener extends DefaultAdListener {

		/**
		 * This event is called once an ad loads successfully.
		 * 
		 * @param ad
		 *            The ad that has been loaded.
		 */
		@Override
		public void onAdLoaded(Ad ad, AdProperties adProperties) {

			Log.i(getResources().getString(R.string.amazon_success),
					getResources().getString(R.string.amazon_success_message));

			// Creating the LayoutParams for the button layout.
			RelativeLayout.LayoutParams botonParametros = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The button row is anchored above whichever bottom banner reported a load. The Amazon
			// banner and the StartApp fallback both align to the parent bottom.
			botonParametros.addRule(RelativeLayout.ABOVE, R.id.amazon_banner);
			botonParametros.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Assigning margin from dimens value.
			Resources resources = getResources();
			botonParametros.bottomMargin = (int) resources.getDimension(R.dimen.button_margin_bottom);

			// Assigning the layout parameters to the layout that contains the buttons.
			linearButton.setLayoutParams(botonParametros);

		}

		/**
		 * This event is called when an ad fails to load.
		 * 
		 * @param ad
		 *            The ad that failed to load.
		 * @param error
		 *            An error object containing details about the error that
		 *            occurred.
		 */
		@Override
		public void onAdFailedToLoad(Ad ad, AdError error) {

			// On an Amazon banner failure, a StartApp banner is added in the same bottom slot. The
			// Amazon AdLayout stays in the layout.
			Log.e(getResources().getString(R.string.amazon_error),
					error.getMessage());

			// If failed to load an amazon Ad, a StartApp Ad will be launched instead.
			loadStartAppBannerAd();

		}

		/**
		 * This event is called when an ad expands.
		 * 
		 * @param ad
		 *            The ad that is expanding.
		 */
		@Override
		public void onAdExpanded(Ad ad) {
		}

		/**
		 * This event is called when an ad collapses back to the original ad.
		 * 
		 * @param ad
		 *            The ad that is collapsing.
		 */
		@Override
		public void onAdCollapsed(Ad ad) {
		}

	}

	// CALLBACK METHODS FOR AMAZON INTERSTITIAL ADS.

	class AmazonInterstitialAdListener extends DefaultAdListener {

		/**
		 * This event is called once an ad loads successfully.
		 * 
		 * @param ad
		 *            The ad that has been loaded.
		 */
		@Override
		public void onAdLoaded(Ad ad, AdProperties adProperties) {
			// The Ad was loaded successfully. Showing it.
			showInterstitialAd();
		}

		/**
		 * This event is called when an ad fails to load.
		 * 
		 * @param ad
		 *            The ad that failed to load.
		 * @param error
		 *            An error object containing details about the error that
		 *            occurred.
		 */
		@Override
		public void onAdFailedToLoad(Ad ad, AdError error) {

			// The ad failed to load. Showing a StartApp ad as a fallback.
			startAppAd.showAd();
			// After the fallback is shown, another StartApp ad is loaded for the next failure.
			startAppAd.loadAd();

		}

		/**
		 * This event is called when an ad expands.
		 * 
		 * @param ad
		 *            The ad that is expanding.
		 */
		@Override
		public void onAdExpanded(Ad ad) {
		}

		/**
		 * This event is called when an ad collapses back to the original ad.
		 * 
		 * @param ad
		 *            The ad that is collapsing.
		 */
		@Override
		public void onAdCollapsed(Ad ad) {
		}

	}

	// Listener class for StartApp banner ads.
	class StartAppBannerListener implements BannerListener {

		@Override
		public void onClick(View arg0) {

		}

		@Override
		public void onFailedToReceiveAd(View arg0) {

			Log.e(getResources().getString(R.string.startapp_error),
					arg0.toString());

		}

		@Override
		public void onReceiveAd(View arg0) {

			Log.i(getResources().getString(R.string.startapp_success),
					getResources().getString(R.string.startapp_success_message));

			// Creating the LayoutParams for the button layout.
			RelativeLayout.LayoutParams botonParametros = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// This rule relies on the id set in loadStartAppBannerAd.
			botonParametros.addRule(RelativeLayout.ABOVE, R.id.startapp_banner);
			botonParametros.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Assigning margin from dimens value.
			Resources resources = getResources();
			botonParametros.bottomMargin = (int) resources
					.getDimension(R.dimen.button_margin_bottom);

			// Assigning the layout parameters to the layout that contains the buttons.
			linearButton.setLayoutParams(botonParametros);

		}
	}

	// METODOS PARA LAS PUBLICIDADES

	// Ad Mob Banner Ad.
	// @return void
	public void loadAdMobBannerAd() {

		// Creando el AdView para guardar el AdMob banner.
		AdView adMobBanner = new AdView(this);
		adMobBanner.setAdSize(AdSize.BANNER);
		adMobBanner.setAdUnitId(getResources().getString(
				R.string.admob_card_banner));
		// The id must be set before the banner is added. AdMobBannerListener positions the other
		// apps button relative to it.
		adMobBanner.setId(R.id.admob_banner);
		adMobBanner.setAdListener(new AdMobBannerListener());
	

		AdRequest adRequest = new AdRequest.Builder().build();
		adMobBanner.loadAd(adRequest);

		// Creating and adjusting the layout parameters to display the AdView
		// banner
		RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		parameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// Adding the AdMobBanner layout to the opening layout.
		openingLayout.addView(adMobBanner, parameters);

	}

	// Amazon Banner Ad.
	// @return void .
	public void loadAmazonBannerAd() {

		// Creating the Amazon AdLayout to save the Amazon banner.
		amazonBanner = new AdLayout(this);
		// AmazonBannerListener uses this id to place the button row above the banner.
		amazonBanner.setId(R.id.amazon_banner);
		// The timeout is 20,000 milliseconds, which is 20 seconds.
		amazonBanner.setTimeout(20000);
		amazonBanner.setListener(new AmazonBannerListener());

		// Creating and adjusting the layout parameters to display the Amazon
		// banner
		RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		parameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// Adding the AmazonBanner layout to the opening layout.
		openingLayout.addView(amazonBanner, parameters);

		// Call loadAd and pass it your AdTargetingOptions object.
		AdTargetingOptions adOptions = new AdTargetingOptions();
		adOptions.enableGeoLocation(true);
		amazonBanner.loadAd(adOptions);
	}

	// Amazon Interstitial ad.
	// @return void.
	public void loadInterstitialAd() {

		// Creating the Amazon Interstitial Ad to save the Amazon Interstitial Ad.
		amazonInterstitial = new InterstitialAd(this);
		// A new InterstitialAd and listener are created on every request. The one from onCreate is
		// replaced.
		amazonInterstitial.setListener(new AmazonInterstitialAdListener());
		amazonInterstitial.loadAd();

		// Call loadAd and pass it your AdTargetingOptions object.
		AdTargetingOptions adOptions = new AdTargetingOptions();
		adOptions.enableGeoLocation(true);
		amazonInterstitial.loadAd(adOptions);

	}

	// Shows the Amazon interstitial ad.
	// @return void.
	private void showInterstitialAd() {
		// This is reached only from the interstitial listener's onAdLoaded, so the ad is shown as
		// soon as it loads.
		amazonInterstitial.showAd();
	}

	// StartApp Banner ad.
	// @return void.
	public void loadStartAppBannerAd() {

		// StartApp Banner initialization.
		Banner3D startAppBanner = new Banner3D(this);
		// StartAppBannerListener uses this id to place the button row above the banner.
		startAppBanner.setId(R.id.startapp_banner);
		startAppBanner.setBannerListener(new StartAppBannerListener());

		// Creating and adjusting the layout parameters to display the StartApp
		// banner
		RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		parameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// Adding the StartAppBanner layout to the opening layout.
		openingLayout.addView(startAppBanner, parameters);

	}
	
}
