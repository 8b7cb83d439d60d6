/*
 * Holds the program's shared constants and a few mutable statics. These cover state codes, colors,
 * menu and key codes, layout figures, a fixed-point sine table and paired Dutch and English texts.
 * There is no logic here; other classes read everything through static access. Several groups are
 * parallel arrays matched by index, so a menu's two label arrays and its icon array must keep one
 * length and one order. f_sin has one entry per degree, scaled so 1.0 is 32767: index 30 is 16383,
 * index 90 is 32767 and index 180 is 0, so 100 * f_sin[30] >> 15 gives 49, about 100 * sin 30°.
 */
package common;

/**
 * Has only static members, so it is used without an instance.
 */
public class CDef {
	// DEBUG ON/OFF
	public static final boolean DEBUG = true;
 
	// SCREEN SIZE
	public static int screenWidth;
	/**
	 * screenWidth and screenHeight are not final and have no initializer, so both read as 0 until
	 * some code assigns them.
	 */
	public static int screenHeight;
	
	// GLOBAL
	public static final boolean BUG_KEYS = true;
	public static final boolean FORCE_GC = false;
	public static final int LOOP_MIN_TIME = 30;
	
	// STATES
	public static final int ST_ENDED = 0;
	/**
	 * State codes skip 6 and 8, and ST_ERROR sits apart at 100, so code has to test these names
	 * one by one rather than loop over a range.
	 */
	public static final int ST_INTRO = 1;
	public static final int ST_MENU = 2;
	public static final int ST_GAME = 3;
	public static final int ST_LOADING = 4;
	public static final int ST_INGAMEMENU = 5;
	public static final int ST_EXIT = 7;
	public static final int ST_SOUNDS = 9;
	public static final int ST_ERROR = 100;
	
	// COLORS
	public static final int COLOR_MENU1 = 0x888888;	
	/**
	 * Colors are 24-bit 0xRRGGBB values with no alpha byte; COLOR_MENU4 and COLOR_WHITE hold the
	 * same value.
	 */
	public static final int COLOR_MENU2 = 0xFFD4FB; 
	public static final int COLOR_MENU3 = 0x68005D;	
	public static final int COLOR_MENU4 = 0xFFFFFF;
	public static final int COLOR_WHITE = 0xFFFFFF;
	
	//progress bar
	public static final int  PROGRESSBAR_BORDER_COLOR = 0xFCEE29;
	public static final int  PROGRESSBAR_FILL_COLOR_LIGHT = 0xD96479;
	public static final int  PROGRESSBAR_FILL_COLOR_DARK = 0x8A1826;
	
	public static final int MENU_BACKGROUND_COLOR = 0x47A842;
	/**
	 * MENU_YELLOW_COLOR differs from PROGRESSBAR_BORDER_COLOR only in the blue byte (0x21 against
	 * 0x29), so changing one leaves the other as it is.
	 */
	public static final int MENU_YELLOW_COLOR = 0xFCEE21;
	
	// MENU
	public static final int mainMenu[] = {CStr.UPCOMING_GAMES,CStr.RESULTS,CStr.STANDINGS,CStr.PLAYERS,CStr.TICKETS,CStr.SPONSORS,CStr.CLUB_INFO};
	/**
	 * mainMenu above lists seven CStr IDs in the same order as MENU_UPCOMING through
	 * MENU_CLUB_INFO (2 to 8), so entry i pairs with ID i + 2; for example, index 3, CStr.PLAYERS,
	 * pairs with MENU_PLAYERS_TYPE = 5. exitMenu holds its two answers with yes first.
	 */
	public static final int exitMenu[] = {CStr.YES,CStr.NO};
	public static final int playersMenu[] = {CStr.KEEPER,CStr.DEFENDER,CStr.MIDFIELD,CStr.ATTACK};
	
	/**
	 * MENU_SPACING and the draw offsets below are mutable and start at 0, except MENU_START_X at
	 * 10 and MENU_START_Y at 20.
	 */
	public static int MENU_SPACING = 0;
	
	//MENU FONT DRAW VARIABLES	
	public static int MENU_START_X = 10;
	public static int MENU_START_Y = 20;
	public static int LOGO_TEXT_Y = 0;
	public static int MENU_CONFIRM_Y = 0;
	public static int EXIT_MENU_SPACING = 0;
	public static int MENU_CONFIRM_SPACING = 0;
	
	
	// FONTE
	public static int FONT_BIG_HEIGHT = 0;
	/**
	 * FONT_BIG_HEIGHT and FONT_SMALL_HEIGHT stay 0 until assigned, unlike font_height, which is
	 * fixed at 10.
	 */
	public static int FONT_SMALL_HEIGHT = 0;
	public static final int font_height = 10;
	

