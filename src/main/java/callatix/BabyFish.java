package callatix;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * BabyFish logic and animation.
 * A small, simpler Sprite wrapper with basic wander state machine.
**/
public class BabyFish extends Sprite {

   /**
    * Shared by every baby fish. nextInt can be negative, so each draw is shifted right unsigned
    * before the modulus.
    */
   static Random random = new Random();

   // Sprite internal coordinates
   int originX, originY;
   boolean active = true;

   // Sprite config
   static int frameWidth = 18;
   static int frameHeight = 10;

   // Movement bounds
   int minX, maxX, minY, maxY;
   static int rollLimit = 40;

   // Target position
   int targetX = 0;
   int targetY = 0;

   // Speed ratio
   int speedX = 1, speedY = 1;

   // Action states
   // 0=dead, 1=sleep, 2=swim, 3=turn, 4=hurt, 5=left, 6=right, 7=eat      
   int state = 5;
   int timer = 0;
   int pendingState = 0;
   int counter = 0;
   int facing = 5;
   int spare = 0;

   // Animation sequences for each state (frame indices)
   static int[] deadFrames = {0};
   static int[] swimFrames = {4,5,4,5,4,5,4,5,4,5};
   static int[] eatFrames  = {2,3,2,3,4,5,4,3};
   static int[] turnFrames = {2,3,4,5};
   static int[] hurtFrames = {0,1,1,0};
   static int[] sleepFrames= {0,1,0,1,1,0};
   static int[] leftFrames = {2,3,2,3,2,3,4,3,4,5,4,3,3,2,3};
   static int[] rightFrames= {2,3,2,3,2,3,4,3,4,5,4,3};

   /**
     * Create a BabyFish sprite.
     * @param launchX initial X coordinate
     * @param launchY initial Y coordinate
     * @param maxvelX width of the swimming area
     * @param maxvelY height of the swimming area
     * @throws Exception if image fails to load
    **/
    public BabyFish(int launchX, 
                 int launchY, 
                 int maxvelX, 
                 int maxvelY)
                 throws Exception {
       super(Image.createImage("/Clownbaby.png"),
                   frameWidth, 
                   frameHeight);

       // Set initial coordinates
       originX = launchX;
       originY = launchY;

       // Calculate movement bounds for Y axis
       minY = (frameHeight / 2);
       // The reference pixel is the frame centre, so bounds keep the centre half a frame from each
       // edge: maxvelY 80 gives minY 5 and maxY 75.
       maxY = maxvelY - (frameHeight / 2);

       // Calculate movement bounds for X axis
      minX = (frameWidth / 2);
      maxX = maxvelX - (frameWidth / 2);
      // Choose initial target coordinates
      targetX = (random.nextInt()>>>1) % maxX +1;
      if (targetX < minX) {targetX = minX; } 
      else if (targetX > maxX) {targetX = maxX;}
      targetY = (random.nextInt()>>>1) % maxY +1;
      if (targetY < minY) {targetY = minY; } 
      else if (targetY > maxY) {targetY = maxY;}

      // Must come before setRefPixelPosition, which places the sprite by this pixel.
      defineReferencePixel(frameWidth/2, 
                           frameHeight/2);
      // Set sprite reference pixel
      setRefPixelPosition(originX, originY);

      // Display frame
      setFrameSequence(swimFrames);
   }

     /**
        Update BabyFish behavior and animation timing
     **/
   void animate(int frameNumber, 
              int orientation){
      // Handle timers and AI decisions
      if (timer <= 0) {

         // Generate small random decision value
         int rand = (random.nextInt()>>>1) % 50 + 1;
         // Random velocity ratio
         speedX = (random.nextInt()>>>1) % 3 ;

         // Limit roll range
         if (rand > rollLimit) {
            // A roll of 1..50: 41..50 and 1 sleep, 7..40 and 5 walk left, 2, 3, 4 and 6 pass
            // through as that state. Sleep has 11 chances in 50 and left 35. The speedX just drawn
            // is 0..2, and 0 stops horizontal motion.
            rand = 1; // Sleep
         } else if (rand > 6) {
            rand = 5; // Move left
         }

         // Apply new state
         setState(rand); 
      } 
      // Update remaining timer
      else {
         // setState leaves timer alone when the state is unchanged, so a repeated roll keeps timer
         // at or below zero and rolls again next tick.
         timer--;
      }

      // Internal state behavior
      if (state > 4) {
         // Only states 5, 6 and 7 move.
         wander();

         // Manage direction changes
         if (pendingState != facing) {
            // Parking pendingState at 0 keeps the mismatch, so counter climbs every tick until the
            // turn is applied.
            pendingState = 0;
            counter++;
         }
         // Six ticks after facing first differs, the state follows facing; this also ends eating.
         if (counter > 5) {
            pendingState = facing;
            counter = 0;
            setState(facing);
         }
      }

      // Refresh animation frame
      if (frameNumber % 6 == 0){
         // Frames advance only on every sixth tick.
         nextFrame();
       }
  }


