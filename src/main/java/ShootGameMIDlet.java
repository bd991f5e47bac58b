/*
 * The first startApp builds the shared objects and shows the menu canvas. Every startApp then
 * starts a loop thread that repaints the screen named by currentScreen about every 50 ms. pauseApp
 * and destroyApp clear loop, so the running thread fails its while check and ends. Other classes
 * reach this state through the static fields.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class ShootGameMIDlet extends MIDlet implements Runnable
{
  public static ShootGameMIDlet midlet;
  public static Display display;
  public static GameScreen gameScreen;
  // Screen the game loop repaints: 1 = the menu canvas, 2 = the game screen.
  public static int currentScreen;
  public static String playerName;
  public static String playerEmail;
  public static String countryKey;
  public GameStore gameStore;
  public ScoreList scoreList;
  ShootCanvas canvas;
  // The game loop runs while this names it.
  private Thread loop;

  public void startApp()
  {
    // A resumed app keeps its objects. Only a first start, or one after canvas is set to null as
    // ScoresTest does, rebuilds them.
    if (canvas == null)
    {
      midlet = this;
      display = Display.getDisplay(this);
      scoreList = new ScoreList();
      gameStore = new GameStore();
      canvas = new ShootCanvas();
      gameScreen = new GameScreen();
      currentScreen = 1;
      display.setCurrent(canvas);
    }
    loop = new Thread(this);
    loop.start();
  }

  public void pauseApp()
  {
    loop = null;
  }

  public void destroyApp(boolean unconditional)
  {
    loop = null;
  }

  public void run()
  {
    while (loop == Thread.currentThread())
    {
      Canvas screen = currentScreen == 2 ? (Canvas) gameScreen : canvas;
      screen.repaint();
      screen.serviceRepaints();
      try
      {
        Thread.sleep(50);
      }
      catch (InterruptedException e)
      {
        return;
      }
    }
  }
}
