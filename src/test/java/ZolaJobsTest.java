import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.device.MutableImage;

/** One test for each job of the game, in the order a player meets them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ZolaJobsTest extends Handset
{
   /**
    * start() returns at once once its static midlet is set, so in one JVM this class and
    * ZolaRulesTest share a single headless handset and MIDlet.
    */
   @BeforeClass
   public static void handset() throws InterruptedException
   {
      start();
   }

   @Test
   public void job01StartShowsTheLogoAndTicks() throws Exception
   {
      // Handset.start launched the class named ZolaMIDlet, and the bridge hands back that
      // instance.
      assertTrue(midlet instanceof ZolaMIDlet);
      // This is the canvas that startApp made current and passed through gameStart, so it paints
      // without any help from the helpers.
      ZolaCanvas canvas = (ZolaCanvas) Display.getDisplay(midlet).getCurrent();
      assertEquals(LOGO, canvas.CurgameStatus);
      // The emulator context is a private field of Common, so it is read by reflection to reach
      // the display component and its repaint listeners.
      Field context = Common.class.getDeclaredField("emulatorContext");
      context.setAccessible(true);
      // Three repaints with no key pressed show that the logo keeps animating by itself.
      final CountDownLatch repaints = new CountDownLatch(3);
      ((EmulatorContext) context.get(MIDletBridge.getMicroEmulator())).getDisplayComponent().addDisplayRepaintListener(new DisplayRepaintListener()
      {
         public void repaintInvoked(MutableImage image)
         {
            repaints.countDown();
         }
      });
      // await gives false if ten seconds pass first, which fails the test instead of hanging it.
      assertTrue(repaints.await(10, TimeUnit.SECONDS));
      // Each logo frame counts on from 4, the first frame's count.
      assertTrue(canvas.IntroAniCount >= 6);
   }

   @Test
   public void job02FirstKeyLoadsThenOpensTheMenu()
   {
      // Built as ZolaMIDlet builds it but never made current, so it moves only when this test
      // calls paint or keyPressed.
      ZolaCanvas canvas = new ZolaCanvas(midlet);
      frames(canvas, 1);
      // One pixel at 34, 50 tells the screens apart: not white before the key, white on the frame
      // after FIRE.
      assertTrue(!shows(0xffffff, 34, 50, 1, 1));
      keys(canvas, FIRE);
      frames(canvas, 1);
      assertTrue(shows(0xffffff, 34, 50, 1, 1));
      // The frame that shows the white pixel is still in LOGO; only the next frame reaches MENU.
      assertEquals(LOGO, canvas.CurgameStatus);
      frames(canvas, 1);
      assertEquals(MENU, canvas.CurgameStatus);
      // One try loads them all, so the last one loaded stands for the whole list.
      assertNotNull(canvas.Stage1);
      assertNotNull(canvas.Enemy[1]);
   }

   @Test
   public void job03MenuMovesAndWraps()
   {
      ZolaCanvas canvas = menu();
      // Six entries, 0 to 5: DOWN from 5 wraps to 0, and UP from 0 wraps back to 5.
      for (int entry = 1; entry <= 5; entry++)
      {
         keys(canvas, DOWN);
         assertEquals(entry, canvas.MenuCheck);
      }
      keys(canvas, DOWN);
      assertEquals(0, canvas.MenuCheck);
      keys(canvas, UP);
      assertEquals(5, canvas.MenuCheck);
      // A game under way hides Training.
      keys(canvas, DOWN, FIRE);
      frames(canvas, 1);
      // FIRE leaves the briefing for play, and the right soft key pauses back to the menu, as
      // job13 checks.
      keys(canvas, FIRE, RIGHT_SOFT);
      keys(canvas, DOWN);
      // From entry 0, DOWN lands on 2 and UP returns to 0, so entry 1, Training, is passed over
      // both ways.
      assertEquals(2, canvas.MenuCheck);
      keys(canvas, UP);
      assertEquals(0, canvas.MenuCheck);
   }

   @Test
   public void job04InstructionsPageThroughAndBack()
   {
      ZolaCanvas canvas = menu();
      // Entry 2 opens the instructions at page 0.
      keys(canvas, DOWN, DOWN, FIRE);
      for (int page = 0; page < 5; page++)
      {
         assertEquals(EXE, canvas.CurgameStatus);
         assertEquals(page, canvas.ExeCheck);
         frames(canvas, 1);
         // After a frame on each page the right soft key turns it; the press on page 4 returns to
         // the menu with ExeCheck reset.
         keys(canvas, RIGHT_SOFT);
      }
      assertEquals(MENU, canvas.CurgameStatus);
      assertEquals(0, canvas.ExeCheck);
      // FIRE reopens the instructions from entry 2, and the left soft key closes them with no
      // frame in between.
      keys(canvas, FIRE, LEFT_SOFT);
      assertEquals(MENU, canvas.CurgameStatus);
   }

   @Test
   public void job05AboutOpensAndReturns()
   {
      ZolaCanvas canvas = menu();
      // UP from entry 0 wraps to entry 5, About.
      keys(canvas, UP, FIRE);
      assertEquals(ABOUT, canvas.CurgameStatus);
      frames(canvas, 1);
      keys(canvas, LEFT_SOFT);
      assertEquals(MENU, canvas.CurgameStatus);
   }

   @Test
   public void job06SoundSwitchesAfterAFrameOnIt()
   {
      ZolaCanvas canvas = menu();
      keys(canvas, UP);
      frames(canvas, 1);
      // After UP, a frame and UP again the cursor is on entry 4; the first FIRE there leaves
      // OptionSound on, and only after a frame on that screen does each FIRE flip it.
      keys(canvas, UP, FIRE);
      assertTrue(canvas.OptionSound);
      frames(canvas, 1);
      keys(canvas, FIRE);
      assertTrue(!canvas.OptionSound);
      keys(canvas, FIRE);
      assertTrue(canvas.OptionSound);
   }

   @Test
   public void job07ExitDestroysTheMIDlet()
   {
      ZolaCanvas canvas = menu();
      // Entry 3 is Exit; the only check is that the bridge no longer reports a ZolaMIDlet as
      // current.
      keys(canvas, DOWN, DOWN, DOWN, FIRE);
      assertTrue(!(MIDletBridge.getCurrentMIDlet() instanceof ZolaMIDlet));
   }

   @Test
   public void job08StageOneDigsAndSolvesThePuzzle()
   {
      ZolaCanvas canvas = play(1);
      canvas.rand = new Random(1);
      assertEquals(1, canvas.CurMission);
      // DOWN starts the walk to the dig spot, and after nine frames the test expects MoveCheck 3,
      // the digging step.
      keys(canvas, DOWN);
      frames(canvas, 9);
      assertEquals(3, canvas.MoveCheck);
      for (int dig = 0; dig < 2; dig++)
      {
         // Each dig waits for the gauge bar to reach x 77, the position that ZolaRulesTest shows
         // gives the top strength of 6.
         ticksUntil(canvas, () -> canvas.GaugeBarX == 77);
         keys(canvas, FIRE);
      }
      // Two full-strength digs take DugDes1 to 1 and leave DugWeight at 0.
      assertEquals(1, canvas.DugDes1);
      assertEquals(0, canvas.DugWeight);
      // The escape step after the item: the number puzzle.
      toPuzzle(canvas);
      // SelectRand is set between the two keys, so the draws are known; picking 1 then 3 against
      // draws 1 and 3 gives RandNumCheck 3.
      keys(canvas, '1');
      canvas.SelectRand[0] = 1;
      canvas.SelectRand[1] = 3;
      keys(canvas, '3');
      frames(canvas, 2);
      assertEquals(3, canvas.RandNumCheck);
      frames(canvas, 5);
      // Five frames after the solve, stage 1 ends at mission 6, which is stage 2's briefing
      // (play() loads stage n's briefing as mission n + 4), with CurrentDay at 5.
      assertEquals(6, canvas.CurMission);
      assertEquals(5, canvas.CurrentDay);
   }

   @Test
   public void job09StageTwoHidesInTheCanAndLeaves()
   {
      ZolaCanvas canvas = play(2);
      canvas.rand = new Random(1);
      // RIGHT walks the player, and the wait ends when Char[3] reaches 1, where DOWN can hide.
      keys(canvas, RIGHT);
      ticksUntil(canvas, () -> canvas.Char[3] == 1);
      // DOWN at that point hides the player in the can: MoveCheck goes to 3 and the can's y to 61.
      keys(canvas, DOWN);
      frames(canvas, 1);
      assertEquals(3, canvas.MoveCheck);
      assertEquals(61, canvas.TongXY[1]);
      // With CurrentDay set to 1, moving right again ends the stage within 200 ticks at mission 7,
      // stage 3's briefing.
      canvas.CurrentDay = 1;
      keys(canvas, RIGHT);
      ticksUntil(canvas, () -> canvas.CurMission != 2);
      assertEquals(7, canvas.CurMission);
   }

   @Test
   public void job10StageThreeJumpsCrawlsAndLeaves()
   {
      ZolaCanvas canvas = play(3);
      canvas.rand = new Random(1);
      // UP jumps from y 70: the player rises 7 a frame for three frames, then falls back to 70,
      // and Char[6] is 0 after landing.
      keys(canvas, UP);
      int[] heights = {63, 56, 49, 50, 58, 66, 70};
      for (int height : heights)
      {
         frames(canvas, 1);
         assertEquals(height, canvas.Char[1]);
      }
      assertEquals(0, canvas.Char[6]);
      // DOWN then RIGHT crawls: y drops to 81 at once, and one frame later x is 3.
      keys(canvas, DOWN, RIGHT);
      assertEquals(81, canvas.Char[1]);
      frames(canvas, 1);
      assertEquals(3, canvas.Char[0]);
      canvas.CurrentDay = 1;
      // Frames alone: the obstacles stay where they are.
      for (int n = 0; n < 80 && canvas.CurMission == 3; n++) frames(canvas, 1);
      // Mission 8 is stage 4's briefing.
      assertEquals(8, canvas.CurMission);
   }

   @Test
   public void job11StageFourHitsTheGuardsAndTheChief()
   {
      ZolaCanvas canvas = play(4);
      canvas.rand = new Random(1);
      // The throw waits until the player's x, Char[8], is at most 10 and guard slot 1 is in state
      // 1, when a stone can hit it.
      ticksUntil(canvas, () -> canvas.Char[8] <= 10 && canvas.BossOb.EnemyState[1] == 1);
      keys(canvas, FIRE);
      // StoneCheck[0] back at 0 marks the stone's flight as over; one stone leaves the guard at
      // EnemyHit 2.
      ticksUntil(canvas, () -> canvas.StoneCheck[0] == 0);
      assertEquals(2, canvas.BossOb.EnemyHit[1]);
      // After five guards the chief comes; his last hit wins.
      canvas.BossOb.EnemyCount = 5;
      canvas.BossOb.EnemyExist[1] = false;
      // One tick of BossMove brings the chief into slot 1; his hits are then set to 1, so a single
      // stone ends him.
      ticks(canvas, 1);
      canvas.BossOb.EnemyHit[1] = 1;
      ticksUntil(canvas, () -> canvas.BossOb.EnemyState[1] == 1);
      keys(canvas, FIRE);
      ticksUntil(canvas, () -> canvas.StoneCheck[0] == 0);
      assertEquals(SUCCESS, canvas.CurgameStatus);
      frames(canvas, 1);
      // From the success screen the right soft key goes to the menu in CurState 2, the state job12
      // also reaches after game over.
      keys(canvas, RIGHT_SOFT);
      assertEquals(MENU, canvas.CurgameStatus);
      assertEquals(2, canvas.CurState);
   }

   @Test
   public void job12FailureCostsALifeUntilGameOver()
   {
      ZolaCanvas canvas = play(2);
      canvas.CurrentDay = 4;
      // Each pass drains the gauge to 2, puts a patrol on the can and steps right, so the next
      // frame fails and Life falls through 2, 1 and 0.
      for (int life = 2; life >= 0; life--)
      {
         canvas.LifeGauge = 2;
         patrolOnCan(canvas, 0);
         keys(canvas, RIGHT);
         frames(canvas, 1);
         assertEquals(FAIL, canvas.CurgameStatus);
         assertEquals(life, canvas.Life);
         // GAME OVER, in yellow, only once the lives are gone.
         frames(canvas, 1);
         assertEquals(life == 0, shows(0xffff00, 30, 86, 70, 14));
         // While lives remain, this key retries mission 2 with the gauge back at 60.
         keys(canvas, RIGHT_SOFT);
         if (life > 0)
         {
            assertEquals(PLAY, canvas.CurgameStatus);
            assertEquals(2, canvas.CurMission);
            assertEquals(60, canvas.LifeGauge);
            canvas.CurrentDay = 4;
         }
      }
      // With no lives left the key goes to the menu instead, and FIRE there starts over at the
      // logo with three lives, mission 5 (stage 1's briefing) and CurState 0.
      assertEquals(MENU, canvas.CurgameStatus);
      assertEquals(2, canvas.CurState);
      keys(canvas, FIRE);
      assertEquals(LOGO, canvas.CurgameStatus);
      assertEquals(3, canvas.Life);
      assertEquals(5, canvas.CurMission);
      assertEquals(0, canvas.CurState);
   }

   @Test
   public void job13PauseResumesOrQuits()
   {
      ZolaCanvas canvas = play(1);
      keys(canvas, DOWN);
      frames(canvas, 3);
      // The player's y is kept to check that pausing and resuming leave the walk where it was.
      int y = canvas.Char[1];
      // The right soft key pauses, showing the menu in CurState 1.
      keys(canvas, RIGHT_SOFT);
      assertEquals(MENU, canvas.CurgameStatus);
      assertEquals(1, canvas.CurState);
      frames(canvas, 1);
      // FIRE on the paused menu resumes stage 1.
      keys(canvas, FIRE);
      assertEquals(PLAY, canvas.CurgameStatus);
      assertEquals(1, canvas.CurMission);
      assertEquals(y, canvas.Char[1]);
      // Pausing again, DOWN twice and FIRE quits to the logo: CurState 0, mission 5, and Training
      // shown on the menu again.
      keys(canvas, RIGHT_SOFT, DOWN, DOWN, FIRE);
      assertEquals(LOGO, canvas.CurgameStatus);
      assertEquals(0, canvas.CurState);
      assertEquals(5, canvas.CurMission);
      assertTrue(canvas.TrainingMenu);
   }

   @Test
   public void job14TrainingRunsEachStage()
   {
      ZolaCanvas canvas = menu();
      // Entry 1 opens the training list, whose cursor wraps over four rows, 0 to 3.
      keys(canvas, DOWN, FIRE);
      assertEquals(TRAIN, canvas.CurgameStatus);
      keys(canvas, UP);
      assertEquals(3, canvas.TrainingCursor);
      keys(canvas, DOWN);
      assertEquals(0, canvas.TrainingCursor);
      for (int stage = 1; stage <= 4; stage++)
      {
         // DOWN is pressed stage − 1 times from row 0 on every pass, so the mission check below
         // holds only if the list reopens with its cursor on the first row.
         for (int n = 1; n < stage; n++) keys(canvas, DOWN);
         keys(canvas, FIRE);
         frames(canvas, 1);
         assertEquals(PLAY, canvas.CurgameStatus);
         assertEquals(stage, canvas.CurMission);
         // TrainingMode 1 marks the run as practice.
         assertEquals(1, canvas.TrainingMode);
         frames(canvas, 1);
         // The right soft key on a training run goes back to the list, not to the menu.
         keys(canvas, RIGHT_SOFT);
         assertEquals(TRAIN, canvas.CurgameStatus);
      }
      // A failed training run goes back to the list and costs no life.
      keys(canvas, DOWN, FIRE);
      frames(canvas, 1);
      canvas.CurrentDay = 4;
      canvas.LifeGauge = 2;
      patrolOnCan(canvas, 0);
      keys(canvas, RIGHT);
      frames(canvas, 1);
      assertEquals(FAIL, canvas.CurgameStatus);
      keys(canvas, RIGHT_SOFT);
      assertEquals(TRAIN, canvas.CurgameStatus);
      // Life is still 3, the count a fresh game starts with.
      assertEquals(3, canvas.Life);
   }
}