	// ---- MENU & Animation TYPE ID
	public static final int MENU_MAIN		= 0;
	/**
	 * Menu IDs run from 0 to 9 with no gaps, so MENU_MAIN through MENU_PLAYERS fit an array of ten
	 * slots; MENU_UI = 100 lies outside that range.
	 */
	public static final int MENU_EXIT		= 1;
	
	public static final int MENU_UPCOMING	= 2;
	public static final int MENU_RESULTS	= 3;
	public static final int MENU_STANDINGS	= 4;
	public static final int MENU_PLAYERS_TYPE	= 5;
	public static final int MENU_TICKETS	= 6;
	public static final int MENU_SPONSORS	= 7;
	public static final int MENU_CLUB_INFO	= 8;
	public static final int MENU_PLAYERS	= 9;

	//extra animation types
	public static final int MENU_UI = 100;
	
	// KEY
	public final static int KEY_SELECT 	= 5;
	/**
	 * Navigation and soft-key codes are small integers from 1 to 8, plus 11. Digits, pound and
	 * star use their character codes instead, such as KEY_NUM0 = '0' = 48 and KEY_POUND = '#' =
	 * 35, so the two sets never overlap.
	 */
	public final static int KEY_UP 		= 1;
	public final static int KEY_DOWN 	= 2;
	public final static int KEY_LEFT 	= 3;
	public final static int KEY_RIGHT 	= 4;
	public final static int KEY_SOFT_LEFT	= 6;
	public final static int KEY_SOFT_RIGHT	= 7;
	public final static int KEY_C 	= 8;
	public final static int KEY_BACK 	= 11;
	public final static int KEY_NUM0 	= '0';
	public final static int KEY_NUM1 	= '1';
	public final static int KEY_NUM2 	= '2';
	public final static int KEY_NUM3 	= '3';
	public final static int KEY_NUM4 	= '4';
	public final static int KEY_NUM5 	= '5';
	public final static int KEY_NUM6 	= '6';
	public final static int KEY_NUM7 	= '7';
	public final static int KEY_NUM8 	= '8';
	public final static int KEY_NUM9 	= '9';
	public final static int KEY_POUND       = '#';
	public final static int KEY_STAR 	= '*';
	public final static int KEY_DECAL       = 10;

	/**
	 * Each KP_ mask gives a key its own bit: digits 1 to 9 take bits 0 to 8 and 0 takes bit 9, so
	 * digit d from 1 to 9 maps to 1 << (d - 1). For example, KP_NUM5 = 1 << 4 = 16, and several
	 * held keys fit in one int tested with &.
	 */
	public final static int KP_NUM1 	= 1<<0;
	public final static int KP_NUM2 	= 1<<1;
	public final static int KP_NUM3 	= 1<<2;
	public final static int KP_NUM4 	= 1<<3;
	public final static int KP_NUM5 	= 1<<4;
	public final static int KP_NUM6 	= 1<<5;
	public final static int KP_NUM7 	= 1<<6;
	public final static int KP_NUM8 	= 1<<7;
	public final static int KP_NUM9		= 1<<8;
	public final static int KP_NUM0 	= 1<<9;
	/**
	 * Directions take bits 10 to 13, from KP_UP = 1024 to KP_RIGHT = 8192.
	 */
	public final static int KP_UP 		= 1<<10;
	public final static int KP_DOWN 	= 1<<11;
	public final static int KP_LEFT 	= 1<<12;
	public final static int KP_RIGHT 	= 1<<13;
	/**
	 * Bits 14 and 15 never appear alone; they occur only inside the two soft-key masks below,
	 * which also carry the KP_POUND and KP_STAR bits.
	 */
	public final static int KP_STAR		= 1<<16;
	public final static int KP_POUND	= 1<<17;
	/**
	 * KP_SOFT_RIGHT has two bits, 131072 | 16384 = 147456. So (state & KP_SOFT_RIGHT) != 0 is true
	 * when either bit is set, while == KP_SOFT_RIGHT needs both.
	 */
	public final static int KP_SOFT_RIGHT	= (1<<17)|(1<<14);
	public final static int KP_SOFT_LEFT	= (1<<16)|(1<<15);
	public final static int KP_FIRE3	= 1<<18;
	public final static int KP_SELECT 	= 1<<19;
	public final static int KP_C 		= 1<<20;
	public final static int KP_BACK 	= 1<<21;
	/**
	 * KDEL has exactly the value of KP_SOFT_LEFT: 65536 | 32768 = 98304.
	 */
	public final static int KDEL 		= (1<<16)|(1<<15);


