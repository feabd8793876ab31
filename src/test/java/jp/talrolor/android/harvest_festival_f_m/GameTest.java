/*
 * Each test opens the game through Phone, drives it with taps and held touches, and waits frame by
 * frame until a posted screen shows drawables at fixed corners. Fields are read and written by
 * reflection, and the arrays returned are the live ones the game loop uses, so a test can park
 * fruit, bees or droppings and watch the loop react.
 */
package jp.talrolor.android.harvest_festival_f_m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.admob.android.ads.AdView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

// Plays the game through the Activity, on a 480x854 screen unless a test says otherwise.
public class GameTest extends Phone {

	@Test
	public void launchFindsBothViewsAndDrawsTheTitle() throws Exception {
		open(480, 854);
		assertTrue(activity.findViewById(R.id.AD2) instanceof SurfaceView);
		assertTrue(activity.findViewById(R.id.ad) instanceof AdView);
		// The title stacks its three buttons 70 px apart at x 40; until throws after 30 s if no
		// frame matches.
		until(f -> shows(f, R.drawable.start, 40, 150) && shows(f, R.drawable.reset, 40, 220)
				&& shows(f, R.drawable.load, 40, 290));
	}

	@Test
	public void titleStartOpensTheMenuAndAMissChangesNothing() throws Exception {
		open(480, 854);
		// 300,600 lies inside no title button, so the title stays; 100,180 then falls inside start
		// at 40..200, 150..184.
		tap(300, 600);
		assertTrue(shows(frame(), R.drawable.start, 40, 150));
		tap(100, 180);
		// The menu shows both farmers and, at 120,50, the digit of the stage to be played: a0 for
		// stage 0.
		until(f -> shows(f, R.drawable.man, 40, 200) && shows(f, R.drawable.woman, 240, 200)
				&& shows(f, R.drawable.a0, 120, 50));
	}

	@Test
	public void resetDeletesTheSave() throws Exception {
		open(480, 854);
		File save = save("2,30,4");
		tap(100, 245);
		assertFalse(save.exists());
	}

	@Test
	public void loadResumesTheSaveOrKeepsTheDefaults() throws Exception {
		open(480, 854);
		// A save line reads as stage, points, lives: 3,120,4 loads stage 3 with 120 points and 4
		// lives.
		save("3,120,4");
		tap(100, 315);
		until(f -> shows(f, R.drawable.a3, 120, 50));
		assertEquals(120, num("point"));
		assertEquals(4, num("life"));
		// 30,70 is inside the 0..50, 50..90 corner button, which leads back to the title here.
		tap(30, 70);
		new File(activity.getFilesDir(), "hs.txt").delete();
		tap(100, 315);
		until(f -> shows(f, R.drawable.a0, 120, 50));
		assertEquals(0, num("point"));
		assertEquals(5, num("life"));
		tap(30, 70);
		until(f -> shows(f, R.drawable.start, 40, 150));
		save("");
		tap(100, 315);
		until(f -> shows(f, R.drawable.a0, 120, 50));
	}

	@Test
	public void menuPicksTheFarmerOrGoesBackToTheTitle() throws Exception {
		open(480, 854);
		tap(100, 180);
		tap(80, 250);
		until(f -> shows(f, R.drawable.noumin, 240, 560) && shows(f, R.drawable.stop, 0, 50));
		// The first tap at 30,70 pauses, and the second ends the stage and returns to the title.
		tap(30, 70);
		tap(30, 70);
		tap(100, 180);
		tap(30, 70);
		until(f -> shows(f, R.drawable.start, 40, 150));
		tap(100, 180);
		tap(280, 250);
		until(f -> shows(f, R.drawable.noumin2, 240, 560));
	}

	@Test
	public void fruitFallsTheFarmerWalksCatchesAndTheStageEnds() throws Exception {
		stage();
		int[][] fruits = (int[][]) get("fruitXY_onoff");
		until(f -> fruits[0][0] == 1 && shows(f, R.drawable.ringo, fruits[0][1], fruits[0][2]));
		int top = fruits[0][2];
		until(f -> fruits[0][2] > top);
		// Slot 13 is kept away from the farmer so the stage stays open until the test clears it.
		placeFruit(13, 100, 180);
		keepFruit(13);
		int[] farmer = (int[]) get("nXY");
		// Holding at x 400, right of the farmer, walks him right.
		touch(MotionEvent.ACTION_DOWN, 400, 600);
		until(f -> farmer[0] >= 396 && shows(f, R.drawable.noumin, farmer[0], 560));
		touch(MotionEvent.ACTION_UP, 400, 600);
		frame();
		int stopped = farmer[0];
		until(f -> shows(f, R.drawable.noumin, stopped, 560));
		assertEquals(stopped, farmer[0]);
		// A fruit on the farmer is caught and switched off; slot 6 is worth 2 points.
		placeFruit(6, farmer[0], 560);
		until(f -> fruits[6][0] == 0);
		assertEquals(2, num("point"));
		fruits[13][0] = 0;
		until(f -> shows(f, R.drawable.stage_clear, 40, 150));
	}

