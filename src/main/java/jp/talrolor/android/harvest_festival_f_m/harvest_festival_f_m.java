/*
 * Runs an Android catch game. The activity decodes every bitmap, then hands the holder of a layout
 * SurfaceView to an inner view. That view's thread sleeps for whatever FPSManager.state() returns,
 * draws one frame, and picks what to draw from the shared page field. Touches reach onTouchEvent
 * on the UI thread. It sets fields such as page, the noumin target x and the save and load flags,
 * and it can also open a banner link or delete the save file. The drawing thread reads those
 * fields and performs the play step, the save write and the load. During play each frame spawns
 * and moves fruit, hati, tori and fun from per-stage tables, tests them against the noumin
 * position and updates point and life; the layout and motion tables indexed by dispXY each hold
 * four rows, one for each value surfaceChanged can choose.
 */
package jp.talrolor.android.harvest_festival_f_m;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.admob.android.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

/**
 * All game state lives in plain fields of this activity; onTouchEvent writes them on the UI thread
 * while the inner view's drawing thread reads and updates them every frame, with no locking
 * between the two.
 */
public class harvest_festival_f_m extends Activity {
	//サーフェイス
	SurfaceView sv = null;
	Paint paint = null;

	//画像変数
	private Bitmap loadImage;
	private Bitmap startImage;
	private Bitmap resetImage;
	private Bitmap backimgImage;
	private Bitmap endImage;
	private Bitmap stopImage;
	/**
	 * Index 0 and 1 are the two choices drawn on page 1; man_woman_botton stores the picked index
	 * in man_woman, which then selects the matching noumin image during play.
	 */
	private Bitmap[] manImage = new Bitmap[2];
	private Bitmap[] noumin = new Bitmap[2];
	private Bitmap stage_clearImage;
	private Bitmap stage_endImage;
	private Bitmap nextImage;
	private Bitmap saveImage;
	private Bitmap saveOKImage;
	private Bitmap lv;//level
	private Bitmap p;//point
	private Bitmap heart;//ライフの絵
	/**
	 * Holds 11 images, but fruit_list only uses type values 0 to 5; a type value indexes both this
	 * array and fruit_p, so both must stay longer than the largest type in use.
	 */
	private Bitmap[] fruit = new Bitmap[11];
	private Bitmap fun;//とりのフン
	//0～9
	private Bitmap[] m09 = new Bitmap[10];

	/**
	 * Set in surfaceChanged; mWidth is the right edge that the score image, the score digits and
	 * the clamp on the noumin target x are measured from, and half of it is the noumin start x.
	 */
	private int mHeight;
	private int mWidth;

	//広告バナーアプリから
	private Bitmap[] adv_Image = new Bitmap[12];
	/**
	 * Paired by index with adv_Image: adv_botton opens the entry at adv_random with ACTION_VIEW,
	 * so both arrays need 12 entries to cover every value 0 to 11 that adv_show can pick.
	 */
	private String[] adv_url = {
		"market://details?id=jp.talrolor.android.defence_f_m",
		"market://details?id=jp.talrolor.android.a5x5touchtouch_f_m",
		"market://details?id=jp.talrolor.android.reversi_f_m",
		"market://details?id=jp.talrolor.android.defenceT",
		"market://details?id=jp.talrolor.android.kanji_f_m",
		"market://details?id=jp.talrolor.android.a5x5picturetouch",
		"market://details?id=jp.talrolor.android.puzzle_a_f_m",
		"market://details?id=jp.talrolor.android.harvest_festival",
		"market://details?id=jp.talrolor.android.harvest_festival",
		"market://details?id=jp.talrolor.android.harvest_festival",
		"market://details?id=jp.talrolor.android.skytower_f_m",
		"market://details?id=jp.talrolor.android.skytower_f_m",
		};
	/**
	 * Chosen in adv_show as round(random*11), so 0 and 11 each come up half as often as 1 to 10;
	 * adv_botton reads it to know which banner was tapped.
	 */
	private int adv_random = 0;//アドに使う
	/**
	 * Holds the page seen when the banner was last picked; starting at 1 while page starts at 0
	 * forces a pick on the very first frame, and each later page change picks again.
	 */
	private int pageset_flg = 1;//広告用flg


	//ページセット 0;Title 1;メイン menu 2;game 3;stage end 4;pause
	 private int page = 0;
	 //画面タイプ　0;その他 1;高さ854 2;高さ480 3;高さ320
	 public int dispXY = 0;
	 //男:0 女:1
	 private int man_woman = 0;
	 //ゲームno 0~max_game_no
	 private int game_no = 0 ;
	 /**
	  * Last valid stage index, since fruit_list, hatiXY_list, toriXY_list and the per-stage arrays
	  * all have six rows, 0 to 5. Next and save are offered only below it, so a save stores a
	  * stage of at most 5.
	  */
	 private int max_game_no = 5 ;
	 //セーブファイル名
	 private String hsfilename = "hs.txt";
	 /**
	  * Raised by save() on the UI thread and consumed by page3 on the drawing thread, which does
	  * the file write and then clears it.
	  */
	 private int game_save_flg=0;
	 /**
	  * Raised by load(); the next page1 frame reads the save file once and lowers it.
	  */
	 private int game_load_flg=0;

	 //　背景画像XY
	 private int[] backimgXY = {50,50,35,25};
	 //　スタートXY
	 private int[][] startXY = {{40,160},{40,150},{30,100},{20,85}};
	 //　リセットXY
	 private int[][] resetXY = {{40,230},{40,220},{30,150},{20,120}};
	 //　ロードXY
	 private int[][] loadXY = {{40,300},{40,290},{30,200},{20,155}};
	 //　PAUSEメッセージXY
	 private int[][] pauseXY = {{180,300},{180,300},{130,200},{80,130}};

	 //　ステージクリアXY
	 private int[][] stage_clearXY = {{40,160},{40,150},{30,100},{20,85}};
	 //　nextXY
	 private int[][] nextXY = {{40,230},{40,220},{30,150},{20,120}};
	 /**
	  * 0 shows the save button on page 3 and 1 the saved image; save() sets it, every page-1
	  * release clears it, and a failed setsave puts it back to 0.
	  */
	 private int saveOK = 0;
	 //　saveXY
	 private int[][] saveXY = {{40,300},{40,290},{30,200},{20,155}};
	 //　endXY
	 private int[] endXY = {50,50,50,50};
	 //　stopXY
	 private int[] stopXY = {50,50,50,50};
	 //　男XY
	 private int[][] manXY = {{40,200},{40,200},{30,150},{20,120}};
	 //　女XY
	 private int[][] womanXY = {{240,200},{240,200},{180,150},{130,120}};
	 //　lvX
	 private int[] lvX = {80,80,50,50};
	 /**
	  * heartXY places the life icon; heart09XY places the single life digit next to it.
	  */
	 private int[][] heartXY = {{180,45},{180,45},{130,45},{100,45}};
	 private int[][] heart09XY = {{200,50},{200,50},{145,50},{110,50}};
	 /**
	  * Set to 5 by every page-0 release or taken from a save; page2 draws it as the single image
	  * m09[life], so it has to stay within 0 to 9.
	  */
	 private int life;
	 /**
	  * Becomes 1 when life reaches 0; page3 then shows the stage-end image and onTouchEvent
	  * accepts only the end button.
	  */
	 private int game_over = 0;
	 private int[] pY = {50,50,50,50};
	 private int[] pX = {50,50,25,25};
	 /**
	  * x of the first and second level digit; the second is drawn only when game_no has two
	  * digits.
	  */
	 private int[][] lv09X = {{120,150},{120,150},{80,100},{70,80}};
	 private int point = 0;
	 /**
	  * Offsets back from mWidth per score digit, units first: with dispXY 0 and point 125 the
	  * digits 1, 2 and 5 land at mWidth-130, mWidth-100 and mWidth-70. Six columns allow six
	  * digits at most.
	  */
	 private int[][] m09X = {{ 70,100,130,160,190,220},{ 70,100,130,160,190,220},
			 { 40,60,80,100,120,140},{ 30,40,50,60,70,80}};
	 /**
	  * Current noumin x and y. x walks toward start_stop_X in noumin_set, y is reset to nY_def
	  * every frame, and every hit test measures from this point.
	  */
	 private int[] nXY = new int[2];
	 /**
	  * Fixed noumin y for each dispXY; hati start heights are computed from it.
	  */
	 private int[] nY_def = {560,560,380,280};
	 //タッチ座標
	 private int start_stop_X=0;
	 /**
	  * 1 while a finger is down or moving on page 2, which makes noumin_set walk toward
	  * start_stop_X; touch_set clears both on release.
	  */
	 private int start_stop_flg=0;
	 /**
	  * Frames left in which neither hati nor fun can cost a life. A hit sets it to 100 and
	  * noumin_set lowers it by one per play frame, so at most one life is lost per 100 frames.
	  */
	 private int damage_time = 0;

