// Part of the device stand-in: the phone the app runs on, on Robolectric's host. Robolectric only
// records startActivity; this device starts each recorded activity of the app, as a phone does,
// runs AsyncTasks on a background thread, and settles the main looper, the background work and the
// started activities until nothing is left to do. Intents for other apps (browser, mail, dialler,
// calendar) are kept in `sent` and not started.
package com.lorlavel.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

public final class Device {

	private static final ThreadPoolExecutor background = new ThreadPoolExecutor(1, 1, 0,
			TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
	private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** Every intent the app started, in order, whether or not this device started it. */
	public static final List<Intent> sent = new ArrayList<>();

	private Device() {
	}

	/** Points the JVM's HTTP proxy setting at the PlaceService stand-in on this machine. */
	public static void useService(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("http.nonProxyHosts", "");
	}

	/** Starts the manifest's launcher activity, as a tap on its icon does. */
	public static Activity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(intent);
	}

	/** Starts an activity of the app by intent and settles. */
	public static Activity start(Intent intent) {
		stack.clear();
		sent.clear();
		ShadowPausedAsyncTask.overrideExecutor(background);
		open(intent);
		settle();
		return top();
	}

	public static Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Settles, and keeps settling until the condition holds (at most 30 s). */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		settle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the screen never reached the expected state");
			}
			pause(50);
			settle();
		}
	}

	/** Runs the main looper, the background tasks and the started activities until all are idle. */
	public static void settle() {
		long end = System.currentTimeMillis() + 30000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = background.getActiveCount() > 0 || !background.getQueue().isEmpty();
			boolean moved = startRecorded() | closeFinished();
			if (busy) {
				pause(5);
			}
			quiet = busy || moved ? 0 : quiet + 1;
		}
	}

	private static boolean startRecorded() {
		boolean moved = false;
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			sent.add(intent);
			if (intent.getComponent() != null && intent.getComponent().getPackageName()
					.equals(RuntimeEnvironment.getApplication().getPackageName())) {
				open(intent);
				moved = true;
			}
		}
		return moved;
	}

	private static void open(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			if (!stack.isEmpty()) {
				ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
				// On a phone, the activity below is paused, the new one is created and resumed,
				// and only then is the one below stopped. Here the activity below is paused and
				// stopped before the new one is set up.
				below.pause().stop();
			}
			stack.add(Robolectric.buildActivity(type, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Destroys the finished activities and brings the one beneath back, as Back or finish() does. */
	private static boolean closeFinished() {
		boolean moved = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				if (wasTop) {
					c.pause().stop();
				}
				c.destroy();
				stack.remove(i);
				if (wasTop && !stack.isEmpty()) {
					stack.get(stack.size() - 1).restart().start().resume();
				}
				moved = true;
			}
		}
		return moved;
	}

	/** The texts of the visible TextViews (buttons included) on the top activity's screen. */
	public static List<String> texts() {
		List<String> out = new ArrayList<>();
		collect(top().getWindow().getDecorView(), out);
		return out;
	}

	/** The shown view with this id on the top activity's screen, looked up through the tab and child activities' windows too. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T view(int id) {
		return (T) find(top().getWindow().getDecorView(), id);
	}

	private static View find(View v, int id) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v.getId() == id) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = find(g.getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** Draws the top activity's screen into a PNG file. */
	public static void screenshot(File file) throws IOException {
		View root = top().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
