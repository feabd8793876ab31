// Stand-in for the phone's display, a device that is not rebuilt here: a SurfaceHolder whose
// surface is an in-memory Bitmap. A frame is drawn on a back buffer and shown when it is posted.
package device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class Screen implements SurfaceHolder {
	private final Bitmap back;
	private final Bitmap shown;
	private long posted = 0;

	public Screen(int width, int height) {
		back = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public Canvas lockCanvas() {
		return new Canvas(back);
	}

	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	public synchronized void unlockCanvasAndPost(Canvas canvas) {
		new Canvas(shown).drawBitmap(back, 0, 0, null);
		posted++;
		notifyAll();
	}

	// Waits up to timeoutMs for the next frame to be shown, and returns a copy of the shown frame.
	public synchronized Bitmap nextFrame(long timeoutMs) throws InterruptedException {
		long start = posted;
		long end = System.currentTimeMillis() + timeoutMs;
		while (posted == start && System.currentTimeMillis() < end) {
			wait(Math.max(1, end - System.currentTimeMillis()));
		}
		return shown.copy(Bitmap.Config.ARGB_8888, false);
	}

	/**
	 * Ignored here, while a real holder calls its callbacks as the surface changes.
	 */
	public void addCallback(Callback callback) {}
	public void removeCallback(Callback callback) {}
	public boolean isCreating() { return false; }
	public void setType(int type) {}
	public void setFixedSize(int width, int height) {}
	public void setSizeFromLayout() {}
	public void setFormat(int format) {}
	public void setKeepScreenOn(boolean screenOn) {}
	public Rect getSurfaceFrame() { return new Rect(0, 0, back.getWidth(), back.getHeight()); }
	/**
	 * Null here, while a real holder gives its Surface.
	 */
	public Surface getSurface() { return null; }
}
