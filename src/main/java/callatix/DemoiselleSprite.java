/*
 * Moves a 40x25 fish sprite toward a goal point and picks new random goals when it comes near one
 * or when a countdown runs out. update, called each frame with a frame number, counts down
 * decisionMaker. On every animationRate-th frame it advances the animation and calls wander, which
 * steps toward the goal and re-aims when within 5 pixels. The wander bounds are static, so the
 * last instance built sets them for all. Facing flips by mirroring only after the direction has
 * differed from the shown facing on more than three steps.
 */
package callatix;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
* 
 * @category Aquarium simulator Java E-Pet
 *
 */
public class DemoiselleSprite extends Sprite {

	/**
	 * Used by wander for new goals; randomUpTo creates its own generator on each call.
	 */
	static Random rndgen = new Random();

	public DemoiselleSprite(int startPosX, int startPosY, int scrWidth,
			int scrHeight, int level) throws Exception {
		super(Image.createImage("/Demoiselle.png"), DemoiselleSprite.FrameWidth,
				DemoiselleSprite.FrameHeight);

		currentLevel = level;

		// These static bounds are overwritten by each new instance for every other instance.
		// wanderMaxX and wanderMaxY are used as divisors, so the screen must be larger than the
		// frame in both directions.
		DemoiselleSprite.wanderMinX = 0;
		DemoiselleSprite.wanderMaxX = scrWidth
				- DemoiselleSprite.FrameWidth;
		DemoiselleSprite.wanderMinY = 0;
		DemoiselleSprite.wanderMaxY = scrHeight
				- DemoiselleSprite.FrameHeight;

		// The fish starts 0 to 9 pixels left of startPosX, at a y of 0 to 49; startPosY is not
		// read.
		posX = startPosX
				- this.randomUpTo(10);
		posY = this
				.randomUpTo(50);

		// Horizontal step grows with level and is capped at 3: level 0 gives 1, level 1 gives 2,
		// and level 5 gives 3.
		speed = Math.min(1 + currentLevel, 3);

		this.defineReferencePixel(DemoiselleSprite.FrameWidth / 2,
				DemoiselleSprite.FrameHeight / 2);

		this.setRefPixelPosition(posX, posY);

		this.setFrameSequence(DemoiselleSprite.frameSeqRight);

		// The first goal is the left edge at the current height, so the fish starts out swimming
		// left.
		posMoveToGoalX = DemoiselleSprite.wanderMinX;
		posMoveToGoalY = posY;
	}

	void update(int frameNumber, int allSpriteCount) {

		// When the countdown runs out, the y goal becomes 10 + 5 * level (level 2 gives 20), the x
		// goal falls in 0..wanderMaxX-1, and the animation period becomes 2 to 5 frames. The
		// countdown then restarts at 80.
		if (decisionMaker <= 0) {
			decisionMaker = 80;
			posMoveToGoalY = 10 + (currentLevel * 5);

			posMoveToGoalX = this
					.randomUpTo(DemoiselleSprite.wanderMaxX);
			animationRate = 2 + this.randomUpTo(4);
		} else {
			decisionMaker--;
		}

		// animationRate is never below 2, so movement and frame changes happen at most on every
		// other frame.
		if ((frameNumber % animationRate) == 0) {

			this.nextFrame();

			this.wander();

			// changeCount is not cleared while the directions agree, so differing steps add up
			// even when they are not consecutive. The fourth one flips the facing.
			if (prevDirection != direction)
				changeCount++;
			if (changeCount > 3) {
				prevDirection = direction;
				changeCount = 0;

				// Direction 0 is rightward and uses unmirrored frames; direction 1 is leftward and
				// uses mirrored frames.
				if (prevDirection == 0) {
					this.setFrameSequence(DemoiselleSprite.frameSeqRight);
					this.setTransform(Sprite.TRANS_NONE);
				} else if (prevDirection == 1) {
					this.setTransform(Sprite.TRANS_MIRROR);
					this.setFrameSequence(DemoiselleSprite.frameSeqLeft);
				}

			} // changeCount

		} // frameNumber

	} // update

