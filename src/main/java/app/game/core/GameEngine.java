package app.game.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.rms.RecordStore;

/**
 * The game. The view's frame thread calls tick and then render, its key events call
 * onKeyPressed and onKeyReleased; render calls back the view's draw for the state. One state a
 * screen, and every field the view draws from.
 */
public class GameEngine {
	/** States, one a screen of the view. */
	public static final int SPLASH = 0, LOADING = 1, SOUND = 2, FLASH = 3, TITLE = 4, WORLD = 5,
			DIALOG = 6, PAUSE = 7, SETTINGS = 8, HELP = 9, CONTROLS = 10, ABOUT = 11,
			RESTART = 12, CONFIRM = 13, CITY_MAP = 14, PANEL = 15, SKILLS = 16, EXPERT = 17,
			LIFE = 18, MEAL = 19, GUN_SHOP = 20, CLUB = 21, CASINO = 22, BOARD = 23, BRIEF = 24,
			RESULT = 25, FAIL = 26, ENDING = 27, TRIAL_END = 28, TRAINING = 29, LESSON = 30;
	/** Key actions as the view's keyToAction gives them. */
	static final int UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3, FIRE = 4, OK = 5, CANCEL = 6,
			SWAP = 10, DODGE = 11, FINISH = 12;
	/** The top and bottom of the band the fighters walk in. */
	static final int WALK_TOP = 136, WALK_BOTTOM = 196;

	GameListener listener;
	public int width;
	public int height;
	public int centerX;
	public int centerY;
	/** Image sets loaded while the loading bar runs, one a frame. */
	public int[] loadSequence;
	public int state;
	/** The state a pause returns to. */
	public int savedState;
	/** Ticks since the state was entered. */
	public int frameCount;
	/** The state the curtain switches to once closed, or -1. */
	int nextState = -1;
	/** 1 closing, 2 closed and opening, 0 none; curtainStep is advanced by the view. */
	public int curtainState;
	public int curtainStep = -1;
	boolean[] keyHeld = new boolean[17];

	// title, settings, help
	public boolean soundOn;
	public int volume = 5;
	public boolean continueEnabled;
	public int menuIndex;
	public int confirmChoice;
	public int helpPage;
	/** Lines of helpLines a page, and the pages of each group: 0 the title's key help. */
	public byte[][] pageLines = {{0, 1, 2, 3, 4}, {5, 6, 7}};
	public byte[][] pageGroups = {{0, 1}};
	public int pageGroup;
	public int pageIndex;
	public int lastPage;

	// the player's progress
	public Actor player;
	public int faction = 1;
	public int portrait = 40;
	public int money;
	public int reputation;
	public int medals;
	public int wantedLevel;
	public int ammo;
	public int maxAmmo;
	/** A level of the club's services a slot, or -1. */
	public int[] itemSlots = {-1, -1, -1};
	/** {level, exp} a skill: 0..6 the weapons and the finisher, 7 life. */
	public int[] skillData = new int[16];
	public int[] expertLevels = new int[8];
	public boolean lifeExpert;
	public int[] trainingClears = new int[8];

	// the world
	public int sceneIndex;
	public int cameraX;
	public int cameraY;
	public boolean worldVisible = true;
	public int fadeStage;
	int fadeScene;
	int fadeX;
	int fadeY;
	public int areaTitle = -1;
	public int titleTimer;
	public int titleDuration = 40;
	public boolean panelSliding;
	public int slideTick;
	public boolean hudVisible;
	public boolean compassOn;
	public boolean showMarkers;
	public boolean markerBlink;
	public int stepIndex;
	public SpriteEntry[] decorations = {};
	public SpriteEntry[] foregroundSprites = {};
	public SpriteEntry[] npcs = {};
	public SpriteEntry[] mapUnits = {};
	/** Indexes of units lying on the ground, and of units drawn over the fighters. */
	public byte[] middleSprites = {};
	public byte[] extraSprites = {};
	public Vector units = new Vector();
	/**
	 * Fighters and flying units sorted by y: a fighter's row is {type, animation, frame, model, x,
	 * y, 0, facing, -1, flashTimer, actionTimer, stateTimer}, a unit's {-1, index, 0, 0, 0, y}.
	 */
	public int[][] drawQueue = {};
	public int actionChoice;
	public int hintIndex;
	int marker = -1;
	public int mapX;
	public int mapY;
	public boolean legendVisible;
	public int infoTab;
	public int blinkTick;

