package com.quadalor.lickicecreamprank;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the background chosen on the card screen, whose drawable name CardActivity sends under
 * the key "ice".
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Looked up by name as CardActivity does. Without the extra no drawable is found (0), and
		// the view is left without a background.
		String background = getIntent().getStringExtra("ice");
		View ivBackground = findViewById(R.id.ivBackground);
		int imageResource = getResources().getIdentifier(
				"@drawable/" + background, null,
				getApplicationContext().getPackageName());
		ivBackground.setBackgroundResource(imageResource);
	}
}
