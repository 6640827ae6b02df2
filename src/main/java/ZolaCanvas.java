/*
 * Runs a four-stage escape game on a Nokia full-screen canvas, surrounded by logo, menu, training,
 * instructions and about screens. gameStart launches a thread that, about every 150 ms, moves the
 * Enemy1 or Boss opponents during play and calls repaint. paint then runs drawGame, which draws
 * the screen chosen by CurgameStatus and also advances most game rules: player animation, patrol
 * clocks, collisions and stage changes. keyPressed only changes shared fields, which the next
 * paint acts on. CurMission picks the stage, 1 to 4 playable and 5 to 8 their briefings, and
 * SettingImage must load a briefing's sprites and build EnemyOb or BossOb before that stage is
 * played.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class ZolaCanvas extends FullCanvas implements Runnable 
{
   /**
    * Kept only so the Exit menu entry can call notifyDestroyed on it.
    */
   MIDlet midlet;
   /**
    * Built by SettingImage for the stage 2 and stage 3 briefings and used by run and drawGame
    * while CurMission is 2 or 3. It stays null until the first of those briefings is loaded, so no
    * code path may reach stage 2 or 3 without passing SettingImage.
    */
   Enemy1 EnemyOb;
   /**
    * Built by SettingImage for the stage 4 briefing. run moves it, and drawGame creates, draws and
    * tests hits against it, while CurMission is 4.
    */
   Boss   BossOb;
   /**
    * InitImage fills slots 0, 1, 2, 4 and 6 to 9. The logo face animation, the menu frame and the
    * logo are drawn from them, which is why they load at construction rather than with the stage
    * images.
    */
   Image  AniLogo[] = new Image[10];
   Image  Moai;
   Image  Efu;
   Image  Num[] = new Image[10];
   Image  Stage1;
   Image  Stage11;
   Image  Stage2;
   Image  Stage3;
   Image  Stage4;
   Image  Ch[] = new Image[3];
   Image  Zp[] = new Image[3];
   /**
    * Two guard frames for the map 3 scene of stage 1; the PoliceRand pose of each guard picks
    * which one is drawn and whether it is mirrored.
    */
   Image  Enemy[] = new Image[2];
   Image  Machine;
   /**
    * Stage images loaded once by ReLoading after the first key on the logo. Until then they are
    * null, so no stage screen may be drawn before that load has run.
    */
   Image  Dug1, Dug2, Door, MapZ, MapE,
          Gauge, GBar, Doll, Item1, Btime, MiniGauge, Nu1,
          Fail1, Fail2, In, Stone, Bat1, Bat2, Stage111, Stage1111,
          Timer, Bed, ZolaBar, BossBar, Step, Day, Body, Door2, 
          Au, Ad, Al, Ar, Jum;
   /**
    * Fourteen sprite slots shared by all stages. SettingImage overwrites them per briefing, so an
    * index such as Zola[3] means a different sprite in each stage, and Enemy1 and Boss draw from
    * the same slots.
    */
   Image  Zola[] = new Image[14];
   /**
    * Decimal digits of GameTime for the stage 1 countdown, recomputed on each paint of the number
    * game; only d3 to d5 are drawn, because GameTime starts at 200 and only counts down.
    */
   int    d1, d2, d3, d4, d5;
   int    Score;
   /**
    * Created with the platform's default Random constructor and used only through Rand.
    */
   Random rand = new Random();
   /**
    * Screen codes stored in CurgameStatus; drawGame, keyPressed and setBar each branch on them.
    */
   private static final byte LOGO = 1;
   private static final byte MENU = 2;
   private static final byte PLAY = 3;
   private static final byte SUCCESS = 4;
   private static final byte FAIL = 5;
   private static final byte EXE = 6;
   private static final byte ABOUT = 7;
   private static final byte TRAIN = 8;

   // thread variable
   boolean gameStatus;
   /**
    * Worker created by gameStart. gameStop drops the reference, and the loop itself ends once run
    * next sees gameStatus false.
    */
   Thread thread;
   /**
    * The current screen, one of the byte constants above; the constructor starts it at LOGO.
    */
   byte CurgameStatus;

   // Menu and option flags
   int MenuCheck;
   /**
    * SoundCheck lets the intro sound start once per visit to the logo, since every path back to
    * the logo runs InitGame. OptionSound is the Sound menu toggle, and each play call in this
    * class checks it first. ComBarCheck is set on screen changes.
    */
   boolean SoundCheck, ComBarCheck, OptionSound, OptionVib;

   // Intro variable
   boolean BGDraw;
   /**
    * Drives the logo face animation and the delayed appearance of the logo image; see the LOGO
    * branch of drawGame for the frame numbers.
    */
   int IntroAniCount;

   // Game variable
   boolean GaugeView, GaugeDraw;
   /**
    * GaugeView shows the power gauge and GaugeDraw hides it after one more paint. GaugeBarX is the
    * gauge bar's x, stepping 49, 56, 63, 70, 77 and back to 49 on each paint; the dig key reads it
    * to add 0, 1, 3, 4 or 6 to DugWeight. Reaching 10 digs one tunnel segment, counted in DugDes1
    * on map 1 and DugDes2 on map 2, and resets DugWeight to 0, dropping any excess.
    */
   int GaugeBarX, DugWeight, DugDes1, DugDes2;
   
   /**
    * Shared loop counter. drawGame, MenuBG, drawBack, paint, keyPressed and Enemy1.EnemyDraw all
    * loop on this field, so a loop over i must not call a method that also loops over it.
    */
   int i;
   /**
    * CurStage1Map is the stage 1 scene: 1 the cell, 2 the second scene where the Item1 sprite
    * lies, 3 the scene where the dig key spills the carried load. CurMission is 1 to 4 for the
    * playable stages and 5 to 8 for their briefings; keyPressed subtracts 4 to leave a briefing.
    */
   byte CurStage1Map, CurMission;
   /**
    * In stage 1, Char[0] and Char[1] are x and y, Char[2] the walk frame counter, Char[3] is 1
    * while in the tunnel and Char[4] flags a one-paint dig swing. Stage 2 uses Char[4] as a pause
    * counter, Char[5] as a left-edge block and Char[8] as a frame counter; stage 3 uses Char[6]
    * for stand, crawl or jump and Char[7] for jump direction; stage 4 moves the player by Char[8]
    * and Char[7] and uses Char[0] as the rail phase.
    */
   int[] Char = new int[9], OldChar = new int[4];
   // Char holds the player's position, animation counters and pose flags;
   // the meaning of each slot depends on the current stage
   // MoveCheck is 0..5
   int MoveCheck;

   // Game Stage 1
   boolean UpCheck;
   /**
    * Stage1Ani is the stage 1 exit sequence on map 2: 0 normal play, 1 walking to x 55, 2
    * climbing, 3 walking left to x 40, 4 the number game. Life counts remaining attempts; failure
    * paths decrement it, and the FAIL screen offers a retry only while it is above 0.
    */
   byte Stage1Ani, Life;
   /**
    * The instructions page, 0 to 4; paging past either end returns to the menu and resets it to 0.
    */
   byte ExeCheck;

   // Stage 1 - minigame
   int GameTime;
   /**
    * Becomes 1 with the first number key of the number game, and only from then does GameTime
    * count down.
    */
   byte MiniGame;
   /**
    * MiniEnemyPos is the patrol's slot on the mini map (1 to 8, with 9 meaning the lap is over).
    * MiniZolaPos is the door slot (3 to 6). PatrolTime is the patrol clock.
    */
   int MiniEnemyPos, PatrolTime, MiniZolaPos;
   /**
    * Pixel positions set by SetMiniZP and SetMiniEP.
    */
   int[] MiniZP = new int[2];
   int[] MiniEP = new int[2];
   /**
    * The carried load, 0 to 4, drawn as bars on the stage 1 gauge. At 4 no further digging is
    * counted, and spills on map 3 lower it again.
    */
   byte MiniWeight;
   /**
    * The player's two picks in the number game; 0 means that pick has not been made yet.
    */
   int[] SelectNum = new int[2];
   /**
    * The hidden pair of distinct numbers from 1 to 3, drawn when the first pick of a round is
    * made.
    */
   int[] SelectRand = new int[2];
   /**
    * RandNumCheck is the number game phase: 0 before the first pick, 1 while picking, 2 when both
    * picks are in and get checked, 3 to 7 the success message, above 7 the switch to stage 2.
    * ItemGain becomes 1 once map 2's tunnel is six segments long and the player moves; it stops
    * PatrolTime and lifts the patrol's bed check.
    */
   byte RandNumCheck, ItemGain;
   /**
    * The two guards' look cycles on map 3: slots 0 to 2 hold the left guard's cycle kind, counter
    * and pose, and slots 3 to 5 the right guard's.
    */
   int[] PoliceRand = new int[6];
   /**
    * VomitAni[0] is the map 3 animation counter for the guards and the player.
    */
   byte[] VomitAni = new byte[2];
   boolean DugCheck;
   /**
    * HitCount counts dig presses, and every fourth one adds to MiniWeight. MudSpill is 0 when no
    * spill runs and counts through the three-paint spill animation. SpillCheck counts spills, and
    * every second one lowers MiniWeight. GansuView is the door state within one patrol lap: 0
    * closed, 1 open while the patrol stands at the player's door, 2 after it moves on.
    */
   byte HitCount, MudSpill, SpillCheck, GansuView;
   /**
    * True until the first time the patrol reaches the player's door while the player is on map 2;
    * that arrival only sends the scene back to map 1 instead of running the bed check.
    */
   boolean MapGansu;
   // Remaining days / steps
   byte CurrentDay;

   // Life gauge and menu state
   int LifeGauge, CurState;
   /**
    * Position of the stage 2 object drawn with Zola[3] or Zola[4]; the patrol and light collision
    * tests use it rather than Char.
    */
   int[] TongXY = new int[2];

   // Stage 4
   int[] StoneCheck = new int[5];

   // Record store
   private RecordStore RStore;
   private int highScoreID;

   // Option variable
   boolean OptionCheck, EndSound;
   /**
    * Siren timer for stage 2; see the CurMission 2 branch of drawGame for its cycle.
    */
   byte SirenSound;

   // Training variable
   byte TrainingCursor, TrainingMode, TrainingStep, TrainingTimer, TrainingTimer2;
   /**
    * TrainingCursor is the training list cursor (0 to 3). TrainingMode is 1 during a training run.
    * TrainingStep is the tutorial step: 0 move hint, 1 message, 2 controls, 3 finished.
    * TrainingTimer and TrainingTimer2 are message timers. TrainingMenu shows the Training entry in
    * the menu.
    */
   boolean TrainingMenu;
   /**
    * Hits landed during stage 4 training. Above 5 the run counts as finished, and no new opponents
    * are made once it reaches 7.
    */
   byte TrainingCount;

   // Loading variable
   boolean LoadCheck;

   // Sound
   byte[][] soundData;
   /**
    * One tone-format Sound per effect, built by SoundSet. Each play call is preceded by
    * SoundStopRun, which halts all of them, so only one effect sounds at a time.
    */
   Sound SIntro, SFail, SDoor, SDig, SThrow, SAA, SButton, SSiren;
   int tempPan;

   // Reload
   byte FirstLoad, ReLoadCheck;
   /**
    * FirstLoad is 0 until a key is seen on the logo, 1 while the loading box is due and 3 when
    * done. ReLoadCheck is 1 when the load is due and 2 after it. ReLoaded is true once stage
    * images are loaded.
    */
   boolean ReLoaded;

   /**
    * Starts on the logo screen and loads only the sounds and the images the logo and menu need.
    * The stage images wait for the first key, handled across keyPressed and two paints.
    */
   public ZolaCanvas(MIDlet midlet) 
   {
      this.midlet = midlet;

      CurgameStatus = LOGO;
      FirstLoad = 0;
      ReLoadCheck = 0;

      SettingImage(LOGO);
      // InitGame runs before the remaining setters because it resets the game fields, while
      // TrainingMenu, LoadCheck, ReLoaded and OptionSound, set below, are ones it does not touch.
      InitGame();
      SoundSet();
      InitImage();

      tempPan = 1;
      TrainingMenu = true;
      LoadCheck = false;
      ReLoaded = false;
      OptionSound = true;
   }

   /**
    * Resets a whole run: stage 1 positions, 3 lives, CurMission 5 (the stage 1 briefing) and every
    * training flag including TrainingMode. It uses Rand, which works because the rand field
    * initializer runs before the constructor body.
    */
   public void InitGame() 
   {
      MenuCheck = 0;
      SoundCheck = true;
      OptionCheck = false;
      ComBarCheck = false;
      BGDraw = true;
      IntroAniCount = 0;
      MoveCheck = 0;
      // The bed position in the cell; the same pair is restored after each map 3 lap and on a
      // stage 1 retry.
      Char[0] = 19;
      Char[1] = 54;
      Char[2] = 0;
      Char[3] = 0;
      GaugeBarX = 49;
      DugWeight = 0;
      DugDes1 = 0;
      DugDes2 = 1;
      CurStage1Map = 1;
      PatrolTime = 0;
      GaugeView = false;
      GaugeDraw = false;
      UpCheck = false;
      d1 = 0;
      d2 = 0;
      d3 = 0;
      d4 = 0;
      d5 = 0;
      Score = 0;
      Stage1Ani = 0;
      // Countdown for the number game, counted in paints and shown as three digits.
      GameTime = 200;
      MiniGame = 0;
      SelectNum[0] = 0;
      SelectNum[1] = 0;
      MiniEnemyPos = 1;
      // A door slot from 3 to 6, turned into mini-map pixels by SetMiniZP on the next line, which
      // must follow any change of this value.
      MiniZolaPos = Rand(4) + 3;
      SetMiniZP();
      SetMiniEP();
      DugWeight = 0;
      ItemGain = 0;
      MiniWeight = 0;
      DugCheck = true;
      HitCount = 0;
      MudSpill = 0;
      SpillCheck = 0;
      GansuView = 0;
      MapGansu = true;
      RandNumCheck = 0;
      // Days left in stage 1. A day is spent each time the patrol finishes a lap on map 3, and a
      // lap on maps 1 or 2 that ends with 0 days left fails the stage.
      CurrentDay = 9;
      // 5 is the stage 1 briefing, so a new run starts on that screen.
      CurMission = 5;
      Life = 3;
      // Full life bar width in pixels for stages 2 to 4; each hit subtracts 2 to 4 points.
      LifeGauge = 60;
      CurState = 0;
      OptionVib = true;
      ExeCheck = 0;
      EndSound = false;
      SirenSound = 0;
      TrainingCursor = 0;
      TrainingMode = 0;
      TrainingStep = 0;
      TrainingTimer = 0;
      TrainingTimer2 = 0;
      TrainingCount = 0;
      VomitAni[0] = 0;
      VomitAni[1] = 0;
      // Both guards on map 3 start idle, with no cycle kind chosen.
      for (i = 0; i < 6; i++) PoliceRand[i] = 0;
   }

   /**
    * Reads each tone file into a buffer of the given size and wraps it in a Sound. The lengths
    * passed decide how many bytes each effect gets, since readByteArray reads no more than that.
    */
   public void SoundSet() 
   {
      soundData = new byte[8][];
      soundData[0] = readByteArray("/Sound/intro.ott", 42);
      soundData[1] = readByteArray("/Sound/fail.ott", 19);
      soundData[2] = readByteArray("/Sound/door1.ott", 19);
      soundData[3] = readByteArray("/Sound/dig.ott", 14);
      soundData[4] = readByteArray("/Sound/throw.ott", 16);
      soundData[5] = readByteArray("/Sound/dig.ott", 13);
      soundData[6] = readByteArray("/Sound/fail.ott", 19);
      soundData[7] = readByteArray("/Sound/siren.ott", 23);
      
      SIntro = new Sound(soundData[0], Sound.FORMAT_TONE);
      SFail = new Sound(soundData[1], Sound.FORMAT_TONE);
      SDoor = new Sound(soundData[2], Sound.FORMAT_TONE);
      SDig = new Sound(soundData[3], Sound.FORMAT_TONE);
      SThrow = new Sound(soundData[4], Sound.FORMAT_TONE);
      SAA = new Sound(soundData[5], Sound.FORMAT_TONE);
      SButton = new Sound(soundData[6], Sound.FORMAT_TONE);
      SSiren = new Sound(soundData[7], Sound.FORMAT_TONE);
      
      SFail.init(soundData[1], Sound.FORMAT_TONE);
      SDoor.init(soundData[2], Sound.FORMAT_TONE);
      SDig.init(soundData[3], Sound.FORMAT_TONE);
      SThrow.init(soundData[4], Sound.FORMAT_TONE);
      SAA.init(soundData[5], Sound.FORMAT_TONE);
      SButton.init(soundData[6], Sound.FORMAT_TONE);
      SSiren.init(soundData[7], Sound.FORMAT_TONE);
      SIntro.init(soundData[0], Sound.FORMAT_TONE);
   }

   /**
    * Halts every effect; callers run it before each play so that a new effect never overlaps an
    * old one.
    */
   public void SoundStopRun()
   {
      SIntro.stop();
      SFail.stop();
      SDoor.stop();
      SDig.stop();
      SThrow.stop();
      SAA.stop();
      SButton.stop();
      SSiren.stop();
   }

   /**
    * Reads up to length bytes with a single read call, so a short read leaves the rest of the
    * buffer zero. Any exception is swallowed and the method returns whatever data holds at that
    * point.
    */
   public byte[] readByteArray(String path, int length) {
      byte[] data = null;
      try {
         InputStream resourceAsStream = getClass().getResourceAsStream(path);
         data = new byte[length];
         resourceAsStream.read(data, 0, length);
         resourceAsStream.close();
      }catch (Exception e) {}
      return data;
   }

   /**
    * Maps the door slot to mini-map pixels. Slots 3 to 6 use the same pixels as patrol positions 3
    * to 6 in SetMiniEP, so the patrol marker lands on the door marker exactly when MiniEnemyPos
    * equals MiniZolaPos. Any other slot leaves MiniZP unchanged.
    */
   public void SetMiniZP() 
   {
      if (MiniZolaPos == 3) 
      {
         MiniZP[0] = 28;
         MiniZP[1] = 14;
      } 
      else if (MiniZolaPos == 4) 
      {
         MiniZP[0] = 28;
         MiniZP[1] = 25;
      } 
      else if (MiniZolaPos == 5) 
      {
         MiniZP[0] = 15;
         MiniZP[1] = 26;
      } 
      else if (MiniZolaPos == 6) 
      {
         MiniZP[0] = 3;
         MiniZP[1] = 25;
      }
   }

   /**
    * Maps patrol positions 1 to 8 to points clockwise around the mini map, starting at the top
    * middle: 2 top right, 4 bottom right, 6 bottom left, 8 top left. Position 9, the end of a lap,
    * matches no branch, so MiniEP keeps position 8's point until the lap is restarted.
    */
   public void SetMiniEP() 
   {
      if (MiniEnemyPos == 1) 
      {
         MiniEP[0] = 16;
         MiniEP[1] = 2;
      }
      else if (MiniEnemyPos == 2) 
      {
         MiniEP[0] = 28;
         MiniEP[1] = 3;
      }
      else if (MiniEnemyPos == 3) 
      {
         MiniEP[0] = 28;
         MiniEP[1] = 14;
      }
      else if (MiniEnemyPos == 4) 
      {
         MiniEP[0] = 28;
         MiniEP[1] = 25;
      }
      else if (MiniEnemyPos == 5) 
      {
         MiniEP[0] = 15;
         MiniEP[1] = 26;
      }
      else if (MiniEnemyPos == 6) 
      {
         MiniEP[0] = 3;
         MiniEP[1] = 25;
      }
      else if (MiniEnemyPos == 7) 
      {
         MiniEP[0] = 3;
         MiniEP[1] = 14;
      }
      else if (MiniEnemyPos == 8) 
      {
         MiniEP[0] = 3;
         MiniEP[1] = 4;
      }
   }

   /**
    * Returns 0 to initInt - 1, because the remainder's magnitude is always below initInt. initInt
    * must be positive; 0 throws ArithmeticException. For example, Rand(4) + 3 yields 3 to 6, the
    * slots SetMiniZP knows.
    */
   public int Rand(int initInt) 
   {
      return Math.abs(rand.nextInt() % initInt);
   }

   // Loading Image
   public void ReLoading()
   {
      // A single try covers every load, so one missing file stops the loads after it and leaves
      // those fields null.
      try
      {
         Stage1 = Image.createImage("/Image/stage1.png");
         Stage11 = Image.createImage("/Image/stage11.png");
         Stage111 = Image.createImage("/Image/stage111.png");
         Stage1111 = Image.createImage("/Image/stage1111.png");
         Stage2 = Image.createImage("/Image/stage1.png");
         Stage3 = Image.createImage("/Image/stage3.png");
         Stage4 = Image.createImage("/Image/stage4.png");
         Fail1 = Image.createImage("/Image/Fail1.png");
         Fail2 = Image.createImage("/Image/Fail2.png");
         Timer = Image.createImage("/Image/Timer.png");
         Body = Image.createImage("/Image/Body.png");
         Bed = Image.createImage("/Image/Bad.png");
         Day = Image.createImage("/Image/Day.png");
         Gauge = Image.createImage("/Image/gauge.png");
         Machine = Image.createImage("/Image/machine.png");
         MiniGauge = Image.createImage("/Image/MiniGauge.png");
         MapZ = Image.createImage("/Image/mapZ.png");
         MapE = Image.createImage("/Image/mapE.png");
         Dug1 = Image.createImage("/Image/dug1.png");
         Dug2 = Image.createImage("/Image/dug2.png");
         Door = Image.createImage("/Image/Door.png");
         Door2 = Image.createImage("/Image/Door2.png");
         Doll = Image.createImage("/Image/doll.png");
         Item1 = Image.createImage("/Image/item1.png");
         Nu1 = Image.createImage("/Image/Nu1.png");
         Btime = Image.createImage("/Image/Btime.png");
         ZolaBar = Image.createImage("/Image/ZolBar.png");
         BossBar = Image.createImage("/Image/BossBar.png");
         Step = Image.createImage("/Image/Step.png");
         Jum = Image.createImage("/Image/Jum.png");
         GBar = Image.createImage("/Image/gaugeBar.png");
         Bat1 = Image.createImage("/Image/Bat1.png");
         Bat2 = Image.createImage("/Image/Bat2.png");
         Stone = Image.createImage("/Image/Stone.png");
         // File names are built from the loop index, for example zP1.png to zP3.png into slots 0
         // to 2.
         for (int i = 1; i < 4; i++)
            Zp[i - 1] = Image.createImage("/Image/zP" + i + ".png");
         for (int i = 1; i < 4; i++)
            Ch[i - 1] = Image.createImage("/Image/Ch" + i + ".png");
         for (int i = 1; i < 3; i++)
            Enemy[i - 1] = Image.createImage("/Image/e" + i + ".png");
      }
      catch(IOException e) {}
   }

   /**
    * Loads the images that are drawn before any stage load: the logo, the menu frame pieces, Moai,
    * Efu, and the Au, Ad, Al and Ar glyphs shown beside key hints.
    */
   public void InitImage()
   {
	  try 
      {
         Moai = Image.createImage("/Image/moai.png");
         Efu = Image.createImage("/Image/Efu.png");
         AniLogo[0] = Image.createImage("/Image/intro1.png");
         AniLogo[1] = Image.createImage("/Image/aniface1.png");
         AniLogo[2] = Image.createImage("/Image/aniface1.png");
         AniLogo[4] = Image.createImage("/Image/logo.png");
         AniLogo[6] = Image.createImage("/Image/intro2.png");
         AniLogo[7] = Image.createImage("/Image/intro3.png");
         AniLogo[8] = Image.createImage("/Image/intro4.png");
         AniLogo[9] = Image.createImage("/Image/intro4.png");
         Au = Image.createImage("/Image/aU.png");
         Ad = Image.createImage("/Image/aD.png");
         Al = Image.createImage("/Image/aL.png");
         Ar = Image.createImage("/Image/aR.png");
      } 
	  catch (IOException e) {}
   }

   /**
    * Loads the sprites of one briefing screen into the shared Zola slots. Each stage reads these
    * slots with its own meaning, and a slot a stage does not load keeps whatever an earlier stage
    * left there. CurMission 5 to 8 are the briefings of stages 1 to 4. In a training run
    * (TrainingMode is 1) the briefing is skipped by switching CurMission straight to the playable
    * stage. LOGO and MENU load nothing.
    */
   public void SettingImage(byte flag) 
   {
      switch (flag) 
	  {
         case LOGO:
			break;
         case PLAY:
            // Fills the slots stage 1 reads: 0 and 1 for the tunnel walk, 3 for the dig swing, 4
            // and 5 for climbing, 10 for the bed pose and 11 to 13 for the mirrored walk to the
            // number game.
            if (CurMission == 5) 
			{
               try 
			   {
                  Zola[0] = Image.createImage("/Image/zD1.png");
                  Zola[1] = Image.createImage("/Image/zD2.png");
                  Zola[2] = Image.createImage("/Image/zD1.png");
                  Zola[3] = Image.createImage("/Image/zD4.png");
                  Zola[4] = Image.createImage("/Image/zU1.png");
                  Zola[5] = Image.createImage("/Image/zU1.png");
                  Zola[10] = Image.createImage("/Image/zS.png");
                  Zola[11] = Image.createImage("/Image/zR1.png");
                  Zola[12] = Image.createImage("/Image/zR2.png");
                  Zola[13] = Image.createImage("/Image/zR3.png");
               } catch (IOException e) {}
               // A training run has no briefing screen, so CurMission jumps straight to the
               // playable value here and LoadCheck is cleared.
               if (TrainingMode == 1) 
			   {
                  CurMission = 1;
                  LoadCheck = false;
               }
            }
            else if (CurMission == 6) 
            {
               // Stage 2 slots: 0 to 2 the player's walk, 3 and 4 the object at TongXY, 5 the
               // light drawn left of enemy slot 2, 6 the patrols, 8 and 9 the frames of enemy slot
               // 2.
               try 
               {
                  Zola[0] = Image.createImage("/Image/zR1.png");
                  Zola[1] = Image.createImage("/Image/zR2.png");
                  Zola[2] = Image.createImage("/Image/zR3.png");
                  Zola[3] = Image.createImage("/Image/SS1.png");
                  Zola[4] = Image.createImage("/Image/SS2.png");
                  Zola[5] = Image.createImage("/Image/Light1.png");
                  Zola[6] = Image.createImage("/Image/Light2.png");
                  Zola[8] = Image.createImage("/Image/eP2.png");
                  Zola[9] = Image.createImage("/Image/eP3.png");
                  In = Image.createImage("/Image/In.png");		
               } catch (IOException e) {}
			   // A fresh Enemy1 each time, so no enemy state carries over from an earlier stage.
			   EnemyOb = new Enemy1();
               if (TrainingMode == 1) 
               {
                  CurMission = 2;
                  LoadCheck = false;
               }
            }
            else if (CurMission == 7) 
            {
               // Stage 3 slots: 0 to 2 walking, 3 jumping, 4 to 6 crawling, 7 to 10 for the
               // briefing pictures, and 9 to 12 the hazards that Enemy1 draws.
               try 
               {
                  In = Image.createImage("/Image/In.png");
                  Zola[0] = Image.createImage("/Image/zR1.png");
                  Zola[1] = Image.createImage("/Image/zR2.png");
                  Zola[2] = Image.createImage("/Image/zR3.png");
                  Zola[3] = Image.createImage("/Image/Jump.png");
                  Zola[4] = Image.createImage("/Image/zD1.png");
                  Zola[5] = Image.createImage("/Image/zD2.png");
                  Zola[6] = Image.createImage("/Image/zD1.png");
                  Zola[7] = Image.createImage("/Image/Bat1.png");
                  Zola[8] = Image.createImage("/Image/Bat2.png");
                  Zola[9] = Image.createImage("/Image/Cave1.png");
                  Zola[10] = Image.createImage("/Image/Hole1.png");
                  Zola[11] = Image.createImage("/Image/Hole2.png");
                  Zola[12] = Image.createImage("/Image/Hole3.png");
               } catch (IOException e) {}
               EnemyOb = new Enemy1();
               if (TrainingMode == 1) 
               {
                  CurMission = 3;
                  LoadCheck = false;
               }
            }
			else if (CurMission == 8) 
            {
               // Stage 4 slots: 0 is drawn under the player and bobs with the rail phase, 2 to 4
               // the standing, hiding and throwing poses, 5 and 6 the opponents' alternating
               // bodies, 8 and 9 a guard's poses, 10 and 12 the chief's, 13 the rail tile.
               try 
               {
                  Zola[0] = Image.createImage("/Image/Train1.png");
                  Zola[2] = Image.createImage("/Image/ZH1.png");
                  Zola[3] = Image.createImage("/Image/ZH2.png");
                  Zola[4] = Image.createImage("/Image/ZH1.png");
                  Zola[5] = Image.createImage("/Image/ET1.png");
                  Zola[6] = Image.createImage("/Image/ET2.png");
                  Zola[8] = Image.createImage("/Image/ET4.png");
                  Zola[9] = Image.createImage("/Image/ET5.png");
                  Zola[10] = Image.createImage("/Image/Boss1.png");
                  Zola[12] = Image.createImage("/Image/Boss3.png");
                  Zola[13] = Image.createImage("/Image/Rail.png");
               } catch (IOException e) {}
               // A fresh Boss, so EnemyCount starts at 0 and the five guards come before the
               // chief.
               BossOb = new Boss();
               if (TrainingMode == 1) 
               {
                  CurMission = 4;
                  LoadCheck = false;
               }
            }
       }
   }

   /**
    * Draws a small boxed Loading message over whatever is already on screen; paint calls it in the
    * same paints that load images.
    */
   public void DrawLoading(Graphics g)
   {
      g.setColor(0x000000);
      g.fillRect(34, 50, 59, 21);    
      g.setColor(0x00ffffff);
      g.drawRect(34, 50, 59, 21);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.setColor(0x00ffff00);
      g.drawString("Loading...", 40, 56, Graphics.LEFT|Graphics.TOP);
   }

   /**
    * Moves opponents only in playable stages 2 to 4; briefings and stage 1 rely on drawGame alone.
    * repaint only queues a paint, so one 150 ms sleep passes between each opponent move and the
    * next.
    */
   public final void run() 
   {
      while (gameStatus) 
      {
         if (CurgameStatus == PLAY) 
         {
           if (CurMission == 2 || CurMission == 3) 
           {
              EnemyOb.EnemyMove();
           } 
           else if (CurMission == 4) 
           {
              BossOb.BossMove();
           }
         }  
         
         repaint();
         try 
         {
            Thread.sleep(150); //millisecond 
         } 
         catch (Exception e) 
         {
            // An interrupt during the sleep ends the loop just as clearing gameStatus would.
            break;
         }
      }
   }

   /**
    * Each call starts a new thread; gameStatus is set before start so the loop body runs at least
    * once.
    */
   public final void gameStart() 
   {
      thread = new Thread(this);
      gameStatus = true;
      thread.start();
   }

   /**
    * Only clears the flag; the running thread finishes its current sleep and then leaves the loop.
    */
   public final void gameStop() 
   {
      gameStatus = false;
      thread = null;
   }

   /**
    * Draws the soft-key labels for the current screen. Labels near the right edge go with the -7
    * key in keyPressed and those at the left with -6; the menu's Ok also answers -5.
    */
   public void setBar(Graphics g) 
   {
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.setColor(0,255,255);
      if (CurgameStatus == MENU) 
      {
         g.drawString("Ok", 111, 116, Graphics.LEFT | Graphics.TOP);
      } 
      else if (CurgameStatus == PLAY) 
      {
         // During play only training runs get a label, the Skip that returns to the training list.
         if (TrainingMode != 0) 
         {
             if (TrainingMode == 1) 
               g.drawString("Skip", 105, 98, Graphics.LEFT | Graphics.TOP);
         }
      } 
      else if (CurgameStatus == EXE) 
      {
         if (ExeCheck == 0) 
         {
            g.drawString("Next", 102, 116, Graphics.LEFT | Graphics.TOP);
            g.drawString("Back", 5, 116, Graphics.LEFT | Graphics.TOP);
         } 
         else if (ExeCheck == 1 || ExeCheck == 2) 
         {
            g.drawString("Next", 102, 116, Graphics.LEFT | Graphics.TOP);
            g.drawString("Prev", 5, 116, Graphics.LEFT | Graphics.TOP);
         } 
         else if (ExeCheck == 3) 
         {
            g.drawString("Next", 102, 116, Graphics.LEFT | Graphics.TOP);
            g.drawString("Prev", 5, 116, Graphics.LEFT | Graphics.TOP);
         } 
         else if (ExeCheck == 4) 
         {
            g.drawString("Back", 100, 116, Graphics.LEFT | Graphics.TOP);
            g.drawString("Prev", 5, 116, Graphics.LEFT | Graphics.TOP);
         } 
      } 
      else if (CurgameStatus == TRAIN) 
      {
         g.drawString("Ok", 111, 116, Graphics.LEFT | Graphics.TOP);
         g.drawString("Back", 5, 116, Graphics.LEFT | Graphics.TOP);
      } 
      else if(CurgameStatus == ABOUT) 
      { 
         g.drawString("Back", 5, 116, Graphics.LEFT | Graphics.TOP);
      }
      else if (CurgameStatus == SUCCESS) 
      {
         g.drawString("Options", 87, 114, Graphics.LEFT | Graphics.TOP);
      } 
      else if (CurgameStatus == FAIL) 
      {
         // With lives left the right key retries the stage; at 0 lives it leads to the menu.
         if (TrainingMode == 0)
         {
            if (Life > 0)
            {
                  g.drawString("Next", 102, 116, Graphics.LEFT | Graphics.TOP);	
            }
            else
               g.drawString("Options", 87, 114, Graphics.LEFT | Graphics.TOP);
         }
         else
            g.drawString("Skip", 105, 116, Graphics.LEFT | Graphics.TOP);
      }
   }

   /**
    * Two fans of yellow lines from the left edge that converge near (30, 38) and (40, 37); the
    * menu, logo and end screens draw them over the frame.
    */
   public void LightDraw(Graphics g) 
   {
      g.setColor(0x00ffff00);
      g.drawLine(4, 23, 30, 38);
      g.drawLine(4, 22, 30, 38);
      g.drawLine(4, 21, 30, 38);
      g.drawLine(4, 20, 30, 38);
      g.drawLine(4, 19, 30, 38);
      g.drawLine(4, 18, 30, 37);
      g.drawLine(4, 17, 30, 37);
      g.drawLine(3, 7, 40, 38);
      g.drawLine(3, 6, 40, 38);
      g.drawLine(3, 5, 40, 38);
      g.drawLine(3, 4, 40, 38);
      g.drawLine(4, 4, 40, 38);
      g.drawLine(5, 4, 40, 37);
      g.drawLine(6, 4, 40, 37);
      g.drawLine(7, 4, 40, 37);
      g.drawLine(8, 4, 40, 37);
      g.drawLine(9, 4, 40, 37);
      g.drawLine(10, 4, 40, 37);
      g.drawLine(11, 4, 41, 37);
      g.drawLine(12, 4, 41, 37);
   }

   /**
    * Paints the menu-style frame and clears BGDraw, so callers repaint only their own text on
    * later paints. The side columns repeat AniLogo[9] turned 90 degrees every 47 pixels, and the
    * top and bottom rows repeat AniLogo[8] every 60.
    */
   public void MenuBG(Graphics g) 
   {
      BGDraw = false;
      g.setColor(0x00000000);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(0,0,85);
      g.fillRect(0,0,getWidth(), 40);
      for (i = 0; i < 4; i++) {
         DirectGraphics dg = DirectUtils.getDirectGraphics(g);
         dg.drawImage(AniLogo[9], 0, (i * 47), Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
         dg.drawImage(AniLogo[9], 124, (i * 47), Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
      }
      for (i = 0; i < 3; i++) 
      {
         g.drawImage(AniLogo[8], 0 + (i * 60), 0, Graphics.TOP | Graphics.LEFT);
         g.drawImage(AniLogo[8], 0 + (i * 60), 124, Graphics.TOP | Graphics.LEFT);
      }
      LightDraw(g);
      g.drawImage(AniLogo[6], 3, 16, Graphics.TOP | Graphics.LEFT);
      if (CurgameStatus == MENU || CurgameStatus == SUCCESS) 
      {
         g.drawImage(AniLogo[0], 3, 78, Graphics.TOP | Graphics.LEFT);
         // An anchor of 0 is treated as TOP | LEFT by MIDP drawImage.
         g.drawImage(AniLogo[2], 50,87,0);
      }
      g.drawImage(AniLogo[7], 94, 24, Graphics.TOP | Graphics.LEFT);
   }

   /**
    * Logo-screen frame, redrawn on every logo paint. Unlike MenuBG it leaves BGDraw alone and adds
    * Moai and Efu 20 pixels above the bottom edge.
    */
   public void drawBack(Graphics g) 
   {
      g.setColor(0x00000000);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(0,0,85);
      g.fillRect(0,0,getWidth(),40);
      g.drawImage(Efu, 46, getHeight() - 15 - 5, Graphics.TOP | Graphics.LEFT);
      g.drawImage(Moai, 0, getHeight() - 15 - 5, Graphics.TOP | Graphics.LEFT);
      for (i = 0; i < 4; i++) 
      {
         DirectGraphics dg = DirectUtils.getDirectGraphics(g);
         dg.drawImage(AniLogo[9], 0, (i * 47), Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
         dg.drawImage(AniLogo[9], 124, (i * 47), Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
      }
      for (i = 0; i < 3; i++) 
      {
         g.drawImage(AniLogo[8], 0 + (i * 60), 0, Graphics.TOP | Graphics.LEFT);
         g.drawImage(AniLogo[8], 0 + (i * 60), 124, Graphics.TOP | Graphics.LEFT);
      }
      LightDraw(g);
      g.drawImage(AniLogo[6], 3, 16, Graphics.TOP | Graphics.LEFT);
      g.drawImage(AniLogo[7], 94, 24, Graphics.TOP | Graphics.LEFT);
      g.drawImage(AniLogo[0], 3, 60, Graphics.TOP | Graphics.LEFT);
      if (CurgameStatus == MENU)
         g.drawImage(AniLogo[2], 50, 69, 0);
   }

   /**
    * Gray message box across the top 36 rows, used for in-game messages outside training.
    */
   public void DrawBox1(Graphics g) 
   {
      g.setColor(182,182,171);
      g.fillRect(0, 0, 127, 35);
      g.setColor(0x00000000);
      g.drawRect(0, 0, 127, 35);
   }

   /**
    * Gray message box along the bottom from y 108; training hints and messages are written into
    * it.
    */
   public void DrawBox2(Graphics g) 
   {
      g.setColor(182,182,171);
      g.fillRect(0, 108, 127, 19);
      g.setColor(0x00000000);
      g.drawRect(0, 108, 127, 19);
   }

   /**
    * White bold small text for the in-game counters and key hints.
    */
   public void FontSet(Graphics g) 
   {
      g.setColor(0x00ffffff);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
   }

   /**
    * Draws the screen for CurgameStatus and, in PLAY, also runs the rules of the current stage:
    * movement, timers, collisions and the switches to FAIL, SUCCESS or the next briefing. Because
    * it runs once per paint, its counters count paints, and a change made by a key takes effect on
    * the next paint.
    */
   public void drawGame(Graphics g) 
   {
      if (CurgameStatus == LOGO) {
         drawBack(g);
         // SoundCheck lets the intro sound and the jump of IntroAniCount to 3 happen once per
         // visit; with the increment below the count is 4 after this paint, so the face first
         // appears on the next one.
         if (SoundCheck) {
            if (OptionSound)
            {
               try
               {
                  SoundStopRun();
                  SIntro.play(1);
               }
               catch(Exception e) {}
            }
            IntroAniCount = 3;
            SoundCheck = false;
         }
         IntroAniCount++;
         // From 5 the face shows on each paint, swapping to AniLogo[2] at multiples of 5 such as
         // 10 and 15; from 10 on the logo image is drawn as well.
         if (IntroAniCount == 5) g.drawImage(AniLogo[1], 50, 69, 0);
         else if (IntroAniCount > 5) 
         {
            if (IntroAniCount % 5 == 0) g.drawImage(AniLogo[2], 56, 71, 0);
            else g.drawImage(AniLogo[1], 50, 69, Graphics.TOP | Graphics.LEFT);
         }
         if (IntroAniCount >= 10) g.drawImage(AniLogo[4], 20, 15, 0);
      }

      else if (CurgameStatus == TRAIN) 
      {
         // Moving the cursor requests no background redraw; each paint rewrites all four rows in
         // place, so the new colors cover the old ones.
         g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
         if (BGDraw) MenuBG(g);
         g.setColor(0x00ffff00);
         g.drawString("- TRAINING -", 33, 25, Graphics.TOP | Graphics.LEFT);
         if (TrainingCursor == 0) 
         {
            g.setColor(0x00ff3200);
            g.drawString("1. Prisoner's cell", 20, 50, Graphics.TOP | Graphics.LEFT);
         } 
         else
         {
            g.setColor(0,255,255);
            g.drawString("1. Prisoner's cell", 20, 50, Graphics.TOP | Graphics.LEFT);
         }
         if (TrainingCursor == 1) 
         {
            g.setColor(0x00ff3200);
            g.drawString("2. Stone wall", 20, 65, Graphics.TOP | Graphics.LEFT);
         } 
         else
         {
            g.setColor(0,255,255);
            g.drawString("2. Stone wall", 20,65,Graphics.TOP|Graphics.LEFT) ;
         }
         if (TrainingCursor == 2) 
         {
            g.setColor(0x00ff3200);
            g.drawString("3. Sewage tunnel", 20, 80, Graphics.TOP | Graphics.LEFT);
         }
         else
         {
            g.setColor(0,255,255); 
            g.drawString("3. Sewage tunnel", 20,80,Graphics.TOP|Graphics.LEFT) ;
         }
         if (TrainingCursor == 3) 
         {
            g.setColor(0x00ff3200);
            g.drawString("4. Mine tunnel", 20, 95, Graphics.TOP | Graphics.LEFT);
         } 
         else
         {
            g.setColor(0,255,255);
            g.drawString("4. Mine tunnel", 20, 95, Graphics.TOP | Graphics.LEFT);
         }
      } 
      else if (CurgameStatus == EXE) 
      {
         // Next and Back set BGDraw, so each page is drawn on a freshly cleared frame and the
         // previous page's text is gone.
         if (BGDraw)
            MenuBG(g);
         g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
         if (ExeCheck == 0) 
         {
		    g.setColor(0xffffff);
            g.drawString(",2: Get up & Jump", 25, 35, Graphics.LEFT | Graphics.TOP);
			g.drawImage(Au, 15, 37, Graphics.TOP | Graphics.LEFT);
            g.drawString(",8: Get down", 25, 50, Graphics.LEFT | Graphics.TOP);
			g.drawImage(Ad, 15, 52, Graphics.TOP | Graphics.LEFT);
            g.drawString(",4: Left ", 25, 65, Graphics.LEFT | Graphics.TOP);
			g.drawImage(Al, 15, 67, Graphics.TOP | Graphics.LEFT);	
            g.drawString(",6: Right", 25, 80, Graphics.LEFT | Graphics.TOP);
			g.drawImage(Ar, 15, 82, Graphics.TOP | Graphics.LEFT);
            g.drawString("5,# : Dig & Attack", 15, 95, Graphics.LEFT | Graphics.TOP);
         }
         else if (ExeCheck == 1)
         {
            g.setColor(0,255,255);
            g.drawString("- Stage 1 -", 36, 5, Graphics.LEFT | Graphics.TOP);
            g.setColor(0xffffff);
            g.drawString("Dig a tunnel while", 6, 19, Graphics.LEFT | Graphics.TOP);
            g.drawString("the patrol is away and", 6, 33, Graphics.LEFT | Graphics.TOP);
            g.drawString("escape from your cell.", 6, 47, Graphics.LEFT | Graphics.TOP);
            g.setColor(0xffff00);
            g.drawString("Hint!", 6, 61, Graphics.LEFT | Graphics.TOP);
            g.setColor(0xffffff);
            g.drawString("You can dig faster", 33, 61, Graphics.LEFT | Graphics.TOP);
            g.drawString("if the power gauge goes", 6, 75, Graphics.LEFT | Graphics.TOP);
            g.drawString("to the right end.", 6, 89, Graphics.LEFT | Graphics.TOP);
            g.drawString("5,# : Dig &  Vomit", 6, 103, Graphics.LEFT | Graphics.TOP);
         }
         else if (ExeCheck == 2)
         {
			g.setColor(0,255,255);
            g.drawString("- Stage 2 -", 36, 5, Graphics.LEFT | Graphics.TOP);
            g.setColor(0xffffff);
            g.drawString("You'll disguise yourself", 6, 19, Graphics.LEFT | Graphics.TOP);
            g.drawString("as a trash can. Avoid", 6, 33, Graphics.LEFT | Graphics.TOP);
            g.drawString("patrols and searchlights", 6, 47, Graphics.LEFT | Graphics.TOP);
            g.drawString("by hiding yourself into", 6, 61, Graphics.LEFT | Graphics.TOP);
            g.drawString("the trash can.", 6, 75, Graphics.LEFT | Graphics.TOP);
            g.drawString(": Hide", 16, 89, Graphics.LEFT | Graphics.TOP);
			g.drawImage(Ad, 6, 90, Graphics.TOP | Graphics.LEFT);
         } 
		 else if (ExeCheck == 3)
         {
			g.setColor(0,255,255);
            g.drawString("- Stage 3 -", 36, 5, Graphics.LEFT | Graphics.TOP);
            g.setColor(0xffffff);
            g.drawString("Don't be discouraged", 6, 19, Graphics.LEFT | Graphics.TOP);
            g.drawString("by bats and", 6, 33, Graphics.LEFT | Graphics.TOP);
            g.drawString("stalactites!", 6, 47, Graphics.LEFT | Graphics.TOP);
            g.drawString("You are almost getting", 6, 61, Graphics.LEFT | Graphics.TOP);
            g.drawString("the end of the tunnel!", 6, 75, Graphics.LEFT | Graphics.TOP);
            g.drawString(": Jump", 16, 89, Graphics.LEFT | Graphics.TOP);
			g.drawImage(Au, 6, 90, Graphics.TOP | Graphics.LEFT);
			g.drawString(": Crawl", 16, 103, Graphics.LEFT | Graphics.TOP);
			g.drawImage(Ad, 6, 104, Graphics.TOP | Graphics.LEFT);
         } 
		 else if (ExeCheck == 4) 
         {
			g.setColor(0,255,255);
            g.drawString("- Stage 4 -", 36, 5, Graphics.LEFT | Graphics.TOP);
            g.setColor(0xffffff);
            g.drawString("On the rail track,", 6, 19, Graphics.LEFT | Graphics.TOP);
            g.drawString("fight against the", 6, 33, Graphics.LEFT | Graphics.TOP);
            g.drawString("patrols and the other", 6, 47, Graphics.LEFT | Graphics.TOP);
            g.drawString("opponents. Come on!", 6, 61, Graphics.LEFT | Graphics.TOP);
            g.drawString("You are almost free!", 6, 75, Graphics.LEFT | Graphics.TOP);
            g.drawString("5,# : Attack", 6, 89, Graphics.LEFT | Graphics.TOP);
            g.drawString(": Jump,     : Hide", 16, 103, Graphics.LEFT | Graphics.TOP);
			g.drawImage(Au, 6, 104, Graphics.TOP | Graphics.LEFT);
			g.drawImage(Ad, 57, 104, Graphics.TOP | Graphics.LEFT);
         }
      }
      
      else if (CurgameStatus == ABOUT)  
      {
         if (BGDraw) 
			MenuBG(g);
         g.setColor(0xffffff);
         g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
         g.drawString("URL:", 20, 20, Graphics.TOP | Graphics.LEFT);
         g.drawString("www.studio.example", 30, 35, Graphics.TOP | Graphics.LEFT);
         g.drawString("/EscapeZolaman", 30, 50, Graphics.TOP | Graphics.LEFT);
         g.drawString("eMail:", 20, 75, Graphics.TOP | Graphics.LEFT);
         g.drawString("info@studio.example", 30, 90, Graphics.TOP | Graphics.LEFT);
      } 
 
      else if (CurgameStatus == MENU) 
      {
         // When TrainingMenu is true the first row moves up 12 pixels to y 14 so Training fits at
         // y 26; otherwise the first row takes y 26. Unselected rows are drawn in blue one pixel
         // down and right, then in cyan, for a shadow; the selected row is orange. CurState picks
         // the labels: Play and Exit at 0, Resume and Quit at 1, New and Quit at 2.
         g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
         if (BGDraw)
         {
            MenuBG(g);
            BGDraw = false;
         }

         if(TrainingMenu)
         {
            if (MenuCheck == 0) 
			{
               g.setColor(0x00ff3200);
               if (CurState == 0) 
                  g.drawString("Play", 60, 26 - 12, Graphics.TOP | Graphics.LEFT);
               else if (CurState == 1) 
                  g.drawString("Resume", 60, 26 - 12, Graphics.TOP | Graphics.LEFT);
               else 
                  g.drawString("New", 60, 26 - 12, Graphics.TOP | Graphics.LEFT);
            } 
			else 
			{
               if (CurState == 0)
			   {
                  g.setColor(4,25,154);
                  g.drawString("Play", 61, 27-12, Graphics.TOP | Graphics.LEFT);
                  g.setColor(0,255,255);
                  g.drawString("Play", 60, 26-12, Graphics.TOP | Graphics.LEFT);
               }
               else if (CurState == 1) 
               {
                  g.setColor(4,25,154);
                  g.drawString("Resume", 61, 27-12, Graphics.TOP | Graphics.LEFT);
                  g.setColor(0,255,255);
                  g.drawString("Resume", 60, 26-12, Graphics.TOP | Graphics.LEFT);
               } 
			   else 
               {
                  g.setColor(4,25,154);
                  g.drawString("New", 61, 27-12, Graphics.TOP | Graphics.LEFT);
                  g.setColor(0,255,255);
                  g.drawString("New", 60, 26-12, Graphics.TOP | Graphics.LEFT);
               }
            }
         }
         else if (MenuCheck == 0) 
         {
            g.setColor(0x00ff3200);
            if (CurState == 0) 
               g.drawString("Play", 60, 26, Graphics.TOP | Graphics.LEFT);
            else if (CurState == 1) 
               g.drawString("Resume", 60, 26, Graphics.TOP | Graphics.LEFT);
            else 
               g.drawString("New", 60, 26, Graphics.TOP | Graphics.LEFT);
         } 
         else 
         {
            if (CurState == 0)
            {
               g.setColor(4,25,154);
               g.drawString("Play", 61, 27, Graphics.TOP | Graphics.LEFT);
               g.setColor(0,255,255);
               g.drawString("Play", 60, 26, Graphics.TOP | Graphics.LEFT);
            }
            else if (CurState == 1) 
            {
               g.setColor(4,25,154);
               g.drawString("Resume", 61, 27, Graphics.TOP | Graphics.LEFT);
               g.setColor(0,255,255);
               g.drawString("Resume", 60, 26, Graphics.TOP | Graphics.LEFT);
            } 
            else 
            {
               g.setColor(4,25,154);
               g.drawString("New", 61, 27, Graphics.TOP | Graphics.LEFT);
               g.setColor(0,255,255);
               g.drawString("New", 60, 26, Graphics.TOP | Graphics.LEFT);
            }
         }

         if(TrainingMenu)
         {
            if (MenuCheck == 1)
		    {
               g.setColor(0x00ff3200);
               g.drawString("Training", 60, 26, Graphics.TOP | Graphics.LEFT);
            } 
		    else
            {
               g.setColor(4,25,154);
               g.drawString("Training", 61, 27, Graphics.TOP | Graphics.LEFT);
               g.setColor(0,255,255);
               g.drawString("Training", 60, 26, Graphics.TOP | Graphics.LEFT);
            }
         }

         if (MenuCheck == 2)
		 {
            g.setColor(0x00ff3200);
            g.drawString("Instructions", 60, 38, Graphics.TOP | Graphics.LEFT);
         } 
		 else 
         {
            g.setColor(4,25,154);
            g.drawString("Instructions", 61, 39, Graphics.TOP | Graphics.LEFT); 	
            g.setColor(0,255,255);
            g.drawString("Instructions", 60, 38, Graphics.TOP | Graphics.LEFT);                
         }
         if (MenuCheck == 3) 
		 {
            g.setColor(0x00ff3200);
            if (CurState == 0)
               g.drawString("Exit", 60, 50, Graphics.TOP | Graphics.LEFT);
            else
               g.drawString("Quit", 60, 50, Graphics.TOP | Graphics.LEFT);
         } 
		 else 
		 {
            if (CurState == 0) 
            {
               g.setColor(4,25,154);
               g.drawString("Exit", 61, 51, Graphics.TOP | Graphics.LEFT);
               g.setColor(0,255,255);
               g.drawString("Exit", 60, 50, Graphics.TOP | Graphics.LEFT);                
            } 
		    else
		    {
               g.setColor(4,25,154);
               g.drawString("Quit", 61, 51, Graphics.TOP | Graphics.LEFT);
               g.setColor(0,255,255);
               g.drawString("Quit", 60, 50, Graphics.TOP | Graphics.LEFT);                
            }
         }
        
         // Of the three draws the last, in orange, is what shows. Drawing this row clears
         // OptionCheck and drawing the selected About row sets it; keyPressed toggles the sound
         // only while it is clear.
         if (MenuCheck == 4)  //sound
         {
            g.setColor(0x0000096FF);
            g.drawString("Sound", 60, 62, Graphics.TOP | Graphics.LEFT);
            g.setColor(0,255,255);
            g.drawString("Sound", 60, 62, Graphics.TOP | Graphics.LEFT);
            OptionCheck = false;
            g.setColor(0x00ff3200);
            g.drawString("Sound", 60, 62, Graphics.TOP | Graphics.LEFT);
         } 
		 else
         {
            g.setColor(4,25,154);
            g.drawString("Sound", 61, 63, Graphics.TOP | Graphics.LEFT);
            g.setColor(0,255,255);
            g.drawString("Sound", 60, 62, Graphics.TOP | Graphics.LEFT);
         }
            
		 if (MenuCheck == 5) 
         { 
            OptionCheck = true;
            g.setColor(0x00ff3200);
            g.drawString("About", 60, 74, Graphics.TOP | Graphics.LEFT);
         } 
		 else 
         {
            g.setColor(4,25,154);
            g.drawString("About", 61, 75, Graphics.TOP | Graphics.LEFT); 	//about
            g.setColor(0,255,255);
            g.drawString("About", 60, 74, Graphics.TOP | Graphics.LEFT); 	//about
         }
         // On and Off start at different x, and the toggle sets BGDraw so the old word is erased
         // before the new one is drawn.
         if (OptionSound) 
         {
            g.setColor(0x00ff3200);
            g.drawString("On", 99, 62, Graphics.TOP | Graphics.LEFT);
         } 
		 else
         {
            g.setColor(0,255,255);
            g.drawString("Off", 96, 62, Graphics.TOP | Graphics.LEFT);
         }
      } 
      
      else if (CurgameStatus == PLAY) 
      {
         // Clears to black once per entry; the stage branches below then repaint their own
         // backgrounds on every paint.
         if (BGDraw) 
         {
            g.setColor(0x00000000);
            g.fillRect(0, 0, getWidth(), getHeight());
            BGDraw = false;
         }
		 // Values below 5 are playable stages, whose scenery is redrawn on every paint; 5 to 8 are
		 // the briefing screens.
		 if (CurMission < 5)
		 {
            if (CurMission == 1) 
			{
               if (CurStage1Map == 1 || CurStage1Map == 2) 
			   {
                  g.setColor(0,73,171);
                  g.fillRect(0, 0, getWidth(), 21);
                  // Nine floor tiles 15 pixels apart, then the top piece drawn once and again
                  // mirrored at x 64 to fill the width.
                  for (i = 0; i < 9; i++) g.drawImage(Stage1, i * 15, 21, Graphics.TOP | Graphics.LEFT);
				  g.drawImage(Stage1111, 0, 0, Graphics.TOP | Graphics.LEFT);
				  DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                  dg.drawImage(Stage1111, 64, 0, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
				  for (i = 0; i < 6; i++) g.drawImage(Stage3, i*23, 86, Graphics.TOP | Graphics.LEFT);
                  g.drawImage(Timer, 2, 2, Graphics.TOP | Graphics.LEFT);	
				  g.drawImage(Day, 97, 3, Graphics.TOP | Graphics.LEFT);
				  g.drawImage(Door2, 91, 50, Graphics.TOP | Graphics.LEFT);
				  if (CurStage1Map == 1) g.drawImage(Bed, 7, 66, Graphics.TOP | Graphics.LEFT);
               }
			   FontSet(g);
			   // The remaining-days counter is rewritten each paint over the Day image.
			   g.drawString(""+CurrentDay,119, 3, Graphics.TOP | Graphics.LEFT);
               if (CurStage1Map == 1)	
               {
				  g.drawImage(Dug1, 13, 83, Graphics.TOP | Graphics.LEFT);
                  // One Dug2 segment per DugDes1, 10 pixels apart from x 40; with DugDes1 3 they
                  // sit at 40, 50 and 60.
                  for (i = 0; i < DugDes1; i++) g.drawImage(Dug2, 40 + (i * 10), 88, Graphics.TOP | Graphics.LEFT);
               } 
			   else if (CurStage1Map == 2) 
               {
                  g.drawImage(Machine, 8, 56, Graphics.TOP | Graphics.LEFT);				  
				  DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                  dg.drawImage(Dug1, 43, 83, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                  // Map 2 segments start at x 0, and the Item1 sprite shows until DugDes2 reaches
                  // 6; for example DugDes2 6 draws segments at 0 to 50 and no item.
                  for (i = 0; i < DugDes2; i++) g.drawImage(Dug2, (i * 10), 88, Graphics.TOP | Graphics.LEFT);
                  if (DugDes2 != 6) g.drawImage(Item1, 50, 91, Graphics.TOP | Graphics.LEFT);
               }
			   else if (CurStage1Map == 3) 
               {
                  g.setColor(0,219,255);
                  g.fillRect(0, 0, getWidth(), 41);
                  g.drawImage(Stage111, 0, 20, Graphics.TOP | Graphics.LEFT);
                  DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                  dg.drawImage(Stage111, 64, 20, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                  for (i = 0; i < 9; i++) g.drawImage(Stage11, i*15, 41, Graphics.TOP | Graphics.LEFT);
   				  g.drawImage(Timer, 2, 2, Graphics.TOP | Graphics.LEFT);
			      if (TrainingMode == 0)
				  {
					 FontSet(g);
					 g.drawString("5,# : Vomit", 2, 115, Graphics.TOP | Graphics.LEFT);
				  }
               }
			   // Key hints are left out in training, which writes its own into the bottom box.
			   if((CurStage1Map == 1 || CurStage1Map == 2) && TrainingMode == 0)
			   {
				  FontSet(g);
				  g.drawString("5,# : Dig", 2, 115, Graphics.TOP | Graphics.LEFT);
			   }
               
            } 
			else if (CurMission == 2) 
			{
               g.setColor(0,73,171);
               g.fillRect(0, 0, getWidth(), 21);
			   for (i = 0; i < 9; i++) g.drawImage(Stage1, i*15, 21, Graphics.TOP | Graphics.LEFT);
			   g.drawImage(Stage1111, 0, 0, Graphics.TOP | Graphics.LEFT);
			   DirectGraphics dg = DirectUtils.getDirectGraphics(g);
			   dg.drawImage(Stage1111, 64, 0, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
               for (i = 0; i < 6; i++) g.drawImage(Stage3, i*23, 86, Graphics.TOP | Graphics.LEFT);
               g.drawImage(ZolaBar, 9, 14, Graphics.TOP | Graphics.LEFT); 
               g.drawImage(Step, 93, 14, Graphics.TOP | Graphics.LEFT); 
               FontSet(g);
			   g.drawString(""+CurrentDay,119, 14, Graphics.TOP | Graphics.LEFT);
               if (TrainingMode == 0) {
				  FontSet(g);
                  g.drawString(": Hide", 12, 115, Graphics.TOP | Graphics.LEFT);
			      g.drawImage(Ad, 2, 116, Graphics.TOP | Graphics.LEFT);
               }
               
            } 
			else if (CurMission == 3) 
			{
               g.setColor(0x00000000);
               g.fillRect(0, 0, getWidth(), 30);
               // Stages 3 and 4 share the tiled ground, five tiles 28 pixels apart from y 30.
               for (i = 0; i < 5; i++) g.drawImage(Stage4, i*28, 30, Graphics.TOP | Graphics.LEFT);
               g.drawImage(ZolaBar, 9, 14, Graphics.TOP | Graphics.LEFT); 
               g.drawImage(Step, 93, 14, Graphics.TOP | Graphics.LEFT); 
               FontSet(g);
               g.drawString(""+CurrentDay,119, 14, Graphics.TOP | Graphics.LEFT);
               if (TrainingMode == 0) {
				  FontSet(g);
                  g.drawString(": Crawl,    : Jump", 12, 115, Graphics.TOP | Graphics.LEFT);
				  g.drawImage(Ad, 2, 116, Graphics.TOP | Graphics.LEFT);	
				  g.drawImage(Au, 51, 116, Graphics.TOP | Graphics.LEFT);		  
               }
			} 
			else if (CurMission == 4) 
			{
               g.setColor(0x00000000);
               g.fillRect(0, 0, getWidth(), 44);
               for (i = 0; i < 5; i++) g.drawImage(Stage4, i*28, 30, Graphics.TOP | Graphics.LEFT);
			   // Four BossBar pieces 25 pixels apart from x 9, plus one at 96, frame the top row
			   // where the chief's hit icons appear.
			   for (i = 0; i < 4; i++) g.drawImage(BossBar, 9+i*25, 2, Graphics.TOP | Graphics.LEFT);
			   g.drawImage(BossBar, 96, 2, Graphics.TOP | Graphics.LEFT);
			   g.drawImage(ZolaBar, 9, 14, Graphics.TOP | Graphics.LEFT);   
               if (TrainingMode == 0) 
			   {
				  FontSet(g);
                  g.drawString(": Hide,     : Jump", 12, 105, Graphics.TOP | Graphics.LEFT);
                  g.drawString("5,# : Attack", 2, 115, Graphics.TOP | Graphics.LEFT);
				  g.drawImage(Ad, 2, 106, Graphics.TOP | Graphics.LEFT);	
				  g.drawImage(Au, 46, 106, Graphics.TOP | Graphics.LEFT);		  
               }
            }
			// Life icons run right to left from x 118 in 12-pixel steps; 3 lives give x 118, 106
			// and 94.
			if (TrainingMode == 0) {
			   for (i = 0; i < Life; i++) g.drawImage(MapZ, 118 - i * 12, 115, Graphics.TOP | Graphics.LEFT);
			}
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
         } 
		 else 
		 {
            // Briefings are static. Their numbers 9, 5 and 6 are the CurrentDay values stages 1 to
            // 3 start with, and any key leaves them through keyPressed.
            if (CurMission == 5) 
            {
               g.setColor(0,73,171);
               g.fillRect(0, 0, getWidth(), 21);
               g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
               for (i = 0; i < 9; i++) g.drawImage(Stage1, i*15, 21, Graphics.TOP | Graphics.LEFT);
			   g.drawImage(Stage1111, 0, 0, Graphics.TOP | Graphics.LEFT);
			   DirectGraphics dg = DirectUtils.getDirectGraphics(g);
               dg.drawImage(Stage1111, 64, 0, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			   for (i = 0; i < 6; i++) g.drawImage(Stage3, i*23, 86, Graphics.TOP | Graphics.LEFT);
               g.drawImage(Timer, 2, 2, Graphics.TOP | Graphics.LEFT);
			   g.drawImage(Day, 97, 3, Graphics.TOP | Graphics.LEFT);
			   g.drawImage(Door2, 91, 49, Graphics.TOP | Graphics.LEFT);
			   g.drawImage(Bed, 7, 66, Graphics.TOP | Graphics.LEFT);
               FontSet(g);
               g.drawString("Guards'",4,37, Graphics.LEFT|Graphics.TOP);	
	   		   g.drawString("patrol",4,48, Graphics.LEFT|Graphics.TOP);	
	   		   g.drawString("schedule",4,59, Graphics.LEFT|Graphics.TOP);	
			   g.drawString("9",119, 3, Graphics.TOP | Graphics.LEFT);
               g.drawString("Remaining",70,15, Graphics.LEFT|Graphics.TOP);	
			   g.drawString("days",70,25, Graphics.LEFT|Graphics.TOP);	
               g.drawImage(Gauge, 66, 42, Graphics.TOP | Graphics.LEFT);
               g.drawString("Power gauge",50,55, Graphics.LEFT|Graphics.TOP);	
			   g.drawString("to dig(Dig,",50,67, Graphics.LEFT|Graphics.TOP);	
			   g.drawString("when the bar is",50,79, Graphics.LEFT|Graphics.TOP);	
			   g.drawString("triggered to",50,91, Graphics.LEFT|Graphics.TOP);	
			   g.drawString("the right end)",50,103, Graphics.LEFT|Graphics.TOP);	
               g.drawString("Press any key", 5, getHeight() - 12, Graphics.TOP | Graphics.LEFT);
			   for (i = 0; i < Life; i++) g.drawImage(MapZ, 118 - i * 12, 115, Graphics.TOP | Graphics.LEFT);
            } 
            else if (CurMission == 6) 
            {
               g.setColor(0,73,171);
               g.fillRect(0, 0, getWidth(), 21);
               g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
               for (i = 0; i < 9; i++) g.drawImage(Stage1, i*15, 21, Graphics.TOP | Graphics.LEFT);
			   g.drawImage(Stage1111, 0, 0, Graphics.TOP | Graphics.LEFT);
			   DirectGraphics dg = DirectUtils.getDirectGraphics(g);
               dg.drawImage(Stage1111, 64, 0, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			   for (i = 0; i < 6; i++) g.drawImage(Stage3, i*23, 86, Graphics.TOP | Graphics.LEFT);
			   g.setColor(0x00ff0000);
			   g.fillRect(18, 17, 50, 2);
			   g.setColor(0x00ffffff);
			   g.drawImage(ZolaBar, 9, 14, Graphics.TOP | Graphics.LEFT);
			   g.drawImage(Step, 93, 14, Graphics.TOP | Graphics.LEFT);
			   g.drawString("Life gauge",15,25, Graphics.LEFT|Graphics.TOP);	
			   g.drawString("5",119, 14, Graphics.TOP | Graphics.LEFT);
			   g.drawString("Remaining",75,25, Graphics.LEFT|Graphics.TOP);	
			   g.drawString("steps",75,37, Graphics.LEFT|Graphics.TOP);	
			   g.drawImage(Zola[5], 70, 55, Graphics.TOP | Graphics.LEFT);	
			   g.drawImage(Zola[6], 80, 72, Graphics.TOP | Graphics.LEFT);	
			   g.drawString("Searchlight",10,65, Graphics.LEFT|Graphics.TOP);		  
			   for (i = 0; i < Life; i++) g.drawImage(MapZ, 118 - i * 12, 115, Graphics.TOP | Graphics.LEFT);
			   g.drawString("Press any key", 5, getHeight() - 12, Graphics.TOP | Graphics.LEFT);
            } 
            else if (CurMission == 7) 
			{
               g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
               for (i = 0; i < 5; i++) g.drawImage(Stage4, i*28, 30, Graphics.TOP | Graphics.LEFT);
			   g.drawImage(ZolaBar, 9, 14, Graphics.TOP | Graphics.LEFT);
               g.drawImage(Step, 93, 14, Graphics.TOP | Graphics.LEFT);  
			   g.setColor(0x00ff0000);
			   g.fillRect(18, 17, 50, 2);
			   g.setColor(0x00ffffff);
               g.drawImage(ZolaBar, 9, 14, Graphics.TOP | Graphics.LEFT);
               g.drawImage(Step, 93, 14, Graphics.TOP | Graphics.LEFT); 
			   g.drawString("Remaining",75,25, Graphics.LEFT|Graphics.TOP);	
			   g.drawString("steps",75,37, Graphics.LEFT|Graphics.TOP);	
               g.drawString("Life gauge",15,25, Graphics.LEFT|Graphics.TOP);
			   g.drawString("Obstacles",42,83, Graphics.LEFT|Graphics.TOP);
			   g.drawString("6",119, 14, Graphics.TOP | Graphics.LEFT);
			   g.drawImage(Zola[7], 33, 63, Graphics.TOP | Graphics.LEFT);
			   g.drawImage(Zola[9], 58, 58, Graphics.TOP | Graphics.LEFT);
			   g.drawImage(Zola[10], 78, 58, Graphics.TOP | Graphics.LEFT);
			   for (i = 0; i < Life; i++) g.drawImage(MapZ, 118 - i * 12, 115, Graphics.TOP | Graphics.LEFT);
			   g.drawString("Press any key", 5, getHeight() - 12, Graphics.TOP | Graphics.LEFT);
            } 
            else if (CurMission == 8)
			{
               g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
               for (i = 0; i < 5; i++) g.drawImage(Stage4, i*28, 30, Graphics.TOP | Graphics.LEFT);
			   g.setColor(0x00ff0000);
			   g.fillRect(18, 17, 50, 2);
			   g.drawImage(ZolaBar, 9, 14, Graphics.TOP | Graphics.LEFT);
			   g.setColor(0x00ffffff);
			   g.drawString("Life gauge",10,25, Graphics.LEFT|Graphics.TOP);
               g.drawImage(Zola[3], 18, 44, Graphics.TOP | Graphics.LEFT);
			   g.drawImage(Zola[0], 10, 50, Graphics.TOP | Graphics.LEFT);
			   g.drawString("Hide",40,52, Graphics.LEFT|Graphics.TOP);
			   g.drawImage(Zola[4], 18, 65, Graphics.TOP | Graphics.LEFT);
			   g.drawImage(Zola[0], 10, 80, Graphics.TOP | Graphics.LEFT);
			   g.drawString("Attack",40,82, Graphics.LEFT|Graphics.TOP);
               g.drawImage(Zola[5], 80, 24, Graphics.TOP | Graphics.LEFT);
			   g.drawImage(Zola[8], 95, 22, Graphics.TOP | Graphics.LEFT);
			   g.drawString("Obstacles",75,58, Graphics.LEFT|Graphics.TOP);
			   g.drawImage(Zola[10], 90, 70, Graphics.TOP | Graphics.LEFT);
			   g.drawString("Chief guard",70,100, Graphics.LEFT|Graphics.TOP);
			   for (i = 0; i < Life; i++) g.drawImage(MapZ, 118 - i * 12, 115, Graphics.TOP | Graphics.LEFT);
			   g.drawString("Press any key", 5, getHeight() - 12, Graphics.TOP | Graphics.LEFT);
            }
		 	// The double red border marks a briefing screen.
		 	g.setColor(0x00ff0000);
		 	g.drawRect(0,0,getWidth()-1, getHeight()-1);
		 	g.drawRect(1,1,getWidth()-2, getHeight()-2);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
         }
         // Cleared on every PLAY paint before paint checks it, so the loading branch in paint acts
         // only from the MENU and TRAIN screens.
         LoadCheck = false;
         if (CurMission == 1) 
         {
            // Map 3: two guards animate on both sides, and the dig key starts a spill while
            // MiniWeight is above 0; a spill while either guard is in pose 2 fails the stage.
            if (CurStage1Map == 3) 
            {
               if (TrainingMode == 1) 
               {
                   // TrainingTimer stops at 41 and picks the message: below 20 the first half, 20
                   // to 39 the second half, 40 and above the key hint, or Finish once the patrol
                   // lap has ended.
                   if (TrainingTimer < 41) TrainingTimer++;
                   g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                   DrawBox2(g);
                   if (TrainingTimer < 20) 
                   {
                      g.setColor(0x00000000);
                      g.drawString("You'll fail if", 5, 109, Graphics.LEFT|Graphics.TOP);
                      g.drawString("your vomit is", 5, 119, Graphics.LEFT|Graphics.TOP);
                   } 
                   else if (TrainingTimer > 19 && TrainingTimer < 40) 
                   {
                      g.setColor(0x00000000);
                      g.drawString("observed by the", 5, 109, Graphics.LEFT|Graphics.TOP);
                      g.drawString("patrols.", 5, 119, Graphics.LEFT|Graphics.TOP);
                   } 
                   else 
                   {
                      g.setColor(0x00000000);
                      // In training the lap end does not leave map 3, so MiniEnemyPos stays at 9
                      // and Finish is shown.
                      if (MiniEnemyPos < 9) g.drawString("5,# : Vomit", 5, 115, Graphics.LEFT|Graphics.TOP);
                      else 
                      {
                         g.drawString("Finish!!!", 5, 109, Graphics.LEFT|Graphics.TOP);
						 g.drawString("Press 'Skip'", 5, 119, Graphics.LEFT|Graphics.TOP);
                      }
                   }
               }

               // Up to four gauge bars stacked upward from y 23 in 4-pixel steps; MiniWeight 3
               // draws them at y 23, 19 and 15.
               for (int i = 0; i < MiniWeight; i++) 
			   {
				  if (Stage1Ani < 3) g.drawImage(MiniGauge, 11, 23 - (i * 4), Graphics.TOP | Graphics.LEFT);
               }
               // VomitAni[0] runs 0 to 14 and is then set to -1 so it restarts at 0. It picks the
               // guards' and player's sprites in four-frame steps.
               VomitAni[0]++;
               // Two figures at x 40 and 85 share the frame that VomitAni[0] picks.
               for (int i = 0; i < 2; i++) 
               {
                  if (VomitAni[0] >= 0 && VomitAni[0] < 4) g.drawImage(Ch[1], 40 + (i * 45), 54, Graphics.TOP | Graphics.LEFT);
                  else if (VomitAni[0] > 3 && VomitAni[0] < 8) g.drawImage(Ch[0], 39 + (i * 45), 52, Graphics.TOP | Graphics.LEFT);
                  else if (VomitAni[0] > 7 && VomitAni[0] < 12) g.drawImage(Ch[1], 40 + (i * 45), 54, Graphics.TOP | Graphics.LEFT);
                  else if (VomitAni[0] > 11) g.drawImage(Ch[2], 33 + (i * 45), 54, Graphics.TOP | Graphics.LEFT);
               }
               // A spill runs three paints: MudSpill goes 1 to 2, then 2 to 3, then 3 to 4 and
               // back to 0 on the same paint. The fail test below runs after the increment, so
               // only the first two of those paints can be caught.
               if (MudSpill == 0) 
               {
                  if (VomitAni[0] >= 0 && VomitAni[0] < 4) g.drawImage(Zp[0], 56, 51, Graphics.TOP | Graphics.LEFT);
                  else if (VomitAni[0] > 3 && VomitAni[0] < 8) g.drawImage(Zp[1], 57, 52, Graphics.TOP | Graphics.LEFT);
                  else if (VomitAni[0] > 7 && VomitAni[0] < 12) 
                  {
				     DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                     dg.drawImage(Zp[0], 60, 51, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                  } 
                  else if (VomitAni[0] > 11) g.drawImage(Zp[1], 57, 52, Graphics.TOP | Graphics.LEFT);
               } 
               else 
               {
                  MudSpill++;
                  g.drawImage(Zp[2], 54, 55, Graphics.TOP | Graphics.LEFT);
                  if (MudSpill == 4) MudSpill = 0;
               }
               if (VomitAni[0] == 14) VomitAni[0] = -1;
               // A guard whose cycle has ended picks cycle kind 1 or 2 at random.
               if (PoliceRand[0] == 0) PoliceRand[0] = Rand(2) + 1;
               if (PoliceRand[3] == 0) PoliceRand[3] = Rand(2) + 1;

               // Left guard: kind 1 takes pose 1 at count 10, pose 2 at 20 and resets at 30; kind
               // 2 uses 15, 25 and 35. Pose 2 therefore lasts 10 paints either way.
               if (PoliceRand[0] == 1) 
               {
                  PoliceRand[1]++;
                  if (PoliceRand[1] == 10) PoliceRand[2] = 1;
                  else if (PoliceRand[1] == 20) PoliceRand[2] = 2;
                  else if (PoliceRand[1] == 30) {PoliceRand[2] = 0; PoliceRand[0] = 0; PoliceRand[1] = 0;}
               } 
               else if (PoliceRand[0] == 2) 
               {
                  PoliceRand[1]++;
                  if (PoliceRand[1] == 15) PoliceRand[2] = 1;
                  else if (PoliceRand[1] == 25) PoliceRand[2] = 2;
                  else if (PoliceRand[1] == 35) {PoliceRand[2] = 0; PoliceRand[0] = 0; PoliceRand[1] = 0;}
               }
               // Right guard: kind 1 uses 10, 20 and 35, so its pose 2 lasts 15 paints; kind 2
               // uses 15, 25 and 35 for 10 paints.
               if (PoliceRand[3] == 1) 
               {
                   PoliceRand[4]++;
                   if (PoliceRand[4] == 10) PoliceRand[5] = 1;
                   else if (PoliceRand[4] == 20) PoliceRand[5] = 2;
                   else if (PoliceRand[4] == 35) {PoliceRand[5] = 0; PoliceRand[3] = 0; PoliceRand[4] = 0;}
               } 
               else if (PoliceRand[3] == 2) 
               {
                   PoliceRand[4]++;
                   if (PoliceRand[4] == 15) PoliceRand[5] = 1;
                   else if (PoliceRand[4] == 25) PoliceRand[5] = 2;
                   else if (PoliceRand[4] == 35) {PoliceRand[5] = 0; PoliceRand[3] = 0; PoliceRand[4] = 0;}
               }
               g.drawImage(Body, 13, 64, Graphics.TOP | Graphics.LEFT);
               g.drawImage(Body, 111, 64, Graphics.TOP | Graphics.LEFT);
               // Pose 0 and pose 2 draw the same frame mirrored against each other, and pose 2
               // also shows Nu1 above the guard; the right guard uses the opposite mirroring from
               // the left one.
               if (PoliceRand[2] == 0)
                  g.drawImage(Enemy[0], 10, 51, Graphics.TOP | Graphics.LEFT);
               else if (PoliceRand[2] == 1) 
                  g.drawImage(Enemy[1], 10, 52, Graphics.TOP | Graphics.LEFT);
               else if (PoliceRand[2] == 2) 
               {
				  DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                  dg.drawImage(Enemy[0], 10, 51, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
               }
               if (PoliceRand[5] == 0) 
               {
                  DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                  dg.drawImage(Enemy[0], 108, 51, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
               } 
			   else if (PoliceRand[5] == 1) g.drawImage(Enemy[1], 108, 52, Graphics.TOP | Graphics.LEFT);
               else if (PoliceRand[5] == 2) g.drawImage(Enemy[0], 108, 51, Graphics.TOP | Graphics.LEFT);
               if (PoliceRand[2] == 2) g.drawImage(Nu1, 15, 42, Graphics.TOP | Graphics.LEFT);
               if (PoliceRand[5] == 2) g.drawImage(Nu1, 113, 42, Graphics.TOP | Graphics.LEFT);
               // Either guard in pose 2 during a running spill fails the stage and costs a life.
               if (PoliceRand[2] == 2 || PoliceRand[5] == 2) 
               {
                  if (MudSpill != 0) 
				  {
                     CurgameStatus = FAIL;
                     BGDraw = true;
                     ComBarCheck = true;
				     Life--;
					 EndSound = false;
                  }
               }
            }
            else if (CurStage1Map != 3) 
			{
               if (TrainingMode == 1 && TrainingStep == 0) 
               {
                  g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				  DrawBox2(g);
                  g.setColor(0x00000000);
                  g.drawString("Move : Arrow key", 8, 115, Graphics.LEFT|Graphics.TOP);
               }
			   for (int i = 0; i < MiniWeight; i++) 
			   {
				  if (Stage1Ani < 3) g.drawImage(MiniGauge, 11, 23 - (i * 4), Graphics.TOP | Graphics.LEFT);
			   }
               // Once the exit sequence has begun, the Doll sprite is drawn at the bed whenever
               // map 1 is shown.
               if (Stage1Ani > 0 && CurStage1Map == 1)
			   {
                  g.drawImage(Doll, 12, 60, Graphics.TOP | Graphics.LEFT);
			   }
               // MoveCheck 0 is lying in bed; the down key starts MoveCheck 1 from here.
               if (MoveCheck == 0) 
			   {
                  g.drawImage(Zola[10], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
               } 
			   else if (MoveCheck == 1) 
			   {  //DOWN
                  // Descent: eight paints of 4 pixels down, then Char[3] becomes 1 for the tunnel
                  // part.
                  if (Char[3] == 0)
				  {
                     Char[1] = Char[1] + 4;
                     Char[2]++;
                     if (Char[2] % 2 == 0) g.drawImage(Zola[4], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
                     else 
					 {
						DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                        dg.drawImage(Zola[5], Char[0], Char[1], Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                     }
                     
                     if (Char[2] == 8)
                     {
                        Char[2] = 0;
                        Char[3] = 1;
                     }
                  } 
				  else
                  {
                     // The tunnel part lasts one paint: x goes up 4 and back down 4 and y drops 8,
                     // so from the bed at (19, 54) the player ends at (19, 94), standing with
                     // MoveCheck 3.
                     Char[0] = Char[0] + 4;
                     Char[2]++;
                     if (Char[2] == 1) {Char[1] += 8; Char[0] -= 4;}
                     if (Char[2] % 2 == 0) g.drawImage(Zola[0], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
                     else g.drawImage(Zola[1], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
                     if (Char[2] == 1) 
					 {
                        Char[2] = 0;
                        MoveCheck = 3;
                        // A full load hides the gauge; with no tunnel dug yet on map 1 the gauge
                        // appears at once so the first segment can be dug.
                        if (MiniWeight == 4) GaugeView = false;
                        UpCheck = false;
                        if (DugDes1 == 0) {GaugeView = true; GaugeDraw = false;}
                     }
                  }
               } 
			   else if (MoveCheck == 2)
               {  //LEFT
                  // Moving left on map 2 once the tunnel is six segments long picks up the item.
                  if (CurStage1Map == 2) 
				  {
                     if (DugDes2 == 6) ItemGain = 1;
                  }
                  // With Char[3] at 0 this is the climb back to bed, eight paints of 4 pixels up
                  // that undo the descent, then MoveCheck 0.
                  if (Char[3] == 0) 
				  {
                     Char[1] = Char[1] - 4;
                     Char[2]++;
                     if (Char[2] % 2 == 0) g.drawImage(Zola[4], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
                     else 
					 {
                        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                        dg.drawImage(Zola[5], Char[0], Char[1], Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                     }
                     if (Char[2] == 8)
                     {
                        Char[2] = 0;
                        MoveCheck = 0;
                     }
                  } 
				  else 
				  {
                  	 // In the tunnel the player walks left 4 pixels a paint; on map 1 the walk
                  	 // stops at x 19, where the climb starts and UpCheck blocks the right key
                  	 // until the next descent.
                  	 if (Char[0] > 19 && CurStage1Map == 1) Char[0] -= 4;
                  	 else if (CurStage1Map == 2) Char[0] -= 4;
                     Char[2]++;
                     if (Char[2] % 2 == 0) g.drawImage(Zola[0], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
                     else g.drawImage(Zola[1], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
                  	if (Char[0] <= 19 && CurStage1Map == 1)
                  	{
                  	   Char[3] = 0;
                  	   Char[2] = 0;
                  	   Char[1] -= 8;
                  	   UpCheck = true;
                  	} 
				  	else if (Char[0] < 0 && CurStage1Map == 2) 
                  	{
                  	   // Leaving map 2 at the left edge re-enters map 1 at the screen width minus
                  	   // 20, still in the tunnel.
                  	   Char[0] = getWidth() - 20;
                  	   CurStage1Map = 1;
                  	   BGDraw = true;
                  	}
                  }
               }
               else if (MoveCheck == 3) 
			   {
                  // MoveCheck 3 stands still; Char[4] 1 shows the swing frame for a single paint
                  // after a dig press that added no segment.
                  if (Char[4] == 1) 
				  {
					 g.drawImage(Zola[3], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
                     Char[4] = 0;
                  } 
				  else 
                  {
                     if (Char[2] == 0) g.drawImage(Zola[0], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
                     else g.drawImage(Zola[1], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
                     Char[4] = 0;
                  }
                  // Crossing the right edge moves to map 2 at x -16, walking right.
                  if (Char[0] > getWidth() - 15) 
				  {
					 CurStage1Map = 2;
                     Char[0] = -16;
                     BGDraw = true;
                     MoveCheck = 4;
                  }
               }
               else if (MoveCheck == 5) 
               {
                  // Once map 2's tunnel is complete, GaugeDraw hides the gauge after this paint.
                  if (CurStage1Map == 2) 
				  {
                      if (DugDes2 == 6)
                          GaugeDraw = true;
                  }
                  // With Char[3] at 0 this is a short hop: while Stage1Ani is 0, three paints of 4
                  // pixels up, then Stage1Ani 1 and three paints down with a final extra 8 before
                  // MoveCheck 4. With Char[3] at 1 it walks left exactly as MoveCheck 2 does.
                  if (Char[3] == 0) 
				  {
                      if (Stage1Ani == 0) 
					  {
                         Char[1] = Char[1] - 4;
                         Char[2]++;
                         if (Char[2] % 2 == 0) g.drawImage(Zola[4], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
                         else 
						 {
						    DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                            dg.drawImage(Zola[5], Char[0], Char[1], Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                         }
                      
                         if (Char[2] == 3) 
						 {
                            Char[2] = 0;
                            Stage1Ani = 1;
                         }
                      } 
					  else 
					  {
                         Char[1] = Char[1] + 4;
                         Char[2]++;
                         if (Char[2] == 3) 
						 {
                            Char[2] = 0;
                            MoveCheck = 4;
                            Char[1] += 8;
                         }
                         if (Char[2] % 2 == 0) g.drawImage(Zola[4], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
                         else 
						 {
					 		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                            dg.drawImage(Zola[5], Char[0], Char[1], Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                         }
                      
                      }
                  } 
			   	  else 
				  {
                  	 if (Char[0] > 19 && CurStage1Map == 1) Char[0] -= 4;
                  	 else if (CurStage1Map == 2) Char[0] -= 4;
                     Char[2]++;
                     if (Char[2] % 2 == 0) g.drawImage(Zola[0], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
                     else g.drawImage(Zola[1], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
                  	 if (Char[0] <= 19 && CurStage1Map == 1) 
                  	 {
                  		Char[3] = 0;
                  		Char[2] = 0;
                  		Char[1] -= 8;
                  		UpCheck = true;
                  	 } 
			   	     else if (Char[0] < 0 && CurStage1Map == 2) 
                  	 {
                  		Char[0] = getWidth() - 20;
                  		CurStage1Map = 1;
                  		BGDraw = true;
                  	 }
                  }
               } 
               else if (MoveCheck == 4)
               {
            	  // The if has an empty body, so only its else does anything: unless the player is
            	  // on map 1 with a dug tunnel, a six-segment tunnel on map 2 with Stage1Ani 0
            	  // switches to MoveCheck 5 and sets ItemGain.
            	  if (DugDes1 > 0 && CurStage1Map == 1);
            	  else 
                  {
            		if (CurStage1Map == 2 && Stage1Ani == 0 && DugDes2 == 6) 
					{
            		   MoveCheck = 5;
            		   ItemGain = 1;
            		}
            	  }
            	  // On map 1 the player walks right to the tunnel's end at DugDes1 * 10 + 15; with
            	  // 3 segments that is x 45. Char[2] flips between 0 and -1 to pick the two walk
            	  // frames.
            	  if (CurStage1Map == 1) 
				  {
                     if (Char[0] < DugDes1 * 10 + 15) 
                     {
                        Char[0] = Char[0] + 4;
                        Char[2]++;
                        if (Char[2] == 1) Char[2] = -1;
                     } 
                     else 
					 {
                        // At the end a full load leaves the gauge hidden, since no more digging is
                        // counted; otherwise the gauge is shown for the next dig.
                        if (MiniWeight == 4) 
						{
                           GaugeView = false;
                           GaugeDraw = true;
                           if (TrainingMode == 1) 
                           {
                              DrawBox2(g);
                      	 	  g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                              g.setColor(0x00000000);
                              g.drawString("You can't dig", 5, 109, Graphics.LEFT|Graphics.TOP);
                              g.drawString("anymore.", 5, 119, Graphics.LEFT|Graphics.TOP);
                           }
                        }
                        else GaugeView = true;
                     }
            	  } 
				  else if (CurStage1Map == 2) 
				  {
            		if (Stage1Ani == 0) 
					{
            			// On map 2 the walk stops at DugDes2 * 10 - 24: with one segment that is
            			// -14, so from -16 a single step to -12 ends it; with six it is 36.
            			if (Char[0] < DugDes2 * 10 - 24) 
						{
            		    	Char[0] = Char[0] + 4;
            				Char[2]++;
            			} 
						else 
						{
            		   		if (MiniWeight == 4) 
							{
            				   GaugeView = false;
            				   GaugeDraw = true;
            				} 
							else GaugeView = true;
                  	    }
                  	} 
					else if (Stage1Ani == 1) 
					{
            		    // Exit sequence: walk right to x 55, then lift y by 8 and start the climb.
            		    if(Char[0] < 55) 
						{
            		    	Char[0] = Char[0] + 4;
            		    	Char[2]++;
            		  	} 
						else 
						{
            		  	    Char[2] = 0;
            		      	Stage1Ani = 2;
            		    	Char[1] -= 8;
            		  	}
            		}
					else if (Stage1Ani == 2) 
					{
                 	    // Climb 4 pixels a paint until y is below 60, then turn to walk left.
                 	    Char[1] -= 4;
                        Char[2]++;
                        if(Char[1] < 60) 
						{
            		      Char[2] = 1;
                          Stage1Ani = 3;
            		    }
            		} 
					else if (Stage1Ani == 3) 
					{
            			// Walk left to x 40, where the number game starts and the walk frame is
            			// held.
            			if (Char[0] > 40) 
						{
                           Char[0] -= 4;
                           Char[2]++;
            			} 
						else 
						{
                           Char[2] = 1;
            		       Stage1Ani = 4;
                        }
            		}
					else if (Stage1Ani == 4) 
					{
                       // Number game: the top box first shows the prompt, then each pick as it is
                       // made.
                       if (RandNumCheck == 0) 
					   {
                          DrawBox1(g);
                          g.drawString("Select two numbers", 7, 7, Graphics.LEFT | Graphics.TOP);
                          g.drawString("out of 1, 2, and 3.", 7, 17, Graphics.LEFT | Graphics.TOP);
                       }
					   else if (RandNumCheck == 1) 
					   {
                          DrawBox1(g);
                          if (SelectNum[0] != 0) 
						  {
                             g.setColor(0x00000000);
                             g.drawString("" + SelectNum[0], 40, 15, Graphics.TOP | Graphics.LEFT);
                          }
				 	      if (SelectNum[1] != 0) 
						  {
                             g.setColor(0x00000000);
                             g.drawString("" + SelectNum[1], 80, 15, Graphics.TOP | Graphics.LEFT);
                          }
                       } 
					   else if (RandNumCheck == 2) 
					   {
                          // A round wins when the first pick matches the first hidden number, the
                          // second pick the second, or both match crosswise. With hidden (2, 3),
                          // picks (1, 3) and (3, 2) win and (1, 2) loses, which clears the picks
                          // so the next key draws a new hidden pair.
                          if (SelectRand[0] == SelectNum[0]) RandNumCheck = 3;
                          else if (SelectRand[0] == SelectNum[1] && SelectRand[1] == SelectNum[0]) RandNumCheck = 3;
                          else if (SelectRand[1] == SelectNum[1]) RandNumCheck = 3;
					      else 
					      {
                             RandNumCheck = 0;
                             SelectNum[0] = 0;
                             SelectNum[1] = 0;
                          }
                          if(RandNumCheck == 3) 
                          {
                             SelectNum[0] = 0;
                             SelectNum[1] = 0;
                          }
                       } 
					   else if (RandNumCheck > 2) 
					   {
                          // Shows Good Job while RandNumCheck climbs from 4 to 8; on the fifth
                          // paint it passes 7 and the stage 2 briefing is loaded with 5 steps.
                          RandNumCheck++;
                          DrawBox1(g);
                          g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                          g.drawString("Good Job^^", 25, 15, Graphics.LEFT | Graphics.TOP);
                          if (RandNumCheck > 7) 
						  {
                             BGDraw = true;
                             ComBarCheck = true;
                             CurMission = 6;
                             CurrentDay = 5;
                             SettingImage(PLAY);
                          }
                       }
                       // With both picks made, the check above runs on the next paint.
                       if (SelectNum[0] != 0 && SelectNum[1] != 0) RandNumCheck = 2;
                       // The countdown starts with the first pick.
                       if (MiniGame == 1) GameTime--;
					   // CurMission may have just become 6 above, in which case the timer image is
					   // skipped.
					   if (CurMission == 1)
					   {
						  g.drawImage(Btime, 11, 39, 0);
					   }
                       // Digit split: GameTime 135 gives d1 0, d2 0, d3 1, d4 3 and d5 5.
                       d1 = GameTime / 10000;
                       d2 = (GameTime - (d1 * 10000)) / 1000;
                       d3 = (GameTime - (d1 * 10000) - (d2 * 1000)) / 100;
                       d4 = (GameTime - (d1 * 10000) - (d2 * 1000) - (d3 * 100)) / 10;
                       d5 = (GameTime - (d1 * 10000) - (d2 * 1000) - (d3 * 100)) % 10;
                       g.setColor(0x00ffff00);
                       g.drawString("" + d3, 14, 46, Graphics.TOP | Graphics.LEFT); 
					   g.drawString("" + d4, 21, 46, Graphics.TOP | Graphics.LEFT); 
					   g.drawString("" + d5, 28, 46, Graphics.TOP | Graphics.LEFT);
                       // Running out of time fails the stage and costs a life.
                       if (GameTime <= 0) 
					   {
                     	  CurgameStatus = FAIL;
                          BGDraw = true;
                          ComBarCheck = true;
						  Life--;
					   	  EndSound = false;
                       }
                    }
                  }
                  // Draws the player for MoveCheck 4 by Stage1Ani: the swing frame for one paint,
                  // the climb frames in phase 2, mirrored frames 11 to 13 in phases 3 and 4 with
                  // Char[2] cycling 1 to 3 while walking, or the two tunnel walk frames otherwise.
                  if (CurMission == 1)
                  {
                     if (Char[4] == 1)
                     {
                        g.drawImage(Zola[3], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
                        Char[4] = 0;
                     }
                     else if (Stage1Ani != 0 && Stage1Ani != 1)
                     {
                        if (Stage1Ani == 2)
                        {
                           if (Char[2] % 2 == 0) g.drawImage(Zola[4], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
                           else
                           {
                              DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                              dg.drawImage(Zola[5], Char[0], Char[1], Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                           }
                        }
                        else if (Stage1Ani == 3 || Stage1Ani == 4)
                        {
                           DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                           if (Char[2] == 1) dg.drawImage(Zola[11], Char[0], Char[1], Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                           else if (Char[2] == 2) dg.drawImage(Zola[12], Char[0], Char[1], Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                           else if (Char[2] == 3) dg.drawImage(Zola[13], Char[0], Char[1], Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                           if (Char[2] == 3) Char[2] = 0;
                        }
                     }
                     else
                     {
                        if (Char[2] == 0) g.drawImage(Zola[0], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
                        else g.drawImage(Zola[1], Char[0], Char[1], Graphics.TOP | Graphics.LEFT);
                        if (Char[2] == 1) Char[2] = -1;
                        Char[4] = 0;
                     }
                  }
                  // Same right-edge switch to map 2 as for MoveCheck 3, but MoveCheck stays 4 and
                  // the walk continues.
                  if (Char[0] > getWidth() - 15)
                  {
                     CurStage1Map = 2;
                     Char[0] = -16;
                     BGDraw = true;
                  }
               }
               OldChar[0] = Char[0];
               OldChar[1] = Char[1];
               // Each paint moves the bar to the next of its five positions; a set GaugeDraw lets
               // the gauge show this paint and then hides it.
               if (GaugeView)
               {
                  g.drawImage(Gauge, 46, 57, Graphics.TOP | Graphics.LEFT);
                  if (GaugeBarX < 74) GaugeBarX += 7;
                  else GaugeBarX = 49;
                  g.drawImage(GBar, GaugeBarX, 58, Graphics.TOP | Graphics.LEFT);
                  if (TrainingMode == 1 && TrainingStep == 0)
                  {
                     g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                     DrawBox2(g);
                     g.setColor(0x00000000);
                     g.drawString("5,# : Dig", 5, 115, Graphics.LEFT|Graphics.TOP);
                  }
                  if (GaugeDraw)
                  {
                     GaugeDraw = false;
                     GaugeView = false;
                  }
               }
            }
            if (CurMission == 1) 
            {
			   // Holding the item stops the patrol clock, which also freezes the patrol on the
			   // mini map.
			   if (ItemGain == 0) PatrolTime++;

			   // The player's door marker is hidden on map 3 and once the exit sequence reaches
			   // phase 3.
			   if (CurStage1Map != 3 && Stage1Ani < 3)
			   {
			      g.drawImage(MapZ, MiniZP[0], MiniZP[1], Graphics.TOP | Graphics.LEFT);
			   }
               // Patrol clock. PatrolTime counts paints while no item is held. On map 3 the patrol
               // advances one slot every 15 paints; elsewhere it advances every 31. A lap of eight
               // slots therefore takes 120 or 248 paints, and position 9 means the lap is over.
               if (CurStage1Map == 3) 
			   {
                  if (PatrolTime > 14) 
				  {
                     PatrolTime = 0;
                     MiniEnemyPos++;
                     SetMiniEP();
                     // Outside training the end of the lap sends the player back to bed on map 1
                     // with a newly drawn door slot and one day fewer, 9 to 8 on the first lap.
                     if (MiniEnemyPos == 9 && TrainingMode == 0) 
				     {
                        CurStage1Map = 1;
                        MiniEnemyPos = 1;
                        SetMiniEP();
                        MiniZolaPos = Rand(4) + 3;
                        SetMiniZP();
                        MoveCheck = 0;
                        Char[0] = 19;
                        Char[1] = 54;
                        Char[2] = 0;
                        Char[3] = 0;
                        BGDraw = true;
                        GaugeView = false;
                        GaugeDraw = true;
                        CurrentDay--;
                     }
                  }
                  if (Stage1Ani < 3) g.drawImage(MapE, MiniEP[0], MiniEP[1], Graphics.TOP|Graphics.LEFT);
               } 
			   else 
               {
                  if (PatrolTime > 30) 
				  {
                     PatrolTime = 0;
                     MiniEnemyPos++;
                     SetMiniEP();
                     // A lap on maps 1 or 2 is followed by a lap on map 3 while days remain, and
                     // fails with 0 days left. Nine map 3 laps bring the count from 9 to 0, so the
                     // tenth cell lap fails.
                     if (MiniEnemyPos == 9) 
					 {
                        if (CurrentDay != 0) 
                        {
                           if (TrainingMode == 1) 
                           {
                              TrainingTimer2 = 0;
                              TrainingTimer = 0;
                              ComBarCheck = true;
						   }
							  
						   // Guards restart idle and the spill, animation and door states are
						   // cleared for the map 3 lap.
						   for (i = 0; i < 6; i++) PoliceRand[i] = 0;
                           CurStage1Map = 3;
                           MiniEnemyPos = 1;
                           SetMiniEP();
                           BGDraw = true;
                           GaugeDraw = true;
                           SpillCheck = 0;
                           VomitAni[0] = 0;
                           VomitAni[1] = 0;
                           GansuView = 0;
                        } 
						else 
						{
                           CurgameStatus = FAIL;
                           BGDraw = true;
                           ComBarCheck = true;
						   Life--;
						   EndSound = false;
                        }
                     }
                  }
                  // Away from the player's door the patrol marker is drawn; GansuView 1 becomes 2
                  // on the first paint after the patrol moves on, and TrainingStep returns to the
                  // move hint.
                  if (MiniEnemyPos != MiniZolaPos) 
                  {
                     if(Stage1Ani < 3) g.drawImage(MapE, MiniEP[0], MiniEP[1], Graphics.TOP | Graphics.LEFT);
                     if (GansuView == 1) 
					 {
                       TrainingStep = 0;
                       GansuView = 2;
                     }
                  } 
				  else if (CurStage1Map == 1) 
				  {
                     // The patrol stands at the player's door: the door is drawn open, and the
                     // door sound plays only on the first such paint, while GansuView is still 0.
                     if (GansuView == 0 || GansuView == 1) 
					 {
                        g.drawImage(Door, 91, 50, Graphics.TOP | Graphics.LEFT);
                        if (OptionSound && GansuView == 0) 
						{
			      		   try
			      		   {
			      		      SoundStopRun();
		    				  SDoor.play(1);
			      		   }
			      		   catch(Exception e)
			      		   {}
						}
                        GansuView = 1;
                     }
                     // Training explains the rule in two messages of 20 paints each before the
                     // check below is allowed to fail.
                     if (GansuView == 1 && TrainingMode == 1) 
					 {
                         g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                         TrainingStep = 1;
                         TrainingTimer++;
       			         if (TrainingTimer < 20)
                         {			  
                            DrawBox2(g);
                            g.setColor(0x00000000);
                            g.drawString("You'll fail if you", 5, 109, Graphics.LEFT|Graphics.TOP);
                            g.drawString("don't return to", 5, 119, Graphics.LEFT|Graphics.TOP);
                         } 
						 else if (TrainingTimer > 19) 
						 {
                            DrawBox2(g);
                            g.setColor(0x00000000);
                            g.drawString("your bed on", 5, 109, Graphics.LEFT|Graphics.TOP);
                            g.drawString("time of the patrol.", 5, 119, Graphics.LEFT|Graphics.TOP);
                         }
                     }
                                   
					 if (TrainingMode == 0) 
                     {
					    // The stage fails unless the player is lying in bed (MoveCheck 0).
					    // PatrolTime restarts at 0 on the frame the patrol arrives, so frames with
					    // PatrolTime 0 to 3 are a grace period. Holding the item (ItemGain 1) lifts
					    // the check.
					    if (MoveCheck != 0 && ItemGain == 0 && PatrolTime > 3 && TrainingCursor == 0) 
						{
						   CurgameStatus = FAIL;
                           BGDraw = true;
                           ComBarCheck = true;
						   Life--;
						   EndSound = false;
					    }
                     }
					 else 
					 {
						// A training failure goes to FAIL without taking a life.
						if (TrainingTimer > 39 && MoveCheck != 0 && ItemGain == 0 && PatrolTime > 3)
						{					 
						   CurgameStatus = FAIL;
                           BGDraw = true;
                           ComBarCheck = true;
						   EndSound = false;
						}
					 }
				  } 
				  else 
                  {
                     // The first patrol arrival while on map 2 only switches the scene back to map
                     // 1 and asks for another paint; MapGansu is reset only by InitGame or a stage
                     // 1 retry.
                     if (MapGansu) 
                     {
                        CurStage1Map = 1;
                        BGDraw = true;
						MapGansu = false;
                        GaugeDraw = false;
                        repaint();
                     } 
					 else 
                     {
                        // Later arrivals on map 2 open the door, restarting the throw sound on
                        // each such paint while GansuView is 0 or 1, and apply the same bed test
                        // as map 1.
                        if (GansuView == 0 || GansuView == 1) 
						{
                           g.drawImage(Door, 91, 50, Graphics.TOP | Graphics.LEFT);
                           GansuView = 1;
                           if (OptionSound) 
						   {
			      		      try
			      		      {
						         SoundStopRun(); 
								 SThrow.play(1);
			      			  }
			      			  catch(Exception e) {}
                           }
                        }
						if (MoveCheck != 0 && ItemGain == 0 && PatrolTime > 3) 
						{
						   CurgameStatus = FAIL;
                           BGDraw = true;
                           ComBarCheck = true;
						   Life--;
						   EndSound = false;
						}
                     }
                  }
			   }
            }
         }
		 else if (CurMission == 2) 
         {
		    // SirenSound is 0 on entry, so the siren plays on the first paint; counts 1 to 20
		    // follow, the reset makes the next paint 1 again, and the siren repeats every 21
		    // paints.
		    SirenSound++;
		    if (SirenSound == 1 && OptionSound) 
			{
			   try
			   {
			      SoundStopRun();
		     	  SSiren.play(1);
			   }
			   catch(Exception e) {}
		    }
		    if (SirenSound > 20) SirenSound = 0;

		    g.setColor(0x00ff0000);
		    // Red life bar, one pixel per LifeGauge point, 60 wide when full.
		    g.fillRect(18, 17, LifeGauge, 2);
		    // On the last step the In sprite marks the right edge.
		    if (CurrentDay == 1) g.drawImage(In, 118, 50, Graphics.TOP | Graphics.LEFT);
            if (TrainingMode == 1) 
			{
               DrawBox2(g);
               if (TrainingStep == 2) 
			   {
                  g.setColor(0x00000000);
                  g.drawString(": Hide", 12, 115, Graphics.TOP | Graphics.LEFT);
				  g.drawImage(Ad, 2, 116, Graphics.TOP | Graphics.LEFT);
               }
			   else if (TrainingStep == 0) 
			   {
                  g.setColor(0x00000000);
                  if (Char[4] == 0) g.drawString("Move : Arrow key", 5, 115, Graphics.LEFT|Graphics.TOP);
               } 
			   else if (TrainingStep == 3) 
			   {
                  g.setColor(0x00000000);
                  g.drawString("Finish!!!", 5, 109, Graphics.LEFT|Graphics.TOP);
				  g.drawString("Press 'Skip'", 5, 119, Graphics.LEFT|Graphics.TOP);
               }
            }
            // Standing still; until Char[3] becomes 1 the Zola[3] sprite stays at TongXY.
            if (MoveCheck == 0) 
			{
               g.drawImage(Zola[0], Char[0], Char[1], 0);
               if (Char[3] == 0) g.drawImage(Zola[3], TongXY[0], TongXY[1], Graphics.TOP | Graphics.LEFT);
            } 
			else if (MoveCheck != 4 && MoveCheck != 2) 
			{
               // MoveCheck 3 is the hide pose: the Zola[3] sprite is drawn at TongXY with y set to
               // 61.
               if (MoveCheck == 3) 
			   {
				  TongXY[1] = 61;
                  if (CurrentDay == 1) g.drawImage(In, 118, 50, Graphics.TOP | Graphics.LEFT);
                  g.drawImage(Zola[3], TongXY[0], TongXY[1], Graphics.TOP | Graphics.LEFT);
               }
            }
            // Walking moves 3 pixels a paint, right for MoveCheck 4 and left for 2 while x is
            // above 5; Char[5] records a blocked left step so TongXY stops too. Char[4] above 0
            // freezes movement during the pause below.
            if (MoveCheck == 4 || MoveCheck == 2) 
			{
               if (Char[4] == 0) 
			   {
                  Char[2]++;
                  if (MoveCheck == 4) Char[0] += 3;
                  else 
				  {
                     if (Char[0] > 5) 
					 {
                        Char[0] -= 3;
                        Char[5] = 0;
                     } 
					 else Char[5] = 1;
                  }
               }
               // Char[2] runs 1, 2 and back to 0, so the walk alternates Zola[0] and Zola[1].
               if (Char[2] == 1) g.drawImage(Zola[0], Char[0], Char[1], 0);
               else if (Char[2] == 2) g.drawImage(Zola[1], Char[0], Char[1], 0);
               else if (Char[2] == 3) g.drawImage(Zola[2], Char[0], Char[1], 0);
               if (Char[2] == 2) Char[2] = 0;
               // Passing x 55 before Char[3] is set starts a pause counted in Char[4]: 16 paints
               // with the top message normally, 60 in training with three bottom messages. Then
               // Char[3] becomes 1 and TongXY moves to (52, 53) to follow the player.
               if (Char[0] > 55 && Char[3] == 0) 
			   {
                  Char[4]++;
                  if (TrainingMode == 1) TrainingStep = 1;
                  if (TrainingMode == 0)
                  {
                     if (Char[4] > 15)
                     {
                        Char[3] = 1;
                        TongXY[0] = 52;
                        TongXY[1] = 53;
                        Char[4] = 0;
                        if (TrainingMode == 1) TrainingStep = 2;
                     }
                     else 
					 {
                        DrawBox1(g);
						g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        g.setColor(0x00000000);
                        g.drawString("Move quick into", 5, 7, Graphics.LEFT | Graphics.TOP);
                        g.drawString("the trash can! ", 5, 17, Graphics.LEFT | Graphics.TOP);
                     }
                  } 
				  else 
				  {
                     DrawBox2(g);
                     if (Char[4] < 20 && Char[4] > 1) 
					 {
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                 		g.setColor(0x00000000);
	             		g.drawString("Avoid patrols and", 5, 109, Graphics.LEFT|Graphics.TOP);
	             		g.drawString("searchlights by", 5, 119, Graphics.LEFT|Graphics.TOP);
                     } 
					 else if (Char[4] > 19 && Char[4] < 40)
                 	 {
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                 		g.setColor(0x00000000);
	             		g.drawString("disguise and hide.", 5, 109, Graphics.LEFT|Graphics.TOP);
	             		g.drawString("Exposure to the", 5, 119, Graphics.LEFT|Graphics.TOP);
                     } 
					 else if (Char[4] > 39) 
					 {
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                 		g.setColor(0x00000000);
	             		g.drawString("lights shortens", 5, 109, Graphics.LEFT|Graphics.TOP);
	             		g.drawString("your life.", 5, 119, Graphics.LEFT|Graphics.TOP);
                     }
                     if (Char[4] > 59) 
					 {
                        Char[3] = 1;
                        TongXY[0] = 52;
                        TongXY[1] = 53;
                        Char[4] = 0;
                        if (TrainingMode == 1) TrainingStep = 2;
                     }
                  }
               }
               if (Char[3] == 0) g.drawImage(Zola[3], TongXY[0], TongXY[1], Graphics.TOP | Graphics.LEFT);
               // After that each step moves TongXY by the same 3 pixels as the player, except when
               // the left edge blocked the step.
               if (Char[3] == 1) 
			   {
                  if (Char[4] == 0) 
				  {
                     if (MoveCheck == 4) TongXY[0] += 3;
                     else if (Char[5] == 0) TongXY[0] -= 3;
                  }
                  g.drawImage(Zola[4], TongXY[0], TongXY[1], 0);
               }
               // At the right edge a step is done: with more than 1 left the next screen starts
               // with positions reset and enemies cleared; at 1 the stage 3 briefing is loaded.
               // The CurrentDay 5 set there is replaced by 6 when the briefing is left.
               if (MoveCheck == 4) 
			   {				    
                  if (Char[0] > getWidth() - 5) 
				  {
                     if (TrainingMode == 0) 
					 {
                        if (CurrentDay > 1)		    
                        {    				   
                           CurrentDay--;
                           Char[0] = 5;
                           Char[1] = 58;								   
                           TongXY[0] = 3;
                           TongXY[1] = 53;
								 
                           BGDraw = true;
                           EnemyOb.EnemyInit();
                        } 
						else 
                        {
                           CurMission = 7;
                           CurrentDay = 5;
						   BGDraw = true;
						   ComBarCheck = true;
                           SettingImage(PLAY);           
                        }
					 } 
					 else 
					 {
                        // Training starts at 5 steps, so the first edge starts a second screen and
                        // the second edge finishes the run.
                        if (CurrentDay < 5)
                           TrainingStep = 3;
                        else
                        {
                           CurrentDay--;
                           Char[0] = 5;
                           Char[1] = 58;                                   
                           TongXY[0] = 3;
                           TongXY[1] = 53;                                   
        
                           BGDraw = true;
                           EnemyOb.EnemyInit();
                        }
                     }
                  }
               }
               // Each overlap with a patrol costs 2 of the 60 gauge points, so 30 overlapping
               // paints with one patrol empty a full bar. The box is TongXY plus 15 by 25 against
               // the patrol's x + 1 to x + 29 and y to y + 29; for a patrol at x 40, any TongXY[0]
               // from 27 to 68 overlaps horizontally.
               if (CurgameStatus != FAIL) 
			   {
                  for (i = 0; i < 2; i++) 
				  {
                     if (CurgameStatus != FAIL && EnemyOb.EnemyExist[i] == true && TongXY[0] + 15 > EnemyOb.EnemyX[i] + 1 && TongXY[0] < EnemyOb.EnemyX[i] + 29 && TongXY[1] < EnemyOb.EnemyY[i] + 29 && TongXY[1] + 25 > EnemyOb.EnemyY[i]) 
					 {
                        g.setColor(0x00ff0000);
                        LifeGauge = LifeGauge - 2;
                        if (LifeGauge <= 0) 
						{
                           CurgameStatus = FAIL;
                           BGDraw = true;
                           ComBarCheck = true;
                 		   Life--;
						   EndSound = false;
                        }
                        g.fillRect(18, 17, LifeGauge, 2);
                     }
                  }

                  // While slot 2's light is on it hurts across x - 42 to x + 3 at any height,
                  // starting where its light sprite is drawn.
                  if (CurgameStatus != FAIL && EnemyOb.EnemyDir[2] == true) 
				  {
                     if (TongXY[0] + 15 > EnemyOb.EnemyX[2] - 42 && TongXY[0] < EnemyOb.EnemyX[2] - 42 + 45) 
					 {
                        g.setColor(0x00ff0000);
                        LifeGauge = LifeGauge - 2;
                        if (LifeGauge <= 0) 
						{
                			CurgameStatus = FAIL;
                			BGDraw = true;
                			ComBarCheck = true;
							Life--;
							EndSound = false;
                        }
                        g.fillRect(18, 17, LifeGauge, 2);                    
                     }
                  }
			   }
               OldChar[0] = Char[0];
               OldChar[1] = Char[1];
            }
            // No enemies on the first screen, where CurrentDay is still 5.
            if (CurrentDay < 5) 
			{
               EnemyOb.EnemyCreate();
               EnemyOb.EnemyDraw(g);
            }
         }
         else if (CurMission == 3) 
		 {
			if (TrainingMode == 1) 
            {
               DrawBox2(g);
               if (TrainingStep == 0) 
			   {
                  g.setColor(0x00000000);
                  if (Char[4] == 0) g.drawString("Move : Arrow key", 5, 115, Graphics.LEFT|Graphics.TOP);
               }
			   else if (TrainingStep == 2) 
			   {
                  g.setColor(0x00000000);
                  g.drawString(": Crawl,    : Jump", 15, 115, Graphics.TOP | Graphics.LEFT);
			  	  g.drawImage(Ad, 5, 116, Graphics.TOP | Graphics.LEFT);
			  	  g.drawImage(Au, 54, 116, Graphics.TOP | Graphics.LEFT);	  
               } 
			   else if (TrainingStep == 3) 
			   {
                  g.setColor(0x00000000);
                  g.drawString("Finish!!!", 5, 109, Graphics.LEFT|Graphics.TOP);
				  g.drawString("Press 'Skip'", 5, 119, Graphics.LEFT|Graphics.TOP);                        
               }
            }
            g.setColor(0x00ff0000);
            g.fillRect(18, 17, LifeGauge, 2);
            if (CurrentDay == 1)
            {
               g.drawImage(In, 118, 60, Graphics.TOP | Graphics.LEFT);
            }
            // Standing still: Char[6] 0 standing, 1 crawling, 2 jumping. A jump rises 7 pixels a
            // paint until y is below 47, then falls 8 until it passes 67 and lands at 70; from 70
            // it is drawn at 63, 56, 49, 42, 50, 58 and 66, seven paints.
            if (MoveCheck == 0) 
		    {
               if (Char[6] == 0) g.drawImage(Zola[0], Char[0], Char[1], 0);
               else if (Char[6] == 1) g.drawImage(Zola[4], Char[0], Char[1], 0);
               if (Char[6] == 2)
               {
                  if (Char[7] == 0)
                  {
                     Char[1] -= 7;
                     if (Char[1] < 47)
                        Char[7] = 1;
                  }
                  g.drawImage(Zola[3], Char[0], Char[1], 0);
                  if (Char[7] == 1)
                  {
                     Char[1] += 8;
                     if (Char[1] > 67)
                     {
                        Char[7] = 0;
                        Char[6] = 0;
                        Char[1] = 70;
                     }
                  }
                  OldChar[0] = Char[0];
				  OldChar[1] = Char[1];
               }
            } 
		    else if (MoveCheck == 4 || MoveCheck == 2) 
		    {
               // Walking moves 4 pixels a paint, or 3 while crawling; leftward steps stop at x 5
               // and set Char[5].
               if (Char[4] == 0)
               {
                  Char[2]++;
                  if (MoveCheck == 4)
                  {
                     if (Char[6] != 1)
                        Char[0] = Char[0] + 4;
                     else 
                        Char[0] = Char[0] + 3;
                  }
                  else
                  {
                     if(Char[0] > 5) 
                     {
                        if (Char[6] != 1) Char[0] = Char[0] - 4; 
                        else Char[0] = Char[0] - 3;
                        Char[5] = 0;
                     } 
                     else Char[5] = 1;
                  }
               }

               if (CurrentDay == 1)
                  g.drawImage(In, 118, 60, Graphics.TOP | Graphics.LEFT);
               // Walk and crawl frames follow Char[2], which runs 1, 2 and back to 0.
               if (Char[6] == 0)
               {
                  if (Char[2] == 1) g.drawImage(Zola[0], Char[0], Char[1], 0);
                  else if (Char[2] == 2) g.drawImage(Zola[1], Char[0], Char[1], 0);
                  else if (Char[2] == 3) g.drawImage(Zola[2], Char[0], Char[1], 0);
               }
               else if (Char[6] == 1)
               {
                  if (Char[2] == 1) g.drawImage(Zola[4], Char[0], Char[1], 0);
                  else if (Char[2] == 2) g.drawImage(Zola[5], Char[0], Char[1], 0);
                  else if (Char[2] == 3) g.drawImage(Zola[6], Char[0], Char[1], 0);
               }
               if (Char[2] == 2) Char[2] = 0;
               // Passing x 55 before Char[3] is set pauses movement: 21 paints with the top
               // message normally, 51 in training with two bottom messages, then Char[3] becomes
               // 1.
               if (Char[0] > 55 && Char[3] == 0) 
               {
                  Char[4]++;
                  TrainingStep = 1;
                  if (TrainingMode == 0)
                  {
                     if (Char[4] > 20)
                     {
                        Char[3] = 1;
                        TongXY[0] = 52;
                        TongXY[1] = 74;
                        Char[4] = 0;
                     }
                     else
                     {
                        g.setColor(0x00000000);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						DrawBox1(g);
                        g.drawString("It's cave.", 40, 7, Graphics.LEFT | Graphics.TOP);
                        g.drawString("Be careful.", 40, 17, Graphics.LEFT | Graphics.TOP);
                     }
                  }
                  else
                  {
                     if (Char[4] > 50)
                     {
                        Char[3] = 1;
                        TongXY[0] = 52;
                        TongXY[1] = 74;
                        Char[4] = 0;
						TrainingStep = 2;
                     }
                     else
                     {
						g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        DrawBox2(g);
                        if (Char[4] < 25 && Char[4] > 1) 
                        {
                           g.setColor(0x00000000);
	             		   g.drawString("You have to avoid", 3, 109, Graphics.LEFT|Graphics.TOP);
	             		   g.drawString("stones and bats by", 3, 119, Graphics.LEFT|Graphics.TOP);
                        }
                        else if (Char[4] > 24)
                        {
                           DrawBox2(g);
                           g.setColor(0x00000000);
	             		   g.drawString("jump, crawl to escape", 3, 109, Graphics.LEFT|Graphics.TOP);
	             		   g.drawString("from the sewage tunnel.", 3, 119, Graphics.LEFT|Graphics.TOP);
                        }
                     }
                  }
               }
               // At the right edge: with more than 1 left the next screen starts standing still
               // with enemies cleared, and at 1 the stage 4 briefing is loaded. Training starts at
               // 6, so the third edge finishes the run.
               if (MoveCheck == 4)
               {
                  if (Char[0] > getWidth() - 5) 
                  {
                     if (TrainingMode == 0)
                     {
                        if (CurrentDay > 1)
                        {
                           CurrentDay--;
                           Char[0] = 5;
                           BGDraw = true;
                           EnemyOb.EnemyInit();
                           MoveCheck = 0;
                        }
                        else
                        {
                           CurMission = 8;
                           ComBarCheck = true;
                           BGDraw = true;
                           SettingImage(PLAY);           
                        }
                     }
                     else
                     {
                        if (CurrentDay < 5) TrainingStep = 3;
                        else
                        {
                           CurrentDay--;
                           Char[0] = 5;
                           BGDraw = true;
                           EnemyOb.EnemyInit();
                           MoveCheck = 0;
                        }
                     }
                  }
               }
               // The jump also runs here, so a jump started while standing continues while
               // walking.
               if (Char[6] == 2)
               {
                  if (CurrentDay == 1)
                     g.drawImage(In, 118, 60, Graphics.TOP | Graphics.LEFT);
                  if (Char[7] == 0)
                  {
                     Char[1] -= 7;
                     if (Char[1] < 47)
                        Char[7] = 1;
                  }
                  g.drawImage(Zola[3], Char[0], Char[1], 0);
                  if (Char[7] == 1)
                  {
                     Char[1] += 8;
                     if (Char[1] > 67)
                     {
                        Char[7] = 0;
                        Char[6] = 0;
                        Char[1] = 70;
                     }
                  }
               } 
               OldChar[0] = Char[0];
		       OldChar[1] = Char[1];
            }
            // Hits by kind, with an 11-wide player box. Kind 1: against x + 1 to x + 15 and y to y
            // + 10, 3 points. Kind 2: x + 1 to x + 10 and y to y + 21, 3 points. Kind 3: only
            // while EnemyAni is above 10, from x - 6 to x + 24 at any height, 2 points. EnemySound
            // lets each slot sound once until the next EnemyInit, while damage repeats on each
            // overlapping paint.
            if (CurgameStatus != FAIL)
            {
               for (int i = 0; i < 6; i++) 
               {
                  if (CurgameStatus != FAIL && EnemyOb.EnemyExist[i] == true) 
                  {
                     if (EnemyOb.EnemyKind[i] == 1 && Char[0] + 11 > EnemyOb.EnemyX[i] + 1 && Char[0] < EnemyOb.EnemyX[i] + 15 && Char[1] < EnemyOb.EnemyY[i] + 10 && Char[1] + 25 > EnemyOb.EnemyY[i]) 
                     {
                        LifeGauge = LifeGauge - 3;
						if (OptionSound && !EnemyOb.EnemySound[i]) 
						{
		      			   SoundStopRun();
                           try
		        		   {
							  SThrow.play(1);
		        		   }
		        		   catch(Exception e) {System.out.println(e);}
	     				}
						EnemyOb.EnemySound[i] = true;
                        if (LifeGauge <= 0) 
                        {
                           CurgameStatus = FAIL;
                           BGDraw = true;
                           ComBarCheck = true;
                           Life--;
						   EndSound = false;
                        }
                     }
                     if (EnemyOb.EnemyKind[i] == 2 && Char[0] + 11 > EnemyOb.EnemyX[i] + 1 && Char[0] < EnemyOb.EnemyX[i] +10 && Char[1] < EnemyOb.EnemyY[i] + 21 && Char[1] + 21 > EnemyOb.EnemyY[i]) 
                     {
                        LifeGauge = LifeGauge - 3;
						if (OptionSound && !EnemyOb.EnemySound[i]) 
						{
		      			   SoundStopRun();
                           try
		        		   {
			 				  SThrow.play(1);
		        		   }
		        		   catch(Exception e) {System.out.println(e);}
	     				}
						EnemyOb.EnemySound[i] = true;

                        if (LifeGauge <= 0) 
                        {
                           CurgameStatus = FAIL;
                           BGDraw = true;
                           ComBarCheck = true;
						   Life--;
						   EndSound = false;
                        }
                     }
                     if (EnemyOb.EnemyKind[i] == 3 && EnemyOb.EnemyAni[i] > 10 && Char[0] + 11 > EnemyOb.EnemyX[i] - 6 && Char[0] < EnemyOb.EnemyX[i] - 6 + 30) 
                     {
                        LifeGauge = LifeGauge - 2;
						if (OptionSound && !EnemyOb.EnemySound[i]) 
						{
		      			   SoundStopRun();
                           try
		        		   {
							  SThrow.play(1);
		        		   }
		        		   catch(Exception e) {System.out.println(e);}
	     				}
						EnemyOb.EnemySound[i] = true;
                        if (LifeGauge <= 0) 
                        {
							CurgameStatus = FAIL;
                            BGDraw = true;
							ComBarCheck = true;
                            Life--;
							EndSound = false;
                        }
                     }
                  }
               }
            }

            // No enemies on the first screen, where CurrentDay is 6.
            if(CurrentDay < 6) 
            {
               EnemyOb.EnemyCreate();
               EnemyOb.EnemyDraw(g);
            }
         }
         else if (CurMission == 4) 
         {
            if (TrainingMode == 1)
            {
               DrawBox2(g);
               if (TrainingStep == 0) 
               {
                  g.setColor(0x00000000);
                  if (Char[6] == 0) g.drawString("Move : Arrow key", 5, 115, Graphics.LEFT|Graphics.TOP);
               } 
               else if (TrainingStep == 2) 
               {
                  g.setColor(0x00000000);
                  g.drawString(": Hide, 5,# : Attack", 15, 115, Graphics.TOP | Graphics.LEFT);
		          g.drawImage(Ad, 5, 116, Graphics.TOP | Graphics.LEFT);	
               } 
               else if (TrainingStep == 3) 
               {
                  g.setColor(0x00000000);
                  g.drawString("Finish!!!", 5, 109, Graphics.LEFT|Graphics.TOP);
				  g.drawString("Press 'Skip'", 5, 119, Graphics.LEFT|Graphics.TOP);                        
               }
            }
            // Char[0] is the rail phase: it becomes 1 or 2 each paint and is reset to 0 after 2,
            // so the rails shift 8 pixels every other paint and the Zola[0] sprite bobs 1 pixel.
            Char[0]++;
            // From the chief on, one MapE icon per remaining hit, 12 pixels apart from x 10.
            if (BossOb.EnemyCount > 4) 
            {
               for (i = 0; i < BossOb.EnemyHit[1]; i++) 
				  g.drawImage(MapE, 10 + i*12, 2, Graphics.TOP | Graphics.LEFT);
            }
            g.setColor(0x00ff0000);
            g.fillRect(18, 17, LifeGauge, 2);
            // Char[1] is the pose: 0 standing, 1 the throw frame for one paint, 2 hiding, 3
            // jumping. A jump rises 6 pixels a paint from 77 until below 41, then falls 6 until
            // above 76, fourteen paints in all, landing at 77.
            if (Char[1] == 0)
               g.drawImage(Zola[2], Char[8] + 7, Char[7] - 15, Graphics.TOP | Graphics.LEFT);
            else if (Char[1] == 1)
            {
               g.drawImage(Zola[4], Char[8] + 7, Char[7] - 15, Graphics.TOP | Graphics.LEFT);
               Char[1] = 0;
            }
            else if (Char[1] == 2)
               g.drawImage(Zola[3], Char[8] + 7, Char[7] - 7, Graphics.TOP | Graphics.LEFT);
            if (Char[1] == 3)
            {
               if (Char[2] == 0)
               {
                  Char[7] -= 6;
                  if (Char[7] < 41) Char[2] = 1;
               }
               else if (Char[2] == 1)
               {
                  Char[7] += 6;
                  if (Char[7] > 76)
                  {
                     Char[2] = 0;
                     Char[7] = 77;
                     Char[1] = 0;
                  }
               }
               g.drawImage(Zola[3], Char[8] + 7, Char[7] - 7, Graphics.TOP | Graphics.LEFT);
            }
            if (Char[0] == 1) g.drawImage(Zola[0], Char[8], Char[7], Graphics.TOP | Graphics.LEFT);
            else if (Char[0] == 2)
               g.drawImage(Zola[0], Char[8], Char[7] + 1, Graphics.TOP | Graphics.LEFT);
            // Stones from the opponent fly at y 66 and miss a hiding player; otherwise they hit
            // when the boxes overlap in x and the player's y minus 2 is above 66. A standing
            // player at 77 is hit, and a jump clears them while y is 68 or less. A hit removes the
            // stone and costs 4.
            if (Char[1] != 2)
		    {
		       for (int i = 0; i < 2; i++)
		       {
			      if (CurgameStatus != FAIL && BossOb.BoomExist[i] == true && Char[8] + 17 > BossOb.EBoomX[i] && Char[8] < BossOb.EBoomX[i] + 7 && Char[7] - 2 > BossOb.EBoomY[i])
			      {
		          	 g.setColor(0x00ff0000);
		          	 BossOb.BoomExist[i] = false;
		          	 LifeGauge = LifeGauge - 4;
		          	 g.fillRect(18, 17, LifeGauge, 2);
		          	 if (OptionSound)
                     {
		      	        try
					    {
						   SoundStopRun();
						   SThrow.play(1);
			  			}
			  			catch(Exception e) {}
		    	     }	      
					 if (LifeGauge <= 0)
					 {
				        Life--;
				        CurgameStatus = FAIL;
                    	BGDraw = true;
						ComBarCheck = true;
						EndSound = false;
				     }
				  } 
		       }
		    }
            // The falling bat hurts in any pose when level with or below the player's y + 10;
            // standing at 77 that holds for any bat, since its y stays below 70. A hit removes it
            // and costs 3.
            if (CurgameStatus != FAIL && BossOb.EnemyExist[0]) 
		    {
		       if (Char[8] + 15 > BossOb.EnemyX[0] && Char[8] + 3 < BossOb.EnemyX[0] + 5 && Char[7] + 10 > BossOb.EnemyY[0])
			   {
				  g.setColor(0x00ff0000);
			      BossOb.EnemyExist[0] = false;
			      LifeGauge = LifeGauge - 3;
			      g.fillRect(18, 17, LifeGauge, 2);
			      if (LifeGauge <= 0)
			      {
	        	     Life--;
				     CurgameStatus = FAIL;
                     BGDraw = true;
					 ComBarCheck = true;
					 EndSound = false;
				  }
			   }
		    }
            if (TrainingCount > 5 && TrainingMode == 1) TrainingStep = 3;
            // The player's stone flies 7 pixels a paint and hits slot 1 once its x + 8 passes the
            // opponent's x + 15, unless that opponent is already retreating.
            if (StoneCheck[0] == 1) 
			{
               StoneCheck[1] = StoneCheck[1] + 7;
               g.drawImage(Stone, StoneCheck[1], StoneCheck[2], Graphics.TOP|Graphics.LEFT);
               if (StoneCheck[1] + 8 > BossOb.EnemyX[1] + 15 && BossOb.EnemyState[1] != 2) 
			   {
                  // The first five opponents are guards with 3 hits each; in training each hit
                  // also counts in TrainingCount. After five have retreated (EnemyCount 5), the
                  // chief arrives with 9 hits, and emptying those wins the game unless the
                  // player has failed in the same frame.
                  if (BossOb.EnemyCount < 5) 
				  {
                     BossOb.EnemyHit[1]--;
                     StoneCheck[0] = 0;
                     BossOb.EnemyShoot = 2;
                     if (BossOb.EnemyHit[1] <= 0)
                        BossOb.EnemyState[1] = 2;
                     if(TrainingMode == 1) TrainingCount++;
                  } 
				  else 
				  {
                     BossOb.EnemyHit[1]--;
                     StoneCheck[0] = 0;
                     BossOb.EnemyShoot = 2;
                     if (CurgameStatus != FAIL && BossOb.EnemyHit[1] <= 0)
                     {
                        CurgameStatus = SUCCESS;
                        BGDraw = true;
                        ComBarCheck = true;
                     }
                  }
               }
               if (StoneCheck[1] > getWidth()) StoneCheck[0] = 0;
            }

            // Fourteen rail tiles 15 pixels apart, shifted by 8 pixels on phase 1.
            for (i = 0; i < 14; i++)
            {
               if (Char[0] == 1) g.drawImage(Zola[13], 8 + i*15, 91, Graphics.TOP | Graphics.LEFT);
               else if (Char[0] == 2) g.drawImage(Zola[13], 0 + i*15, 91, Graphics.TOP | Graphics.LEFT);
            }
            if (Char[0] == 2) Char[0] = 0;

            // Intro: the player slides in from x 130 at 6 pixels a paint; on reaching 64, below
            // 70, Char[6] starts counting and the slide pauses while the message shows, 22 paints
            // normally and 39 in training. Then Char[6] becomes 100 and the slide resumes to x 10.
            // Opponents appear only from x 10, and the throw and jump keys also wait for it.
            if (Char[6] != 0 && Char[6] < 100)
            {
               Char[6]++;
               if (TrainingMode == 0)
               {
                  if (Char[6] > 22) 
                  {
                     Char[6] = 100;
                     TrainingStep = 2;
                  } 
			      else 
                  {
                     DrawBox1(g);
			         g.setColor(0x00000000);
					 g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			         g.drawString("I will be free, if I get", 6, 7, Graphics.LEFT | Graphics.TOP);
			         g.drawString("through this last stage.", 6, 17, Graphics.LEFT | Graphics.TOP);
			      }  			   
			   } 
			   else 
			   {
                  DrawBox2(g);
			      TrainingStep = 1;
                  if (Char[6] > 39) 
			      {
                     Char[6] = 100;
			         TrainingStep = 2;
                  } 
                  if (Char[6] < 20 && Char[6] > 1)
                  {
					 g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                	 g.setColor(0x00000000);
	             	 g.drawString("Avoid stones by ", 5, 109, Graphics.LEFT|Graphics.TOP);
	             	 g.drawString("hide and jump", 5, 119, Graphics.LEFT|Graphics.TOP);
                  } 
                  else if (Char[6] > 19)
                  {
					 g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                	 g.setColor(0x00000000);
	             	 g.drawString("bats only by ", 5, 109, Graphics.LEFT|Graphics.TOP);
	             	 g.drawString("Jump.", 5, 119, Graphics.LEFT|Graphics.TOP);
                  }   
               }
            } 
            else
            {
               if (Char[8] > 10) Char[8] -= 6;
               else
               {  
                  // In training, opponents stop appearing once TrainingCount reaches 7.
                  if (TrainingMode == 1) 
                  { 
                     if (TrainingCount > -1 && TrainingCount < 7) 
                     { 
                        BossOb.BossCreate(); 
                        BossOb.BossDraw(g); 
                     } 
                  } 
                  else 
                  {
                     BossOb.BossCreate();
                     BossOb.BossDraw(g);
                  }
               }
               if (Char[6] == 0 && Char[8] < 70)
                  Char[6] = 1;  
            } 
         }
      } 

      else if (CurgameStatus == FAIL) 
      {
         // Drawn once per BGDraw. The GAME OVER text and fail sound appear only when no lives are
         // left, and EndSound limits the sound to a single play.
         if (BGDraw) 
		 {
		    MenuBG(g);
            if (Life <= 0) 
			{
			   if (!EndSound)
			   {
		          if (OptionSound)
                  {
					 try
			      	 {
                        SoundStopRun();
		                SFail.play(1);
			      	 }
			      	 catch(Exception e) 
			      	 {}
             	  }
				  EndSound = true;
			   } 
               g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
               g.setColor(0x00ffff00);
               g.drawString("GAME OVER", 32, 88, Graphics.TOP | Graphics.LEFT);
	        }
	        g.drawImage(Fail1, 50, 50, Graphics.TOP | Graphics.LEFT);
		    g.drawImage(Fail2, 46, 48, Graphics.TOP | Graphics.LEFT);
		    DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		    dg.drawImage(Fail2, 62, 48, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			BGDraw = false;
         }
	  } 

      else if (CurgameStatus == SUCCESS) 
	  {
         // Drawn once per BGDraw; EndSound limits the intro sound to a single play per win.
         if (BGDraw) 
         {
            MenuBG(g);
            if (!EndSound) 
			{
			   if (OptionSound)
               {
			 	  try
			      {
                 	 SoundStopRun();
		             SIntro.play(1);
			      }
                  catch(Exception e) {}
			   } 
               EndSound = true;
            }
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.setColor(0x00ffff00);
            g.drawString("GAME CLEAR", 33, 45, Graphics.TOP | Graphics.LEFT);
            BGDraw = false;
         }
      }
    }

    /**
     * Runs drawGame and setBar on each paint and does the loads that must happen inside a paint:
     * the first stage-image load and the start of a game or training run requested by LoadCheck.
     */
    public void paint(Graphics g) 
    {
	    // Second half of the first-load handshake. The first key on the logo sets FirstLoad to 1.
	    // The next paint draws the loading box (below) and sets ReLoadCheck to 1. This paint then
	    // loads every stage image and opens the menu. Splitting the work over two paints lets the
	    // box reach the screen before the blocking loads. FirstLoad 3 and ReLoaded true mark the
	    // load as done, so later visits to the logo go straight to the menu without reloading.
	    if (ReLoadCheck == 1)
        {
		   FirstLoad = 3;
		   ReLoadCheck = 2;
	   	   ReLoaded = true;
		   ReLoading();
		   CurgameStatus = MENU;
		   SettingImage(MENU);
		   ComBarCheck = true;
		   BGDraw = true;
		}
		drawGame(g);
		if (FirstLoad == 1) {DrawLoading(g); ReLoadCheck = 1;}
        setBar(g);
        // keyPressed sets LoadCheck and repaints; the loading box is drawn in the same paint that
        // then loads the sprites.
        if(LoadCheck)
        {
           DrawLoading(g);
           // From the menu only a fresh game, CurState 0, is started here; SettingImage loads the
           // briefing named by CurMission, which InitGame sets to 5, and the Training entry is
           // hidden from then on.
           if (CurgameStatus == MENU) 
           {
        	   if (CurState == 0)
        	   {
                  LoadCheck = true;
				  repaint();
                  SettingImage(PLAY);
                  CurgameStatus = PLAY;
                  ComBarCheck = true;
                  BGDraw = true;
                  TrainingMenu = false;
				  TrainingMode = 0;
        	   }
           }
           else if (CurgameStatus == TRAIN)
           {
              // Each training entry uses the normal loader with TrainingMode set to 1, so
              // SettingImage moves CurMission from the briefing value straight to the playable
              // stage. The start positions set below are therefore play positions. TrainingMode
              // must be set after InitGame, which clears it.
              if (TrainingCursor == 0)
              {
                 InitGame();
                 CurMission = 5;
                 TrainingMode = 1;
                 SettingImage(PLAY);
                 CurgameStatus = PLAY;
                 ComBarCheck = true;
                 BGDraw = true;
              }
			  else if (TrainingCursor == 1) 
			  {		  
				 InitGame();
				 // CurMission 6 is the stage 2 briefing. With TrainingMode at 1, SettingImage switches
				 // it to 2 and builds the Enemy1 object that EnemyInit below needs.
				 CurMission = 6;
                 TrainingMode = 1;
                 SettingImage(PLAY);
				 CurgameStatus = PLAY;
				 ComBarCheck = true;
				 BGDraw = true;
		         MoveCheck = 0;
                 // Stage 2 start: player at (30, 58), TongXY at (60, 61), 5 steps.
                 for (i = 0; i < 9; i++) Char[i] = 0;
 	             Char[0] = 30;
                 Char[1] = 58;
                 OldChar[0] = 30;
                 OldChar[1] = 58;
				 TongXY[0] = 60;
                 TongXY[1] = 61;
				 CurrentDay = 5;
                 EnemyOb.EnemyInit();
			  } 
			  else if (TrainingCursor == 2) 
              {
                 InitGame();
	   	      	 CurMission = 7;
                 TrainingMode = 1;
                 SettingImage(PLAY);
				 CurgameStatus = PLAY;
				 ComBarCheck = true;
				 BGDraw = true;
                 MoveCheck = 0;
                 // Stage 3 start: player standing at (5, 70) with 6 steps.
                 for (i = 0; i < 9; i++) Char[i] = 0;
                 Char[0] = 5;
                 Char[1] = 70;
                 OldChar[0] = 5;
      		 	 OldChar[1] = 70;
                 CurrentDay = 6;
                 EnemyOb.EnemyInit();
			  }
			  else if (TrainingCursor == 3) 
			  {
                 InitGame();
                 CurMission = 8;
                 TrainingMode = 1;
                 SettingImage(PLAY);
                 CurgameStatus = PLAY;
                 ComBarCheck = true;
                 BGDraw = true;
                 MoveCheck = 0;
                 for (i = 0; i < 9; i++) Char[i] = 0;
                 // Stage 4 start: Char[7] 77 is the ground y and Char[8] 130 the slide-in start.
                 Char[7] = 77;
                 Char[8] = 130;
                 OldChar[0] = 5;
                 OldChar[1] = 77;
                 CurrentDay = 6;
                 BossOb.BossInit();
              }
           } 
           // Cleared so the next paint does not start the load again.
           LoadCheck = false;
        }
    }

    /**
     * Turns keys into state changes; nothing is drawn here, and most branches set BGDraw so the
     * next paint redraws the new screen.
     */
    public void keyPressed(int keyCode) 
    {
       // The first key starts the stage-image load through paint; once loaded, a key on the logo
       // goes straight to the menu.
       if (CurgameStatus == LOGO) 
       {
          if (FirstLoad == 0) FirstLoad = 1;
          if (ReLoaded)
          {
             CurgameStatus = MENU;
             SettingImage(MENU);
             ComBarCheck = true;
             BGDraw = true;
          }
       } 
       else if (CurgameStatus == MENU) 
       {
          // Negative codes are the arrow and soft keys; the keypad keys use Canvas's KEY_ names.
          switch (keyCode) 
		  {
             case -7: case -5://SOFT

                // The Play row follows CurState: 0 asks paint to load a new game, 1 resumes play
                // with all state kept, 2 resets everything and returns to the logo.
                if (MenuCheck == 0)//START
                { 
            	   if (CurState == 0)
            	   {
                       LoadCheck = true;
                       repaint();
            	   }
            	   else if (CurState == 1)
            	   {
                       CurgameStatus = PLAY;
                       ComBarCheck = true;
                       BGDraw = true;
				   }
            	   else if (CurState == 2)
            	   {
                       CurgameStatus = LOGO;
                       BGDraw = true;
                       ComBarCheck = true;
                       InitGame();
                       SettingImage(LOGO);
                       TrainingMenu = true;
            	   }
                } 
                else if (MenuCheck == 1) 
                {
                   CurgameStatus = TRAIN;
                   ComBarCheck = true;
                   BGDraw = true;
                } 
                else if (MenuCheck == 2) 
                {
                   CurgameStatus = EXE;
                   BGDraw = true;
                   ComBarCheck = true;
                } 
                else if (MenuCheck == 3) //QUIT
                {
                   // Exit ends the MIDlet only from a fresh menu; with a game in progress or over,
                   // it resets and returns to the logo instead.
                   if (CurState == 0)
                   {
                      System.gc();
                      midlet.notifyDestroyed();
                   }
                   else if (CurState == 1)
                   {
                      CurgameStatus = LOGO;
                      BGDraw = true;
                      ComBarCheck = true;
                      InitGame();
                      SettingImage(LOGO);
                      TrainingMenu = true;
                   }
                   else if (CurState == 2)
                   {
                      CurgameStatus = LOGO;
                      BGDraw = true;
                      ComBarCheck = true;
                      InitGame();
                      SettingImage(LOGO);
                      TrainingMenu = true;
                   }
                }

                else if (MenuCheck == 4) //SOUND
                {
		           // OptionCheck is cleared when the Sound row was last drawn as selected, so the
		           // toggle needs that row to have been painted after the cursor reached it.
		           if (!OptionCheck)
				   {
                      if (OptionSound) 
					  {
                         OptionSound = false;
                      } 
					  else 
					  {
                         OptionSound = true;
                      }
                      BGDraw = true;
                      repaint();
                   }
                } 
	            else if (MenuCheck == 5) 
                {
	               CurgameStatus = ABOUT;
	       	       BGDraw = true;
	   		       ComBarCheck = true;
                }
                break;
        	// The cursor wraps from 5 to 0 and skips 1 while the Training entry is hidden: with
        	// TrainingMenu false, down from 0 lands on 2.
        	case -2: case KEY_NUM8://DOWN
            	MenuCheck++;
	        	if (!TrainingMenu && MenuCheck == 1) MenuCheck = 2; //MENU COUNT
                if (MenuCheck > 5) //MENU COUNT
                { 
                   MenuCheck = 0;
                }
            	repaint();
                break;
        	// Up wraps from 0 to 5 and also skips 1 when Training is hidden, so up from 2 lands on
        	// 0.
        	case -1: case KEY_NUM2://UP 
            	MenuCheck--;
                if (!TrainingMenu && MenuCheck == 1) MenuCheck = 0;
                if (MenuCheck < 0) 
				{
	               MenuCheck = 5; //MENU COUNT
                }
                repaint();
                break;
            }
        } 
		
		else if (CurgameStatus == FAIL) 
        {
           switch(keyCode) 
		   {
              case -7://NEXT
            	 // Retry with TrainingMode 0: with lives left the current stage restarts from its
            	 // play start, not its briefing, the life having been taken when the stage failed.
            	 // With no lives the menu opens with CurState 2 for a new game.
            	 if (TrainingMode == 0) 						 	
            	 { 					 	
            		EndSound = false;
            	 	ComBarCheck = true;
            	 	if (CurMission == 1) 
			     	{	  
                       // Resets the stage 1 position, tunnel, gauge, patrol, number game, door and
                       // day fields, keeping Life, CurMission and the training fields.
                       if (Life > 0) 
                       {
                       	  MoveCheck = 0;
                       	  for (i = 0; i < 9; i++) Char[i] = 0;
                       	  Char[0] = 19;
						  Char[1] = 54;
                       	  Char[2] = 0;
                       	  Char[3] = 0;
                       	  GaugeBarX = 49;
                       	  DugWeight = 0;
                       	  DugDes1 = 0;
                       	  DugDes2 = 1;
                       	  CurStage1Map = 1;
                       	  PatrolTime = 0;
                       	  GaugeView = false;
                       	  GaugeDraw = false;
                       	  UpCheck = false;
                       	  BGDraw = true;
                       	  CurgameStatus = PLAY;
                       	  Stage1Ani = 0;
                       	  GameTime = 200;
                       	  MiniGame = 0;
                       	  SelectNum[0] = 0;
                       	  SelectNum[1] = 0;
                       	  MiniEnemyPos = 1;
                       	  MiniZolaPos = Rand(4) + 3;
                       	  SetMiniZP();
                       	  SetMiniEP();
                       	  DugWeight = 0;
                       	  ItemGain = 0;
                       	  MiniWeight = 0;
                       	  DugCheck = true;
                       	  HitCount = 0;
                       	  MudSpill = 0;
                       	  SpillCheck = 0;
                       	  GansuView = 0;
                       	  MapGansu = true;
                       	  RandNumCheck = 0;
                       	  CurrentDay = 9;
           				}
                   		else 
                        {
                      	   CurgameStatus = MENU;
                      	   BGDraw = true;
                      	   ComBarCheck = true;
                      	   CurState = 2;
                   		}
                    	} 
			   			else if (CurMission == 2) 
						{
                       		if (Life > 0) 
                       		{
                    		    MoveCheck = 0; 	        
	                    	    for (i = 0; i < 9; i++) Char[i] = 0; 
	                    	    Char[0] = 30; 
	                    	    Char[1] = 58; 
		           		        OldChar[0] = 30; 
	                    	    OldChar[1] = 58; 
	                    	    TongXY[0] = 60;
	                    	    TongXY[1] = 61;
			         		    CurrentDay = 5; 
	                    	    BGDraw = true;
				     		    LifeGauge=60; 
 				     		    CurgameStatus = PLAY; 
				                // Enemies are cleared so the retried screen starts empty.
				                EnemyOb.EnemyInit(); 
				     		    SirenSound = 0; 
					        }
                        	else 
                         	{
                             	CurgameStatus = MENU;
                             	BGDraw = true;
                             	ComBarCheck = true;
                             	CurState = 2;
                        	}		        
			    		} 
			    		else if (CurMission == 3) 
						{
                       		if (Life > 0) 
                       		{ 
                            	MoveCheck = 0;
                            	for(i = 0; i < 9; i++) Char[i] = 0;
                            	Char[0] = 5;
                            	Char[1] = 70;
			         			OldChar[0] = 5;
			         			OldChar[1] = 70;
			         			CurrentDay = 6;
                            	BGDraw = true;
				         		LifeGauge = 60; 	    	    
				         		CurgameStatus = PLAY;
				     			EnemyOb.EnemyInit();
                         	}
                         	else 
                         	{
                             	CurgameStatus = MENU;
                             	BGDraw = true;
                             	ComBarCheck = true;
                             	CurState = 2;
                         	}
			     		}
			     		else if (CurMission == 4) 
			     		{
                         	if (Life > 0) 
							{
                            	MoveCheck = 0;
                            	for (i = 0; i < 9; i++) Char[i] = 0;                            	
                                Char[7] = 77;
                                Char[8] = 130;
					 			OldChar[0] = 5;
                        		OldChar[1] = 77;
			     			 	CurrentDay = 6;
			     			 	LifeGauge = 60;
			     			 	CurgameStatus = PLAY;
			            	 	BGDraw = true;
			            	 	BossOb.BossInit();
                         	}
                            else 
                         	{
                            	CurgameStatus = MENU;
                            	BGDraw = true;
                            	ComBarCheck = true;
                            	CurState = 2;
                         	}
			     		}
                    }
                	else 
                    {
				    	// A failed training run returns to the training list with a reset game;
				    	// TrainingMode is set again after InitGame clears it.
				    	EndSound = false;
                    	InitGame();
                    	TrainingMode = 1;
                    	BGDraw = true;
                    	ComBarCheck = true;
						CurgameStatus = TRAIN;
                	}
                break;
            default:
               break;
            }
        }
		else if (CurgameStatus == SUCCESS) 
        {
           switch (keyCode) 
		   {
              // After a win the menu offers New.
              case -7://OK
                 CurgameStatus = MENU;
                 BGDraw = true;
                 ComBarCheck = true;
				 CurState = 2;
    				 
                 break;
              default:
                 break;
           	}
        } 
        else if (CurgameStatus == EXE) 
        {
           switch (keyCode)
           {
              case -7://NEXT
                  // Next and Back page through 0 to 4 and fall back to the menu past either end.
                  ExeCheck++;
                  BGDraw = true;
                  ComBarCheck = true;
                  if (ExeCheck > 4) 
                  {
                     CurgameStatus = MENU;
                     ExeCheck = 0;
                  }
                  break;
              case -6://BACK
                  ExeCheck--;
                  BGDraw = true;
                  ComBarCheck = true;
                  if (ExeCheck < 0) 
                  {
                     CurgameStatus = MENU;
                     ExeCheck = 0;
                  }
                  break;
              default:
                  break;
          }
        } 
        
        else if (CurgameStatus == ABOUT) 
        {
           switch (keyCode) 
		   {
              case -6://BACK
                 CurgameStatus = MENU;
                 BGDraw = true;
                 ComBarCheck = true;
                 break;
              default:
                 break;
           }
        } 
        else if (CurgameStatus == TRAIN) 
        {
           switch (keyCode) 
		   {
              // OK leaves the start to paint through LoadCheck; cursor moves rely on the next
              // timed paint to show.
              case -7: case -5://OK
           	 	  LoadCheck = true;
           	 	  repaint();
                  break;
              case -2: case KEY_NUM8://DOWN
                  TrainingCursor++;
                  if (TrainingCursor > 3) TrainingCursor = 0;
                  break;
              case -1: case KEY_NUM2://UP
                  TrainingCursor--;
                  if (TrainingCursor < 0) TrainingCursor = 3;
                  break;
              case -6://BACK
                  CurgameStatus = MENU;
                  BGDraw = true;
                  ComBarCheck = true;
				  // InitGame clears TrainingMode and the cursor before the menu returns.
				  InitGame();
                  break;
              default:
                  break;
           }
        } 
        else if (CurgameStatus == PLAY && CurMission > 4) 
        {
           // Any key leaves a briefing: subtracting 4 gives the playable stage, and the start
           // positions are set here because SettingImage already built fresh enemy objects for
           // stages 2 to 4.
           CurMission -= 4;
           BGDraw = true;
           if (CurMission == 1) 
		   {
              CurrentDay = 9;
           } 
           if (CurMission == 2) 
		   {
              MoveCheck = 0;
              for (i = 0; i < 9; i++) Char[i] = 0;
              Char[0] = 30;
              Char[1] = 58;
         	  OldChar[0] = 30;
              OldChar[1] = 58;
	          TongXY[0] = 60;
              TongXY[1] = 61;
              CurrentDay = 5;
           } 
           else if (CurMission == 3) 
		   {
			  MoveCheck = 0;
              for (i = 0; i < 9; i++) Char[i] = 0;
              Char[0] = 5;
              Char[1] = 70;
              OldChar[0] = 5;
              OldChar[1] = 70;
              CurrentDay = 6;
           } 
           else if (CurMission == 4) 
		   {
              MoveCheck = 0;
              for (i = 0; i < 9; i++) Char[i] = 0;
              
              Char[7] = 77;
              Char[8] = 130;
              OldChar[0] = 5;
              OldChar[1] = 83;
              CurrentDay = 6;
           }
           ComBarCheck = true;
        } 
        else if (CurgameStatus == PLAY && CurMission < 5) 
        {
           switch (keyCode) 
		   {
              // Quit pauses a normal game, with CurState 1 showing Resume; in training it resets
              // and returns to the list.
              case -7: // QUIT
				 if (TrainingMode == 0) 
				 {	 		
                    CurgameStatus = MENU;
                    BGDraw = true;
                    ComBarCheck = true;
					CurState = 1;
				 } 
				 else 
				 {				 	
					InitGame();
				 	CurgameStatus = TRAIN;
					BGDraw = true;
					ComBarCheck = true;
					CurState = 1;
				 	LoadCheck = false;
                    TrainingCursor = 0;
				 }
	             break;
              case -5: case KEY_POUND: case KEY_NUM5: //DIG
                 // Dig, spill or throw, depending on the stage.
                 if (CurMission == 1) 
				 {
                    if (CurStage1Map != 3) 
					{
                       // Digging counts only while the gauge is up, the player is not climbing out
                       // and carries less than 4, and only in the tunnel, MoveCheck 3 or 4.
                       if (GaugeView && MoveCheck != 5 && MiniWeight < 4) 
					   {
                          if (MoveCheck == 3 || MoveCheck == 4) 
						  {
                             // The bar's position adds to DugWeight: 56 gives 1, 63 gives 3, 70
                             // gives 4, 77 gives 6, 49 nothing. Three presses at 70 reach 12 and
                             // dig a segment; two at 77 do the same.
                             if (GaugeBarX != 49) 
							 {
                        		if (GaugeBarX == 56) DugWeight++;
                        		else if (GaugeBarX == 63) DugWeight += 3;
                        		else if (GaugeBarX == 70) DugWeight += 4;
                        		else if (GaugeBarX == 77) DugWeight += 6;
                             }
                             // A segment moves the player 10 pixels forward, the spacing of the
                             // drawn segments, and adds one to MiniWeight.
                             if (DugWeight >= 10) 
							 {
                                DugWeight = 0;
                                if (CurStage1Map == 1) DugDes1++;
                                else if (CurStage1Map == 2) DugDes2++;
                            	
								Char[0] += 10;
                                Char[4] = 0;
                                Char[2]++;
                                if (Char[2] == 2) Char[2] = 0;
                        		if (MiniWeight < 4) MiniWeight++;                             
								if (OptionSound) 
								{
							    	try
							    	{
							 			SoundStopRun();
							 			SDig.play(1);
					         		}
							 		catch(Exception e){}
								}
                             } 
							 else 
							 {
                        		Char[4] = 1;
                        		if (OptionSound) 
								{
							    	try
							    	{
							 			SoundStopRun();
							 			SDig.play(1);
					         		}
							 		catch(Exception e){}
								}
                             }
                             // 42 plus the next paint's 7 restarts the bar at 49.
                             GaugeBarX = 42;
                        	 // Every fourth counted press also adds to MiniWeight, whether or not
                        	 // it dug a segment.
                        	 HitCount++;
                        	 if (HitCount % 4 == 0 && MiniWeight < 4) 
							 {
                               MiniWeight++;
                               HitCount = 0;
                             }
                          }
                          DugCheck =false;
                          // A full load hides the gauge until weight is spilled on map 3.
                          if (MiniWeight == 4) 
						  {
                             GaugeView = false;
                             GaugeDraw = true;
                          }
			 			  repaint();
                       }
                    } 
					else if (CurStage1Map == 3 && MudSpill == 0 && MiniWeight > 0) 
					{
                       // A spill starts only when none is running and something is carried; every
                       // second one lowers MiniWeight, so a full load of 4 needs 8 spills.
                       MudSpill = 1;
                       SpillCheck++;
                       if (OptionSound) 
					   {
							try
							{
								SoundStopRun();
								SDig.play(1);
							}
							catch(Exception e){}
					   }
                       if (SpillCheck % 2 == 0)
						  MiniWeight--;
                       
					   repaint();
                    }
                 } 
				 else if (CurMission == 4) 
				 {
                    // One stone at a time, only after the slide-in and not mid-jump; Char[1] 1
                    // shows the throw frame for one paint.
                    if (Char[8] <= 10 && Char[1] != 3 && StoneCheck[0] == 0) 
					{
                       StoneCheck[0] = 1;
                       StoneCheck[1] = Char[8] + 20;
                       StoneCheck[2] = 65;
                       Char[1] = 1;
                    }
                 }
                 break;
              case -4: case KEY_NUM6://RIGHT
                 if (CurMission == 1) 
				 {
                 	if (Stage1Ani == 0) 
					{
                 		// The stage 1 walk right needs a dug tunnel and is blocked while UpCheck
                 		// is set; Char[2] -1 starts the walk frames.
                 		if ((MoveCheck == 3 && DugDes1 > 0) || (MoveCheck == 2 && DugDes1 > 0)) 
				 		{
					    	if (!UpCheck) 
					    	{
                            	MoveCheck = 4;
						        OldChar[0] = Char[0];
						        OldChar[1] = Char[1];
                             	Char[2] = -1;
					    	}
                 		}
                 	}
                 } 
				 else if (CurMission == 2) 
				 {
                    // Stage 2: no move during the pause; leaving the hide pose puts TongXY back at
                    // y 53.
                    if (Char[4] == 0) 
					{
                       if (MoveCheck == 3) TongXY[1] = 53;    
	                   MoveCheck = 4;
                       OldChar[0] = Char[0];
                       OldChar[1] = Char[1];
                    }
                 } 
				 else if (CurMission == 3) 
                 {                
                 	// Stage 3: no new move while jumping or during the pause.
                 	if (Char[4] == 0 && Char[6] != 2) 
                 	{
			 		    MoveCheck = 4;
                        OldChar[0] = Char[0];
                        OldChar[1] = Char[1];
                 	}  
                 } 
				 break;
              case -3: case KEY_NUM4://LEFT
                 if (CurMission == 1) 
				 {
                 	if (Stage1Ani == 0) 
					{
                 		// Stage 1 walk left, from standing with a dug tunnel or from walking
                 		// right; GaugeDraw hides the gauge.
                 		if ((MoveCheck == 3 && DugDes1 > 0) || MoveCheck == 4) 
					    {
					    	MoveCheck = 2;
	                      	OldChar[0] = Char[0];
        					OldChar[1] = Char[1];
					    	GaugeDraw = true;
                 		}
                 	}
                 } 
				 else if (CurMission == 2) 
				 {
                    if (Char[4] == 0) 
					{
                       if (MoveCheck == 3) TongXY[1] = 87;
                       MoveCheck = 2;
                    }
                 } 
				 else if (CurMission == 3) 
				 {		  	
                 	if (Char[4] == 0 && Char[6] != 2) 
                 	{
                 		if (MoveCheck == 3) TongXY[1] = 87;						 		
                 		MoveCheck = 2;
				 	} 
                 } 
				 break;
              case -2: case KEY_NUM8://DOWN
                 if (CurMission == 1) 
				 {
                 	if (Stage1Ani == 0) 
					{
                 		// Stage 1: down from bed starts the descent.
                 		if (MoveCheck == 0) 
						{
                       		MoveCheck = 1;
					   		OldChar[0] = Char[0];
					   		OldChar[1] = Char[1];
                 		}    	 
                 	}
                 } 
				 else if (CurMission == 2) 
				 {
                    if (Char[4] == 0) 
					{
                       // Stage 2: hiding needs Char[3] set, after the pause at x 55.
                       if (Char[3] == 1)
					   {
                          MoveCheck = 3;
                          OldChar[0] = Char[0];
                          OldChar[1] = Char[1];
                       }
                    }
                 } 
				 else if (CurMission == 3) 
				 {
                 	if (Char[4] == 0) 
                 	{
			 			// Stage 3: crawl by shifting 11 down and 5 left and stopping; up reverses
			 			// the shift.
			 			if (Char[6] != 2 && Char[6] != 1) 
						{
                    		Char[6] = 1;
					 		OldChar[0] = Char[0];
               		 		OldChar[1] = Char[1];
                             Char[1] += 11;
                             Char[0] -= 5;
			 				 MoveCheck = 0;
			 			}
                 	}
                 } 
				 else if (CurMission == 4) 
				 {
                    // Stage 4: hide unless mid-jump.
                    if (Char[1] != 3) 
					{
                       Char[1] = 2;
                    }
                 }
                 break;
              case -1: case KEY_NUM2: //UP
                 if (CurMission == 1) 
				 {
                    if (Stage1Ani == 0) 
					{
                       // Stage 1: up while standing in the tunnel walks back left.
                       if (MoveCheck == 3) 
					   {
                          MoveCheck = 2;
                          OldChar[0] = Char[0];
                          OldChar[1] = Char[1];
				          GaugeDraw = true;
                       }
                    } 
					if (Stage1Ani == 4)
					{
                       // The first pick of a round draws the hidden pair, forced distinct: (2, 2)
                       // becomes (2, 3) and (3, 3) becomes (3, 1).
                       if (RandNumCheck == 0) 
					   {
                          SelectRand[0] = Rand(3) + 1;
                          SelectRand[1] = Rand(3) + 1;
                          if (SelectRand[0] == SelectRand[1] && SelectRand[0] != 3)
                          	 SelectRand[1]++;
                          if (SelectRand[0] == SelectRand[1] && SelectRand[0] == 3)
                             SelectRand[1] = 1;	
                          RandNumCheck = 1;
                       }
                       // A number already taken as the first pick is not taken again for the
                       // second.
                       if (SelectNum[0] == 0) 
					   {
                          SelectNum[0] = 2;
                       } 
					   else 
					   {
                          if (SelectNum[0] != 2) SelectNum[1] = 2;
                       }
                       MiniGame = 1;		      
                    }
                 } 
				 else if (CurMission == 3) 
				 {
                 	if (Char[4] == 0) 
                 	{
						if (Char[6] != 2) 
						{
							if (Char[6] == 1) 
							{
								OldChar[0] = Char[0];
                    			OldChar[1] = Char[1];
                                Char[6] = 0;
								Char[1] -= 11;							
								Char[0] += 5;
								 
                    		} 
							else if (Char[6] == 0) Char[6] = 2;					
                 		}
                 	}
                 } 
				 else if (CurMission == 4) 
				 {
                    // Stage 4, after the slide-in: up from hiding stands, up from standing jumps.
                    if (Char[8] <= 10 && Char[1] != 3) 
					{
                       if ( Char[1] == 2) Char[1] = 0;
                       else if (Char[1] == 0) 
					   {
                          Char[1] = 3;
                       }
                    }
                 } 
				 break;
              // Keys 1 and 3 pick 1 and 3 in the number game the same way up picks 2.
              case KEY_NUM1: //RAND
                 if (Stage1Ani == 4) 
				 {
                    if (RandNumCheck == 0) 
					{
                       SelectRand[0] = Rand(3) + 1;
                       SelectRand[1] = Rand(3) + 1;
                       if (SelectRand[0] == SelectRand[1] && SelectRand[0] != 3)
                          SelectRand[1]++;
                       if (SelectRand[0] == SelectRand[1] && SelectRand[0] == 3)
                          SelectRand[1] = 1;
                       RandNumCheck = 1;
                    }
                    if (SelectNum[0] == 0) 
					{
                       SelectNum[0] = 1;
                    } 
					else 
					{
                       if (SelectNum[0] != 1) SelectNum[1] = 1;
                    }
                    MiniGame = 1;

                 }
                 break;
              case KEY_NUM3:
                 if (Stage1Ani == 4) // RANDNUM
				 {
                    if (RandNumCheck == 0) 
					{
                       SelectRand[0] = Rand(3) + 1;
                       SelectRand[1] = Rand(3) + 1;
                       if (SelectRand[0] == SelectRand[1] && SelectRand[0] != 3)
                          SelectRand[1]++;
                       if (SelectRand[0] == SelectRand[1] && SelectRand[0] == 3)
                          SelectRand[1] = 1;
                       RandNumCheck = 1;
                    }
                    if (SelectNum[0] == 0) 
					{
                       SelectNum[0] = 3;
                    } 
					else 
					{
                       if (SelectNum[0] != 3) SelectNum[1] = 3;
                    }
                    MiniGame = 1;
                 }
                 break;
           }
        }
    }

    /**
     * Six opponent slots for stages 2 and 3: run moves them through EnemyMove, and drawGame
     * creates and draws them through EnemyCreate and EnemyDraw. It reads the canvas's CurMission,
     * CurrentDay, Char, MoveCheck and TongXY directly.
     */
    public class Enemy1 
    {
       /**
        * Per-slot state: x and y, a direction flag, whether the slot is live, its kind in stage 3,
        * an animation counter, EnemyCre marking one-time hazards already made this screen, and
        * EnemySound marking that the slot's hit sound has played.
        */
       int[] EnemyX = new int[6];
       int[] EnemyY = new int[6];
       int[] EnemyOldX = new int[6];
       int[] EnemyOldY = new int[6];
       boolean[] EnemyDir = new boolean[6], EnemyExist = new boolean[6];
       byte[] EnemyKind = new byte[6];
       int[] EnemyAni = new int[6];
       boolean[] EnemyCre = new boolean[6], ClipCheck = new boolean[6], EnemySound = new boolean[6];
       
       /**
        * Patrol slots 0 and 1 start moving up here; EnemyInit leaves them moving down.
        */
       public Enemy1() 
	   {
          for (int i = 0; i < 6; i++) 
		  {
             EnemyExist[i] = false;
             EnemyAni[i] = 0;
             EnemyCre[i] = false;
             ClipCheck[i] = false;
             EnemyDir[i] = false;
	    	 EnemySound[i] = false;
	    	 EnemyKind[i] = 0;
          }
          EnemyDir[0] = true;
          EnemyDir[1] = true;
          EnemyDir[2] = false;
       }

	   /**
	    * Called at each new screen: empties every slot and clears the one-time and sound flags.
	    */
	   public void EnemyInit()
	   {
          for (int i = 0; i < 6; i++) 
		  {
             EnemyExist[i] = false;
             EnemyAni[i] = 0;
             EnemyCre[i] = false;
             ClipCheck[i] = false;
             EnemyDir[i] = false;
	    	 EnemySound[i] = false;
	    	 EnemyKind[i] = 0;
          }
	   }

       /**
        * Fills empty slots for the current screen. drawGame calls it every paint, so a slot that
        * leaves the screen is remade on the next paint unless EnemyCre blocks it.
        */
       public void EnemyCreate() 
       {
          if (CurMission == 2) 
		  {
             // Stage 2: patrol 0 enters from the left at x -30 and patrol 1 from the right, each
             // at a random y from 23 to 72; slot 2 joins from CurrentDay 3 with its light off.
             if (EnemyExist[0] == false) 
			 {
                EnemyX[0] = -30;
                EnemyY[0] = Rand(50) + 23;
                EnemyExist[0] = true;
             }
             if (EnemyExist[1] == false) 
			 {
                EnemyX[1] = getWidth();
                EnemyY[1] = Rand(50) + 23;
                EnemyExist[1] = true;
             }
             if (EnemyExist[2] == false && CurrentDay < 4) 
			 {
                EnemyX[2] = getWidth();
                EnemyY[2] = 55;
                EnemyExist[2] = true;
                EnemyDir[2] = false;
             }
          } 
	   	  else if (CurMission == 3)
	   	  {
            // Stage 3 bats spawn up to 99 pixels past the right edge: slot 0 on every screen, slot
            // 1 from CurrentDay 5, slot 5 from 4 with y 33 to 82 instead of 46 to 95.
            if (EnemyExist[0] == false)
	   	    {
                EnemyX[0] = getWidth() + Rand(100);
                EnemyY[0] = Rand(50) + 46;
                EnemyExist[0] = true;
	        	EnemyKind[0] = 1;
             } 
	         if (EnemyExist[1] == false && CurrentDay <= 5)
	   		 {
                EnemyX[1] = getWidth() + Rand(100);
                EnemyY[1] = Rand(50) + 46;
                EnemyExist[1] = true;
	       		EnemyKind[1] = 1;
             }
	 		 if (EnemyExist[5] == false && CurrentDay <= 4)
	   		 {
                EnemyX[5] = getWidth() + Rand(100);
                EnemyY[5] = Rand(50) + 33;
                EnemyExist[5] = true;
	       		EnemyKind[5] = 1;
             }
			 // Kind 2 hazards are made once per screen through EnemyCre, since EnemyMove drops
			 // them for good after they fall. Each pass of the loop rewrites every slot's position
			 // but marks only slot i.
			 if (CurrentDay == 5)
			 {
			    for (int i = 2; i < 5; i++)
				{
		    	   if (!EnemyCre[i]) 
		           {
                      EnemyX[2] = 40;
                      EnemyY[2] = 35;
                      EnemyX[3] = 80;
                      EnemyY[3] = 35;
					  EnemyX[4] = 110;
                      EnemyY[4] = 35;
                      EnemyExist[i] = true;
	       			  EnemyKind[i] = 2;
                      EnemyDir[i] = true;
                      EnemyCre[i] = true;
                   }
                } 
	 	     } 
	         else if (CurrentDay == 4) 
	         {
			    for (int i = 2; i < 4; i++)
				{
		    	   if (!EnemyCre[i]) 
		           {
                      EnemyX[2] = 40;
                      EnemyY[2] = 35;
                      EnemyX[3] = 90;
                      EnemyY[3] = 35;
                      EnemyExist[i] = true;
	       			  EnemyKind[i] = 2;
                      EnemyDir[i] = true;
                      EnemyCre[i] = true;
                   }
                }
	         } 
	         else if (CurrentDay == 3) 
	         {
                if (!EnemyCre[2]) 
			 	{
                   EnemyX[2] = 35;
                   EnemyY[2] = 35;
                   EnemyExist[2] = true;
                   EnemyKind[2] = 2;
                   EnemyDir[2] = true;
                   EnemyCre[2] = true;
                }
                // Kind 3 hazards are not removed by EnemyMove, so the EnemyExist test makes them
                // once per screen; Rand(2) or Rand(5) staggers their timing.
                if (!EnemyExist[3]) 
			 	{
                   EnemyX[3] = 70;
                   EnemyY[3] = 40;
                   EnemyExist[3] = true;
                   EnemyKind[3] = 3;
                   EnemyAni[3] = Rand(2);
                }
	         } 
			 else if (CurrentDay == 2) 
             {
                if (!EnemyCre[2]) 
		 		{
                   EnemyX[2] = 35;
                   EnemyY[2] = 35;
                   EnemyExist[2] = true;
                   EnemyKind[2] = 2;
                   EnemyDir[2] = true;
                   EnemyCre[2] = true;
                }
                if (!EnemyExist[3]) 
		 	    {
                   EnemyX[3] = 55;
                   EnemyY[3] = 40;
                   EnemyExist[3] = true;
                   EnemyKind[3] = 3;
                   EnemyAni[3] = Rand(2);
                }
				if (!EnemyCre[4]) 
                {
                   EnemyX[4] = 100;
                   EnemyY[4] = 35;
                   EnemyExist[4] = true;
                   EnemyKind[4] = 2;
                   EnemyDir[4] = true;
                   EnemyCre[4] = true;
                }
			} 
			else if (CurrentDay == 1) 
			{
                if (!EnemyExist[2]) 
				{
                   EnemyX[2] = 40;
                   EnemyY[2] = 40;
                   EnemyExist[2] = true;
                   EnemyKind[2] = 3;
                   EnemyAni[2] = Rand(5);
                }
                if (!EnemyExist[3]) 
				{
                   EnemyX[3] = 80;
                   EnemyY[3] = 40;
                   EnemyExist[3] = true;
                   EnemyKind[3] = 3;
                   EnemyAni[3] = Rand(5);
                }
			}
	   	  }
       }

       /**
        * Moves opponents one step per run tick.
        */
       public void EnemyMove() 
       {
          if (CurMission == 2) 
          {
             // Stage 2 patrols cross at 8 pixels a tick, bobbing up 7 until y is below 36 and down
             // 5 until it passes 71, and are dropped once off the far side.
             if (EnemyExist[0] == true) 
             {
                EnemyX[0] += 8;
                if (EnemyDir[0] == true) 
                {
                   EnemyY[0] = EnemyY[0] - 7;
                   if (EnemyY[0] < 36) EnemyDir[0] = false;
                } 
				else 
				{
					EnemyY[0] += 5;
                    if (EnemyY[0] > 71) EnemyDir[0] = true;
                }
                if (EnemyX[0] > getWidth() + 10)
                   EnemyExist[0] = false;
		     }

            if (EnemyExist[1] == true) 
			 {
                EnemyX[1] -= 8;
                if (EnemyDir[1] == true) 
				{
                   EnemyY[1] = EnemyY[1] - 7;
                   if (EnemyY[1] < 36) 
				   {
                      EnemyDir[1] = false;
                   }
                } 
				else 
				{
                   EnemyY[1] += 5;
                   if (EnemyY[1] > 71) EnemyDir[1] = true;
                }
                if (EnemyX[1] < -35) EnemyExist[1] = false;
            }
            // Slot 2 drifts left 3 a tick with its light off. It switches on for good when x is
            // below 105, the player is not hiding and TongXY is left of it, for example at x 102
            // with TongXY[0] 60 and MoveCheck 4, then moves 6 a tick until past x -20.
            if (EnemyExist[2] == true) 
			 {
            	if (EnemyDir[2] == false)
            	{
            		EnemyX[2] -= 3;
            		if (EnemyX[2] < 105 && MoveCheck != 3 && TongXY[0] < EnemyX[2])
            		   EnemyDir[2] = true;
            	}
            	else
            		EnemyX[2] -= 6;
                if (EnemyX[2] < -20) EnemyExist[2] = false;
            }
          }
		  else if (CurMission == 3)
          {
		  	  for (int i = 0; i < 6; i++)
		  	  {
                 if (EnemyExist[i] == true) 
				 {
                    // Stage 3 kind 1 bats fly left 4 a tick, bobbing 4 between y 35 and 80.
                    if(EnemyKind[i] == 1)
			 		{
                       EnemyX[i] -= 4;
                       if (EnemyDir[i] == true) 
					   {
                          EnemyY[i] = EnemyY[i] - 4;
                          if (EnemyY[i] < 35) 
					   	  	  EnemyDir[i] = false;
                       } 
					   else 
					   {
                          EnemyY[i] += 4;
                          if (EnemyY[i] > 80)
					   	  	  EnemyDir[i] = true;
                       }
                       if (EnemyX[i] < -25) EnemyExist[i] = false;
                   	}
		   	 		else if(EnemyKind[i] == 2) 
				 	{
                   		// Kind 2 starts falling once its x is below the player's x + 22, then
                   		// drops 11 a tick and is removed past y 80; EnemyAni serves as its falling
                   		// flag.
                   		if (EnemyDir[i] == true && EnemyX[i] < Char[0] + 22) EnemyAni[i] = 1;
                   		if (EnemyAni[i] == 1) EnemyY[i] += 11;
                   		if (EnemyY[i] > 80) EnemyExist[i] = false;
		   	 		}			
			 		else if(EnemyKind[i] == 3) 
			 		{
						// Kind 3 counts up to 17 and restarts at a random 0 to 4; EnemyDraw shows
						// a warning at 7 to 10 and the hazard at 11 to 16, and drawGame hurts from
						// 11.
						EnemyAni[i]++;
						if (EnemyAni[i] > 17) EnemyAni[i] = Rand(5);
		     		}
				 }
			  }
          }
       }

       /**
        * Draws the live slots; it also advances the bat and slot 2 frame counters, so those run at
        * the paint rate rather than the tick rate.
        */
       public void EnemyDraw(Graphics g) 
       {
          if (CurMission == 2) 
		  {
             if (EnemyExist[0] == true) 
			 	g.drawImage(Zola[6], EnemyX[0], EnemyY[0], Graphics.TOP | Graphics.LEFT);
             if (EnemyExist[1] == true) 
			 	g.drawImage(Zola[6], EnemyX[1], EnemyY[1], Graphics.TOP | Graphics.LEFT);
			
			 if (EnemyExist[2] == true) 
			 {
				// Char[8] runs 1 to 3 for slot 2's frames; stage 2 does not use Char[8] for
				// anything else.
				Char[8]++;
                if (Char[8] == 1) g.drawImage(Zola[8], EnemyX[2], EnemyY[2], Graphics.TOP | Graphics.LEFT);
				else if (Char[8] == 2) g.drawImage(Zola[8], EnemyX[2], EnemyY[2], Graphics.TOP | Graphics.LEFT);
				else if (Char[8] == 3) g.drawImage(Zola[9], EnemyX[2], EnemyY[2], Graphics.TOP | Graphics.LEFT);
				
				// The light is drawn 42 pixels left and 14 down, matching the span drawGame tests.
				if (EnemyDir[2]) g.drawImage(Zola[5], EnemyX[2] - 42, EnemyY[2]+14, Graphics.TOP | Graphics.LEFT);
				
				if (Char[8] == 3) Char[8] = 0;
			 }
          } 
	      else if (CurMission == 3) 
	      {
	         // Loops on the canvas's shared i field.
	         for (i = 0; i < 6; i++)	
		  	 {
                if (EnemyExist[i] == true) 
			     {
		    		if (EnemyKind[i] == 2) g.drawImage(Zola[9], EnemyX[i], EnemyY[i], Graphics.TOP | Graphics.LEFT);
		         	else if (EnemyKind[i] == 1) 
					{
		         	   // Bats alternate Bat1 and Bat2 on successive paints.
		         	   ++EnemyAni[i];
				   	   if (EnemyAni[i]==1) g.drawImage(Bat1, EnemyX[i], EnemyY[i], Graphics.TOP | Graphics.LEFT);
				   	   else if (EnemyAni[i] == 2) 
					   {
			       	      g.drawImage(Bat2, EnemyX[i], EnemyY[i], Graphics.TOP | Graphics.LEFT);
			       	      EnemyAni[i] = 0;
			       	   }
		         	}
		    		else if (EnemyKind[i] == 3) 
					{
		         	   g.drawImage(Zola[10], EnemyX[i], EnemyY[i], Graphics.TOP | Graphics.LEFT);
		         	   if (EnemyAni[i] > 6 && EnemyAni[i] < 11)
					   {
		         		  g.drawImage(Zola[11], EnemyX[i] + 3, EnemyY[i] + 16, Graphics.TOP | Graphics.LEFT);
		         	   }
					   else if (EnemyAni[i] > 10 && EnemyAni[i] < 17) 
			     	   {
				  		  // The hazard frame is mirrored on odd counts, so it flickers between two
				  		  // facings.
				  		  if (EnemyAni[i] % 2 == 0)
			      	  		 g.drawImage(Zola[12], EnemyX[i] - 6, EnemyY[i] + 20, Graphics.TOP | Graphics.LEFT);
				  		  else 
						  {
							 DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                             dg.drawImage(Zola[12], EnemyX[i] - 6, EnemyY[i] + 20, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
						  }
					   }
		    		}
		   		}
	       }
         }
	   }
    }

    /**
     * Stage 4 opponents: slot 0 is a falling bat and slot 1 a guard or, after five guards, the
     * chief, which throws up to two stones tracked in EBoom. run moves them through BossMove, and
     * drawGame creates, draws and tests them.
     */
    public class Boss
    {
       int[] EnemyX = new int[2];
       int[] EnemyY = new int[2];
       int[] EnemyOldX = new int[2];
       int[] EnemyOldY = new int[2];
       byte[] EnemyAni = new byte[2];
       /**
        * EnemyHit[1] is the number of hits slot 1 can still take.
        */
       int[] EnemyHit = new int[2];
       /**
        * EnemyState[1]: 0 approaching, 1 throwing, 2 retreating.
        */
       byte[] EnemyState = new byte[2];
       boolean[] EnemyExist = new boolean[2];
       /**
        * Pose for the next draw: 0 idle, 1 throwing, 2 hit; BossDraw resets it to 0 after each
        * draw.
        */
       byte EnemyShoot;
       /**
        * Positions of the stones thrown by slot 1, at most two at once.
        */
       int[] EBoomX = new int[2];
       int[] EBoomY = new int[2];
       int[] EBoomOldX = new int[2];
       int[] EBoomOldY = new int[2];
       boolean[] BoomExist = new boolean[2], EnemySound = new boolean[2];
       /**
        * Opponents that have retreated off screen; from 5 on, slot 1 is the chief.
        */
       byte EnemyCount;
       
       public Boss() 
	   {
          for (int i = 0; i < 2; i++) 
		  {
             EnemyAni[i] = 0;
             EnemyHit[i] = 0;
	         EnemyCount = 0;
             EnemyExist[i] = false;
             BoomExist[i] = false;
             EnemyState[i] = 0;
	         EnemySound[i] = false;
          }
       }

	   /**
	    * Resets slots and EnemyCount for a restart; EnemySound is left as it is.
	    */
	   public void BossInit()
	   {
          for (int i = 0; i < 2; i++) 
		  {
             EnemyAni[i] = 0;
             EnemyHit[i] = 0;
	         EnemyCount = 0;
             EnemyExist[i] = false;
             BoomExist[i] = false;
             EnemyState[i] = 0;
          }
	   }

       /**
        * Refills empty slots each paint: a new bat enters 40 pixels past the right edge at y 30 to
        * 63, and a new slot 1 enters at y 58 with 3 hits, or 9 for the chief.
        */
       public void BossCreate() 
       {
          if (!EnemyExist[0]) 
		  {
             EnemyX[0] = getWidth() + 40;
             EnemyY[0] = Rand(34) + 30;
             EnemyExist[0] = true;
             EnemyHit[0] = 1;
          }

          if (EnemyCount < 5) 
		  {
             if (!EnemyExist[1]) 
			 {
                EnemyX[1] = getWidth() + 10;
                EnemyY[1] = 58;
                EnemyExist[1] = true;
                EnemyHit[1] = 3;
                EnemyShoot = 0;
                EnemyState[1] = 0;
             }
          } 
		  else 
		  {
             if (!EnemyExist[1]) 
			 {
                EnemyX[1] = getWidth() + 10;
                EnemyY[1] = 58;
                EnemyExist[1] = true;
                EnemyHit[1] = 9;
                EnemyShoot = 0;
                EnemyState[1] = 0;
             }
          }
       }

       /**
        * One tick: the bat moves left 4 and sinks 2 while its y is below 68.
        */
       public void BossMove() 
       {
          if (EnemyExist[0]) 
		  {
             EnemyX[0] -= 4;
             if (EnemyY[0] < 68) 
			 	EnemyY[0] += 2;
             if (EnemyX[0] < -20) 
			 	EnemyExist[0] = false;
          }
          if (EnemyExist[1]) 
		  {
             // Slot 1 walks in 5 a tick and starts throwing once x is below 90.
             if (EnemyState[1] == 0) 
			 {
                EnemyX[1] -= 5;
                if (EnemyX[1] < 90) 
			 	   EnemyState[1] = 1;
             } 
			 else if (EnemyState[1] == 1) 
			 {
                // A guard keeps one stone in flight; the chief may add a second, with a one in
                // five chance each tick while the first is out.
                if (EnemyCount < 5)
                {
               	   if(!BoomExist[0]) 
                   {
               		  EBoomX[0] = 105;
               		  EBoomY[0] = 66;
               		  BoomExist[0] = true;
               		  EnemyShoot = 1;
               	   }
                }
                else
                {
                   if(!BoomExist[0]) 
                   {
               		  EBoomX[0] = 105;
               		  EBoomY[0] = 66;
              		  BoomExist[0] = true;
               		  EnemyShoot = 1;
                   }
                   if(BoomExist[0] == true && !BoomExist[1] && Rand(5) == 1) 
                   {
               		  EBoomX[1] = 105;
               		  EBoomY[1] = 66;
               		  BoomExist[1] = true;
               		  EnemyShoot = 1;
                   }
                }
             } 
			 else if (EnemyState[1] == 2) 
			 {
                // Retreat 6 a tick; once off screen the slot frees and EnemyCount rises, so
                // BossCreate sends the next opponent.
                EnemyX[1] = EnemyX[1] + 6;
                if (EnemyX[1] > getWidth() + 10) 
				{
                   EnemyExist[1] = false;
                   EnemyCount++;
                }
             }
          }
          // Stones move 5 left a tick and vanish past x -30.
          for (int i = 0; i < 2; i++) 
		  {
             if (BoomExist[i]) 
			 {
                EBoomX[i] = EBoomX[i] - 5;
                if (EBoomX[i] < -30) 
			 	   BoomExist[i] = false;
             }
          }
       }

       /**
        * Draws bat, opponent and stones; a guard uses Zola 8 and 9 for its poses and the chief 10
        * and 12, with Zola 5 and 6 as the alternating body.
        */
       public void BossDraw(Graphics g) 
       {
          if (EnemyExist[0]) 
		  {
			 EnemyAni[0]++;

			 if (EnemyAni[0] == 1) g.drawImage(Bat1, EnemyX[0], EnemyY[0], Graphics.TOP | Graphics.LEFT);
			 else if (EnemyAni[0] == 2) 
             {
                g.drawImage(Bat2, EnemyX[0], EnemyY[0], Graphics.TOP | Graphics.LEFT);
                EnemyAni[0] = 0;
             }
             EnemyOldX[0] = EnemyX[0];
             EnemyOldY[0] = EnemyY[0];
          }
          if (EnemyExist[1]) 
		  {
             EnemyAni[1]++;
             if (EnemyShoot == 0) 
		     {
                if (EnemyCount < 5)
            		 g.drawImage(Zola[8], EnemyX[1] + 20, EnemyY[1] - 2, Graphics.TOP | Graphics.LEFT);
                else
            		 g.drawImage(Zola[10], EnemyX[1] + 15, EnemyY[1] - 2, Graphics.TOP | Graphics.LEFT);
             } 
			 else if (EnemyShoot == 1) 
			 {
                if (EnemyCount < 5)
                   g.drawImage(Zola[8], EnemyX[1] + 22, EnemyY[1] - 2, Graphics.TOP | Graphics.LEFT);
                else
                   g.drawImage(Zola[10], EnemyX[1] + 17, EnemyY[1] - 2, Graphics.TOP | Graphics.LEFT);
             } 
			 else if (EnemyShoot == 2) 
			 {
                if (EnemyCount < 5)
                   g.drawImage(Zola[9], EnemyX[1] + 20, EnemyY[1] - 2, Graphics.TOP | Graphics.LEFT);
                else
                   g.drawImage(Zola[12], EnemyX[1] + 15, EnemyY[1] - 2, Graphics.TOP | Graphics.LEFT);
             }
             EnemyShoot = 0;
             if (EnemyAni[1] == 1) g.drawImage(Zola[5], EnemyX[1], EnemyY[1], Graphics.TOP | Graphics.LEFT);
             else if (EnemyAni[1] == 2) 
		     {
                g.drawImage(Zola[6], EnemyX[1], EnemyY[1] - 1, Graphics.TOP | Graphics.LEFT);
                EnemyAni[1] = 0;
             }
             EnemyOldX[1] = EnemyX[1];
             EnemyOldY[1] = EnemyY[1];
          }
          for (int i = 0; i < 2; i++) 
		  {
             if (BoomExist[i] == true) 
			 {
                g.drawImage(Stone, EBoomX[i], EBoomY[i], Graphics.TOP | Graphics.LEFT);
                EBoomOldX[i] = EBoomX[i];
                EBoomOldY[i] = EBoomY[i];
             }
          }
       }
    }
}
