/*
 * Runs a local score server on port 8765 and checks the saved scores. Games ended with Yes are
 * saved and sent, while No saves them only. A restart reloads the top five and the name. Direct
 * saves keep five entries in order, and a stopped server gives the failure line. The tests rely on
 * each other's stored data, so they run in name order.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.sun.net.httpserver.HttpServer;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoresTest
{
  static HttpServer server;
  static ShootCanvas canvas;

  @BeforeClass
  public static void start() throws Exception
  {
    server = ScoreServer.start(8765);
    canvas = Phone.start();
    Phone.toMenu();
  }

  @AfterClass
  public static void stop()
  {
    server.stop(0);
  }

  // Scores in tenths of A (sent), B (sent) and C (kept on the phone only), aimed to rank C, A, B.
  static int[] scores = new int[3];

  @Test
  public void a_gamesEndedWithYesAreSavedAndSentWithNoSavedOnly()
  {
    int[] aim = { 10, 20, 0 };
    for (int i = 0; i < 3; i++)
    {
      Phone.newGame(0, 0);
      Phone.name(String.valueOf((char) ('A' + i)));
      // Each RIGHT press moves the sight 3 pixels, so A's shots start 30 pixels off centre and B's
      // 60.
      for (int j = 0; j < aim[i]; j++)
      {
        Phone.play(Phone.RIGHT);
      }
      Phone.round();
      scores[i] = Integer.parseInt((String) ShootGameMIDlet.gameScreen.roundScores.elementAt(0));
      Phone.submit(i < 2 ? ShootCanvas.KEY_STAR : ShootCanvas.KEY_POUND);
    }
    Phone.select(3);
    Phone.waitFor("Top Score", () -> canvas.state == 24 && MenuTest.drawn(160, 160, 40));
    assertArrayEquals(new int[] { scores[2], scores[0], scores[1], 0, 0 }, canvas.topScore);
    assertArrayEquals(new String[] { "C", "A", "B", "A", "B" }, canvas.playerInfo);
    Phone.keys(ShootCanvas.KEY_POUND);

    Phone.select(4);
    Phone.keys(ShootCanvas.KEY_STAR);
    Phone.waitFor("the scorecard", () -> canvas.state == 100 && canvas.isShown());
    assertArrayEquals(new String[] { "1. A austria " + tenths(scores[0]), "2. B austria " + tenths(scores[1]) },
        ScoreList.lines());
  }

  private static String tenths(int score)
  {
    return score / 10 + "." + score % 10;
  }

  @Test
  public void b_restartRestoresTopScoresAndName()
  {
    int[] topScore = canvas.topScore.clone();
    String[] playerInfo = canvas.playerInfo.clone();
    ShootGameMIDlet midlet = ShootGameMIDlet.midlet;
    // Destroying the app, clearing the name and canvas, then calling startApp forces a fresh
    // build. That build must read the name and the top five back from the record store.
    midlet.destroyApp(true);
    ShootGameMIDlet.playerName = null;
    midlet.canvas = null;
    midlet.startApp();
    canvas = Phone.canvas = midlet.canvas;
    assertArrayEquals(topScore, canvas.topScore);
    assertArrayEquals(playerInfo, canvas.playerInfo);
    assertEquals("C", ShootGameMIDlet.gameScreen.playerName);
    Phone.toMenu();
  }

  @Test
  public void c_topFiveKeepsOrderAndDropsTheSixth()
  {
    // A round scores at most 109 tenths. So 2000, 1500 and 3000 each rank above the stored scores
    // and push out the lowest ones, B's score first. The score 1 ranks below all five and changes
    // nothing.
    int[] saved = { 2000, 1500, 3000, 1 };
    ShootGameMIDlet.playerName = "X";
    for (int score : saved)
    {
      GameStore.score = score;
      new GameStore().save();
    }
    assertArrayEquals(new int[] { 3000, 2000, 1500, scores[2], scores[0] }, canvas.topScore);
    assertArrayEquals(new String[] { "X", "X", "X", "C", "A" }, canvas.playerInfo);
    // The expected string is five name and score pairs, each followed by the next two delimiter
    // characters in order. The name, e-mail and army key come after them, joined by &, $ and +.
    assertEquals("X@3000/X*2000~X^1500(C)" + scores[2] + "!A#" + scores[0] + "%X&player@mail.example$austria+",
        GameStore.savedData);
  }

  @Test
  public void d_scorecardSaysWhenTheServerIsDown()
  {
    server.stop(0);
    Phone.select(4);
    Phone.keys(ShootCanvas.KEY_STAR);
    Phone.waitFor("the scorecard", () -> canvas.state == 100 && canvas.isShown());
    assertArrayEquals(new String[] { "Scorecard could not be retrieved" }, ScoreList.lines());
  }
}
