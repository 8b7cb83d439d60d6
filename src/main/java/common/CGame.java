/*
 * Runs a canvas app as a state machine driven by one thread: run() updates the current state
 * (intro, menu, game or loading), paints the frame synchronously, then sleeps to hold a minimum
 * frame time. The intro state loads one group of resources per frame: images from a menu library,
 * pairs of parsed XML tables, the string table, the font and finally the navigation controller.
 * paintIntro draws a progress bar from the same loadingStep counter. Key events from the platform
 * set bits in a shared static mask, and updateKeys turns that mask into per-frame pressed and
 * released edges for the update methods. Record-store helpers and display-constant setup are also
 * here.
 */
package common;

import UIelements.UINavigationController;
import UIelements.UIRect;

import CyraDor.XMLParser1;
import CyraDor.XMLParser2;
import CyraDor.XMLParserFestivals;
import CyraDor.XMLParserHelp;
import CyraDor.XMLParserKermis;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import menu.CMainMenu;

public class CGame extends GameCanvas implements Runnable
{
	/**
	 * Points to the instance most recently built by the constructor, giving static code access to
	 * it.
	 */
	public static CGame pGame;
	/**
	 * Incremented once per unpaused loop iteration and wrapped to 0 at 10000; paint() checks it to
	 * clear _bWasHidden.
	 */
	public static long _gameFrame = 0; //the number of current frame
	public static String _bugStr = "";
	/**
	 * Read by both run() and paint(); the main loop ends once this becomes CDef.ST_ENDED.
	 */
	public static int gameState = CDef.ST_INTRO; // the current game state
	public static int _prevGameState = -1;
	public static int _nextGameState = -1;
	/**
	 * Set by the first run() call and never reset in this class, so any later run() call returns
	 * at once.
	 */
	public static boolean _bRunning = false; //the main run() loop
	/**
	 * Set true by resume() and cleared by paint() once a frame past the first has been drawn.
	 */
	public static boolean _bWasHidden = true;
	/**
	 * Lifecycle pause set by hideNotify/pause(); while true, run() skips all logic and painting.
	 */
	public static boolean _bIsPaused = false;
	/**
	 * Game-time pause, separate from _bIsPaused; set when soft-left is pressed in updateGame.
	 */
	public static boolean paused = false;
	public static long pausedStart;
	public static long pausedStop;
	public static int timeToForceGC = 0;

	/**
	 * Duration of the last frame in milliseconds
	 */
	public static int g_dTime = CDef.LOOP_MIN_TIME;

	/**
	 * The common random generator
	 */
	public static Random randGen = new Random(System.currentTimeMillis());

	/**
	 * main random number generator, returns a value in [0, limit)
	 */
	public static int randInt(int limit) {
		// The remainder of nextInt() keeps the sign of the dividend, so abs folds it into range;
		// e.g. nextInt -17 with limit 5 gives -2, then 2. A limit of 0 throws ArithmeticException.
		return Math.abs(randGen.nextInt() % limit);
	}

	public static int _loadingBarPercent = 0;

	/**
	 * String table indexed by CStr constants, loaded in intro step 8; setMenu and drawMenu
	 * dereference it, so they need that step to have run.
	 */
	public static String[] strings;

	/**
	 * Makes reloadMenu and freeMenu no-ops when the images are already in the state asked for.
	 */
	boolean menuImages = false;

	/**
	 * selectedItem indexes the current menu array; prevSelected keeps the main-menu selection so
	 * setMenu can restore it.
	 */
	int selectedItem = 0, prevSelected = 0;
	String tmp = "";
	public static int menuState = 0;
	public UINavigationController navCtrl = null;
	/**
	 * Each table array holds two slots filled by updateIntro: index 0 from the base XML file and
	 * index 1 from its _UK counterpart.
	 */
	public Hashtable[] desXML = null;
	public Hashtable[] lotdXML = null;
	public Hashtable[] nbXML = null;
	public Hashtable[] naXML = null;
	public Hashtable[] vevXML = null;
	public Hashtable[] wXML = null;
	public Hashtable[] festsXML = null;
	public Hashtable[] kermisXML = null;
	public Vector[] helpXML = null;
	public Vector newsList = null;
	public static int currentLanguage = CDef.kNLLang;

	public CFont font = new CFont();

	Image splash = null, loading_bar_back = null, loading_bar = null;
	public Image menu_back = null, gemoro = null, button_back = null, button_back_sel = null;
	public Image headers[] = null;
	public Image button_icons[] = null;
	public Image button_ac[] = null;
	String negativeKey = "", positiveKey = "";

	/**
	 * currSubMenu holds CStr indices that drawMenu renders as rows.
	 */
	int currSubMenu[] = null;
	int[][] currOptions = null;
	int currValues[] = null;

	public static boolean soundEnabled = true;
	public static boolean vibraEnabled = true;

	static final boolean DEBUG_PHONE_MODEL = false;
	static final boolean DEBUG_FPS = false;
	static long _fpsFrame = 0;
	static long _fpsStartTime = 0;
	static long _fpsEndTime = 0;
	long FPS = 0;
	/**
	 * frame_time is stamped at the top of every loop iteration; diff_time accumulates elapsed time
	 * that updateGame consumes in FPS_TIME steps.
	 */
	public static long frame_time = 0;
	public static long diff_time = 0;
	public static long last_frame_time = 0;
	public static final int FPS_TIME = 40;