	@Test
	public void beeAndDroppingCostOneLifeEachHitThenGameOver() throws Exception {
		stage();
		int[] bee = ((int[][]) get("hatiXY"))[0];
		// x and y put the bee on the farmer; index 0 switches the row on after the rest is set.
		bee[1] = 230;
		bee[2] = 560;
		bee[4] = 1000000;
		bee[5] = 1;
		bee[0] = 1;
		// a4 drawn at 200,50 means 4 lives left, while the digit at 120,50 shows the stage.
		until(f -> num("life") == 4 && shows(f, R.drawable.a4, 200, 50));
		int[] dropping = ((int[][]) get("tori_funXY"))[0];
		dropping[1] = 240;
		dropping[2] = 560;
		set("tori_fun_no", 1);
		// For ten frames after the bee's hit the dropping costs nothing; later it costs the next
		// life.
		for (int i = 0; i < 10; i++) frame();
		assertEquals(4, num("life"));
		until(f -> num("life") == 3);
		set("life", 1);
		// With 1 life, the next hit ends the game: stage_end is drawn without next or save.
		Bitmap over = until(f -> shows(f, R.drawable.stage_end, 40, 150));
		assertFalse(shows(over, R.drawable.next, 40, 220));
		assertFalse(shows(over, R.drawable.save, 40, 290));
	}

	@Test
	public void stopPausesATapResumesAndEndGoesToTheTitle() throws Exception {
		stage();
		tap(30, 70);
		until(f -> shows(f, R.drawable.end, 0, 50) && pauseText(f));
		tap(300, 600);
		until(f -> shows(f, R.drawable.stop, 0, 50) && !pauseText(f));
		tap(30, 70);
		until(f -> pauseText(f));
		tap(30, 70);
		until(f -> shows(f, R.drawable.start, 40, 150));
	}

	/**
	 * True at the first white pixel in x 180..279, y 275..299.
	 */
	private static boolean pauseText(Bitmap f) {
		for (int x = 180; x < 280; x++) {
			for (int y = 275; y < 300; y++) {
				if (f.getPixel(x, y) == Color.WHITE) return true;
			}
		}
		return false;
	}

	@Test
	public void stageEndSavesOnceOpensTheNextStageAndEndsAfterTheLast() throws Exception {
		stage();
		set("point", 42);
		keepFruit();
		until(f -> shows(f, R.drawable.stage_clear, 40, 150) && shows(f, R.drawable.next, 40, 220)
				&& shows(f, R.drawable.save, 40, 290));
		tap(100, 315);
		until(f -> shows(f, R.drawable.save_ok, 40, 290));
		File save = new File(activity.getFilesDir(), "hs.txt");
		// The save line is next stage, points, lives: 1,42,5.
		assertEquals("1,42,5", new String(Files.readAllBytes(save.toPath()), "UTF-8"));
		save.delete();
		// A later frame writes no new save, so a stage end saves only once.
		frame();
		assertFalse(save.exists());
		tap(100, 245);
		until(f -> shows(f, R.drawable.a1, 120, 50) && shows(f, R.drawable.man, 40, 200));
		set("game_no", 5);
		tap(80, 250);
		keepFruit();
		Bitmap last = until(f -> shows(f, R.drawable.stage_clear, 40, 150));
		assertFalse(shows(last, R.drawable.next, 40, 220));
		assertFalse(shows(last, R.drawable.save, 40, 290));
		// Taps where next and save would be do nothing: page stays 3 and the stage stays 5.
		tap(100, 245);
		tap(100, 315);
		assertEquals(3, num("page"));
		assertEquals(5, num("game_no"));
	}

	@Test
	public void bannerTapOpensTheMarketPageOfTheBannerShown() throws Exception {
		open(480, 854);
		int[] banners = {R.drawable.defence_f_m, R.drawable.a5x5touchtouch_f_m, R.drawable.reversi_f_m,
				R.drawable.defencet, R.drawable.kanji_f_m, R.drawable.a5x5picturetouch,
				R.drawable.puzzle_a_f_m, R.drawable.harvest_festival, R.drawable.skytower_f_m};
		Bitmap f = frame();
		String shown = null;
		for (int id : banners) {
			if (shows(f, id, 0, 0)) shown = activity.getResources().getResourceEntryName(id);
		}
		assertNotNull(shown);
		tap(150, 16);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The market link is built from the banner's resource name; case is ignored in the match.
		assertTrue(market.getDataString(),
				market.getDataString().equalsIgnoreCase("market://details?id=jp.talrolor.android." + shown));
	}

	@Test
	public void heightPicksTheLayoutRowForDrawingAndHitTests() throws Exception {
		// height, where start is drawn: a tap on that top-left corner opens the menu
		int[][] types = {{854, 40, 150}, {480, 30, 100}, {320, 20, 85}, {600, 40, 160}};
		// Each screen height draws start at a different corner, and that same corner must take the
		// tap.
		for (int[] t : types) {
			open(480, t[0]);
			until(f -> shows(f, R.drawable.start, t[1], t[2]));
			tap(t[1], t[2]);
			assertEquals("height " + t[0], 1, num("page"));
			close();
		}
	}
}
