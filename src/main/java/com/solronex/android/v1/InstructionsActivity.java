package com.solronex.android.v1;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Help screen: shows how to play in a web view.
 */
public class InstructionsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.instructions);
		WebView instructionsView = (WebView) findViewById(R.id.wvInstructions);
		// The instructions string resource is shown as an HTML page in UTF-8, so it may carry
		// markup.
		instructionsView.loadData(getString(R.string.instructions), "text/html", "utf-8");
	}
}