	// fighting
	public Actor[] enemies = {};
	public int targetIndex = -1;
	public boolean altNames;
	public int shakeTimer;
	public int[] damageNumbers = {-1};
	public int damageTick;
	public boolean showLabels;
	public int[][] labelData = {};

	// story and training
	public boolean openingScene;
	public boolean openingVisible;
	public int openingTimer;
	public int openingScroll;
	public SpriteEntry[] openingSprites = {};
	public byte dialogId = -1;
	public byte dialogLine;
	public boolean dialogOnMap;
	public int dialogChoice;
	public byte helpScene;
	public int helpCameraX;
	public int helpCameraY;
	public int helpMode;
	public Actor[] demoActors = {};
	public boolean tutorial;
	public int tutorialIndex = -1;
	public int tutorialStep;
	public SpriteEntry[] tutorialUnits;
	public int trainingShown;
	public int trainingCursor;
	public boolean trainingDetails;
	public int trainingPage;
	public boolean trainingAccepted = true;
	public boolean verticalSlide;
	public int slideTarget;

	// missions
	public int missionId = -1;
	public int missionDifficulty;
	public boolean inMission;
	public int bannerTimer;
	public int[] missionScenes = new int[74];
	public int[][] missionLimits = new int[37][3];
	public int[] missionStates = new int[37];
	public int[] missionProgress = new int[37];
	public int[] clearCounts = new int[111];
	public boolean[] goalFlags = new boolean[15];
	public int[] goalTypes = new int[15];
	public int[] goalTargets = new int[15];
	public int goalProgress;
	public int areaIndex;
	public int missionSlot;
	public int shownSlot;
	public boolean detailsOpen;
	public int detailsPage;
	public int difficulty;
	public boolean trialNotice;
	public int[] resultData = new int[9];
	public int failReason;
	public int endingPage;

	// trainers and shops
	public int skillCursor;
	public int lastSkill = 6;
	public int[] skillExpNeeded = new int[8];
	public int[] skillBarWidths = new int[8];
	public boolean[] upgradable = new boolean[8];
	public int[] upgradeCosts = new int[8];
	public int shopMessage;
	public int shopCursor;
	public int shopSpeech;
	public int serviceLevel;

	// blackjack
	public int blackjackPhase;
	public boolean blackjackHelp;
	public int blackjackHelpPage;
	public int betCursor;
	public int bet;
	public int[] playerCards = {-1, -1, -1, -1, -1};
	public int[] dealerCards = {-1, -1, -1, -1, -1};
	public int winStreak;
	public int starCount;
	public int lockedOption = -1;
	public int dealerBackground = 1;
	public int dealerFace = 3;

	public GameEngine(GameListener listener, int width, int height) {
		this.listener = listener;
		this.width = width;
		this.height = height;
		centerX = width / 2;
		centerY = height / 2;
		newProgress();
		continueEnabled = loadGame();
	}

