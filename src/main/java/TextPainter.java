import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// Bitmap font cut from a glyph sheet: ASCII 32-127, 32 cells a row, three rows a colour band.
public class TextPainter
{
  Image fontImage;
  int charWidth;
  int charHeight;
  // Graphics of the last draw.
  Graphics graphics;
  private int band;

  public TextPainter(String path)
  {
    fontImage = ResourceLoader.load(path);
    charWidth = fontImage.getWidth() / 32;
    // The sheet has nine rows: three colour bands of three rows each, with band b row r at b * 3 +
    // r.
    charHeight = fontImage.getHeight() / 9;
  }

  public void setColor(int color)
  {
    band = color;
  }

  // Anchor: TOP with LEFT or HCENTER.
  public void draw(Graphics g, String s, int x, int y, int anchor)
  {
    graphics = g;
    if ((anchor & Graphics.HCENTER) != 0)
    {
      // Centring takes every glyph as charWidth wide: 10 characters of 8 px move x 40 left.
      x -= s.length() * charWidth / 2;
    }
    for (int i = 0; i < s.length(); i++)
    {
      int c = s.charAt(i) - 32;
      // Space (0) draws nothing but still takes its cell, as do characters outside 33-127.
      if (c > 0 && c < 96)
      {
        g.drawRegion(fontImage, (c % 32) * charWidth, (band * 3 + c / 32) * charHeight, charWidth,
            charHeight, Sprite.TRANS_NONE, x + i * charWidth, y, Graphics.TOP | Graphics.LEFT);
      }
    }
  }
}
