package manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.NineServer;

/**
 * Starts the app the way Android does, with Robolectric as its host (README: "Start the app"): the local
 * replacement server up, the Application class from the manifest, the launcher activity (or the activity
 * named by -Dactivity=...) launched, the main looper run while each screen starts the next one. It prints
 * the activity reached and the texts on screen and saves a screenshot as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	@Test
	public void start() throws Exception {
		NineServer.startForApp();
		String name = System.getProperty("activity", "");
		Intent intent = name.isEmpty()
				? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.xg.nine")
				: new Intent().setClassName("com.xg.nine", name);
		Activity activity = run(intent, Long.getLong("seconds", 8));
		System.out.println("Activity reached: " + activity.getClass().getName());
		List<String> texts = new ArrayList<>();
		collectTexts(activity.getWindow().getDecorView(), texts);
		System.out.println("Texts on screen: " + texts);
		System.out.println("Screenshot: " + screenshot(activity.getWindow().getDecorView()));
	}

	/** Runs the activity of the intent, and each activity it starts, until none is started for a while. */
	public static Activity run(Intent intent, long seconds) throws Exception {
		// Tests share one JVM, so the animation library's per-thread list may still hold an animator of the
		// last test whose frame message Robolectric dropped; it would block every new one (the splash ring).
		com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
		Activity activity = null;
		ActivityController<? extends Activity> previous = null;
		for (int hop = 0; hop < 10 && intent != null; hop++) {
			if (previous != null) {
				previous.pause();
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
			if (previous != null) { // the screen left behind stops, and ends if it called finish()
				previous.stop();
				if (previous.get().isFinishing()) {
					previous.destroy();
				}
			}
			previous = controller;
			activity = controller.get();
			intent = null;
			long end = System.currentTimeMillis() + seconds * 1000;
			while (intent == null && System.currentTimeMillis() < end) {
				Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
				Thread.sleep(50);
				intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				if (intent != null && intent.getComponent() == null) {
					intent = null; // a view intent for another app
				}
			}
		}
		return activity;
	}

	/** Runs the main looper for the given time while background threads (network, timers) go on. */
	public static void idle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static String screenshot(View root) throws Exception {
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 1080, 1920);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getAbsolutePath();
	}
}
