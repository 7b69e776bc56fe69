/*
 * Builds the app's opening screen: it shows a StartApp splash, inflates the layout, starts the
 * StartApp SDK, and wires a start button that opens CardActivity and an other-apps link that opens
 * a market URI. It sizes a central image to a square based on the screen height, loads an AdMob
 * banner at the top and an Amazon banner at the bottom, and puts a StartApp 3D banner in the
 * bottom slot if the Amazon one fails. The banner listeners move the link below the top banner and
 * the start button above whichever bottom banner arrives, by anchoring to the ids set on those
 * banner views. Two helpers write a JPEG to storage and hand it to a share intent.
 */
package com.quadalor.lickicecreamprank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.DefaultAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.BannerListener;
import com.startapp.android.publish.banner.banner3d.Banner3D;
import com.startapp.android.publish.splash.SplashConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class OpeningActivity extends Activity {

	private Button startButton;
	private RelativeLayout openingLayout;
	private AdLayout amazonBanner;
	/**
	 * Created during field initialization with this activity; onResume, onPause and onBackPressed
	 * forward to it so the StartApp ad follows the activity lifecycle.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	private TextView otherApps;
	private ImageView ivImagenOpen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Show a splash ad
		StartAppAd.showSplash(this, savedInstanceState,
				new SplashConfig()
						.setTheme(SplashConfig.Theme.OCEAN)
						.setAppName(getString(R.string.app_name))
						.setLogo(R.drawable.ic_360)
						.setOrientation(SplashConfig.Orientation.PORTRAIT)
		);

		// The layout inflated here must contain every id looked up below.
		setContentView(R.layout.activity_opening);

		StartAppSDK.init(this, getResources().getString(R.string.developer_id),
				getResources().getString(R.string.app_id), false);

		startButton = (Button) findViewById(R.id.start_button);
		otherApps = (Button) findViewById(R.id.other_apps_text_view);
		Typeface otherAppsFont = Typeface.createFromAsset(this.getAssets(), "fonts/other_apps.ttf");
		openingLayout = (RelativeLayout) findViewById(R.id.openingLayout);
		
		// Both loaders add their banners to openingLayout, so the lookup just above must run first
		// or they would hit a null layout.
		loadAdMobBannerAd();
		loadAmazonBannerAd();
		
		startButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OpeningActivity.this, CardActivity.class);
				startActivity(intent);				
			}
		});

		ivImagenOpen = (ImageView) findViewById(R.id.ivAnt);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int alto = displayMetrics.heightPixels;
		// The image becomes a square whose side is 45% of the screen height in pixels, since the
		// width is also taken from the height: on a 1920-pixel-tall screen, 1920 * 0.45 = 864, so
		// both sides become 864.
		double altoProporcional = alto * 0.45;
		double anchoProporcional = alto * 0.45;
		int roundedValue = (int) Math.round(altoProporcional);
		int roundedValueAncho = (int) Math.round(anchoProporcional);
		// The existing layout params are changed in place without calling setLayoutParams; this
		// works because onCreate runs before the first layout pass, which picks up the new size.
		ivImagenOpen.getLayoutParams().height = roundedValue;
		ivImagenOpen.getLayoutParams().width = roundedValueAncho;

		otherApps.setTypeface(otherAppsFont);
		otherApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(getString(R.string.market_uri)));
				startActivity(intent);
			}
		});
	}

	/**
	 * Writes the drawable to tmp/peter.jpg on external storage and offers it through a chooser. If
	 * writing fails, the error is logged and nothing is shared.
	 */
	private void SharePic() {

		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.peter);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The whole image is compressed into memory at JPEG quality 100 before anything is written
		// to disk.
		b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		File f = new File(Environment.getExternalStorageDirectory() + File.separator + "tmp" + File.separator + "peter.jpg");
		FileOutputStream fo;

		try {
			// If the tmp directory does not exist, createNewFile throws an IOException, which
			// reaches the catch below and ends the method without sharing.
			f.createNewFile();
			fo = new FileOutputStream(f);
			try {
				fo.write(bytes.toByteArray());
			} finally {
				fo.close();
			}
		} catch (IOException e) {
			Log.e("ERROR", e.getMessage());
			return;
		}

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		// A file: URI pointing at the written file, which the receiving app reads from external
		// storage.
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
		share.putExtra(Intent.EXTRA_TEXT, "Mi imagen");
		startActivity(Intent.createChooser(share, "Compartir imagen"));

	}

	/**
	 * Renders viewShare into a bitmap of its current width and height, compresses it to JPEG,
	 * writes it to a temp file in the external cache directory and sends it with ACTION_SEND. The
	 * view must already be laid out, since its size comes from the last layout pass. On an
	 * IOException the stack trace is printed and nothing is sent.
	 */
	private void comparteView(View viewShare) {

		int anchoView = viewShare.getWidth();
		int altoView = viewShare.getHeight();

		Bitmap bitmap = Bitmap.createBitmap(anchoView, altoView, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		viewShare.draw(canvas);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		Uri uriF = null;
		try {
			File f = File.createTempFile("sharedImage", ".jpg", getExternalCacheDir());
			f.deleteOnExit();
			FileOutputStream fo = new FileOutputStream(f);
			fo.write(stream.toByteArray());
			fo.close();
			uriF = Uri.fromFile(f);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("image/jpeg");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, uriF);
		// Unlike SharePic, this starts the intent directly, with no chooser and no text extra.
		startActivity(sharingIntent);

	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}
	
	@Override
	public void onBackPressed()
	{
		// StartApp sees the back press before the default handling finishes the activity.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// amazonBanner is assigned in loadAmazonBannerAd, which onCreate calls on every run.
		amazonBanner.destroy();
	}

	public void loadAdMobBannerAd() {
		AdView adMobBanner = new AdView(this);

		adMobBanner.setAdSize(AdSize.BANNER);
		adMobBanner.setAdUnitId(getResources().getString(R.string.admob_opening_banner));
		// This id lets AdMobBannerListener anchor otherApps BELOW the banner once it loads.
		adMobBanner.setId(R.id.admob_banner);

		adMobBanner.setAdListener(new AdMobBannerListener());

		AdRequest adRequest = new AdRequest.Builder().build();
		adMobBanner.loadAd(adRequest);

		RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
		);
		parameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		openingLayout.addView(adMobBanner, parameters);
	}

	/**
	 * Maps the four AdMob error constants to short text for the log; any other code gives "unknown
	 * error".
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "unknown error";
		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				errorReason = "internal error";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				errorReason = "invalid request";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				errorReason = "network Error";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				errorReason = "no fill";
				break;
		}
		return errorReason;
	}

	public void loadAmazonBannerAd() {
		AdRegistration.enableLogging(false);
		AdRegistration.enableTesting(false);
		AdRegistration.setAppKey(getResources().getString(R.string.app_key));

		amazonBanner = new AdLayout(this);
		amazonBanner.setId(R.id.amazon_banner);
		amazonBanner.setTimeout(20000);
		amazonBanner.setListener(new AmazonBannerListener());

		RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
		);
		parameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// The banner is added before loadAd, so a view with the amazon_banner id is already in the
		// layout when onAdLoaded anchors startButton above it.
		openingLayout.addView(amazonBanner, parameters);

		AdTargetingOptions adOptions = new AdTargetingOptions();
		adOptions.enableGeoLocation(true);

		amazonBanner.loadAd(adOptions);
	}

	/**
	 * Its caller here is AmazonBannerListener.onAdFailedToLoad, so this banner takes the bottom
	 * slot only after the Amazon banner fails.
	 */
	public void loadStartAppBannerAd() {
		Banner3D startAppBanner = new Banner3D(this);
		startAppBanner.setId(R.id.startapp_banner);
		startAppBanner.setBannerListener(new StartAppBannerListener());

		RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
		);
		parameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		openingLayout.addView(startAppBanner, parameters);
	}

	class AdMobBannerListener extends AdListener {
		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			String errorReason = getErrorReason(errorCode);
			// A failed AdMob load is only logged, and otherApps keeps its layout position.
			Log.e(getResources().getString(R.string.admob_error), errorReason);
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();

			Log.i(getResources().getString(R.string.admob_success), getResources().getString(R.string.admob_success_message));

			RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT
			);
			parameters.addRule(RelativeLayout.BELOW, R.id.admob_banner);
			parameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// The margin comes from a dimension resource and is truncated to whole pixels.
			parameters.topMargin = (int) getResources().getDimension(R.dimen.other_apps_margin_top);

			otherApps.setLayoutParams(parameters);
		}
	}

	class AmazonBannerListener extends DefaultAdListener {
		@Override
		public void onAdLoaded(Ad ad, AdProperties adProperties) {
			Log.i(getResources().getString(R.string.amazon_success), getResources().getString(R.string.amazon_success_message));

			RelativeLayout.LayoutParams buttonParameters = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT
			);
			buttonParameters.addRule(RelativeLayout.ABOVE, R.id.amazon_banner);
			buttonParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
			buttonParameters.bottomMargin = (int) getResources().getDimension(R.dimen.button_margin_bottom);

			// New params replace the button's params completely, so any rules it had from the XML
			// layout no longer apply.
			startButton.setLayoutParams(buttonParameters);
		}

		@Override
		public void onAdFailedToLoad(Ad ad, AdError error) {
			Log.e(getResources().getString(R.string.amazon_error), error.getMessage());
			// The StartApp banner is loaded as a fallback in the same bottom-centred position.
			loadStartAppBannerAd();
		}

		@Override
		public void onAdExpanded(Ad ad) {
		}

		@Override
		public void onAdCollapsed(Ad ad) {
		}
	}

	class StartAppBannerListener implements BannerListener {

		@Override
		public void onClick(View arg0) { }

		@Override
		public void onFailedToReceiveAd(View arg0) {
			// This callback carries no error detail, so the banner view's toString is logged
			// instead.
			Log.e(getResources().getString(R.string.startapp_error), arg0.toString());
		}

		@Override
		public void onReceiveAd(View arg0) {
			Log.i(getResources().getString(R.string.startapp_success), getResources().getString(R.string.startapp_success_message));

			RelativeLayout.LayoutParams buttonParameters = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT
			);
			// Same placement as the Amazon success case, but anchored to the StartApp banner's id.
			buttonParameters.addRule(RelativeLayout.ABOVE, R.id.startapp_banner);
			buttonParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
			buttonParameters.bottomMargin = (int) getResources().getDimension(R.dimen.button_margin_bottom);

			startButton.setLayoutParams(buttonParameters);
		}
	}
}