	public final static int KEY_NUMDELETE   = 7;

	/**
	 * VK_TRICK joins the select bit and the 5 bit: 524288 | 16 = 524304.
	 */
	public final static int VK_TRICK	= KP_SELECT | KP_NUM5;
	
	// keyPad
	public static final int VK_LEFT = KP_NUM4 | KP_LEFT;
	/**
	 * Each VK_ mask joins a direction bit with its digit-pad twin, so a single & test accepts
	 * either key; VK_LEFT = KP_NUM4 | KP_LEFT = 8 | 4096 = 4104.
	 */
	public static final int VK_RIGHT = KP_NUM6 | KP_RIGHT;
	public static final int VK_UP   = KP_UP | KP_NUM2;
	public static final int VK_DOWN = KP_DOWN | KP_NUM8;
	/**
	 * VK_SELECT combines three masks and so covers four bits (19, 16, 15 and 4); VK_OK has the
	 * same value.
	 */
	public static final int VK_SELECT = KP_SELECT | KP_SOFT_LEFT | KP_NUM5;
	public static final int VK_OK = VK_SELECT;
	/**
	 * VK_CANCEL covers bit 21 from KP_BACK and bits 17 and 14 from KP_SOFT_RIGHT.
	 */
	public static final int VK_CANCEL = KP_BACK | KP_SOFT_RIGHT;

	// fps
	public static final int REF_FPS = 24;

	// loading
	public static final int LOADING_STEPS = 3; //number of bar steps while loading
	/**
	 * LOAD_BAR_HW and LOAD_BAR_Y are mutable and 0 until assigned, while LOAD_BAR_H is fixed at 5.
	 */
	public static final int INTRO_STEPS = 13;
	public static int LOAD_BAR_HW;
	public static final int LOAD_BAR_H = 5;
	
	public static int LOAD_BAR_Y;
		
