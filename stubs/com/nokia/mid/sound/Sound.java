// Stand-in for the handset's Nokia UI API tone player, a device: it keeps the tone it was given
// and whether it is playing, and makes no sound.
package com.nokia.mid.sound;

public class Sound
{
   public static final int FORMAT_TONE = 1;

   private byte[] data;
   private int type;
   private boolean playing;

   public Sound(byte[] data, int type)
   {
      init(data, type);
   }

   public void init(byte[] data, int type)
   {
      this.data = data;
      this.type = type;
      playing = false;
   }

   public void play(int loops)
   {
      playing = true;
   }

   public void stop()
   {
      playing = false;
   }
}
