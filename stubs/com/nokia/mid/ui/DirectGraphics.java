// Stand-in for the handset's Nokia UI API: drawing with a flip or a turn.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics
{
   int FLIP_HORIZONTAL = 8192;
   int ROTATE_90 = 90;

   /**
    * Draws img mirrored left to right (FLIP_HORIZONTAL) or turned a quarter counter-clockwise
    * (ROTATE_90).
    */
   void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
