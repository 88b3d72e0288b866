/*
 * Animates a small sprite cut from a strip image into 7x7 frames. The constructor puts its
 * reference pixel on a home point and picks one of seventeen fixed frame sequences. tick, called
 * with a running counter, advances the frame every sixth count. In move mode 1 it also lifts the
 * sprite one pixel per call until it reaches the top, then puts it back at home. The random posX
 * and the bounds worked out in the constructor are stored, but placement uses homeX and homeY.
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
public class BubbleSprite extends Sprite {

	/**
	 * Shared by all instances; the constructor draws the starting posX from it.
	 */
	static Random random = new Random();

	int homeX;
	int homeY;

	boolean alive = true;

	static int frameWidth = 7;
	static int frameHeight = 7;

	int minX;
	int maxX;
	int minY;
	int maxY;

	int posX = 0;
	int posY = 0;
	int lifeTicks = 1;
	int moveMode = 0;
	int ageTicks = 0;

	int frameIndex = 0;
	int speedX = 0;
	int pauseTicks = 5;
	int speedY = 0;
	/**
	 * Each array is a frame sequence of indices into the 7x7 tiles of the image; selectAnimation
	 * maps indices 0 to 16 onto them in the order they are declared here.
	 */
	static int restFrames[] = { 12, 32 };

	static int idleFrames[] = { 13, 33 };

	static int drift1Frames[] = { 2, 22, 2, 22 };

	static int drift2Frames[] = { 3, 23, 2, 25 };

	static int turnFrames[] = { 4, 24, 3, 24 };

	static int turnBackFrames[] = { 5, 25, 4, 25 };

	static int bubbleFrames[] = { 6, 26, 5, 26 };
	static int sinkFrames[] = { 7, 27, 8, 27 };

	static int wiggleFrames[] = { 8, 28, 9, 28 };
	static int shakeFrames[] = { 9, 29, 10, 29 };

	static int fadeFrames[] = { 10, 30, 11, 30 };

	static int scaleFrames[] = { 11, 31, 11, 31 };

	static int blinkFrames[] = { 15, 16, 15, 35 };

	static int walkUpFrames[] = { 16, 17, 16, 36 };
	static int walkRightFrames[] = { 17, 18, 17, 37 };

	static int jumpFrames[] = { 18, 19, 18, 38 };

	static int finalFrames[] = { 19, 39, 19, 39 };

	/**
	 * width and height are the play area size. maxX = width - 7 is used as a modulus, so width
	 * must be at least 8.
	 */
	public BubbleSprite(int x, int y, int width, int height, int mode,
			int animation) throws Exception {
		super(Image.createImage("/Ticone.png"), BubbleSprite.frameWidth,
				BubbleSprite.frameHeight);
		this.homeX = x;
		this.homeY = y;

		this.minX = 0;
		this.maxX = width - BubbleSprite.frameWidth;
		this.minY = 0;
		this.maxY = height - BubbleSprite.frameHeight;

		// The unsigned shift makes the random value non-negative, so the result lies in 1..maxX;
		// for example, maxX 169 gives 1..169. The clamp that follows keeps it inside minX..maxX.
		this.posX = (BubbleSprite.random.nextInt() >>> 1) % this.maxX + 1;
		if (this.posX < this.minX)
			this.posX = this.minX;
		else if (this.posX > this.maxX)
			this.posX = this.maxX;
		// -10 is below minY of 0, so the first test always lifts posY to 0.
		this.posY = -10;
		if (this.posY < this.minY)
			this.posY = this.minY;
		else if (this.posY > this.maxY)
			this.posY = this.maxY;

		// The centre of the 7x7 frame is (3,3) by integer division, so setRefPixelPosition puts
		// the sprite's centre on the home point.
		this.defineReferencePixel(BubbleSprite.frameWidth / 2,
				BubbleSprite.frameHeight / 2);
		this.setRefPixelPosition(this.homeX, this.homeY);

		// An index outside 0..16 matches no case, so the image's default sequence stays in place.
		this.selectAnimation(animation);
		this.moveMode = mode;
	}

	/**
	 * setFrameSequence also resets the current frame to the first entry of the new sequence.
	 */
	public void selectAnimation(int index) {
		switch (index) {
		case 0:
			this.setFrameSequence(BubbleSprite.restFrames);
			break;
		case 1:
			this.setFrameSequence(BubbleSprite.idleFrames);
			break;
		case 2:
			this.setFrameSequence(BubbleSprite.drift1Frames);
			break;
		case 3:
			this.setFrameSequence(BubbleSprite.drift2Frames);
			break;
		case 4:
			this.setFrameSequence(BubbleSprite.turnFrames);
			break;
		case 5:
			this.setFrameSequence(BubbleSprite.turnBackFrames);
			break;
		case 6:
			this.setFrameSequence(BubbleSprite.bubbleFrames);
			break;
		case 7:
			this.setFrameSequence(BubbleSprite.sinkFrames);
			break;
		case 8:
			this.setFrameSequence(BubbleSprite.wiggleFrames);
			break;
		case 9:
			this.setFrameSequence(BubbleSprite.shakeFrames);
			break;
		case 10:
			this.setFrameSequence(BubbleSprite.fadeFrames);
			break;
		case 11:
			this.setFrameSequence(BubbleSprite.scaleFrames);
			break;
		case 12:
			this.setFrameSequence(BubbleSprite.blinkFrames);
			break;
		case 13:
			this.setFrameSequence(BubbleSprite.walkUpFrames);
			break;
		case 14:
			this.setFrameSequence(BubbleSprite.walkRightFrames);
			break;
		case 15:
			this.setFrameSequence(BubbleSprite.jumpFrames);
			break;
		case 16:
			this.setFrameSequence(BubbleSprite.finalFrames);
			break;
		}
	}

	/**
	 * When the counter goes up by one per game tick, frames change on every sixth tick; delta is
	 * not read.
	 */
	void tick(int counter, int delta) {
		if (counter % 6 == 0)
			this.nextFrame();
		if (this.moveMode == 1)
			this.rise();
	}

	/**
	 * The second test sees the position after the move. So when the sprite reaches y 0 it jumps
	 * back home in the same call, and the rise loops from home to the top.
	 */
	void rise() {
		if (this.getRefPixelY() > 0)
			this.move(0, -1);
		if (this.getRefPixelY() <= 0)
			this.setRefPixelPosition(this.homeX, this.homeY);
	}
}