   /**
         BabyFish wander behavior
   **/
   void wander() {

      // Horizontal movement
      if (getRefPixelX() < targetX) {
         // Ties go left, so a fish exactly on targetX keeps moving left and facing 5.
         this.move(+speedX, 0);
         facing = 6;
      } else {

         this.move(-speedX, 0);
         facing = 5;
      }

      // Vertical movement
      if (getRefPixelY() < targetY) {
         // Moves only while one more pixel stays within the bound.
         if (getRefPixelY()+1 <= maxY) {
            this.move(0, speedY);
         }
      } else {
         if (getRefPixelY()-1 >= minY) {
            this.move(0, -speedY);
         }
      }

      // Horizontal target reached
      if (isNear(getRefPixelX(), targetX, 5)) {
         // Within 5 pixels counts as reached. Both targets are redrawn and the turn frames play
         // without changing state; the 10-tick timer brings the next roll soon.
         targetX = (random.nextInt()>>>1) % maxX +1;
         targetY = (random.nextInt()>>>1) % maxY +1;

         // Keep targets within bounds
         clampTarget();
         setFrameSequence(turnFrames);
         // Hold the new direction for a moment
         timer = 10;
      }

      // Vertical target reached
      if (isNear(getRefPixelY(), targetY, 5)) {
         // Only Y is redrawn here; both checks can fire in the same tick.
         targetY = (random.nextInt()>>>1) % maxY +1;

         // Keep targets within bounds
         clampTarget();
  
         // Hold the new direction for a moment
         timer = 10;
      }
   }

   /**
         Keep the target within the movement bounds
   **/
   void clampTarget(){
      // Check X targets
      if (targetX < minX) {
         // Random draws lie in 1..max, so only the lower bound applies to them; moveTo targets do
         // not pass through here.
         targetX = minX;
      } else if (targetX > maxX) {
         targetX = maxX;
      }
      // Check Y targets
      if (targetY < minY) {targetY = minY;} 
      else if (targetY > maxY) {
         targetY = maxY;
      }
   }

   /**
         Check if value is near target within range
   **/

   boolean isNear(int value, int target, int range) {
    // Inclusive: range 5 accepts target-5 through target+5.
    if (value >= target - range && value <= target + range) {
     return true;
    } else {                                           
     return false;
   } 
}

   // Set fish state
   //
   //  0 - dead
   //  1 - sleeping
   //  2 - swimming
   //  3 - turning
   //  4 - hurt
   //  5 - left
   //  6 - right
   //  7 - eat
   //
   // Can't set a state for as long as a dead fish
   public void setState(int newState) {

      // Dead is final: every later request becomes 0 and takes the no-change return.
      if (this.state == 0){
         // Prevent dead fish from being revived 
         newState = 0;
      }
      if (this.state == newState) {
         // no change 
         return;
      }

      // New state 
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
                       timer = 70;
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
                        timer = 70;
                        setFrameSequence(leftFrames);
                        // Left frames are drawn mirrored; the right case uses the image as is.
                        setTransform(Sprite.TRANS_MIRROR);
                        break;
         case (6) :
                        // Walk right
                        state = 6;
                        timer = 80;
                        setFrameSequence(rightFrames);
                        setTransform(Sprite.TRANS_NONE);
                        break;
         case (7) :
                        // Eat
                        state = 7;
                        timer = 40;
                        setFrameSequence(eatFrames);
                        break;

      }
   }

   // Reaction for bounds 
   public void reactTo(int reaction) {
      // Cases 1..4 head for minY, maxY, minX or maxX along one axis at speed 2. speedX is redrawn
      // at the next roll; speedY keeps 2.
      switch (reaction) {
         case (1) :
                        // Reaction minY
                        speedX = 0;
                        speedY = 2;
                        targetY = minY;
                        setFrameSequence(swimFrames);
                        setTransform(Sprite.TRANS_NONE);
                        break;
         case (2) :
                        // Reaction maxY
                        speedX = 0;
                        speedY = 2;
                        targetY = maxY;
                        setFrameSequence(swimFrames);
                        setTransform(Sprite.TRANS_NONE);
                        break;
         case (3) :
                        // Reaction minX
                        speedX = 2;
                        speedY = 0;
                        targetX = minX;
                        setFrameSequence(leftFrames);
                        setTransform(Sprite.TRANS_MIRROR);
                        break;
         case (4) :
                        // Reaction maxX
                        speedX = 2;
                        speedY = 0;
                        targetX = maxX;
                        setFrameSequence(rightFrames);
                        setTransform(Sprite.TRANS_MIRROR);
                        break;
      }
      // Set directly, not through setState, so the sequence chosen above stays. Any reaction
      // value, even outside 1..4, ends here as state 5 for 25 ticks.
      state = 5; 
      timer = 25;
   }

   // Stop is basically dying
   public void stop() {
      setState(0);
   }
   // Order eat is akin to moving
   public void moveTo(int x, int y) {
      // A dead fish ignores this state change, yet the target still moves. The target is not
      // clamped.
      setState(7);
      targetX = x;
      targetY = y;
   }

}
