/*
 * Starts the app the way a launcher would: it resolves the package's launcher activity through the
 * PackageManager instead of naming it, then builds that activity with the launch intent. It checks
 * that this first screen shows the new_game background and that an upward swipe finishes it and
 * starts MainActivity. MainActivity is then built from the very intent that was started, and its
 * rule popup must hold the first card's rule. What each screen shows is printed along the way.
 */
package com.solronex.android.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way a launcher does and prints what each screen shows (job 1). This is the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherIntroSwipesIntoTheGame() throws Exception {
		TestDevice.allowVoiceOvers();
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.solronex.android.v1");
		// Resolves whichever activity the manifest marks as the launcher; Class.forName below
		// turns its name into the class to build.
		ResolveInfo launcher = packageManager.resolveActivity(launch, 0);
		ActivityInfo info = launcher.activityInfo;
		// Setting the class name makes the intent explicit, as a launcher's is.
		launch.setClassName(info.packageName, info.name);

		Activity intro = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("Screen 1: " + info.name + " (layout new_game). Swipe to start.");

		View frame = intro.findViewById(R.id.layoutNewGameFrame);
		// getCreatedFromResId gives the drawable's resource id; its entry name must be new_game.
		assertEquals("new_game", intro.getResources().getResourceEntryName(shadowOf(frame.getBackground()).getCreatedFromResId()));
		TestDevice.swipeUp(frame);
		assertTrue(intro.isFinishing());
		Intent started = shadowOf(intro).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

		// Building from started carries over whatever extras the intro put into the intent.
		MainActivity game = Robolectric.buildActivity(MainActivity.class, started).setup().get();
		Card card = game.getDeck().getCurrentCard();
		View popup = game.findViewById(R.id.layoutCardToast);
		String title = ((TextView) game.findViewById(R.id.tvToastTitle)).getText().toString();
		String details = ((TextView) game.findViewById(R.id.tvToastDetails)).getText().toString();
		System.out.println("Screen 2: " + started.getComponent().getClassName() + ", first card "
				+ card.getImageResourceName() + " (" + card.getDescription() + "), voice-over "
				+ card.getAudioResourceName());
		// The popup shows the title, followed by the details only when the details are not empty.
		System.out.println("  Rule popup: " + title + (details.isEmpty() ? "" : " / " + details));

		assertEquals(View.VISIBLE, popup.getVisibility());
		// action(NONE) replays the handler's last answer, which is the first card's rule shown at
		// start, in the title-newline-details form.
		assertEquals(card.getActionHandler().action(CardActionType.NONE), title + (details.isEmpty() ? "" : "\n" + details));
	}
}
