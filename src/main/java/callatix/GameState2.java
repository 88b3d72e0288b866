package callatix;

public class GameState2 {

   // Shared game mode
   static int mode=0;
}
