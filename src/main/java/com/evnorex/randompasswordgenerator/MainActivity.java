/*
 * Builds random passwords from a pool of character classes and a length, both kept in the default
 * SharedPreferences so they survive restarts. onCreate restores the four checkboxes and the seek
 * bar from those preferences, then wires listeners that write changes back. generateRandomPassword
 * reads the stored settings on every call rather than the widgets, so a setting counts only once
 * it has been committed. The password lives only in the EditText, and the copy button reads it
 * from there.
 */
package com.evnorex.randompasswordgenerator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Main activity.
 */
public class MainActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Preference keys; these stored values are the only settings the generator reads.
	 */
	private static final String KEY_PASSWORD_LENGTH = "password_length";
	
	private static final String KEY_LOWERCASE_LETTERS_ALLOWED = "lowercase_letters_allowed";
	private static final String KEY_UPPERCASE_LETTERS_ALLOWED = "uppercase_letters_allowed";
	private static final String KEY_DIGITS_ALLOWED = "digits_allowed";
	private static final String KEY_SYMBOLS_ALLOWED = "symbols_allowed";
	
	/**
	 * Length used until the seek bar is first released; the four character-class flags default to
	 * true instead.
	 */
	private static final int DEFAULT_PASSWORD_LENGTH = 15;

	private SharedPreferences mSharedPreferences;

	private EditText mPasswordEditText;
	
	/**
	 * One SecureRandom shared by every generation in this activity.
	 */
	private final Random mRandom = new SecureRandom();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		mPasswordEditText = findViewById(R.id.passwordEditText);
		final SeekBar lengthSeekBar = findViewById(R.id.lengthSeekBar);
		final TextView lengthTextView = findViewById(R.id.lengthTextView);
		final CheckBox lowercaseLettersCheckBox = findViewById(R.id.lowercaseLettersCheckBox);
		final CheckBox uppercaseLettersCheckBox = findViewById(R.id.uppercaseLettersCheckBox);
		final CheckBox digitsCheckBox = findViewById(R.id.digitsCheckBox);
		final CheckBox symbolsCheckBox = findViewById(R.id.symbolsCheckBox);
		final Button copyButton = findViewById(R.id.copyButton);
		final Button generateButton = findViewById(R.id.generateButton);
		
		// States are restored before the listeners are attached, so restoring them does not
		// trigger onCheckedChanged and write the same values back.
		lowercaseLettersCheckBox.setChecked(isLowercaseLettersAllowed());
		uppercaseLettersCheckBox.setChecked(isUppercaseLettersAllowed());
		digitsCheckBox.setChecked(isDigitsAllowed());
		symbolsCheckBox.setChecked(isSymbolsAllowed());
		
		lowercaseLettersCheckBox.setOnCheckedChangeListener(this);
		uppercaseLettersCheckBox.setOnCheckedChangeListener(this);
		digitsCheckBox.setOnCheckedChangeListener(this);
		symbolsCheckBox.setOnCheckedChangeListener(this);
		
		lengthSeekBar.setProgress(getPasswordLength());
		lengthTextView.setText(getString(R.string.length, getPasswordLength()));
		lengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The length is saved only when a drag ends, so a password generated mid-drag
				// still uses the previously saved length.
				final int passwordLength = seekBar.getProgress();
				mSharedPreferences.edit().putInt(KEY_PASSWORD_LENGTH, passwordLength).commit();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Do nothing
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only the label follows each step; nothing is stored here.
				lengthTextView.setText(getString(R.string.length, progress));
			}
		});
		
		generateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				generateRandomPassword();
			}
		});
		
		copyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String password = mPasswordEditText.getText().toString();
				// An empty field, for example after every class was unchecked, copies nothing and
				// shows no toast.
				if (password.length() > 0) {
					copyToClipboard(password);
					Toast.makeText(MainActivity.this, R.string.toast_copied, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Fills the field on first display from the saved settings.
		generateRandomPassword();
	}

	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The four checkboxes share this listener, so the view id selects which flag to store;
		// commit writes synchronously.
		final int clickedButtonId = buttonView.getId();
		if (clickedButtonId == R.id.lowercaseLettersCheckBox) {
			mSharedPreferences.edit().putBoolean(KEY_LOWERCASE_LETTERS_ALLOWED, isChecked).commit();
		}
		if (clickedButtonId == R.id.uppercaseLettersCheckBox) {
			mSharedPreferences.edit().putBoolean(KEY_UPPERCASE_LETTERS_ALLOWED, isChecked).commit();
		}
		if (clickedButtonId == R.id.digitsCheckBox) {
			mSharedPreferences.edit().putBoolean(KEY_DIGITS_ALLOWED, isChecked).commit();
		}
		if (clickedButtonId == R.id.symbolsCheckBox) {
			mSharedPreferences.edit().putBoolean(KEY_SYMBOLS_ALLOWED, isChecked).commit();
		}
	}

	private void generateRandomPassword() {
		final int length = getPasswordLength();
		final char[] allowedCharacters = getAllowedCharacters();
		// A zero length or an empty pool yields empty text, which also keeps nextInt from being
		// called with zero.
		if (length > 0 && allowedCharacters.length > 0) {
			final char[] password = new char[length];
			for (int i=0; i<length; i++) {
				// Each position draws independently and uniformly over the pool indices, e.g. a
				// pool of 10 characters gives nextInt(10) in 0 to 9; a character present twice in
				// the pool is drawn twice as often.
				password[i] = allowedCharacters[mRandom.nextInt(allowedCharacters.length)];
			}
			mPasswordEditText.setText(String.valueOf(password));
		} else {
			mPasswordEditText.setText("");
		}
	}

	/**
	 * Rebuilt from preferences on each call in a fixed order of lowercase, uppercase, digits and
	 * symbols, with no removal of repeated characters; with every flag false it returns an empty
	 * array.
	 */
	private char[] getAllowedCharacters() {
		final StringBuilder result = new StringBuilder();
		if (isLowercaseLettersAllowed()) {
			result.append(getString(R.string.letters_lowercase));
		}
		if (isUppercaseLettersAllowed()) {
			result.append(getString(R.string.letters_uppercase));
		}
		if (isDigitsAllowed()) {
			result.append(getString(R.string.digits));
		}
		if (isSymbolsAllowed()) {
			result.append(getString(R.string.symbols));
		}
		return result.toString().toCharArray();
	}

	private int getPasswordLength() {
		return mSharedPreferences.getInt(KEY_PASSWORD_LENGTH, DEFAULT_PASSWORD_LENGTH);
	}
	
	private boolean isLowercaseLettersAllowed() {
		return mSharedPreferences.getBoolean(KEY_LOWERCASE_LETTERS_ALLOWED, true);
	}
	
	private boolean isUppercaseLettersAllowed() {
		return mSharedPreferences.getBoolean(KEY_UPPERCASE_LETTERS_ALLOWED, true);
	}
	
	private boolean isDigitsAllowed() {
		return mSharedPreferences.getBoolean(KEY_DIGITS_ALLOWED, true);
	}
	
	private boolean isSymbolsAllowed() {
		return mSharedPreferences.getBoolean(KEY_SYMBOLS_ALLOWED, true);
	}
	
	/**
	 * Uses the text-based ClipboardManager; the null check skips copying when the service is
	 * unavailable.
	 */
	private void copyToClipboard(final String password) {
		if (password != null && password.length() > 0) {
			final ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard != null) {
				clipboard.setText(password);
			}
		}
	}
}
