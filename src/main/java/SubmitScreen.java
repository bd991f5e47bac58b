/*
 * The fetch runs on its own thread, started from showNotify, so the message can paint while the
 * network call waits. run reads the response byte by byte and splits it on newlines. It then
 * publishes the lines through ScoreList's static array and makes the menu canvas current again.
 */
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// Says it is connecting; with mode 1 it fetches the scorecard from the score server and shows it on
// the canvas's list screen (state 100).
public class SubmitScreen extends Canvas implements Runnable
{
  public int mode;
  private ShootCanvas canvas;

  public SubmitScreen(ShootCanvas canvas)
  {
    this.canvas = canvas;
    setFullScreenMode(true);
  }

  protected void showNotify()
  {
    if (mode == 1)
    {
      new Thread(this).start();
    }
  }

  protected void paint(Graphics g)
  {
    g.setColor(0x000000);
    g.fillRect(0, 0, getWidth(), getHeight());
    TextDrawer.draw(g, "Connecting...", 120, 150, Graphics.TOP | Graphics.HCENTER, TextDrawer.BOLD);
  }

  public void run()
  {
    Vector lines = new Vector();
    try
    {
      HttpConnection c = (HttpConnection) Connector.open(ShootGameMIDlet.midlet.getAppProperty("Score-URL"));
      if (c.getResponseCode() != HttpConnection.HTTP_OK)
      {
        throw new Exception("HTTP " + c.getResponseCode());
      }
      InputStream in = c.openInputStream();
      StringBuffer line = new StringBuffer();
      // Each byte is cast to a char, so text is read one byte per character. A last line with no
      // trailing newline is not added.
      for (int b = in.read(); b != -1; b = in.read())
      {
        if (b == '\n')
        {
          lines.addElement(line.toString());
          line.setLength(0);
        }
        else
        {
          line.append((char) b);
        }
      }
      in.close();
      c.close();
    }
    catch (Exception e)
    {
      lines.removeAllElements();
      lines.addElement("Scorecard could not be retrieved");
    }
    ScoreList.scorecard = new String[lines.size()];
    lines.copyInto(ScoreList.scorecard);
    canvas.state = 100;
    ShootGameMIDlet.currentScreen = 1;
    ShootGameMIDlet.display.setCurrent(canvas);
  }
}