	// SIN
	public static final int f_sin[] = {
    0, 		  571, 	 1143, 	 1714, 	 2285, 	 2855, 	 3425, 	 3993, 
 4560, 	 5125, 	 5689, 	 6252, 	 6812, 	 7370, 	 7927, 	 8480, 
 9031,	 9580,	10125,	10667,	11206,	11742,	12274,	12803,
13327,	13847,	14364,	14875,	15383,	15885,	16383,	16876, 
17363,	17846,	18323,	18794,	19259,	19719,	20173,	20620, 
21062,	21497,	21925,	22347,	22761,	23169,	23570,	23964,
24350,	24729,	25100,	25464,	25820,	26168,	26509,	26841,
27165,	27480,	27787,	28086,	28377,	28658,	28931,	29195, 
29450,	29696,	29934,	30162,	30381,	30590,   30790,	30981,
31163,	31335,	31497,	31650,	31793,	31927,	32050,	32164, 
32269,	32363,	32448,	32522,	32587,	32642,	32687,	32722,
32747,	32762,	32767,	32762,	32747,	32722,	32687,	32642,
32587,	32522,	32448,	32363,	32269,	32164,	32050,	31927,
31793,	31650,	31497,	31335,	31163,	30981,	30790,	30590,
30381,	30162,	29934,	29696,	29450,	29195,	28931,	28658,
28377,	28086,	27787,	27480,	27165,	26841,	26509,	26168,
25820,	25464,	25100,	24729,	24350,	23964,	23570,	23169,
22761,	22347,	21925,	21497,	21062,	20620,	20173,	19719,
19259,	18794,	18323,	17846,	17363,	16876,	16383,	15885,
15383,	14875,	14364,	13847,	13327,	12803,	12274,	11742,
11206,	10667,	10125,	9580,	9031,	8480,	7927,	7370,
6812,	6252,	5689,	5125,	4560,	3993,	3425,	2855,
2285,	1714,	1143,	571,	0,	-571,	-1143,	-1714, 
-2285,	-2855,	-3425,	-3993,	-4560,	-5125,	-5689,	-6252,
-6812,	-7370,	-7927,	-8480,	-9031,	-9580,-10125,-10667,
-11206,-11742,-12274,-12803,-13327,-13847,-14364,-14875,-15383,
-15885,-16383,-16876,-17363,-17846,-18323,-18794,-19259,-19719,
-20173,-20620,-21062,-21497,-21925,-22347,-22761,-23169,-23570, 
-23964,-24350,-24729,-25100,-25464,-25820,-26168,-26509,-26841,
-27165,-27480,-27787,-28086,-28377,-28658,-28931,-29195,-29450, 
-29696,-29934,-30162,-30381,-30590,-30790,-30981,-31163,-31335, 
-31497,-31650,-31793,-31927,-32050,-32164,-32269,-32363,-32448, 
-32522,-32587,-32642,-32687,-32722,-32747,-32762,-32767,-32762, 
-32747,-32722,-32687,-32642,-32587,-32522,-32448,-32363,-32269,
-32164,-32050,-31927,-31793,-31650,-31497,-31335,-31163,-30981,
-30790,-30590,-30381,-30162,-29934,-29696,-29450,-29195,-28931,
-28658,-28377,-28086,-27787,-27480,-27165,-26841,-26509,-26168,
-25820,-25464,-25100,-24729,-24350,-23964,-23570,-23169,-22761,
-22347,-21925,-21497,-21062,-20620,-20173,-19719,-19259,-18794,
-18323,-17846,-17363,-16876,-16383,-15885,-15383,-14875,-14364,
-13847,-13327,-12803,-12274,-11742,-11206,-10667,-10125,-9580,-9031,
-8480,-7927,-7370,-6812,-6252,-5689,-5125,-4560,-3993,-3425,-2855,
-2285,-1714,-1143,-571 };
	


	
	// STATIC MENU ICON OFFSET
	public static int MAIN_MENU_Y = 0;
	
	
	//UNIVERSAL DB DEFINES
	  public static final int BUTTON_ICONS_COUNT = 24;//count of buttons with additional icons 
	  public static final int BUTTON_AC_COUNT = 9; //count of buttons with number of actions tied to
	  public static final int FESTIVALS_HEADERS_COUNT = 15;
	  
	  /**
	   * FOOTER_HEIGHT, HEADER_HEIGHT and NEWS_HEIGHT are fixed, unlike the mutable layout values
	   * above.
	   */
	  public static final int FOOTER_HEIGHT = 12;
	  public static final int HEADER_HEIGHT = 45; 
	  public static final int NEWS_HEIGHT = 14;

	// DB
	public static final String mainMenuStr_NL[] = {"City guide","Tilburgse Kermis","Evenementen", "Help", "English"};
	/**
	 * mainMenuStr_NL above and mainMenuStr_EN have five entries each, matched by index with the
	 * five icons in mainMenuImg. The last label in each array names the other language, not its
	 * own.
	 */
	public static final String mainMenuStr_EN[] = {"City guide","Tilburgse Kermis","Events", "Help", "Dutch"};
	  
	  public static final int mainMenuImg[] = {CLib.ICON_CITY_GUIDE_PNG,CLib.ICON_HORSE_PNG,CLib.ICON_EVENT_PNG,CLib.ICON_HELP_PNG,CLib.ICON_EN_PNG};//images at home screen
	
	/**
	 * The two guide label arrays have six entries each, matched by index with the six icons in
	 * guideMenuImg.
	 */
	public static final String guideMenuStr_NL[] = {"Drinken, Eten, Slapen","Leuk om te doen","Naar buiten","Nuttige adressen", "Verkeer en vervoer", "Winkelen"};
	public static final String guideMenuStr_EN[] = {"Drinks, Food, Hotels","Things to do","Outside","Usefull addresses", "Traffic & Transport", "Shopping"};
	
	 public static final int guideMenuImg[] = {CLib.ICON_EAT_PNG,CLib.ICON_BALL_PNG,CLib.ICON_RUN_PNG,CLib.ICON_ADDRESS_BOOK_PNG,CLib.ICON_TRANSPORT_PNG,CLib.ICON_BASKET_PNG};//images at guide screen
	  
	/**
	 * The two kermis label arrays have four entries each, matched by index with kermisMenuImg; its
	 * last icon reuses CLib.ICON_CITY_GUIDE_PNG, which is also the first main-menu icon.
	 */
	public static final String kermisMenuStr_NL[] = {"Nieuws","Openingstijden","Attractie","Route"};
	public static final String kermisMenuStr_EN[] = {"News","Time of opening","Attractions","Route"};
	
