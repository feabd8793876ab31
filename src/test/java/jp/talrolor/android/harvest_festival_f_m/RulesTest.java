/*
 * Pins exact boundaries: taps just inside and outside each button and the banner, fruit and
 * droppings placed around the farmer, and the reset a title tap performs.
 */
package jp.talrolor.android.harvest_festival_f_m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

// The game's hit tests and scoring, on a 480x854 screen, where the farmer stands at 240,560.
public class RulesTest extends Phone {

	@Test
	public void buttonAndBannerHitTestsIncludeTheirEdges() throws Exception {
		open(480, 854);
		frame();
		// start is drawn and tested at x 40..200, y 150..184
		for (int[] miss : new int[][] {{39, 150}, {201, 184}, {40, 149}, {200, 185}}) {
			tap(miss[0], miss[1]);
			// Page 0 is the title; each miss must leave it there.
			assertEquals(miss[0] + "," + miss[1], 0, num("page"));
		}
		for (int[] hit : new int[][] {{40, 150}, {200, 184}}) {
			set("page", 0);
			// Both corners count, so the rectangle includes its edges.
			tap(hit[0], hit[1]);
			assertEquals(hit[0] + "," + hit[1], 1, num("page"));
		}
		// end: x 0..50, y 50..90
		tap(51, 90);
		tap(50, 91);
		// Neither miss leaves the menu; 50,90 on the corner returns to the title.
		assertEquals(1, num("page"));
		tap(50, 90);
		assertEquals(0, num("page"));
		// the banner, 300x32, takes taps up to 15 px below it
		tap(301, 10);
		tap(10, 48);
		// No market page was opened by 301,10 or by 10,48, which is 16 px below the banner.
		assertNull(shadowOf(activity).getNextStartedActivity());
		tap(300, 47);
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void fruitIsCaughtWithinTenPixelsUpAndDownAndTwentySideways() throws Exception {
		stage();
		placeFruit(13, 100, 180);
		keepFruit(13);
		int[][] fruits = (int[][]) get("fruitXY_onoff");
		for (int[] at : new int[][] {{220, 550}, {259, 569}, {219, 560}, {260, 560}, {240, 549}, {240, 570}}) {
			// Caught means 220 <= x < 260 and 550 <= y < 570 around the farmer at 240,560, so
			// 259,569 is caught and 260,560 is not.
			boolean inside = at[0] >= 220 && at[0] < 260 && at[1] >= 550 && at[1] < 570;
			placeFruit(6, at[0], at[1]);
			frame();
			assertEquals(at[0] + "," + at[1], inside ? 0 : 1, fruits[6][0]);
			fruits[6][0] = 0;
		}
		// slot 6 of stage 0 holds kind 1, worth fruit_p[1] = 2 points
		assertEquals(4, num("point"));
	}

	@Test
	public void droppingHitsWithinItsBoxOnly() throws Exception {
		stage();
		int[] dropping = ((int[][]) get("tori_funXY"))[0];
		// the box around the farmer is 20 px below and above, 50 right and 5 left, edges out
		for (int[] at : new int[][] {{236, 560}, {289, 560}, {240, 541}, {240, 579}, {235, 560}, {290, 560},
				{240, 540}, {240, 580}}) {
			// Open on every side: x 236..289 and y 541..579 hit.
			boolean inside = at[0] > 235 && at[0] < 290 && at[1] > 540 && at[1] < 580;
			dropping[1] = at[0];
			dropping[2] = at[1];
			set("life", 5);
			set("damage_time", 0);
			set("tori_fun_no", 1);
			frame();
			set("tori_fun_no", 0);
			// The dropping was switched off after one frame, so each position is tested once.
			frame();
			assertEquals(at[0] + "," + at[1], inside ? 4 : 5, num("life"));
		}
	}

	@Test
	public void everyTitleAndMenuTapResetsTheGame() throws Exception {
		open(480, 854);
		frame();
		set("game_no", 3);
		set("point", 50);
		set("life", 2);
		set("game_over", 1);
		// Even a tap on no title button resets stage, points, lives and game_over.
		tap(300, 600);
		assertEquals(0, num("game_no"));
		assertEquals(0, num("point"));
		assertEquals(5, num("life"));
		assertEquals(0, num("game_over"));
		tap(100, 180);
		String[] tables = {"fruitXY_onoff", "hatiXY", "toriXY", "tori_funXY"};
		// Row 3 of each table gets a mark that the reset must clear.
		for (String table : tables) ((int[][]) get(table))[3][1] = 7;
		String[] counts = {"fruit_no", "fruit_show_time", "hati_no", "hati_show_time", "tori_no",
				"tori_show_time", "tori_fun_no", "start_stop_X", "start_stop_flg", "saveOK"};
		for (String count : counts) set(count, 7);
		((int[]) get("nXY"))[0] = 7;
		tap(300, 600);
		for (String table : tables) assertEquals(table, 0, ((int[][]) get(table))[3][1]);
		for (String count : counts) assertEquals(count, 0, num(count));
		assertEquals(240, ((int[]) get("nXY"))[0]);
	}
}
