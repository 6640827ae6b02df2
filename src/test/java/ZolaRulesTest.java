/*
 * JUnit tests of the single rules that the job tests rely on: dig strength, the stage 1 patrol and
 * guards, the number puzzle, and the hit areas of stages 2 to 4. Each test builds a canvas with
 * Handset's play(), sets fields to put an enemy, stone or the player exactly where a rule takes
 * effect, paints a frame and reads the gauge, status or lives. The helpers place stage 3 obstacles
 * and stage 4 stones and bats in given slots, and railDamage measures what one frame takes from a
 * gauge of 60. No test here seeds the random source; where a rule rests on a draw, the test sets
 * values such as PoliceRand or SelectRand itself.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules that the jobs rest on. */
public class ZolaRulesTest extends Handset
{
   /**
    * start() does nothing if ZolaJobsTest already brought the handset up in this JVM.
    */
   @BeforeClass
   public static void handset() throws InterruptedException
   {
      start();
   }

   /** Puts a stage 3 obstacle of the kind in slot at x, y. */
   static void obstacle(ZolaCanvas canvas, int slot, int kind, int x, int y)
   {
      // Kind is cast to byte for EnemyKind; the tests here use kind 1 on the player and kind 3 for
      // the drip.
      canvas.EnemyOb.EnemyExist[slot] = true;
      canvas.EnemyOb.EnemyKind[slot] = (byte) kind;
      canvas.EnemyOb.EnemyX[slot] = x;
      canvas.EnemyOb.EnemyY[slot] = y;
   }

   /** Stage 4 with the entry slide over. */
   static ZolaCanvas onTheRail()
   {
      ZolaCanvas canvas = play(4);
      // Char[8] is the player's x on stage 4; 10 is the value job11 waits for before it throws.
      canvas.Char[8] = 10;
      canvas.Char[6] = 100;
      return canvas;
   }

   /** Throws an enemy stone in slot at the player's feet. */
   static void stoneOnPlayer(ZolaCanvas canvas, int slot)
   {
      canvas.BossOb.BoomExist[slot] = true;
      canvas.BossOb.EBoomX[slot] = canvas.Char[8];
      canvas.BossOb.EBoomY[slot] = 66;
   }

   /** Flies the bat into the player at y 60. */
   static void batOnPlayer(ZolaCanvas canvas)
   {
      canvas.BossOb.EnemyExist[0] = true;
      canvas.BossOb.EnemyX[0] = canvas.Char[8];
      canvas.BossOb.EnemyY[0] = 60;
   }

   /** The gauge a stage 4 frame takes with the player in action at height y. */
   static int railDamage(ZolaCanvas canvas, int action, int y)
   {
      // On stage 4 Char[1] holds the action and Char[7] the height, while on stage 3 Char[1] is
      // the player's y.
      canvas.Char[1] = action;
      canvas.Char[2] = 0;
      canvas.Char[7] = y;
      canvas.LifeGauge = 60;
      frames(canvas, 1);
      // Every hit in the frame counts towards this difference, so callers clear earlier stones
      // before the next case.
      return 60 - canvas.LifeGauge;
   }

   @Test
   public void digStrengthFollowsTheGaugeAndFullMudHidesIt()
   {
      ZolaCanvas canvas = play(1);
      canvas.MoveCheck = 3;
      // Bar x from 49 to 77 in 7-pixel steps gives strengths 0, 1, 3, 4 and 6, and GaugeView is
      // set again before each press.
      int[] positions = {49, 56, 63, 70, 77};
      int[] strengths = {0, 1, 3, 4, 6};
      for (int n = 0; n < positions.length; n++)
      {
         canvas.GaugeView = true;
         canvas.GaugeBarX = positions[n];
         canvas.DugWeight = 0;
         keys(canvas, FIRE);
         assertEquals(strengths[n], canvas.DugWeight);
      }
      // With MiniWeight 3 and HitCount 3, one more press fills the load to 4 and hides the gauge;
      // a press with it hidden then adds nothing, even at x 77.
      canvas.GaugeView = true;
      canvas.DugWeight = 0;
      canvas.MiniWeight = 3;
      canvas.HitCount = 3;
      keys(canvas, FIRE);
      assertEquals(4, canvas.MiniWeight);
      assertTrue(!canvas.GaugeView);
      canvas.GaugeBarX = 77;
      keys(canvas, FIRE);
      assertEquals(0, canvas.DugWeight);
   }

