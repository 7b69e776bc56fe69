/*
 * Robolectric tests for the opening screen: the splash and SDK start-up, the start button, and how
 * lifecycle calls reach StartApp. Also holds logs(), which the other test classes use to read log
 * output.
 */
package com.quadalor.lickicecreamprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.widget.Button;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OpeningActivityTest {

	private final ActivityController<OpeningActivity> controller = Robolectric.buildActivity(OpeningActivity.class).setup();
	private final OpeningActivity activity = controller.get();

	/**
	 * Returns the messages logged under the tag, in the order they were logged, without priority
	 * or throwable.
	 */
	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void startShowsSplashButtonsAndSquareImage() {
		// The splash must be the first StartApp call, before init and before any lifecycle
		// forwarding.
		assertTrue(logs("StartApp").get(0).startsWith("showSplash"));
		assertTrue(logs("StartApp").contains("init"));
		assertEquals(activity.getString(R.string.start), ((Button) activity.findViewById(R.id.start_button)).getText().toString());
		Typeface font = ((Button) activity.findViewById(R.id.other_apps_text_view)).getTypeface();
		assertNotEquals(Typeface.DEFAULT, font);
		// The square image side is 45% of the screen height, rounded; for 800 px that is 360.
		int side = (int) Math.round(activity.getResources().getDisplayMetrics().heightPixels * 0.45);
		assertEquals(side, activity.findViewById(R.id.ivAnt).getLayoutParams().height);
		assertEquals(side, activity.findViewById(R.id.ivAnt).getLayoutParams().width);
	}

	@Test
	public void startButtonOpensCardScreen() {
		activity.findViewById(R.id.start_button).performClick();
		assertEquals(CardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void lifecycleIsForwardedToStartApp() {
		controller.pause().resume();
		activity.onBackPressed();
		controller.pause().stop().destroy();
		// Setup's first resume comes first, then the later pause, resume, back press and pause.
		// Only messages starting with "on" are kept, so showSplash and init drop out.
		assertEquals(List.of("onResume", "onPause", "onResume", "onBackPressed", "onPause"),
				logs("StartApp").stream().filter(msg -> msg.startsWith("on")).collect(Collectors.toList()));
		assertTrue(logs("Amazon").contains("banner destroy"));
		assertTrue(activity.isFinishing());
	}
}
