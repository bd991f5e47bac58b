/*
 * A 240x320 full-screen canvas runs the game's menus as a state machine. paint draws the screen
 * for the current `state` and also moves timed states forward, such as the loading bar and the
 * intro zoom. keyPressed changes `state`, the menu indexes and the name entry buffer, so most
 * changes show on the next repaint. The constructor fills the opponent tables and reads saved top
 * scores and player details from GameStore's delimited string. Between rounds, state 14 merges the
 * player's row into the opponent rows, totals and ranks them, and then hands the display back to
 * ShootGameMIDlet.gameScreen.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * paint and keyPressed talk only through shared fields such as `state`, `menuIndex`, `finished`,
 * `select` and `next`. Several cases advance counters once per paint call, so their timing depends
 * on how often the canvas repaints.
 */
public final class ShootCanvas extends Canvas implements Theme
{
  /**
   * Second mode button image, drawn in states 27 and 30 to mark the choice that is not
   * highlighted.
   */
  private Image modeBtn1;
  // Frame counter of the "tries are over" screen.
  private int exitDelay;
  /**
   * Loaded from /n.fnt in the constructor and used only to draw the main menu text in state 2. If
   * loading fails it stays null.
   */
  private GameFont font;
  
  /**
   * Color pairs passed to GameFont.load. The main menu selects entry 0 for the highlighted item
   * and entry 2 for the others.
   */
  private static int[][] colors = { { 0xffffff,0xffffff },{ 0,0 },{ 0x669900,0xffffff } };
  
  /**
   * Replaced with a new array each time state 44444 is painted.
   */
  private String[] trialLines = new String[6];
  /**
   * One "name,countrykey" string per scoreboard row, in row order rather than rank order. It is
   * rebuilt when state 14 recomputes and is read through the rank index arrays.
   */
  Vector nameCountrys = new Vector(9);
  /**
   * Positions into sniperRows, reset to 0-8 and then swapped in step with sniperScores. Its length
   * 9 matches sniperRows once the player's row is in.
   */
  private int[] sniperRankIndex = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
  /**
   * Same as sniperRankIndex for the 7 rapid fire rows.
   */
  private int[] rapidRankIndex = new int[] { 0, 1, 2, 3, 4, 5, 6 };
  /**
   * Totals for each sniper row after sorting, in tenths of a point.
   */
  private int[] sniperScores = new int[9];
  private int[] rapidScores = new int[7];
  /**
   * The player's row, laid out like the opponent rows: round scores in columns 0-5, quick play
   * score in 6, name in 7, country in 8. The one array is reused across rounds, so tournament
   * round scores build up in it.
   */
  private String[] playerRow = new String[9];
  /**
   * Score of the current round, taken from gameScreen.roundScores as tenths and then given a
   * decimal point for display.
   */
  private String roundScoreText = null;
  private Image modeBtn;
  private Image volOff;
  private Image volOn;
  // Volume level shown on the main menu (0-5).
  int volumeLevel = 5;
  // Opponent rows: round scores 0-5, quick play score, army name, country.
  private String[] rapidPlaceholder = new String[] { "0", "0", "0", "0", "0", "0", "0", "---", "---" };
  /**
   * Rapid fire opponents: six armies plus rapidPlaceholder make the seven rows of rapidRows.
   */
  private String[] rapidArmy0 = new String[] { "942", "988", "964", "966", "968", "972", "2002", "Ukranian Army", "Ukraine" };
  private String[] rapidArmy1 = new String[] { "924", "986", "968", "952", "978", "982", "2005", "German Army", "Germany" };
  private String[] rapidArmy2 = new String[] { "924", "996", "973", "937", "976", "984", "2003", "French Army", "France" };
  private String[] rapidArmy3 = new String[] { "964", "956", "988", "952", "962", "988", "1972", "Russian Army", "Russia" };
  private String[] rapidArmy4 = new String[] { "948", "972", "971", "959", "991", "989", "1936", "US Army" , "U.S.A"  };
  private String[] rapidArmy5 = new String[] { "962", "938", "965", "965", "971", "999", "1947", "British Army" , "British" };
  private String[] sniperPlaceholder = new String[] { "0", "0", "0", "0", "0", "0", "0", "---", "---" };
  /**
   * Sniper opponents: eight armies plus sniperPlaceholder make the nine rows of sniperRows.
   */
  private String[] sniperArmy0 = new String[] { "1002", "973", "1001", "973", "1013", "998", "1045", "Indian Army" , "India" };
  private String[] sniperArmy1 = new String[] { "1014", "971", "1004", "1006", "981", "994", "1027", "Chinese Army" , "China" };
  private String[] sniperArmy2 = new String[] { "1017", "1004", "982", "1001", "1002", "974", "1014", "Finnish Army" , "Finland" };
  private String[] sniperArmy3 = new String[] { "998", "1001", "1002", "1003", "974", "982", "1029", "Romanian Army" , "Romania" };
  private String[] sniperArmy4 = new String[] { "977", "984", "1011", "993", "984", "1001", "1034", "Russian Army" , "Russia" };
  private String[] sniperArmy5 = new String[] { "981", "983", "1005", "983", "987", "1011", "1034", "Hungarian Army" , "Hungary" };
  private String[] sniperArmy6 = new String[] { "1011", "971", "1001", "981", "984", "1002", "1027", "Serbian Army" , "Serbia" };
  private String[] sniperArmy7 = new String[] { "1001", "983", "979", "983", "1003", "1001", "1020", "Russian Army" , "Russia" };
  
  /**
   * Index 8 is the player's slot. It holds the placeholder at first and is replaced with playerRow
   * each time state 14 recomputes.
   */
  private Vector sniperRows = new Vector(9);
  /**
   * Index 6 is the player's slot, handled the same way as sniperRows index 8.
   */
  private Vector rapidRows = new Vector(7);
  /**
   * Total score strings, one per row and in the same order as the row vector in use. They are
   * cleared on each recompute.
   */
  private Vector total = new Vector();
  
  /**
   * Screen selector read by paint and keyPressed. Values used: 0 loading, 1 intro, 2 main menu, 4
   * pause, 5 scorecard notice, 13 submit prompt, 14 scoreboard, 22 help, 24 top scores, 26 about,
   * 27 mode choice, 29 name entry, 30 quick play or tournament, 98 game start, 100 score list,
   * 44444 tries over.
   */
  public int state;
  /**
   * Set once the state 2 zoom reaches full size. Nothing here sets it back to false, so later
   * visits to state 2 draw the menu directly.
   */
  private boolean isFull;
  // 0 = quick play, 1 = tournament.
  int modeFlag;
  // 0 = sniper shot, 1 = rapid fire.
  int mode;

  private Image bg;
  /**
   * Shown in state 1 and released once the intro zoom ends or state 2 is first painted.
   */
  private Image introImage;
  private Image loadingImage;
  private Image arrow_left;
  private Image arrow_right;
  /**
   * Small flags in the same order as countryKeys and countryNames, so one index serves all three.
   */
  Image[] flags = new Image[16];
  private Image[] digitImages = new Image[10];
  
  /**
   * Decides whether music starts after loading. It is flipped by the "Sound On"/"Sound Off" menu
   * item.
   */
  public boolean soundOn = true;
  /**
   * Created by startMusic and closed and nulled by stopMusic.
   */
  Player music;
  /**
   * Set by keyPressed on the help, about and top score screens. paint reads it, returns to state 2
   * and clears it, so the return happens on the next repaint.
   */
  private boolean menuKeyPressed;
  /**
   * Has two uses. In state 1 a fire key sets it to start the intro shrink. In state 14 a true
   * value makes paint rebuild the scoreboard once and then clear it.
   */
  public boolean finished;
  /**
   * Set by the fire key on the pause menu. paint carries out the chosen item and then clears it.
   */
  private boolean select;
  /**
   * Highlighted row, shared by the main menu, the pause menu and the highlight in drawPagedMenu.
   */
  private int menuIndex;
  /**
   * Help page number. Keys may push it past either end; drawPagedMenu clamps it to 1..totalPage
   * before drawing.
   */
  private int pageIndex;
  // Loading bar progress.
  private int loadingStep;
  /**
   * Counts paint calls and wraps back to 0 after 2000.
   */
  private int frame;
  /**
   * Army chosen on the name entry screen, 0-15, indexing countryNames, countryKeys and flags.
   */
  private int countryIndex;
  /**
   * Vertical shift of the state 100 list, changed in steps of 15 px.
   */
  private int scrollOffset;
  /**
   * Set by the fire key on the scoreboard. The next paint of state 14 then starts the following
   * round.
   */
  private boolean next;
  /**
   * Lowercase keys compared with row[8].toLowerCase() from the score rows, for example "U.S.A"
   * becomes "u.s.a". Most are also the flag file names.
   */
  String[] countryKeys = { "austria", "china", "czech republic", "finland", "france", "germany", "hungary", "india",
      "italy", "poland", "romania", "russia", "serbia", "british", "ukraine", "u.s.a" };
  private String[] countryNames = { "Austria", "China", "Czech Republic", "Finland", "France", "Germany", "Hungary", "India",
      "Italy", "Poland", "Romania", "Russia", "Serbia", "British", "Ukraine", "U.S.A" };
 
