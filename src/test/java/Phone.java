import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

// Starts the game as the host does, headless and in-process; presses keys on its screens and reads
// what they drew.
class Phone
{
  static final int UP = Canvas.KEY_NUM2;
  static final int DOWN = Canvas.KEY_NUM8;
  static final int LEFT = Canvas.KEY_NUM4;
  static final int RIGHT = Canvas.KEY_NUM6;
  static final int FIRE = Canvas.KEY_NUM5;
  static ShootCanvas canvas;
  // The name entry's keyboard column, which the canvas keeps from game to game.
  private static int keyIndex;

  static ShootCanvas start()
  {
    // 240 x 320 matches the sizes GameScreen draws at. The jad supplies app properties such as
    // Score-URL.
    Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320", "ShootGameMIDlet",
        "--propertiesjad", "ShootGame.jad" });
    canvas = ShootGameMIDlet.midlet.canvas;
    return canvas;
  }

  static void waitFor(String what, BooleanSupplier condition)
  {
    // The wait fails after 10 s, checking every 10 ms.
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean())
    {
      assertTrue("waited for " + what, System.currentTimeMillis() < end);
      try
      {
        Thread.sleep(10);
      }
      catch (InterruptedException e)
      {
        throw new RuntimeException(e);
      }
    }
  }

  // The colour drawn at x, y on the last frame.
  static int pixel(int x, int y)
  {
    int[] rgb = new int[1];
    Image screen = ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage();
    // Before the first frame there is no image, and the pixel reads as black.
    if (screen != null)
    {
      screen.getRGB(rgb, 0, 1, x, y, 1, 1);
    }
    // Alpha is masked off so results compare with 0xRRGGBB constants.
    return rgb[0] & 0xffffff;
  }

  static void keys(int... keyCodes)
  {
    for (int keyCode : keyCodes)
    {
      // Keys are sent on the test thread straight into the canvas, not through the emulator's key
      // events.
      canvas.keyPressed(keyCode);
    }
  }

  // From the intro, through its zoom, to the main menu drawn at full size.
  static void toMenu()
  {
    waitFor("the intro", () -> canvas.state == 1);
    keys(FIRE);
    waitFor("the main menu", () -> canvas.state == 2 && pixel(20, 137) == 0x488100);
  }

  static void select(int menuItem)
  {
    waitFor("the main menu", () -> canvas.state == 2);
    // Six UPs reach item 0 from any of the seven items.
    keys(UP, UP, UP, UP, UP, UP);
    for (int i = 0; i < menuItem; i++)
    {
      keys(DOWN);
    }
    keys(FIRE);
  }

  // Start Game, the weapon (0 = Sniper Shot, 1 = Rapid Fire) and the mode (0 = quick play,
  // 1 = tournament), on to the name entry.
  static void newGame(int weapon, int mode)
  {
    select(0);
    keys(weapon == 0 ? UP : DOWN, FIRE, mode == 0 ? UP : DOWN, FIRE);
  }

  // On the name entry's keyboard rows (2 = A-M SPACE, 3 = N-Z DELETE), presses the key at column.
  static void type(int row, int column)
  {
    // Three UPs reach keyboard row 2, and one DOWN more reaches row 3.
    keys(UP, UP, UP);
    if (row == 3)
    {
      keys(DOWN);
    }
    // RIGHT wraps after column 13 back to 0, so from 13 one press reaches 0.
    for (; keyIndex != column; keyIndex = (keyIndex + 1) % 14)
    {
      keys(RIGHT);
    }
    keys(FIRE);
  }

  // Replaces the preloaded name with letters A-M, presses OK and waits for the round.
  static void name(String name)
  {
    String preloaded = ShootGameMIDlet.gameScreen.playerName;
    for (int i = 0; preloaded != null && i < preloaded.length(); i++)
    {
      // This presses one DELETE per preloaded character.
      type(3, 13);
    }
    for (int i = 0; i < name.length(); i++)
    {
      type(2, name.charAt(i) - 'A');
    }
    // Three DOWNs reach OK.
    keys(DOWN, DOWN, DOWN, FIRE);
    waitFor("the round", () -> ShootGameMIDlet.currentScreen == 2 && ShootGameMIDlet.gameScreen.isShown());
  }

  static void play(int keyCode)
  {
    ShootGameMIDlet.gameScreen.keyPressed(keyCode);
  }

  // Fires until the round's score shows and hands back to the standings; returns the shots fired.
  static int round()
  {
    int shots = 0;
    while (ShootGameMIDlet.gameScreen.phase == 0)
    {
      play(FIRE);
      shots++;
    }
    // The extra 5 in phase 1 stores the score and hands back.
    play(FIRE);
    // This waits until the canvas has cleared the finished flag that GameScreen set.
    waitFor("the standings", () -> canvas.state == 14 && !canvas.finished && canvas.isShown());
    return shots;
  }

  // The standings' submit prompt, answered Yes (*) or No (#).
  static void submit(int keyCode)
  {
    keys(FIRE);
    waitFor("the submit prompt", () -> canvas.state == 13);
    keys(keyCode);
  }

  // Pause menu item: 0 Continue, 1 New Game, 2 Main Menu, 3 Exit.
  static void pause(int item)
  {
    play(Canvas.KEY_STAR);
    waitFor("the pause menu", () -> canvas.state == 4 && canvas.isShown());
    // Four UPs reach Continue.
    keys(UP, UP, UP, UP);
    for (int i = 0; i < item; i++)
    {
      keys(DOWN);
    }
    keys(FIRE);
  }
}
