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
	public static CGame pGame;
	public static long _gameFrame = 0; //the number of current frame
	public static String _bugStr = "";
	public static int gameState = 1; // the current game state
	public static int _prevGameState = -1;
	public static int _nextGameState = -1;
	public static boolean _bRunning = false; //the main run() loop
	public static boolean _bWasHidden = true;
	public static boolean _bIsPaused = false;
	public static boolean paused = false;
	public static long pausedStart;
	public static long pausedStop;
	public static int timeToForceGC = 0;

	/**
	 * Duration of the last frame in milliseconds
	 */
	public static int g_dTime = 30;

	/**
	 * The common random generator
	 */
	public static Random randGen = new Random(System.currentTimeMillis());

	/**
	 * main random number generator, returns a value in [0, limit)
	 */
	public static int randInt(int limit) {
		return Math.abs(randGen.nextInt() % limit);
	}

	public static int _loadingBarPercent = 0;

	public static String[] strings;

	boolean menuImages = false;

	int selectedItem = 0, prevSelected = 0;
	String tmp = "";
	public static int menuState = 0;
	public UINavigationController navCtrl = null;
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
	public static int currentLanguage = 0;

	public CFont font = new CFont();

	Image splash = null, loading_bar_back = null, loading_bar = null;
	public Image menu_back = null, gemoro = null, button_back = null, button_back_sel = null;
	public Image headers[] = null;
	public Image button_icons[] = null;
	public Image button_ac[] = null;
	String negativeKey = "", pozitiveKey = "";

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
	public static long frame_time = 0;
	public static long diff_time = 0;
	public static long last_frame_time = 0;
	public static final int FPS_TIME = 40;

	public CGame() {
		super(false);

		setFullScreenMode(true);
		CDef.screenWidth = getWidth();
		CDef.screenHeight = getHeight();
		if (CDef.screenWidth == 176 && CDef.screenHeight == 144)
			CDef.screenHeight = 208;

		CDef.LOAD_BAR_Y = CDef.screenHeight - 3 * CDef.FONT_BIG_HEIGHT - 4;
		CDef.LOAD_BAR_HW = CDef.screenWidth / 4;

		pGame = this;

	}

	/**
	 * The main game loop
	 */
	public void run() {
		DBG("start run()");

		if (_bRunning) {
			return;
		}

		_bRunning = true;

		initGame();

		try {
			while (gameState != 0) {

				frame_time = System.currentTimeMillis();

				//release the painting thread
				Thread.yield();

				//handle pause requests 
				if (_bIsPaused) {
					continue;
				}

				_gameFrame++;

				//do logic
				updateKeys();
				if (_gameFrame >= 10000) {
					_gameFrame = 0;
				}

				//the amount of time intended for one loop iteration
				int loopDelay = 30;
				long loopStartTime = System.currentTimeMillis();

				switch (gameState) {
					case 1:
						updateIntro();
						break;
					case 2:
						updateMenu();
						break;
					case 3:
						updateGame();
						break;
					case 4:
						updateLoading();
						break;
				}

				//frames per second, measured over 2 second intervals
				_fpsFrame++;
				_fpsEndTime = System.currentTimeMillis();
				if (_fpsEndTime - _fpsStartTime >= 2000) {
					FPS = _fpsFrame / 2;
					_fpsFrame = 0;
					_fpsStartTime = _fpsEndTime;
				}

				// blocks until the frame is painted by paint()
				repaint();
				serviceRepaints();
				//prevent a higher priority thread from not executing properly
				Thread.yield();


				long loopEndTime = System.currentTimeMillis();
				//compute the time taken to process the run loop
				int loopTime = (int) (loopEndTime - loopStartTime);

				//compute the amount of time to sleep in order to obtain a constant call rate
				g_dTime = loopTime;
				if (loopTime < loopDelay) {
					try {
						{
							//save the computed loop time into the sleep delay for the next frame tick
							g_dTime = 30;
							//sleep just for the time needed
							Thread.sleep(loopDelay - loopTime);
						}
					} catch (Exception e) {
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		//release any resources associated with the canvas
		CMIDlet.pMIDlet.destroyApp(true);

	}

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
			case 1:
				paintIntro();
				break;
			case 2:
				paintMenu();
				break;
			case 4:
				paintLoading();
				break;
		}

		_inPaint = false;
		if (_bWasHidden && _gameFrame > 1) {
			DBG("_bWasHidden = false in PAINT");
			_bWasHidden = false;
		}
	}

	public static int loadingStep = 0;
	public static int stateAfterLoading;
	boolean gameLoaded = false;

	public void updateIntro() {

		switch (loadingStep) {
			case 0:
				try {
					CGlobals.loadLib("/common/menu.lib", false);
					CGlobals.getBuffer(39);
					splash = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
					CGlobals.closeFile(39);
					CGlobals.getBuffer(35);
					loading_bar_back = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
					CGlobals.closeFile(35);
					CGlobals.getBuffer(34);
					loading_bar = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
					CGlobals.closeFile(34);
					CGlobals.closeAll();
					System.gc();
				} catch (Exception e) {
					DBG("splash " + e);
				}
				break;
			case 1:
				try {
					desXML = new Hashtable[2];
					CGlobals.loadLib("/common/xml.lib", false);
					CGlobals.getFile(0);
					XMLParser1 xml = new XMLParser1();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(0);
					desXML[0] = xml.data;
					xml = null;

					CGlobals.getFile(1);
					xml = new XMLParser1();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(1);
					desXML[1] = xml.data;
					xml = null;
					System.gc();
					helpXML = new Vector[2];

					CGlobals.getFile(2);
					XMLParserHelp xml2 = new XMLParserHelp();
					xml2.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(2);
					helpXML[0] = xml2.array;
					xml2 = null;

					CGlobals.getFile(3);
					xml2 = new XMLParserHelp();
					xml2.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(3);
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
					CGlobals.getFile(8);
					XMLParser2 xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(8);
					lotdXML[0] = xml.data;
					xml = null;
					System.gc();

					CGlobals.getFile(9);
					xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(9);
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
					CGlobals.getFile(10);
					XMLParser2 xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(10);
					nbXML[0] = xml.data;

					CGlobals.getFile(11);
					xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(11);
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
					CGlobals.getFile(12);
					XMLParser2 xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(12);
					naXML[0] = xml.data;
					xml = null;
					System.gc();

					CGlobals.getFile(13);
					xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(13);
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
					CGlobals.getFile(14);
					XMLParser2 xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(14);
					vevXML[0] = xml.data;
					xml = null;

					CGlobals.getFile(15);
					xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(15);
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
					CGlobals.getFile(16);
					XMLParser2 xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(16);
					wXML[0] = xml.data;
					xml = null;

					CGlobals.getFile(17);
					xml = new XMLParser2();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(17);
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
					CGlobals.getFile(4);
					XMLParserFestivals xml = new XMLParserFestivals();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(4);
					festsXML[0] = xml.data;

					CGlobals.getFile(5);
					xml = new XMLParserFestivals();
					xml.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(5);
					festsXML[1] = xml.data;
					xml = null;
					System.gc();

					kermisXML = new Hashtable[2];
					CGlobals.getFile(6);
					XMLParserKermis xml2 = new XMLParserKermis();
					xml2.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(6);
					kermisXML[0] = xml2.data;

					CGlobals.getFile(7);
					xml2 = new XMLParserKermis();
					xml2.parseFile(CGlobals.filestream, true);
					CGlobals.closeFile(7);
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
					CGlobals.loadLib("/common/menu.lib", false);
					CGlobals.getFile(55);
					strings = CGlobals.loadString(null, CGlobals.filestream);
					CGlobals.closeFile(55);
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
					CGlobals.getFile(57);
					CGlobals.getBuffer(56);
					font.loadFont(null, null, CGlobals.filestream, Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length));
					CGlobals.closeFile(57);
					CGlobals.closeFile(56);
				} catch (Exception ex) {
					DBG("Eroare incarcare fonturi :: " + ex.toString());
				}
				System.gc();
				break;
			case 11:
				try {
					CMainMenu mainMenu = new CMainMenu();
					mainMenu.loadView();
					navCtrl = new UINavigationController(mainMenu);
					navCtrl.setFrame(new UIRect(0, 0, CDef.screenWidth, CDef.screenHeight - 12));
					navCtrl.header = headers[0];
					navCtrl.bgImage = menu_back;
					
					
				} catch (Exception ex) {
					System.out.println("EXception in loading navCtrl :::" + ex.toString());
					ex.printStackTrace();
				}
				CGlobals.closeAll();
				break;
			case 12:
				break;
			default:
				gameLoaded = true;
				gameState = 2;
				setMenu(100);

				splash = loading_bar = loading_bar_back = null;
				System.gc();
				break;
		}


		loadingStep++;
	}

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

	public void reloadMenu(boolean folder) {
		if (menuImages == true)
			return;
		DBG("load menu imgs");
		if (folder == true) {
			CGlobals.loadLib("/common/menu.lib", false);
		}
		try {
			CGlobals.getBuffer(0);
			gemoro = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
			CGlobals.closeFile(0);
			button_ac = new Image[9];
			for (int i = 0; i < 9; i++) {
				CGlobals.getBuffer(1 + i);
				button_ac[i] = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
				CGlobals.closeFile(1 + i);
			}

			CGlobals.getBuffer(36);
			menu_back = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
			CGlobals.closeFile(36);

			CGlobals.getBuffer(37);
			button_back = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
			CGlobals.closeFile(37);

			CGlobals.getBuffer(38);
			button_back_sel = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
			CGlobals.closeFile(38);

			
			button_icons = new Image[24];
			for (int i = 0; i < 24; i++) {
				CGlobals.getBuffer(10 + i);
				button_icons[i] = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
				CGlobals.closeFile(10 + i);
			}
			headers = new Image[15];
			for (int i = 0; i < 15; i++) {
				CGlobals.getBuffer(40 + i);
				headers[i] = Image.createImage(CGlobals.filebuff, 0, CGlobals.filebuff.length);
				CGlobals.closeFile(40 + i);
			}
		} catch (Exception ex) {
			DBG("reload Menu Images exception : " + ex.toString());
		}
		menuImages = true;
	}

	public void updateLoading() {
		switch (stateAfterLoading) {

			case 2:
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
						gameState = stateAfterLoading;
						clearKeys();
						last_frame_time = frame_time;
						_fpsFrame = 1;
						System.gc();
				}
				loadingStep++;
				break;

			case 3:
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

	public void updateMenu() {
		switch (menuState) {
			case 0:
				// main menu
				if ((_keyPressed & 0x224000) != 0) {
					setMenu(1);
					currSubMenu = CDef.exitMenu;
				}
				if ((_keyPressed & 0x98010) != 0 || (_keyPressed & 0x18000) != 0) {
					prevSelected = selectedItem;
					setMenu(100);
				}
				break;

			case 1:
				// exit menu
				if ((_keyPressed & 0x24000) != 0) {
					setMenu(0);
				}
				if ((_keyPressed & 0x98010) != 0 || (_keyPressed & 0x18000) != 0) {
					switch (CDef.exitMenu[selectedItem]) {
						case 4:
							gameState = 0;
							break;
						case 5:
							setMenu(0);
							break;
					}
				}
				break;
			case 100:
				navCtrl.update(g_dTime);
				break;
		}
	}

	public void setMenu(int id) {
		if (id != 0) {
			prevSelected = selectedItem;
		}
		selectedItem = 0;

		menuState = id;
		switch (menuState) {
			case 0:
				currValues = null;
				currSubMenu = CDef.mainMenu;
				negativeKey = strings[20];
				pozitiveKey = strings[3];
				selectedItem = prevSelected;
				break;
			case 1:
				// exit menu
				negativeKey = strings[12];
				pozitiveKey = strings[3];
				break;
			case 100:
				negativeKey = strings[12];
				pozitiveKey = strings[3];
				break;
		}
	}

	public void updateGame() {
		if ((_keyPressed & 0x18000) != 0) {
			paused = true;
			pausedStart = frame_time;
			//Adjust elapsed game time
			time += frame_time - startTime;
			gameState = 2;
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
				if (callCount > 0) {
					_keyPressed = 0;
					_keyReleased = 0;
				}
				int dTimeLocal = FPS_TIME;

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

	public void paintIntro() {

		if (splash != null) {
			_g.drawImage(splash, 0, 0, 0);
			int x = (CDef.screenWidth - loading_bar_back.getWidth()) / 2;
			int y = CDef.screenHeight - loading_bar_back.getHeight() - 5;
			_g.drawImage(loading_bar_back, x, y, 0);
			int width = loading_bar.getWidth() * loadingStep / 13;
			_g.setClip(x, y, width, loading_bar.getHeight());
			_g.drawImage(loading_bar, x, y, 0);

			_g.setClip(0, 0, CDef.screenWidth, CDef.screenHeight);
		} else {
			_g.setColor(0xFFFFFF);
			_g.fillRect(0, 0, CDef.screenWidth, CDef.screenHeight);
		}

	}

	public void paintMenuBackground() {
		_g.setColor(0x47A842);
		_g.fillRect(0, 0, CDef.screenWidth, CDef.screenHeight);
	}

	public void drawMenu(Graphics g, String title, int[] menu) {
		drawTitle(title);

		int w = font.substringWidth(strings[(menu[selectedItem])]);
		g.setColor(0xFFFFFF);

		g.drawRect(CDef.MENU_START_X, CDef.MENU_START_Y + selectedItem * (font.LETTER_A_HEIGHT + 4),
				w, (font.LETTER_A_HEIGHT + 4));

		for (int i = 0; i < menu.length; i++) {
			font.drawString(g, strings[(menu[i])], CDef.MENU_START_X, CDef.MENU_START_Y
					+ i * (font.LETTER_A_HEIGHT + 4), 0);
		}

	}

	public void paintMenu() {

		switch (menuState) {
			case 0:// main menu
				drawMenu(_g, strings[14], currSubMenu);

				break;
			case 100:

				navCtrl.draw(_g, 0, 0);
				_g.setColor(0xffffff);

				_g.fillRect(0, CDef.screenHeight - 12, CDef.screenWidth, 12);
				if (navCtrl.getSize() == 1) {
					drawCommands(pozitiveKey, "Update");
				} else
					drawCommands(pozitiveKey, negativeKey);
				break;

		}
	}

	int drawTitle(String str) {
		font.drawString(_g, str, 5, 5, 0);
		return 0;
	}

	final int drawTitle(int string) {
		return drawTitle(strings[string]);
	}

	public void paintLoading() {
		System.out.println("PAINT LOADING");
		_g.setColor(0x47A842);
		_g.fillRect(0, 0, CDef.screenWidth, CDef.screenHeight);
		if (stateAfterLoading == 3) {
			CGlobals.paintProgressBar(_g, (CDef.screenWidth >> 1) - CDef.LOAD_BAR_HW, CDef.LOAD_BAR_Y,
					CDef.LOAD_BAR_HW << 1, 5, (loadingStep * 100) / (8), 4);
		} else {
			CGlobals.paintProgressBar(_g, (CDef.screenWidth >> 1) - CDef.LOAD_BAR_HW, CDef.LOAD_BAR_Y,
					CDef.LOAD_BAR_HW << 1, 5, (loadingStep * 100) / (3), 4);
		}
	}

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
		_keyCurrent |= getKeyMask(keyCode);
	}

	/**
	 * Handles key releases. Updates the current key mask
	 **/
	protected void keyReleased(int keyCode) {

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
			case 1:
				return 1024L;
			case 2:
				return 2048L;
			case 3:
				return 4096L;
			case 4:
				return 8192L;
			case 5:
				return 524288L;
			case 6:
				return 98304L;
			case 7:
				return 147456L;
			case 35:
				return 131072L; // #
			case 42:
				return 65536L; // *
			case 48:
				return 512L; // 0
			case 49:
				return 1L; // 1
			case 50:
				return 2L; // 2
			case 51:
				return 4L; // 3
			case 52:
				return 8L; // 4
			case 53:
				return 16L; // 5
			case 54:
				return 32L; // 6
			case 55:
				return 64L; // 7
			case 56:
				return 128L; // 8
			case 57:
				return 256L; // 9

			default:
				return 0;
		}
	}

	protected void showNotify() {
		resume();
	}

	protected void hideNotify() {
		if (!_bIsPaused)
			pause();
	}

	public void pause() {
		_bIsPaused = true;

		if (gameState == 3) {
			if (!paused) {
				pausedStart = frame_time;
			}
			gameState = 2;
		}
	}

	public void resume() {
		_bIsPaused = false;
		_bWasHidden = true;

		clearKeys();

		pausedStop = System.currentTimeMillis();
	}

	public void initGame() {
		DBG("Init game ended ok");
	}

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

	public static void vibrate() {
		if (vibraEnabled)
			Display.getDisplay(CMIDlet.pMIDlet).vibrate(200);
	}

	public void drawCommands(String positiveKey, String negativeKey) {
		if (positiveKey.length() > 1) {
			positiveKey = "*-" + positiveKey;
		}
		if (negativeKey.length() > 1) {
			negativeKey = "#-" + negativeKey;
		}

		font.drawString(_g, positiveKey, 2, CDef.screenHeight - 2, 4);
		font.drawString(_g, negativeKey, CDef.screenWidth - 2, CDef.screenHeight - 2,
				6);
	}

	public void setDisplayConstants() {
		CDef.screenWidth = getWidth();
		CDef.screenHeight = getHeight();
		if (CDef.screenWidth == 176 && CDef.screenHeight == 144)
			CDef.screenHeight = 208;

		CDef.LOAD_BAR_Y = CDef.screenHeight - 30;
		CDef.LOAD_BAR_HW = CDef.screenWidth / 4;
	}
}