  /**
   * The order must match the menuIndex switch in keyPressed for state 2. Entry 2 has its text
   * swapped when sound is toggled.
   */
  private String[] menuItems =
  { "Start Game", "Instructions", "Sound On", "Top Score", "Global Scorecard", "About Zestplay", "Exit"   };
  /**
   * The order must match the `select` switch in paint for state 4.
   */
  private String[] pauseItems =
  { "Continue", "New Game", "Main Menu", "Exit"};
  /**
   * Sixteen lines, shown nine to a page by drawPagedMenu.
   */
  private String[] help =
  { "Sniper Shot: Do you have ", "nerves of steel and a rock",
      "steady trigger finger to last",
      "through the grueling sniper", "tournament and prove your worth.", "", "Rapid Fire Pistol: Take on the",
      "greatest armies in the world at", "the Sniper Academy. This fast",
      "paced round tests your shooting", "skills to the max.", "",
      "Controls: Use your mobile keypad", "(2,4,6,8) to move your gun sight",
      "and press joystick / 5 when", "you are ready to fire" };
  private String[] aboutLines =
  { "Did you know that Fugu", "is a fatal delicacy?",
      "Now experience the", "same heart pounding ","yet deliciously prepared",
      "menu of games @", "www.zestplay.example.", "What r u waiting for?",  "Get Hooked!"};
  /**
   * Names for the five stored top scores, replaced by the saved data if it parses.
   */
  public String[] playerInfo = { "A", "B", "C", "D", "E" };
  /**
   * Stored in tenths. A 0 entry is shown as dashes on the top score screen.
   */
  public int[] topScore = new int[5];
  public static SubmitScreen submitScreen;
  // Focused row of the name entry screen: 2, 3 = keyboard rows, 4 = army, 5 = OK.
  private int focusRow = 2;
  /**
   * Column of the highlighted key within the focused keyboard row, 0-13, wrapping at both ends.
   */
  private int keyIndex;
  /**
   * Number of characters typed so far, kept within nameChars.length.
   */
  private int charCount;
  /**
   * Cycles through 0-3 in both directions when focusRow is 0.
   */
  private int optionIndex;
  /**
   * Horizontal offset added to every x position on the name entry screen.
   */
  private int entryMargin = 32;
  /**
   * Two keyboard rows of 14 keys: indexes 0-13 are A-M plus SPACE and 14-27 are N-Z plus DELETE.
   * The key at column k of the second row is chars[k + 14].
   */
  private String[] chars = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "SPACE", "N", "O", "P", "Q",
      "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "DELETE" };
  /**
   * Typed characters, one string each. A new 8-slot array is made on the way into name entry.
   */
  private String[] nameChars;
  /**
   * Built from nameChars when OK is pressed. It is reset to "" each time name entry is entered so
   * the characters are not appended twice.
   */
  private String playerName = "";
  private Image buttonOK;
  String headline;
  String headline1;
  String headline2;
  String headline3;
  String headline4;
  /**
   * Current size the intro or menu image is scaled to. State 1 shrinks it and state 2 grows it
   * back to 240x320.
   */
  private int zoomWidth = 240;
  private int zoomHeight = 320;
  
