package jp.talrolor.android.harvest_festival_f_m;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import device.Screen;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Does the phone's part for the game: starts the real Activity, hands the screen stand-in to the
// callbacks the game registered on its SurfaceView, and sends touches through the Activity.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Phone {
	protected static final long TIMEOUT = 30000;
	protected harvest_festival_f_m activity;
	protected Screen screen;

	protected void open(int width, int height) {
		// setup() runs the Activity through create, start and resume.
		activity = Robolectric.buildActivity(harvest_festival_f_m.class).setup().get();
		SurfaceView sv = (SurfaceView) activity.findViewById(R.id.AD2);
		screen = new Screen(width, height);
		// The game's callbacks get the Screen instead of the fake holder, so its drawing lands in
		// the Screen's bitmaps.
		for (SurfaceHolder.Callback c : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(screen);
			// The game lays out for this width and height.
			c.surfaceChanged(screen, PixelFormat.RGBA_8888, width, height);
		}
	}

	protected void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(e);
		// Recycled once dispatched, so the game must not keep the event.
		e.recycle();
	}

	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	// Starts stage 0 with the man, then stops new bees and birds and clears those already out, so
	// only what a test places can hit the farmer (at 240,560 on this screen).
	protected void stage() throws Exception {
		open(480, 854);
		tap(100, 180);
		tap(80, 250);
		set("hati_no", 49);
		set("tori_no", 49);
		zero((int[][]) get("hatiXY"));
		zero((int[][]) get("toriXY"));
		// A frame is drawn first, so droppings let go before the birds were cleared are wiped as
		// well.
		frame();
		zero((int[][]) get("tori_funXY"));
		set("tori_fun_no", 0);
		set("damage_time", 0);
		set("life", 5);
	}

	// Stops new fruit and leaves only the given slots' fruit on the field.
	protected void keepFruit(int... slots) throws Exception {
		int[][] list = (int[][]) get("fruit_list");
		set("fruit_no", list[num("game_no")].length - 1);
		int[][] fruits = (int[][]) get("fruitXY_onoff");
		for (int i = 0; i < fruits.length; i++) {
			boolean keep = false;
			for (int s : slots) keep |= s == i;
			if (!keep) fruits[i][0] = 0;
		}
	}

	// Puts a fruit that does not fall into a slot, at x, y.
	protected void placeFruit(int slot, int x, int y) throws Exception {
		int[] fruit = ((int[][]) get("fruitXY_onoff"))[slot];
		fruit[1] = x;
		fruit[2] = y;
		fruit[3] = 1000000;
		// Turned on last, so the loop never sees the slot at its old place.
		fruit[0] = 1;
	}

	protected static void zero(int[][] rows) {
		for (int[] row : rows) java.util.Arrays.fill(row, 0);
	}

	protected File save(String line) throws Exception {
		File f = new File(activity.getFilesDir(), "hs.txt");
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(line.getBytes("UTF-8"));
		}
		return f;
	}

	// The first frame drawn wholly after this call.
	protected Bitmap frame() throws Exception {
		// The first frame may have been begun before this call, so the second one is returned.
		screen.nextFrame(TIMEOUT);
		return screen.nextFrame(TIMEOUT);
	}

	protected interface Check {
		boolean ok(Bitmap frame) throws Exception;
	}

	// Waits frame by frame until the check holds.
	protected Bitmap until(Check check) throws Exception {
		// Each frame() may itself wait up to twice TIMEOUT, so the whole wait can run past
		// TIMEOUT.
		long end = System.currentTimeMillis() + TIMEOUT;
		while (System.currentTimeMillis() < end) {
			Bitmap f = frame();
			if (check.ok(f)) return f;
		}
		throw new AssertionError("not seen in " + TIMEOUT + " ms");
	}

	// Whether the frame shows the drawable's opaque pixels with its top-left corner at x, y.
	protected boolean shows(Bitmap frame, int drawable, int x, int y) {
		Bitmap image = BitmapFactory.decodeResource(activity.getResources(), drawable);
		int w = image.getWidth(), h = image.getHeight();
		// A drawable that would reach past the frame counts as not shown, instead of getPixels
		// throwing.
		if (x < 0 || y < 0 || x + w > frame.getWidth() || y + h > frame.getHeight()) return false;
		int[] want = new int[w * h], seen = new int[w * h];
		image.getPixels(want, 0, w, 0, 0, w, h);
		frame.getPixels(seen, 0, w, x, y, w, h);
		for (int i = 0; i < want.length; i++) {
			// Only fully opaque pixels are compared, since blended edges depend on what lies under
			// them.
			if (want[i] >>> 24 == 0xFF && want[i] != seen[i]) return false;
		}
		return true;
	}

	protected static Field field(Object o, String name) throws Exception {
		// Only fields declared on the activity's own class are found, not inherited ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	protected Object get(String name) throws Exception {
		return field(activity, name).get(activity);
	}

	protected int num(String name) throws Exception {
		return (Integer) get(name);
	}

	protected void set(String name, Object value) throws Exception {
		field(activity, name).set(activity, value);
	}

	// Stops the game loop as losing the surface would, without the System.exit that follows it.
	@After
	public void close() throws Exception {
		if (activity == null) return;
		harvest_festival_f_m.harvest_festival_f_m_amd game =
				(harvest_festival_f_m.harvest_festival_f_m_amd) get("harvest_festival_f_m_amd");
		Thread loop = game.mLooper;
		// The loop ends once mLooper is null. A second call, as after the height test, finds it
		// null and returns.
		game.mLooper = null;
		if (loop != null) loop.join(10000);
	}
}
