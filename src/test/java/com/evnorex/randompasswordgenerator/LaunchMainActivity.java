package com.evnorex.randompasswordgenerator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: Robolectric stands in for Android and runs the real MainActivity through its
 * lifecycle, then the password is printed and the screen written to target/MainActivity.png.
 * Run with: mvn -q test -Dtest=LaunchMainActivity
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchMainActivity {

	@Test
	public void launch() throws Exception {
		// setup() runs the activity through create, start and resume and makes its window visible,
		// so the decor view is laid out with a real size by the time it is drawn.
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final EditText passwordEditText = activity.findViewById(R.id.passwordEditText);
		System.out.println("Password: " + passwordEditText.getText());
		
		final View decorView = activity.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so this depends on the layout done by
		// setup().
		final Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
		decorView.draw(new Canvas(bitmap));
		// This is a path relative to the working directory. The write fails if the target folder
		// does not exist there, as it does under Maven.
		final File file = new File("target", "MainActivity.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + file.getAbsolutePath());
	}
}