   @Test
   public void patrolAtTheCellDoorFailsAfterGraceUnlessInBedOrPardoned()
   {
      ZolaCanvas canvas = play(1);
      // Before DOWN, with the patrol at the player's cell, five frames pass without failing.
      canvas.MiniEnemyPos = canvas.MiniZolaPos;
      frames(canvas, 5);
      assertEquals(PLAY, canvas.CurgameStatus);
      // At the digging step with PatrolTime 0, three frames pass and the fourth fails, costing one
      // of three lives.
      canvas.MoveCheck = 3;
      canvas.PatrolTime = 0;
      frames(canvas, 3);
      assertEquals(PLAY, canvas.CurgameStatus);
      frames(canvas, 1);
      assertEquals(FAIL, canvas.CurgameStatus);
      assertEquals(2, canvas.Life);

      // On map 2 at step 4, as toPuzzle sets, with PatrolTime 10, the patrol fails nothing and the
      // map returns to 1.
      canvas = play(1);
      canvas.MiniEnemyPos = canvas.MiniZolaPos;
      canvas.CurStage1Map = 2;
      canvas.MoveCheck = 4;
      canvas.PatrolTime = 10;
      frames(canvas, 1);
      assertEquals(PLAY, canvas.CurgameStatus);
      assertEquals(1, canvas.CurStage1Map);
      // Once pardoned, the player walking on is still drawn.
      canvas.MiniEnemyPos = 1;
      canvas.Char[2] = 0;
      frames(canvas, 1);
      // The first pixel of the Zola[0] image must appear somewhere in the 10 by 10 area at the
      // player's position.
      int[] walking = new int[1];
      canvas.Zola[0].getRGB(walking, 0, 1, 0, 0, 1, 1);
      assertTrue(shows(walking[0] & 0xffffff, canvas.Char[0], canvas.Char[1], 10, 10));
      // Back at the cell with map 2 set again, the patrol fails the game within one frame.
      canvas.MiniEnemyPos = canvas.MiniZolaPos;
      canvas.CurStage1Map = 2;
      frames(canvas, 1);
      assertEquals(FAIL, canvas.CurgameStatus);
   }

   @Test
   public void vomitFailsOnlyWhenAGuardSeesIt()
   {
      ZolaCanvas canvas = play(1);
      // On map 3 with a load of 1, FIRE spills it, and MudSpill is back at 0 within three frames;
      // two unseen spills leave play going.
      canvas.CurStage1Map = 3;
      canvas.MiniWeight = 1;
      for (int vomit = 0; vomit < 2; vomit++)
      {
         keys(canvas, FIRE);
         frames(canvas, 3);
         assertEquals(0, canvas.MudSpill);
      }
      assertEquals(PLAY, canvas.CurgameStatus);
      assertEquals(0, canvas.MiniWeight);
      canvas.MiniWeight = 1;
      keys(canvas, FIRE);
      // The left guard turns to look on this frame.
      canvas.PoliceRand[0] = 1;
      canvas.PoliceRand[1] = 19;
      // The same spill with the left guard's draw set fails within this one frame.
      frames(canvas, 1);
      assertEquals(FAIL, canvas.CurgameStatus);
   }

   @Test
   public void puzzleTakesEitherMatchOrTheSwappedPair()
   {
      ZolaCanvas canvas = play(1);
      toPuzzle(canvas);
      // Against SelectRand 2 and 3, the first three pairs solve the puzzle (RandNumCheck 3) and 3
      // then 1 sets it to 0; each case starts from RandNumCheck 2 and is judged after one frame.
      int[][] picks = {{2, 1}, {1, 3}, {3, 2}, {3, 1}};
      int[] outcome = {3, 3, 3, 0};
      for (int n = 0; n < picks.length; n++)
      {
         canvas.SelectRand[0] = 2;
         canvas.SelectRand[1] = 3;
         canvas.SelectNum[0] = picks[n][0];
         canvas.SelectNum[1] = picks[n][1];
         canvas.RandNumCheck = 2;
         frames(canvas, 1);
         assertEquals(outcome[n], canvas.RandNumCheck);
      }
   }

