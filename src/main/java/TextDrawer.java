/*
 * Draws a string in white in the system face at a given style and size. The shorter overload fixes
 * the size to small. The font is fetched on every call.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// The handset's system font in white, for text on black.
public class TextDrawer
{
  public static final int PLAIN = Font.STYLE_PLAIN;
  public static final int BOLD = Font.STYLE_BOLD;

  public static void draw(Graphics g, String s, int x, int y, int anchor, int style)
  {
    draw(g, s, x, y, anchor, Font.SIZE_SMALL, style);
  }

  public static void draw(Graphics g, String s, int x, int y, int anchor, int size, int style)
  {
    g.setFont(Font.getFont(Font.FACE_SYSTEM, style, size));
    g.setColor(0xffffff);
    g.drawString(s, x, y, anchor);
  }
}
