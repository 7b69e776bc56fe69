/*
 * Robolectric tests for the card screen, which steps through the drawables background_1 to
 * background_30 with two arrows and shows the current one on ivCard. Tapping the card starts
 * MainActivity with that drawable's name under "ice". shown() reads which resource the card's
 * background came from, and chosen() taps the card and reads the started intent. Ad activity is
 * observed through the "Amazon" and "StartApp" log tags.
 */
package com.quadalor.lickicecreamprank;

import static com.quadalor.lickicecreamprank.OpeningActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {

	/**
	 * The controller is kept, not just the activity, so the lifecycle test can drive pause, stop
	 * and destroy after setup.
	 */
	private final ActivityController<CardActivity> controller = Robolectric.buildActivity(CardActivity.class).setup();
	private final CardActivity activity = controller.get();
	private final View ivAnt = activity.findViewById(R.id.ivAnt);
	private final View ivSig = activity.findViewById(R.id.ivSig);
	private final View ivCard = activity.findViewById(R.id.ivCard);

	/**
	 * getCreatedFromResId gives the resource id the drawable was loaded from, so results compare
	 * directly with R.drawable ids.
	 */
	private int shown() {
		return shadowOf(ivCard.getBackground()).getCreatedFromResId();
	}

	/**
	 * Each call clicks once and takes one intent from the queue, so repeated calls don't read a
	 * stale intent.
	 */
	private String chosen() {
		ivCard.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("ice");
	}

	@Test
	public void opensOnFirstCardWithSquareCardAndArrows() {
		assertEquals(R.drawable.background_1, shown());
		assertFalse(ivAnt.isEnabled());
		assertTrue(ivSig.isEnabled());
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		// The card side is 75% and each arrow's side 10% of the screen height, rounded. For a
		// height of 800 px that gives 600 and 80.
		assertEquals(Math.round(height * 0.75), ivCard.getLayoutParams().height);
		assertEquals(Math.round(height * 0.75), ivCard.getLayoutParams().width);
		for (View arrow : new View[] { ivAnt, ivSig }) {
			assertEquals(Math.round(height * 0.1), arrow.getLayoutParams().height);
			assertEquals(Math.round(height * 0.1), arrow.getLayoutParams().width);
		}
		assertNotEquals(Typeface.DEFAULT, ((Button) activity.findViewById(R.id.btOtherCard)).getTypeface());
	}

	@Test
	public void arrowsStepThroughAllBackgroundsAndStopAtTheEnds() {
		Set<Integer> drawables = new HashSet<>();
		// 29 forward presses reach background_30. The set rejects a repeat, so all 30 drawables
		// must differ, and ivSig must be disabled only at the last one.
		for (int i = 2; i <= 30; i++) {
			ivSig.performClick();
			assertEquals(activity.getResources().getIdentifier("background_" + i, "drawable", activity.getPackageName()), shown());
			assertTrue(drawables.add(shown()));
			assertTrue(ivAnt.isEnabled());
			assertEquals(i < 30, ivSig.isEnabled());
		}
		for (int i = 29; i >= 1; i--) {
			ivAnt.performClick();
			assertEquals(activity.getResources().getIdentifier("background_" + i, "drawable", activity.getPackageName()), shown());
			assertTrue(ivSig.isEnabled());
			assertEquals(i > 1, ivAnt.isEnabled());
		}
		// The back walk ended on background_1, so one forward press must give background_2.
		ivSig.performClick();
		assertEquals(R.drawable.background_2, shown());
	}

	@Test
	public void everyFifthArrowPressLoadsAnInterstitialWithStartAppFallback() throws Exception {
		// cont is static and read by reflection; setting it to 0 makes the press count start fresh
		// no matter what ran earlier.
		Field cont = CardActivity.class.getDeclaredField("cont");
		cont.setAccessible(true);
		cont.setInt(null, 0);
		// Presses alternate between ivSig and ivAnt, so the screen moves between cards 1 and 2 and
		// never hits a disabled arrow.
		for (int press = 1; press <= 10; press++) {
			(press % 2 == 0 ? ivAnt : ivSig).performClick();
			long loads = logs("Amazon").stream().filter(msg -> msg.startsWith("interstitial loadAd")).count();
			// With integer division, the expected count is 0 for presses 1 to 4, 2 for presses 5
			// to 9 and 4 at press 10: two per fifth press.
			assertEquals(press / 5 * 2, loads);
			assertEquals(press / 5 * 2, logs("StartApp").stream().filter(msg -> msg.startsWith("showAd")).count());
		}
		// A direct onAdLoaded call must lead to the Amazon interstitial's showAd, which the log
		// line records.
		activity.new AmazonInterstitialAdListener().onAdLoaded(null, null);
		assertTrue(logs("Amazon").contains("interstitial showAd: no ad loaded"));
	}

	@Test
	public void tappingTheCardChoosesTheBackgroundShown() {
		assertEquals("background_1", chosen());
		ivSig.performClick();
		assertEquals("background_2", chosen());
		ivSig.performClick();
		// Forward and then back lands on card 2 again, so the chosen name follows the card shown,
		// not the last arrow pressed.
		ivAnt.performClick();
		assertEquals("background_2", chosen());
	}

	@Test
	public void lifecycleIsForwardedAndTheScreenCloses() {
		// setup already resumed once, so these calls add one more resume. destroy must destroy the
		// Amazon banner.
		controller.pause().resume().pause().stop().destroy();
		assertEquals(List.of("onResume", "onPause", "onResume", "onPause"),
				logs("StartApp").stream().filter(msg -> msg.startsWith("on")).collect(Collectors.toList()));
		assertTrue(logs("Amazon").contains("banner destroy"));
	}
}