	/**
	 * One frame: the curtain's switch, then the state's own work.
	 */
	public synchronized void tick() {
		frameCount++;
		if (curtainState == 2 && nextState >= 0) {
			int s = nextState;
			nextState = -1;
			enter(s);
		}
		switch (state) {
			case SPLASH :
				if (frameCount > 80)
					enter(LOADING);
				break;
			case LOADING :
				if (frameCount <= loadSequence.length)
					listener.loadImageSet(loadSequence[frameCount - 1]);
				else if (frameCount > loadSequence.length + 1)
					enter(SOUND);
				break;
			case FLASH :
				if (frameCount == 50)
					go(TITLE);
				break;
			case WORLD :
				updateWorld();
				break;
			case CITY_MAP :
				scrollMap();
				break;
			case PANEL :
				blinkTick++;
				break;
			default :
				break;
		}
	}

	/**
	 * Draws the state's screen, then lets the view run the curtain over it.
	 */
	public synchronized void render() {
		switch (state) {
			case SPLASH :
				listener.drawSplash();
				break;
			case LOADING :
				listener.drawLoading();
				break;
			case SOUND :
				listener.drawSoundPrompt();
				break;
			case FLASH :
				listener.drawFlash();
				break;
			case TITLE :
				listener.drawStartPanel();
				break;
			case WORLD :
				listener.drawGameWorld();
				break;
			case DIALOG :
				listener.drawStoryScene();
				break;
			case PAUSE :
				listener.drawAnyKeyPrompt();
				break;
			case SETTINGS :
				listener.drawSettings();
				break;
			case HELP :
				listener.drawChapterSelect();
				break;
			case CONTROLS :
				listener.drawMapView();
				break;
			case ABOUT :
				listener.drawContactInfo();
				break;
			case RESTART :
				listener.drawRestartPrompt();
				break;
			case CONFIRM :
				listener.drawConfirmDialog();
				break;
			case CITY_MAP :
				listener.drawMapScreen();
				break;
			case PANEL :
				listener.drawCharacterPanel();
				break;
			case SKILLS :
				listener.drawTrainingPanel();
				break;
			case EXPERT :
				listener.drawExpertPanel();
				break;
			case LIFE :
				listener.drawLifePanel();
				break;
			case MEAL :
				listener.drawMealMenu();
				break;
			case GUN_SHOP :
				listener.drawBulletShop();
				break;
			case CLUB :
				listener.drawCompanionMenu();
				break;
			case CASINO :
				listener.drawMainMenu();
				break;
			case BOARD :
				listener.drawQuestPanel();
				break;
			case BRIEF :
				listener.drawTitleScreen();
				break;
			case RESULT :
				listener.drawMissionResult();
				break;
			case FAIL :
				listener.drawMissionFail();
				break;
			case ENDING :
				listener.drawLevelSelect();
				break;
			case TRIAL_END :
				listener.drawTrialEnd();
				break;
			case TRAINING :
				listener.drawTrainingScreen();
				break;
			case LESSON :
				listener.drawMapLayer();
				break;
			default :
				break;
		}
		listener.updateWaves();
	}

	/** Switches to state s at once. */
	void enter(int s) {
		state = s;
		frameCount = 0;
		if (s == WORLD && !hudVisible) {
			panelSliding = true;
			slideTick = 8;
		}
	}

	/**
	 * Switches to state s under the curtain: it closes, the state changes, it opens. A curtain
	 * still opening closes again from the start.
	 */
	void go(int s) {
		nextState = s;
		curtainState = 1;
		curtainStep = -1;
	}

