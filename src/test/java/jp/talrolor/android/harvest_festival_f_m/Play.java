/*
 * Plays steps taken from system properties on a fresh game and saves a PNG after each, 01 being
 * the opening screen. Steps are split on whitespace; wait only sleeps while the game loop keeps
 * drawing.
 */
package jp.talrolor.android.harvest_festival_f_m;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

// The start: plays the steps of -Dplay on a screen of -Dscreen (WIDTHxHEIGHT) and writes each
// screen after a step to target/play/NN.png. Steps: "tap X Y", "hold X Y MS", "wait MS".
public class Play extends Phone {
	private int shots = 0;

	@Test
	public void play() throws Exception {
		String[] size = System.getProperty("screen", "480x854").split("x");
		open(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
		show("open");
		// Without -Dplay the run is a single one-second wait.
		for (String step : System.getProperty("play", "wait 1000").split(";")) {
			String[] w = step.trim().split("\\s+");
			if (w[0].equals("tap")) {
				tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			} else if (w[0].equals("hold")) {
				touch(MotionEvent.ACTION_DOWN, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				Thread.sleep(Long.parseLong(w[3]));
				touch(MotionEvent.ACTION_UP, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			} else if (w[0].equals("wait")) {
				Thread.sleep(Long.parseLong(w[1]));
			} else if (!w[0].isEmpty()) {
				throw new IllegalArgumentException("unknown step: " + step);
			}
			show(step.trim());
		}
	}

	private void show(String step) throws Exception {
		File dir = new File("target/play");
		dir.mkdirs();
		File png = new File(dir, String.format("%02d.png", ++shots));
		// Waits up to 5 s for a new frame; if none comes, the frame last shown is saved.
		Bitmap frame = screen.nextFrame(5000);
		try (FileOutputStream out = new FileOutputStream(png)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(step + " -> " + png);
		Intent started;
		// Drains every started activity so each step lists only links opened since the previous
		// picture.
		while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
			System.out.println("  opens " + started.getData());
		}
	}
}