	 /**
	  * Base frames between fruit spawns per game_no; the spawn adds to it the same random 0 to 19
	  * that picks the position.
	  */
	 private int[] fruit_kankaku = {60,50,40,30,30,20};
	 /**
	  * One row per fruit in spawn order: [0] active flag, [1] x, [2] y, [3] frames left hanging
	  * before the fall starts. The 100 rows cover the longest fruit_list row, which has 51
	  * entries.
	  */
	 private int[][] fruitXY_onoff = new int[100][4];
	//fruit出現位置 x,y
	 private int[][][] fruitXY_def = {
			{{180,180},{200,180},{240,180},{280,180},{320,180},
		     {120,230},{160,230},{200,230},{240,230},{280,230},{320,230},{360,230},
			 {100,300},{140,300},{180,300},{220,300},{240,300},{280,300},{320,300},{360,300}},
			{{180,180},{200,180},{240,180},{280,180},{320,180},
		     {120,230},{160,230},{200,230},{240,230},{280,230},{320,230},{360,230},
		     {100,300},{140,300},{180,300},{220,300},{240,300},{280,300},{320,300},{360,300}},
		    {{140,130},{160,130},{180,130},{200,130},{220,130},
			 {30,180},{60,180},{90,180},{120,180},{150,180},{180,180},{210,180},
		     {110,230},{130,230},{150,230},{170,230},{190,230},{210,230},{230,230},{250,230}},
		    {{100,120},{120,120},{140,120},{160,120},{180,120},
 			 {50,160},{70,160},{90,160},{110,160},{130,160},{150,160},{170,160},
 			 {30,200},{50,200},{70,200},{90,200},{110,200},{130,200},{150,200},{170,200}}
			};
	 /**
	  * Count of fruit spawned this stage and the next row of fruitXY_onoff to fill. Spawning stops
	  * at fruit_list[game_no].length-1, so the closing 99 is never spawned.
	  */
	 private int fruit_no = 0;
	 //ゲームnoごとのfruitの種類 99で終わり
	 private int[][] fruit_list =
	 {
		 {0,1,2,3,4,5,1,1,1,1,
		  0,1,2,3,99},
		 {0,0,0,0,1,2,1,2,1,2,
		  1,2,1,0,1,0,1,0,1,0,
		  0,1,99},
		 {0,1,2,3,0,1,1,1,0,1,
		  2,1,0,1,2,3,0,1,2,3,
		  0,1,0,1,2,3,0,1,99},
		 {1,2,2,3,1,2,2,2,1,2,
		  2,2,1,2,2,2,1,2,3,2,
		  3,4,3,3,4,3,3,4,3,0,
		  1,2,3,99},
		 {2,3,4,3,2,3,3,4,2,3,
		  3,3,2,3,3,3,2,3,4,3,
		  2,3,3,1,2,0,1,2,3,4,
		  5,1,2,3,99},
		 {0,1,5,3,2,3,3,5,2,3,
		  3,3,2,3,3,3,2,3,5,3,
		  2,3,1,2,3,4,1,2,2,3,
		  3,4,4,5,5,3,3,4,4,3,
		  2,1,3,2,3,4,5,1,2,3,
		  99}
	 };
	 /**
	  * Points per fruit type; eating a type-3 fruit, for example, adds 5.
	  */
	 private int[] fruit_p = {1,2,3,5,8,10,12,15,20,25,30};
	 /**
	  * Frames until the next fruit spawn; it is 0 at stage start, so the first fruit appears on
	  * the first play frame.
	  */
	 private int fruit_show_time = 0;
	 //落ちる位置
	 private int[] fruit_down_nY = {620,620,440,320};

	 /**
	  * Index 1 is drawn while a hati has direction 0 and index 0 while it has direction 1.
	  */
	 private Bitmap[] hati = new Bitmap[2];
	 /**
	  * Also the next free row of hatiXY.
	  */
	 private int hati_no = 0;//次に出すhatiのno
	 private int hati_show_time = 0;
	 //hati用当たり判定
	 private int[][] hati_Y_lr = {{20,50,20,50},{20,50,20,50},{20,30,20,30},{10,30,10,30}};
	 /**
	  * One row per hati: [0] active, [1] x, [2] y, [3] direction, [4] frames left in the current
	  * step, [5] index of the current step in hati_data_def. The 50 rows cover the longest
	  * hatiXY_list row, which has 19 entries.
	  */
	 private int[][] hatiXY = new int[50][6];
	 //ゲームnoごとのhatiの数 99で終わり
	 private int[][] hatiXY_list =
	 {{0,0,0,0,0,0,99}
	 ,{0,0,0,0,0,0,0,0,0,0,99}
	 ,{0,0,0,0,0,0,0,0,0,0,0,0,99}
	 ,{0,0,0,0,0,0,0,0,0,0,0,0,0,0,99}
	 ,{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,99}
	 ,{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,99}
	 };
	 /**
	  * Multiplied by a random 0 to 10 to give the gap before the next hati; a draw of 0 gives a
	  * gap of 0, so the next hati comes on the following frame.
	  */
	 private int[] hati_kankaku = {100,90,80,75,70,70};
	 /**
	  * Height above nY_def at which hati start, e.g. 560-100 = 460 with dispXY 0.
	  */
	 private int[] hatiYdef = {100,100,70,70};
	 //動き {フレーム数, x移動量, y移動量, 向き(0右 1左)}
	 private int[][][][] hati_data_def =
	{
		{
	     {
		     {10,2,0,0},{10,2,0,0},{40,1,2,0},{40,1,-2,0},
		     {60,2,0,0},{40,1,2,0},{40,1,-2,0},{90,2,0,0},
		     {100,-2,0,1},
		     {40,-1,2,1},{40,-1,-2,1},
		     {100,-2,0,1},{100,-2,0,1},
		     {99999}},//99999の意味は終わり
	     {
		     {10,3,0,0},{10,3,0,0},{25,1,3,0},{25,1,-3,0},
		     {50,3,0,0},{25,1,3,0},{25,1,-3,0},{50,3,0,0},
		     {100,-3,0,1},{25,-1,3,1},{25,-1,-3,1},{100,-3,0,1},{100,-3,0,1},
		     {99999}},
         {
	         {10,4,0,0},{10,4,0,0},{25,1,4,0},{25,1,-4,0},
	         {50,4,0,0},{25,1,4,0},{25,1,-4,0},{50,4,0,0},
	         {60,-4,0,1},{25,-1,4,1},{25,-1,-4,1},{60,-4,0,1},{10,-4,0,1},
	         {99999}},
		 {
	         {10,4,0,0},{10,4,0,0},{25,1,4,0},{25,1,-4,0},
	         {50,4,0,0},{25,1,4,0},{25,1,-4,0},{50,4,0,0},
	         {60,-4,0,1},{25,-1,4,1},{25,-1,-4,1},{60,-4,0,1},{10,-4,0,1},
	         {99999}},
		 {
	         {10,5,0,0},{10,5,0,0},{20,1,5,0},{20,1,-5,0},
	         {40,5,0,0},{20,1,5,0},{25,1,-5,0},{40,5,0,0},
	         {50,-5,0,1},{20,-1,5,1},{20,-1,-5,1},{20,-1,5,1},{20,-1,-5,1},
	         {50,-5,0,1},{10,-5,0,1},
	         {99999}},
		 {
	         {10,5,0,0},{10,5,0,0},{20,1,5,0},{20,1,-5,0},
	         {40,5,0,0},{20,1,5,0},{25,1,-5,0},{40,5,0,0},
	         {50,-5,0,1},{20,-1,5,1},{20,-1,-5,1},{20,-1,5,1},{20,-1,-5,1},
	         {20,-5,0,1},{20,-1,5,1},{20,-1,-5,1},{20,-1,5,1},{20,-1,-5,1},
	         {10,-5,0,1},
	         {99999}},
	 },
	{
     {
         {10,2,0,0},{10,2,0,0},{40,1,2,0},{40,1,-2,0},
         {60,2,0,0},{40,1,2,0},{40,1,-2,0},{90,2,0,0},
         {100,-2,0,1},
         {40,-1,2,1},{40,-1,-2,1},
         {100,-2,0,1},{100,-2,0,1},
         {99999}},
     {
         {10,3,0,0},{10,3,0,0},{25,1,3,0},{25,1,-3,0},
         {50,3,0,0},{25,1,3,0},{25,1,-3,0},{50,3,0,0},
         {100,-3,0,1},{25,-1,3,1},{25,-1,-3,1},{100,-3,0,1},{100,-3,0,1},
         {99999}},
     {
         {10,4,0,0},{10,4,0,0},{25,1,4,0},{25,1,-4,0},
         {50,4,0,0},{25,1,4,0},{25,1,-4,0},{50,4,0,0},
         {60,-4,0,1},{25,-1,4,1},{25,-1,-4,1},{60,-4,0,1},{10,-4,0,1},
         {99999}},
     {
         {10,4,0,0},{10,4,0,0},{25,1,4,0},{25,1,-4,0},
         {50,4,0,0},{25,1,4,0},{25,1,-4,0},{50,4,0,0},
         {60,-4,0,1},{25,-1,4,1},{25,-1,-4,1},{60,-4,0,1},{10,-4,0,1},
         {99999}},
     {
         {10,5,0,0},{10,5,0,0},{20,1,5,0},{20,1,-5,0},
         {40,5,0,0},{20,1,5,0},{25,1,-5,0},{40,5,0,0},
         {50,-5,0,1},{20,-1,5,1},{20,-1,-5,1},{20,-1,5,1},{20,-1,-5,1},
         {50,-5,0,1},{10,-5,0,1},
         {99999}},
     {
         {10,5,0,0},{10,5,0,0},{20,1,5,0},{20,1,-5,0},
         {40,5,0,0},{20,1,5,0},{25,1,-5,0},{40,5,0,0},
         {50,-5,0,1},{20,-1,5,1},{20,-1,-5,1},{20,-1,5,1},{20,-1,-5,1},
         {20,-5,0,1},{20,-1,5,1},{20,-1,-5,1},{20,-1,5,1},{20,-1,-5,1},
         {10,-5,0,1},
         {99999}},
},
{
  {
     {50,1,0,0},{50,1,1,0},{50,1,-1,0},{50,1,0,0},
	 {50,1,1,0},{50,1,-1,0},{150,-1,0,1},{150,-1,0,1},
	 {150,-1,0,1},{150,-1,0,1},
     {99999}},
  {
     {10,3,0,0},{10,3,0,0},{25,1,3,0},{25,1,-3,0},
     {50,3,0,0},{25,1,3,0},{25,1,-3,0},{50,3,0,0},
     {100,-3,0,1},
     {25,-1,3,1},{25,-1,-3,1}
     ,{100,-3,0,1},{100,-3,0,1},
     {99999}},
  {
     {10,4,0,0},{10,4,0,0},{25,1,4,0},{25,1,-4,0},
     {50,4,0,0},{25,1,4,0},{25,1,-4,0},{50,4,0,0},
     {60,-4,0,1},{25,-1,4,1},{25,-1,-4,1},{60,-4,0,1},{10,-4,0,1},
     {99999}},
  {
     {10,4,0,0},{10,4,0,0},{25,1,4,0},{25,1,-4,0},
     {50,4,0,0},{25,1,4,0},{25,1,-4,0},{50,4,0,0},
     {60,-4,0,1},{25,-1,4,1},{25,-1,-4,1},{60,-4,0,1},{10,-4,0,1},
     {99999}},
  {
     {10,4,0,0},{10,4,0,0},{25,1,4,0},{25,1,-4,0},
     {50,4,0,0},{25,1,4,0},{25,1,-4,0},{50,4,0,0},
     {60,-4,0,1},{25,-1,4,1},{25,-1,-4,1},{60,-4,0,1},{10,-4,0,1},
     {99999}},
  {
     {10,4,0,0},{10,4,0,0},{25,1,4,0},{25,1,-4,0},
     {50,4,0,0},{25,1,4,0},{25,1,-4,0},{50,4,0,0},
     {60,-4,0,1},{25,-1,4,1},{25,-1,-4,1},{60,-4,0,1},{10,-4,0,1},
     {99999}},
},
{
  {
     {30,1,0,0},{40,1,1,0},{40,1,-1,0},{30,1,0,0}
     ,{40,1,1,0},{40,1,-1,0},{60,1,0,0},{100,-1,0,1},
     {100,-1,0,1},{100,-1,0,1},{100,-1,0,1},
     {99999}},
  {
     {30,1,0,0},{40,1,1,0},{40,1,-1,0},{30,1,0,0}
     ,{40,1,1,0},{40,1,-1,0},{60,1,0,0},{100,-1,0,1},
     {100,-1,0,1},{100,-1,0,1},{100,-1,0,1},
     {99999}},
  {
     {30,1,0,0},{40,1,1,0},{40,1,-1,0},{30,1,0,0}
     ,{40,1,1,0},{40,1,-1,0},{60,1,0,0},{100,-1,0,1},
     {100,-1,0,1},{100,-1,0,1},{100,-1,0,1},
     {99999}},
  {
     {30,1,0,0},{40,1,1,0},{40,1,-1,0},{30,1,0,0}
     ,{40,1,1,0},{40,1,-1,0},{60,1,0,0},{100,-1,0,1},
     {100,-1,0,1},{100,-1,0,1},{100,-1,0,1},
     {99999}},
  {
     {30,1,0,0},{40,1,1,0},{40,1,-1,0},{30,1,0,0}
     ,{40,1,1,0},{40,1,-1,0},{60,1,0,0},{100,-1,0,1},
     {100,-1,0,1},{100,-1,0,1},{100,-1,0,1},
     {99999}},
  {
     {30,1,0,0},{40,1,1,0},{40,1,-1,0},{30,1,0,0}
     ,{40,1,1,0},{40,1,-1,0},{60,1,0,0},{100,-1,0,1},
     {100,-1,0,1},{100,-1,0,1},{100,-1,0,1},
     {99999}},
}
,
};

