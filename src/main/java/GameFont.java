/*
 * Loads a handset font from a resource whose first three runs of digits give face, style and size,
 * and draws text with a one-pixel shadow. load builds each instance. setColor picks the row of the
 * colours table that every later draw uses.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// The handset font that a .fnt file names by its face, style and size numbers, drawn in
// colors[i][0] over a shadow in colors[i][1].
public class GameFont
{
  private Font font;
  private int[][] colors;
  private int color;

  public static GameFont load(String path, int[][] colors) throws IOException
  {
    InputStream in = GameFont.class.getResourceAsStream(path);
    if (in == null)
    {
      throw new IOException("no font " + path);
    }
    int[] values = new int[3];
    int n = 0;
    boolean inNumber = false;
    // Digits build the current value, and the first non-digit after them moves on to the next.
    // Reading stops after three values, and any value never read stays 0.
    for (int c = in.read(); c != -1 && n < 3; c = in.read())
    {
      if (c >= '0' && c <= '9')
      {
        values[n] = values[n] * 10 + c - '0';
        inNumber = true;
      }
      else if (inNumber)
      {
        n++;
        inNumber = false;
      }
    }
    in.close();
    GameFont gameFont = new GameFont();
    gameFont.font = Font.getFont(values[0], values[1], values[2]);
    gameFont.colors = colors;
    return gameFont;
  }

  public void setColor(int i)
  {
    color = i;
  }

  public void draw(Graphics g, String s, int x, int y, int anchor)
  {
    g.setFont(font);
    // The shadow goes first, one pixel down and right, so the main colour drawn after it covers
    // it.
    g.setColor(colors[color][1]);
    g.drawString(s, x + 1, y + 1, anchor);
    g.setColor(colors[color][0]);
    g.drawString(s, x, y, anchor);
  }
}
