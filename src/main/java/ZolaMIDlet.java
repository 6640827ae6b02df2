import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the handset starts: it shows the game's canvas and runs its tick thread while
 * active.
 */
public class ZolaMIDlet extends MIDlet
{
   ZolaCanvas canvas = new ZolaCanvas(this);

   protected void startApp()
   {
      Display.getDisplay(this).setCurrent(canvas);
      canvas.gameStart();
   }

   protected void pauseApp()
   {
      canvas.gameStop();
   }

   protected void destroyApp(boolean unconditional)
   {
      canvas.gameStop();
   }
}