	 /**
	  * Images for direction 0; tori_r holds the direction-1 pair, and in both arrays tori_hane_flg
	  * picks the index.
	  */
	 private Bitmap[] tori = new Bitmap[2];
	 private Bitmap[] tori_r = new Bitmap[2];//鳥反対向き
	 /**
	  * One counter shared by all tori and advanced once per active tori per frame, so with two
	  * tori active it runs twice as fast.
	  */
	 private int tori_hane_time=0;
	 private int tori_hane_flg=0;
	 /**
	  * Also the next free row of toriXY.
	  */
	 private int tori_no = 0;//次に出す鳥のno
	 private int tori_show_time = 0;
	 private int[][] tori_Y_lr = {{20,50,20,50},{20,50,20,50},{20,30,20,30},{10,30,10,30}};
	 /**
	  * Same row layout as hatiXY, with [5] indexing tori_data_def.
	  */
	 private int[][] toriXY = new int[50][6];
	 //ゲームnoごとの鳥の数 99で終わり
	 private int[][] toriXY_list =
	 {{0,0,0,0,0,99}
	 ,{0,0,0,0,0,0,0,0,0,0,99}
	 ,{0,0,0,0,0,0,0,0,0,0,0,0,99}
	 ,{0,0,0,0,0,0,0,0,0,0,0,0,0,99}
	 ,{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,99}
	 ,{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,99}
	 };
	 /**
	  * Multiplied by a random 0 to 10 to give the gap before the next tori, as hati_kankaku is for
	  * hati.
	  */
	 private int[] tori_kankaku = {100,80,70,60,50,40};
	 /**
	  * Start y of every tori; the tori scripts have no y movement, so a tori keeps this height.
	  */
	 private int[] toriYdef = {130,130,100,100};
	 //動き {フレーム数, x移動量, y移動量, 向き(0右 1左)}
	 private int[][][][] tori_data_def =
	{
	{
	 {{0,0,0,0},{140,4,0,0},{140,-4,0,1},{99999}},//99999の意味は終わり
	 {{0,0,0,0},{180,3,0,0},{180,-3,0,1},{99999}},
	 {{0,0,0,0},{280,2,0,0},{280,-2,0,1},{99999}},
	 {{0,0,0,0},{520,1,0,0},{520,-1,0,1},{99999}},
	 {{0,0,0,0},{520,1,0,0},{520,-1,0,1},{99999}},
	 {{0,0,0,0},{520,1,0,0},{520,-1,0,1},{99999}},
	},
	{
	 {{0,0,0,0},{140,4,0,0},{140,-4,0,1},{99999}},
	 {{0,0,0,0},{180,3,0,0},{180,-3,0,1},{99999}},
	 {{0,0,0,0},{280,2,0,0},{280,-2,0,1},{99999}},
	 {{0,0,0,0},{520,1,0,0},{520,-1,0,1},{99999}},
	 {{0,0,0,0},{520,1,0,0},{520,-1,0,1},{99999}},
	 {{0,0,0,0},{520,1,0,0},{520,-1,0,1},{99999}},
	},
	{
	 {{0,0,0,0},{100,4,0,0},{100,-4,0,1},{99999}},
	 {{0,0,0,0},{140,3,0,0},{140,-3,0,1},{99999}},
	 {{0,0,0,0},{200,2,0,0},{200,-2,0,1},{99999}},
	 {{0,0,0,0},{350,1,0,0},{350,-1,0,1},{99999}},
	 {{0,0,0,0},{350,1,0,0},{350,-1,0,1},{99999}},
	 {{0,0,0,0},{350,1,0,0},{350,-1,0,1},{99999}},
	},
	{
	 {{0,0,0,0},{90,4,0,0},{90,-4,0,1},{99999}},
	 {{0,0,0,0},{120,3,0,0},{120,-3,0,1},{99999}},
	 {{0,0,0,0},{170,2,0,0},{170,-2,0,1},{99999}},
	 {{0,0,0,0},{350,1,0,0},{300,-1,0,1},{99999}},
	 {{0,0,0,0},{350,1,0,0},{300,-1,0,1},{99999}},
	 {{0,0,0,0},{350,1,0,0},{300,-1,0,1},{99999}},
	},
	};
	 /**
	  * Rows of [active, x, y] in drop order; tori_fun_no counts the rows used, and rows are not
	  * reused within a stage.
	  */
	 private int[][] tori_funXY = new int[150][3];
	 private int tori_fun_no = 0;//出したフンの数
	 /**
	  * y at which a fun entry is switched off.
	  */
	 private int[] tori_fun_down_nY = {620,620,440,320};
	 //フンを落とす確率の分母
	 private int[] tori_fun_random = {110,100,90,80,70,60};
	 //フン用当たり判定
	 private int[][] tori_fun_Y_lr = {{20,20,50,5},{20,20,50,5},{20,10,30,3},{20,10,30,3}};
	 /**
	  * Pixels a fun entry falls per frame, indexed by dispXY and then game_no: 2 for dispXY 0 at
	  * stage 0, so a drop from y 130 needs 245 frames to reach 620.
	  */
	 private int[][] fun_Yplus = {{2,2,3,3,4,4},{2,2,3,3,4,4},{1,2,2,2,3,3},{1,2,2,2,3,3}};


