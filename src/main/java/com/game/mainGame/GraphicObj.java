package com.game.mainGame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.valtevex.ValteVexABC.R;

public class GraphicObj {

	Context context = null;

	/** The bitmap obj. */
	private Bitmap bitmapObj;

	/**
	 * hasStep moves this by the same offsets it applies to objX.
	 */
	private int previousX = 0;

	/**
	 * hasStep moves this by the same offsets it applies to objY.
	 */
	private int previousY = 0;

	private int leftLimit;

	private int rightLimit;

	private int upLimit;

	private int downLimit;

	/**
	 * Horizontal/Vertical positions Horizontal = true. By default movement is
	 * horizontal else vertical
	 */
	boolean horizontal = true;

	/** The size. */
	int size = 0;

	private int objX = 100;

	private int objY = 0;

	/**
	 * At the end of a horizontal animation, objX is compared with this to decide whether the move
	 * counts.
	 */
	private int startingX = 0;

	/**
	 * At the end of a vertical animation, objY is compared with this to decide whether the move
	 * counts.
	 */
	private int startingY = 0;

	/** Move Forward or Backward */
	private boolean isMovingForward = false;

	private boolean isMovingBackward = false;

	/** Attributes to animate the position of the piece in a block */
	private boolean animationStarted;

	/** Attributes to animate the position of the Obj to the end */
	private boolean animateToEnd = false;

	/**
	 * The is end animation started.
	 * 
	 */
	boolean isEndAnimationStarted = false;

	/** The is magic obj. */

	private boolean isMagicObj = false;

	/** The step size. */
	private int stepSize = 5;

	/** The shift character. This is the amount which has to be shifted to reach the next block */
	private float shiftCharacter;

	/** The shift margin. */
	private float shiftMargin;

	/**
	 * Offset of the position inside its block, as computed in the last initAnimation call.
	 */
	private float remainder;

	/** The move in next block. */
	private boolean moveInNextBlock;

	/** The move in previous block. */
	private boolean moveInPreviousBlock;

	/** The velocity factor. */
	private int velocityFactor = 0;

	/**
	 * Constructor. Assign the bitmap drawing handler
	 * 
	 * @param bitmapObj
	 */
	public GraphicObj(Context context, int x, int y, Bitmap bitmapObj) {
		this.context = context;
		this.objX = x;
		this.objY = y;
		// size is always 2 after construction, whatever the bitmap is.
		this.size = 2;
		this.bitmapObj = bitmapObj;
	}

	/**
	 * Checks if is magic obj.
	 *
	 * @return true, if is magic obj
	 */
	public boolean isMagicObj() {
		return isMagicObj;
	}

	/**
	 * Sets the magic obj.
	 *
	 * @param isMagicObj
	 *            the new magic obj
	 */
	public void setMagicObj(boolean isMagicObj) {
		this.isMagicObj = isMagicObj;
	}

	/**
	 * Sets the bitmap obj.
	 *
	 * @param bitmapObj
	 *            the new bitmap obj
	 */
	public void setBitmapObj(Bitmap bitmapObj) {
		this.bitmapObj = bitmapObj;
	}

	/**
	 * Gets the previous x.
	 *
	 * @return the previous x
	 */
	public int getPreviousX() {
		return previousX;
	}

	/**
	 * Sets the previous x.
	 *
	 * @param previousX
	 *            the new previous x
	 */
	public void setPreviousX(int previousX) {
		this.previousX = previousX;
	}

	/**
	 * Gets the previous y.
	 *
	 * @return the previous y
	 */
	public int getPreviousY() {
		return previousY;
	}

	/**
	 * Sets the previous y.
	 *
	 * @param previousY
	 *            the new previous y
	 */
	public void setPreviousY(int previousY) {
		this.previousY = previousY;
	}

	/**
	 * Gets the left limit.
	 *
	 * @return the left limit
	 */
	public int getLeftLimit() {
		return leftLimit;
	}

	/**
	 * Sets the left limit.
	 *
	 * @param leftLimit
	 *            the new left limit
	 */
	public void setLeftLimit(int leftLimit) {
		this.leftLimit = leftLimit;
	}

	/**
	 * Gets the right limit.
	 *
	 * @return the right limit
	 */
	public int getRightLimit() {
		return rightLimit;
	}

	/**
	 * Sets the right limit.
	 *
	 * @param rightLimit
	 *            the new right limit
	 */
	public void setRightLimit(int rightLimit) {
		this.rightLimit = rightLimit;
	}