	 public static final int kermisMenuImg[] = {CLib.ICON_NEWS_PNG,CLib.ICON_TIME_PNG,CLib.ICON_TEMPLE_PNG,CLib.ICON_CITY_GUIDE_PNG};//images at kermis screen
	
	  // HELP SCREEN
	  
	public static final String helpStr[] = {
	"Tilburg", 
	"Met deze applicatie heb je alle relevante informatie over Tilburg. Via het hoofdmenu kun je door de diverse submenu's browsen. Gebruik de terugknop (rechtsonder in het scherm) om op een vorige pagina te komen.",
	"Over deze applicatie",
	"Deze applicatie wordt u gratis aangeboden door de Gemeente Tilburg. Er is geen abonnement verbonden aan deze dienst. Het kan zijn dat uw mobiele operator kosten rekent voor het dataverkeer van deze applicatie.",
	"Deze applicatie is ontwikkeld door:", 
	"Copyright: Tilburg (c) 2010"};

	//---------- UI FONT TEXTS ----------//
	
	// GENERAL
	public static final String kADDRESS_NL = "Adres";
	/**
	 * Each _NL text has an _EN partner with the same stem, so a new label needs both; kHOWTOGET is
	 * "Route" in both languages.
	 */
	public static final String kPHONE_NL = "Telefoon";
	public static final String kEMAIL_NL = "E-mail";
	public static final String kWEBSITE_NL = "Website";
	public static final String kMENUCALIFICATION_NL = "Kwalificatie menu";
	public static final String kOPTIONS_NL = "Onderstaand een selectie van het aanbod";
	public static final String kOPEN_NL = "Openingstijden";
	public static final String kDATE_NL = "Datum";

	public static final String kPROGRAM_NL = "Programma";
	public static final String kLOCATION_NL = "Locatie";
	public static final String kHOWTOGET_NL = "Route";//Hoe kom ik er?
	
	public static final String kProgramNotAvailable_NL = "Nog geen programma beschikbaar.";

	public static final String kADDRESS_EN = "Address";
	public static final String kPHONE_EN = "Phone number";
	public static final String kEMAIL_EN = "E-mail";
	public static final String kWEBSITE_EN = "Website";
	public static final String kMENUCALIFICATION_EN = "Menu Qualification";
	public static final String kOPTIONS_EN = "Below a selection of different routes";
	public static final String kOPEN_EN = "Time of opening";
	public static final String kDATE_EN = "Date";

	public static final String kPROGRAM_EN = "Program";
	public static final String kLOCATION_EN = "Location";
	public static final String kHOWTOGET_EN = "Route";//How to get?

	public static final String kProgramNotAvailable_EN = "No program available.";

	//---------- KEYS FROM DB ----------//

	// GENERAL
	public static final int kClickPhone = 111;
	/**
	 * kClickPhone (111) and kClickWebsite (222) differ from each other and from every KEY_ code
	 * above.
	 */
	public static final int kClickWebsite = 222;

	
	public static final String kKermisNewsURL = "http://www.fairnews.example/rss-nieuws.asp";	
	public static final String kHotNewsURL = "http://apps.example/city/news/feed_20100818.xml";	

	public static final String kUpdateURL = "http://apps.example/city/dist/";
	
	/**
	 * These prefixes are plain strings; only kBB has characters after its underscore, and the rest
	 * end at the underscore.
	 */
	public static final String kBB = "Bb_8520";
	public static final String kLG = "Lg_";
	public static final String kMOTO = "Moto_";
	public static final String kNOKIA = "NOKIA_";
	public static final String kSAMSUNG = "SAMSUNG_";
	public static final String kSE = "Se_";	

	/**
	 * kJad uses the .jad extension of a Java ME application descriptor, and both names begin with
	 * "/".
	 */
	public static final String kJad = "/Tilburg.jad";	
	public static final String kJadBB = "/Tilburg.cod";	

	
	/**
	 * Used as indexes, languages[kNLLang] is "English" and languages[kENLang] is "Dutch". This
	 * matches the last entries of mainMenuStr_NL and mainMenuStr_EN.
	 */
	public static final int kNLLang = 0;
	public static final int kENLang = 1;

	
	public static final String languages[] = {"English", "Dutch"};	
	
}
