import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ResourceLoader
{
  // Returns null where the image can't be read.
  public static Image load(String path)
  {
    try
    {
      // Only an IOException becomes null; other exceptions reach the caller.
      return Image.createImage(path);
    }
    catch (IOException e)
    {
      System.out.println("no image " + path);
      return null;
    }
  }
}