   @Test
   public void retryAfterTheTimedOutPuzzleStartsItAfresh()
   {
      ZolaCanvas canvas = play(1);
      toPuzzle(canvas);
      keys(canvas, '1');
      // With one unit of GameTime left and a pick made, the next frame runs out and fails.
      canvas.GameTime = 1;
      frames(canvas, 1);
      assertEquals(FAIL, canvas.CurgameStatus);
      keys(canvas, RIGHT_SOFT);
      // The retry puts stage 1 back, so toPuzzle is applied again; the new puzzle holds GameTime
      // at 200 with no pick, and starts counting only after the first pick.
      toPuzzle(canvas);
      frames(canvas, 2);
      assertEquals(PLAY, canvas.CurgameStatus);
      assertEquals(200, canvas.GameTime);
      assertEquals(0, canvas.SelectNum[0]);
      keys(canvas, '1');
      frames(canvas, 1);
      assertEquals(199, canvas.GameTime);
   }

   @Test
   public void stageTwoHitsTheCanNotThePlayerAndHidingKeepsTheLightOff()
   {
      ZolaCanvas canvas = play(2);
      canvas.CurrentDay = 3;
      keys(canvas, RIGHT);
      frames(canvas, 1);
      canvas.EnemyOb.EnemyExist[1] = false;
      // A patrol over the player but just clear of the can, then one pixel into the can's box.
      canvas.EnemyOb.EnemyExist[0] = true;
      canvas.EnemyOb.EnemyX[0] = canvas.TongXY[0] - 29;
      canvas.EnemyOb.EnemyY[0] = canvas.TongXY[1];
      frames(canvas, 1);
      assertEquals(60, canvas.LifeGauge);
      canvas.EnemyOb.EnemyX[0] = canvas.TongXY[0] + 13;
      frames(canvas, 1);
      // The hit on the can costs 2 gauge points, 60 to 58.
      assertEquals(58, canvas.LifeGauge);
      canvas.EnemyOb.EnemyExist[0] = false;
      canvas.EnemyOb.EnemyX[0] = -30;
      // The beam reaches 42 px left of its guard at any height.
      canvas.EnemyOb.EnemyDir[2] = true;
      canvas.EnemyOb.EnemyY[2] = 0;
      // Guard 2 faces the can from 56 px right of it, which the beam reaches (58 to 56); from 57
      // px it misses and the gauge stays 56.
      canvas.EnemyOb.EnemyX[2] = canvas.TongXY[0] + 42 + 14;
      frames(canvas, 1);
      assertEquals(56, canvas.LifeGauge);
      canvas.EnemyOb.EnemyX[2] = canvas.TongXY[0] + 42 + 15;
      frames(canvas, 1);
      assertEquals(56, canvas.LifeGauge);

      // With the player hidden, MoveCheck 3 as in job09, EnemyMove leaves guard 2 facing away; at
      // step 4 it turns the guard round.
      canvas.EnemyOb.EnemyDir[2] = false;
      canvas.EnemyOb.EnemyX[2] = 100;
      canvas.MoveCheck = 3;
      canvas.EnemyOb.EnemyMove();
      assertTrue(!canvas.EnemyOb.EnemyDir[2]);
      canvas.MoveCheck = 4;
      canvas.EnemyOb.EnemyMove();
      assertTrue(canvas.EnemyOb.EnemyDir[2]);
   }

