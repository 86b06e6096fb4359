/*
 * Saves a PNG of what each launcher activity of the app shows first. For each activity it notes
 * the dialogs already shown, builds and sets up the activity, and runs the main looper until it is
 * idle so posted work and dialogs appear. It then draws the window's decor view into a bitmap,
 * draws each newly shown dialog's decor view centred over it, and writes the bitmap under the
 * activity's simple class name.
 */
package com.valtevex.ValteVexABC;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts each launcher activity of the manifest as the launcher does and saves what the screen
 * shows (the activity's window with any dialog showing over it) under target/screenshots.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		// The host plays the media: every sound lasts half a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Context app = RuntimeEnvironment.getApplication();
		// The same query the launcher makes: main action and launcher category, limited to this
		// package.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		File dir = new File("target/screenshots");
		dir.mkdirs();
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
			Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			// ShadowDialog keeps dialogs from activities started earlier in the loop, so these are
			// noted and skipped when drawing this one.
			List<Dialog> before = new ArrayList<Dialog>(ShadowDialog.getShownDialogs());
			Activity activity = Robolectric.buildActivity(type).setup().get();
			// Runs the main-looper work posted during setup, such as showing a dialog, before the
			// screen is drawn.
			shadowOf(Looper.getMainLooper()).idle();

			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			screen.draw(canvas);
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (before.contains(dialog) || !dialog.isShowing())
					continue;
				View window = dialog.getWindow().getDecorView();
				canvas.save();
				// Centres the dialog's window on the screen; a 720 px wide screen under a 600 px
				// wide dialog shifts it by 60 px, and save and restore undo the shift before the
				// next dialog.
				canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
				window.draw(canvas);
				canvas.restore();
			}
			File file = new File(dir, type.getSimpleName() + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so the quality value does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: " + file.getAbsolutePath());
		}
	}
}
