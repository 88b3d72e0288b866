package callatix;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Clown fish sprite with a wander state machine. Bounds, targets, speeds and state are static, so
 * every instance shares them and a new one overwrites them.
 */
public class ClownFish extends Sprite {

   static Random random = new Random();

   int originX, originY;
   boolean active = true;

   static int frameWidth = 35;
   static int frameHeight = 20;
   static int minX, maxX, minY, maxY;
   static int rollLimit = 40;
   static int targetX = 0;
   static int targetY = 0;
   static int speedX = 1, speedY = 1;

   // Action states
   // dead 0 - sleep 1 - swim 2 - turn 3 - hurt 4 - left 5 - right 6 - eat 7
   static int state = 5;
   static int timer = 0;
   static int pendingState = 0;
   static int counter = 0;
   static int facing = 5;

   // Animation sequences for each state (frame indices)
   static int[] deadFrames = {0};
   static int[] swimFrames = {4,5,6,7,6,7,6,5};
   static int[] eatFrames = {4,5,6,7,6,7,6,5};
   static int[] turnFrames = {4,5,6,7,6,7,6,5};
   static int[] hurtFrames = {2,3};
   static int[] sleepFrames = {0,1};
   static int[] leftFrames = {2,3,2,3,2,7,2,3};
   static int[] rightFrames = {2,3,2,3,2,7,2,3};
   static int spare = 0;

   // Collision layer
   TiledLayer layer = null;

   /**
     *Constructor
     * @param launchX Not used
     * @param launchY Not used
     * @param maxvelX Width of the swimming area
     * @param maxvelY Height of the swimming area
     * @param collisionLayer TiledLayer used for collision detection
   **/
   public ClownFish(int launchX, int launchY, int maxvelX, 
                    int maxvelY, TiledLayer collisionLayer)
                    throws Exception {                
       super(Image.createImage("/Clown.png"),
                   frameWidth, 
                   frameHeight);
       // Keep the collision layer reference
       layer = collisionLayer;

       // Set initial position
       originX = 70;
       // The sprite centre always starts here.
       originY = 70 ;

       // Compute movement bounds for Y axis
       minY = (frameHeight / 2) + 16;
       // Half a frame plus a 16-pixel margin: maxvelY 160 gives minY 26 and maxY 124.
       maxY = maxvelY - (frameHeight / 2) - 16;

       // Compute movement bounds for X axis
       minX = 16 + (frameWidth / 2);
       // maxvelX 176 gives minX 33 and maxX 143. maxvelX must exceed 33 and maxvelY 26, or the
       // modulus below divides by zero or by a negative bound.
       maxX = maxvelX  - (frameWidth / 2) - 16;

      // Pick initial target
      targetX = (random.nextInt()>>>1) % maxX +1;
      if (targetX < minX) {targetX = minX; } 
      else if (targetX > maxX) {targetX = maxX;}
      targetY = (random.nextInt()>>>1) % maxY +1;
      if (targetY < minY) {targetY = minY; } 
      else if (targetY > maxY) {targetY = maxY;}

      // Set reference pixel to frame center
      defineReferencePixel(frameWidth/2, 
                           frameHeight/2);

      // Move sprite to reference pixel
      setRefPixelPosition(originX, originY);

      // Start with swim animation
      setFrameSequence(swimFrames);
   }

   /**
     * Update the clown for one tick
     * @param frameNumber Current animation frame counter
     * @param orientation Reserved parameter (unused)
     * Generate a random number to simulate the behavior of clowns
   **/
   void animate(int frameNumber, 
                         int orientation){
      // Handle timers and AI decisions
      if (timer <= 0) {

         // Random decision source
         int rand = (random.nextInt()>>>1) % 50 + 1;
         // Random speed variation
         speedX = (random.nextInt()>>>1) % 3 ;

         // Map the roll onto a state
         if (rand > rollLimit) {
            // A roll of 1..50: 41..50 and 1 sleep, 7..40 and 5 walk left, 2, 3, 4 and 6 pass
            // through. The speedX just drawn is 0..2.
            rand = 1; // sleep
         } else if (rand > 6) {
            rand = 5; // walk left
         }

         // Apply chosen state
         setState(rand); 
      } 
      // Update state timer
      else {
         // An unchanged state leaves timer as is, so the roll repeats next tick.
         timer--;
      }

      // Internal movement logic
      if (state > 4) {
         wander();

         // Face opposite direction logic
         if (pendingState != facing) {
            // Parking at 0 keeps the mismatch, so counter rises each tick. Six ticks later the
            // state follows facing, which also ends eating.
            pendingState = 0;
            counter++;
         }
         if (counter > 5) {
            pendingState = facing;
            counter = 0;
            setState(facing);
         }
      }

      // Advance animation frame every 5 ticks
      if (frameNumber % 5 == 0){
         nextFrame();
       }
  }


   /**
     * Clown moving logic
   **/