	 /**
	  * Window features are requested before setContentView, which the platform requires. The
	  * orientation is locked to whichever one the device is in. All bitmaps are decoded before the
	  * surface callback is registered, so they are in place before the drawing thread starts.
	  */
	 @Override
		   public void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	       setTitle("harvest_festival_f_m");
	       requestWindowFeature(Window.FEATURE_NO_TITLE);
	       getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	       controlOrientationFix(true);

	       Resources res = this.getResources();
	       backimgImage  = BitmapFactory.decodeResource(res,R.drawable.backimg);
	       startImage  = BitmapFactory.decodeResource(res,R.drawable.start);
	       resetImage  = BitmapFactory.decodeResource(res,R.drawable.reset);
	       loadImage = BitmapFactory.decodeResource(res,R.drawable.load);
	       endImage = BitmapFactory.decodeResource(res,R.drawable.end);
	       stopImage = BitmapFactory.decodeResource(res,R.drawable.stop);
	       manImage[0]  = BitmapFactory.decodeResource(res,R.drawable.man);
	       manImage[1]  = BitmapFactory.decodeResource(res,R.drawable.woman);
	       noumin[0]  = BitmapFactory.decodeResource(res,R.drawable.noumin);
	       noumin[1]  = BitmapFactory.decodeResource(res,R.drawable.noumin2);
	       stage_endImage = BitmapFactory.decodeResource(res,R.drawable.stage_end);
	       stage_clearImage = BitmapFactory.decodeResource(res,R.drawable.stage_clear);
	       nextImage = BitmapFactory.decodeResource(res,R.drawable.next);
	       saveImage = BitmapFactory.decodeResource(res,R.drawable.save);
	       saveOKImage = BitmapFactory.decodeResource(res,R.drawable.save_ok);
	       lv = BitmapFactory.decodeResource(res,R.drawable.lv);
	       p = BitmapFactory.decodeResource(res,R.drawable.p);
	       m09[0] = BitmapFactory.decodeResource(res,R.drawable.a0);
	       m09[1] = BitmapFactory.decodeResource(res,R.drawable.a1);
	       m09[2] = BitmapFactory.decodeResource(res,R.drawable.a2);
	       m09[3] = BitmapFactory.decodeResource(res,R.drawable.a3);
	       m09[4] = BitmapFactory.decodeResource(res,R.drawable.a4);
	       m09[5] = BitmapFactory.decodeResource(res,R.drawable.a5);
	       m09[6] = BitmapFactory.decodeResource(res,R.drawable.a6);
	       m09[7] = BitmapFactory.decodeResource(res,R.drawable.a7);
	       m09[8] = BitmapFactory.decodeResource(res,R.drawable.a8);
	       m09[9] = BitmapFactory.decodeResource(res,R.drawable.a9);
	       heart = BitmapFactory.decodeResource(res,R.drawable.heart);
	       fruit[0] = BitmapFactory.decodeResource(res,R.drawable.ringo);
	       fruit[1] = BitmapFactory.decodeResource(res,R.drawable.banana);
	       fruit[2] = BitmapFactory.decodeResource(res,R.drawable.budou1);
	       fruit[3] = BitmapFactory.decodeResource(res,R.drawable.aoringo);
	       fruit[4] = BitmapFactory.decodeResource(res,R.drawable.cherry);
	       fruit[5] = BitmapFactory.decodeResource(res,R.drawable.kaki);
	       fruit[6] = BitmapFactory.decodeResource(res,R.drawable.ichigo);
	       fruit[7] = BitmapFactory.decodeResource(res,R.drawable.lemon);
	       fruit[8] = BitmapFactory.decodeResource(res,R.drawable.tomato);
	       fruit[9] = BitmapFactory.decodeResource(res,R.drawable.orange);
	       fruit[10] = BitmapFactory.decodeResource(res,R.drawable.budou2);
	       hati[0] = BitmapFactory.decodeResource(res,R.drawable.left_hati);
	       hati[1] = BitmapFactory.decodeResource(res,R.drawable.right_hati);
	       tori[0] = BitmapFactory.decodeResource(res,R.drawable.tori1);
	       tori[1] = BitmapFactory.decodeResource(res,R.drawable.tori2);
	       tori_r[0] = BitmapFactory.decodeResource(res,R.drawable.tori3);
	       tori_r[1] = BitmapFactory.decodeResource(res,R.drawable.tori4);
	       fun = BitmapFactory.decodeResource(res,R.drawable.fun);

	     //広告アプリ番号
	       adv_Image[0]  = BitmapFactory.decodeResource(res,R.drawable.defence_f_m);
	       adv_Image[1]  = BitmapFactory.decodeResource(res,R.drawable.a5x5touchtouch_f_m);
	       adv_Image[2]  = BitmapFactory.decodeResource(res,R.drawable.reversi_f_m);
	       adv_Image[3]  = BitmapFactory.decodeResource(res,R.drawable.defencet);
	       adv_Image[4]  = BitmapFactory.decodeResource(res,R.drawable.kanji_f_m);
	       adv_Image[5]  = BitmapFactory.decodeResource(res,R.drawable.a5x5picturetouch);
	       adv_Image[6]  = BitmapFactory.decodeResource(res,R.drawable.puzzle_a_f_m);
	       adv_Image[7]  = BitmapFactory.decodeResource(res,R.drawable.harvest_festival);
	       adv_Image[8]  = BitmapFactory.decodeResource(res,R.drawable.harvest_festival);
	       adv_Image[9]  = BitmapFactory.decodeResource(res,R.drawable.harvest_festival);
	       adv_Image[10]  = BitmapFactory.decodeResource(res,R.drawable.skytower_f_m);
	       adv_Image[11]  = BitmapFactory.decodeResource(res,R.drawable.skytower_f_m);


