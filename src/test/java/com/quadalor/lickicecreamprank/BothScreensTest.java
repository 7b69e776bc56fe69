/*
 * Robolectric tests that run the same checks against both the opening and the card screen. Every
 * test instance builds both activities in its field initialisers, and each build loads its banners
 * once at start, so expected log lines come in pairs. The tests click the market buttons and read
 * RelativeLayout rules off the banner and button views. They call each screen's inner listener
 * classes directly to trigger the layout moves a loaded banner makes, and they read log output
 * back through OpeningActivityTest.logs.
 */
package com.quadalor.lickicecreamprank;

import static com.quadalor.lickicecreamprank.OpeningActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * What the opening and card screens both do. The banner listeners' rules are called directly: the
 * ad stand-ins never report a loaded ad.
 */
@RunWith(RobolectricTestRunner.class)
public class BothScreensTest {

	/**
	 * JUnit makes a new instance for each test method, so every test starts from two newly set-up
	 * screens, and the pairs of log lines counted below come from these two setups.
	 */
	private final OpeningActivity opening = Robolectric.setupActivity(OpeningActivity.class);
	private final CardActivity card = Robolectric.setupActivity(CardActivity.class);

	@Test
	public void otherAppsOpensTheMarket() {
		opening.findViewById(R.id.other_apps_text_view).performClick();
		card.findViewById(R.id.btOtherCard).performClick();
		// Each activity keeps its own queue of started intents, so each screen's click is read
		// back from the matching activity.
		for (Activity activity : new Activity[] { opening, card }) {
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(activity.getString(R.string.market_uri), intent.getDataString());
		}
	}

	@Test
	public void bannersAtTopAndBottomWithStartAppFallback() {
		for (Activity activity : new Activity[] { opening, card }) {
			assertEquals(RelativeLayout.TRUE, rule(activity, R.id.admob_banner, RelativeLayout.ALIGN_PARENT_TOP));
			assertEquals(RelativeLayout.TRUE, rule(activity, R.id.amazon_banner, RelativeLayout.ALIGN_PARENT_BOTTOM));
			assertEquals(RelativeLayout.TRUE, rule(activity, R.id.startapp_banner, RelativeLayout.ALIGN_PARENT_BOTTOM));
		}
		// Each setup logged one AdMob failure as "network Error", because loading through the
		// AdView on the classpath reports ERROR_CODE_NETWORK_ERROR. For the Amazon and StartApp
		// failures, only the count of two is checked, not the text.
		assertEquals(List.of("network Error", "network Error"), logs(opening.getString(R.string.admob_error)));
		assertEquals(2, logs(opening.getString(R.string.amazon_error)).size());
		assertEquals(2, logs(opening.getString(R.string.startapp_error)).size());
	}

	/**
	 * Returns the rule stored for the verb: RelativeLayout.TRUE (-1) for a set boolean rule such
	 * as ALIGN_PARENT_TOP, the anchor view id for BELOW or ABOVE, and 0 when the rule is not set.
	 */
	private static int rule(Activity activity, int viewId, int verb) {
		return ((RelativeLayout.LayoutParams) activity.findViewById(viewId).getLayoutParams()).getRules()[verb];
	}

	private static void assertPlaced(Activity activity, int viewId, int verb, int anchor, int margin) {
		View view = activity.findViewById(viewId);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		assertEquals(anchor, params.getRules()[verb]);
		// BELOW is checked against the top margin and any other verb against the bottom margin.
		// The dimension is truncated by the int cast, so 12.75 px would be expected as 12.
		assertEquals((int) activity.getResources().getDimension(margin),
				verb == RelativeLayout.BELOW ? params.topMargin : params.bottomMargin);
	}

	@Test
	public void loadedBannersMoveTheButtons() {
		// The inner-class instance is bound to that activity, so its callback moves that screen's
		// own views.
		opening.new AdMobBannerListener().onAdLoaded();
		assertPlaced(opening, R.id.other_apps_text_view, RelativeLayout.BELOW, R.id.admob_banner, R.dimen.other_apps_margin_top);
		opening.new AmazonBannerListener().onAdLoaded(null, null);
		assertPlaced(opening, R.id.start_button, RelativeLayout.ABOVE, R.id.amazon_banner, R.dimen.button_margin_bottom);
		// The start button was anchored above the Amazon banner by the previous call, and this
		// call must re-anchor it above the StartApp banner instead.
		opening.new StartAppBannerListener().onReceiveAd(opening.findViewById(R.id.startapp_banner));
		assertPlaced(opening, R.id.start_button, RelativeLayout.ABOVE, R.id.startapp_banner, R.dimen.button_margin_bottom);

		card.new AdMobBannerListener().onAdLoaded();
		assertPlaced(card, R.id.btOtherCard, RelativeLayout.BELOW, R.id.admob_banner, R.dimen.other_apps_margin_top);
		card.new AmazonBannerListener().onAdLoaded(null, null);
		assertPlaced(card, R.id.boton_linear, RelativeLayout.ABOVE, R.id.amazon_banner, R.dimen.button_margin_bottom);
		card.new StartAppBannerListener().onReceiveAd(card.findViewById(R.id.startapp_banner));
		assertPlaced(card, R.id.boton_linear, RelativeLayout.ABOVE, R.id.startapp_banner, R.dimen.button_margin_bottom);
	}

	@Test
	public void admobFailuresLogTheirReason() {
		// Code 99 matches none of the four AdRequest codes and is expected to be logged as
		// "unknown error". In the loop, opening logs before card for each code.
		for (int code : new int[] { AdRequest.ERROR_CODE_INTERNAL_ERROR, AdRequest.ERROR_CODE_INVALID_REQUEST,
				AdRequest.ERROR_CODE_NETWORK_ERROR, AdRequest.ERROR_CODE_NO_FILL, 99 }) {
			opening.new AdMobBannerListener().onAdFailedToLoad(code);
			card.new AdMobBannerListener().onAdFailedToLoad(code);
		}
		// Each screen's own failed load comes first.
		assertEquals(List.of("network Error", "network Error", "internal error", "internal error",
				"invalid request", "invalid request", "network Error", "network Error", "no fill", "no fill",
				"unknown error", "unknown error"), logs(opening.getString(R.string.admob_error)));
	}
}
