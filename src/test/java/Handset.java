import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.concurrent.TimeUnit;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game once on MicroEmulator's headless handset, then drives canvases as the handset
 * does: a key is keyPressed, a frame is paint on a 128 by 128 image, and a tick is what run()
 * does before it repaints.
 */
class Handset
{
   static final byte LOGO = 1, MENU = 2, PLAY = 3, SUCCESS = 4, FAIL = 5, EXE = 6, ABOUT = 7, TRAIN = 8;
   static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

   static MIDlet midlet;
   static Image screen;

   static synchronized void start() throws InterruptedException
   {
      if (midlet != null) return;
      Headless.main(new String[] {"--resizableDevice", "128", "128", "--appclassloader", "system", "--rms", "memory", "ZolaMIDlet"});
      midlet = MIDletBridge.getCurrentMIDlet();
      // The MIDlet's screen is set on the handset's event thread: wait until it has run.
      final CountDownLatch shown = new CountDownLatch(1);
      Display.getDisplay(midlet).callSerially(new Runnable()
      {
         public void run()
         {
            shown.countDown();
         }
      });
      shown.await(10, TimeUnit.SECONDS);
      screen = Image.createImage(128, 128);
   }

   static void keys(ZolaCanvas canvas, int... codes)
   {
      for (int code : codes) canvas.keyPressed(code);
   }

   static void frames(ZolaCanvas canvas, int count)
   {
      for (int n = 0; n < count; n++) canvas.paint(screen.getGraphics());
   }

   static void ticks(ZolaCanvas canvas, int count)
   {
      for (int n = 0; n < count; n++)
      {
         if (canvas.CurgameStatus == PLAY)
         {
            if (canvas.CurMission == 2 || canvas.CurMission == 3) canvas.EnemyOb.EnemyMove();
            else if (canvas.CurMission == 4) canvas.BossOb.BossMove();
         }
         frames(canvas, 1);
      }
   }

   /** Ticks until done holds, for at most 200 ticks. */
   static void ticksUntil(ZolaCanvas canvas, BooleanSupplier done)
   {
      for (int n = 0; n < 200 && !done.getAsBoolean(); n++) ticks(canvas, 1);
   }

   /** Whether the last frame shows colour anywhere in the area. */
   static boolean shows(int colour, int x, int y, int width, int height)
   {
      int[] rgb = new int[width * height];
      screen.getRGB(rgb, 0, width, x, y, width, height);
      for (int pixel : rgb)
      {
         if ((pixel & 0xffffff) == colour) return true;
      }
      return false;
   }

   /** Stage 1 after the item, at the number puzzle. */
   static void toPuzzle(ZolaCanvas canvas)
   {
      canvas.CurStage1Map = 2;
      canvas.MoveCheck = 4;
      canvas.ItemGain = 1;
      canvas.Stage1Ani = 4;
   }

   /** Puts stage 2's patrol in slot over the trash can. */
   static void patrolOnCan(ZolaCanvas canvas, int slot)
   {
      canvas.EnemyOb.EnemyExist[slot] = true;
      canvas.EnemyOb.EnemyX[slot] = canvas.TongXY[0];
      canvas.EnemyOb.EnemyY[slot] = canvas.TongXY[1];
   }

   /** A fresh game, made as ZolaMIDlet makes it, past the logo and the first load. */
   static ZolaCanvas menu()
   {
      ZolaCanvas canvas = new ZolaCanvas(midlet);
      keys(canvas, FIRE);
      frames(canvas, 2);
      return canvas;
   }

   /** A fresh game in play on stage 1 to 4, its briefing loaded as the stage before loads it. */
   static ZolaCanvas play(int stage)
   {
      ZolaCanvas canvas = menu();
      keys(canvas, FIRE);
      frames(canvas, 1);
      if (stage > 1)
      {
         canvas.CurMission = (byte)(stage + 4);
         canvas.SettingImage(PLAY);
      }
      keys(canvas, FIRE);
      return canvas;
   }
}
