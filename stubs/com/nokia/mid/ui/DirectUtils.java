// Stand-in for the handset's Nokia UI API: DirectGraphics on top of MIDP 2 drawRegion.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils
{
   public static DirectGraphics getDirectGraphics(final Graphics g)
   {
      return new DirectGraphics()
      {
         public void drawImage(Image img, int x, int y, int anchor, int manipulation)
         {
            int transform = Sprite.TRANS_NONE;
            // A combined flip-and-turn value draws unchanged here, unlike Nokia's API, which
            // applies both.
            if (manipulation == FLIP_HORIZONTAL) transform = Sprite.TRANS_MIRROR;
            else if (manipulation == ROTATE_90) transform = Sprite.TRANS_ROT270;
            g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
         }
      };
   }
}