	/**
	 * Passing false to super keeps key events flowing to keyPressed/keyReleased.
	 */
	public CGame() {
		super(false);

		// Full-screen mode is set before getWidth/getHeight so that the stored size is the
		// full-screen size.
		setFullScreenMode(true);
		CDef.screenWidth = getWidth();
		CDef.screenHeight = getHeight();
		// Only this exact size is replaced, and only its height changes.
		if (CDef.screenWidth == 176 && CDef.screenHeight == 144)
			CDef.screenHeight = 208;

		// Places the load bar three big-font lines plus 4 px above the bottom edge. Its half-width
		// is a quarter of the screen, so the bar spans half the screen; e.g. width 240 gives
		// half-width 60 and a 120 px bar starting at x 60.
		CDef.LOAD_BAR_Y = CDef.screenHeight - 3 * CDef.FONT_BIG_HEIGHT - 4;
		CDef.LOAD_BAR_HW = CDef.screenWidth / 4;

		pGame = this;

	}

	/**
	 * The main game loop
	 */
	public void run() {
		DBG("start run()");

		// Prevents a second thread from running the loop.
		if (_bRunning) {
			return;
		}

		_bRunning = true;

		initGame();

		try {
			while (gameState != CDef.ST_ENDED) {

				frame_time = System.currentTimeMillis();

				//release the painting thread
				Thread.yield();

				//handle pause requests 
				if (_bIsPaused) {
					// Skips logic and painting; the loop keeps cycling with only the yield above
					// until resume() clears the flag.
					continue;
				}

				_gameFrame++;

				//do logic
				updateKeys();
				// Keeps the frame counter bounded; code comparing _gameFrame sees it restart from
				// 0.
				if (_gameFrame >= 10000) {
					_gameFrame = 0;
				}

				//the amount of time intended for one loop iteration
				int loopDelay = CDef.LOOP_MIN_TIME;
				// Timing starts after updateKeys, so key processing is not counted in loopTime.
				long loopStartTime = System.currentTimeMillis();

				switch (gameState) {
					case CDef.ST_INTRO:
						updateIntro();
						break;
					case CDef.ST_MENU:
						updateMenu();
						break;
					case CDef.ST_GAME:
						updateGame();
						break;
					case CDef.ST_LOADING:
						updateLoading();
						break;
				}

				//frames per second, measured over 2 second intervals
				_fpsFrame++;
				_fpsEndTime = System.currentTimeMillis();
				// Reports frames counted over at least 2000 ms, halved; e.g. 50 frames in 2.1 s
				// gives FPS 25.
				if (_fpsEndTime - _fpsStartTime >= 2000) {
					FPS = _fpsFrame / 2;
					_fpsFrame = 0;
					_fpsStartTime = _fpsEndTime;
				}

				// blocks until the frame is painted by paint()
				repaint();
				// serviceRepaints blocks until paint() returns, so the frame just updated is drawn
				// before loopEndTime is taken.
				serviceRepaints();
				//prevent a higher priority thread from not executing properly
				Thread.yield();


				long loopEndTime = System.currentTimeMillis();
				//compute the time taken to process the run loop
				int loopTime = (int) (loopEndTime - loopStartTime);

				//compute the amount of time to sleep in order to obtain a constant call rate
				g_dTime = loopTime;
				// Sleeps away the rest of the frame budget; e.g. if loopDelay were 50 and the loop
				// took 20 ms, it sleeps 30 ms and g_dTime reports 50 rather than 20.
				if (loopTime < loopDelay) {
					try {
						{
							//save the computed loop time into the sleep delay for the next frame tick
							g_dTime = CDef.LOOP_MIN_TIME;
							//sleep just for the time needed
							Thread.sleep(loopDelay - loopTime);
						}
					} catch (Exception e) {
					}
				}

			}
		} catch (Exception e) {
			// Any exception ends the loop, and the app is destroyed afterward either way.
			e.printStackTrace();
		}

		//release any resources associated with the canvas
		CMIDlet.pMIDlet.destroyApp(true);

	}

	/**
	 * _inPaint drops overlapping paint calls; _g holds the Graphics for the paint* helpers, which
	 * draw through it rather than through a parameter.
	 */
	public static boolean _inPaint = false;
	public static Graphics _g = null;

	/**
	 * paint() - triggered by GameCanvas.repaint()
	 * All screen update is done from this call.
	 **/
	public void paint(Graphics g) {
		// don't do simultaneous painting calls
		if (_inPaint) {
			return;
		}

		_inPaint = true;

		_g = g;

		switch (gameState) {
			case CDef.ST_INTRO:
				paintIntro();
				break;
			case CDef.ST_MENU:
				paintMenu();
				break;
			case CDef.ST_LOADING:
				paintLoading();
				break;
		}

		_inPaint = false;
		// This runs after the state's painting, so the first frames after a resume still paint
		// with _bWasHidden true.
		if (_bWasHidden && _gameFrame > 1) {
			DBG("_bWasHidden = false in PAINT");
			_bWasHidden = false;
		}
	}

	/**
	 * Shared by updateIntro, updateLoading, paintIntro and paintLoading. Each update call advances
	 * it by one, and nothing in this class sets it back to 0, so whoever enters ST_LOADING must
	 * reset it.
	 */
	public static int loadingStep = 0;
	/**
	 * Selects which step sequence updateLoading runs, and the state it switches to when done.
	 */
	public static int stateAfterLoading;
	boolean gameLoaded = false;