	void wander() {

		// Horizontal movement happens on every call: at or past the goal the fish steps left, so
		// near the goal it swings back and forth by speed.
		if (this.getRefPixelX() < posMoveToGoalX) {
			this.move(speed, 0);
			direction = 0;
		} else {
			this.move(-speed, 0);
			direction = 1;
		}

		if (this.getRefPixelY() < posMoveToGoalY) {

			// A vertical step is taken only if the result stays inside wanderMinY..wanderMaxY;
			// otherwise y stays put for this call.
			if ((this.getRefPixelY() + posMoveToGoalSpeed) <= wanderMaxY)
				this.move(0, posMoveToGoalSpeed);
		} else {
			if (((this.getRefPixelY() - posMoveToGoalSpeed) >= wanderMinY))
				this.move(0, -posMoveToGoalSpeed);
		}

		if (this
				.isNear(this.getRefPixelX(), posMoveToGoalX, 5)) {
			// The new goals fall in 1..wanderMax, clamped, and the countdown is raised to 120. The
			// new vertical step is 0..2, and 0 stops vertical motion until the next re-aim.
			posMoveToGoalX = (DemoiselleSprite.rndgen.nextInt() >>> 1)
					% DemoiselleSprite.wanderMaxX + 1;
			if (posMoveToGoalX < DemoiselleSprite.wanderMinX)
				posMoveToGoalX = DemoiselleSprite.wanderMinX;
			else if (posMoveToGoalX > DemoiselleSprite.wanderMaxX)
				posMoveToGoalX = DemoiselleSprite.wanderMaxX;

			posMoveToGoalY = (DemoiselleSprite.rndgen.nextInt() >>> 1)
					% DemoiselleSprite.wanderMaxY + 1;
			if (posMoveToGoalY < DemoiselleSprite.wanderMinY)
				posMoveToGoalY = DemoiselleSprite.wanderMinY;
			else if (posMoveToGoalY > DemoiselleSprite.wanderMaxY)
				posMoveToGoalY = DemoiselleSprite.wanderMaxY;

			decisionMaker = 120;
			posMoveToGoalSpeed = this.randomUpTo(3);
		}

		// Reaching the y goal re-aims only vertically and sets a longer countdown of 180, which
		// delays update's own re-aim.
		if (this
				.isNear(this.getRefPixelY(), posMoveToGoalY, 5)) {
			posMoveToGoalY = (DemoiselleSprite.rndgen.nextInt() >>> 1)
					% DemoiselleSprite.wanderMaxY + 1;
			if (posMoveToGoalY < DemoiselleSprite.wanderMinY)
				posMoveToGoalY = DemoiselleSprite.wanderMinY;
			else if (posMoveToGoalY > DemoiselleSprite.wanderMaxY)
				posMoveToGoalY = DemoiselleSprite.wanderMaxY;

			decisionMaker = 180;
		}

	} // wander

	/**
	 * The window is inclusive: with accuracy 5 and goal 100, positions 95 through 105 count as
	 * near.
	 */
	boolean isNear(int nowPos, int posGoal, int accuracy) {
		if ((nowPos >= (posGoal - accuracy))
				&& (nowPos <= (posGoal + accuracy)))
			return true;
		return false;
	}

	/**
	 * Returns 0..n-1 for positive n, because the remainder's magnitude is below n; n must not be
	 * 0.
	 */
	private int randomUpTo(int n) {
		Random generator = new Random();
		return Math.abs(generator.nextInt() % n);
	}

	public void halt() {
		enabled = 0;
	}

	int posX;
	int posY;

	boolean active = true;

	int currentLevel = 0;

	int animationRate = 2;
	int posMoveToGoalX = 0;
	int posMoveToGoalY = 0;

	// vertical step applied while moving towards the goal
	int posMoveToGoalSpeed = 1;
	int enabled = 1;
	/**
	 * Counts down the update calls left before update picks a new goal; wander raises it when a
	 * goal is reached.
	 */
	int decisionMaker = 0;
	/**
	 * The facing currently shown (0 right, 1 left), while direction holds the latest step's
	 * direction.
	 */
	int prevDirection = 0;
	int changeCount = 0;
	int direction = 1;

	int speed = 1;


	static int FrameWidth = 40;
	static int FrameHeight = 25;

	static int wanderMinX;
	static int wanderMaxX;
	static int wanderMinY;
	static int wanderMaxY;

	/**
	 * The two sequences are identical; the leftward look comes only from TRANS_MIRROR.
	 */
	static int[] frameSeqRight = { 5, 6, 7, 8, 9, 8, 7, 6, 7, 8 };
	static int[] frameSeqLeft = { 5, 6, 7, 8, 9, 8, 7, 6, 7, 8 };

} // class