   @Test
   public void stageThreeDripsHurtInTheirBandAtAnyHeight()
   {
      ZolaCanvas canvas = play(3);
      // A kind 3 obstacle, the drip, in slot 2 at x 40, y 40.
      obstacle(canvas, 2, 3, 40, 40);
      // At x 30, drip frame 10 does nothing and frame 11 costs 2; at x 64 frame 11 misses, while x
      // 63 is hit even at height 0, so only x and the drip frame decide.
      int[] xs = {30, 30, 64, 63};
      int[] heights = {70, 70, 70, 0};
      int[] drips = {10, 11, 11, 11};
      int[] damage = {0, 2, 0, 2};
      for (int n = 0; n < xs.length; n++)
      {
         canvas.Char[0] = xs[n];
         canvas.Char[1] = heights[n];
         canvas.EnemyOb.EnemyAni[2] = drips[n];
         canvas.LifeGauge = 60;
         frames(canvas, 1);
         assertEquals(damage[n], 60 - canvas.LifeGauge);
      }
   }

   @Test
   public void stageFourStonesMissHidingOrJumpingAndOnlyAJumpClearsABat()
   {
      ZolaCanvas canvas = onTheRail();
      // Actions 0, 2 (hiding) and 3 (jumping): a stone costs 4 only in action 0.
      int[] actions = {0, 2, 3};
      int[] heights = {77, 77, 65};
      int[] stoneDamage = {4, 0, 0};
      for (int n = 0; n < actions.length; n++)
      {
         stoneOnPlayer(canvas, 0);
         assertEquals(stoneDamage[n], railDamage(canvas, actions[n], heights[n]));
         // The stone is cleared so the next case measures only its own stone.
         canvas.BossOb.BoomExist[0] = false;
      }
      // For the bat only the jump height changes, to 41: the jump clears it, while actions 0 and 2
      // each take 3.
      heights[2] = 41;
      int[] batDamage = {3, 3, 0};
      for (int n = 0; n < actions.length; n++)
      {
         batOnPlayer(canvas);
         assertEquals(batDamage[n], railDamage(canvas, actions[n], heights[n]));
      }
   }

   @Test
   public void severalHitsInTheFailingFrameCostOneLife()
   {
      ZolaCanvas canvas = play(2);
      canvas.CurrentDay = 3;
      keys(canvas, RIGHT);
      // Gauge 2 with two patrols on the can and guard 2's beam at 42 px: three hits in one frame
      // still fail once and leave 2 lives.
      canvas.LifeGauge = 2;
      patrolOnCan(canvas, 0);
      patrolOnCan(canvas, 1);
      canvas.EnemyOb.EnemyDir[2] = true;
      canvas.EnemyOb.EnemyX[2] = canvas.TongXY[0] + 42;
      frames(canvas, 1);
      assertEquals(FAIL, canvas.CurgameStatus);
      assertEquals(2, canvas.Life);

      canvas = play(3);
      // Stage 3: two kind 1 obstacles on the player against a gauge of 3 also cost only one life.
      canvas.LifeGauge = 3;
      obstacle(canvas, 0, 1, canvas.Char[0], canvas.Char[1]);
      obstacle(canvas, 1, 1, canvas.Char[0], canvas.Char[1]);
      frames(canvas, 1);
      assertEquals(FAIL, canvas.CurgameStatus);
      assertEquals(2, canvas.Life);

      canvas = onTheRail();
      // Stage 4: a gauge of 4 under two stones and a bat, while the player's stone in flight ends
      // the chief in the same frame.
      canvas.LifeGauge = 4;
      stoneOnPlayer(canvas, 0);
      stoneOnPlayer(canvas, 1);
      batOnPlayer(canvas);
      // The player's stone lands the chief's last hit in the same frame.
      canvas.BossOb.EnemyCount = 5;
      canvas.BossOb.EnemyExist[1] = true;
      canvas.BossOb.EnemyX[1] = 88;
      canvas.BossOb.EnemyHit[1] = 1;
      canvas.StoneCheck[0] = 1;
      canvas.StoneCheck[1] = 100;
      frames(canvas, 1);
      // EnemyHit 0 shows that the chief's last hit landed, yet the status is FAIL rather than
      // SUCCESS.
      assertEquals(0, canvas.BossOb.EnemyHit[1]);
      assertEquals(FAIL, canvas.CurgameStatus);
      assertEquals(2, canvas.Life);
   }
}
