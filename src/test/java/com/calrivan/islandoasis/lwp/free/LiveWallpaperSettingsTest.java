/*
 * Robolectric tests for the settings activity, built through setup so the dialog from its creation
 * is already showing. One test checks the dialog's text and image, its two store buttons and back
 * key. The others check the mail intent and the user-info report. Store and mail launches are
 * first checked as started intents. After checkActivities(true), launches that no activity can
 * handle must end in toasts instead.
 */
package com.calrivan.islandoasis.lwp.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperSettingsTest {
	private final LiveWallpaperSettings activity = Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();

	@Test
	public void dialogShowsTextImageAndStoreButtonsOrToastAndBackFinishes() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(activity.getString(R.string.lots_of_text), ((TextView) dialog.findViewById(R.id.TextView01)).getText().toString());
		// The shadow drawable records which resource it was created from.
		assertEquals(R.drawable.io, shadowOf(((ImageView) dialog.findViewById(R.id.ImageView01)).getDrawable()).getCreatedFromResId());

		dialog.findViewById(R.id.Button01).performClick();
		Intent free = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, free.getAction());
		// Button01 opens the store page of the free package and Button02 that of the package
		// without the suffix.
		assertEquals("market://details?id=com.calrivan.islandoasis.lwp.free", free.getDataString());
		dialog.findViewById(R.id.Button02).performClick();
		assertEquals("market://details?id=com.calrivan.islandoasis.lwp", shadowOf(activity).getNextStartedActivity().getDataString());

		// With this set, starting an activity that nothing resolves fails, and each button click
		// must then show a "No Store" toast: two clicks, two toasts.
		shadowOf(activity.getApplication()).checkActivities(true);
		dialog.findViewById(R.id.Button01).performClick();
		dialog.findViewById(R.id.Button02).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("No Store", ShadowToast.getTextOfLatestToast());

		// Back pressed on the dialog must finish the activity behind it.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startEmailEncodesSubjectAndBodyOrToastsWithoutMailApp() {
		activity.startEmail("me@example.com", "Hi there?", "a&b c");
		Intent email = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, email.getAction());
		// Spaces become %20 rather than +, ? becomes %3F and & becomes %26, so the body cannot be
		// split into a new query parameter.
		assertEquals("mailto:me@example.com?subject=Hi%20there%3F&body=a%26b%20c", email.getDataString());

		shadowOf(activity.getApplication()).checkActivities(true);
		activity.startEmail("me@example.com", "s", "b");
		assertEquals("No Email", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userInfoEndsWithAppVersion() {
		String info = activity.generateUserInfo();
		assertTrue(info.startsWith("================================="));
		// The report opens with a line of equals signs and ends with the app version string as its
		// last line.
		assertTrue(info.endsWith("\nApp Version: " + activity.getString(R.string.app_version)));
	}
}
