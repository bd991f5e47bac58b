/*
 * Checks the menus by reading pixels from the last frame: the loading bar, the intro zoom, the
 * highlight, the Instructions pages, About, Top Score, sound and exit. All tests share one start
 * and run in name order, so each expects the main menu where the previous one left it. z_ must
 * come last because it ends the program.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
  static ShootCanvas canvas;

  @BeforeClass
  public static void start()
  {
    canvas = Phone.start();
  }

  @Test
  public void a_loadingBarThenIntro()
  {
    Phone.waitFor("the loading bar", () -> Phone.pixel(70, 238) == 0xff0000);
    Phone.waitFor("the intro", () -> canvas.state == 1);
  }

  @Test
  public void b_fireZoomsIntoTheMenu()
  {
    Phone.toMenu();
    // After the zoom, Start Game holds the highlight (0x488100 at y 137), so the Instructions row
    // at y 157 is drawn plain in 0x242424.
    assertEquals(0x242424, Phone.pixel(20, 157));
  }

  @Test
  public void c_upAndDownMoveTheHighlight()
  {
    Phone.keys(Phone.DOWN);
    Phone.waitFor("Instructions highlighted", () -> Phone.pixel(20, 157) == 0x488100 && Phone.pixel(20, 137) == 0x242424);
    Phone.keys(Phone.UP);
    Phone.waitFor("Start Game highlighted", () -> Phone.pixel(20, 137) == 0x488100);
  }

  // Nine help lines and the arrow on page 1, seven on page 2; # goes back.
  @Test
  public void d_instructionsHaveTwoPages()
  {
    Phone.select(1);
    // Page 1 shows the arrow near the bottom and a ninth line at y 248 (88 + 8 × 20). Page 2 has
    // no line there but still has a seventh line at y 208.
    Phone.waitFor("page 1", () -> canvas.state == 22 && drawn(116, 300, 7) && drawn(0, 88 + 8 * 20, 240));
    Phone.keys(Phone.DOWN);
    Phone.waitFor("page 2", () -> !drawn(0, 88 + 8 * 20, 240) && drawn(0, 88 + 6 * 20, 240));
    Phone.keys(ShootCanvas.KEY_POUND);
    Phone.waitFor("the main menu", () -> canvas.state == 2);
  }

  @Test
  public void e_aboutAndTopScoreGoBack()
  {
    Phone.select(5);
    Phone.waitFor("About", () -> canvas.state == 26 && drawn(60, 110, 120));
    Phone.keys(ShootCanvas.KEY_POUND);
    Phone.waitFor("the main menu", () -> canvas.state == 2);
    Phone.select(3);
    Phone.waitFor("Top Score", () -> canvas.state == 24 && drawn(160, 120, 40));
    Phone.keys(-7);
    Phone.waitFor("the main menu", () -> canvas.state == 2);
  }

  @Test
  public void f_soundOffAndOnAtTheVolumeLevel()
  {
    assertEquals(Player.STARTED, canvas.music.getState());
    Phone.select(2);
    // Opening the sound item stops the music and sets it to null. Two LEFT presses and FIRE start
    // it again at volume 3. Four RIGHT presses then stop at 5, the top level.
    assertNull(canvas.music);
    Phone.keys(Phone.LEFT, Phone.LEFT);
    Phone.keys(Phone.FIRE);
    assertEquals(Player.STARTED, canvas.music.getState());
    assertEquals(3, canvas.volumeLevel);
    Phone.keys(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT);
    assertEquals(5, canvas.volumeLevel);
  }

  @Test
  public void z_exitEndsTheProgram()
  {
    Phone.select(6);
    // The host takes back the display for its launcher.
    Phone.waitFor("the end", () -> MIDletBridge.getCurrentMIDlet() != ShootGameMIDlet.midlet);
  }

  // Anything but black in the 12 px high row of text at x, y, w wide.
  static boolean drawn(int x, int y, int w)
  {
    // Scans a w by 12 block from x, y and returns true at the first pixel that is not black. A
    // block that is all black gives false.
    for (int i = x; i < x + w; i++)
    {
      for (int j = y; j < y + 12; j++)
      {
        if (Phone.pixel(i, j) != 0)
        {
          return true;
        }
      }
    }
    return false;
  }
}
