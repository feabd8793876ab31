/*
 * Converts a frame rate into one frame's length in nanoseconds.
 */
package jp.talrolor.android.harvest_festival_f_m;

//フレームの長さ
public class FPSManager {
	private int fps;

	public FPSManager(int fps) {
		this.fps = fps;
	}

	//1フレームの長さ（ナノ秒）
	public long state() {
		return 1000000000L / fps;
	}
}