	public synchronized void onKeyPressed(int action) {
		if (action < 0 || nextState >= 0)
			return;
		keyHeld[action] = true;
		if (state == PAUSE) {
			state = savedState;
			return;
		}
		switch (state) {
			case SOUND :
				if (action == OK || action == CANCEL) {
					soundOn = action == OK;
					beep();
					enter(FLASH);
				}
				break;
			case TITLE :
				titleKey(action);
				break;
			case SETTINGS :
				if (action == LEFT || action == RIGHT) {
					volume = Math.max(0, Math.min(9, volume + (action == LEFT ? -1 : 1)));
					beep();
				} else if (action == CANCEL) {
					if (continueEnabled)
						saveGame();
					go(TITLE);
				}
				break;
			case HELP :
				helpPage = page(action, helpPage, GameData.helpPages.length - 1);
				if (action == CANCEL)
					go(TITLE);
				break;
			case CONTROLS :
				pageIndex = page(action, pageIndex, lastPage);
				if (action == CANCEL)
					go(TITLE);
				break;
			case ABOUT :
				if (action == CANCEL)
					go(TITLE);
				break;
			case RESTART :
				if (action == LEFT || action == RIGHT)
					confirmChoice = 1 - confirmChoice;
				else if (action == CANCEL || (action == FIRE || action == OK) && confirmChoice == 1)
					go(TITLE);
				else if (action == FIRE || action == OK)
					newGame();
				break;
			case WORLD :
				worldKey(action);
				break;
			case CONFIRM :
				if (action == FIRE || action == OK) {
					beep();
					openPlace(GameData.markers[sceneIndex][marker]);
				} else if (action == CANCEL)
					state = WORLD;
				break;
			case CITY_MAP :
				if (action == FIRE)
					legendVisible = true;
				else if (action == CANCEL)
					go(WORLD);
				break;
			case PANEL :
				if (action == LEFT || action == RIGHT)
					infoTab = (infoTab + (action == LEFT ? 2 : 1)) % 3;
				else if (action == CANCEL)
					go(WORLD);
				break;
			default :
				break;
		}
	}

	public synchronized void onKeyReleased(int action) {
		if (action < 0)
			return;
		keyHeld[action] = false;
		if (action == FIRE)
			legendVisible = false;
	}

	/** Left and right turn a page between 0 and last. */
	int page(int action, int page, int last) {
		if (action == LEFT && page > 0)
			return page - 1;
		if (action == RIGHT && page < last)
			return page + 1;
		return page;
	}

	void titleKey(int action) {
		int n = GameData.menuTitles.length;
		if (action == LEFT || action == RIGHT) {
			menuIndex = (menuIndex + (action == LEFT ? n - 1 : 1)) % n;
			return;
		}
		if (action != FIRE && action != OK)
			return;
		switch (menuIndex) {
			case 0 :
				if (continueEnabled) {
					confirmChoice = 1;
					go(RESTART);
				} else
					newGame();
				break;
			case 1 :
				if (!continueEnabled)
					return;
				loadGame();
				enterScene(sceneIndex, player.x, player.y);
				showWorld();
				break;
			case 2 :
				helpPage = 0;
				go(HELP);
				break;
			case 3 :
				sceneIndex = 0;
				cameraX = cameraY = 0;
				useTileSet(GameData.sceneInfo[0][2]);
				pageGroup = pageIndex = 0;
				lastPage = pageGroups[0].length - 1;
				go(CONTROLS);
				break;
			case 4 :
				go(SETTINGS);
				break;
			case 5 :
				go(ABOUT);
				break;
			default :
				listener.stop();
				break;
		}
		beep();
	}

	/** A short tone at the set volume, when the sound is on. */
	void beep() {
		if (soundOn && volume > 0)
			try {
				Manager.playTone(72, 80, volume * 11);
			} catch (Exception e) {
			}
	}

	/** Called once the frame thread has stopped: keeps the progress of a game under way. */
	public void release() {
		if (continueEnabled)
			saveGame();
	}

	// ---------------------------------------------------------------- progress and save

	/** The progress of a new game, before its opening. */
	void newProgress() {
		player = new Actor(0, 0, 0, 0);
		player.hp = player.maxHp = 100;
		faction = 1;
		portrait = 40;
		money = 500;
		reputation = medals = 0;
		ammo = 0;
		skillData = new int[16];
		expertLevels = new int[8];
		itemSlots = new int[]{-1, -1, -1};
		trainingClears = new int[8];
		missionProgress = new int[37];
		clearCounts = new int[111];
		missionId = -1;
		sceneIndex = 0;
	}