	/**
	 * Checks if is horizontal.
	 *
	 * @return true, if is horizontal
	 */
	public boolean isHorizontal() {
		return horizontal;
	}

	/**
	 * Sets the horizontal.
	 *
	 * @param horizontal
	 *            the new horizontal
	 */
	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	/**
	 * Gets the obj x.
	 *
	 * @return the obj x
	 */
	public int getObjX() {
		return objX;
	}

	/**
	 * Sets the obj x.
	 *
	 * @param objX
	 *            the new obj x
	 */
	public void setObjX(int objX) {
		this.objX = objX;
	}

	/**
	 * Gets the obj y.
	 *
	 * @return the obj y
	 */
	public int getObjY() {
		return objY;
	}

	/**
	 * Sets the obj y.
	 *
	 * @param objY
	 *            the new obj y
	 */
	public void setObjY(int objY) {
		this.objY = objY;
	}

	/**
	 * Gets the bitmap obj.
	 *
	 * @return the bitmap obj
	 */
	public Bitmap getBitmapObj() {
		return bitmapObj;
	}

	/**
	 * Gets the size.
	 *
	 * @return the size
	 */
	public int getSize() {
		return size;
	}

	/**
	 * Sets the size.
	 *
	 * @param size
	 *            the new size
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * Gets the up limit.
	 *
	 * @return the up limit
	 */
	public int getUpLimit() {
		return upLimit;
	}

	/**
	 * Sets the up limit.
	 *
	 * @param upLimit
	 *            the new up limit
	 */
	public void setUpLimit(int upLimit) {
		this.upLimit = upLimit;
	}

	/**
	 * Gets the down limit.
	 *
	 * @return the down limit
	 */
	public int getDownLimit() {
		return downLimit;
	}

	/**
	 * Sets the down limit.
	 *
	 * @param downLimit
	 *            the new down limit
	 */
	public void setDownLimit(int downLimit) {
		this.downLimit = downLimit;
	}

	/**
	 * Inits the animation.
	 */
	public void initAnimation() {
		float blockSize = GameConfig.getInstance(context).getBlockSize();
		float halfBlockSize = GameConfig.getInstance(context)
				.getHalfBlockSize();
		// called in the first loop to determine in which direction the current
		// position is and set the destination
		// according to that direction.
		if (horizontal) {
			remainder = 0;
			/** when nearest block is towards right */
			if (objX % blockSize > halfBlockSize) {
				remainder = objX % blockSize;
				shiftCharacter = blockSize - remainder;
				// If neither direction flag is set, no destination is chosen and animationStarted
				// keeps its old value.
				if (isMovingForward) {

					// Only a forward move that is already past the half-block point runs to the
					// far edge. The target is rightLimit less the bitmap width, so the whole
					// bitmap stays inside the limit.
					if (animateToEnd) {
						shiftMargin = rightLimit - getBitmapObj().getWidth();
						moveInNextBlock = true;
						animationStarted = true;
					} else {
						shiftMargin = objX + shiftCharacter;
						moveInNextBlock = true;
						animationStarted = true;

					}
				} else if (isMovingBackward) {
					shiftMargin = objX + shiftCharacter;
					moveInNextBlock = true;
					animationStarted = true;
				}

			}

			/**
			 * else nearest block is towards left. Set the left destination or
			 * end with the block as per direction
			 */
			else {
				// The nearer boundary is behind, so the target is objX minus the offset into the
				// block. With blockSize 100 and objX 230, shiftMargin becomes 200.
				remainder = objX % blockSize;
				if (isMovingBackward) {
					// Only a backward move that is nearer the previous boundary runs to leftLimit.
					// A backward move past the half point still finishes at the next block.
					if (animateToEnd) {
						shiftMargin = leftLimit;
						moveInPreviousBlock = true;
						animationStarted = true;
					} else {
						shiftMargin = objX - remainder;
						moveInPreviousBlock = true;
						animationStarted = true;

					}

				} else if (isMovingForward) {
					shiftMargin = objX - remainder;
					moveInPreviousBlock = true;
					animationStarted = true;
				}
			}
		} else {
			remainder = 0;
			/** when nearest block is towards bottom */
			if (objY % blockSize > halfBlockSize) {
				remainder = objY % blockSize;
				shiftCharacter = blockSize - remainder;
				if (isMovingBackward) {

					if (animateToEnd) {
						shiftMargin = downLimit - getBitmapObj().getHeight();
						moveInNextBlock = true;
						animationStarted = true;
					} else {
						shiftMargin = objY + shiftCharacter;
						moveInNextBlock = true;
						animationStarted = true;

					}
				} else if (isMovingForward) {
					shiftMargin = objY + shiftCharacter;
					moveInNextBlock = true;
					animationStarted = true;
				}

			}

			/**
			 * else nearest block is towards top. Set the top destination or
			 * end with the block as per direction
			 */
			else {
				remainder = objY % blockSize;
				if (isMovingForward) {
					if (animateToEnd) {
						shiftMargin = upLimit;
						moveInPreviousBlock = true;
						animationStarted = true;
					} else {
						shiftMargin = objY - remainder;
						moveInPreviousBlock = true;
						animationStarted = true;

					}

				} else if (isMovingBackward) {
					shiftMargin = objY - remainder;
					moveInPreviousBlock = true;
					animationStarted = true;
				}
			}
		}
	}