  /**
   * Builds the row tables, loads the font, restores saved data and loads all images. No game state
   * is needed, so it can run before anything else.
   */
  public ShootCanvas()
  {
    super();
    setFullScreenMode(true);
    // The placeholder is added last in each vector so that it sits at the player's slot (8 or 6)
    // that state 14 removes and refills.
    sniperRows.addElement(sniperArmy0);
    sniperRows.addElement(sniperArmy1);
    sniperRows.addElement(sniperArmy2);
    sniperRows.addElement(sniperArmy3);
    sniperRows.addElement(sniperArmy4);
    sniperRows.addElement(sniperArmy5);
    sniperRows.addElement(sniperArmy6);
    sniperRows.addElement(sniperArmy7);
    sniperRows.addElement(sniperPlaceholder);
    rapidRows.addElement(rapidArmy0);
    rapidRows.addElement(rapidArmy1);
    rapidRows.addElement(rapidArmy2);
    rapidRows.addElement(rapidArmy3);
    rapidRows.addElement(rapidArmy4);
    rapidRows.addElement(rapidArmy5);
    rapidRows.addElement(rapidPlaceholder);
    try
    {
      // On IOException only the trace is printed and `font` stays null.
      font = GameFont.load("/n.fnt", colors);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }

    GameStore.open();
    // A null or empty saved string leaves the initial player names and zero scores in place.
    if (GameStore.savedData != null && !GameStore.savedData.equals(""))
    {

      // The saved string holds the fields
      // name0@score0/name1*score1~name2^score2(name3)score3!name4#score4%playerName&email$countryKey+.
      // Each field is cut between the first occurrences of two delimiters. For example
      // "AB@120/..." gives playerInfo[0] = "AB" and topScore[0] = 120. A missing delimiter or a
      // bad number throws into the catch below, and fields set before the failure keep their new
      // values.
      try
      {
      	playerInfo[0] = GameStore.savedData.substring(0, GameStore.savedData
            .indexOf('@'));
        topScore[0] = Integer.parseInt(GameStore.savedData.substring(
            GameStore.savedData.indexOf('@') + 1, GameStore.savedData
                .indexOf('/')));
        playerInfo[1] = GameStore.savedData.substring(GameStore.savedData
            .indexOf('/') + 1, GameStore.savedData.indexOf('*'));
        topScore[1] = Integer.parseInt(GameStore.savedData.substring(
            GameStore.savedData.indexOf('*') + 1, GameStore.savedData
                .indexOf('~')));
        playerInfo[2] = GameStore.savedData.substring(GameStore.savedData
            .indexOf('~') + 1, GameStore.savedData.indexOf('^'));
        topScore[2] = Integer.parseInt(GameStore.savedData.substring(
            GameStore.savedData.indexOf('^') + 1, GameStore.savedData
                .indexOf('(')));
        playerInfo[3] = GameStore.savedData.substring(GameStore.savedData
            .indexOf('(') + 1, GameStore.savedData.indexOf(')'));
        topScore[3] = Integer.parseInt(GameStore.savedData.substring(
            GameStore.savedData.indexOf(')') + 1, GameStore.savedData
                .indexOf('!')));
        playerInfo[4] = GameStore.savedData.substring(GameStore.savedData
            .indexOf('!') + 1, GameStore.savedData.indexOf('#'));
        topScore[4] = Integer.parseInt(GameStore.savedData.substring(
            GameStore.savedData.indexOf('#') + 1, GameStore.savedData
                .indexOf('%')));
        ShootGameMIDlet.playerName = GameStore.savedData.substring(GameStore.savedData
            .indexOf('%') + 1, GameStore.savedData.indexOf('&'));
        ShootGameMIDlet.playerEmail = GameStore.savedData.substring(GameStore.savedData
            .indexOf('&') + 1, GameStore.savedData.indexOf('$'));
        ShootGameMIDlet.countryKey = GameStore.savedData.substring(GameStore.savedData
            .indexOf('$') + 1, GameStore.savedData.indexOf('+'));
        System.out.println("gameData:" + GameStore.savedData);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    // The intro and loading images are loaded separately because unloadImages does not release
    // them; they are released when the intro ends.
    loadImages();
    introImage = ResourceLoader.load("/intro.png");
    
    loadingImage = ResourceLoader.load("/loading.png");
  }

  /**
   * Loads the menu, button, volume, flag, arrow and digit images. The constructor calls it, and it
   * is public so the menus can reload images that unloadImages dropped.
   */
  public final void loadImages()
  {
    bg = ResourceLoader.load("/menubg.png");
    buttonOK = ResourceLoader.load("/btn_ok.png");
    modeBtn = ResourceLoader.load("/btn_mode.png");
    modeBtn1 = ResourceLoader.load("/btn_mode2.png");

    volOff = ResourceLoader.load("/vol0.png");
    volOn = ResourceLoader.load("/vol1.png");

    for (int i = 0; i < 16; i++)
    {
      // Two keys do not match their file names: "czech republic" uses czech.png and "u.s.a" uses
      // us.png. Every other key is used as the file name directly.
      if( countryKeys[i].equals("czech republic"))
      {
          flags[i] = ResourceLoader.load("/small_flags/czech.png");
      }
      else if( countryKeys[i].equals("u.s.a"))
      {
          flags[i] = ResourceLoader.load("/small_flags/us.png");
      }
      else
      {
	      flags[i] = ResourceLoader.load("/small_flags/" + countryKeys[i] + ".png");
      }
    }
    arrow_left = ResourceLoader.load("/arr-l.png");
    arrow_right = ResourceLoader.load("/arr-r.png");

    for (int i = 0; i < 10; i++)
    {
      digitImages[i] = ResourceLoader.load("/scorecard/" + i + ".png");
    }
    ResourceLoader.load("/scorecard/score.png");
    ResourceLoader.load("/scorecard/dot.png");
  }

  /**
   * Drops references to most menu images and asks for garbage collection before a game starts.
   * loadImages has to run again before these menus draw them.
   */
  private void unloadImages()
  {
    modeBtn1 = null;
    bg = null;
    buttonOK = null;
    modeBtn = null;
    for (int i = 0; i < 15; i++)
    {
      flags[i] = null;
    }
    arrow_left = null;
    arrow_right = null;
    for (int i = 0; i < 10; i++)
    {
      digitImages[i] = null;
    }
    System.gc();
    System.out.println("unloading");
  }

  /**
   * Clears the screen to black and then draws the screen for `state`. Some cases also change
   * `state` or start the game screen, so transitions such as leaving loading or starting a round
   * happen during painting.
   */
  protected final void paint(Graphics g)
  {
    g.setClip(0, 0, 240, 320);
    g.setColor(0x000000);
    g.fillRect(0, 0, 240, 320);
    
    if (frame < 2000)
    {
      frame++;
    }
    else
    {
      frame = 0;
    }
    switch (state)
    {
    case 0:
    {
      // The bar grows 5 px each paint. loadingStep reaches 21 on the 21st paint, giving a 105 px
      // fill inside the 106 px frame, and the same paint then moves on to state 1.
      if (loadingStep <= 20)
      {
        loadingStep++;
      }
      g.setColor(0xffffff);
      g.fillRect(0, 0, 240, 320);
      g.drawImage(loadingImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
      g.setColor(0x000000);
      g.drawRect(68, 234, 106, 8);
      g.setColor(0xff0000);
      g.fillRect(69, 235, loadingStep * 5, 7);
      if (loadingStep > 20)
      {
        if (soundOn == true)
        {
          startMusic();
        }
        // Resetting loadingStep lets a later return to state 0 run the bar from the start.
        loadingStep = 0;
        state = 1;
        return;
      }
    }
    break;
    case 1:
    {
      g.setColor(0xffffff);

      // Once a key sets `finished`, each paint shrinks the intro by 15x20 px. Starting from
      // 240x320, both sides reach 15x20 after 15 paints, and the 16th paint switches to state 2.
      if (finished)
      {

        g.drawImage(Theme.imageScaler.scale(introImage, zoomWidth, zoomHeight), 120, 160, Graphics.HCENTER | Graphics.VCENTER);

        if (zoomWidth > 15)
        {
          zoomWidth -= 15;
        }
        else
        {
          state = 2;
          // Both shrink branches can run in the same paint, and the null check keeps the second
          // one from repeating the release.
          if (introImage != null)
          {
            loadingImage = null;
            introImage = null;
          }
          // Clearing the flag matters because state 14 also reads `finished`.
          finished = false;
        }
        if (zoomHeight > 20)
        {
          zoomHeight -= 20;
        }
        else
        {
          state = 2;
          if (introImage != null)
          {
            loadingImage = null;
            introImage = null;
          }
          finished = false;
        }
      }
      else
      {
          g.drawImage(introImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
        
      }

    }
    break;
    case 2:
    {
      // Releases the intro image if state 2 is reached while it is still held.
      if (introImage != null)
      {
        introImage = null;
        System.gc();
      }

      // Grows the zoom back from 15x20 in steps of 15x20. At 225x300 the next step would reach the
      // full size, so both sides are set to 240x320 and isFull turns on in the same paint.
      if (zoomWidth + 15 < 240)
      {

        zoomWidth += 15;
      }
      else
      {
        zoomWidth = 240;
        isFull = true;
      }
      if (zoomHeight + 20 < 320)
      {

        zoomHeight += 20;
      }
      else
      {
        isFull = true;
        zoomHeight = 320;
      }
      // While zooming, the whole menu is drawn into a new 240x320 off-screen image each paint and
      // then scaled and drawn centered.
      if (isFull == false)
      {
        // Draw the menu off-screen so it can be zoomed in.
        Image img=Image.createImage(240,320);
        Graphics g1=img.getGraphics();
        g1.setColor(0x000000);
        g1.fillRect(0, 0, 240, 350);
        g1.drawImage(bg, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
        // The level is shown by clipping volOn to 5 px per level, so level 3 reveals 15 px of it
        // over volOff. Nothing is drawn while sound is off.
        if (soundOn == true)
        {
          g1.drawImage(volOff, 164, 176, Graphics.TOP | Graphics.LEFT);

          g1.setClip(173, 177, 5 * volumeLevel, 15);

          g1.drawImage(volOn, 173, 177, Graphics.TOP | Graphics.LEFT);

          g1.setClip(0, 0, 240, 320);
        }

        for (int i = 0; i < menuItems.length; i++)
        {
          // Rows are 20 px apart starting at y 134, so the seven items end at y 254.
          if (i == menuIndex)
          {
            g1.setColor(0x488100);
            g1.fillRect(18, 134 + i * 20, 206, 18);

            font.setColor(0);
            font.draw(g1, menuItems[i], 120, 134 + i * 20, Graphics.TOP | Graphics.HCENTER);
          }
          else
          {
            g1.setColor(0x242424);
            g1.fillRect(18, 134 + i * 20, 206, 18);

            font.setColor(2);
            font.draw(g1, menuItems[i], 120, 134 + i * 20, Graphics.TOP | Graphics.HCENTER);
          }
        }
     
        g.drawImage(Theme.imageScaler.scale(img, zoomWidth, zoomHeight), 120, 160, Graphics.HCENTER | Graphics.VCENTER);
      }
      else
      {
        // At full size the menu is drawn straight to the screen with no scaling.
        g.drawImage(bg, 120, 160, Graphics.HCENTER | Graphics.VCENTER);

        for (int i = 0; i < menuItems.length; i++)
        {
          if (i == menuIndex)
          {
            g.setColor(0x488100);
            g.fillRect(18, 134 + i * 20, 206, 18);

            font.setColor(0);
            font.draw(g, menuItems[i], 120, 134 + i * 20, Graphics.TOP | Graphics.HCENTER);
          }
          else
          {
            g.setColor(0x242424);
            g.fillRect(18, 134 + i * 20, 206, 18);

            font.setColor(2);
            font.draw(g, menuItems[i], 120, 134 + i * 20, Graphics.TOP | Graphics.HCENTER);
          }
        }
     
        if (soundOn == true)
        {
          g.drawImage(volOff, 164, 176, Graphics.TOP | Graphics.LEFT);

          g.setClip(173, 177, 5 * volumeLevel, 15);

          g.drawImage(volOn, 173, 177, Graphics.TOP | Graphics.LEFT);

          g.setClip(0, 0, 240, 320);
        }
      }
    }
    break;
    case 4:
    {
      // The selected pause item is drawn 2 px higher than the others (108 against 110 base).
      g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
      for (int j = 0; j < pauseItems.length; j++)
      {
        if (j == menuIndex)
        {
          Theme.textPainter.setColor(Theme.selectedColor);
          Theme.textPainter.draw(g, pauseItems[j], 120, 108 + j * 25,Graphics.HCENTER | Graphics.TOP);
            
        }
        else
        {
          Theme.textPainter.setColor(Theme.normalColor);
          Theme.textPainter.draw(g, pauseItems[j], 120, 110 + j * 25,Graphics.HCENTER | Graphics.TOP);
            
        }
      }
      // The pause choice is carried out here, on the first paint after the fire key set `select`.
      if (select)
      {
        switch (menuIndex)
        {
        // Continue resets gameScreen, restarts it in the current mode and makes it the current
        // display.
        case 0:
          menuIndex = 0;
          unloadImages();
            ShootGameMIDlet.gameScreen.reset();
          
            if (mode == 0)
          {
              ShootGameMIDlet.gameScreen.startSingleMode();
          }
          else
          {
            
             ShootGameMIDlet.gameScreen.startMultiMode();
            
          }
            ShootGameMIDlet.currentScreen = 2;
            ShootGameMIDlet.display.setCurrent(ShootGameMIDlet.gameScreen);
          break;

        // New Game clears the name buffer and returns to the quick play or tournament choice.
        case 1:
          menuIndex=0;
          nameChars = new String[8];
          playerName = "";
          charCount = 0;
          state = 30;
          break;
        case 2:
          menuIndex = 0;
          state = 2;
          break;
        // Exit returns before `select` is cleared, after calling showAtEnd on a new
        // VSERV_BCI_CLASS_000.
        case 3:

          new VSERV_BCI_CLASS_000(ShootGameMIDlet.midlet).showAtEnd();
          return;
        }
        select = false;
      }
    }
    break;

    // Scorecard notice. # returns to the menu and * opens SubmitScreen (see keyPressed).
    case 5:
    {
      Theme.textPainter.setColor(Theme.selectedColor);
      g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
      Theme.textPainter.draw(g, "Retrieval of Interational", 120, 120,
          Graphics.HCENTER | Graphics.TOP);
      Theme.textPainter.draw(g, "Scorecard depends on", 120, 135,
          Graphics.HCENTER | Graphics.TOP);
      Theme.textPainter.draw(g, "carrier network and", 120, 150,
          Graphics.HCENTER | Graphics.TOP);
      Theme.textPainter.draw(g, "handset compatibility", 120, 165,
          Graphics.HCENTER | Graphics.TOP);

      Theme.textPainter.draw(g, "Back(#)", 195, 290, Graphics.HCENTER | Graphics.TOP);

      Theme.textPainter.draw(g, "Continue(*)", 50, 290,
          Graphics.HCENTER | Graphics.TOP);
    }
    break;

    // Shown when Start Game finds five or more entries in scoreList. exitDelay counts up to 20 and
    // then stays there.
    case 44444:
    {
      g.setColor(0x000000);
      g.fillRect(0, 0, 250, 320);
      trialLines = new String[]
      { "Your game tries", "are over, Please", "delete the game",
          "and download it", "again from Tata", "Zone to play more!" };
      Theme.textPainter.setColor(Theme.selectedColor);
      for (int i = 0; i < trialLines.length; i++)
      {
        Theme.textPainter.draw(g, trialLines[i], 120, 60 + i * 15,Graphics.HCENTER | Graphics.TOP);
      }
      if (exitDelay < 20)
      {
        exitDelay++;
      }

    }
    break;
    // Submit prompt. keyPressed sums the round scores and saves them on either * or #.
    case 13:

    {
      g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
      Theme.textPainter.setColor(Theme.selectedColor);
      Theme.textPainter.draw(g, "Submit your score to", 120, 130,
          Graphics.HCENTER | Graphics.TOP);
      Theme.textPainter.draw(g, "compete with gamers all", 120, 145,
          Graphics.HCENTER | Graphics.TOP);
      Theme.textPainter.draw(g, "around World.(This", 120, 160,
          Graphics.HCENTER | Graphics.TOP);
      Theme.textPainter.draw(g, "feature will depend on", 120, 175,
          Graphics.HCENTER | Graphics.TOP);
      Theme.textPainter.draw(g, "carrier networks and", 120, 190,
          Graphics.HCENTER | Graphics.TOP);
      Theme.textPainter.draw(g, "handset compatibility)", 120, 205,
          Graphics.HCENTER | Graphics.TOP);
      Theme.textPainter.draw(g, "Yes(*)", 35, 280,
          Graphics.HCENTER | Graphics.TOP);
      Theme.textPainter.draw(g, "No(#)", 205, 280,
          Graphics.HCENTER | Graphics.TOP);
    }
    break;
    // Scoreboard between rounds. It recomputes the table when `finished` is set and otherwise
    // redraws the last result.
    case 14:
    {
      g.setColor(0x000000);
      g.fillRect(0, 0, 240, 320);
      Theme.textPainter.setColor(Theme.selectedColor);
      // A tournament shows "Round n" until round 7. Quick play always shows "Final Round".
      if(ShootGameMIDlet.gameScreen.round!=7 && modeFlag!=0) 
      {
      Theme.textPainter.draw(g, "Round "+ShootGameMIDlet.gameScreen.round, 120, 25,
          Graphics.HCENTER | Graphics.TOP);
      }
      else
      {
        Theme.textPainter.draw(g, "Final Round", 120, 25,
            Graphics.HCENTER | Graphics.TOP);
        
      }
      if(  ShootGameMIDlet.gameScreen.roundScores.size() > 0)
      {
      if(roundScoreText!=null)
       { 
        Theme.textPainter.draw(g, "Current Round Score:"+roundScoreText, 120, 50,
            Graphics.HCENTER | Graphics.TOP);
       }
      System.out.println("draw here");
      }
      // Ten alternating 20 px stripes from y 95 to 295 form the table background.
      for (int i = 0; i < 5; i++)
      {
        g.setColor(0x4d4d4d);
        g.fillRect(10, 95 + i * 40, 220, 20);

      }
      for (int i = 0; i < 5; i++)
      {
        g.setColor(0x353535);
        g.fillRect(10, 115 + i * 40, 220, 20);

      }
      Theme.textPainter.draw(g, "No.", 12, 80,Graphics.TOP | Graphics.LEFT);
      Theme.textPainter.draw(g, "Name", 40, 80,Graphics.TOP | Graphics.LEFT);
      Theme.textPainter.draw(g, "Country", 95, 80,Graphics.TOP | Graphics.LEFT);
      Theme.textPainter.draw(g, "Total Score", 150, 80,Graphics.TOP | Graphics.LEFT);

      // Resets both rank arrays to 0, 1, 2 … so the sort starts from row order each time.
      if (finished == true)
      {
        for (int m = 0; m < sniperRankIndex.length; m++)
        {
          sniperRankIndex[m] = m;
        }

        for (int n = 0; n < rapidRankIndex.length; n++)
        {
          rapidRankIndex[n] = n;
        }

        if (total.size() != 0)
        {
          total.removeAllElements();
        }
        nameCountrys.removeAllElements();
        // Drop the placeholder or last round's player row before adding the current one.
        if (mode == 0)
        {
          if ( sniperRows.elementAt(8) != null)
          {
            sniperRows.removeElementAt(8);
            
          }
        }
        else
        {
          if ( rapidRows.elementAt(6) != null)
          {
            rapidRows.removeElementAt(6);
            
          }
        }

        System.out.println("round here="+ShootGameMIDlet.gameScreen.round);
        // `round` is 1-based, so round 1 reads roundScores element 0.
        roundScoreText = (String) ShootGameMIDlet.gameScreen.roundScores.elementAt(ShootGameMIDlet.gameScreen.round - 1);

        System.out.println("roundScoreText"+roundScoreText);
        System.out.println("round here="+ShootGameMIDlet.gameScreen.round);
  
        playerRow[7] =ShootGameMIDlet.gameScreen.playerName;
        playerRow[8] =ShootGameMIDlet.gameScreen.countryName;
        
       
        // A tournament stores the score in column round-1 so that the totals below sum columns
        // 0..round-1. Quick play stores it in column 6, the only column its totals read.
        if(modeFlag==1)
        {
          
          playerRow[ShootGameMIDlet.gameScreen.round-1] = roundScoreText;
        }
        else
        {
          playerRow[6] = roundScoreText;
        }
        // Putting the row back at the end restores it to the player's slot, index 8 or 6.
        if (mode == 0)
        {
          sniperRows.addElement(playerRow);
        }
        else
        {
          rapidRows.addElement(playerRow);

        }
         System.out.println("player.size()="+ sniperRows.size());
        // A tournament total sums columns 0 to round-1 for every row. On round 2, for example, the
        // first opponent in rapidRows gets 942 + 988 = 1930.
        if(modeFlag==1)
        {
          if (mode == 0)
          {
           
            for (int j = 0; j < sniperRows.size(); j++)
            {
              String row[] = (String[]) sniperRows.elementAt(j);

              int playerTotalScore = 0;

              for (int i = 0; i < ShootGameMIDlet.gameScreen.round; i++)
              {
                System.out.println("ShootGameMIDlet.gameScreen.round="+ShootGameMIDlet.gameScreen.round);
                playerTotalScore += Integer.parseInt(row[ i]);
             
              }

              total.addElement(String.valueOf(playerTotalScore));

            }

          }
          else
          {
            
          
            for (int j = 0; j < rapidRows.size(); j++)
            {
              String row[] = (String[]) rapidRows.elementAt(j);

              int playerTotalScore = 0;

              for (int i = 0; i < ShootGameMIDlet.gameScreen.round; i++)
              {
                System.out.println("ShootGameMIDlet.gameScreen.round="+ShootGameMIDlet.gameScreen.round);
                playerTotalScore += Integer.parseInt(row[ i]);

              
              }

              total.addElement(String.valueOf(playerTotalScore));

            }
           
          }
        }
        else
        {
          // Quick play ranks by column 6 alone. For example, German Army in rapid fire totals
          // 2005.
          if (mode == 0)
          {
            for (int j = 0; j < sniperRows.size(); j++)
            {
              String row[] = (String[]) sniperRows.elementAt(j);
              int playerTotalScore = Integer.parseInt(row[6]);
              total.addElement(String.valueOf(playerTotalScore));

            }
          }
          else
          {
            
          
            for (int j = 0; j < rapidRows.size(); j++)
            {
              String row[] = (String[]) rapidRows.elementAt(j);
              int playerTotalScore = Integer.parseInt(row[6]);
              total.addElement(String.valueOf(playerTotalScore));

            }
          }
            
        }
        // Scores are stored in tenths; insert the decimal point.
        roundScoreText = roundScoreText.substring(0, roundScoreText.length() - 1) + "."
            + roundScoreText.substring(roundScoreText.length() - 1);

        System.out.println("total.size()" + ShootGameMIDlet.gameScreen.roundScores.size());

        // Cleared so the rebuild runs once. Later paints of state 14 only redraw from the sorted
        // arrays until `finished` is set again.
        finished = false;
         if (mode == 0)
         {
           // Builds nameCountrys in row order beside the parsed totals. The country is lowercased
           // to match countryKeys, for example "British" becomes "british".
           for (int j = 0; j < sniperRows.size(); j++)
          {
             String row[] = (String[]) sniperRows.elementAt(j);
        
            nameCountrys.addElement(row[7] + "," + row[8].toLowerCase());
        
            System.out.println("playerTotalScore.size()="+ total.size());
          
            sniperScores[j] = Integer.parseInt((String) total.elementAt(j));
          
          }
         }
         else
         {
           for (int j = 0; j < rapidRows.size(); j++)
          {
             String row[] = (String[]) rapidRows.elementAt(j);
        
           nameCountrys.addElement(row[7] + "," + row[8].toLowerCase());
        
            System.out.println("playerTotalScore.size()="+ total.size());
          
           rapidScores[j] = Integer.parseInt((String) total.elementAt(j));
            System.out.println("rapidScores["+j+"]="+rapidScores[j]);
         
         }
         }
         
         // Sort scores descending, keeping the row indexes in step.
         if(mode==0)
         {
         // Each swap moves the same pair in sniperRankIndex. sniperRankIndex[k] therefore always
         // names the row whose total now sits at sniperScores[k]. For example, swapping scores 0
         // and 3 also swaps rank entries 0 and 3.
         for (int i = 1; i < sniperScores.length; i++)
         {
          for (int j = 0; j < sniperScores.length - 1; j++)
          {
            if (sniperScores[i] > sniperScores[j])
            {
              int tmp = sniperScores[i];
              sniperScores[i] = sniperScores[j];
              sniperScores[j] = tmp;
              int tmpIndex = sniperRankIndex[i];
              sniperRankIndex[i] = sniperRankIndex[j];
              sniperRankIndex[j] = tmpIndex;
            }
          }
        }
         }
         else
         {
          // Same swap scheme for the seven rapid fire rows.
          for (int i = 1; i < rapidScores.length; i++)
          {
          for (int j = 0; j < rapidScores.length - 1; j++)
          {
            if (rapidScores[i] > rapidScores[j])
            {
              int tmp = rapidScores[i];
              rapidScores[i] = rapidScores[j];
              rapidScores[j] = tmp;
              int tmpIndex = rapidRankIndex[i];
              rapidRankIndex[i] = rapidRankIndex[j];
              rapidRankIndex[j] = tmpIndex;
            }
          }
        }
         }
      }
      // Row i of the table shows the i-th sorted score with the name and flag of the row it came
      // from.
      if(mode==0)
      {
         for (int i = 0; i < sniperRankIndex.length; i++)
        {
        String scoreText =String.valueOf(sniperScores[i]);
        // The name and country for rank i are looked up through sniperRankIndex, so they
        // stay tied to the sorted score.
        String  nameNcountry = (String)nameCountrys.elementAt(sniperRankIndex[i]);
         System.out.println("nameCountrys="+nameCountrys.elementAt(i)+",score="+total.elementAt(i));
        String name=nameNcountry.substring(0,nameNcountry.indexOf(","));
        // The player's own row is picked out by color, matching on the name.
        if(name.equals(ShootGameMIDlet.gameScreen.playerName))
        {
          Theme.textPainter.setColor(Theme.normalColor);
        }
        else
        {
          Theme.textPainter.setColor(Theme.selectedColor);  
        }
        Theme.textPainter.draw(g, name, 32, 98 + i * 20,
        Graphics.TOP | Graphics.LEFT);
        // Totals are in tenths, so a total of 1045 is drawn as "104.5".
        scoreText=scoreText.substring(0, scoreText.length() - 1) + "."
        + scoreText.substring(scoreText.length() - 1);
        Theme.textPainter.draw(g, scoreText, 180, 98 + i * 20,
        Graphics.TOP | Graphics.LEFT);
        Theme.textPainter.draw(g, String.valueOf(i + 1) + ".", 12, 98 + i * 20,
            Graphics.TOP | Graphics.LEFT);
        String country=nameNcountry.substring(nameNcountry.indexOf(",") + 1);
        // The flag is found by matching the country key against countryKeys. If no key matches, no
        // flag is drawn.
        for(int j=0;j<countryKeys.length;j++)
        {
          if(country.equals(countryKeys[j]))
          {
            g.drawImage(flags[j], 130, 98 + i * 20,
                Graphics.TOP | Graphics.LEFT);
          }
        }
      }
      }
      else
      {
         
        // Same drawing as the sniper branch, over the seven rapid fire rows.
        for (int i = 0; i < rapidRankIndex.length; i++)
        {
        String scoreText =String.valueOf(rapidScores[i]);
        String  nameNcountry = (String)nameCountrys.elementAt(rapidRankIndex[i]);
         System.out.println("nameCountrys="+nameCountrys.elementAt(i)+",score="+total.elementAt(i));
        String name=nameNcountry.substring(0,nameNcountry.indexOf(","));
        if(name.equals(ShootGameMIDlet.gameScreen.playerName))
        {
          Theme.textPainter.setColor(Theme.normalColor);
        }
        else
        {
          Theme.textPainter.setColor(Theme.selectedColor);  
        }
        Theme.textPainter.draw(g, name, 32, 98 + i * 20,
        Graphics.TOP | Graphics.LEFT);
        scoreText=scoreText.substring(0, scoreText.length() - 1) + "."
        + scoreText.substring(scoreText.length() - 1);
        Theme.textPainter.draw(g, scoreText, 180, 98 + i * 20,
        Graphics.TOP | Graphics.LEFT);
        Theme.textPainter.draw(g, String.valueOf(i + 1) + ".", 12, 98 + i * 20,
            Graphics.TOP | Graphics.LEFT);
        String country=nameNcountry.substring(nameNcountry.indexOf(",") + 1);
        for(int j=0;j<countryKeys.length;j++)
        {
          if(country.equals(countryKeys[j]))
          {
            g.drawImage(flags[j], 130, 98 + i * 20,
                Graphics.TOP | Graphics.LEFT);
          }
        }
      }
      }
      // After the player presses fire, a finished game goes to the submit prompt. Otherwise the
      // round number advances and gameScreen is reset and restarted in the current mode.
      if (next == true)
      {
    	  if(ShootGameMIDlet.gameScreen.finished)
    	  {
          state=13;
    		  return;
    	  }
        ShootGameMIDlet.gameScreen.round++;
        Theme.textPainter.setColor(Theme.selectedColor);
        // "loading..." is drawn in this same paint, before the display switches away.
        Theme.textPainter.draw(g, "loading...", 120, 210,
            Graphics.HCENTER | Graphics.TOP);

           ShootGameMIDlet.gameScreen.phase = 0;
        
        roundScoreText = null;
        unloadImages();
        ShootGameMIDlet.gameScreen.reset();
        // Rapid fire also calls finishRound on gameScreen right after startMultiMode.
        if (mode == 1)
        {
           ShootGameMIDlet.gameScreen.startMultiMode();
          
            ShootGameMIDlet.gameScreen.finishRound();
          
        }
        else
        {
            ShootGameMIDlet.gameScreen.startSingleMode();
        }
           ShootGameMIDlet.display.setCurrent(ShootGameMIDlet.gameScreen);
        ShootGameMIDlet.currentScreen =2;
        // Cleared so that returning to this canvas does not start another round at once.
        next = false;
      }

    }
    break;
    // Help screen: nine lines per page, 20 px apart from y 88. Keys 2 and 8 turn pages and # or 5
    // returns to the menu on the next paint.
    case 22:
    {

      g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
      Theme.textPainter.setColor(Theme.selectedColor);
      drawPagedMenu(g, help, 120, 88, 9, 20);
      if (menuKeyPressed)
      {
        state = 2;
        menuKeyPressed = false;
      }
      Theme.textPainter.setColor(Theme.selectedColor);

      Theme.textPainter.draw(g, "Back(#)", 195, 290,Graphics.HCENTER | Graphics.TOP);

    }
    break;
    // About screen: the lines are drawn 20 px apart from y 108. # or 5 returns to the menu.
    case 26:
    {
      g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
      Theme.textPainter.setColor(Theme.selectedColor);
      for (int i = 0; i < aboutLines.length; i++)
      {
        Theme.textPainter.draw(g, aboutLines[i], 120, 108 + i * 20,
            Graphics.HCENTER | Graphics.TOP);
      }
      if (menuKeyPressed)
      {
        state = 2;
        menuKeyPressed = false;
      }
      Theme.textPainter.setColor(Theme.selectedColor);
      Theme.textPainter.draw(g, "Back(#)", 195, 290,Graphics.HCENTER | Graphics.TOP);

    }
    break;

    // Top score screen. Three dark bars at y 115, 155 and 195 and two lighter bars at 135 and 175
    // interleave into five 20 px rows.
    case 24:
    {
      g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);

      Theme.textPainter.setColor(Theme.selectedColor);
      Theme.textPainter.draw(g, "Top Score", 120, 50,
            Graphics.HCENTER | Graphics.TOP);
      Theme.textPainter.draw(g, "Top5", 40, 100,
            Graphics.HCENTER | Graphics.TOP);
      Theme.textPainter.draw(g, "Score", 185, 100,
            Graphics.HCENTER | Graphics.TOP);

     for (int i = 0; i < 3; i++)
      {
        g.setColor(0x4d4d4d);
        g.fillRect(20, 115 + i * 40, 200, 20);

      }
      for (int i = 0; i < 2; i++)
      {
        g.setColor(0x353535);
        g.fillRect(20, 135 + i * 40, 200, 20);

      }
      for (int i = 0; i < 5; i++)
     {
        String str;
        // The string is drawn as everything but its last digit, then a dot, then the last digit.
        // So 1234 shows as "123.4" and an empty slot shows as "--.-".
        if (topScore[i] == 0)
          str = "---";
        else
          str = String.valueOf(topScore[i]);
        Theme.textPainter.draw(g, str.substring(0, str.length() - 1),
            175, 118 + i * 20, Graphics.HCENTER | Graphics.TOP);
        Theme.textPainter.draw(g, ".", 185, 118 + i * 20,
            Graphics.HCENTER | Graphics.TOP);
        Theme.textPainter.draw(g, str.substring(str.length() - 1), 190,
            118 + i * 20, Graphics.HCENTER | Graphics.TOP);

      }
      for (int i = 0; i < 5; i++)
      {
        String str = String.valueOf(i + 1);
        Theme.textPainter.draw(g, str, 30, 118 + i * 20,
            Graphics.HCENTER | Graphics.TOP);

      }
      if (menuKeyPressed)
      {
        state = 2;
        menuKeyPressed = false;
      }
      Theme.textPainter.setColor(Theme.selectedColor);
      Theme.textPainter.draw(g, "Back(#)", 195, 290, Graphics.HCENTER | Graphics.TOP);
    }
    break;

    // Mode choice: mode 0 highlights Sniper Shot and mode 1 highlights Rapid Fire. Keys 2 and 8
    // switch and 5 moves on to state 30.
    case 27:
    {
      g.drawImage(bg, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
      if (mode == 0)
      {
        g.drawImage(modeBtn, 120, 138, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(modeBtn1, 120, 180, Graphics.HCENTER | Graphics.VCENTER);
        Theme.textPainter.setColor(Theme.normalColor);
        Theme.textPainter.draw(g, "Sniper Shot", 133, 134, Graphics.HCENTER | Graphics.TOP);
        Theme.textPainter.setColor(Theme.selectedColor);
        Theme.textPainter.draw(g, " Rapid Fire", 133, 175, Graphics.HCENTER | Graphics.TOP);
      }
      else
      {
        g.drawImage(modeBtn, 120, 140, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(modeBtn1, 120, 178, Graphics.HCENTER | Graphics.VCENTER);
        Theme.textPainter.setColor(Theme.selectedColor);
        Theme.textPainter.draw(g, "Sniper Shot", 133, 136, Graphics.HCENTER | Graphics.TOP);
        Theme.textPainter.setColor(Theme.highlightColor);
        Theme.textPainter.draw(g, " Rapid Fire", 133, 173, Graphics.HCENTER | Graphics.TOP);
      }
    }
    break;

    // Quick play or tournament choice, picked with modeFlag. The button images follow the earlier
    // `mode` choice.
    case 30:
    {
      g.drawImage(bg, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
      if (modeFlag == 0)
      {
      if (mode == 0)
      {
        g.drawImage(modeBtn, 120, 138, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(modeBtn, 120, 180, Graphics.HCENTER | Graphics.VCENTER);
        Theme.textPainter.setColor(Theme.normalColor);
      }
      else
      {
        Theme.textPainter.setColor(Theme.highlightColor);
        g.drawImage(modeBtn1, 120, 138, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(modeBtn1, 120, 180, Graphics.HCENTER | Graphics.VCENTER);

      }
        Theme.textPainter.draw(g, "Quick Play", 125, 134, Graphics.HCENTER | Graphics.TOP);

        Theme.textPainter.setColor(Theme.selectedColor);
        Theme.textPainter.draw(g, "Tournament", 125, 177, Graphics.HCENTER | Graphics.TOP);
        
      }
      else
      {

        if (mode == 0)
        {
          g.drawImage(modeBtn, 120, 140, Graphics.HCENTER | Graphics.VCENTER);
          g.drawImage(modeBtn, 120, 178, Graphics.HCENTER | Graphics.VCENTER);
          Theme.textPainter.setColor(Theme.normalColor);
        }
        else
        {
          g.drawImage(modeBtn1, 120, 140, Graphics.HCENTER | Graphics.VCENTER);
          g.drawImage(modeBtn1, 120, 178, Graphics.HCENTER | Graphics.VCENTER);
          Theme.textPainter.setColor(Theme.highlightColor);

        }

        Theme.textPainter.draw(g, "Tournament", 125, 173, Graphics.HCENTER | Graphics.TOP);

        Theme.textPainter.setColor(Theme.selectedColor);
        Theme.textPainter.draw(g, "Quick Play", 125, 136, Graphics.HCENTER | Graphics.TOP);
        
      }
    }
    break;

    // Starts a game: prepares the round, drops menu images, resets gameScreen, starts the mode
    // chosen and makes gameScreen current.
    case 98:
    {
      g.setColor(0x000000);
      g.fillRect(0, 0, 240, 320);
      Theme.textPainter.setColor(Theme.selectedColor);
      Theme.textPainter.draw(g, "loading...", 120, 210,
          Graphics.HCENTER | Graphics.TOP);
     
        ShootGameMIDlet.gameScreen.prepareRound();

      unloadImages();
      ShootGameMIDlet.gameScreen.reset();
      if (mode == 0)
      {
          
              ShootGameMIDlet.gameScreen.startSingleMode();
          
      }
      else
      {
          ShootGameMIDlet.gameScreen.startMultiMode();
         
      }

          ShootGameMIDlet.display.setCurrent(ShootGameMIDlet.gameScreen);

          ShootGameMIDlet.currentScreen = 2;

    }

    break;
    // Name entry screen: army selector, name field, two keyboard rows and an OK button. The
    // focused part is marked with a colored outline.
    case 29:
    {
      g.drawImage(bg,0,0,Graphics.TOP|Graphics.LEFT);

      // The army box border turns red when focusRow is 4.
      if (focusRow == 4)
      {
        g.setColor(0xff0000);
      }
      else
      {
        g.setColor(0xffffff);
      }
      g.fillRect(6 + entryMargin, 220, 154, 19);
      g.setColor(0x000000);
      g.fillRect(8 + entryMargin, 222, 150, 15);

      Theme.textPainter.setColor(Theme.selectedColor);
      Theme.textPainter.draw(g, countryNames[countryIndex], entryMargin + 10, 222, Graphics.LEFT | Graphics.TOP);
    

      g.setColor(0x656565);
      g.fillRect(38, 222 - 20, 153, 15);

      g.drawImage(flags[countryIndex], 240 - entryMargin - 20, 222,Graphics.RIGHT | Graphics.TOP);
      Theme.textPainter.draw(g, "Select your army :",45, 222 - 17, Graphics.LEFT | Graphics.TOP);
      
      // The arrows are hidden at the ends of the range that the keys allow, 0 to 15.
      if (countryIndex != 0)
      {
      g.drawImage(arrow_left, 25, 222, Graphics.LEFT | Graphics.TOP);
      }
      if (countryIndex != 15)
      {

      g.drawImage(arrow_right, 200, 222, Graphics.LEFT | Graphics.TOP);
      }

      g.setColor(0x656565);
      g.fillRect(38, 105, 153, 15);
      Theme.textPainter.setColor(Theme.selectedColor);
      Theme.textPainter.draw(g, "Enter your name :", 45, 105 + 3,Graphics.LEFT | Graphics.TOP);
      // All four focus rows draw the same field, keyboard and button. Only the highlight below
      // depends on the focus.
      switch (focusRow)
      {
      case 2:
      case 3:
      case 4:
      case 5:

      {
        g.drawImage(buttonOK, 71 + entryMargin, 262, Graphics.LEFT
            | Graphics.TOP);
        g.setColor(0xffffff);
        g.fillRect(6 + entryMargin, 123, 154, 19);
        g.setColor(0x000000);
        g.fillRect(8 + entryMargin, 125, 150, 15);
        if (charCount > 0)
        {
          for (int i = 0; i < charCount; i++)
          {
            if(nameChars[i]!=null)
            {
            // Typed characters are drawn 6 px apart, starting at x = 10 + entryMargin.
            TextDrawer.draw(g,nameChars[i],62 + i * 6 - 32- 20 + entryMargin, 128, 0, TextDrawer.PLAIN);
            }
            System.out.println("dnamestring[i]="+nameChars[i]);
          }

        }

        // On-screen keyboard: two rows of 14 keys.
        for (int i = 0; i < 14; i++)

        {

          // Keys 0-12 are 9 px cells 10 px apart, starting at x = 3 + entryMargin.
          // Key 13, the SPACE or DELETE key, is a wider box.
          if (i < 13)
          {
            g.setColor(0x000000);

            g.fillRect(40 + 10 * i - 2 - 35 + entryMargin, 163, 9, 13);

            g.fillRect(40 + 10 * i - 2 - 35 + entryMargin, 183, 9, 13);

          }
          else
          {
            g.setColor(0x000000);

            g.fillRect(133 + entryMargin, 163, 34, 13);

            g.fillRect(133 + entryMargin, 183, 39, 13);
          }
 
          TextDrawer.draw(g, chars[i], 40 + 10 * i - 35+ entryMargin, 165,0, TextDrawer.PLAIN);
            TextDrawer.draw(g, chars[i + 14], 40 + 10 * i - 35+ entryMargin, 185,0, TextDrawer.PLAIN);
        }
       
        // Rows 2 and 3 get a red outline on the key at keyIndex, with key 13 widened to 34 or 39
        // px to match its box. Row 5 gets a green outline on OK. Row 4 is marked by the army box
        // above.
        switch (focusRow)
        {
        case 2:

          g.setColor(0xff0000);
          if (keyIndex >= 0 && keyIndex <= 13)
          {
            if (keyIndex == 13)
            {
              g.drawRect(40 + 10 * keyIndex - 2-35+ entryMargin, 163, 34, 13);
            }
            else
            {
              g.drawRect(40 + 10 * keyIndex - 2 -35+ entryMargin, 163, 9, 13);
            }
          }

          break;
        case 3:
          g.setColor(0xff0000);
          if (keyIndex >= 0 && keyIndex <= 13)
          {
            if (keyIndex == 13)
            {
              g.drawRect(40 + 10 * keyIndex - 2 -35+ entryMargin, 183, 39, 13);
            }
            else
            {
              g.drawRect(40 + 10 * keyIndex - 2-35+ entryMargin, 183, 9, 13);
            }

          }
          break;
        case 5:
          g.setColor(0xff00);
          g.drawRect(70 + entryMargin, 262, 33, 17);
          break;
        }
        break;
      }

      }
    }
      break;
    case 100:
    {
      g.setColor(0);
      g.fillRect(0, 0, 240, 320);
      String[] info=ScoreList.lines();
      if(info!=null)
      {
        TextDrawer.draw(g,"total info="+info.length,120,35,Graphics.TOP | Graphics.HCENTER,0,TextDrawer.BOLD);

        for(int i=0;i<info.length;i++)
        {
          if(50+i*15+scrollOffset>=50&&50+i*15+scrollOffset<=275)
          {
           TextDrawer.draw(g,info[i],120,50+i*15+scrollOffset,Graphics.TOP | Graphics.HCENTER,TextDrawer.PLAIN);
          }

        }
      }
    }
    break;
    }

  }
   

  /**
   * Each negative device key code shares a case with a keypad key (#, *, 5, 6, 4, 8, 2), so both
   * act alike. Within a case the state tests run in order, and an earlier test may change `state`
   * before a later one is checked.
   */
  protected final void keyPressed(int keyCode)
  {
    switch (keyCode)
    {
    case -7:
    case KEY_POUND:
      if (state == 5)
        state = 2;
      if (state == 26 || state == 22 || state == 24)
        menuKeyPressed = true;
      // At the submit prompt # totals the round scores, creates a new GameStore, saves and returns
      // to the menu. For example round scores "985" and "970" give 1955.
      if (state == 13)
      {
        int totalScore=0;
        for(int i=0;i<ShootGameMIDlet.gameScreen.roundScores.size();i++)
      {
        totalScore+=Integer.parseInt((String)ShootGameMIDlet.gameScreen.roundScores.elementAt(i));
      }
        
      ShootGameMIDlet.midlet.gameStore = new GameStore();
      GameStore.score=totalScore;
      
       ShootGameMIDlet.midlet.gameStore.save();
       state=2;
       return;
      }
      break;
    case -6:
    case KEY_STAR:
      // On the scorecard notice * opens a SubmitScreen in mode 1 and moves to state 25.
      if (state == 5)
      {
        state = 25;
        submitScreen = new SubmitScreen(this);
        submitScreen.mode = 1;
        ShootGameMIDlet.display.setCurrent(submitScreen);
      }
      // * at the submit prompt saves the same total as #, but through the existing gameStore, and
      // also flushes it.
      if (state == 13)
      {
        int totalScore=0;
        for(int i=0;i<ShootGameMIDlet.gameScreen.roundScores.size();i++)
      {
        totalScore+=Integer.parseInt((String)ShootGameMIDlet.gameScreen.roundScores.elementAt(i));
      }
        
        System.out.println("totalScore="+totalScore);
        GameStore.score=totalScore;
        ShootGameMIDlet.midlet.gameStore.save();
        ShootGameMIDlet.midlet.gameStore.flush();
        state = 2;
        return;
      }
      break;
    case -5:
    case KEY_NUM5:

      if (state == 4)
				select = true;

			if (state == 26 || state == 22 || state == 24) {
				menuKeyPressed = true;
			}

      if (state == 29)
      {
        switch (focusRow)
        {
        // Row 2 adds chars[keyIndex], or a space for key 13, while fewer than 8 characters are
        // typed.
        case 2:
          if (charCount < nameChars.length)
          {
            if (keyIndex == 13)
            {

              nameChars[charCount] = " ";
            }
            else
          	  nameChars[charCount] = chars[keyIndex];
            charCount++;
          }
          break;
        // Row 3 with key 13 removes the last character. Any other key appends chars[keyIndex +
        // 14], so key 0 adds "N".
        case 3:
          // Index 13 of the second row is DELETE.
          if (charCount < nameChars.length + 1 && keyIndex == 13 && charCount > 0)
          {
            nameChars[charCount - 1] = "";
            charCount--;
          }
          if (charCount < nameChars.length && keyIndex != 13)
          {
            nameChars[charCount] = chars[keyIndex + 14];
            charCount++;
          }
          break;
        // OK does nothing with an empty name. Otherwise it joins the typed characters and, on the
        // last one, copies the name and army to gameScreen and ShootGameMIDlet, then moves to
        // state 98 with the focus reset to row 2.
        case 5:
          if (charCount > 0)
          {
            System.out.println("tpi=" + charCount);
            for (int j = 0; j < charCount; j++)
           {
              
            	playerName += nameChars[j];
              if (j == (charCount - 1))
              {
            	  ShootGameMIDlet.gameScreen.countryName = countryNames[countryIndex] ;
                ShootGameMIDlet.gameScreen.playerName = playerName;
                ShootGameMIDlet.playerName=playerName;
             	 ShootGameMIDlet.countryKey=countryKeys[countryIndex];
             	 ShootGameMIDlet.playerEmail= "player@mail.example";
                state = 98;
                focusRow = 2;
              }

            }
           
          }

          break;
        }
      }
      // This test comes before the state-27 test, so one press from state 27 reaches only state 30
      // rather than running on into name entry. A previous player name is copied into the buffer
      // so it can be edited.
      if (state == 30)
      {
        nameChars = new String[8];
        playerName = "";
        charCount = 0;
        if(ShootGameMIDlet.gameScreen.playerName!=null)
        {
        System.out.println("ShootGameMIDlet.gameScreen.name="+ShootGameMIDlet.gameScreen.playerName);
        charCount=ShootGameMIDlet.gameScreen.playerName.length(); 
        for(int i=0;i<ShootGameMIDlet.gameScreen.playerName.length();i++)
        {
        if(i==ShootGameMIDlet.gameScreen.playerName.length()-1)
        {
        	nameChars[i] =ShootGameMIDlet.gameScreen.playerName.substring(i);
        }
        else
        {
          nameChars[i] =ShootGameMIDlet.gameScreen.playerName.substring(i,i+1); 
        }
        System.out.print("dnamestring"+i+":"+nameChars[i]);
        }
        }
        
        state = 29;
      }
      if (state == 27)
      {
        state = 30;
      }
      if (state == 2)
      {
        switch (menuIndex)
        {
        // Start Game stops the music and resets both choices to 0. It goes to the mode screen, or
        // to the tries-over screen once scoreList has five or more entries. scoreList.save runs in
        // both cases.
        case 0:

          stopMusic();
          menuIndex = 0;
          modeFlag = 0;
          mode=0;
          state=27;
          if(ShootGameMIDlet.midlet.scoreList.count>=5)
          {
          exitDelay=0;
          state=44444;
          }
          ShootGameMIDlet.midlet.scoreList.save();
          break;
        case 1:
          state = 22;
          break;
        case 2:
          // The label is compared by reference, which matches here because menuItems[2] only ever
          // holds one of these two literals.
          menuItems[2] = (menuItems[2] == "Sound On") ? "Sound Off"
              : "Sound On";
          soundOn = !soundOn;
          if (soundOn)
          {
            startMusic();
          }
          else
          {
            stopMusic();
          }
          state = 2;
          break;
        case 3:
          state = 24;
          break;
        case 4:
          state = 5;
          break;

        case 5:
          state = 26;
          break;

        case 6:

          new VSERV_BCI_CLASS_000(ShootGameMIDlet.midlet).showAtEnd();

          return;
        }
      }
      // In the intro, fire starts the shrink animation handled by paint.
      if (state == 1)
        finished = true;
      // On the scoreboard, a finished game goes straight to the submit prompt. Otherwise paint
      // starts the next round.
      if (state == 14)
      {
    	  if(ShootGameMIDlet.gameScreen.finished)
    	  {
          state=13;
    		  return;
    	  }

        next = true;
      }
      break;
    case -4:
    case KEY_NUM6:
      // The post-increment runs first, so at level 5 it briefly becomes 6 and is then pulled
      // back to 5.
      if (state == 2 && menuIndex == 2 && volumeLevel++ >= 5)
      {
        volumeLevel = 5;
      }
      // In name entry, row 4 steps the army and rows 2 and 3 step the key column, wrapping from 13
      // back to 0.
      if (state == 29)
      {
        if (focusRow == 4)
        {
          // The army index is clamped to 0-15.
          countryIndex = countryIndex < 15 ? countryIndex + 1 : 15;
          System.out.println("countryIndex=" + countryIndex);
          return;
        }
        switch (focusRow)
        {
        case 0:
          if (optionIndex < 3)
          {
            optionIndex++;
            return;
          }
          optionIndex = 0;
          return;
        case 2:
        case 3:
          if (keyIndex < 13)
          {
            keyIndex++;
            return;
          }
          keyIndex = 0;
          break;
        }
        return;
      }
      break;
    case -3:
    case KEY_NUM4:
      // This mirrors the right-key case. At level 0 it drops to -1 and is reset to 0.
      if (state == 2 && menuIndex == 2 && volumeLevel-- <= 0)
      {
        volumeLevel = 0;
      }
      if (state == 29)
      {
        if (focusRow == 4)
        {
          countryIndex = countryIndex > 0 ? countryIndex - 1 : 0;
          return;
        }
        // Row 0 cycles optionIndex and rows 2 and 3 step the key column, wrapping from 0 round to
        // 13.
        switch (focusRow)
        {
        case 0:
          if (optionIndex > 0)
          {
            optionIndex--;
            return;
          }
          optionIndex = 3;
          return;
        case 2:
        case 3:
          if (keyIndex > 0)
          {
            keyIndex--;
            return;
          }
          keyIndex = 13;
          break;
        }
        return;
      }
      break;
    case -2:
    // The same key means tournament in state 30, rapid fire in 27 and next page in help. It moves
    // the menu highlight down (clamped) and scrolls the score list up by 15 px.
    case KEY_NUM8:
      if (state == 30)
      {
      	modeFlag = 1;
      }
      if (state == 27)
      {
      	mode = 1;
      }
      if (state == 22)
      {
        pageIndex++;
      }
      if (state == 2)
      {
        menuIndex = menuIndex < menuItems.length - 1 ? menuIndex + 1 : menuItems.length - 1;
      }
      if (state == 4)
      {
        menuIndex = menuIndex < pauseItems.length - 1 ? menuIndex + 1 : pauseItems.length - 1;
      }
      if (state == 100)
      {
        scrollOffset -= 15;
        return;
      }
      // Focus moves down one row, from row 2 to at most row 5. Row 5 has no case, so focus stays
      // there.
      if (state == 29)
      {
        switch (focusRow)
        {
        case 2:
        case 3:
        case 4:
          if (focusRow < 5)
          {
            focusRow++;
            break;
          }
          return;
        }
        return;
      }
      break;
    case -1:
    // Mirrors the down key: quick play, sniper shot, previous page, menu highlight up with a floor
    // of 0, and list scrolled down.
    case KEY_NUM2:
      if (state == 30)
      {
      	modeFlag = 0;
      }
      if (state == 27)
      {
      	mode = 0;
      }
      if (state == 2 || state == 4 || state == 40 || state == 50)
      {
        menuIndex = menuIndex > 0 ? menuIndex - 1 : 0;
      }
      if (state == 22)
      {
        pageIndex--;
      }
      if (state == 100)
      {
        scrollOffset += 15;
      }
      // Focus moves up to row 2 at the lowest.
      if (state == 29)
      {
        switch (focusRow)
        {
        case 2:
        case 3:
        case 4:
        case 5:
          if (focusRow > 2)
          {
            focusRow--;
            break;
          }
          return;
        }
        return;
      }
      break;
    case KEY_NUM0:
      return;
    }

  }

  /**
   * Creates a new looping MIDI player from /tune.mid at volumeLevel * 20, so level 5 gives 100.
   * Volume is applied only here, and any failure just prints the trace.
   */
  private void startMusic()
  {
    try
    {
      music = Manager.createPlayer(getClass().getResourceAsStream("/tune.mid"), "audio/midi");
      music.setLoopCount(-1);
      music.realize();
      ((VolumeControl) music.getControl("VolumeControl")).setLevel(volumeLevel * 20);
      music.start();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes and forgets the player. A second call does nothing because `music` is then null.
   */
  private void stopMusic()
  {
    if (music != null)
    {
      music.close();
      music = null;
    }
  }
  protected final void keyReleased(int keyCode)
  {
  }
  
  // Draws one page of up to maxPerPage lines with page arrows at the bottom.
  private void drawPagedMenu(Graphics g, String[] items, int x, int y, int maxPerPage, int height)
  {
    // For example, 16 help lines at 9 a page make 2 pages, and page 2 shows lines 9-15.
    int totalPage = 0;
    if (items.length % maxPerPage == 0)
      totalPage = (items.length / maxPerPage);
    else
      totalPage = (items.length / maxPerPage) + 1;
    // Clamping keeps pageIndex between 1 and totalPage, however far the keys pushed it.
    if (pageIndex < 1)
    {
      pageIndex = 1;
    }
    if (pageIndex > totalPage)
    {
      pageIndex = totalPage;

    }
      for(int i = pageIndex*maxPerPage - maxPerPage; i <pageIndex*maxPerPage; ++i)
      {
        if( i == menuIndex )
        {
          Theme.textPainter.setColor(Theme.selectedColor);
          if( items[i]!=null)
          {
            Theme.textPainter.draw(g, items[i], x, y - 2 +  ( i - pageIndex*maxPerPage + maxPerPage )*height , Graphics.TOP | Graphics.HCENTER );
          }
        }
        else
        {
          if (items[i]!=null)
          {
            Theme.textPainter.draw(g, items[i], x, y +  ( i - pageIndex*maxPerPage + maxPerPage )*height , Graphics.TOP | Graphics.HCENTER );
          }
        }
        // Jumping i to 100 ends the loop after the last item, so a short last page does not read
        // past the array.
        if( i ==items.length-1 ) i=100;
      }
    
    // The first of several pages shows a down arrow and returns, the last shows an up arrow, and
    // middle pages show neither. These arrows draw through the TextPainter's own graphics rather
    // than `g`.
    if (pageIndex == 1 && totalPage != 1)
    {
      Theme.textPainter.setColor(Theme.normalColor);
      // Down arrow: glyph 30 of the font image.
      TextPainter painter = Theme.textPainter;
      // The clip is one character cell. Moving the font image left by 30 cells and up by 2 rows
      // places that glyph under the clip.
      painter.graphics.setClip(116, 300, painter.charWidth, painter.charHeight);
      painter.graphics.drawImage(painter.fontImage, 116 - 30 * painter.charWidth, 300 - 2 * painter.charHeight, Graphics.TOP | Graphics.LEFT);
      painter.graphics.setClip(0, 0, 240, 320);
      return;
    }
    if (pageIndex == totalPage && totalPage != 1)
    {
      Theme.textPainter.setColor(Theme.normalColor);
      // Up arrow: glyph 31 of the font image.
      TextPainter painter = Theme.textPainter;
      painter.graphics.setClip(116, 300, painter.charWidth, painter.charHeight);
      painter.graphics.drawImage(painter.fontImage, 116 - 31 * painter.charWidth, 300 - 2 * painter.charHeight, Graphics.TOP | Graphics.LEFT);
      painter.graphics.setClip(0, 0, 240, 320);
    }

  }

}
