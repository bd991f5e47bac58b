import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordStore;

// The top five and the player's details, kept in the record store as one string in the format
// that the ShootCanvas constructor parses, and the score sent to the score server.
public class GameStore implements Runnable
{
  public static String savedData;
  // Score of the game just ended, in tenths.
  public static int score;
  private static final String DELIMITERS = "@/*~^()!#%";
  // What flush() sends: name, e-mail, army key and score, a line each.
  private String report;

  public static void open()
  {
    savedData = read("gamedata");
  }

  // Puts score, under the player's name, into the canvas's top five and stores them all.
  public void save()
  {
    ShootCanvas canvas = ShootGameMIDlet.midlet.canvas;
    // This walks from the top to the first lower score, shifts the rest down a slot and drops the
    // fifth. A tie ranks below the older score.
    for (int i = 0; i < 5; i++)
    {
      if (score > canvas.topScore[i])
      {
        for (int j = 4; j > i; j--)
        {
          canvas.topScore[j] = canvas.topScore[j - 1];
          canvas.playerInfo[j] = canvas.playerInfo[j - 1];
        }
        canvas.topScore[i] = score;
        canvas.playerInfo[i] = ShootGameMIDlet.playerName;
        break;
      }
    }
    StringBuffer data = new StringBuffer();
    for (int i = 0; i < 5; i++)
    {
      // Each entry has its own pair from DELIMITERS. Entry 0 is name '@' score '/', entry 4 is
      // name '#' score '%', e.g. "X@3000/".
      data.append(canvas.playerInfo[i]).append(DELIMITERS.charAt(2 * i)).append(canvas.topScore[i])
          .append(DELIMITERS.charAt(2 * i + 1));
    }
    // After the entries come the player's details: name '&' e-mail '$' army key '+'.
    data.append(ShootGameMIDlet.playerName).append('&').append(ShootGameMIDlet.playerEmail).append('$')
        .append(ShootGameMIDlet.countryKey).append('+');
    savedData = data.toString();
    write("gamedata", savedData);
  }

  // Sends the score to the score server, off the UI thread.
  public void flush()
  {
    report = ShootGameMIDlet.playerName + "\n" + ShootGameMIDlet.playerEmail + "\n" + ShootGameMIDlet.countryKey
        + "\n" + score + "\n";
    new Thread(this).start();
  }

  public void run()
  {
    try
    {
      // A failed send is only logged; nothing retries it.
      HttpConnection c = (HttpConnection) Connector.open(ShootGameMIDlet.midlet.getAppProperty("Score-URL"));
      c.setRequestMethod(HttpConnection.POST);
      OutputStream out = c.openOutputStream();
      out.write(report.getBytes("UTF-8"));
      out.close();
      System.out.println("score sent: " + c.getResponseCode());
      c.close();
    }
    catch (Exception e)
    {
      System.out.println("score not sent: " + e);
    }
  }

  // The one record of a record store, or null where there is none.
  static String read(String name)
  {
    try
    {
      RecordStore store = RecordStore.openRecordStore(name, true);
      // Record ID 1 is the first record added to a store, and write() keeps the data only there.
      String data = store.getNumRecords() > 0 ? new String(store.getRecord(1), "UTF-8") : null;
      store.closeRecordStore();
      return data;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }

  static void write(String name, String data)
  {
    try
    {
      RecordStore store = RecordStore.openRecordStore(name, true);
      byte[] bytes = data.getBytes("UTF-8");
      // Record 1 is overwritten in place, so write() never adds a second record.
      if (store.getNumRecords() > 0)
      {
        store.setRecord(1, bytes, 0, bytes.length);
      }
      else
      {
        store.addRecord(bytes, 0, bytes.length);
      }
      store.closeRecordStore();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
