/*
 * Drives the name entry and the pause menu on the headless emulator. The tests run in name order
 * because each one continues from the screen, and the stored start count, that the one before it
 * left.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EntryTest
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
  public void a_nameEntrySpaceDeleteOkAndTheLastArmy()
  {
    Phone.newGame(0, 0);
    Phone.keys(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
    // OK is pressed before any letter is typed, so the state must stay 29, the name entry.
    assertEquals("OK with no name does nothing", 29, canvas.state);
    // Types A, SPACE (row 2, column 13), B, DELETE (row 3, column 13) and C, which leaves "A C".
    Phone.type(2, 0);
    Phone.type(2, 13);
    Phone.type(2, 1);
    Phone.type(3, 13);
    Phone.type(2, 2);
    Phone.keys(Phone.DOWN, Phone.DOWN);
    // Sixteen RIGHT presses on the army row step to the last army, which is expected to be U.S.A.
    for (int i = 0; i < 16; i++)
    {
      Phone.keys(Phone.RIGHT);
    }
    Phone.keys(Phone.DOWN, Phone.FIRE);
    Phone.waitFor("the round", () -> game.isShown());
    assertEquals("A C", game.playerName);
    assertEquals("U.S.A", game.countryName);
    assertEquals("u.s.a", ShootGameMIDlet.countryKey);
  }

  @Test
  public void b_pauseMenuContinueNewGameAndMainMenu()
  {
    Phone.play(Phone.FIRE);
    Phone.play(Phone.FIRE);
    Phone.pause(0);
    Phone.waitFor("the round again", () -> game.isShown());
    assertEquals(2, game.shots);

    Phone.pause(1);
    Phone.waitFor("Quick Play or Tournament", () -> canvas.state == 30);
    Phone.keys(Phone.FIRE);
    Phone.name("A");
    assertEquals(0, game.shots);

    Phone.pause(2);
    Phone.waitFor("the main menu", () -> canvas.state == 2 && canvas.isShown());
  }

  @Test
  public void c_sixthStartShowsTheTriesAreOver()
  {
    // These are starts two to five. Together with the start in a_, the next Start Game is the
    // sixth, which must show the tries-over screen.
    for (int start = 2; start <= 5; start++)
    {
      Phone.newGame(0, 0);
      Phone.name("A");
      Phone.pause(2);
    }
    Phone.select(0);
    Phone.waitFor("the tries-over screen", () -> canvas.state == 44444 && MenuTest.drawn(60, 60, 120));
  }
}
