/*
 * Runs the playing field of a sliding-block puzzle on a SurfaceView. Level objects are turned into
 * blocks with shared scaled bitmaps, and touches then pick one block and work out how far it can
 * slide between its neighbours. The block follows the finger within those limits, and on release a
 * speed check chooses how it animates. Drawing goes through invalidateCanvas, which locks the
 * surface and calls onDraw under the holder lock, so touch handling and drawing share that lock
 * and the currentPenguin and blocksList state. When the magic piece leaves the board, onDraw saves
 * the level result and shows the end dialog, or ends the tutorial.
 */
package com.game.mainGame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.game.dialog.CongratsDialog;
import com.game.dialog.bean.Level;
import com.game.dialog.bean.LevelRecord;
import com.game.prototype.database.PuzzleGameDatabaseHelper;
import com.valtevex.ValteVexABC.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class GameScene extends SurfaceView implements SurfaceHolder.Callback {
	GameActivity activity = null;
	/**
	 * Positions are pixels along the moving block's axis. Times are event times divided by 10, so
	 * they count in 10 ms units and give the release speed in pixels per 10 ms.
	 */
	private long startPosition = 0, endPosition = 0, startTime = 0, endTime = 0;
	/**
	 * Every block that is drawn, in draw order. captureObject removes the touched block and adds
	 * it back at the end, so the block in hand is drawn last, on top of the others.
	 */
	private ArrayList<GraphicObj> blocksList = new ArrayList<GraphicObj>();
	/**
	 * The block being dragged or animated. onDraw sets it to null when its animation finishes, and
	 * that frees onTouchEvent to accept a new capture.
	 */
	private GraphicObj currentPenguin = null;
	float oldX = 0, oldY = 0;
	/**
	 * Set to true between surfaceDestroyed and surfaceCreated. While it is set, onDraw returns at
	 * once and the TutorialTimer redraw loop stops.
	 */
	boolean suspendThread = false;
	int counter = 0;
	/**
	 * While true, onTouchEvent rejects every event before it takes the holder lock.
	 */
	boolean isEndScreenShowing = false;
	Canvas lockedCanvas = null;
	long time = 0;
	boolean firstTimeScreenTouched = false;
	int magicPieceAnimation = 0;
	/**
	 * Time in milliseconds of the last magic-piece tick recorded by animateObject.
	 */
	long animTime = 0;

	private InputStream inputStream = null;
	private Bitmap waterAnimBitmap1 = null, waterAnimBitmap2 = null,
			waterAnimBitmap3 = null, waterAnimBitmap4 = null,
			magicPieceBitmap4 = null, magicPieceBitmap2 = null,
			magicPieceBitmap1 = null;
	private Bitmap penguineFamilyIce = null;
	private Bitmap fingerBitmap = null;
	private Bitmap leftArrowBitmap = null;
	private Bitmap rightArrowBitmap = null;
	private Movie mMovie = null;

	Handler mHandler = null;
	private long mMovieStart = 0;
	private int waterAnimationCount = 0;
	private long waterAnimTime = 0;

	private Context context;
	boolean animateHand = true;
	/**
	 * Pixel positions of the tutorial finger and arrows. onDraw steps them and wraps them back to
	 * these starting values.
	 */
	int handY = 20, leftHandX = 0, rightHandX = 0;

	TutorialTimer tutorialTimer = null;
	/**
	 * Wall-clock time of the last hint step. onDraw uses it to limit hint motion to one step every
	 * 20 ms.
	 */
	long lastAnimatedTime = 0;

	/**
	 * Block and screen sizes come from GameConfig, so the config must be usable before the view is
	 * inflated. Every bitmap is sized from them here, once.
	 */
	public GameScene(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		isEndScreenShowing = false;
		animateHand = true;
		handY = 20;
		rightHandX = GameConfig.getInstance(context).getBlockSize() * 5;
		leftHandX = GameConfig.getInstance(context).getBlockSize() * 2;
		tutorialTimer = null;
		try {
			getHolder().addCallback(this);

			// Loads the block bitmaps and builds blocksList before the road strip is made.
			// renderLevelPack starts with recycleBitmaps, which would free a road bitmap made
			// earlier than this call.
			renderLevelPack();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 stores 2 bytes per pixel and has no alpha channel. That suits this opaque
			// background strip.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			pGrassBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.road, options);
			if (pGrassBitmap != null) {
				// The strip fills from 6 blocks down to 10 blocks, less 8 pixels. For a block size
				// of 80, h = 800 - (480 + 8) = 312.
				int h = (GameConfig.getInstance(context).getBlockSize() * 10)
						- ((GameConfig.getInstance(context).getBlockSize() * 6) + 8);
				int w = GameConfig.getInstance(context).getScreenwidth();
				pGrassResizedBitmap = Bitmap.createScaledBitmap(pGrassBitmap, w, h, true);
			}
			// Only the scaled copy is kept. The full-size decode is freed at once, and the field
			// is set to null so recycleBitmaps skips it later.
			if (pGrassBitmap != null && !pGrassBitmap.isRecycled()) {
				pGrassBitmap.recycle();
				pGrassBitmap = null;
			}

			// The Handler is bound to the looper of the thread that builds the view.
			mHandler = new Handler();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays mMovie in a loop from the time of the first call. The frame is (now - start) modulo
	 * the duration, and a duration of 0 counts as 1000 ms. For example, 2500 ms after the start
	 * with a 1000 ms movie gives frame time 500. The frame is drawn 71 pixels in from the right
	 * edge, at the top of the road strip. invalidate then asks for another pass, and nothing
	 * happens while mMovie is null.
	 */
	public void rippleEffect(Canvas canvas) {
		if(canvas!=null){
			final long now = SystemClock.uptimeMillis();

			if (mMovieStart == 0) { // first time
				mMovieStart = now;
			}
			if (mMovie != null) {
				int dur = mMovie.duration();
				if (dur == 0) {
					dur = 1000;
				}

				int relTime = (int) ((now - mMovieStart) % dur);
				mMovie.setTime(relTime);
				mMovie.draw(canvas, GameConfig.getInstance(context).getScreenwidth() - 71, GameConfig.getInstance(
						context).getBlockSize() * 6);
				invalidate();
			}
		}
	}

	/**
	 * Frees each held bitmap and sets its field to null so later null checks skip it. Blocks in
	 * blocksList share these bitmaps, so blocksList has to be rebuilt before the next draw, as
	 * renderLevelPack does right after calling this.
	 */
	public void recycleBitmaps() {
		if (waterAnimBitmap1 != null && !waterAnimBitmap1.isRecycled()) {
			waterAnimBitmap1.recycle();
			waterAnimBitmap1 = null;

		}
		if (waterAnimBitmap2 != null && !waterAnimBitmap2.isRecycled()) {
			waterAnimBitmap2.recycle();
			waterAnimBitmap2 = null;
		}

		if (waterAnimBitmap3 != null && !waterAnimBitmap3.isRecycled()) {
			waterAnimBitmap3.recycle();
			waterAnimBitmap3 = null;
		}
		if (magicPieceBitmap4 != null && !magicPieceBitmap4.isRecycled()) {
			magicPieceBitmap4.recycle();
			magicPieceBitmap4 = null;
		}
		if (magicPieceBitmap2 != null && !magicPieceBitmap2.isRecycled()) {
			magicPieceBitmap2.recycle();
			magicPieceBitmap2 = null;
		}
		if (magicPieceBitmap1 != null && !magicPieceBitmap1.isRecycled()) {
			magicPieceBitmap1.recycle();
			magicPieceBitmap1 = null;
		}
		if (penguineFamilyIce != null && !penguineFamilyIce.isRecycled()) {
			penguineFamilyIce.recycle();
			penguineFamilyIce = null;
		}
		if (fingerBitmap != null && !fingerBitmap.isRecycled()) {
			fingerBitmap.recycle();
			fingerBitmap = null;
		}
		if (leftArrowBitmap != null && !leftArrowBitmap.isRecycled()) {
			leftArrowBitmap.recycle();
			leftArrowBitmap = null;
		}
		if (rightArrowBitmap != null && !rightArrowBitmap.isRecycled()) {
			rightArrowBitmap.recycle();
			rightArrowBitmap = null;
		}
		if (iceBlockH2Bitmap != null && !iceBlockH2Bitmap.isRecycled()) {
			iceBlockH2Bitmap.recycle();
			iceBlockH2Bitmap = null;
		}
		if (iceBlockH3Bitmap != null && !iceBlockH3Bitmap.isRecycled()) {
			iceBlockH3Bitmap.recycle();
			iceBlockH3Bitmap = null;
		}
		if (iceBlockV3Bitmap != null && !iceBlockV3Bitmap.isRecycled()) {
			iceBlockV3Bitmap.recycle();
			iceBlockV3Bitmap = null;
		}
		if (iceBlockV2Bitmap != null && !iceBlockV2Bitmap.isRecycled()) {
			iceBlockV2Bitmap.recycle();
			iceBlockV2Bitmap = null;
		}
		if (magicPieceBitmap != null && !magicPieceBitmap.isRecycled()) {
			magicPieceBitmap.recycle();
			magicPieceBitmap = null;
		}
		if (pGrassResizedBitmap != null && !pGrassResizedBitmap.isRecycled()) {
			pGrassResizedBitmap.recycle();
			pGrassResizedBitmap = null;
		}
		if (pGrassBitmap != null && !pGrassBitmap.isRecycled()) {
			pGrassBitmap.recycle();
			pGrassBitmap = null;
		}

	}

	/**
	 * Reloads every block bitmap at the current block size and rebuilds blocksList from the
	 * current level. Each drawable is decoded, scaled to a whole number of blocks, and the decode
	 * freed. Only the scaled copies stay in fields, and all blocks of one kind share them.
	 */
	public void renderLevelPack() {
		recycleBitmaps();
		try {
			GameConfig config = GameConfig.getInstance(context);
			// In expressions such as (int) blocksize * 6, the cast comes before the multiply, so a
			// fractional block size is truncated before scaling.
			float blocksize = config.getBlockSize();

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), R.drawable.grassarea2, options);
			// The top background spans the screen width and is 6 blocks plus 5 pixels tall, just
			// past where the road strip starts at 6 blocks.
			waterAnimBitmap1 = Bitmap.createScaledBitmap(decoded, GameConfig.getInstance(context).getScreenwidth(), (int) blocksize * 6 + 5, true);
			recycleBitmap(decoded);

			decoded = BitmapFactory.decodeResource(context.getResources(), R.drawable.magicpiece);
			// A second magic-piece copy of the same size. The touch and draw code put it back on
			// the magic block after each animation.
			magicPieceBitmap1 = Bitmap.createScaledBitmap(decoded, (int) blocksize, (int) blocksize * 2, true);
			recycleBitmap(decoded);

			decoded = BitmapFactory.decodeResource(context.getResources(), R.drawable.fingetnet);
			fingerBitmap = Bitmap.createScaledBitmap(decoded, (int) blocksize, (int) blocksize * 2,
					true);
			recycleBitmap(decoded);

			decoded = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_back_left);
			leftArrowBitmap = Bitmap.createScaledBitmap(decoded, (int) blocksize, (int) blocksize,
					true);
			recycleBitmap(decoded);

			decoded = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_back_right);
			rightArrowBitmap = Bitmap.createScaledBitmap(decoded, (int) blocksize, (int) blocksize,
					true);
			recycleBitmap(decoded);

			decoded = BitmapFactory.decodeResource(context.getResources(), R.drawable.iceblockh2);
			iceBlockH2Bitmap = Bitmap.createScaledBitmap(decoded, (int) blocksize * 2,
					(int) blocksize, true);
			recycleBitmap(decoded);

			decoded = BitmapFactory.decodeResource(context.getResources(), R.drawable.iceblockh3);
			iceBlockH3Bitmap = Bitmap.createScaledBitmap(decoded, (int) blocksize * 3,
					(int) blocksize, true);
			recycleBitmap(decoded);

			decoded = BitmapFactory.decodeResource(context.getResources(), R.drawable.iceblockv2);
			iceBlockV2Bitmap = Bitmap.createScaledBitmap(decoded, (int) blocksize,
					(int) blocksize * 2, true);
			recycleBitmap(decoded);

			decoded = BitmapFactory.decodeResource(context.getResources(), R.drawable.iceblockv3);
			iceBlockV3Bitmap = Bitmap.createScaledBitmap(decoded, (int) blocksize,
					(int) blocksize * 3, true);
			recycleBitmap(decoded);

			decoded = BitmapFactory.decodeResource(context.getResources(), R.drawable.magicpiece);
			magicPieceBitmap = Bitmap.createScaledBitmap(decoded, (int) blocksize,
					(int) blocksize * 2, true);
			recycleBitmap(decoded);

			// Clearing first stops blocks from a previous level from building up when this is
			// called again.
			blocksList.clear();
			Level lvl = config.getLevel();
			if (lvl != null) {
				for (int i = 0; i < lvl.getObjects().size(); i++) {
					com.game.dialog.bean.Object obj = lvl.getObjects().get(i);
					GraphicObj graphicObj = new GraphicObj(context,
							(int) (obj.getX() * blocksize), (int) (obj.getY() * blocksize), null);
					Bitmap bitmap = null;

					// movement direction 1 is vertical, object type 1 is the magic piece
					if (obj.getMovementDirection() == 1) {
						graphicObj.setHorizontal(false);
						if (obj.getObjType() == 1) {
							graphicObj.setMagicObj(true);
							bitmap = this.magicPieceBitmap;
						} else {
							// Any vertical height other than 2 gets the 3-block image, and any
							// horizontal width other than 2 gets the 3-block image. The magic flag
							// is only set on vertical objects, so a horizontal object of type 1
							// becomes a plain ice block.
							if (obj.getHeight() == 2) {
								bitmap = iceBlockV2Bitmap;

							} else {
								bitmap = iceBlockV3Bitmap;
							}
						}
					} else {
						graphicObj.setHorizontal(true);

						if (obj.getWidth() == 2) {
							bitmap = iceBlockH2Bitmap;
						} else {
							bitmap = iceBlockH3Bitmap;
						}
					}
					graphicObj.setBitmapObj(bitmap);
					blocksList.add(graphicObj);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Frees the bitmap but cannot null the caller's variable, so the caller must drop its
	 * reference. Null input and bitmaps already freed are ignored.
	 */
	public void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Appends a fixed layout to blocksList without clearing it, with positions in block units. All
	 * blocks use the one vertical drawable, and each horizontal block is made by rescaling the
	 * bitmap of the block before it. The magic-piece image is the only other drawable, placed at
	 * column 3, row 1, one block wide and two tall.
	 */
	private void unBlockMeLevel() {
		GraphicObj graphicObj = null;
		Bitmap bitmap = null;
		float blocksize = GameConfig.getInstance(context).getBlockSize();
		Log.i("Dimensions", "blocksize " + blocksize + " ");
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vertical);
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) blocksize, (int) blocksize * 3, true);

		graphicObj = new GraphicObj(context, 0, 0, bitmap);
		graphicObj.setHorizontal(false);
		blocksList.add(graphicObj);

		bitmap = Bitmap.createScaledBitmap(bitmap, (int) blocksize * 3, (int) blocksize, true);
		graphicObj = new GraphicObj(context, (int) blocksize * 2, 0, bitmap);
		graphicObj.setHorizontal(true);
		blocksList.add(graphicObj);

		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vertical);
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) blocksize, (int) blocksize * 3, true);
		graphicObj = new GraphicObj(context, (int) blocksize * 5, 0, bitmap);
		graphicObj.setHorizontal(false);
		blocksList.add(graphicObj);

		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.magicpiece);
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) blocksize, (int) blocksize * 2, true);
		graphicObj = new GraphicObj(context, (int) blocksize * 3, (int) blocksize, bitmap);
		graphicObj.setHorizontal(false);
		blocksList.add(graphicObj);

		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vertical);
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) blocksize, (int) blocksize * 2, true);
		graphicObj = new GraphicObj(context, (int) blocksize * 4, (int) blocksize, bitmap);
		graphicObj.setHorizontal(false);
		blocksList.add(graphicObj);

		bitmap = Bitmap.createScaledBitmap(bitmap, (int) blocksize * 3, (int) blocksize, true);
		graphicObj = new GraphicObj(context, (int) blocksize * 3, (int) blocksize * 3, bitmap);
		graphicObj.setHorizontal(true);
		blocksList.add(graphicObj);

		bitmap = Bitmap.createScaledBitmap(bitmap, (int) blocksize * 2, (int) blocksize, true);
		graphicObj = new GraphicObj(context, (int) blocksize, (int) blocksize * 2, bitmap);
		graphicObj.setHorizontal(true);
		blocksList.add(graphicObj);

		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vertical);
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) blocksize, (int) blocksize * 2, true);
		graphicObj = new GraphicObj(context, (int) blocksize * 2, (int) blocksize * 3, bitmap);
		graphicObj.setHorizontal(false);
		blocksList.add(graphicObj);

		bitmap = Bitmap.createScaledBitmap(bitmap, (int) blocksize * 2, (int) blocksize, true);
		graphicObj = new GraphicObj(context, 0, (int) blocksize * 4, bitmap);
		graphicObj.setHorizontal(true);
		blocksList.add(graphicObj);

		bitmap = Bitmap.createScaledBitmap(bitmap, (int) blocksize * 3, (int) blocksize, true);
		graphicObj = new GraphicObj(context, (int) blocksize, (int) blocksize * 5, bitmap);
		graphicObj.setHorizontal(true);
		blocksList.add(graphicObj);

		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vertical);
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) blocksize, (int) blocksize * 2, true);
		graphicObj = new GraphicObj(context, (int) blocksize * 4, (int) blocksize * 4, bitmap);
		graphicObj.setHorizontal(false);
		blocksList.add(graphicObj);

	}

	/**
	 * Events are handled only when no block is animating. Returning false lets the system stop
	 * sending the rest of that gesture. The holder lock is the same one invalidateCanvas takes
	 * around onDraw. Java locks are reentrant, so the redraws made inside this block do not
	 * deadlock.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (currentPenguin != null) {
			Log.i("AnimationStat", "anim  " + currentPenguin.isAnimationStarted());
		}
		if (isEndScreenShowing) {
			return false;
		}
		synchronized (getHolder()) {
			if (currentPenguin == null || (currentPenguin != null && !(currentPenguin.isAnimationStarted() || currentPenguin.isEndAnimationStarted()))) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					captureObject(event);
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					moveObject(event);
				} else if (event.getAction() == MotionEvent.ACTION_UP && currentPenguin != null) {
					// tracking the end position to animate accordingly
					if ((currentPenguin != null)) {
						if (currentPenguin.isHorizontal()) {
							endPosition = currentPenguin.getObjX();
						} else {
							endPosition = currentPenguin.getObjY();
						}

						// Speed is pixels moved per 10 ms, using integer division. A move from 160
						// to 40 in 20 ms gives 120 / 2 = 60, which is above 4, so the block
						// animates to the end of its track. A 30 px move over 100 ms gives 30 / 10
						// = 3, which is 4 or less, so it does not.
						endTime = event.getEventTime() / 10;
						long speed = 0;
						// A press and release in the same 10 ms bucket would divide by zero, so in
						// that case speed stays 0 and the block does not animate to the end.
						if (Math.abs(endTime - startTime) != 0) {
							speed = (startPosition - endPosition) / (endTime - startTime);
						}
						speed = Math.abs(speed);

						if (speed > 4) {
							currentPenguin.setAnimateToEnd(true);
						} else {
							currentPenguin.setAnimateToEnd(false);
						}

						// The release animation starts only after the mode has been chosen,
						// because the mode decides where it goes.
						currentPenguin.initAnimation();

						// This loop runs the release animation, and the magic piece's exit that may
						// follow it, synchronously on the touch thread while still holding the
						// holder lock. It draws frame after frame and ends when onDraw clears
						// currentPenguin or both of the block's animation flags are cleared.
						while ((currentPenguin != null) && (currentPenguin.isAnimationStarted() || currentPenguin.isEndAnimationStarted())) {
							animateObject();
							invalidateCanvas();
							Log.i("Actin", "in ontouch loop ");
							// A moving magic block gets magicPieceBitmap1 back on every frame of
							// the loop.
							if (currentPenguin != null && currentPenguin.isMagicObj()) {
								currentPenguin.setBitmapObj(magicPieceBitmap1);
								invalidateCanvas();
							}
						}
					}
				}
				// True means the event was handled, and that includes a press that hit no block.
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Does no drawing. For a magic block it only refreshes animTime, and only when no tick has
	 * been recorded yet or when at least 500 ms have passed since the last one.
	 */
	public void animateObject() {
		if (currentPenguin != null && currentPenguin.isMagicObj()) {
			if (animTime == 0 || (System.currentTimeMillis() - animTime >= 500)) {
				animTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Hit-tests the press against each block's bitmap bounds, edges included, and the first match
	 * in list order wins. The block is taken out of the list while its neighbours are found, so it
	 * cannot count as its own neighbour, and it is added back at the end. When nothing is hit, no
	 * state changes.
	 */
	private void captureObject(MotionEvent event) {

		boolean isFound = false;
		time = event.getEventTime();
		oldX = event.getX();
		oldY = event.getY();
		Iterator<GraphicObj> iterator = blocksList.iterator();
		while (iterator.hasNext()) {
			GraphicObj object = iterator.next();
			if (event.getX() >= object.getObjX() && event.getX() <= (object.getObjX() + object.getBitmapObj().getWidth()) && event.getY() >= object.getObjY()
					&& event.getY() <= (object.getObjY() + object.getBitmapObj().getHeight())) {
				currentPenguin = object;
				blocksList.remove(currentPenguin);
				isFound = true;
				break;
			}

		}
		if (isFound) {
			if (currentPenguin != null) {
				Log.i("objectPosition", " x " + currentPenguin.getObjX() + " Y " + currentPenguin.getObjY() + " Height " + currentPenguin.getBitmapObj().getHeight()
						+ " width " + currentPenguin.getBitmapObj().getWidth());
				Rect rect = null;

				if (currentPenguin.isHorizontal()) {
					// The search area is the block's whole track. For a horizontal block it is the
					// full screen width across its rows, and for a vertical block it is its
					// columns from 0 to the maximum cell height.
					rect = new Rect(0, currentPenguin.getObjY(), GameConfig.getInstance(context).getScreenwidth(), currentPenguin.getObjY() + currentPenguin.getBitmapObj().getHeight());
				} else {
					rect = new Rect(currentPenguin.getObjX(), 0, currentPenguin.getObjX() + currentPenguin.getBitmapObj().getWidth(),
							GameConfig.getInstance(context).getMaxGameCellHeight());
				}
                // blocks lying in the row or column the captured block moves along
                ArrayList<GraphicObj> upAndDownObjectsList = new ArrayList<GraphicObj>();
                for (GraphicObj object : blocksList) {
					Rect rect2 = new Rect(object.getObjX(), object.getObjY(), object.getObjX() + object.getBitmapObj().getWidth(), object.getObjY() + object.getBitmapObj().getHeight());
					// Rect.intersects needs the rectangles to overlap, so a block that only
					// touches the track's edge from the next row or column does not limit
					// movement.
					if (Rect.intersects(rect, rect2)) {
						upAndDownObjectsList.add(object);
					}

				}

                GraphicObj upperNeighbour = null;
				GraphicObj lowerNeighbour = null;
				if (currentPenguin.isHorizontal()) {
					// Blocks to the right give the right limit from the nearest block's left edge.
					// Blocks at or to the left of this one give the left limit from the nearest
					// block's right edge. For example, a block at x=160 with a left neighbour at 0
					// of width 80 and a right neighbour at 400 gets limits 80 and 400, so a
					// 160-wide block can sit anywhere from x=80 to 240.
					for (int i = 0; i < upAndDownObjectsList.size(); i++) {
						if (upAndDownObjectsList.get(i).getObjX() > currentPenguin.getObjX()) {
							if (upperNeighbour == null || (upAndDownObjectsList.get(i).getObjX() < upperNeighbour.getObjX())) {
								upperNeighbour = upAndDownObjectsList.get(i);
							}

						} else {
							if (lowerNeighbour == null || (upAndDownObjectsList.get(i).getObjX() > lowerNeighbour.getObjX())) {
								lowerNeighbour = upAndDownObjectsList.get(i);
							}
						}
					}
					if (lowerNeighbour != null) {
						if (lowerNeighbour.isHorizontal()) {
							currentPenguin.setLeftLimit(lowerNeighbour.getObjX() + lowerNeighbour.getBitmapObj().getWidth());
						} else {
							currentPenguin.setLeftLimit(lowerNeighbour.getObjX() + lowerNeighbour.getBitmapObj().getWidth());
						}
					} else {
						currentPenguin.setLeftLimit(0);
					}

					if (upperNeighbour != null) {
						if (upperNeighbour.isHorizontal()) {

							currentPenguin.setRightLimit(upperNeighbour.getObjX());
						} else {
							currentPenguin.setRightLimit(upperNeighbour.getObjX());
						}
					} else {
						// With no neighbour, the track runs to the screen edges, 0 on the left and
						// 2 pixels short of the width on the right.
						currentPenguin.setRightLimit(GameConfig.getInstance(context).getScreenwidth() - 2);
					}
					// The previous value tracks the finger, not the block. moveObject measures
					// each drag step from it.
					currentPenguin.setPreviousX((int) oldX);
					startPosition = currentPenguin.getObjX();
				} else {
					// Upward the nearest block above sets the up limit at its bottom edge. Blocks
					// at or below this one set the down limit at the top edge of the nearest. The
					// bounds default to 0 and the maximum cell height.
					for (int i = 0; i < upAndDownObjectsList.size(); i++) {
						if (upAndDownObjectsList.get(i).getObjY() < currentPenguin.getObjY()) {
							if (upperNeighbour == null || (upAndDownObjectsList.get(i).getObjY() > upperNeighbour.getObjY())) {
								upperNeighbour = upAndDownObjectsList.get(i);
							}

						} else {
							if (lowerNeighbour == null || (upAndDownObjectsList.get(i).getObjY() < lowerNeighbour.getObjY())) {
								lowerNeighbour = upAndDownObjectsList.get(i);
							}
						}
					}

					if (lowerNeighbour != null) {
						currentPenguin.setDownLimit(lowerNeighbour.getObjY());
					} else {
						currentPenguin.setDownLimit(GameConfig.getInstance(context).getMaxGameCellHeight());
					}

					if (upperNeighbour != null) {
						currentPenguin.setUpLimit(upperNeighbour.getObjY() + upperNeighbour.getBitmapObj().getHeight());
					} else {
						currentPenguin.setUpLimit(0);
					}

					currentPenguin.setPreviousY((int) oldY);
					startPosition = currentPenguin.getObjY();
				}
				upAndDownObjectsList.clear();
				currentPenguin.setStartingX(currentPenguin.getObjX());
				currentPenguin.setStartingY(currentPenguin.getObjY());

			}
			blocksList.add(currentPenguin);
			// Drag start time, in the same 10 ms units that onTouchEvent uses when the finger
			// lifts.
			startTime = event.getEventTime() / 10;
		}
	}

	/**
	 * Moves the block by the finger's movement since the last applied step. The saved previous
	 * position moves by the same amount, so the next step is measured from where this one ended.
	 * At a limit, the block snaps to it and previous jumps to the finger.
	 */
	private void moveObject(MotionEvent event) {
		if (currentPenguin != null) {
			float currenX = event.getX(), currenY = event.getY();

			if (currentPenguin.isHorizontal()) {

				if (currenX > currentPenguin.getPreviousX()) {
					GameConfig.getInstance(context).setHalfBlockSize(10);
					currentPenguin.setMovingForward(true);
					currentPenguin.setMovingBackward(false);
					int movement = (int) (currenX - currentPenguin.getPreviousX());
					// For example, a block at x=80, width 160, right limit 400, previous 100,
					// finger at 180 gives a move of 80. Since 80+160+80=320 is 400 or less, x
					// becomes 160. With the finger next at 300, the move is 120 and 440 is over
					// 400, so x snaps to 240.
					if ((currentPenguin.getObjX() + currentPenguin.getBitmapObj().getWidth() + movement) <= currentPenguin.getRightLimit()) {
						currentPenguin.setObjX(currentPenguin.getObjX() + movement);
						currentPenguin.setPreviousX(currentPenguin.getPreviousX() + movement);
					} else {
						currentPenguin.setObjX(currentPenguin.getRightLimit() - currentPenguin.getBitmapObj().getWidth());
						currentPenguin.setPreviousX((int) currenX);
					}
				} else {
					// A finger exactly at the previous X also comes here. It moves the block by 0
					// but still marks it as moving backward.
					currentPenguin.setMovingForward(false);
					currentPenguin.setMovingBackward(true);
					GameConfig.getInstance(context).setHalfBlockSize(42);
					int movement = (int) (currentPenguin.getPreviousX() - currenX);
					if ((currentPenguin.getObjX() - movement) >= currentPenguin.getLeftLimit()) {
						currentPenguin.setObjX(currentPenguin.getObjX() - movement);
						currentPenguin.setPreviousX(currentPenguin.getPreviousX() - movement);
					} else {
						currentPenguin.setObjX(currentPenguin.getLeftLimit());
						currentPenguin.setPreviousX((int) currenX);
					}
				}
			} else {
				// Vertical drags are only followed while the finger is inside the field, from just
				// below 0 down to the maximum cell height. A finger at exactly the previous Y
				// moves nothing.
				if (currenY > 0 && currenY <= GameConfig.getInstance(context).getMaxGameCellHeight()) {
					if (currenY < currentPenguin.getPreviousY()) {
						currentPenguin.setMovingForward(true);
						currentPenguin.setMovingBackward(false);

						GameConfig.getInstance(context).setHalfBlockSize(42);
						int diff = (int) (currentPenguin.getPreviousY() - currenY);
						if ((currentPenguin.getObjY() - diff) >= currentPenguin.getUpLimit()) {
							currentPenguin.setObjY(currentPenguin.getObjY() - diff);
							currentPenguin.setPreviousY(currentPenguin.getPreviousY() - diff);
							animateObject();
						} else {
							currentPenguin.setObjY(currentPenguin.getUpLimit());
							currentPenguin.setPreviousY((int) currenY);
						}
						animateObject();
					} else {
						GameConfig.getInstance(context).setHalfBlockSize(10);
						if (currenY > currentPenguin.getPreviousY()) {
							currentPenguin.setMovingForward(false);
							currentPenguin.setMovingBackward(true);
							int diff = (int) (currenY - currentPenguin.getPreviousY());
							if ((currentPenguin.getObjY() + currentPenguin.getBitmapObj().getHeight()) + diff <= currentPenguin.getDownLimit()) {
								currentPenguin.setObjY(currentPenguin.getObjY() + diff);
								currentPenguin.setPreviousY(currentPenguin.getPreviousY() + diff);
								animateObject();
							} else {

								currentPenguin.setObjY(currentPenguin.getDownLimit() - currentPenguin.getBitmapObj().getHeight());
								currentPenguin.setPreviousY((int) currenY);
							}
						}
					}
				}
				// The magic block exits when its bottom is within one block of the field's bottom
				// and nothing is below it, which is when the down limit equals the field height.
				// With block size 80 and height 480, that means a bottom at 400 or more. The loop
				// then draws frames synchronously, inside onTouchEvent's lock, until onDraw clears
				// the block or its end flag.
				if (currentPenguin.isMagicObj() && ((currentPenguin.getObjY() + currentPenguin.getBitmapObj().getHeight()) >= GameConfig.getInstance(context).getMaxGameCellHeight()
						- GameConfig.getInstance(context).getBlockSize()) && currentPenguin.getDownLimit() == GameConfig.getInstance(context).getMaxGameCellHeight()) {
					currentPenguin.setEndAnimationStarted(true);
					while ((currentPenguin != null) && (currentPenguin.isEndAnimationStarted())) {
						animateObject();
						invalidateCanvas();
						Log.i("Actin", "in moveobj loop ");
					}

				}
			}
			// Any drag during the tutorial hides the hint for good.
			if (GameConfig.getInstance(context).isTutorial()) {
				animateHand = false;
			}
			invalidateCanvas();

		}
	}

	/**
	 * Made on the first tutorial frame with one 2 s interval, so onTick has no real work. When it
	 * finishes, it keeps the hint animating by redrawing nonstop for 3 s, stopping early if the
	 * surface goes away, and then hides the hint.
	 */
	class TutorialTimer extends CountDownTimer {
		public boolean isRunning = false;

		public TutorialTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			isRunning = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			long current = System.currentTimeMillis();
			while (System.currentTimeMillis() < (current + 3000) && !suspendThread) {
				invalidateCanvas();
			}
			animateHand = false;
			invalidateCanvas();
		}
	}

	/**
	 * The order of steps matters. The surface is cleared, the road and background are drawn, the
	 * current block's animation moves on one step, all blocks are drawn, and the tutorial hint
	 * goes on top. Touch and timer code call this through invalidateCanvas.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (suspendThread) {
			return;
		}
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		// road area below the play field
		Log.i("TTT", "1-------------");
		// With block size 80, this fills (0, 480) to (488, 800) with the default paint, and the
		// grass strip is drawn over the top of it.
		canvas.drawRect(0, GameConfig.getInstance(context).getBlockSize() * 6,
				GameConfig.getInstance(context).getBlockSize() * 6 + 8, GameConfig.getInstance(context).getBlockSize() * 10, paint);
		if (pGrassResizedBitmap != null)
			canvas.drawBitmap(pGrassResizedBitmap, 0, GameConfig.getInstance(context).getBlockSize() * 6, paint);

		Log.i("TTT", "2-------------");
		canvas.drawBitmap(waterAnimBitmap1, 0, 0, null);

		Log.i("TTT", "3-------------");
		if ((currentPenguin != null) && (currentPenguin.isAnimationStarted())) {
			// When hasStep returns false the release animation is over. A magic block that stopped
			// at the free bottom edge goes on to its exit animation. Any other block is let go,
			// with the magic image restored first.
			if (!currentPenguin.hasStep(canvas, context)) {
				if (currentPenguin.isMagicObj() && ((currentPenguin.getObjY() + currentPenguin.getBitmapObj().getHeight()) >= GameConfig.getInstance(context).getMaxGameCellHeight() - GameConfig.getInstance(context).getBlockSize())
						&& currentPenguin.getDownLimit() == GameConfig.getInstance(context).getMaxGameCellHeight()) {
					currentPenguin.setEndAnimationStarted(true);
				} else {
					if (currentPenguin.isMagicObj()) {
						currentPenguin.setBitmapObj(magicPieceBitmap1);
					}

					currentPenguin = null;
				}
			}
		} else if ((currentPenguin != null) && (currentPenguin.isEndAnimationStarted())) {
			// The magic piece has left, so the level is solved. In normal play the move count goes
			// up, the counter is stopped and the record is stored. A tutorial just closes the
			// activity.
			if (currentPenguin.reachedEnd()) {

				currentPenguin.setEndAnimationStarted(false);
				if (currentPenguin.isMagicObj()) {
					currentPenguin.setBitmapObj(magicPieceBitmap1);
				}
				currentPenguin = null;
				LevelRecord tempLevelRecord = null;

				if (!GameConfig.getInstance(context).isTutorial()) {
					GameConfig.getInstance(context).setMoves(GameConfig.getInstance(context).getMoves() + 1);
					((GameActivity) context).noOfMovesText.setText(context.getString(R.string.Moves) + " :" + GameConfig.getInstance(context).getMoves());
					((GameActivity) context).getCounter().cancel();

					// -1 marks a level pack that has no current part.
					int levelPackPartId = -1;
					if (GameConfig.getInstance(context).getCurrLevelPackPart() != null) {
						levelPackPartId = GameConfig.getInstance(context).getCurrLevelPackPart().getId();
					}
					tempLevelRecord = PuzzleGameDatabaseHelper.getInstance(context).retreiveLevelData(GameConfig
							.getInstance(context).getCurrLevelPackName().getId(), levelPackPartId,
							GameConfig.getInstance(context).getLevel().getId());

					// A stored record is replaced only when the new result is better. For example,
					// with 12 moves in 40 s stored, 10 moves replaces it, 12 moves in 35 s
					// replaces it, and 12 moves in 50 s leaves it. When kept, the stored record is
					// passed to the dialog.
					if (tempLevelRecord == null) {
						PuzzleGameDatabaseHelper.getInstance(context).addLevelInfo(GameConfig
								.getInstance(context).getCurrLevelPackName().getId(), levelPackPartId,
								GameConfig.getInstance(context).getLevel().getId());

						tempLevelRecord = new LevelRecord();
						tempLevelRecord.setLevelPackId(GameConfig
								.getInstance(context).getCurrLevelPackName().getId());
						tempLevelRecord.setLevelPackPartId(levelPackPartId);
						tempLevelRecord.setLevelID(GameConfig
								.getInstance(context).getLevel().getId());
						tempLevelRecord.setNoOfMoves(GameConfig
								.getInstance(context).getMoves());
						tempLevelRecord.setTime(GameConfig
								.getInstance(context).getTime());

					} else {
						if (GameConfig
								.getInstance(context).getMoves() < tempLevelRecord.getNoOfMoves()) {

							// addLevelInfo takes only ids. The new moves and time exist only in
							// the in-memory record built below, and the row is only added again
							// after the delete succeeds.
							if (PuzzleGameDatabaseHelper
									.getInstance(context).deleteLevelData(GameConfig
									.getInstance(context).getCurrLevelPackName().getId(), levelPackPartId,
									GameConfig.getInstance(context).getLevel().getId())) {
								PuzzleGameDatabaseHelper.getInstance(
										context).addLevelInfo(GameConfig
										.getInstance(context).getCurrLevelPackName().getId(), levelPackPartId,
										GameConfig.getInstance(context).getLevel().getId());
							}

							tempLevelRecord = new LevelRecord();
							tempLevelRecord.setLevelPackId(GameConfig.getInstance(context).getCurrLevelPackName()
									.getId());
							tempLevelRecord.setLevelPackPartId(levelPackPartId);
							tempLevelRecord.setLevelID(GameConfig.getInstance(context).getLevel().getId());
							tempLevelRecord.setNoOfMoves(GameConfig.getInstance(context).getMoves());
							tempLevelRecord.setTime(GameConfig.getInstance(context).getTime());

						} else if (tempLevelRecord.getNoOfMoves() == GameConfig.getInstance(context).getMoves()
								&& GameConfig.getInstance(context).getTime() < tempLevelRecord.getTime()) {

							if (PuzzleGameDatabaseHelper.getInstance(context).deleteLevelData(GameConfig.getInstance(context).getCurrLevelPackName()
									.getId(), levelPackPartId, GameConfig
									.getInstance(context).getLevel().getId())) {
								PuzzleGameDatabaseHelper.getInstance(context).addLevelInfo(GameConfig
										.getInstance(context).getCurrLevelPackName().getId(), levelPackPartId,
										GameConfig.getInstance(context).getLevel().getId());
							}

							tempLevelRecord = new LevelRecord();
							tempLevelRecord.setLevelPackId(GameConfig.getInstance(context).getCurrLevelPackName()
									.getId());
							tempLevelRecord.setLevelPackPartId(levelPackPartId);
							tempLevelRecord.setLevelID(GameConfig.getInstance(context).getLevel().getId());
							tempLevelRecord.setNoOfMoves(GameConfig.getInstance(context).getMoves());
							tempLevelRecord.setTime(GameConfig.getInstance(context).getTime());

						}

					}

				}
				if (!GameConfig.getInstance(context).isTutorial()) {
					CongratsDialog.getInstance(context).show(this, (GameActivity) context, tempLevelRecord);
					Toast.makeText(context, "Reached End", Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(context, "Tutorial Successfully Completed", Toast.LENGTH_SHORT).show();
					((Activity) context).finish();

				}
				// Moves and time are cleared after every finish, tutorial included, so the next
				// level starts from zero.
				GameConfig.getInstance(context).setMoves(0);
				GameConfig.getInstance(context).setTime(0);
			}
		}

		// The current block is still in blocksList, so it is drawn here at whatever position the
		// animation step above gave it.
		for (GraphicObj object : blocksList) {
			if (object != null) {
				object.onDraw(canvas, context);
			}
		}

		if (GameConfig.getInstance(context).isTutorial()) {
			if (animateHand) {
				// The first tutorial frame only starts a 2 second timer. The hint is drawn on
				// every later frame, and moves at most one step every 20 ms.
				if (tutorialTimer == null) {
					tutorialTimer = new TutorialTimer(2000, 2000);
					tutorialTimer.start();
				} else {
					canvas.drawBitmap(leftArrowBitmap, leftHandX, GameConfig.getInstance(
							context
					).getBlockSize()
							* 3, null);
					canvas.drawBitmap(rightArrowBitmap, rightHandX, GameConfig.getInstance(
							context
					).getBlockSize()
							* 3, null);
					canvas.drawBitmap(fingerBitmap, GameConfig.getInstance(context).getBlockSize(
					)
							* 2, handY, null);
					// At most one step every 20 ms. The finger moves down 5 px until it reaches 6
					// blocks and then restarts at 20. The left arrow moves left 2 px until it
					// reaches exactly 0, and the right arrow moves right 2 px until it reaches the
					// screen width. With block size 80, the finger takes (480-20)/5 = 92 steps per
					// sweep.
					if (lastAnimatedTime == 0 || (System
							.currentTimeMillis() >= (lastAnimatedTime + 20))) {

						if (handY >= GameConfig.getInstance(context).getBlockSize() * 6) {
							handY = 20;
						} else {
							handY += 5;
						}
						if (leftHandX == 0) {
							leftHandX = GameConfig.getInstance(context).getBlockSize() * 2;
						} else {
							leftHandX -= 2;
						}

						if (rightHandX >= GameConfig.getInstance(context).getScreenwidth()) {
							rightHandX = GameConfig.getInstance(context).getBlockSize() * 5;
						} else {
							rightHandX += 2;
						}

						Log.i("ObjectPosition", " handY: " + handY + " ");
						lastAnimatedTime = System.currentTimeMillis();
					}
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Drawing is enabled again before the first frame is drawn straight onto the new surface.
		suspendThread = false;
		if (!suspendThread) {
			invalidateCanvas();
		}
		Log.i("activityLife", "surface created");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops onDraw and the TutorialTimer loop from touching the surface once it has gone.
		suspendThread = true;
		Log.i("activityLife", "surfacedestroyed()");
	}

	@SuppressLint("WrongCall")
	public void invalidateCanvas() {
		lockedCanvas = null;
		Log.i("ripple", "drawwww2222222222222");
		try {
			lockedCanvas = this.getHolder().lockCanvas(null);
			synchronized (this.getHolder()) {
				onDraw(lockedCanvas);
			}
		} finally {
			if (lockedCanvas != null) {
				this.getHolder().unlockCanvasAndPost(lockedCanvas);
			}
		}

	}

	public boolean isThreadState() {
		return suspendThread;
	}

	/**
	 * Passing true stops onDraw from drawing, just as surfaceDestroyed does.
	 */
	public void setThreadState(boolean suspendThread) {
		this.suspendThread = suspendThread;
	}

	/**
	 * Shows the end dialog for levelRecord and a toast on every tick, and does nothing when it
	 * finishes.
	 */
	class CongratsDialogCounter extends CountDownTimer {
		public CongratsDialogCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			CongratsDialog.getInstance(context).show(GameScene.this, (GameActivity) context, levelRecord);
			Toast.makeText(context, "Reached End", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFinish() {
		}
	}

	private LevelRecord levelRecord = null;

	/**
	 * Shared block images. renderLevelPack loads them and recycleBitmaps frees them.
	 * pGrassResizedBitmap is the road strip made in the constructor.
	 */
	Bitmap iceBlockV3Bitmap = null, iceBlockV2Bitmap = null,
			iceBlockH3Bitmap = null, iceBlockH2Bitmap = null,
			magicPieceBitmap = null, pGrassBitmap = null,pGrassResizedBitmap=null;
	/**
	 * Default paint, used for the road rectangle and the grass strip.
	 */
	Paint paint = new Paint();

}
