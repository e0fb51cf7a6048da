/*
 * Tests MainActivity under Robolectric by driving its real views: clicks go through performClick,
 * seek bar drags are built as touch events, and results are read from the password field, the
 * clipboard and the latest toast. start() launches a fresh activity before each test and caches
 * its views in fields that every helper reads. A test may call start() again to launch a second
 * activity and check that settings survive. Password checks compare the field's length and each
 * character against the joined strings of the chosen character sets.
 */
package com.evnorex.randompasswordgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the real MainActivity as a user would: clicks, seek bar drags, the clipboard and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final int[] CHECK_BOX_IDS = {R.id.lowercaseLettersCheckBox, R.id.uppercaseLettersCheckBox,
			R.id.digitsCheckBox, R.id.symbolsCheckBox};

	private MainActivity mActivity;
	private EditText mPasswordEditText;
	private SeekBar mLengthSeekBar;
	private TextView mLengthTextView;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, so the field already holds
		// a generated password before any test step runs.
		mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		mPasswordEditText = mActivity.findViewById(R.id.passwordEditText);
		mLengthSeekBar = mActivity.findViewById(R.id.lengthSeekBar);
		mLengthTextView = mActivity.findViewById(R.id.lengthTextView);
	}

	@Test
	public void startShowsPasswordOfDefaultLengthWithAllSetsChecked() {
		assertPassword(15, R.string.letters_lowercase, R.string.letters_uppercase, R.string.digits, R.string.symbols);
		assertEquals(mActivity.getString(R.string.length, 15), mLengthTextView.getText().toString());
		// CHECK_BOX_IDS lists the four set check boxes, so this loop proves all of them start
		// checked.
		for (final int id : CHECK_BOX_IDS) {
			assertTrue(((CheckBox)mActivity.findViewById(id)).isChecked());
		}
	}

	@Test
	public void generateUsesOnlyCheckedSetsAndEmptiesFieldWithNoneChecked() {
		final String first = password();
		click(R.id.generateButton);
		assertNotEquals(first, password());
		assertPassword(15, R.string.letters_lowercase, R.string.letters_uppercase, R.string.digits, R.string.symbols);

		final String shown = password();
		click(R.id.lowercaseLettersCheckBox);
		click(R.id.uppercaseLettersCheckBox);
		click(R.id.symbolsCheckBox);
		// Toggling check boxes must leave the shown password alone; only the generate button makes
		// a new one.
		assertEquals(shown, password());
		click(R.id.generateButton);
		assertPassword(15, R.string.digits);

		click(R.id.digitsCheckBox);
		click(R.id.generateButton);
		// With every set unchecked, generating must clear the field rather than keep the old
		// password.
		assertEquals("", password());
	}

	@Test
	public void lengthLabelFollowsDragAndLengthIsStoredOnRelease() {
		touch(MotionEvent.ACTION_DOWN, 15);
		touch(MotionEvent.ACTION_MOVE, 40);
		assertEquals(mActivity.getString(R.string.length, 40), mLengthTextView.getText().toString());
		click(R.id.generateButton);
		// The label follows the drag at once, but a password generated mid-drag keeps the old
		// length of 15 because the new length is only taken on release.
		assertEquals(15, password().length());

		touch(MotionEvent.ACTION_UP, 40);
		click(R.id.generateButton);
		assertEquals(40, password().length());
	}

	@Test
	public void secondStartRestoresSettingsAndFollowsThem() {
		click(R.id.digitsCheckBox);
		click(R.id.symbolsCheckBox);
		touch(MotionEvent.ACTION_DOWN, 15);
		touch(MotionEvent.ACTION_UP, 8);

		// Launches a second activity in the same test and repoints every field at its views, so
		// the asserts below read the restored settings.
		start();
		assertTrue(((CheckBox)mActivity.findViewById(R.id.lowercaseLettersCheckBox)).isChecked());
		assertTrue(((CheckBox)mActivity.findViewById(R.id.uppercaseLettersCheckBox)).isChecked());
		assertFalse(((CheckBox)mActivity.findViewById(R.id.digitsCheckBox)).isChecked());
		assertFalse(((CheckBox)mActivity.findViewById(R.id.symbolsCheckBox)).isChecked());
		assertEquals(8, mLengthSeekBar.getProgress());
		assertEquals(mActivity.getString(R.string.length, 8), mLengthTextView.getText().toString());
		assertPassword(8, R.string.letters_lowercase, R.string.letters_uppercase);
	}

	@Test
	public void copyPutsPasswordOnClipboardAndShowsToast() {
		click(R.id.copyButton);
		assertEquals(password(), clipboard().getText().toString());
		assertEquals(mActivity.getString(R.string.toast_copied), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void copyWithEmptyFieldKeepsClipboardAndShowsNoToast() {
		// The clipboard is preloaded so the test can show that copying an empty field leaves it
		// unchanged.
		clipboard().setText("kept");
		mPasswordEditText.setText("");
		click(R.id.copyButton);
		assertEquals("kept", clipboard().getText().toString());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	private String password() {
		return mPasswordEditText.getText().toString();
	}

	/**
	 * Builds the allowed pool by joining the given set strings, then requires the exact length and
	 * every character to occur somewhere in the pool; the password is the failure message, so a
	 * bad one is printed.
	 */
	private void assertPassword(final int length, final int... poolIds) {
		final StringBuilder pool = new StringBuilder();
		for (final int poolId : poolIds) {
			pool.append(mActivity.getString(poolId));
		}
		final String password = password();
		assertEquals(length, password.length());
		for (final char c : password.toCharArray()) {
			assertTrue(password, pool.indexOf(String.valueOf(c)) >= 0);
		}
	}

	private void click(final int id) {
		mActivity.findViewById(id).performClick();
	}

	private ClipboardManager clipboard() {
		return (ClipboardManager)mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	/** Touches the seek bar where the given progress lies on its track. */
	private void touch(final int action, final int progress) {
		final int trackWidth = mLengthSeekBar.getWidth() - mLengthSeekBar.getPaddingLeft() - mLengthSeekBar.getPaddingRight();
		// Maps progress linearly onto the track between the paddings: with a width of 432,
		// paddings of 16, max 50 and progress 15, the track is 400 and x = 16 + 400 * 15 / 50 =
		// 136.
		final float x = mLengthSeekBar.getPaddingLeft() + trackWidth * progress / (float)mLengthSeekBar.getMax();
		final long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, y is the vertical middle of the bar, and meta
		// state 0 means no modifier keys.
		final MotionEvent event = MotionEvent.obtain(now, now, action, x, mLengthSeekBar.getHeight() / 2f, 0);
		mLengthSeekBar.dispatchTouchEvent(event);
		event.recycle();
	}
}
