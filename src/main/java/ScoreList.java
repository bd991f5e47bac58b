// The number of games started on this handset, kept in the record store, and the lines of the
// scorecard last fetched.
public class ScoreList
{
  public int count;
  static String[] scorecard;

  public ScoreList()
  {
    String data = GameStore.read("tries");
    if (data != null)
    {
      // The record is the count in decimal, as save() writes it.
      count = Integer.parseInt(data);
    }
  }

  // Counts one more game.
  public void save()
  {
    count++;
    GameStore.write("tries", String.valueOf(count));
  }

  public static String[] lines()
  {
    return scorecard;
  }
}
