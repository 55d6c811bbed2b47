/*
 * Robolectric tests drive the app from its launcher entry through the root check on the main
 * screen. The first test confirms that the launch intent resolves to the splash activity and that
 * tapping the splash opens the main activity. The second steps the main looper by hand to pin the
 * check's delay at exactly 3500 ms. The third removes the active network before the lifecycle
 * runs, so the main screen never starts a check.
 */
package com.ralvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RalveLixActivityTest {
	@Test
	public void launchShowsSplashAndTapOpensMainScreen() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.ralvelix");
		assertEquals(RalveLixSplashActivity.class.getName(), launch.getComponent().getClassName());
		RalveLixSplashActivity splash = Robolectric.buildActivity(RalveLixSplashActivity.class, launch).setup().get();
		// The first child of the content frame is the splash layout root, and it is also the view
		// that takes the tap.
		ViewGroup screen = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		ArrayList<View> found = new ArrayList<View>();
		screen.findViewsWithText(found, app.getString(R.string.splash_tap_continue), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());

		screen.performClick();
		assertEquals(RalveLixActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void checkRootShowsCheckingThenResultAfterDelay() {
		RalveLixActivity activity = Robolectric.buildActivity(RalveLixActivity.class).setup().get();
		TextView text = activity.findViewById(R.id.mainTextView);
		Button button = activity.findViewById(R.id.mainButton);
		// The spinner is looked up by name in the android package because it belongs to the window
		// decor, not the app layout.
		View spinner = activity.getWindow().getDecorView().findViewById(activity.getResources().getIdentifier("progress_circular", "id", "android"));

		button.performClick();
		assertEquals(activity.getString(R.string.checking), text.getText().toString());
		assertFalse(button.isEnabled());
		assertEquals(View.VISIBLE, spinner.getVisibility());
		// After 3499 ms the check must still be running, so a shorter delay would fail here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3499));
		assertFalse(button.isEnabled());

		// One more millisecond reaches 3500 ms, which must be enough for the result to appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(activity.getString(R.string.you_are_normal), text.getText().toString());
		assertTrue(button.isEnabled());
		// isShown is checked instead of visibility, so hiding any ancestor of the spinner also
		// passes.
		assertFalse(spinner.isShown());
	}

	@Test
	public void noNetworkShowsAlertAndStartsNoCheck() {
		ActivityController<RalveLixActivity> controller = Robolectric.buildActivity(RalveLixActivity.class);
		RalveLixActivity activity = controller.get();
		// The network must be cleared before setup(), so that the lifecycle callbacks already see
		// no active network.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		controller.setup();
		AlertDialog onResume = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(onResume.isShowing());
		assertEquals(activity.getString(R.string.no_internet_alert_title), shadowOf(onResume).getTitle().toString());
		assertEquals(activity.getString(R.string.no_internet_alert_text), shadowOf(onResume).getMessage().toString());

		TextView text = activity.findViewById(R.id.mainTextView);
		Button button = activity.findViewById(R.id.mainButton);
		button.performClick();
		// A different latest dialog means the tap showed a fresh alert, while the unchanged
		// summary text shows that no check began.
		assertNotSame(onResume, ShadowAlertDialog.getLatestDialog());
		assertEquals(activity.getString(R.string.root_summary), text.getText().toString());
		assertTrue(button.isEnabled());
	}
}
