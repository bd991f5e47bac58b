import javax.microedition.midlet.MIDlet;

// Stand-in for the ad network's SDK class, an ad service that is not rebuilt here: it shows no ad
// and ends the MIDlet.
public class VSERV_BCI_CLASS_000
{
  private MIDlet midlet;

  public VSERV_BCI_CLASS_000(MIDlet midlet)
  {
    this.midlet = midlet;
  }

  public void showAtEnd()
  {
    midlet.notifyDestroyed();
  }
}
