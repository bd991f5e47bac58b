/*
 * Plays whole games on the emulator through Phone: the score formula, quick play and tournament
 * with both weapons, and exit from the pause menu. The tests share one start and run in name
 * order. Each game ends with No at the submit prompt, so the next test starts from the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest
{
  static ShootCanvas canvas;
  static GameScreen game;

  @BeforeClass
  public static void start()
  {
    canvas = Phone.start();
    Phone.toMenu();
    game = ShootGameMIDlet.gameScreen;
  }

  @Test
  public void a_ringsScoreInTenths()
  {
    assertEquals(109, GameScreen.score(0, 0));
    // The distance is 50 of a radius of 100, so the score is 109 - 50 × 99 / 100 = 60. At (60, 81)
    // the distance is about 100.8, outside the target, so it scores 0.
    assertEquals(60, GameScreen.score(30, -40));
    assertEquals(10, GameScreen.score(0, 100));
    assertEquals(0, GameScreen.score(60, 81));
  }

  // Quick play: one round of 10 shots, or 20 in Rapid Fire, whose shot clock scores a late shot 0.
  @Test
  public void b_quickPlayWithEachWeapon()
  {
    Phone.newGame(0, 0);
    Phone.name("A");
    assertEquals(10, Phone.round());
    assertTrue(game.finished);
    assertEquals(1, game.roundScores.size());
    assertEquals(9, canvas.nameCountrys.size());
    assertTrue(canvas.nameCountrys.contains("A,austria"));
    assertNotNull(canvas.flags[0]);
    Phone.submit(ShootCanvas.KEY_POUND);

    Phone.newGame(1, 0);
    Phone.name("B");
    // With no key pressed, Rapid Fire's shot clock runs out after SHOT_TIME and fires a 0-point
    // shot. Phone.round then fires the other 19 of the 20.
    Phone.waitFor("a timed-out shot", () -> game.shots == 1);
    assertEquals(0, game.roundScore);
    assertEquals(19, Phone.round());
    assertEquals(7, canvas.nameCountrys.size());
    assertTrue(canvas.nameCountrys.contains("B,austria"));
    Phone.submit(ShootCanvas.KEY_POUND);
  }

  // Seven rounds of 10 shots; Rapid Fire's final round is 20.
  @Test
  public void c_tournamentWithEachWeapon()
  {
    for (int weapon = 0; weapon < 2; weapon++)
    {
      Phone.newGame(weapon, 1);
      Phone.name("C");
      for (int round = 1; round <= 7; round++)
      {
        assertEquals(round, game.round);
        // Only Rapid Fire's seventh round has 20 shots. Every other round has 10.
        assertEquals(weapon == 1 && round == 7 ? 20 : 10, Phone.round());
        assertEquals(round == 7, game.finished);
        assertEquals(round, game.roundScores.size());
        if (round < 7)
        {
          Phone.keys(Phone.FIRE);
          final int next = round + 1;
          Phone.waitFor("round " + next, () -> game.round == next && game.isShown());
        }
      }
      Phone.submit(ShootCanvas.KEY_POUND);
    }
  }

  @Test
  public void z_pauseMenuExitEndsTheProgram()
  {
    Phone.newGame(0, 0);
    Phone.name("D");
    Phone.pause(3);
    Phone.waitFor("the end", () -> MIDletBridge.getCurrentMIDlet() != ShootGameMIDlet.midlet);
  }
}