   void wander() {
      // The top-left corner is saved so either axis can be undone with setPosition.
      int saveX = getX();
      int saveY = getY();

      // Horizontal movement
      if (getRefPixelX() < targetX) {
         this.move(+speedX, 0);
         facing = 6;
      } else {
         this.move(-speedX, 0);
         facing = 5;
      }
   
      // Undo X move if collision detected
      if (layer != null && 
          this.collidesWith(layer,true)){
         // Each axis is tested alone with a pixel-level check, so a clown blocked on X can still
         // slide along Y.
         setPosition(saveX,getY());
      }


      // Vertical movement
      if (getRefPixelY() < targetY) {
         if (getRefPixelY()+1 <= maxY) {
            this.move(0, speedY);
         }
      } else {
         if (getRefPixelY()-1 >= minY) {
            this.move(0, -speedY);
         }
      }
      // Undo Y move if collision detected
      if (layer != null && 
          this.collidesWith(layer,true)){
         setPosition(getX(),saveY);
      }

      // Check X target reached
      if (isNear(getRefPixelX(), targetX, 5)) {
         // Within 5 pixels counts as reached. New targets and the turn frames leave state
         // unchanged. Speeds reset to 1, cancelling a reactTo speed of 2 or a drawn 0.
         targetX = (random.nextInt()>>>1) % maxX + 1;
         targetY = (random.nextInt()>>>1) % maxY + 1;
         // Keep targets within bounds
         clampTarget();
         setFrameSequence(turnFrames);
         timer = 10;
         speedX = 1;
         speedY = 1;
      }
      if (isNear(getRefPixelY(), targetY, 5)) {
         // Only Y is redrawn; both checks can fire in one tick.
         targetY = (random.nextInt()>>>1) % maxY + 1;

         // Keep targets within bounds
         clampTarget();
         timer = 10;
         speedX = 1;
         speedY = 1;
      }
   }

   void clampTarget(){
      // Random draws lie in 1..max, so only the lower bound applies to them; moveTo targets skip
      // this.
      if (targetX < minX) { targetX = minX; } 
      else if (targetX > maxX) { targetX = maxX; }
      if (targetY < minY) {targetY = minY;} 
      else if (targetY > maxY) { targetY = maxY; }
   }

   // Check if current value is within range 
   boolean isNear(int value, int target, int range) {
    // Inclusive: range 5 accepts target-5 through target+5.
    if (value >= target - range && value <= target + range) {
     return true;
    } else {                                           
     return false;
   } 
}

   // Set clown state
   //
   // 0 - dead
   // 1 - sleeping
   // 2 - swimming
   // 3 - turning
   // 4 - hurt
   // 5 - left
   // 6 - right
   // 7 - eat
   //
   // Can't set state as long as dead
   public void setState(int newState) {

      // Cannot revive dead fish
      if (this.state == 0){
         // Dead is final: the request becomes 0 and returns as unchanged.
         newState = 0;
      }
      // No state change
      if (this.state == newState) {
         return;
      }

      switch (newState) {
         case (0) :
                       // Dead 
                       state = 0;
                       setFrameSequence(deadFrames);
                       break;
         case (1) :
                       // Sleep
                       state = 1;
                       // Timers count animate ticks until the next roll.
                       timer = 500;
                       setFrameSequence(sleepFrames);
                        break;
         case (2) :
                        // Swim
                        state = 2;
                        timer = 120;
                        setFrameSequence(swimFrames);
                        break;
         case (3) :
                        // Turn
                        state = 3;
                        timer = 80;
                        setFrameSequence(turnFrames);
                        break;
         case (4) :
                        // Hurt
                        state = 4;
                        timer = 50;
                        setFrameSequence(hurtFrames);
                        break;
         case (5) :
                        // Walk left
                        state = 5;
                        timer = 100;
                        setFrameSequence(leftFrames);
                        setTransform(Sprite.TRANS_MIRROR);
                        break;
         case (6) :
                        // Walk right
                        state = 6;
                        timer = 120;
                        setFrameSequence(rightFrames);
                        setTransform(Sprite.TRANS_NONE);
                        break;
         case (7) :
                        // Eat
                        state = 7;
                        timer = 60;
                        setFrameSequence(eatFrames);
                        break;

      }
   }

   // Externally triggered reaction

   public void reactTo(int reaction) {
      // 1 and 2 head vertically for minY or maxY, 3 and 4 horizontally for minX or maxX, each at
      // speed 2.
      switch (reaction) {
         case (1) :
                        speedX = 0;
                        speedY = 2;
                        targetY = minY;
                        setFrameSequence(swimFrames);
                        setTransform(Sprite.TRANS_NONE);
                        break;
         case (2) :
                        speedX = 0;
                        speedY = 2;
                        targetY = maxY;
                        setFrameSequence(swimFrames);
                        setTransform(Sprite.TRANS_NONE);
                        break;
         case (3) :
                        speedX = 2;
                        speedY = 0;
                        targetX = minX;
                        setFrameSequence(leftFrames);
                        setTransform(Sprite.TRANS_MIRROR);
                        break;
         case (4) :
                        speedX = 2;
                        speedY = 0;
                        targetX = maxX;
                        setFrameSequence(rightFrames);
                        setTransform(Sprite.TRANS_NONE);
                        break;
      }
      // Set directly, not via setState. Every reaction value, even outside 1..4, ends as state 5
      // for 30 ticks.
      state = 5; 
      timer = 30;
   }

   // Stop action
   public void stop() {
      setState(0);
   }
   // Order eat Action
   public void moveTo(int x, int y) {
      // A dead clown ignores the state change, yet the target still moves. The target is not
      // clamped.
      setState(7);
      targetX = x;
      targetY = y;
   }

}