	/**
	 * Does one chunk of loading per frame so paintIntro can redraw the bar between chunks. Steps 0
	 * to 12 load, and step 13 or later switches to the menu. Each step catches and logs its own
	 * exceptions, so loading continues with the affected fields left null or partly filled.
	 */
	public void updateIntro() {

		switch (loadingStep) {
			case 0:
				try {
					// Each image is read by a getBuffer/closeFile pair on the opened library;
					// closeAll releases the library before the XML steps open another one.
					CGlobals.loadLib("/common/menu.lib", false);
					CGlobals.getBuffer(CLib.SPLASH_PNG);
					splash = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
					CGlobals.closeFile(CLib.SPLASH_PNG);
					CGlobals.getBuffer(CLib.LOADING_BAR_BACK_PNG);
					loading_bar_back = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
					CGlobals.closeFile(CLib.LOADING_BAR_BACK_PNG);
					CGlobals.getBuffer(CLib.LOADING_BAR_PNG);
					loading_bar = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
					CGlobals.closeFile(CLib.LOADING_BAR_PNG);
					CGlobals.closeAll();
					System.gc();
				} catch (Exception e) {
					DBG("splash " + e);
				}
				break;
			case 1:
				try {
					// The array is created before parsing, so a failed parse leaves the remaining
					// slots null rather than keeping older data.
					desXML = new Hashtable[2];
					CGlobals.loadLib("/common/xml.lib", false);
					CGlobals.getFile(CLib.DRINKENETENSLAPEN_XML);
					XMLParser1 xml = new XMLParser1();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.DRINKENETENSLAPEN_XML);
					desXML[0] = xml.data;
					xml = null;

					CGlobals.getFile(CLib.DRINKENETENSLAPEN_UK_XML);
					xml = new XMLParser1();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.DRINKENETENSLAPEN_UK_XML);
					desXML[1] = xml.data;
					xml = null;
					// Dropping the parser reference before gc lets its working data be reclaimed
					// between files.
					System.gc();
					helpXML = new Vector[2];

					CGlobals.getFile(CLib.HELP_XML);
					XMLParserHelp xml2 = new XMLParserHelp();
					xml2.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.HELP_XML);
					helpXML[0] = xml2.array;
					xml2 = null;

