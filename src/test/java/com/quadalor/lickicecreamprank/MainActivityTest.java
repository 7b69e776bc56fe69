/*
 * Checks that MainActivity uses the drawable named by the "ice" extra as ivBackground's
 * background.
 */
package com.quadalor.lickicecreamprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void showsTheBackgroundNamedByIce() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("ice", "background_7");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(R.drawable.background_7,
				shadowOf(activity.findViewById(R.id.ivBackground).getBackground()).getCreatedFromResId());

		// Without the extra, the name looked up becomes "@drawable/null", no drawable matches, the
		// id is 0, and setBackgroundResource(0) leaves no background.
		MainActivity withoutExtra = Robolectric.setupActivity(MainActivity.class);
		assertNull(withoutExtra.findViewById(R.id.ivBackground).getBackground());
	}
}
