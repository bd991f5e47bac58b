import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The round: a target of rings and a swaying gun sight. 2/4/6/8 move the sight, 5 fires.
public class GameScreen extends Canvas
{
  String playerName;
  String countryName;
  // Round scores in tenths, as Strings; element round - 1 is the round just played.
  Vector roundScores = new Vector();
  int round;
  // This round ends the game.
  boolean finished;
  // 0 = shooting, 1 = the round's score shown.
  int phase;

  static final int CENTER_X = 120;
  static final int CENTER_Y = 150;
  static final int RADIUS = 100;
  // Rapid Fire: a shot not fired within this many milliseconds scores 0.
  static final int SHOT_TIME = 4000;
  private static final int STEP = 3;

  private boolean rapidFire;
  int shots;
  // Tenths.
  int roundScore;
  // The sight, relative to the centre of the target.
  private int aimX;
  private int aimY;
  private int hitX;
  private int hitY;
  private long shotStart;
  private Random random = new Random();

  public GameScreen()
  {
    setFullScreenMode(true);
    playerName = ShootGameMIDlet.playerName;
  }

  // A new game.
  public void prepareRound()
  {
    round = 1;
    roundScores.removeAllElements();
    shots = 0;
    roundScore = 0;
    phase = 0;
    // This must follow round = 1, because shotsInRound() reads finished, which has to match this
    // game before the first shot.
    finishRound();
  }

  public void reset()
  {
    aimX = 0;
    aimY = 0;
    shotStart = System.currentTimeMillis();
  }

  public void startSingleMode()
  {
    rapidFire = false;
  }

  public void startMultiMode()
  {
    rapidFire = true;
  }

  // A quick play is one round, a tournament seven.
  public void finishRound()
  {
    finished = ShootGameMIDlet.midlet.canvas.modeFlag == 0 || round >= 7;
  }

  // Rapid Fire's final round is two series.
  int shotsInRound()
  {
    // In quick play the only round is also the final one, so a Rapid Fire quick play has 20 shots.
    return rapidFire && finished ? 20 : 10;
  }

  // Tenths: 10.9 at the centre down to 1.0 at the outer edge, 0 outside it.
  static int score(int dx, int dy)
  {
    // Example: (30, -40) is 50 from the centre, and 50 * 99 / 100 = 49.5 truncates to 49, so the
    // score is 60. Exactly 100 away scores 10.
    double distance = Math.sqrt(dx * dx + dy * dy);
    if (distance > RADIUS)
    {
      return 0;
    }
    return 109 - (int) (distance * 99 / RADIUS);
  }

  private void shoot(int points)
  {
    roundScore += points;
    shots++;
    // The Rapid Fire clock restarts with every shot, timed-out ones included.
    shotStart = System.currentTimeMillis();
    // The last shot recomputes finished and shows the score. From then on 5 goes to the phase 1
    // branch, and paint stops timing shots.
    if (shots == shotsInRound())
    {
      finishRound();
      phase = 1;
    }
  }

  protected void paint(Graphics g)
  {
    if (phase == 0)
    {
      // The sight sways a little every frame.
      aimX += random.nextInt(3) - 1;
      aimY += random.nextInt(3) - 1;
      if (rapidFire && System.currentTimeMillis() - shotStart > SHOT_TIME)
      {
        // A timed-out shot leaves hitX and hitY at the previous hit.
        shoot(0);
      }
    }
    g.setColor(0x000000);
    g.fillRect(0, 0, 240, 320);
    g.setColor(0xe8e0c8);
    g.fillRect(CENTER_X - RADIUS - 10, CENTER_Y - RADIUS - 10, 2 * RADIUS + 20, 2 * RADIUS + 20);
    // Rings are drawn outside in, each smaller disc covering the last: ring 1 has radius 100, ring
    // 10 radius 10. Rings 1-3 are white, the rest black.
    for (int ring = 1; ring <= 10; ring++)
    {
      int r = RADIUS * (11 - ring) / 10;
      g.setColor(ring < 4 ? 0xffffff : 0x000000);
      g.fillArc(CENTER_X - r, CENTER_Y - r, 2 * r, 2 * r, 0, 360);
      g.setColor(ring < 4 ? 0x000000 : 0xffffff);
      g.drawArc(CENTER_X - r, CENTER_Y - r, 2 * r, 2 * r, 0, 360);
    }
    if (shots > 0)
    {
      // The last hit.
      g.setColor(0x808080);
      g.fillArc(CENTER_X + hitX - 2, CENTER_Y + hitY - 2, 5, 5, 0, 360);
    }

    int shotsLeft = shotsInRound() - shots;
    TextDrawer.draw(g, "Shots left: " + shotsLeft, 10, 268, Graphics.TOP | Graphics.LEFT, TextDrawer.PLAIN);
    TextDrawer.draw(g, "Score: " + tenths(roundScore), 10, 285, Graphics.TOP | Graphics.LEFT, TextDrawer.PLAIN);
    if (phase == 1)
    {
      TextDrawer.draw(g, "Round score " + tenths(roundScore), 120, 20, Graphics.TOP | Graphics.HCENTER,
          TextDrawer.BOLD);
      TextDrawer.draw(g, "Press 5", 120, 300, Graphics.TOP | Graphics.HCENTER, TextDrawer.PLAIN);
      return;
    }
    if (rapidFire)
    {
      long left = SHOT_TIME - (System.currentTimeMillis() - shotStart);
      // Seconds round up: 3001 ms left shows 4, and 1 ms shows 1.
      TextDrawer.draw(g, "Time: " + (left + 999) / 1000, 230, 268, Graphics.TOP | Graphics.RIGHT, TextDrawer.PLAIN);
    }
    g.setColor(0xff0000);
    int x = CENTER_X + aimX;
    int y = CENTER_Y + aimY;
    g.drawArc(x - 8, y - 8, 16, 16, 0, 360);
    g.drawLine(x - 12, y, x + 12, y);
    g.drawLine(x, y - 12, x, y + 12);
  }

  private static String tenths(int score)
  {
    // 109 gives "10.9".
    return score / 10 + "." + score % 10;
  }

  protected void keyPressed(int keyCode)
  {
    switch (keyCode)
    {
    case -6:
    case -7:
    case KEY_STAR:
    case KEY_POUND:
      // Pause: the canvas's pause menu.
      showCanvas(4);
      break;
    case -5:
    case KEY_NUM5:
      if (phase == 1)
      {
        // The score is stored before it is cleared below.
        roundScores.addElement(String.valueOf(roundScore));
        shots = 0;
        roundScore = 0;
        ShootGameMIDlet.midlet.canvas.finished = true;
        showCanvas(14);
      }
      else
      {
        // The hit is taken where the sight is at the moment 5 is pressed.
        hitX = aimX;
        hitY = aimY;
        shoot(score(aimX, aimY));
      }
      break;
    case -1:
    case KEY_NUM2:
      aimY -= STEP;
      break;
    case -2:
    case KEY_NUM8:
      aimY += STEP;
      break;
    case -3:
    case KEY_NUM4:
      aimX -= STEP;
      break;
    case -4:
    case KEY_NUM6:
      aimX += STEP;
      break;
    }
  }

  // Hands back to the canvas, whose menu images were unloaded.
  private void showCanvas(int state)
  {
    ShootCanvas canvas = ShootGameMIDlet.midlet.canvas;
    // Images are reloaded before the canvas is shown. currentScreen 1 points the game loop at the
    // canvas.
    canvas.loadImages();
    canvas.state = state;
    ShootGameMIDlet.currentScreen = 1;
    ShootGameMIDlet.display.setCurrent(canvas);
  }
}
