package app.game.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;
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
	/** Fighters' animations, rows of GameData.animFrames. */
	static final int STAND = 0, WALK = 1, ATTACK = 2, HURT = 3, DOWN_ANIM = 4, DODGE_ANIM = 5,
			FINISH_ANIM = 6;
	/** The trial holds missions 0..6; mission 0 is its last. */
	static final int TRIAL_MISSIONS = 7;

	GameListener listener;
	Random random = new Random();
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
	/** The chosen one of two answers: the restart question, blackjack's options. */
	public int confirmChoice;
	public int helpPage;
	/**
	 * Lines of GameData.helpLines a page, and the pages of each group: group 0 the title's key
	 * help, group 1 + t the lesson of training t.
	 */
	public byte[][] pageLines = {{0, 1, 2, 3, 4}, {5, 6, 7}, {8, 9}, {10, 11}, {12, 13},
			{14, 15}, {16, 17}, {18, 19}, {20, 21}, {22, 23}};
	public byte[][] pageGroups = {{0, 1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}, {9}};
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
	/** The player's rank, 0..4 stars, by GameData.rankReputation. */
	public int wantedLevel;
	public int ammo;
	public int maxAmmo;
	/** The level of the club's service in each slot, or -1. */
	public int[] itemSlots = {-1, -1, -1};
	/** {level, exp} a skill: 0..6 the weapons and the finisher, 7 life (its exp unused). */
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
	/** A slide moves slideTick a step a tick until it reaches slideTarget. */
	public boolean panelSliding;
	public int slideTick;
	public int slideTarget;
	public boolean verticalSlide;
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
	/** [row, value] pairs of the player's last hits, ended by -1. */
	public int[] damageNumbers = {-1, 0, -1, 0, -1, 0, -1, 0};
	public int damageTick;
	public boolean showLabels;
	/** A row an enemy: {x, y, hp, animation, actionTimer, label of GameData.labelTexts}. */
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
	/** 0 lesson pages over a scene, 1 a dialog over a scene with demoActors moving. */
	public int helpMode;
	public Actor[] demoActors = {};
	public boolean tutorial;
	public int tutorialIndex = -1;
	public int tutorialStep;
	/** What a training has done towards its goal. */
	int tutorialCount;
	/** A training's targets at the screen positions the view draws: they move with the camera. */
	public SpriteEntry[] tutorialUnits;
	public int trainingShown;
	public int trainingCursor;
	public boolean trainingDetails;
	public int trainingPage;
	public boolean trainingAccepted = true;

	// missions
	public int missionId = -1;
	public int missionDifficulty;
	public boolean inMission;
	public int bannerTimer;
	/** {start scene, fight scene} a mission, set by the chosen side. */
	public int[] missionScenes = new int[74];
	/** {2 for one weapon only, 0, that weapon} a mission. */
	public int[][] missionLimits = new int[37][3];
	/** 0 not open, 1 open, 2 accepted, 3 ended, 4 hidden. */
	public int[] missionStates = new int[37];
	public int[] missionProgress = new int[37];
	public int[] clearCounts = new int[111];
	/**
	 * The mission's goal: flag 1 time left, 5 kills of goalTypes[5], 8 dodges (type 11) or
	 * finishers (type 12), 10 one weapon only, 14 a kill count; none for a main mission's boss.
	 */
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
	/** See the view's drawMissionResult. */
	public int[] resultData = new int[9];
	/** 0 beaten, 1 out of time, 5 given up. */
	public int failReason;
	int lastMission = -1;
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
	/** One more than the wins in a row. */
	public int winStreak = 1;
	public int starCount;
	/** The option the trial keeps closed once chosen, or -1. */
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
	 * One frame: the curtain's switch, then the state's own work; a pause holds both the state
	 * and its ticks.
	 */
	public synchronized void tick() {
		if (curtainState == 2 && nextState >= 0) {
			int s = nextState;
			nextState = -1;
			enter(s);
		}
		if (state == PAUSE)
			return;
		frameCount++;
		if (panelSliding)
			slide();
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
			case DIALOG :
				titleStep();
				for (int i = 0; i < demoActors.length; i++)
					demoStep(demoActors[i]);
				break;
			case CITY_MAP :
				mapX = Math.max(-60, Math.min(0, mapX + (keyHeld[LEFT] ? 4 : 0)
						- (keyHeld[RIGHT] ? 4 : 0)));
				mapY = Math.max(-96, Math.min(0, mapY + (keyHeld[UP] ? 4 : 0)
						- (keyHeld[DOWN] ? 4 : 0)));
				break;
			case PANEL :
			case BOARD :
				blinkTick++;
				break;
			case FAIL :
				// Under the closed curtain: the save holds where the failure screen leads.
				if (frameCount == 1) {
					player.hp = player.maxHp;
					enterScene(faction, -1, -1);
					saveGame();
				}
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

	/**
	 * Switches to state s at once, or under a pause to the state it returns to; the world slides
	 * its status panel in.
	 */
	void enter(int s) {
		if (state == PAUSE)
			savedState = s;
		else
			state = s;
		frameCount = 0;
		if (s == WORLD && !hudVisible)
			startSlide(8, 0, false);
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

	void startSlide(int from, int to, boolean vertical) {
		panelSliding = true;
		slideTick = from;
		slideTarget = to;
		verticalSlide = vertical;
	}

	/** One step of a slide; at its end the slid card is the one shown. */
	void slide() {
		slideTick += slideTick < slideTarget ? 1 : -1;
		if (slideTick != slideTarget)
			return;
		panelSliding = false;
		slideTick = 0;
		shownSlot = missionSlot;
		trainingShown = trainingCursor;
		if (state == WORLD)
			hudVisible = true;
	}

	public synchronized void onKeyPressed(int action) {
		if (action < 0 || nextState >= 0)
			return;
		keyHeld[action] = true;
		if (state == PAUSE) {
			state = savedState;
			keyHeld = new boolean[17];
			return;
		}
		boolean yes = action == FIRE || action == OK;
		switch (state) {
			case SOUND :
				if (action == OK || action == CANCEL) {
					soundOn = action == OK;
					beep();
					enter(FLASH);
				}
				break;
			case TITLE :
				titleKey(action, yes);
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
				if (action == CANCEL) {
					// The pages were drawn over the training ground; the saved scene comes back.
					loadGame();
					go(TITLE);
				}
				break;
			case ABOUT :
			case TRIAL_END :
				if (action == CANCEL)
					go(TITLE);
				break;
			case RESTART :
				if (action == LEFT || action == RIGHT)
					confirmChoice = 1 - confirmChoice;
				else if (action == CANCEL || yes && confirmChoice == 1)
					go(TITLE);
				else if (yes)
					newGame();
				break;
			case WORLD :
				worldKey(action);
				break;
			case DIALOG :
				dialogKey(action, yes);
				break;
			case CONFIRM :
				if (yes) {
					beep();
					state = WORLD;
					openPlace(GameData.markers[sceneIndex][marker]);
				} else if (action == CANCEL)
					state = WORLD;
				break;
			case CITY_MAP :
				if (action == FIRE)
					legendVisible = true;
				else if (action == CANCEL)
					backToWorld();
				break;
			case PANEL :
				panelKey(action);
				break;
			case TRAINING :
				trainingKey(action, yes);
				break;
			case LESSON :
				pageIndex = page(action, pageIndex, lastPage);
				if (yes)
					startTraining(pageGroup - 1);
				else if (action == CANCEL)
					go(TRAINING);
				break;
			case BOARD :
				boardKey(action);
				break;
			case BRIEF :
				if (yes)
					startMission();
				break;
			case RESULT :
				if (yes)
					afterResult();
				break;
			case FAIL :
				if (action == CANCEL) {
					player.hp = player.maxHp;
					toBase();
				}
				break;
			case ENDING :
				endingPage = page(action, endingPage, GameData.endingPages.length - 1);
				if (action == OK && endingPage == GameData.endingPages.length - 1)
					go(TRIAL_END);
				else if (action == CANCEL)
					go(TITLE);
				break;
			case SKILLS :
			case EXPERT :
			case LIFE :
				trainerKey(action);
				break;
			case MEAL :
			case GUN_SHOP :
			case CLUB :
				shopKey(action, yes);
				break;
			case CASINO :
				casinoKey(action, yes);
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

	void titleKey(int action, boolean yes) {
		int n = GameData.menuTitles.length;
		if (action == LEFT || action == RIGHT) {
			menuIndex = (menuIndex + (action == LEFT ? n - 1 : 1)) % n;
			return;
		}
		if (!yes || menuIndex == 1 && !continueEnabled)
			return;
		beep();
		switch (menuIndex) {
			case 0 :
				if (continueEnabled) {
					confirmChoice = 1;
					go(RESTART);
				} else
					newGame();
				break;
			case 1 :
				loadGame();
				toScene(sceneIndex, player.x, player.y);
				break;
			case 2 :
				helpPage = 0;
				go(HELP);
				break;
			case 3 :
				sceneIndex = 0;
				cameraX = cameraY = 0;
				useTileSet(GameData.sceneInfo[0][2]);
				showPages(0, CONTROLS);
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
	}

	/** Opens the pages of a group of pageGroups. */
	void showPages(int group, int s) {
		pageGroup = group;
		pageIndex = 0;
		lastPage = pageGroups[group].length - 1;
		go(s);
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
		money = 500;
		reputation = medals = ammo = 0;
		skillData = new int[16];
		expertLevels = new int[8];
		itemSlots = new int[]{-1, -1, -1};
		trainingClears = new int[8];
		missionProgress = new int[37];
		clearCounts = new int[111];
		missionId = -1;
		setSide(1);
		updateStats();
		player.hp = player.maxHp;
	}

	/** Starts a new game over any save: the opening strip in the street, then the story. */
	void newGame() {
		deleteSave();
		continueEnabled = false;
		newProgress();
		short[][] strip = GameData.openingStrip;
		openingSprites = new SpriteEntry[strip.length];
		for (int i = 0; i < strip.length; i++) {
			openingSprites[i] = new SpriteEntry(3, strip[i][1], strip[i][2]);
			openingSprites[i].action = strip[i][0];
		}
		openingScene = true;
		openingVisible = false;
		openingTimer = openingScroll = 0;
		toScene(3, -1, -1);
	}

	/** A side's portrait, names, base and the scenes of its missions. */
	void setSide(int side) {
		faction = side;
		portrait = side == 1 ? 40 : 41;
		altNames = side == 1;
		for (int i = 0; i < 37; i++) {
			missionScenes[i * 2] = side;
			missionScenes[i * 2 + 1] = 4;
		}
		missionLimits[6] = new int[]{2, 0, 3};
	}

	/** Levels and expert levels into capacity and max hp; the rank from reputation. */
	void updateStats() {
		maxAmmo = 6 + 3 * skillData[2] + expertBonus(1);
		ammo = Math.min(ammo, maxAmmo);
		player.maxHp = 100 + 20 * skillData[14] + expertBonus(7);
		lifeExpert = skillData[14] == 4;
		wantedLevel = 0;
		while (wantedLevel < 4 && reputation >= GameData.rankReputation[wantedLevel])
			wantedLevel++;
		updateMissionStates();
	}

	public void saveGame() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			int[] values = {faction, money, reputation, medals, player.hp, player.weapon,
					player.subWeapon, ammo, sceneIndex, player.x, player.y, volume, missionId,
					missionDifficulty};
			int[][] tables = saved(values);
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

	/** The tables the save holds, in its order, after the single values. */
	int[][] saved(int[] values) {
		return new int[][]{values, skillData, expertLevels, itemSlots, trainingClears,
				missionProgress, clearCounts};
	}

	/** Reads the save into the progress; false when there is none. */
	public boolean loadGame() {
		try {
			RecordStore store = RecordStore.openRecordStore("save", false);
			byte[] data = store.getRecord(1);
			store.closeRecordStore();
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			int[] values = new int[14];
			int[][] tables = saved(values);
			for (int t = 0; t < tables.length; t++)
				for (int i = 0; i < tables[t].length; i++)
					tables[t][i] = in.readInt();
			setSide(values[0]);
			money = values[1];
			reputation = values[2];
			medals = values[3];
			player.weapon = player.model = values[5];
			player.subWeapon = values[6];
			ammo = values[7];
			sceneIndex = values[8];
			player.x = values[9];
			player.y = values[10];
			volume = values[11];
			missionId = values[12];
			missionDifficulty = values[13];
			updateStats();
			player.hp = values[4];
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

	/** Enters a scene and opens the world under the curtain. */
	void toScene(int s, int x, int y) {
		enterScene(s, x, y);
		hudVisible = false;
		go(WORLD);
	}

	/** Back to the faction's base, as after a mission. */
	void toBase() {
		toScene(faction, -1, -1);
	}

	/**
	 * Leaves a place for the world where the player stood, and keeps the progress; leaving the
	 * map or the panel ends the training that teaches it.
	 */
	void backToWorld() {
		saveGame();
		if (tutorial && (state == CITY_MAP && tutorialIndex == 6 || state == PANEL
				&& tutorialIndex == 7)) {
			enter(WORLD);
			trainingDone();
		} else
			go(WORLD);
	}

	/**
	 * Puts the player in scene s at (x, y), or at the scene's start for -1: its tile set,
	 * decorations, NPCs, and outside missions the street enemies of the mission area.
	 */
	void enterScene(int s, int x, int y) {
		short[] info = GameData.sceneInfo[s];
		sceneIndex = s;
		useTileSet(info[2]);
		player.x = x < 0 ? info[6] : x;
		player.y = y < 0 ? info[7] : y;
		setAnimation(player, STAND, 0);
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
		enemies = new Actor[0];
		targetIndex = -1;
		if (s == 4 && !inMission)
			spawn(new byte[]{1, 2});
		showMarkers = true;
		areaTitle = info[3];
		titleTimer = 0;
		followCamera();
		buildLayers();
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

	/** Changes scene under the fade: the world hides, then the scene shows with its title. */
	void startFade(int s, int x, int y) {
		worldVisible = false;
		fadeStage = 1;
		fadeScene = s;
		fadeX = x;
		fadeY = y;
	}

	/** The area title shows for titleDuration ticks. */
	void titleStep() {
		if (areaTitle >= 0 && ++titleTimer >= titleDuration)
			areaTitle = -1;
	}

	void updateWorld() {
		titleStep();
		if (shakeTimer > 0)
			shakeTimer--;
		if (damageNumbers[0] >= 0 && ++damageTick > 10)
			for (int i = 0; i < damageNumbers.length; i += 2)
				damageNumbers[i] = -1;
		if (openingScene) {
			if (++openingTimer >= 70) {
				openingVisible = true;
				openingScroll += 8;
			}
			if (openingTimer == 110)
				startDialog(0);
			return;
		}
		if (fadeStage > 0) {
			if (++fadeStage > 4) {
				enterScene(fadeScene, fadeX, fadeY);
				worldVisible = true;
				fadeStage = 0;
			}
			return;
		}
		if (bannerTimer > 0)
			bannerTimer--;
		playerStep();
		moveNpcs();
		for (int i = 0; i < enemies.length; i++)
			enemyStep(enemies[i]);
		unitStep();
		if (tutorial)
			trainingStep();
		if (inMission)
			missionStep();
		compassOn = missionId >= 0;
		markerBlink = missionId >= 0 && !inMission
				&& GameData.markerTargets[faction - 1][missionId][0] == sceneIndex;
		int shift = cameraX;
		followCamera();
		for (int i = 0; tutorialUnits != null && i < tutorialUnits.length; i++)
			tutorialUnits[i].x += cameraX - shift;
		buildLayers();
	}

	/** Held arrows move the player; past a scene's open edge lies the next scene. */
	void playerStep() {
		animate(player);
		if (player.flashTimer > 0)
			player.flashTimer--;
		if (player.actionTimer > 0) {
			if (player.animation == DODGE_ANIM)
				player.x += player.facing == 0 ? -3 : 3;
			if (--player.actionTimer == 0) {
				if (player.hp <= 0) {
					fail(0);
					return;
				}
				setAnimation(player, STAND, 0);
			}
		} else {
			int dx = (keyHeld[RIGHT] ? 1 : 0) - (keyHeld[LEFT] ? 1 : 0);
			int dy = (keyHeld[DOWN] ? 1 : 0) - (keyHeld[UP] ? 1 : 0);
			int moving = dx != 0 || dy != 0 ? WALK : STAND;
			if (player.animation != moving)
				setAnimation(player, moving, 0);
			if (dx != 0)
				player.facing = dx > 0 ? 0 : 1;
			int speed = speed(player.weapon);
			player.x += dx * speed;
			player.y = Math.max(WALK_TOP, Math.min(WALK_BOTTOM, player.y + dy * speed));
		}
		short[] info = GameData.sceneInfo[sceneIndex];
		int side = player.x < 4 ? 4 : player.x > info[0] - 4 ? 5 : 0;
		if (side > 0 && info[side] >= 0 && !tutorial && !inMission) {
			short[] next = GameData.sceneInfo[info[side]];
			// Leaving by the left edge lands at the right edge of the next scene, and the other
			// way; a scene whose edge doesn't lead back is entered at its start.
			int x = next[9 - side] == sceneIndex ? (side == 4 ? next[0] - 12 : 12) : -1;
			startFade(info[side], x, x < 0 ? -1 : player.y);
		}
		player.x = Math.max(4, Math.min(info[0] - 4, player.x));
	}

	/**
	 * Walking speed with a weapon: heavy ones are slower, their expert levels and the club's
	 * third service make them faster.
	 */
	int speed(int w) {
		int speed = GameData.weaponSpeed[w];
		if (w >= 3) {
			speed += expertBonus(w);
			if (itemSlots[2] >= 0)
				speed = Math.max(speed, GameData.serviceSpeeds[itemSlots[2]]);
		}
		return speed;
	}

	void setAnimation(Actor a, int animation, int ticks) {
		a.animation = animation;
		a.frame = a.stateTimer = 0;
		a.actionTimer = ticks;
	}

	/** Moves a fighter through its animation's frames; only standing and walking loop. */
	void animate(Actor a) {
		byte[][] frames = GameData.animFrames[a.model][a.animation];
		if (++a.stateTimer >= frames[a.frame][1]) {
			a.stateTimer = 0;
			if (a.frame + 1 < frames.length)
				a.frame++;
			else if (a.animation <= WALK)
				a.frame = 0;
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
		for (int i = 0; tutorialUnits != null && i < tutorialUnits.length; i++)
			if (tutorialUnits[i].kind == 3 && frameCount % 4 == 0)
				tutorialUnits[i].frame = 0;
	}

	/**
	 * Fills the units' layers and sorts the fighters and flying units by y; a blinking fighter is
	 * left out every other tick.
	 */
	void buildLayers() {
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
		middleSprites = layer(2);
		extraSprites = layer(1);
		showLabels = enemies.length > 0;
		int[][] labels = new int[enemies.length][];
		for (int i = 0; i < enemies.length; i++) {
			Actor e = enemies[i];
			labels[i] = new int[]{e.x, e.y, e.hp, e.animation, e.actionTimer,
					e.hp <= 0 ? 2 : e.animation == HURT ? 1 : 0};
		}
		labelData = labels;
	}

	/** Indexes of the units of a kind. */
	byte[] layer(int kind) {
		int n = 0;
		for (int i = 0; i < units.size(); i++)
			if (((SpriteUnit) units.elementAt(i)).kind == kind)
				n++;
		byte[] layer = new byte[n];
		for (int i = units.size() - 1; i >= 0; i--)
			if (((SpriteUnit) units.elementAt(i)).kind == kind)
				layer[--n] = (byte) i;
		return layer;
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
		if (openingScene || fadeStage > 0 || player.hp <= 0)
			return;
		if (action == OK) {
			infoTab = 0;
			go(PANEL);
			return;
		}
		if (action == CANCEL) {
			openMap();
			return;
		}
		if (player.actionTimer > 0)
			return;
		SpriteUnit lying = lyingWeapon();
		if (action == FIRE && (marker = markerAt()) >= 0) {
			actionChoice = GameData.markers[sceneIndex][marker][1];
			hintIndex = GameData.markers[sceneIndex][marker][2];
			state = CONFIRM;
		} else if (action == FIRE && lying != null) {
			units.removeElement(lying);
			if (player.weapon >= 2)
				units.addElement(new SpriteUnit(2, player.weapon, player.x, player.y, 0, -1));
			arm(lying.action);
			if (tutorial && tutorialIndex == 2)
				tutorialStep = 1;
		} else if (action == FIRE)
			attack();
		else if (action == SWAP) {
			int w = player.weapon;
			arm(player.subWeapon);
			player.subWeapon = w;
			if (tutorial && tutorialIndex == 2 && tutorialStep == 1)
				tutorialCount = 1;
		} else if (action == DODGE)
			setAnimation(player, DODGE_ANIM, 6);
		else if (action == FINISH) {
			setAnimation(player, FINISH_ANIM, 7);
			if (hit(6, GameData.weaponRange[6], true) > 0)
				counted(8, 12);
		}
	}

	/** A weapon lying at the player's feet, or null. */
	SpriteUnit lyingWeapon() {
		for (int i = 0; i < units.size(); i++) {
			SpriteUnit u = (SpriteUnit) units.elementAt(i);
			if (u.kind == 2 && Math.abs(u.x - player.x) <= 14 && Math.abs(u.y - player.y) <= 10)
				return u;
		}
		return null;
	}

	/** Puts weapon w in the player's hand; the player's model is its weapon. */
	void arm(int w) {
		player.weapon = player.model = w;
	}

	/** What a marker opens, once its question is answered yes. */
	void openPlace(short[] m) {
		switch (m[0]) {
			case 0 :
				if (sceneIndex != 0 || allTrained())
					startFade(m[3] < 0 ? faction : m[3], m[6], m[7]);
				break;
			case 1 :
			case 2 :
			case 3 :
				skillCursor = 0;
				shopMessage = 2 * wantedLevel + faction - 1;
				refreshTrainer(SKILLS + m[0] - 1);
				go(SKILLS + m[0] - 1);
				break;
			case 4 :
			case 5 :
			case 6 :
				shopCursor = serviceLevel = 0;
				shopSpeech = wantedLevel;
				go(MEAL + m[0] - 4);
				break;
			case 7 :
				blackjackPhase = betCursor = bet = starCount = confirmChoice = 0;
				winStreak = 1;
				lockedOption = -1;
				blackjackHelp = false;
				dealerFace = 3;
				dealerBackground = 1;
				clearCards();
				go(CASINO);
				break;
			case 8 :
				updateMissionStates();
				detailsOpen = false;
				shownSlot = missionSlot = 0;
				areaIndex = 0;
				go(BOARD);
				break;
			case 9 :
				trainingDetails = false;
				go(TRAINING);
				break;
			default :
				if (missionId >= 0)
					go(BRIEF);
				break;
		}
	}

	boolean allTrained() {
		for (int i = 0; i < trainingClears.length; i++)
			if (trainingClears[i] == 0)
				return false;
		return true;
	}

	/** The city map, centred on the scene's box, the player and its facing marked in it. */
	void openMap() {
		short[] info = GameData.sceneInfo[sceneIndex];
		short[] box = GameData.imageRects[1][info[8]];
		mapX = Math.max(-60, Math.min(0, 88 - box[0] - box[2] / 2));
		mapY = Math.max(-96, Math.min(0, 88 - box[1] - box[3] / 2));
		int x = box[0] + player.x * box[2] / info[0];
		int y = box[1] + box[3] / 2;
		mapUnits = new SpriteEntry[]{new SpriteEntry(5, x, y), new SpriteEntry(6, x, y)};
		mapUnits[1].frame = 1 - player.facing;
		legendVisible = false;
		go(CITY_MAP);
	}

	void panelKey(int action) {
		if (action == LEFT || action == RIGHT)
			infoTab = (infoTab + (action == LEFT ? 2 : 1)) % 3;
		else if (action == CANCEL)
			backToWorld();
		else if (action == OK && infoTab == 2 && tutorial) {
			endTraining();
			go(WORLD);
		} else if (action == OK && infoTab == 2 && missionId >= 0)
			fail(5);
	}

	// ---------------------------------------------------------------- fighting

	/** The player's attack with the weapon in hand: the pistol fires, the rest strike ahead. */
	void attack() {
		int w = player.weapon;
		if (w == 1) {
			if (ammo <= 0)
				return;
			ammo--;
			units.addElement(new SpriteUnit(0, 0, player.x + (player.facing == 0 ? 10 : -10),
					player.y, player.facing, 20));
			skillData[3]++;
		} else
			hit(w, GameData.weaponRange[w], false);
		setAnimation(player, ATTACK, 5);
	}

	/**
	 * Hits the enemies and training dummies in reach: ahead of the player, or all around for the
	 * finisher (6). Each hit earns the weapon's skill exp, a dummy's counts in the attack
	 * training; returns the hits.
	 */
	int hit(int w, int range, boolean around) {
		int hits = 0;
		for (int i = 0; i < enemies.length; i++) {
			Actor e = enemies[i];
			int dx = (e.x - player.x) * (player.facing == 0 ? 1 : -1);
			if (e.hp > 0 && Math.abs(e.y - player.y) <= 12 && dx <= range
					&& (around ? dx >= -range : dx >= -4)) {
				hurt(i, w);
				hits++;
			}
		}
		for (int i = 0; tutorialUnits != null && i < tutorialUnits.length; i++) {
			SpriteEntry d = tutorialUnits[i];
			int dx = (d.x - cameraX - player.x) * (player.facing == 0 ? 1 : -1);
			if (d.kind == 3 && Math.abs(d.y - player.y) <= 12 && dx <= range
					&& (around ? dx >= -range : dx >= -4)) {
				d.frame = 1;
				if (tutorialIndex == 1)
					tutorialCount++;
				hits++;
			}
		}
		skillData[w * 2 + 1] += hits;
		return hits;
	}

	/**
	 * Enemy i takes a hit of weapon w: damage by the weapon and its skill, a number over the
	 * player, a flash, a shake on a heavy hit. In a one-weapon mission other weapons do nothing.
	 */
	void hurt(int i, int w) {
		Actor e = enemies[i];
		if (inMission && missionLimits[missionId][0] == 2 && w != missionLimits[missionId][2])
			return;
		int damage = damage(w);
		e.hp = Math.max(0, e.hp - damage);
		e.flashTimer = 6;
		targetIndex = i;
		units.addElement(new SpriteUnit(1, 0, e.x, e.y, 0, 4));
		for (int k = 0; k < damageNumbers.length; k += 2)
			if (damageNumbers[k] < 0) {
				damageNumbers[k] = k / 2 + 1;
				damageNumbers[k + 1] = damage;
				if (k + 2 < damageNumbers.length)
					damageNumbers[k + 2] = -1;
				break;
			}
		damageTick = 0;
		if (damage >= 20)
			shakeTimer = 6;
		beep();
		if (e.hp > 0) {
			setAnimation(e, HURT, 6);
			e.x += e.x > player.x ? 6 : -6;
			return;
		}
		setAnimation(e, DOWN_ANIM, 30);
		int weapon = GameData.enemyData[e.type][2];
		if (weapon >= 2)
			units.addElement(new SpriteUnit(2, weapon, e.x, e.y, 0, -1));
		if (goalFlags[5] && e.type == goalTypes[5] || goalFlags[14])
			goalProgress++;
	}

	/**
	 * A hit's damage: the weapon's attack raised by its level, and for weapons 0, 2 and the
	 * finisher by its expert levels; the pistol's levels raise its capacity instead.
	 */
	int damage(int w) {
		if (w == 1)
			return GameData.weaponAttack[1];
		int bonus = 2 * skillData[w * 2] + (w < 3 || w == 6 ? expertBonus(w) : 0);
		return GameData.weaponAttack[w] * (10 + bonus) / 10;
	}

	/** The effects of the expert levels a skill has taken. */
	int expertBonus(int k) {
		int bonus = 0;
		for (int l = 0; l < expertLevels[k]; l++)
			bonus += GameData.expertData[k][l * 3 + 3];
		return bonus;
	}

	/** Counts towards a goal of flag and type, when the mission has it. */
	void counted(int flag, int type) {
		if (goalFlags[flag] && goalTypes[flag] == type)
			goalProgress++;
		if (tutorial && tutorialIndex == (type == 11 ? 4 : 5))
			tutorialCount++;
	}

	/**
	 * An enemy walks up until the player's fist reaches it and strikes; a fallen one lies a
	 * while, then goes.
	 */
	void enemyStep(Actor e) {
		animate(e);
		if (e.flashTimer > 0)
			e.flashTimer--;
		if (e.actionTimer > 0) {
			e.actionTimer--;
			if (e.animation == ATTACK && e.actionTimer == 4)
				strike(e);
			if (e.actionTimer == 0 && e.hp > 0)
				setAnimation(e, STAND, 0);
			return;
		}
		if (e.hp <= 0 || bannerTimer > 60 || player.hp <= 0)
			return;
		int dx = player.x - e.x;
		int dy = player.y - e.y;
		int speed = GameData.enemyData[e.type][3];
		e.facing = dx >= 0 ? 0 : 1;
		int reach = GameData.weaponRange[0];
		if (Math.abs(dx) > reach || Math.abs(dy) > 6) {
			if (e.animation != WALK)
				setAnimation(e, WALK, 0);
			if (Math.abs(dx) > reach)
				e.x += dx > 0 ? speed : -speed;
			e.y += Math.max(-speed, Math.min(speed, dy));
		} else
			setAnimation(e, ATTACK, 20);
	}

	/**
	 * An enemy's blow lands unless the player is out of reach or dodging, or the screen is about
	 * to change, when his keys go unheard.
	 */
	void strike(Actor e) {
		if (Math.abs(player.x - e.x) > 32 || Math.abs(player.y - e.y) > 10 || player.hp <= 0
				|| nextState >= 0)
			return;
		if (player.animation == DODGE_ANIM && player.actionTimer > 0) {
			counted(8, 11);
			return;
		}
		int damage = tutorial ? 0 : GameData.enemyData[e.type][1];
		player.hp = Math.max(0, player.hp - damage);
		player.flashTimer = 6;
		if (damage >= 10)
			shakeTimer = 4;
		beep();
		setAnimation(player, player.hp > 0 ? HURT : DOWN_ANIM, player.hp > 0 ? 4 : 20);
	}

	/** Bullets fly and hit, marks fade; fallen enemies are cleared away. */
	void unitStep() {
		for (int i = units.size() - 1; i >= 0; i--) {
			SpriteUnit u = (SpriteUnit) units.elementAt(i);
			if (u.kind == 0) {
				u.x += u.facing == 0 ? 8 : -8;
				for (int k = 0; k < enemies.length; k++)
					if (enemies[k].hp > 0 && Math.abs(enemies[k].x - u.x) <= 10
							&& Math.abs(enemies[k].y - u.y) <= 12) {
						hurt(k, 1);
						u.timer = 1;
						break;
					}
				for (int k = 0; tutorialUnits != null && k < tutorialUnits.length; k++)
					if (tutorialUnits[k].kind == 3
							&& Math.abs(tutorialUnits[k].x - cameraX - u.x) <= 10
							&& Math.abs(tutorialUnits[k].y - u.y) <= 12 && u.timer > 1) {
						tutorialUnits[k].frame = 1;
						if (tutorialIndex == 3)
							tutorialCount++;
						u.timer = 1;
					}
			}
			if (u.timer > 0 && --u.timer == 0)
				units.removeElementAt(i);
		}
		Vector standing = new Vector();
		for (int i = 0; i < enemies.length; i++)
			if (enemies[i].hp > 0 || enemies[i].actionTimer > 0)
				standing.addElement(enemies[i]);
			else if (targetIndex == i)
				targetIndex = -1;
		if (standing.size() < enemies.length) {
			Actor target = targetIndex >= 0 ? enemies[targetIndex] : null;
			enemies = new Actor[standing.size()];
			standing.copyInto(enemies);
			targetIndex = target == null ? -1 : standing.indexOf(target);
		}
	}

	/** Adds enemies of the given types ahead of the player. */
	void spawn(byte[] types) {
		Actor[] all = new Actor[enemies.length + types.length];
		System.arraycopy(enemies, 0, all, 0, enemies.length);
		int w = GameData.sceneInfo[sceneIndex][0];
		for (int i = 0; i < types.length; i++) {
			Actor e = new Actor(types[i], 5 + types[i], Math.min(w - 20, player.x + 110 + i * 36),
					WALK_TOP + 10 + i * 17 % 50);
			e.hp = e.maxHp = GameData.enemyData[types[i]][0];
			e.portrait = GameData.enemyData[types[i]][4];
			e.facing = 1;
			all[enemies.length + i] = e;
		}
		enemies = all;
	}

	/** The player is beaten, out of time or gives up: money lost, the mission dropped. */
	void fail(int reason) {
		failReason = reason;
		money -= money / 5;
		endMission();
		if (tutorial)
			endTraining();
		go(FAIL);
	}

	// ---------------------------------------------------------------- story

	void startDialog(int id) {
		loadDialog(id);
		state = DIALOG;
	}

	/** A dialog at its first line; one drawn over a scene gets its actors. */
	void loadDialog(int id) {
		short[] d = GameData.dialogs[id];
		dialogId = (byte) id;
		dialogLine = 5;
		dialogChoice = 0;
		dialogOnMap = d[1] == 1;
		if (dialogOnMap) {
			helpScene = (byte) d[2];
			helpMode = 1;
			helpCameraX = helpCameraY = 0;
			useTileSet(GameData.sceneInfo[d[2]][2]);
			demoActors = new Actor[]{new Actor(0, 0, 50, 170), new Actor(1, 6, 130, 176)};
			demoActors[1].facing = 1;
		}
	}

	/** The demonstration's actors walk towards each other and trade blows. */
	void demoStep(Actor a) {
		animate(a);
		if (a.actionTimer > 0 && --a.actionTimer == 0)
			setAnimation(a, STAND, 0);
		else if (a.actionTimer == 0 && Math.abs(demoActors[0].x - demoActors[1].x) > 30) {
			a.x += a.facing == 0 ? 1 : -1;
			if (a.animation != WALK)
				setAnimation(a, WALK, 0);
		} else if (a.actionTimer == 0)
			setAnimation(a, ATTACK, 10);
	}

	/** 5 and ok go on a line, cancel ends the dialog; in dialog 21 it stops at the choice. */
	void dialogKey(int action, boolean yes) {
		short[] d = GameData.dialogs[dialogId];
		boolean choice = dialogId == 21 && d[dialogLine] == 124;
		if (choice && (action == LEFT || action == RIGHT))
			dialogChoice = 1 - dialogChoice;
		else if (yes && dialogLine + 1 < d.length || action == CANCEL && dialogId == 21
				&& !choice)
			dialogLine++;
		else if (yes || action == CANCEL && !choice)
			endDialog();
	}

	/**
	 * The dialog is over: the opening's choice sets the side and moves to the training ground;
	 * then the next dialog, or the world where the dialog began.
	 */
	void endDialog() {
		int id = dialogId;
		dialogId = -1;
		dialogOnMap = false;
		demoActors = new Actor[0];
		enter(WORLD);
		if (id == 21) {
			setSide(dialogChoice + 1);
			openingScene = openingVisible = false;
			openingSprites = new SpriteEntry[0];
			enterScene(0, -1, -1);
			continueEnabled = true;
			saveGame();
		}
		useTileSet(GameData.sceneInfo[sceneIndex][2]);
		if (GameData.dialogs[id][0] >= 0)
			startDialog(GameData.dialogs[id][0]);
	}

	// ---------------------------------------------------------------- training

	void trainingKey(int action, boolean yes) {
		if (panelSliding)
			return;
		if (trainingDetails) {
			trainingPage = page(action, trainingPage, 1);
			if (trainingPage == 1 && (action == UP || action == DOWN))
				trainingAccepted = !trainingAccepted;
			else if (action == FIRE && trainingPage == 0)
				trainingPage = 1;
			else if (yes && trainingAccepted) {
				helpScene = 0;
				helpMode = 0;
				helpCameraX = helpCameraY = 0;
				showPages(trainingCursor + 1, LESSON);
			} else if (yes || action == CANCEL)
				trainingDetails = false;
		} else if (action == UP && trainingCursor > 0 || action == DOWN && trainingCursor < 7) {
			trainingCursor += action == UP ? -1 : 1;
			startSlide(0, action == UP ? 8 : -8, true);
		} else if (action == FIRE) {
			trainingDetails = true;
			trainingPage = 0;
			trainingAccepted = true;
		} else if (action == CANCEL)
			backToWorld();
	}

	/** Training t in the world: its trainer's words, its tutorial lines and its targets. */
	void startTraining(int t) {
		enterScene(0, 60, 170);
		tutorial = true;
		tutorialIndex = t;
		tutorialStep = tutorialCount = 0;
		tutorialUnits = new SpriteEntry[0];
		if (t == 0)
			tutorialUnits = new SpriteEntry[]{new SpriteEntry(4, 250 + cameraX, 170)};
		else if (t == 1 || t == 3 || t == 5)
			tutorialUnits = new SpriteEntry[]{new SpriteEntry(3, 160 + cameraX, 170)};
		if (t == 2)
			units.addElement(new SpriteUnit(2, 2, 120, 170, 0, -1));
		if (t == 3) {
			player.subWeapon = 1;
			ammo = maxAmmo;
		}
		if (t == 4)
			spawn(new byte[]{4});
		buildLayers();
		hudVisible = false;
		loadDialog(4 + t);
		go(DIALOG);
	}

	/** Checks the training's goal as the player does what it teaches. */
	void trainingStep() {
		int t = tutorialIndex;
		if (t == 4 && enemies.length == 0)
			spawn(new byte[]{4});
		if (t == 3 && player.weapon == 1)
			tutorialStep = 1;
		if (t == 0 && Math.abs(player.x - 250) <= 12 && Math.abs(player.y - 170) <= 12
				|| (t == 1 || t == 4) && tutorialCount >= 3 || t == 2 && tutorialCount > 0
				|| t == 3 && tutorialStep == 1 && tutorialCount >= 3 || t == 5
				&& tutorialCount > 0)
			trainingDone();
	}

	/** A training met its goal: it counts, pays reputation 1 and money 2, back to the list. */
	void trainingDone() {
		trainingClears[tutorialIndex]++;
		reputation += 1;
		money += 2;
		endTraining();
		updateStats();
		saveGame();
		trainingDetails = false;
		if (allTrained())
			startDialog(20);
		else
			go(TRAINING);
	}

	void endTraining() {
		tutorial = false;
		tutorialIndex = -1;
		tutorialUnits = null;
		enemies = new Actor[0];
		targetIndex = -1;
		units.removeAllElements();
		buildLayers();
	}

	// ---------------------------------------------------------------- missions

	/** States from the unlock rules the cards print; the accepted mission is in progress. */
	void updateMissionStates() {
		for (int id = 0; id < 37; id++) {
			boolean open = reputation >= GameData.missionRewards[id * 4];
			int s = open ? 1 : 0;
			if (GameData.unlockTypes[id] == 1) {
				boolean sides = true;
				for (int k = id + 1; k < id + 7 && k < 35; k++)
					sides &= missionProgress[k] > 0;
				s = missionProgress[id] > 0 ? 3 : open && sides
						&& (id == 0 || missionProgress[id - 7] > 0) ? 1 : 0;
			} else if (GameData.unlockTypes[id] == 4) {
				s = 1;
				for (int k = 0; k <= 35; k += 7)
					if (missionProgress[k] == 0)
						s = 4;
			}
			missionStates[id] = id == missionId ? 2 : s;
		}
	}

	void boardKey(int action) {
		if (panelSliding)
			return;
		int id = GameData.missionOrder[areaIndex][missionSlot] / 3;
		if (detailsOpen) {
			detailsPage = page(action, detailsPage, 1);
			if (detailsPage == 1 && (action == UP || action == DOWN))
				difficulty = Math.max(0, Math.min(2, difficulty + (action == UP ? -1 : 1)));
			else if (action == OK && detailsPage == 1)
				accept(id);
			else if (action == CANCEL)
				detailsOpen = false;
		} else if (action == LEFT && areaIndex > 0 || action == RIGHT
				&& areaIndex < GameData.areaNames.length - 1) {
			areaIndex += action == LEFT ? -1 : 1;
			shownSlot = missionSlot = 0;
			startSlide(action == LEFT ? -3 : 3, 0, false);
		} else if (action == UP && missionSlot > 0 || action == DOWN
				&& missionSlot < GameData.missionOrder[areaIndex].length - 1) {
			missionSlot += action == UP ? -1 : 1;
			startSlide(0, action == UP ? 8 : -8, true);
		} else if (action == FIRE) {
			detailsOpen = true;
			detailsPage = 0;
		} else if (action == CANCEL)
			backToWorld();
	}

	/**
	 * Accepts an open mission when money covers its deposit and none is under way; the trial
	 * opens none past its own.
	 */
	void accept(int id) {
		int deposit = GameData.missionRewards[id * 4 + 3] * GameData.depositRates[difficulty]
				/ 100;
		if (id >= TRIAL_MISSIONS) {
			trialNotice = true;
			detailsOpen = false;
		} else if (missionStates[id] == 1 && missionId < 0 && money >= deposit) {
			money -= deposit;
			missionId = id;
			missionDifficulty = difficulty;
			updateMissionStates();
			detailsOpen = false;
			beep();
			saveGame();
		}
	}

	/** The mission's fight scene, its goal set and its enemies there. */
	void startMission() {
		short[] goal = GameData.missionGoals[missionId];
		inMission = true;
		bannerTimer = 80;
		stepIndex = 0;
		goalFlags = new boolean[15];
		goalFlags[goal[0]] = goal[0] > 0;
		goalTypes[goal[0]] = goal[1];
		goalTargets[goal[0]] = goal[2];
		goalProgress = 0;
		enterScene(missionScenes[missionId * 2 + 1], -1, -1);
		spawn(GameData.missionEnemies[missionId]);
		hudVisible = false;
		loadDialog(12 + missionId);
		go(DIALOG);
		if (missionLimits[missionId][0] == 2)
			units.addElement(new SpriteUnit(2, missionLimits[missionId][2], player.x + 30,
					player.y, 0, -1));
	}

	/**
	 * Time runs out, the goal is met, or the enemies come again until a count is reached; a
	 * fallen player fails as his fall ends.
	 */
	void missionStep() {
		if (bannerTimer > 60 || player.hp <= 0)
			return;
		if (goalFlags[1] && --goalTargets[1] <= 0) {
			fail(1);
			return;
		}
		int target = goalFlags[5] ? goalTargets[5] : goalFlags[8] ? goalTargets[8]
				: goalFlags[14] ? goalTargets[14] : -1;
		boolean standing = false;
		for (int i = 0; i < enemies.length; i++)
			standing |= enemies[i].hp > 0;
		if (target < 0 ? !standing : goalProgress >= target)
			missionWon();
		else if (enemies.length == 0)
			spawn(GameData.missionEnemies[missionId]);
	}

	/** Pays reward, bonus and deposit, counts the clear, and ends the club's services. */
	void missionWon() {
		int id = missionId;
		int d = missionDifficulty;
		int[] r = resultData;
		r[0] = d;
		r[1] = GameData.missionRewards[id * 4 + 2] * GameData.rewardRates[d] / 100;
		r[2] = GameData.missionRewards[id * 4 + 3] * GameData.rewardRates[d] / 100;
		r[3] = itemSlots[1] < 0 ? 0 : r[1] * GameData.serviceData[1][itemSlots[1]] / 100;
		r[4] = itemSlots[0] < 0 ? 0 : r[2] * GameData.serviceData[0][itemSlots[0]] / 100;
		r[5] = GameData.missionRewards[id * 4 + 3] * GameData.depositRates[d] / 100;
		r[6] = r[1] + r[3];
		r[7] = r[2] + r[4] + r[5];
		r[8] = d == 2 ? GameData.medalRewards[id] : 0;
		reputation += r[6];
		money += r[7];
		medals += r[8];
		clearCounts[id * 3 + d]++;
		missionProgress[id]++;
		itemSlots = new int[]{-1, -1, -1};
		lastMission = id;
		endMission();
		saveGame();
		go(RESULT);
	}

	void endMission() {
		missionId = -1;
		inMission = false;
		goalFlags = new boolean[15];
		bannerTimer = 0;
		updateStats();
	}

	/** After the trial's last mission its ending; otherwise back to the base. */
	void afterResult() {
		if (lastMission == 0) {
			endingPage = 0;
			go(ENDING);
		} else
			toBase();
	}

	// ---------------------------------------------------------------- trainers and shops

	/**
	 * The trainer's figures for each skill: exp needed and its bar, cost, and whether the next
	 * level can be had.
	 */
	void refreshTrainer(int s) {
		for (int k = 0; k < 8; k++) {
			int level = skillData[k * 2];
			int next = k * 5 + Math.min(level + 1, 4);
			skillExpNeeded[k] = GameData.skillExp[next];
			skillBarWidths[k] = Math.min(66, 66 * skillData[k * 2 + 1] / skillExpNeeded[k]);
			upgradeCosts[k] = GameData.skillCosts[next];
			if (s == SKILLS)
				upgradable[k] = level < 4 && level < GameData.trialLevels[k]
						&& skillData[k * 2 + 1] >= skillExpNeeded[k];
			else
				upgradable[k] = level == 4 && expertLevels[k] < GameData.expertData[k][0]
						&& money >= expertCost(k) && medals >= expertMedals(k);
		}
		if (s == LIFE) {
			upgradeCosts[0] = lifeExpert ? expertCost(7) : upgradeCosts[7];
			upgradable[0] = lifeExpert ? upgradable[7] && lifeLevel() < GameData.trialLevels[7]
					: skillData[14] < 4 && reputation >= skillExpNeeded[7];
		}
	}

	int expertCost(int k) {
		return GameData.expertData[k][Math.min(expertLevels[k], GameData.expertData[k][0] - 1)
				* 3 + 1] * 1000;
	}

	int expertMedals(int k) {
		return GameData.expertData[k][Math.min(expertLevels[k], GameData.expertData[k][0] - 1)
				* 3 + 2];
	}

	/** Life's levels and its expert levels counted on. */
	int lifeLevel() {
		return skillData[14] + expertLevels[7];
	}

	void trainerKey(int action) {
		if ((action == UP && skillCursor > 0 || action == DOWN && skillCursor < lastSkill)
				&& state != LIFE) {
			skillCursor += action == UP ? -1 : 1;
			startSlide(action == UP ? -5 : 5, 0, true);
			shopMessage = 2 * wantedLevel + faction - 1;
		} else if (action == OK) {
			shopMessage = state == SKILLS ? buySkill(skillCursor) : state == EXPERT
					? buyExpert(skillCursor) : buyLife();
			updateStats();
			refreshTrainer(state);
			if (shopMessage == 12)
				beep();
		} else if (action == CANCEL)
			backToWorld();
	}

	/** A level for exp and money; the shop's message. */
	int buySkill(int k) {
		int level = skillData[k * 2];
		if (level >= 4)
			return 13;
		if (level >= GameData.trialLevels[k])
			return 14;
		if (skillData[k * 2 + 1] < skillExpNeeded[k])
			return 10;
		if (money < upgradeCosts[k])
			return 11;
		money -= upgradeCosts[k];
		skillData[k * 2 + 1] -= skillExpNeeded[k];
		skillData[k * 2]++;
		return 12;
	}

	/** An expert level of a maxed skill for money and medals; the shop's message. */
	int buyExpert(int k) {
		if (skillData[k * 2] < 4)
			return 10;
		if (expertLevels[k] >= GameData.expertData[k][0])
			return 13;
		if (money < expertCost(k) || medals < expertMedals(k))
			return 11;
		money -= expertCost(k);
		medals -= expertMedals(k);
		expertLevels[k]++;
		return 12;
	}

	/** Life's levels for reputation and money, then its expert levels for money and medals. */
	int buyLife() {
		if (lifeExpert && expertLevels[7] >= GameData.expertData[7][0])
			return 13;
		if (lifeLevel() >= GameData.trialLevels[7])
			return 14;
		int hp = player.maxHp;
		if (lifeExpert) {
			if (money < expertCost(7) || medals < expertMedals(7))
				return 11;
			money -= expertCost(7);
			medals -= expertMedals(7);
			expertLevels[7]++;
		} else {
			if (reputation < skillExpNeeded[7])
				return 10;
			if (money < upgradeCosts[7])
				return 11;
			money -= upgradeCosts[7];
			skillData[14]++;
		}
		updateStats();
		player.hp += player.maxHp - hp;
		return 12;
	}

	/**
	 * The restaurant, the weapon shop and the club: up and down pick an item, the club's left
	 * and right its level, 5 buys.
	 */
	void shopKey(int action, boolean yes) {
		int items = GameData.shopItems[state - MEAL].length;
		if (action == UP && shopCursor > 0 || action == DOWN && shopCursor < items - 2) {
			shopCursor += action == UP ? -2 : 2;
			shopSpeech = 6;
		} else if (state == CLUB && (action == LEFT || action == RIGHT))
			serviceLevel = Math.max(0, Math.min(2, serviceLevel + (action == LEFT ? -1 : 1)));
		else if (yes) {
			shopSpeech = buy(shopCursor / 2);
			if (shopSpeech == 6)
				beep();
		} else if (action == CANCEL)
			backToWorld();
	}

	/**
	 * Buys an item of the shop: 5 too little money (or medals), 7 closed in the trial, 6 bought.
	 * The trial closes the restaurant's last dish, the weapon shop's axe and the club's top
	 * level.
	 */
	int buy(int item) {
		if (state == MEAL) {
			short[] meal = GameData.mealData[item];
			if (item == 4)
				return 7;
			if (money < meal[0])
				return 5;
			money -= meal[0];
			player.hp = Math.min(player.maxHp, player.hp + meal[1]);
		} else if (state == GUN_SHOP) {
			int price = item == 4 ? (maxAmmo - ammo) * GameData.shopPrices[4]
					: GameData.shopPrices[item];
			if (item == 3)
				return 7;
			if (money < price)
				return 5;
			money -= price;
			if (item == 4)
				ammo = maxAmmo;
			else
				arm(item + 2);
		} else {
			short[] service = GameData.serviceData[item];
			if (serviceLevel == 2)
				return 7;
			if (money < service[3 + serviceLevel] || medals < service[6 + serviceLevel])
				return 5;
			money -= service[3 + serviceLevel];
			medals -= service[6 + serviceLevel];
			itemSlots[item] = serviceLevel;
		}
		return 6;
	}

	// ---------------------------------------------------------------- blackjack

	/**
	 * Phases: 0 the help question, 1 the bet, 2 hit or stand, 3 won, 4 lost, 5 six wins, 7 all
	 * won. Left and right choose between a phase's two options, 5 takes one.
	 */
	void casinoKey(int action, boolean yes) {
		if (blackjackHelp) {
			blackjackHelpPage = page(action, blackjackHelpPage, GameData.blackjackPages.length - 1);
			if (yes) {
				blackjackHelp = false;
				if (blackjackPhase == 0)
					blackjackPhase = 1;
			}
			return;
		}
		if (lockedOption >= 0) {
			if (yes)
				backToWorld();
		} else if (action == CANCEL) {
			blackjackHelp = true;
			blackjackHelpPage = 0;
		} else if (action == LEFT || action == RIGHT)
			confirmChoice = 1 - confirmChoice;
		else if (blackjackPhase == 1 && (action == UP || action == DOWN))
			betCursor = Math.max(0, Math.min(GameData.bets.length - 1, betCursor
					+ (action == UP ? -1 : 1)));
		else if (yes)
			choose(confirmChoice == 0);
	}

	void choose(boolean first) {
		switch (blackjackPhase) {
			case 0 :
				blackjackHelp = first;
				blackjackPhase = 1;
				break;
			case 1 :
				if (!first)
					backToWorld();
				else if (money >= GameData.bets[betCursor]) {
					bet = GameData.bets[betCursor];
					deal();
				}
				break;
			case 2 :
				if (!first)
					stand();
				else if (cards(playerCards) < 5) {
					playerCards[cards(playerCards)] = draw();
					if (cardPoints(playerCards) > 21)
						lose();
				}
				break;
			case 3 :
				if (first) {
					bet *= 2;
					deal();
				} else
					newRound();
				break;
			case 4 :
				if (first)
					newRound();
				else
					backToWorld();
				break;
			case 5 :
				if (first)
					lockedOption = 0;
				else
					blackjackPhase = 7;
				break;
			default :
				newRound();
				break;
		}
		confirmChoice = 0;
	}

	void newRound() {
		blackjackPhase = 1;
		winStreak = 1;
		starCount = 0;
		dealerBackground = 1;
		dealerFace = 3;
	}

	void clearCards() {
		for (int i = 0; i < 5; i++)
			playerCards[i] = dealerCards[i] = -1;
	}

	/** Takes the bet and deals two cards to the player and one to the dealer. */
	void deal() {
		money -= bet;
		clearCards();
		playerCards[0] = draw();
		playerCards[1] = draw();
		dealerCards[0] = draw();
		blackjackPhase = 2;
	}

	/** A card of the deck that neither hand holds: suit * 13 + rank. */
	int draw() {
		while (true) {
			int card = random.nextInt(52);
			boolean held = false;
			for (int i = 0; i < 5; i++)
				held |= playerCards[i] == card || dealerCards[i] == card;
			if (!held)
				return card;
		}
	}

	int cards(int[] hand) {
		int n = 0;
		while (n < 5 && hand[n] >= 0)
			n++;
		return n;
	}

	/** The dealer draws to 17 and the hands are compared: only a higher total wins. */
	void stand() {
		while (cardPoints(dealerCards) < 17 && cards(dealerCards) < 5)
			dealerCards[cards(dealerCards)] = draw();
		int dealer = cardPoints(dealerCards);
		if (dealer > 21 || cardPoints(playerCards) > dealer)
			win();
		else
			lose();
	}

	/** A win pays double the bet; six in a row end the round. */
	void win() {
		money += bet * 2;
		winStreak++;
		starCount = winStreak - 1;
		dealerFace = 5;
		dealerBackground = winStreak > 3 ? 2 : 1;
		blackjackPhase = winStreak > 6 ? 5 : 3;
		beep();
	}

	/** A loss keeps the bet and ends the run of wins. */
	void lose() {
		dealerFace = 4;
		blackjackPhase = 4;
		winStreak = 1;
		starCount = 0;
	}

	/** Points of a hand: an ace (rank 0) counts 11, or 1 where 11 would pass 21; faces 10. */
	public int cardPoints(int[] cards) {
		int points = 0;
		int aces = 0;
		for (int i = 0; i < cards.length && cards[i] >= 0; i++) {
			int rank = cards[i] % 13;
			points += rank == 0 ? 11 : Math.min(rank + 1, 10);
			if (rank == 0)
				aces++;
		}
		for (; points > 21 && aces > 0; aces--)
			points -= 10;
		return points;
	}
}
