// Look of the menu canvas. The colours are the bands of the font's glyph sheet.
public interface Theme
{
  /**
   * Interface fields are static, so the sheet is loaded once for everything that uses Theme.
   */
  TextPainter textPainter = new TextPainter("/font.png");
  ImageScaler imageScaler = new ImageScaler();
  int normalColor = 0;
  int selectedColor = 1;
  int highlightColor = 2;
}