	       setContentView(R.layout.adm);
	       // Frames are drawn on this layout view's surface, because the inner view built next
	       // registers itself as the callback of this view's holder.
	       sv = findViewById(R.id.AD2);//canvas
	       harvest_festival_f_m_amd = new harvest_festival_f_m_amd(this, sv, page);
	       AdView adView =
	        findViewById(R.id.ad);
	       // Asks the banner view in the layout for an ad.
	       adView.requestFreshAd();
	}

	/**
	 * 画面の向きを固定するかどうかを設定します
	 * @param fixOrient 固定:true, 固定解除:false
	 */
	private void controlOrientationFix(boolean fixOrient){
		// true locks the orientation the device is in now, landscape or portrait; false hands the
		// choice back to the system.
		if(fixOrient){
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					//ランドスケープに固定
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				//ポートレートに固定
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	private harvest_festival_f_m_amd harvest_festival_f_m_amd = null;

	//1画面（メイン）
	public class harvest_festival_f_m_amd extends SurfaceView implements SurfaceHolder.Callback,Runnable {

		  /**
		   * The drawing thread; run keeps looping while this is non-null, so setting it to null
		   * ends the loop after the current frame.
		   */
		  public Thread mLooper;
	      long time;


		  // 画面の大きさ
		  public int  dispX = 480;
		  public int  dispY = 640;

		  // 時間計測用
		  private long mTime = 0;

		  public SurfaceHolder mHolder;
	/**
	 * Draws nothing by itself; it takes the holder of the passed view and registers as its
	 * callback, so surfaceCreated later starts the thread on that surface.
	 */
	public harvest_festival_f_m_amd(Context context, SurfaceView sv,int pages) {

			  super(context);

			  // 入力を可能にする
			  sv.setFocusable(true);

			  // ホルダーを取得
			  mHolder = sv.getHolder();

			  // ホルダーを登録して、surfaceCreate等のメソッドを関連づける
			  mHolder.addCallback(this);

			 }
	@Override
	 protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		  dispX = w;
		  dispY = h;

		 }

	 /**
	  * Posts one frame right away, then starts the drawing thread only if none exists, so a
	  * repeated create does not start a second loop.
	  */
	 @Override
	 public void surfaceCreated(SurfaceHolder holder) {
		  Canvas canvas;

		  canvas = holder.lockCanvas();
		  holder.unlockCanvasAndPost(canvas);

		  mHolder = holder;
		     // スレッドを作って立ち上げて・・・
		     if (mLooper == null) {
		   	    mLooper = new Thread(this);
		        mLooper.start();
		     }

		 }
	 /**
	  * Clearing mLooper stops run, and System.exit then ends the whole process, so no game state
	  * outlives the surface.
	  */
	 @Override
	 public void surfaceDestroyed(SurfaceHolder holder) {
		  // スレッドを破棄
		  mLooper = null;
		  System.exit(-1);

		 }

	 @Override
	 public void surfaceChanged(SurfaceHolder holder, int format, int width,
			   int height) {
		  // Acts only once the thread exists, which surfaceCreated ensures before this callback.
		  // The height alone picks dispXY: a 480-high surface gives 2, and any height not listed
		  // falls back to row 0.
		  if (mLooper != null) {
			mWidth=width;
			mHeight = height;

			if(mHeight ==854){
				dispXY=1;
			}else if(mHeight ==480){
				dispXY=2;
			}else if(mHeight ==320){
				dispXY=3;
			}else{
				dispXY=0;
			}
		    mTime = System.currentTimeMillis();
		   }

	 }
	 @Override
	 public void run() {
		   // Each pass builds an FPSManager for 70, sleeps for the nanoseconds its state()
		   // returns, and then draws one frame; a sleep that throws is ignored and the frame is
		   // drawn anyway.
		   while( mLooper != null ) {
		    try {
		    	  FPSManager fpsM = new FPSManager(70);
		    	  TimeUnit.NANOSECONDS.sleep( fpsM.state() );
		    } catch (Exception e) {}

		    	  doDraw();
		   }

	}
	/**
	 * The drawing order sets the layering: white fill, then background, then banner, then the
	 * current page, whose images land on top.
	 */
	private void doDraw() {
		   Canvas canvas = mHolder.lockCanvas();
		   Paint mPaint = new Paint();

		   canvas.drawColor(Color.WHITE);

		   //背景画像
		   canvas.drawBitmap(backimgImage, 0, backimgXY[dispXY], mPaint);

		   adv_show(canvas, mPaint);
		   if(page==0){
			   this.page0(canvas, mPaint);
		   }else if(page ==1){
			   this.page1(canvas, mPaint);
		   }else if(page ==2){
			   this.page2(canvas, mPaint);
		   }else if(page ==3){
			   this.page3(canvas, mPaint);
		   }else if(page ==4){
			   this.page4(canvas, mPaint);
		   }

		   mHolder.unlockCanvasAndPost(canvas);

	}

	 /**
	  * Picks a new banner only on a page change, so one banner stays put for the whole time a page
	  * is shown.
	  */
	 private void adv_show(Canvas canvas, Paint mPaint){
		 if(page !=pageset_flg){
			  adv_random = (int)Math.round(Math.random()*11);
			  pageset_flg = page;
		  }
		 if(adv_random  == 0){
			 canvas.drawBitmap(adv_Image[0],0,0, mPaint);
		 }else if(adv_random  == 1){
			 canvas.drawBitmap(adv_Image[1],0,0, mPaint);
		 }else if(adv_random  == 2){
			 canvas.drawBitmap(adv_Image[2],0,0, mPaint);
		 }else if(adv_random  == 3){
			 canvas.drawBitmap(adv_Image[3],0,0, mPaint);
		 }else if(adv_random  == 4){
			 canvas.drawBitmap(adv_Image[4],0,0, mPaint);
		}else if(adv_random  == 5){
			 canvas.drawBitmap(adv_Image[5],0,0, mPaint);
		}else if(adv_random  == 6){
			 canvas.drawBitmap(adv_Image[6],0,0, mPaint);
		}else if(adv_random  == 7){
			 canvas.drawBitmap(adv_Image[7],0,0, mPaint);
		}else if(adv_random  == 8){
			 canvas.drawBitmap(adv_Image[8],0,0, mPaint);
		}else if(adv_random  == 9){
			 canvas.drawBitmap(adv_Image[9],0,0, mPaint);
		 }else if(adv_random  == 10){
			 canvas.drawBitmap(adv_Image[10],0,0, mPaint);
		 }else if(adv_random  == 11){
			 canvas.drawBitmap(adv_Image[11],0,0, mPaint);
		 }
	 }

	/**
	 * Draws the three title buttons at the same spots that start, reset and load hit-test.
	 */
	private void page0(Canvas canvas, Paint mPaint) {
		canvas.drawBitmap(startImage, startXY[dispXY][0], startXY[dispXY][1], mPaint);
		canvas.drawBitmap(resetImage, resetXY[dispXY][0], resetXY[dispXY][1], mPaint);
		canvas.drawBitmap(loadImage, loadXY[dispXY][0], loadXY[dispXY][1], mPaint);

	}

	private void page1(Canvas canvas, Paint mPaint) {
		// Loading is done on this first page-1 frame, after the page-0 touch handler has reset
		// game_no, point and life. If no save file exists, those reset values stay.
		if(game_load_flg==1){
			game_load_flg=0;
			if(existsFile(super.getContext(), hsfilename)){
				// The save is one line in the form "stage,point,life", as written by setsave. A
				// file that is empty or unreadable gives fewer than three fields here, and then the
				// reset values stay.
				String[] save_data = getload(super.getContext()).split(",");
				if(save_data.length==3){
					game_no = Integer.valueOf(save_data[0]);
					point = Integer.valueOf(save_data[1]);
					life = Integer.valueOf(save_data[2]);
				}
			}
		}

		// The level shown here is the stage that play will start from, including one just taken
		// from the save.
		canvas.drawBitmap(endImage, 0, endXY[dispXY], mPaint);

		canvas.drawBitmap(lv, lvX[dispXY], 50, mPaint);

		// Digit images exist only for 0 to 9, so game_no is drawn character by character; values
		// from 10 to 99 take the two-digit branch.
		if(String.valueOf(game_no).length()==1){
			canvas.drawBitmap(m09[game_no], lv09X[dispXY][0], 50, mPaint);
		}else{
			canvas.drawBitmap(m09[Integer.valueOf(String.valueOf(game_no).substring(0, 1))]
	    	                                              , lv09X[dispXY][0], 50, mPaint);
			canvas.drawBitmap(m09[Integer.valueOf(String.valueOf(game_no).substring(1, 2))]
	    	                                              , lv09X[dispXY][1], 50, mPaint);
		}
		canvas.drawBitmap(manImage[0], manXY[dispXY][0], manXY[dispXY][1], mPaint);
		canvas.drawBitmap(manImage[1], womanXY[dispXY][0], womanXY[dispXY][1], mPaint);

	}
	/**
	 * The HUD is drawn first, then fruit spawn, catch and fall, then hati, tori and noumin.
	 * Because noumin_set runs last, the fruit, hati and fun hit tests use the noumin position from
	 * the previous frame.
	 */
	private void page2(Canvas canvas, Paint mPaint) {
		canvas.drawBitmap(stopImage, 0, stopXY[dispXY], mPaint);
		canvas.drawBitmap(lv, lvX[dispXY], 50, mPaint);
		if(String.valueOf(game_no).length()==1){
			canvas.drawBitmap(m09[game_no], lv09X[dispXY][0], 50, mPaint);
		}else{
			canvas.drawBitmap(m09[Integer.valueOf(String.valueOf(game_no).substring(0, 1))]
	    	                                              , lv09X[dispXY][0], 50, mPaint);
			canvas.drawBitmap(m09[Integer.valueOf(String.valueOf(game_no).substring(1, 2))]
	    	                                              , lv09X[dispXY][1], 50, mPaint);
		}
		canvas.drawBitmap(heart, heartXY[dispXY][0], heartXY[dispXY][1], mPaint);
		canvas.drawBitmap(m09[life], heart09XY[dispXY][0], heart09XY[dispXY][1], mPaint);
		canvas.drawBitmap(p, mWidth-pX[dispXY], pY[dispXY], mPaint);
		//point表示
	    int ip09=String.valueOf(point).length()-1;
	    // ip09 starts at the last column, so the first character, the highest digit, is drawn
	    // furthest from the right edge.
	    for(int ip=0;ip<String.valueOf(point).length();ip++){
	    	canvas.drawBitmap(m09[Integer.valueOf(String.valueOf(point).substring(ip, ip+1))]
	    	                                              ,  mWidth-m09X[dispXY][ip09], 50, mPaint);
	    	ip09--;
	    }
	    //fruit出現
		if(fruit_list[game_no].length-1 > fruit_no){
			// For example, at game_no 0 a draw of 7 puts the fruit at position 7 of fruitXY_def,
			// makes it hang for 107 frames, and schedules the next fruit 60+7 = 67 frames later.
			if(fruit_show_time <=0){
				int  fruitXY_random=0;
				// round(random*19) gives 0 to 19, one value for each of the 20 positions in every
				// fruitXY_def row.
				fruitXY_random = (int)Math.round(Math.random()*19);
				int down_time = 100 + fruitXY_random;
				fruitXY_onoff[fruit_no][0]=1;
				fruitXY_onoff[fruit_no][1]=fruitXY_def[dispXY][fruitXY_random][0];
				fruitXY_onoff[fruit_no][2]=fruitXY_def[dispXY][fruitXY_random][1];
				fruitXY_onoff[fruit_no][3]=down_time;
				fruit_no++;
				fruit_show_time = fruit_kankaku[game_no] + fruitXY_random;
			}else{
				fruit_show_time--;

			}
		}
		int fruit_exist = 0;
		// Scans every slot up to the list length, so fruit that have already spawned keep updating
		// after spawning ends.
		for(int i=0;i<fruit_list[game_no].length;i++){
			if(fruitXY_onoff[i][0]==1){
				fruit_exist = 1;
				//ユーザ当たり判定
				if(fruit_list[game_no][i]!=99){
					// Catch box: the fruit's top-left y lies in [nY-10, nY+10) and its x in
					// [nX-20, nX+20), both measured from the noumin's top-left.
					if(((nXY[1]+10 > fruitXY_onoff[i][2]) &&
						(fruitXY_onoff[i][2] >=nXY[1]-10))
						&&
						(nXY[0]+20  > fruitXY_onoff[i][1] &&
						 fruitXY_onoff[i][1] >= nXY[0]-20)

					   ){
						//fruitの食べた時
						point = point + fruit_p[fruit_list[game_no][i]];
						fruitXY_onoff[i][1]=0;
						fruitXY_onoff[i][2]=0;
						fruitXY_onoff[i][3]=0;
						fruitXY_onoff[i][0]=0;
					}else{
						canvas.drawBitmap(fruit[fruit_list[game_no][i]]
	    	                        , fruitXY_onoff[i][1], fruitXY_onoff[i][2], mPaint);
					}

				// While [3] is above 0 the fruit hangs in place. After that it falls 5 px per
				// frame on dispXY 0 and 1 and 3 px elsewhere, until it reaches fruit_down_nY.
				if(fruitXY_onoff[i][3] > 0){
					fruitXY_onoff[i][3] = fruitXY_onoff[i][3]-1;
				}else{
						int dw_f;
						if(dispXY == 0 || dispXY == 1){
							dw_f=5;
						}else{
							dw_f=3;
						}
						fruitXY_onoff[i][2]=fruitXY_onoff[i][2]+ dw_f;
						//落ちた時
						if(fruitXY_onoff[i][2] >= fruit_down_nY[dispXY]){
							fruitXY_onoff[i][1]=0;
							fruitXY_onoff[i][2]=0;
							fruitXY_onoff[i][3]=0;
							fruitXY_onoff[i][0]=0;
						}
					}
				}
			}
		}
		//落ちきったら、次行って
		if(fruit_exist==0){
			// This check comes after the spawn step, so the first play frame always has a fruit
			// and does not end the stage at once. Reaching page 3 this way leaves game_over at 0,
			// which page3 shows as a clear.
			page=3;
			fruit_no = 0 ;
			fruit_show_time=0;
		}

		// The rest of this frame still runs after page has been set to 3.
		hati_set(canvas, mPaint);
		tori_set(canvas, mPaint);
		noumin_set(canvas, mPaint);
	}
	/**
	 * Next and save are drawn at the stage_clearXY x, which equals the nextXY and saveXY x in
	 * every row, so the drawn buttons match the hit tests in next and save.
	 */
	private void page3(Canvas canvas, Paint mPaint) {
		canvas.drawBitmap(endImage, 0, endXY[dispXY], mPaint);
		if(game_over==1){
			canvas.drawBitmap(stage_endImage, stage_clearXY[dispXY][0],
					 stage_clearXY[dispXY][1], mPaint);
		}else{
			canvas.drawBitmap(stage_clearImage, stage_clearXY[dispXY][0],
					 stage_clearXY[dispXY][1], mPaint);
			if(game_no<max_game_no){
				canvas.drawBitmap(nextImage, stage_clearXY[dispXY][0], nextXY[dispXY][1], mPaint);
				if(saveOK==0){
					canvas.drawBitmap(saveImage, stage_clearXY[dispXY][0], saveXY[dispXY][1], mPaint);
				}else{
					canvas.drawBitmap(saveOKImage, stage_clearXY[dispXY][0], saveXY[dispXY][1], mPaint);
				}
			}
			if(game_save_flg==1){
				// game_no+1 is stored so that a later load resumes at the following stage. The
				// save flag is raised by the touch handler but the write happens here on the
				// drawing thread, once, and the flag is then cleared. If the write fails, the save
				// button is shown again.
				if(!setsave(super.getContext(), game_no+1 ,point, life)){
					saveOK=0;
				}
				game_save_flg=0;
			}
		}
	}
	/**
	 * mPaint is created anew for each frame, so the white fill and text size set here do not carry
	 * over to later frames.
	 */
	private void page4(Canvas canvas, Paint mPaint) {
		canvas.drawBitmap(endImage, 0, endXY[dispXY], mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
		if(dispXY==0 || dispXY == 1){
			mPaint.setTextSize(35);
		}else if(dispXY==2){
			mPaint.setTextSize(25);
		}else if(dispXY==3){
			mPaint.setTextSize(22);
		}
		canvas.drawText("pause", pauseXY[dispXY][0], pauseXY[dispXY][1], mPaint);
	}
	//noumintouch
	private void noumin_set(Canvas canvas, Paint paint){

		// Step size in px per frame, chosen below by dispXY.
		int X = 0;

			if(start_stop_flg==1){
				if(dispXY == 0 || dispXY == 1){
					X=6;
					if(start_stop_X > mWidth-40){
						start_stop_X = mWidth-40;
					}
				}else if(dispXY == 2){
					X=5;
					if(start_stop_X > mWidth-30){
						start_stop_X = mWidth-30;
					}
				}else{
					X=5;
					if(start_stop_X > mWidth-20){
						start_stop_X = mWidth-20;
					}

				}
				// The farmer steps X pixels per frame toward the touch x and stops on it. The target
				// is first clamped so it stays 40, 30 or 20 px inside the right edge.
				if( nXY[0] < start_stop_X ){
					nXY[0]=Math.min(nXY[0]+X, start_stop_X);
				}else if( nXY[0]  > start_stop_X){
					nXY[0]=Math.max(nXY[0]-X, start_stop_X);
				}

			}
		// y is pinned every frame, so only x ever changes.
		nXY[1] = nY_def[dispXY];

		canvas.drawBitmap(noumin[man_woman], nXY[0], nXY[1], paint);

		// This is the only place damage_time falls, so the protection counts down only on play
		// frames and not while paused.
		if(damage_time>0){
			damage_time=damage_time-1;
		}
	}
	/**
	 * Spawns hati one at a time up to hatiXY_list[game_no].length-1, then moves each active one by
	 * its script and tests it against the noumin.
	 */
	private void hati_set(Canvas canvas, Paint paint){

		// Only the row's length matters, since it holds zeros and a closing 99; stage 0, for
		// example, allows 6 hati.
		if(hatiXY_list[game_no].length-1 > hati_no){
			if(hati_show_time <=0){
				//hati出現
				int hatiXY_random=0;
				// A draw of 0 to 10 gives a gap of hati_kankaku[game_no] times the draw, e.g. 100
				// * 3 = 300 frames at stage 0.
				hatiXY_random = (int)Math.round((Math.random()*10));
				hatiXY[hati_no][0]=1;
				//左から出現する
				hatiXY[hati_no][1]=0;
				hatiXY[hati_no][2]=nY_def[dispXY] - hatiYdef[dispXY];
				hatiXY[hati_no][3]=0;
				hati_no++;
				hati_show_time = hati_kankaku[game_no] * hatiXY_random;
			}else{
				hati_show_time--;
			}
		}
		//hati移動
		for(int i=0;i < hatiXY_list[game_no].length;i++){
			if(hatiXY[i][0]==1 && hatiXY_list[game_no][i]!=99 ){
			// Hit box from hati_Y_lr: y within (nY-[1], nY+[0]) and x within (nX-[3], nX+[2]),
			// bounds excluded; with dispXY 0 that is 50 px above to 20 px below and 50 px left to
			// 20 px right.
			if(((nXY[1]+hati_Y_lr[dispXY][0] > hatiXY[i][2]) &&
				(hatiXY[i][2] >    nXY[1]-hati_Y_lr[dispXY][1]))
				&&
				(nXY[0]+hati_Y_lr[dispXY][2]  > hatiXY[i][1] &&
				 hatiXY[i][1] >  nXY[0]-hati_Y_lr[dispXY][3])
						&& damage_time==0
			   ){
				//やられた時
					life = life - 1;
				  if(life==0){
					  game_over = 1;
					  page=3;
				  }
				// Setting damage_time here also blocks fun hits later in this frame, because
				// tori_set checks damage_time too.
				damage_time=100;
			}
			if(hatiXY[i][3]==0){
				canvas.drawBitmap(hati[1], hatiXY[i][1], hatiXY[i][2], paint);
			}else if(hatiXY[i][3]==1){
				canvas.drawBitmap(hati[0], hatiXY[i][1], hatiXY[i][2], paint);
			}

			// A step {n, dx, dy, dir} is loaded on the frame when [4] is at 0 and moves once at
			// once, then moves on n more frames, n+1 moves in all. Slots start with [5]=0 and
			// advance it before reading, so step 0 of each script is never played.
			if(hatiXY[i][4] <= 0){
				hatiXY[i][5]=hatiXY[i][5]+1;
				//動き変更

				if(99999==hati_data_def[dispXY][game_no][hatiXY[i][5]][0]){
					//99999なら終了
					hatiXY[i][0]=0;
				}else{
					hatiXY[i][4]=hati_data_def[dispXY][game_no][hatiXY[i][5]][0];
					hatiXY[i][3]=hati_data_def[dispXY][game_no][hatiXY[i][5]][3];
					hatiXY[i][1]=hatiXY[i][1] + hati_data_def[dispXY][game_no][hatiXY[i][5]][1];
					hatiXY[i][2]=hatiXY[i][2] + hati_data_def[dispXY][game_no][hatiXY[i][5]][2];

				}
			}else{
				hatiXY[i][4]--;
				hatiXY[i][1]=hatiXY[i][1] + hati_data_def[dispXY][game_no][hatiXY[i][5]][1];
				hatiXY[i][2]=hatiXY[i][2] + hati_data_def[dispXY][game_no][hatiXY[i][5]][2];
			}
		  }
		}
	}

	/**
	 * Works like hati_set for spawning and scripted motion, and also lets each active tori drop
	 * fun entries that fall and hit the noumin.
	 */
	private void tori_set(Canvas canvas, Paint paint){

		if(toriXY_list[game_no].length-1 > tori_no){
			if(tori_show_time <=0){

				//鳥　出現
				int toriXY_random=0;
				// A draw of 0 to 10 gives a gap of tori_kankaku[game_no] times the draw; a draw of
				// 0 makes the next tori come on the following frame.
				toriXY_random = (int)Math.round((Math.random()*10));
				toriXY[tori_no][0]=1;
				//左から出現する
				toriXY[tori_no][1]=0;
				toriXY[tori_no][2]= toriYdef[dispXY];
				toriXY[tori_no][3]=0;
				tori_no++;
				tori_show_time = tori_kankaku[game_no] * toriXY_random;
			}else{
				tori_show_time--;
			}
		}
		//鳥　移動
		for(int i=0;i < toriXY_list[game_no].length;i++){
			if(toriXY[i][0]==1 && toriXY_list[game_no][i]!=99 ){
				// round(random*tori_fun_random[game_no]) equals 5 only for a window 1 wide in that
				// range, so at stage 0 each active tori drops about one fun per 110 frames, and
				// only while rows remain.
				int tori_funXY_random
				=(int)Math.round((Math.random() * tori_fun_random[game_no]));
				if(5 == tori_funXY_random && tori_fun_no < tori_funXY.length){
					tori_funXY[tori_fun_no][0]=1;
					tori_funXY[tori_fun_no][1]=toriXY[i][1];
					tori_funXY[tori_fun_no][2]=toriXY[i][2];
					tori_fun_no++;
				}
				//羽ばたき
				tori_hane_time=tori_hane_time+1;
				// The flag is 1 while the shared counter is at 51 to 99 and 0 while it is at 1 to
				// 50; on reaching 100 the counter wraps to 0 and the flag keeps its last value for
				// that call.
				if(100 > tori_hane_time && tori_hane_time > 50){
					tori_hane_flg=1;
				}else if(100 <= tori_hane_time){
					tori_hane_time=0;
				}else{
					tori_hane_flg=0;
				}

			if(toriXY[i][3]==0){
				canvas.drawBitmap(tori[tori_hane_flg], toriXY[i][1], toriXY[i][2], paint);
			}else if(toriXY[i][3]==1){
				canvas.drawBitmap(tori_r[tori_hane_flg], toriXY[i][1], toriXY[i][2], paint);
			}

			// Stepping works as in hati_set, and step 0 of each tori script is {0,0,0,0}, which is
			// skipped. With dispXY 0 at stage 0, {140,4,0,0} moves 141 times, 564 px right;
			// {140,-4,0,1} brings the tori back to x 0 facing direction 1; then 99999 switches it
			// off.
			if(toriXY[i][4] <= 0){
				toriXY[i][5]=toriXY[i][5]+1;
				//動き変更

				if(99999==tori_data_def[dispXY][game_no][toriXY[i][5]][0]){
					//99999なら終了
					toriXY[i][0]=0;
				}else{
					toriXY[i][4]=tori_data_def[dispXY][game_no][toriXY[i][5]][0];
					toriXY[i][3]=tori_data_def[dispXY][game_no][toriXY[i][5]][3];
					toriXY[i][1]=toriXY[i][1] + tori_data_def[dispXY][game_no][toriXY[i][5]][1];
					toriXY[i][2]=toriXY[i][2] + tori_data_def[dispXY][game_no][toriXY[i][5]][2];

				}
			}else{
				toriXY[i][4]--;
				toriXY[i][1]=toriXY[i][1] + tori_data_def[dispXY][game_no][toriXY[i][5]][1];
				toriXY[i][2]=toriXY[i][2] + tori_data_def[dispXY][game_no][toriXY[i][5]][2];
			}
		  }
		}
//fun
		if(tori_fun_no < tori_funXY.length){
			for(int i=0;i<tori_fun_no;i++){
			//フンとユーザ当たり判定
			if(((nXY[1]+tori_fun_Y_lr[dispXY][0] > tori_funXY[i][2]) &&
				(tori_funXY[i][2] >    nXY[1]-tori_fun_Y_lr[dispXY][1]))
				&&
				(nXY[0]+tori_fun_Y_lr[dispXY][2]  > tori_funXY[i][1] &&
				 tori_funXY[i][1] >  nXY[0]-tori_fun_Y_lr[dispXY][3])
						&& damage_time==0
			   ){
				//やられた時
					life = life - 1;
				  if(life==0){
					  game_over = 1;
					  page=3;
				  }
				damage_time=100;
			}
			if(tori_funXY[i][0]==1){
				tori_funXY[i][2]=tori_funXY[i][2]+ fun_Yplus[dispXY][game_no];
				canvas.drawBitmap(fun, tori_funXY[i][1], tori_funXY[i][2], paint);
				//落ちた時
				if(tori_funXY[i][2] >= tori_fun_down_nY[dispXY]){
					tori_funXY[i][0]=0;
					tori_funXY[i][1]=0;
					tori_funXY[i][2]=0;
				}
			}

			}
		}
	}

/**
 * Writes one line, stage,point,life, in UTF-8 to the app's private file and replaces any earlier
 * content. Only exceptions from opening the file or building the writer reach the catch and give
 * false, since PrintWriter keeps write errors to itself instead of throwing them.
 */
private boolean setsave(Context context,int game_no,int ipoint,int life) {
	String save_text =  String.valueOf(game_no) +"," +String.valueOf(ipoint) + "," +String.valueOf(life);
	try {
		OutputStream out;
		out = context.openFileOutput(hsfilename, Context.MODE_PRIVATE);
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
		writer.append(save_text);
		writer.close();

	} catch (IOException e) {
		e.printStackTrace();
		return false;
	}
	return true;

}
/**
 * Returns the last line of the save file and reads past any earlier lines; on a read error the
 * trace is printed and the last line read so far is returned.
 */
private String getload(Context context) {
	String last_line ="";
	try {
		InputStream in = context.openFileInput(hsfilename);

		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String s;
		while ((s = reader.readLine()) != null) {
			last_line = s;
		}
		reader.close();
	} catch (IOException e) {
		e.printStackTrace();
	}
	return  last_line;
}
/**
 * Checks the directory from getFilesDir, the same place openFileOutput and openFileInput use for
 * hsfilename.
 */
public boolean existsFile(Context context, String fileName) {
    File f = new File(context.getFilesDir().getAbsolutePath() + "/" + fileName);
    return f.exists();
}

	}

		//タッチ処理
	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        // Touches are handled by the activity. Coordinates are cut to int and compared with
	        // the drawn button spots, and every branch returns true, so each event counts as
	        // handled.
	        int tx = (int)event.getX();
	        int ty = (int)event.getY();
	        boolean ret = true;
	        if(page==0){
	        	if(event.getAction() == MotionEvent.ACTION_UP){
	           		// These resets run before start/load on every page-0 tap, hit or miss, so the
	           		// first page-1 frame starts from them. load() only raises game_load_flg, and
	           		// that frame applies the save.
	           		game_no = 0;
	           		point = 0;
	           		game_over = 0;
	           		life = 5;
	        		adv_botton(tx, ty);
	           		start(tx, ty, 1);
	           		reset(tx, ty, 0);
	           		load(tx, ty, 1);
	           }

	        }else if(page==1){
	        	// Every page-1 release clears the stage state before the noumin choice is tested,
	        	// including a tap on end or on nothing.
	        	if(event.getAction() == MotionEvent.ACTION_UP){
	        		adv_botton(tx, ty);
	        		endbotton(tx, ty, 0);
	        		//セット
					nXY[0] = mWidth/2;
					fruit_show_time=0;
					fruit_no = 0;
				      // Every row is zeroed, not just the ones in use, so a new stage starts with
				      // all slots inactive and all scripts back at step 0.
				      for(int ih=0;ih<fruitXY_onoff.length;ih++){
				       	  for(int ih2=0;ih2<4;ih2++){
				       		fruitXY_onoff[ih][ih2]=0;
				       	  }
				       }
					  hati_no = 0;
					  hati_show_time=0;
					  for(int ih=0;ih<hatiXY.length;ih++){
				       	  for(int ih2=0;ih2<6;ih2++){
				       		hatiXY[ih][ih2]=0;
				       	  }
				       }
					  for(int ih=0;ih<toriXY.length;ih++){
				       	  for(int ih2=0;ih2<6;ih2++){
				       		toriXY[ih][ih2]=0;
				       	  }
				      }
					  for(int ih=0;ih<tori_funXY.length;ih++){
					       	  for(int ih2=0;ih2<3;ih2++){
					       		tori_funXY[ih][ih2]=0;
					       	  }
					  }
					  tori_no=0;
					  tori_show_time=0;
					  tori_fun_no=0;

					  start_stop_X = 0;
					  start_stop_flg = 0;
					  saveOK=0;
	        		// The farmer is picked last, so play starts only on the cleared state.
	        		man_woman_botton(tx, ty, 2);

	           }

	        }else if(page==2){
	        	// A release on stop pauses and any other release stops the walk; down and move
	        	// point the walk at the finger x.
	        	if(event.getAction() == MotionEvent.ACTION_UP){
	        		adv_botton(tx, ty);
	           		if(!stopbotton(tx, ty, 4)){
	           			touch_set(tx,ty,0);
	           		}
	           }
	        	 if(event.getAction()== MotionEvent.ACTION_DOWN){
	        		 touch_set(tx,ty,1);
	        	 }
	        	 if(event.getAction()== MotionEvent.ACTION_MOVE){
	        		 touch_set(tx,ty,2);
	        	 }

	        }else if(page==3){
	        	// After a game over only the end button works, and a cleared final stage offers no
	        	// next or save.
	        	if(event.getAction() == MotionEvent.ACTION_UP){
	        		adv_botton(tx, ty);
	        		endbotton(tx, ty, 0);
	        		if(game_over!=1 && game_no < max_game_no){
	        			 next(tx, ty, 1);
	        			 save(tx, ty, 3);

	        		}
	        	}

	        }else if(page==4){
	        	// Any release outside end resumes play with the walk stopped; a release on end
	        	// returns to the title.
	        	if(event.getAction() == MotionEvent.ACTION_UP){
	        		if(!endbotton(tx, ty, 0)){
	        			start_stop_X = 0;
	  					start_stop_flg = 0;
	        			page = 2;
	        		}
	           }
	        }

	        return ret;
	    }

	    //　広告タッチ処理
	    	public boolean adv_botton(int tx, int ty) {
	    		   // The hit area is the banner image from the top-left corner plus a little extra
	    		   // height, 15, 4 or 2 px by dispXY. The method returns true whether the banner
	    		   // was hit or not.
	    		   if((dispXY == 0 || dispXY == 1) && tx >= 0 && adv_Image[adv_random].getWidth() + 0 >= tx &&
	    		     ty >= 0 && adv_Image[adv_random].getHeight() + 15 >= ty
	    		   ){
	    		        	   Uri uri = Uri.parse(adv_url[adv_random]);
	    		            	  Intent i = new Intent(Intent.ACTION_VIEW, uri);
	    		            	  startActivity(i);
	    		    	   }
	    		  if(dispXY == 2 && tx >= 0 && adv_Image[adv_random].getWidth() + 0 >= tx &&
	    		     ty >= 0 && adv_Image[adv_random].getHeight() +4>= ty
				   ){
					   	Uri uri = Uri.parse(adv_url[adv_random]);
		            	Intent i = new Intent(Intent.ACTION_VIEW, uri);
		            	startActivity(i);
	                    	   }
	    		  if(dispXY == 3 && tx >= 0 && adv_Image[adv_random].getWidth() + 0 >= tx &&
		    		     ty >= 0 && adv_Image[adv_random].getHeight() +2 >= ty
					   ){
						   	Uri uri = Uri.parse(adv_url[adv_random]);
			            	Intent i = new Intent(Intent.ACTION_VIEW, uri);
			            	startActivity(i);
		            	   }
	    		            return true;
	    		        }


	//start
	public boolean start(int tx, int ty, int pages) {
	// Hit tests are inclusive on all four edges, at the row the button is drawn from.
	if(startXY[dispXY][0] <= tx && startXY[dispXY][0] + (startImage.getWidth()) >= tx
	 && startXY[dispXY][1]<= ty && startXY[dispXY][1] + (startImage.getHeight()) >= ty){
		page = pages;
	   }
	return true;
	}

	//reset
	public boolean reset(int tx, int ty, int pages) {
		// A tap on reset deletes the save file and leaves page at 0.
		if(resetXY[dispXY][0] <= tx && resetXY[dispXY][0] + (resetImage.getWidth()) >= tx
		 && resetXY[dispXY][1]<= ty && resetXY[dispXY][1] + (resetImage.getHeight()) >= ty){
			try {
				deleteFile(hsfilename);
			} catch (Exception e) {
				e.printStackTrace();
			}
		   }

		return true;
		}
	//load
		public boolean load(int tx, int ty, int pages) {
			if(loadXY[dispXY][0] <= tx && loadXY[dispXY][0] + (loadImage.getWidth()) >= tx
			 && loadXY[dispXY][1]<= ty && loadXY[dispXY][1] + (loadImage.getHeight()) >= ty){
				game_load_flg=1;
				page = pages;
			   }

			return true;
			}
//end
		public boolean endbotton(int tx, int ty, int pages) {
			// Rows 0 and 1 of the tables read here hold equal values, so mapping dispXY 1 to 0
			// keeps the same spot. The result tells callers whether end was hit, and page 4
			// resumes play only on false.
			int disp_size = dispXY;
			if(disp_size==1){
				disp_size=0;
				}
			if(tx >= 0 && endImage.getWidth() + 0 >= tx &&
				endXY[disp_size] <= ty && endXY[disp_size] + endImage.getHeight() >= ty
			   ){
				page = pages;
			   }else{
				   return false;
			   }
			return true;
			}
//stop
		public boolean stopbotton(int tx, int ty, int pages) {
			// Sets page and returns true only on a hit; otherwise page 2 calls touch_set to stop
			// the walk.
			int disp_size = dispXY;
			if(disp_size==1){
				disp_size=0;
				}
			if(tx >= 0 && stopImage.getWidth() + 0 >= tx &&
				stopXY[disp_size] <= ty && stopXY[disp_size] + stopImage.getHeight() >= ty
			   ){
				page = pages;
			   }else{
				   return false;
			   }
			return true;
			}
//性別
		public boolean man_woman_botton(int tx, int ty, int pages) {
			// The man image's size bounds the first area and the woman image's size the second; a
			// hit on either starts play on page 2.
			int disp_size = dispXY;
			if(disp_size==1){
				disp_size=0;
				}
			if(manXY[disp_size][0] <= tx && manXY[disp_size][0] + (manImage[0].getWidth()) >= tx
			 && manXY[disp_size][1]<= ty && manXY[disp_size][1] + (manImage[0].getHeight()) >= ty){
				man_woman = 0;
				page = pages;
			   }else if(womanXY[disp_size][0] <= tx && womanXY[disp_size][0] + (manImage[1].getWidth()) >= tx
			 && womanXY[disp_size][1]<= ty && womanXY[disp_size][1] + (manImage[1].getHeight()) >= ty){
				man_woman = 1;
				page = pages;
			   }else{
				return false;
			}
			return true;
			}

//next
			public boolean next(int tx, int ty, int pages) {
				// Moves to the next stage and back to page 1, where the next release clears the
				// stage state and the noumin is chosen again.
				if(nextXY[dispXY][0] <= tx && nextXY[dispXY][0] + (nextImage.getWidth()) >= tx
				 && nextXY[dispXY][1]<= ty && nextXY[dispXY][1] + (nextImage.getHeight()) >= ty){
					game_no++;
					page = pages;
				   }else{
					return false;
				}
				return true;
				}

			//save
			public boolean save(int tx, int ty, int pages) {
				// Only sets flags; page3 writes the file on its next frame.
				if(saveXY[dispXY][0] <= tx && saveXY[dispXY][0] + (saveImage.getWidth()) >= tx
				 && saveXY[dispXY][1]<= ty && saveXY[dispXY][1] + (saveImage.getHeight()) >= ty){
					game_save_flg=1;
					saveOK=1;
				   }else{
					return false;
				}
				return true;
				}

		public void touch_set(int tx,int ty,int ss){
			// ss 1 (down) and 2 (move) both point the walk at tx; any other value, used on
			// release, stops the walk and clears the target.
			if(ss ==1 ){
				start_stop_X = tx;
				start_stop_flg = 1;
			}else if(ss ==2){
				start_stop_X = tx;
				start_stop_flg = 1;
			}else{
				start_stop_X = 0;
				start_stop_flg = 0;
			}
		}
}