					CGlobals.getFile(CLib.HELP_UK_XML);
					xml2 = new XMLParserHelp();
					xml2.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.HELP_UK_XML);
					helpXML[1] = xml2.array;
					xml2 = null;
					System.gc();
				} catch (Exception e) {
					DBG("XML1 " + e);
				}
				break;
			case 2:
				try {
					lotdXML = new Hashtable[2];
					CGlobals.getFile(CLib.LEUKOMTEDOEN_XML);
					XMLParser2 xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.LEUKOMTEDOEN_XML);
					lotdXML[0] = xml.data;
					xml = null;
					System.gc();

					CGlobals.getFile(CLib.LEUKOMTEDOEN_UK_XML);
					xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.LEUKOMTEDOEN_UK_XML);
					lotdXML[1] = xml.data;
					xml = null;
					System.gc();
				} catch (Exception e) {
					DBG("XML2 " + e);
				}
				break;
			case 3:
				try {
					nbXML = new Hashtable[2];
					CGlobals.getFile(CLib.NAARBUITEN_XML);
					XMLParser2 xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.NAARBUITEN_XML);
					nbXML[0] = xml.data;

					CGlobals.getFile(CLib.NAARBUITEN_UK_XML);
					xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.NAARBUITEN_UK_XML);
					nbXML[1] = xml.data;
					xml = null;
					System.gc();
				} catch (Exception e) {
					DBG("XML3 " + e);
				}
				break;
			case 4:
				try {
					naXML = new Hashtable[2];
					CGlobals.getFile(CLib.NUTTIGEADRESSEN_XML);
					XMLParser2 xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.NUTTIGEADRESSEN_XML);
					naXML[0] = xml.data;
					xml = null;
					System.gc();

					CGlobals.getFile(CLib.NUTTIGEADRESSEN_UK_XML);
					xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.NUTTIGEADRESSEN_UK_XML);
					naXML[1] = xml.data;
					xml = null;
					System.gc();
				} catch (Exception e) {
					DBG("XML4 " + e);
				}
				break;
			case 5:
				try {
					vevXML = new Hashtable[2];
					CGlobals.getFile(CLib.VERKEERENVERVOER_XML);
					XMLParser2 xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.VERKEERENVERVOER_XML);
					vevXML[0] = xml.data;
					xml = null;

					CGlobals.getFile(CLib.VERKEERENVERVOER_UK_XML);
					xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.VERKEERENVERVOER_UK_XML);
					vevXML[1] = xml.data;
					xml = null;
					System.gc();
				} catch (Exception e) {
					DBG("XML5 " + e);
				}
				break;
			case 6:
				try {
					wXML = new Hashtable[2];
					CGlobals.getFile(CLib.WINKELEN_XML);
					XMLParser2 xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.WINKELEN_XML);
					wXML[0] = xml.data;
					xml = null;

					CGlobals.getFile(CLib.WINKELEN_UK_XML);
					xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.WINKELEN_UK_XML);
					wXML[1] = xml.data;
					xml = null;
					System.gc();
				} catch (Exception e) {
					DBG("XML6 " + e);
				}
				break;
			case 7:
				try {
					festsXML = new Hashtable[2];
					CGlobals.getFile(CLib.FESTIVALSALL_XML);
					XMLParserFestivals xml = new XMLParserFestivals();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.FESTIVALSALL_XML);
					festsXML[0] = xml.data;

					CGlobals.getFile(CLib.FESTIVALSALL_UK_XML);
					xml = new XMLParserFestivals();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.FESTIVALSALL_UK_XML);
					festsXML[1] = xml.data;
					xml = null;
					System.gc();

					kermisXML = new Hashtable[2];
					CGlobals.getFile(CLib.KERMIS_XML);
					XMLParserKermis xml2 = new XMLParserKermis();
					xml2.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.KERMIS_XML);
					kermisXML[0] = xml2.data;

					CGlobals.getFile(CLib.KERMIS_UK_XML);
					xml2 = new XMLParserKermis();
					xml2.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(CLib.KERMIS_UK_XML);
					// Closes the XML library, which is why step 8 opens the menu library again.
					CGlobals.closeAll();
					kermisXML[1] = xml2.data;
					xml2 = null;
					System.gc();
				} catch (Exception e) {
					DBG("XML " + e);
				}
				break;
			case 8:
				try {
					// The library stays open after this step, because step 9 calls
					// reloadMenu(false), which expects it open.
					CGlobals.loadLib("/common/menu.lib", false);
					CGlobals.getFile(CLib.CSTR_DAT);
					strings = CGlobals.loadString(null, CGlobals.filestream);
					CGlobals.closeFile(CLib.CSTR_DAT);
				} catch (Exception ex) {
					DBG("Exception in loading CStr ::: " + ex.toString());
					ex.printStackTrace();
				}
				break;
			case 9:
				try {
					reloadMenu(false);
				} catch (Exception e) {
					DBG("menu images: " + e);
					e.printStackTrace();
				}
				System.gc();
				break;
			case 10:
				try {
					CGlobals.getFile(CLib.FONT_SPR);
					CGlobals.getBuffer(CLib.FONT_PNG);
					// The font takes its metrics from the file stream and its glyphs from the
					// image built from the buffer, so both files must be open at once.
					font.loadFont(null, null, CGlobals.filestream, Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length));
					CGlobals.closeFile(CLib.FONT_SPR);
					CGlobals.closeFile(CLib.FONT_PNG);
				} catch (Exception ex) {
					DBG("Eroare incarcare fonturi :: " + ex.toString());
				}
				System.gc();
				break;
			case 11:
				try {
					// Needs headers and menu_back from step 9. The controller's frame stops above
					// the footer, which paintMenu fills with the command labels.
					CMainMenu mainMenu = new CMainMenu();
					mainMenu.loadView();
					navCtrl = new UINavigationController(mainMenu);
					navCtrl.setFrame(new UIRect(0, 0, CDef.screenWidth, CDef.screenHeight - CDef.FOOTER_HEIGHT));
					navCtrl.header = headers[0];
					navCtrl.bgImage = menu_back;
					
					
				} catch (Exception ex) {
					System.out.println("EXception in loading navCtrl :::" + ex.toString());
					ex.printStackTrace();
				}
				// Runs whether or not the controller was built, releasing the menu library opened
				// in step 8.
				CGlobals.closeAll();
				break;
			// An empty step that adds one more frame before the switch and moves the bar one more
			// step.
			case 12:
				break;
			// Reached on the call after step 12. setMenu here needs strings from step 8, and the
			// intro images are dropped because paintIntro is no longer called once the state
			// changes.
			default:
				gameLoaded = true;
				gameState = CDef.ST_MENU;
				setMenu(CDef.MENU_UI);

				splash = loading_bar = loading_bar_back = null;
				System.gc();
				break;
		}


		loadingStep++;
	}

	/**
	 * Nulls each image but keeps the arrays, so reloadMenu rebuilds them and the flag stays
	 * consistent.
	 */
	public void freeMenu() {
		if (menuImages == false)
			return;
		DBG("freeing menu items");
		menu_back = null;
		button_back = null;
		button_back_sel = null;
		gemoro = null;
		for (int i = 0; i < button_icons.length; i++)
			button_icons[i] = null;
		for (int i = 0; i < headers.length; i++)
			headers[i] = null;
		for (int i = 0; i < button_ac.length; i++)
			button_ac[i] = null;
		menuImages = false;
		System.gc();
		DBG("menu items freed done!!");
	}

	/**
	 * With folder true it opens the menu library itself; with false the caller must have it open.
	 * Icons, headers and AC buttons are read by offsetting a base CLib id by the index, e.g. the
	 * third icon uses ICON_ADDRESS_BOOK_PNG + 2, so those ids must be consecutive.
	 */
	public void reloadMenu(boolean folder) {
		if (menuImages == true)
			return;
		DBG("load menu imgs");
		if (folder == true) {
			CGlobals.loadLib("/common/menu.lib", false);
		}
		try {
			CGlobals.getBuffer(CLib.GEMORO_PNG);
			gemoro = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
			CGlobals.closeFile(CLib.GEMORO_PNG);
			button_ac = new Image[CDef.BUTTON_AC_COUNT];
			for (int i = 0; i < CDef.BUTTON_AC_COUNT; i++) {
				CGlobals.getBuffer(CLib.AC_CONSUMPTIEVE_WAREN_PNG + i);
				button_ac[i] = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
				CGlobals.closeFile(CLib.AC_CONSUMPTIEVE_WAREN_PNG + i);
			}

			CGlobals.getBuffer(CLib.MENU_BACK_PNG);
			menu_back = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
			CGlobals.closeFile(CLib.MENU_BACK_PNG);

			CGlobals.getBuffer(CLib.MENU_BTN_BACK_PNG);
			button_back = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
			CGlobals.closeFile(CLib.MENU_BTN_BACK_PNG);

			CGlobals.getBuffer(CLib.MENU_BTN_BACK_SEL_PNG);
			button_back_sel = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
			CGlobals.closeFile(CLib.MENU_BTN_BACK_SEL_PNG);

			
			button_icons = new Image[CDef.BUTTON_ICONS_COUNT];
			for (int i = 0; i < CDef.BUTTON_ICONS_COUNT; i++) {
				CGlobals.getBuffer(CLib.ICON_ADDRESS_BOOK_PNG + i);
				button_icons[i] = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
				CGlobals.closeFile(CLib.ICON_ADDRESS_BOOK_PNG + i);
			}
			headers = new Image[CDef.FESTIVALS_HEADERS_COUNT];
			for (int i = 0; i < CDef.FESTIVALS_HEADERS_COUNT; i++) {
				CGlobals.getBuffer(CLib.TILBURG_PNG + i);
				headers[i] = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
				CGlobals.closeFile(CLib.TILBURG_PNG + i);
			}
		} catch (Exception ex) {
			DBG("reload Menu Images exception : " + ex.toString());
		}
		// Set even when an exception stopped loading partway, so later calls will not retry until
		// freeMenu clears it.
		menuImages = true;
	}

	/**
	 * Runs one step per frame for the target state. ST_MENU reloads menu images at step 2 and
	 * switches at step 3. ST_GAME frees them at step 0 and switches at step 8. Any other
	 * stateAfterLoading does nothing and leaves loadingStep unchanged.
	 */
	public void updateLoading() {
		switch (stateAfterLoading) {

			case CDef.ST_MENU:
				switch (loadingStep) {
					case 0:
						System.gc();
						break;
					case 1:
						break;
					case 2:
						CGlobals.loadLib("/menu.lib", false);
						reloadMenu(false);
						CGlobals.closeAll();
						System.gc();
						break;
					default:
						// Clearing keys stops presses made during loading from firing in the new
						// state. Resetting last_frame_time keeps the loading time out of
						// updateGame's first delta.
						gameState = stateAfterLoading;
						clearKeys();
						last_frame_time = frame_time;
						_fpsFrame = 1;
						System.gc();
				}
				loadingStep++;
				break;

			case CDef.ST_GAME:
				switch (loadingStep) {
					case 0:
						freeMenu();
						System.gc();
						break;
					case 1:
						break;
					case 2:
						break;
					case 3:
						break;
					case 4:
						break;
					case 5:
						break;
					case 6:
						break;
					case 7:
						System.gc();
						break;
					default:
						gameState = stateAfterLoading;
						clearKeys();
						last_frame_time = frame_time;
						_fpsFrame = 1;
						System.gc();
				}
				loadingStep++;

				break;
		}
	}

	/**
	 * Acts only on _keyPressed edges, so a held key triggers a transition once.
	 */
	public void updateMenu() {
		switch (menuState) {
			case CDef.MENU_MAIN:
				// main menu
				if ((_keyPressed & CDef.VK_CANCEL) != 0) {
					// currSubMenu is assigned after setMenu, because the exit branch of setMenu
					// does not set it.
					setMenu(CDef.MENU_EXIT);
					currSubMenu = CDef.exitMenu;
				}
				if ((_keyPressed & CDef.VK_SELECT) != 0 || (_keyPressed & CDef.KP_SOFT_LEFT) != 0) {
					prevSelected = selectedItem;
					setMenu(CDef.MENU_UI);
				}
				break;

			case CDef.MENU_EXIT:
				// exit menu
				if ((_keyPressed & CDef.KP_SOFT_RIGHT) != 0) {
					setMenu(CDef.MENU_MAIN);
				}
				if ((_keyPressed & CDef.VK_SELECT) != 0 || (_keyPressed & CDef.KP_SOFT_LEFT) != 0) {
					// Maps the selected row to its CStr id. YES ends the main loop at its next
					// check, and run() then destroys the app.
					switch (CDef.exitMenu[selectedItem]) {
						case CStr.YES:
							gameState = CDef.ST_ENDED;
							break;
						case CStr.NO:
							setMenu(CDef.MENU_MAIN);
							break;
					}
				}
				break;
			case CDef.MENU_UI:
				// Gives the navigation controller the last frame's duration in milliseconds.
				navCtrl.update(g_dTime);
				break;
		}
	}

	/**
	 * Saves the selection before leaving the main menu and restores it on return; e.g. row 2 on
	 * main, then setMenu(EXIT) gives prevSelected 2 and selectedItem 0, and setMenu(MAIN) brings
	 * selectedItem back to 2.
	 */
	public void setMenu(int id) {
		if (id != CDef.MENU_MAIN) {
			prevSelected = selectedItem;
		}
		selectedItem = 0;

		menuState = id;
		switch (menuState) {
			case CDef.MENU_MAIN:
				currValues = null;
				currSubMenu = CDef.mainMenu;
				negativeKey = strings[CStr.EXIT];
				positiveKey = strings[CStr.SELECT];
				selectedItem = prevSelected;
				break;
			case CDef.MENU_EXIT:
				// exit menu
				negativeKey = strings[CStr.BACK];
				positiveKey = strings[CStr.SELECT];
				break;
			case CDef.MENU_UI:
				negativeKey = strings[CStr.BACK];
				positiveKey = strings[CStr.SELECT];
				break;
		}
	}

	/**
	 * Soft-left adds the running interval to time and leaves for the menu. Otherwise elapsed time
	 * is consumed in FPS_TIME (40 ms) steps, with the gap clamped to 40 ms when above 1000 or
	 * below 40. E.g. diff 130 runs three steps (130, 90, 50) and keeps 10, while diff 25 becomes
	 * 40 and runs one step.
	 */
	public void updateGame() {
		if ((_keyPressed & CDef.KP_SOFT_LEFT) != 0) {
			paused = true;
			pausedStart = frame_time;
			//Adjust elapsed game time
			time += frame_time - startTime;
			gameState = CDef.ST_MENU;
		}
		if (!paused) {
			diff_time += frame_time - last_frame_time;
			last_frame_time = frame_time;
			if (diff_time > 1000 || diff_time < FPS_TIME)

			{
				diff_time = FPS_TIME;
			}
			int callCount = 0;
			while (diff_time >= FPS_TIME) {
				// From the second step on, the key masks are cleared so a single press is seen by
				// one step only.
				if (callCount > 0) {
					_keyPressed = 0;
					_keyReleased = 0;
				}
				diff_time -= FPS_TIME;
				callCount++;
			}
		}
	}

	/**
	 * Time Counting
	 */
	public static long time = 0L;
	private static int startTime;
	/**
	 * Formats milliseconds as m:ss:hh, with unpadded minutes and two-digit seconds and hundredths;
	 * e.g. 125430 gives t 125 and ms 430, then m 2, t 5, ms 43, producing "2:05:43".
	 */
	public static String time2String(long time) {
		int t, m, ms;
		//convert time in seconds from milliseconds
		t = (int) time;
		t = t / 1000;
		//store milliseconds into the ms variable
		ms = (int) time;
		ms = ms % 1000;
		//compute minutes
		m = t / 60;
		//keep only the number of seconds
		t = t % 60;
		//ms will store the number of hundredths of seconds
		ms = ms / 10;

		String str = "";
		//printing minute number
		str += m + ":";
		//printing seconds
		if (t < 10)
			str += "0" + t + ":";
		else
			str += t + ":";
		//printing numbers of hundredths of seconds
		if (ms < 10)
			str += "0" + ms;
		else
			str += ms;
		return str;
	}

	long lasttime = 0;
	boolean draw = false;

	/**
	 * The filled part of the bar is drawn through a clip proportional to loadingStep /
	 * INTRO_STEPS; e.g. a 100 px bar at step 5 of 10 shows 50 px. Until the splash image exists,
	 * only a white screen is drawn.
	 */
	public void paintIntro() {

		if (splash != null) {
			_g.drawImage(splash, 0, 0, 0);
			int x = (CDef.screenWidth - loading_bar_back.getWidth()) / 2;
			int y = CDef.screenHeight - loading_bar_back.getHeight() - 5;
			_g.drawImage(loading_bar_back, x, y, 0);
			int width = loading_bar.getWidth() * loadingStep / CDef.INTRO_STEPS;
			_g.setClip(x, y, width, loading_bar.getHeight());
			_g.drawImage(loading_bar, x, y, 0);

			// Restores the full-screen clip so later drawing is not cut to the bar.
			_g.setClip(0, 0, CDef.screenWidth, CDef.screenHeight);
		} else {
			_g.setColor(0xFFFFFF);
			_g.fillRect(0, 0, CDef.screenWidth, CDef.screenHeight);
		}

	}

	public void paintMenuBackground() {
		_g.setColor(CDef.MENU_BACKGROUND_COLOR);
		_g.fillRect(0, 0, CDef.screenWidth, CDef.screenHeight);
	}

	/**
	 * Rows are LETTER_A_HEIGHT + 4 pixels apart, starting at MENU_START_Y. The highlight box is
	 * sized to the selected label's text width.
	 */
	public void drawMenu(Graphics g, String title, int[] menu) {
		drawTitle(title);

		int w = font.substringWidth(strings[(menu[selectedItem])]);
		g.setColor(0xFFFFFF);

		g.drawRect(CDef.MENU_START_X, CDef.MENU_START_Y + selectedItem * (font.LETTER_A_HEIGHT + 4),
				w, (font.LETTER_A_HEIGHT + 4));

		for (int i = 0; i < menu.length; i++) {
			font.drawString(g, strings[(menu[i])], CDef.MENU_START_X, CDef.MENU_START_Y
					+ i * (font.LETTER_A_HEIGHT + 4), CFont.CFONT_LEFT);
		}

	}

	/**
	 * In the UI state, the controller draws above the footer. The footer's right label becomes
	 * "Update" when navCtrl.getSize() returns 1, and negativeKey otherwise.
	 */
	public void paintMenu() {

		switch (menuState) {
			case CDef.MENU_MAIN:// main menu
				drawMenu(_g, strings[CStr.MAIN_MENU], currSubMenu);

				break;
			case CDef.MENU_UI:

				navCtrl.draw(_g, 0, 0);
				_g.setColor(0xffffff);

				_g.fillRect(0, CDef.screenHeight - CDef.FOOTER_HEIGHT, CDef.screenWidth, CDef.FOOTER_HEIGHT);
				if (navCtrl.getSize() == 1) {
					drawCommands(positiveKey, "Update");
				} else
					drawCommands(positiveKey, negativeKey);
				break;

		}
	}

	/**
	 * Always returns 0.
	 */
	int drawTitle(String str) {
		font.drawString(_g, str, 5, 5, CFont.CFONT_LEFT);
		return 0;
	}

	final int drawTitle(int string) {
		return drawTitle(strings[string]);
	}

	/**
	 * A game load is scaled over 8 steps, matching updateLoading's ST_GAME sequence; e.g. step 4
	 * gives 50%. Other loads use CDef.LOADING_STEPS.
	 */
	public void paintLoading() {
		System.out.println("PAINT LOADING");
		_g.setColor(CDef.MENU_BACKGROUND_COLOR);
		_g.fillRect(0, 0, CDef.screenWidth, CDef.screenHeight);
		if (stateAfterLoading == CDef.ST_GAME) {
			CGlobals.paintProgressBar(_g, (CDef.screenWidth >> 1) - CDef.LOAD_BAR_HW, CDef.LOAD_BAR_Y,
					CDef.LOAD_BAR_HW << 1, CDef.LOAD_BAR_H, (loadingStep * 100) / (8), 4);
		} else {
			CGlobals.paintProgressBar(_g, (CDef.screenWidth >> 1) - CDef.LOAD_BAR_HW, CDef.LOAD_BAR_Y,
					CDef.LOAD_BAR_HW << 1, CDef.LOAD_BAR_H, (loadingStep * 100) / CDef.LOADING_STEPS, 4);
		}
	}

	/**
	 * _keyCurrent is changed by key callbacks on the event thread. _key is the mask seen at the
	 * previous updateKeys, and _ignoreKeysFrames counts the remaining updateKeys calls that
	 * discard input.
	 */
	public static int _ignoreKeysFrames = 0;
	public static int _keyPressed = 0; // the bitmasks of keys pressed at current frame
	public static int _keyReleased = 0; // the bitmasks of keys released at current frame
	public static int _keyCurrent = 0; // the current key mask
	public static int _key = 0;

	public void clearKeys() {
		System.out.println("CLEAR");
		_key = 0;
		_keyCurrent = 0;
		_keyPressed = 0;
		_keyReleased = 0;
	}

	/**
	 * For the next given number of frames, updateKeys clears every mask instead of detecting
	 * edges.
	 */
	public void ignoreKeys(int frames) {
		_ignoreKeysFrames = frames;
	}

	/**
	 * Updates the current key pressing
	 **/
	public void updateKeys() {
		if (_ignoreKeysFrames > 0) {
			clearKeys();
			--_ignoreKeysFrames;
			return;
		}

		// detect keys pressed and released
		_keyPressed = ~_key & _keyCurrent;
		_keyReleased = _key & ~_keyCurrent;
		_key = _keyCurrent;
	}

	/**
	 * Used to debug key handling
	 */
	String debugString = "No debug info";

	/**
	 * Handles key pressing. Updates the current key mask
	 **/
	protected void keyPressed(int keyCode) {
		// key code -11 is ignored
		if (keyCode == -11) {
			return;
		}


		debugString = "kpress:" + keyCode;
		// The compound assignment narrows the long mask to int, so only its low 32 bits take
		// effect; the edge is picked up at the next updateKeys.
		_keyCurrent |= getKeyMask(keyCode);
	}

	/**
	 * Handles key releases. Updates the current key mask
	 **/
	protected void keyReleased(int keyCode) {

		// Appends on every release and is reset only by a press.
		debugString += " kreleased:" + keyCode;
		_keyCurrent &= ~getKeyMask(keyCode);
	}

	/**
	 * Returns the bit mask for a key
	 **/
	private long getKeyMask(int keyCode) {
		// negative device key codes are mapped by their absolute value
		keyCode = Math.abs(keyCode);

		switch (keyCode) {
			case CDef.KEY_UP:
				return CDef.KP_UP;
			case CDef.KEY_DOWN:
				return CDef.KP_DOWN;
			case CDef.KEY_LEFT:
				return CDef.KP_LEFT;
			case CDef.KEY_RIGHT:
				return CDef.KP_RIGHT;
			case CDef.KEY_SELECT:
				return CDef.KP_SELECT;
			case CDef.KEY_SOFT_LEFT:
				return CDef.KP_SOFT_LEFT;
			case CDef.KEY_SOFT_RIGHT:
				return CDef.KP_SOFT_RIGHT;
			case CDef.KEY_POUND:
				return CDef.KP_POUND;
			case CDef.KEY_STAR:
				return CDef.KP_STAR;
			case CDef.KEY_NUM0:
				return CDef.KP_NUM0;
			case CDef.KEY_NUM1:
				return CDef.KP_NUM1;
			case CDef.KEY_NUM2:
				return CDef.KP_NUM2;
			case CDef.KEY_NUM3:
				return CDef.KP_NUM3;
			case CDef.KEY_NUM4:
				return CDef.KP_NUM4;
			case CDef.KEY_NUM5:
				return CDef.KP_NUM5;
			case CDef.KEY_NUM6:
				return CDef.KP_NUM6;
			case CDef.KEY_NUM7:
				return CDef.KP_NUM7;
			case CDef.KEY_NUM8:
				return CDef.KP_NUM8;
			case CDef.KEY_NUM9:
				return CDef.KP_NUM9;

			default:
				return 0;
		}
	}

	protected void showNotify() {
		resume();
	}

	protected void hideNotify() {
		// Skips the call when already paused, so the state is not changed twice.
		if (!_bIsPaused)
			pause();
	}

	/**
	 * Leaving ST_GAME records when the pause began, unless updateGame had already paused. Unlike
	 * updateGame, it does not add to time.
	 */
	public void pause() {
		_bIsPaused = true;

		if (gameState == CDef.ST_GAME) {
			if (!paused) {
				pausedStart = frame_time;
			}
			gameState = CDef.ST_MENU;
		}
	}

	/**
	 * Keys are cleared so releases missed while hidden do not leave bits stuck. _bWasHidden stays
	 * true until paint clears it.
	 */
	public void resume() {
		_bIsPaused = false;
		_bWasHidden = true;

		clearKeys();

		pausedStop = System.currentTimeMillis();
	}

	public void initGame() {
		DBG("Init game ended ok");
	}

	/**
	 * Opens without creating, so a missing store lands in the catch and returns false. A failure
	 * on close is only logged, and true is still returned.
	 */
	static final boolean hasRMS() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore("JacobsDance", false);
			System.err.println("hasRMS recSize: " + rs.getSize());
		} catch (Exception e) {
			System.err.println("hasRMS ERROR: failed writing/loading RMS " + e);
			return false;
		}
		try {
			if (rs != null) {
				rs.closeRecordStore();
				rs = null;
			}
		} catch (Exception e) {
			System.err.println("ERROR: failed closing RMS");
		}

		return true;
	}

	/**
	 * Save overwrites the first enumerated record, or adds one when none exists; load reads the
	 * first record and consumes one unsigned byte. With a null comparator, RMS does not define
	 * enumeration order. Load on an empty store throws InvalidRecordIDException and returns false.
	 */
	final boolean RMS(boolean save) {
		RecordStore rs = null;
		System.out.println("RMS " + save);
		try {
			rs = RecordStore.openRecordStore("JacobsDance", true);

			System.err.println("recSize: " + rs.getSize());
			RecordEnumeration re = rs.enumerateRecords(null, null, false);

			if (save) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				try {
					byte[] record = baos.toByteArray();

					if (re.hasNextElement()) {
						DBG("record length  " + record.length);
						int recID = re.nextRecordId();
						rs.setRecord(recID, record, 0, record.length);
					} else {
						rs.addRecord(record, 0, record.length);
					}
				} catch (Exception ex) {
					System.err.println("ERROR: could not save record " + ex.getMessage());
					rs.closeRecordStore();
					return false;
				}
			} else // load
			{
				try {
					int recID = re.nextRecordId();
					byte[] record = rs.getRecord(recID);
					ByteArrayInputStream bais = new ByteArrayInputStream(record);

					CGlobals.readUnsignedByte(bais);
				} catch (InvalidRecordIDException ire) {
					System.err.println("ERROR: failed to find the record");
					re.reset();
					rs.closeRecordStore();

					return false;
				}
			}
		} catch (Exception e) {
			System.err.println("ERROR: failed writing/loading RMS " + e);
			// Closes the store on the failure path so it is not left open.
			try { if (rs != null) rs.closeRecordStore(); } catch (Exception e2) {}
			return false;
		}
		try {
			if (rs != null) {
				rs.closeRecordStore();
				rs = null;
			}
		} catch (Exception e) {
			System.err.println("ERROR: failed closing RMS");
		}

		return true;
	}

	public static void DBG(String dbgString) {
		System.out.println(dbgString);
	}

	/**
	 * Vibrates for 200 ms only when vibraEnabled is set.
	 */
	public static void vibrate() {
		if (vibraEnabled)
			Display.getDisplay(CMIDlet.pMIDlet).vibrate(200);
	}

	/**
	 * Labels longer than one character get a "*-" or "#-" prefix, while empty or single-character
	 * labels are drawn as given. Both are anchored 2 px from the bottom corners.
	 */
	public void drawCommands(String positiveKey, String negativeKey) {
		if (positiveKey.length() > 1) {
			positiveKey = "*-" + positiveKey;
		}
		if (negativeKey.length() > 1) {
			negativeKey = "#-" + negativeKey;
		}

		font.drawString(_g, positiveKey, 2, CDef.screenHeight - 2, CFont.CFONT_BOTTOM);
		font.drawString(_g, negativeKey, CDef.screenWidth - 2, CDef.screenHeight - 2,
				CFont.CFONT_BOTTOM | CFont.CFONT_RIGHT);
	}

	/**
	 * Matches the constructor's setup except that LOAD_BAR_Y is placed a fixed 30 px above the
	 * bottom rather than derived from the font height.
	 */
	public void setDisplayConstants() {
		CDef.screenWidth = getWidth();
		CDef.screenHeight = getHeight();
		if (CDef.screenWidth == 176 && CDef.screenHeight == 144)
			CDef.screenHeight = 208;

		CDef.LOAD_BAR_Y = CDef.screenHeight - 30;
		CDef.LOAD_BAR_HW = CDef.screenWidth / 4;
	}
}