	/**
	 * Draw the Obj
	 * 
	 * @param canvas
	 * @param context
	 */
	public void onDraw(Canvas canvas, Context context) {
		// Draws at the current top-left position with no Paint.
		canvas.drawBitmap(bitmapObj, objX, objY, null);
	}

	
	/**
	 * Checks for step. Called in every frame to traverse the next step
	 * 
	 * @param canvas
	 * @param context
	 * @return true, if successful
	 */
	public boolean hasStep(Canvas canvas, Context context) {
		Log.i("AnimationStat", "has step  " + shiftMargin);
		if (animationStarted) {
			if (horizontal) {
				// check if the piece has reached its destination
				// if not continue the movement
				if (moveInNextBlock) {
					// The piece advances stepSize pixels per frame while a full step still fits
					// before shiftMargin.
					if ((objX + stepSize) <= shiftMargin) {
						objX += stepSize;
						// previousX is shifted by the same amount as objX, so the gap between the
						// two stays fixed during the animation.
						this.previousX += stepSize;
					} else {
						// The last partial step lands exactly on the target. The cast truncates,
						// so a shiftMargin of 302.5 with objX 300 moves 2 pixels, and the next
						// frame sees 0 and stops.
						if (((int) (shiftMargin - objX)) > 0) {
							// Set the remaining pixels as steps according to
							// direction
							int offset = (int) (shiftMargin - objX);
							objX += offset;
							this.previousX += offset;
						} else {
							// set conditions to 'Not animating'
							moveInNextBlock = false;
							animationStarted = false;
							if (objX != startingX && !isEndAnimationStarted) {
								// this.context must be a GameActivity, or this cast throws. The
								// counter shown on screen is updated together with the stored move
								// count.
								GameConfig.getInstance(context).setMoves(GameConfig.getInstance(context).getMoves()+ 1);
								  ((GameActivity) this.context).noOfMovesText.setText(context.getString(R.string.Moves) + " :" +GameConfig.getInstance(context).getMoves());
							}

						}
					}
				} else if (moveInPreviousBlock) {
					if ((objX - stepSize) >= shiftMargin) {
						objX -= stepSize;
						this.previousX -= stepSize;
					} else {
						if (((int) (objX - shiftMargin)) > 0) {
							// Set the remaining pixels as steps according to
							// direction
							int offset = (int) (objX - shiftMargin);
							objX -= offset;
							this.previousX -= offset;

						} else {
							// set conditions to 'Not animating'
							moveInPreviousBlock = false;
							animationStarted = false;
							if (objX != startingX && !isEndAnimationStarted) {
								GameConfig.getInstance(context).setMoves(GameConfig.getInstance(context).getMoves()+ 1);
								  ((GameActivity) this.context).noOfMovesText.setText(context.getString(R.string.Moves) + " :" +GameConfig.getInstance(context).getMoves());
							}

						}

					}
				}
			} else {
				// check if the piece has reached its destination
				// if not continue the movement
				if (moveInNextBlock) {
					if ((objY + stepSize) <= shiftMargin) {
						objY += stepSize;
						this.previousY += stepSize;
					} else {
						if (((int) (shiftMargin - objY)) > 0) {
							// Set the remaining pixels as steps according to
							// direction
							int offset = (int) (shiftMargin - objY);
							objY += offset;
							this.previousY += offset;
						} else {
							// set conditions to 'Not animating'
							moveInNextBlock = false;
							animationStarted = false;
							if (objY != startingY && !isEndAnimationStarted) {
								GameConfig.getInstance(context).setMoves(GameConfig.getInstance(context).getMoves()+ 1);
								  ((GameActivity) this.context).noOfMovesText.setText(context.getString(R.string.Moves) + " :" +GameConfig.getInstance(context).getMoves());
							}

						}
					}
				} else if (moveInPreviousBlock) {
					if ((objY - stepSize) >= shiftMargin) {
						objY -= stepSize;
						this.previousY -= stepSize;
					} else {
						if (((int) (objY - shiftMargin)) > 0) {
							// Set the remaining pixels as steps according to
							// direction
							int offset = (int) (objY - shiftMargin);
							objY -= offset;
							this.previousY -= offset;

						} else {
							// set conditions to 'Not animating'
							moveInPreviousBlock = false;
							animationStarted = false;
							if (objY != startingY && !isEndAnimationStarted) {
								GameConfig.getInstance(context).setMoves(GameConfig.getInstance(context).getMoves()+ 1);
								  ((GameActivity) this.context).noOfMovesText.setText(context.getString(R.string.Moves) + " :" +GameConfig.getInstance(context).getMoves());
							}

						}

					}
				}
			}

		}
		// The caller keeps calling while this returns true. It returns false once the piece has
		// stopped, or if no animation was started.
		return animationStarted;
	}

