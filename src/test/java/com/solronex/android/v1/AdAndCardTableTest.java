/*
 * Checks two behaviours under Robolectric. The first is that MainActivity.nextCard flips the ad
 * banner on a fixed two-card cycle and hands the banner a request that carries the last known GPS
 * location on the eighth card. The second is that DatabaseHelper.getCards yields the thirteen face
 * and joker cards whether the card table is new, has the wrong shape or has been dropped. The ad
 * test resets the static adCounter before building the activity, because a static field keeps its
 * value across activities built in the same JVM.
 */
package com.solronex.android.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.ads.AdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad banner as nextCard toggles it (job 11), and the card table (job 13).
 */
@RunWith(RobolectricTestRunner.class)
public class AdAndCardTableTest {

	@Test
	public void everySecondCardTogglesTheAdAndEveryEighthLoadsARequestWithTheLastLocation() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		// The permission lets the app read the last known location that the shadow LocationManager
		// is given next.
		shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(52.5);
		here.setLongitude(13.4);
		shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// adCounter is static, so setInt takes null as its target; zero starts the banner cycle at
		// a known point.
		Field adCounter = MainActivity.class.getDeclaredField("adCounter");
		adCounter.setAccessible(true);
		adCounter.setInt(null, 0);

		// MainActivity draws its first card during setup and opens a MediaPlayer for it, so the
		// voice-over shims must be installed first.
		TestDevice.allowVoiceOvers();
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Moves every king in the pile to the bottom, so none of the eight draws can be the fourth
		// king and end the game. Walking backwards keeps the indices still to be visited valid
		// while kings are appended behind them.
		List<Card> pile = game.getDeck().getNewCards();
		for (int i = pile.size() - 1; i >= 0; i--) {
			if (pile.get(i).isKing()) {
				pile.add(pile.remove(i));
			}
		}
		AdView ad = (AdView) game.findViewById(R.id.mainAdView);
		List<Integer> shown = new ArrayList<Integer>();
		// Records the banner's visibility after each draw, and requires that no request is loaded
		// before the eighth.
		for (int card = 1; card <= 8; card++) {
			game.nextCard();
			shown.add(ad.getVisibility());
			if (card < 8) {
				assertNull(ad.getLastAdRequest());
			}
		}
		// The state changes after the second, fourth, sixth and eighth draws, so it holds for two
		// draws at a time, apart from the first and last.
		assertEquals(Arrays.asList(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE,
				View.INVISIBLE, View.INVISIBLE, View.VISIBLE), shown);
		// assertSame requires the identical Location object that was handed to the shadow
		// LocationManager.
		assertSame(here, ad.getLastAdRequest().getLocation());
	}

	@Test
	public void cardTableIsCreatedOnFirstOpenAndRebuiltWhenItsShapeIsWrongOrItIsMissing() {
		Application application = RuntimeEnvironment.getApplication();
		DatabaseHelper helper = new DatabaseHelper(application);
		SQLiteDatabase db = helper.getWritableDatabase();
		// First call on a newly created database.
		assertCardTable(helper.getCards(db, application.getResources()));

		db.execSQL("DROP TABLE " + DatabaseHelper.TABLE_CARDS);
		// Replaces the table with a one-column table of the wrong shape; getCards is expected to
		// rebuild it with all thirteen cards.
		db.execSQL("CREATE TABLE " + DatabaseHelper.TABLE_CARDS + " (other TEXT)");
		assertCardTable(helper.getCards(db, application.getResources()));

		db.execSQL("DROP TABLE " + DatabaseHelper.TABLE_CARDS);
		// With the table missing entirely, getCards must create it again.
		assertCardTable(helper.getCards(db, application.getResources()));
	}

	/**
	 * The expected names are the twelve face_suit combinations plus joker, thirteen in all.
	 * Matching both the name set and the card count rules out duplicates, and a non-zero id shows
	 * each name resolves to a drawable.
	 */
	private static void assertCardTable(Set<Card> cards) {
		Set<String> images = new HashSet<String>();
		for (Card card : cards) {
			images.add(card.getImageResourceName());
			assertTrue(card.getImageResourceId() != 0);
		}
		Set<String> expected = new HashSet<String>(Arrays.asList("joker"));
		for (String face : new String[] { "king", "queen", "jack" }) {
			for (String suit : new String[] { "hearts", "diamonds", "spades", "clubs" }) {
				expected.add(face + "_" + suit);
			}
		}
		assertEquals(expected, images);
		assertEquals(13, cards.size());
	}
}