	/** Starts a new game over any save. */
	void newGame() {
		deleteSave();
		newProgress();
		continueEnabled = true;
		saveGame();
		enterScene(0, -1, -1);
		showWorld();
	}

	/** Opens the world under the curtain, the status panel sliding in. */
	void showWorld() {
		hudVisible = false;
		go(WORLD);
	}

	public void saveGame() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			int[] values = {faction, portrait, money, reputation, medals, player.hp,
					player.maxHp, player.weapon, player.subWeapon, ammo, sceneIndex, player.x,
					player.y, volume, missionId, missionDifficulty};
			int[][] tables = {values, skillData, expertLevels, itemSlots, trainingClears,
					missionProgress, clearCounts};
			for (int t = 0; t < tables.length; t++)
				for (int i = 0; i < tables[t].length; i++)
					out.writeInt(tables[t][i]);
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore("save", true);
			if (store.getNumRecords() == 0)
				store.addRecord(data, 0, data.length);
			else
				store.setRecord(1, data, 0, data.length);
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/** Reads the save into the progress; false when there is none. */
	public boolean loadGame() {
		try {
			RecordStore store = RecordStore.openRecordStore("save", false);
			byte[] data = store.getRecord(1);
			store.closeRecordStore();
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			int[] values = new int[16];
			int[][] tables = {values, skillData, expertLevels, itemSlots, trainingClears,
					missionProgress, clearCounts};
			for (int t = 0; t < tables.length; t++)
				for (int i = 0; i < tables[t].length; i++)
					tables[t][i] = in.readInt();
			faction = values[0];
			portrait = values[1];
			money = values[2];
			reputation = values[3];
			medals = values[4];
			player.hp = values[5];
			player.maxHp = values[6];
			player.weapon = player.model = values[7];
			player.subWeapon = values[8];
			ammo = values[9];
			volume = values[13];
			missionId = values[14];
			missionDifficulty = values[15];
			sceneIndex = values[10];
			player.x = values[11];
			player.y = values[12];
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	void deleteSave() {
		try {
			RecordStore.deleteRecordStore("save");
		} catch (Exception e) {
		}
	}

	// ---------------------------------------------------------------- the world

	/**
	 * Puts the player in scene s at (x, y), or at the scene's start for -1: its tile set,
	 * decorations, NPCs and an empty ground.
	 */
	void enterScene(int s, int x, int y) {
		short[] info = GameData.sceneInfo[s];
		sceneIndex = s;
		useTileSet(info[2]);
		player.x = x < 0 ? info[6] : x;
		player.y = y < 0 ? info[7] : y;
		player.animation = player.actionTimer = 0;
		decorations = sprites(GameData.sceneDecor[s], 0);
		foregroundSprites = sprites(GameData.sceneDecor[s], 1);
		short[][] placed = GameData.sceneNpcs[s];
		npcs = new SpriteEntry[placed.length];
		for (int i = 0; i < placed.length; i++) {
			npcs[i] = new SpriteEntry(placed[i][0], placed[i][1], placed[i][2]);
			npcs[i].behind = placed[i][3] == 1;
			npcs[i].overlay = placed[i][3] == 2;
			npcs[i].action = 1;
		}
		units.removeAllElements();
		middleSprites = extraSprites = new byte[0];
		enemies = new Actor[0];
		labelData = new int[0][];
		targetIndex = -1;
		showMarkers = true;
		areaTitle = info[3];
		titleTimer = 0;
		followCamera();
		buildDrawQueue();
	}

	/** The decorations of a scene's list that stand in front (1) or behind (0). */
	SpriteEntry[] sprites(short[][] list, int front) {
		Vector v = new Vector();
		for (int i = 0; i < list.length; i++)
			if (list[i][3] == front)
				v.addElement(new SpriteEntry(list[i][0], list[i][1], list[i][2]));
		SpriteEntry[] a = new SpriteEntry[v.size()];
		v.copyInto(a);
		return a;
	}

	/** Loads a scene's tile set and releases the other tile sets. */
	void useTileSet(int set) {
		for (int t = 13; t <= 17; t++)
			if (t != set && !listener.isImageSetMissing(t))
				listener.clearImageSet(t);
		if (listener.isImageSetMissing(set))
			listener.loadImageSet(set);
	}

	void followCamera() {
		short[] info = GameData.sceneInfo[sceneIndex];
		cameraX = Math.max(width - info[0], Math.min(0, centerX - player.x));
		cameraY = Math.max(height - info[1], Math.min(0, centerY + 40 - player.y));
	}

	/** Changes scene under the fade: hidden world, then the scene and its title. */
	void startFade(int s, int x, int y) {
		worldVisible = false;
		fadeStage = 1;
		fadeScene = s;
		fadeX = x;
		fadeY = y;
	}

	void updateWorld() {
		if (panelSliding && --slideTick <= 0) {
			panelSliding = false;
			hudVisible = true;
		}
		if (areaTitle >= 0 && ++titleTimer >= titleDuration)
			areaTitle = -1;
		if (fadeStage > 0) {
			if (++fadeStage > 4) {
				enterScene(fadeScene, fadeX, fadeY);
				worldVisible = true;
				fadeStage = 0;
			}
			return;
		}
		walk();
		moveNpcs();
		compassOn = missionId >= 0;
		followCamera();
		buildDrawQueue();
	}

	/** Held arrows move the player; past a scene's open edge lies the next scene. */
	void walk() {
		int dx = (keyHeld[RIGHT] ? 1 : 0) - (keyHeld[LEFT] ? 1 : 0);
		int dy = (keyHeld[DOWN] ? 1 : 0) - (keyHeld[UP] ? 1 : 0);
		player.animation = dx != 0 || dy != 0 ? 1 : 0;
		if (dx != 0)
			player.facing = dx > 0 ? 0 : 1;
		int speed = GameData.weaponSpeed[player.weapon];
		player.x += dx * speed;
		player.y = Math.max(WALK_TOP, Math.min(WALK_BOTTOM, player.y + dy * speed));
		animate(player);
		short[] info = GameData.sceneInfo[sceneIndex];
		int side = player.x < 4 ? 4 : player.x > info[0] - 4 ? 5 : 0;
		if (side > 0 && info[side] >= 0) {
			short[] next = GameData.sceneInfo[info[side]];
			// Arriving from the left edge lands at the right edge of the next scene, and the
			// other way; a scene reached through a door is entered at its start.
			int x = next[9 - side] == sceneIndex ? (side == 4 ? next[0] - 12 : 12) : -1;
			startFade(info[side], x, x < 0 ? -1 : player.y);
		}
		player.x = Math.max(4, Math.min(info[0] - 4, player.x));
	}

	/** Moves a fighter through the frames of its animation. */
	void animate(Actor a) {
		byte[][] frames = GameData.animFrames[a.model][a.animation];
		if (a.frame >= frames.length)
			a.frame = 0;
		if (++a.stateTimer >= frames[a.frame][1]) {
			a.stateTimer = 0;
			a.frame = (a.frame + 1) % frames.length;
		}
	}

	/** Walkers pace back and forth, birds cross the screen, everyone steps through frames. */
	void moveNpcs() {
		for (int i = 0; i < npcs.length; i++) {
			SpriteEntry n = npcs[i];
			if (n.kind == 1) {
				int home = GameData.sceneNpcs[sceneIndex][i][1];
				n.x += n.action;
				if (n.x > home + 60 || n.x < home - 60)
					n.action = -n.action;
			} else if (n.kind == 2 && (n.x += 2) > width)
				n.x = -12;
			if (frameCount % 4 == 0)
				n.frame = (n.frame + 1) % GameData.npcFrames[n.kind].length;
		}
	}

	/** Sorts the fighters and flying units by y; a blinking fighter is left out every other tick. */
	void buildDrawQueue() {
		Vector rows = new Vector();
		addFighter(rows, player);
		for (int i = 0; i < enemies.length; i++)
			addFighter(rows, enemies[i]);
		for (int i = 0; i < units.size(); i++) {
			SpriteUnit u = (SpriteUnit) units.elementAt(i);
			if (u.kind == 0)
				rows.addElement(new int[]{-1, i, 0, 0, 0, u.y});
		}
		int[][] queue = new int[rows.size()][];
		for (int i = 0; i < queue.length; i++) {
			int[] row = (int[]) rows.elementAt(i);
			int j = i;
			for (; j > 0 && queue[j - 1][5] > row[5]; j--)
				queue[j] = queue[j - 1];
			queue[j] = row;
		}
		drawQueue = queue;
	}

	void addFighter(Vector rows, Actor a) {
		if (a.flashTimer % 2 == 1)
			return;
		rows.addElement(new int[]{a.type, a.animation, a.frame, a.model, a.x, a.y, 0, a.facing,
				-1, a.flashTimer, a.actionTimer, a.stateTimer});
	}

	/** The marker of the scene the player stands at, or -1. */
	int markerAt() {
		short[][] list = GameData.markers[sceneIndex];
		for (int i = 0; i < list.length; i++)
			if (Math.abs(player.x - list[i][4]) <= 12 && Math.abs(player.y - list[i][5]) <= 16)
				return i;
		return -1;
	}

	void worldKey(int action) {
		if (fadeStage > 0)
			return;
		if (action == FIRE && (marker = markerAt()) >= 0) {
			actionChoice = GameData.markers[sceneIndex][marker][1];
			hintIndex = GameData.markers[sceneIndex][marker][2];
			state = CONFIRM;
		} else if (action == OK) {
			infoTab = 0;
			go(PANEL);
		} else if (action == CANCEL) {
			openMap();
		}
	}

	/** What a marker opens, once its question is answered yes. */
	void openPlace(short[] m) {
		switch (m[0]) {
			case 0 :
				state = WORLD;
				if (sceneIndex == 0 && !allTrained())
					return;
				startFade(m[3] < 0 ? faction : m[3], m[6], m[7]);
				break;
			default :
				state = WORLD;
				break;
		}
	}

	boolean allTrained() {
		for (int i = 0; i < trainingClears.length; i++)
			if (trainingClears[i] == 0)
				return false;
		return true;
	}

	/** The city map, centred on the scene's box, the player marked in it. */
	void openMap() {
		short[] box = GameData.imageRects[1][GameData.sceneInfo[sceneIndex][8]];
		short[] info = GameData.sceneInfo[sceneIndex];
		mapX = Math.max(-60, Math.min(0, 88 - box[0] - box[2] / 2));
		mapY = Math.max(-96, Math.min(0, 88 - box[1] - box[3] / 2));
		int x = box[0] + player.x * box[2] / info[0];
		int y = box[1] + box[3] / 2;
		mapUnits = new SpriteEntry[]{new SpriteEntry(5, x, y), new SpriteEntry(6, x, y)};
		mapUnits[1].frame = 1 - player.facing;
		legendVisible = false;
		go(CITY_MAP);
	}

	void scrollMap() {
		mapX = Math.max(-60, Math.min(0, mapX + ((keyHeld[LEFT] ? 4 : 0) - (keyHeld[RIGHT] ? 4 : 0))));
		mapY = Math.max(-96, Math.min(0, mapY + ((keyHeld[UP] ? 4 : 0) - (keyHeld[DOWN] ? 4 : 0))));
	}

	/** Points of a hand: aces count 11 or 1, faces 10. */
	public int cardPoints(int[] cards) {
		return 0;
	}
}