	/**
	 * Reached end.
	 *
	 * @return true, if successful
	 */
	public boolean reachedEnd() {
		// Each call moves the piece 5 pixels down until it reaches getMaxGameCellHeight(). It can
		// overshoot by up to 4 pixels, because the check runs before the step.
		if (objY < GameConfig.getInstance(context).getMaxGameCellHeight()) {
			objY = objY + 5;
			return false;
		} else
			return true;
	}

	/**
	 * Checks if is animation started.
	 *
	 * @return true, if is animation started
	 */
	public boolean isAnimationStarted() {
		return animationStarted;
	}

	/**
	 * Sets the animation started.
	 *
	 * @param animationStarted
	 *            the new animation started
	 */
	public void setAnimationStarted(boolean animationStarted) {
		this.animationStarted = animationStarted;
	}

	/**
	 * Gets the starting x.
	 *
	 * @return the starting x
	 */
	public int getStartingX() {
		return startingX;
	}

	/**
	 * Sets the starting x.
	 *
	 * @param startingX
	 *            the new starting x
	 */
	public void setStartingX(int startingX) {
		this.startingX = startingX;
	}

	/**
	 * Gets the starting y.
	 *
	 * @return the starting y
	 */
	public int getStartingY() {
		return startingY;
	}

	/**
	 * Sets the starting y.
	 *
	 * @param startingY
	 *            the new starting y
	 */
	public void setStartingY(int startingY) {
		this.startingY = startingY;
	}

	/**
	 * Checks if is end animation started.
	 *
	 * @return true, if is end animation started
	 */
	public boolean isEndAnimationStarted() {
		return isEndAnimationStarted;
	}

	/**
	 * Sets the end animation started.
	 *
	 * @param isEndAnimationStarted
	 *            the new end animation started
	 */
	public void setEndAnimationStarted(boolean isEndAnimationStarted) {
		this.isEndAnimationStarted = isEndAnimationStarted;
	}

	/**
	 * Gets the velocity factor.
	 *
	 * @return the velocity factor
	 */
	public int getVelocityFactor() {
		return velocityFactor;
	}

	/**
	 * Sets the velocity factor.
	 *
	 * @param velocityFactor
	 *            the new velocity factor
	 */
	public void setVelocityFactor(int velocityFactor) {
		this.velocityFactor = velocityFactor;
	}

	/**
	 * Checks if is moving forward.
	 *
	 * @return true, if is moving forward
	 */
	public boolean isMovingForward() {
		return isMovingForward;
	}

	/**
	 * Sets the moving forward.
	 *
	 * @param isMovingForward
	 *            the new moving forward
	 */
	public void setMovingForward(boolean isMovingForward) {
		this.isMovingForward = isMovingForward;
	}

	/**
	 * Checks if is moving backward.
	 *
	 * @return true, if is moving backward
	 */
	public boolean isMovingBackward() {
		return isMovingBackward;
	}

	/**
	 * Sets the moving backward.
	 *
	 * @param isMovingBackward
	 *            the new moving backward
	 */
	public void setMovingBackward(boolean isMovingBackward) {
		this.isMovingBackward = isMovingBackward;
	}

	/**
	 * Checks if is animate to end.
	 *
	 * @return true, if is animate to end
	 */
	public boolean isAnimateToEnd() {
		return animateToEnd;
	}

	/**
	 * Sets the animate to end.
	 *
	 * @param animateToEnd
	 *            the new animate to end
	 */
	public void setAnimateToEnd(boolean animateToEnd) {
		this.animateToEnd = animateToEnd;
	}

}
