// Stand-in for the handset's Nokia UI API: the full-screen canvas.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * A canvas that takes the whole screen, so the soft keys reach keyPressed as -6 (left) and -7
 * (right).
 */
public abstract class FullCanvas extends Canvas
{
   protected FullCanvas()
   {
      setFullScreenMode(true);
   }
}
