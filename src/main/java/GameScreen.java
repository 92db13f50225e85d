/*
 * Full-screen canvas that runs the game loop and draws every screen of the game from state held in
 * a GameEngine. The constructor builds the engine at 176x208, copies its size and centre, loads
 * three tile images and starts a thread. Each pass of that thread's loop calls engine.tick, then
 * repaint and serviceRepaints, then sleeps out the rest of the frame. Each paint stores the
 * Graphics and its DirectGraphics wrapper in fields, resets clip and font and calls engine.render;
 * the draw methods read those fields and the engine's public state, so they only draw correctly
 * inside a paint pass. Key codes become small action numbers before reaching the engine. Images
 * live in a shared images[set][index] cache that loadImageSet fills lazily from packed sheets, and
 * sprites are composed from GameData part tables laid out as {image, transform, dx, dy, set}.
 */
import app.game.core.SpriteEntry;
import app.game.core.SpriteUnit;
import app.game.core.GameEngine;
import app.game.core.GameData;
import app.game.core.GameListener;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Acts as both the canvas and the Runnable of its own loop thread, and is the GameListener handed
 * to the engine in the constructor.
 */
public class GameScreen extends FullCanvas implements GameListener,
		Runnable {
	/**
	 * Created once in the constructor with this screen as its listener; every draw method reads
	 * its fields, and a few of them (goalProgress, trialNotice, curtainStep, curtainState) are
	 * also written back from here.
	 */
	GameEngine engine;
	GameMIDlet midlet;
	/**
	 * Target frame length in milliseconds; run overwrites it at the start of every frame (60, or
	 * 150 during the long banner in state 5), so the 160 here only holds until the loop starts.
	 */
	public int frameDelay = 160;
	public int screenWidth;
	public int screenHeight;
	public int centerX;
	public int centerY;
	/**
	 * Device key codes for the soft keys, send key, centre key and arrows as a full-screen canvas
	 * reports them; keyToAction turns the soft, centre and arrow codes into action numbers.
	 */
	final int KEY_SOFTKEY1 = -6;
	final int KEY_SOFTKEY2 = -7;
	final int KEY_SEND = -10;

	final int KEY_SOFTKEY3 = -5;
	final int KEY_LEFT_ARROW = -3;
	final int KEY_RIGHT_ARROW = -4;
	final int KEY_DOWN_ARROW = -2;
	final int KEY_UP_ARROW = -1;
	Graphics graphics;
	DirectGraphics directGraphics;
	Font font;
	/**
	 * Image cache indexed by set number, then image; the constructor makes 31 empty slots (sets 0
	 * to 30), and each slot stays null until loadImageSet fills it or a clear method drops it
	 * again.
	 */
	Image[][] images = null;

	/**
	 * Handed to the engine as its load sequence; its length (24) is also the denominator of the
	 * percentage drawLoading shows.
	 */
	public int[] frameSequence = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
			18, 19, 20, 21, 22, 23, 25, 27, 28, 29};

	private final int unitSpacing = 20;
	private final int unitOffset = 24;
	private final int mapSize = 36;
	private final int tileSize = 40;
	private final int menuBaseY = 33;

	private final int menuStep = 17;
	private final int mapScale = 3;
	/**
	 * Row 0 is the normal facing and row 1 the mirrored one: column 0 is XORed into a part's
	 * DirectGraphics transform (8192 is 0x2000, the horizontal flip) and column 2 multiplies a
	 * part's x offset, so x - dx * -1 puts the part right of the origin and x - dx * 1 mirrors it
	 * left. rotationFlags maps a part's transform index 0 to 7 to DirectGraphics flip and rotation
	 * codes (0x5A, 0xB4, 0x10E are 90, 180, 270 degrees), and anchorTable gives the anchor per
	 * facing row and transform index, swapping LEFT and RIGHT between rows.
	 */
	private short[][] flipTable = {{0, 20, -1}, {8192, 24, 1}};
	// 翻转数值数组
	int[] rotationFlags = {0, 0x2000 | 0xB4, 0x2000, 0xB4,
			0x2000 | 0x10E, 0x5A, 0x10E, 0x2000 | 0x5A};
	// 锚点数值数组
	int[][] anchorTable = {{20, 36, 24, 40, 20, 36, 24, 40},
			{24, 40, 20, 36, 24, 40, 20, 36}};

	/**
	 * Set by stop; the loop checks it once per frame and then releases the engine and exits the
	 * game.
	 */
	public boolean stopped = false;
	private int accentColor = 0xFDC800;

	byte[] wobbleOffsets = {-2, 2, 0, 0};
	private int[] thresholds = {45, 75, 50, 59, 39, 68};
	String rulesText = "  二十一点游戏规则：|  上下键选择押注钱数，左右键选择是否开局，5键确定。选择叫牌，最多有5张。|  当你所持点数大于对方，你赢并获得双倍押注金。当点数小于或等于对方时，你输并扣除当前押注金。|  你所持点数超过21时你输。|  胜利后可以选择继续押注，将赢的钱作为新的押注金。最多连续6次。";
	/**
	 * Text colours indexed by mission state 0 to 4, used for the state label on quest cards.
	 */
	private int[] colorPalette = {8947848, 493138, 1886194, 12075573,
			8082846};
	/**
	 * Labels indexed by mission state; state 1 is empty, so an open mission with no progress shows
	 * no state label on its card.
	 */
	private String[] statusLabels = {"未开启", "", "进行中", "已结束", "隐藏"};
	/**
	 * Names indexed by enemy type and by goalTypes[5] for kill goals; index 0 is an empty
	 * placeholder.
	 */
	private String[] classNames = {"", "黑帮打手", "女流氓", "佣兵", "女教官",
			"特种兵", "黑帮头目", "太刀高手", "小头目"};

	/**
	 * Used by drawHud instead of classNames when engine.altNames is set and missionId is a
	 * multiple of 7; only indices 5 to 7 differ.
	 */
	private String[] classNamesShort = {"", "黑帮打手", "女流氓", "佣兵", "女教官",
			"火炮", "萨姆", "萨姆", "小头目"};

	/**
	 * Pixel width of every tile image in map tile sets 13 to 17, row = set - 13, filled by
	 * loadImageSet; the world renderers use it to skip tiles lying wholly left or right of the
	 * screen.
	 */
	private short[][] frameWidths = null;
	/**
	 * Edge tiles for drawWaves and the image drawn on the start backdrop; a failed load in the
	 * constructor leaves them null.
	 */
	public Image backgroundTile = null;
	public Image waveTile = null;
	public Image trialImage = null;
	/**
	 * Countdown in paints for the trial-version notice on the quest panel: it runs from 20 down to
	 * -1, then resets to 20 and clears engine.trialNotice, so the notice stays for 22 paints.
	 */
	int blinkCounter = 20;

	public GameScreen(GameMIDlet midlet) {
		super();
		images = new Image[31][];
		setFullScreenMode(true);
		this.midlet = midlet;
		// The engine owns the logical resolution; the screen copies width, height and centre from
		// it instead of asking the canvas.
		engine = new GameEngine(this, 176, 208);

		screenWidth = engine.width;
		screenHeight = engine.height;
		centerX = engine.centerX;
		centerY = engine.centerY;
		engine.loadSequence = frameSequence;

		// Any failure is swallowed, leaving the failing image and those after it null.
		try {
			backgroundTile = Image.createImage("/data/pic/x.png");
			waveTile = Image.createImage("/data/pic/s.png");
			trialImage = Image.createImage("/data/pic/shiwan.png");

		} catch (Exception e) {
		}
		startThread();
		// One row per tile set 13 to 17; each row is allocated when that set is loaded.
		frameWidths = new short[5][];
	}

	/**
	 * 屏幕刷新逻辑
	 */
	public void run() {
		try {
			long frameStart = 0L;
			// Each pass is one frame: tick advances the game, repaint plus serviceRepaints runs
			// paint before timing continues, so the frame is fully drawn, and the sleep pads the
			// frame out to frameDelay.
			while (!stopped) {
				// Reset every frame, so the slower 150 ms pace lasts only while bannerTimer is
				// above 64 in state 5.
				frameDelay = 60;
				frameStart = now();
				if (engine.bannerTimer > 64)
					if (engine.state == 5)
						frameDelay = 150;
				engine.tick();
				repaint();
				serviceRepaints();
				long elapsed = now() - frameStart;
				// No sleep when the frame already took frameDelay or longer; 45 ms of work at 60
				// ms sleeps 15 ms.
				if (elapsed < frameDelay)
					Thread.sleep(frameDelay - elapsed);
			}
		} catch (Exception e) {

			// Any exception, including an interrupted sleep, ends the loop and falls through to
			// the same shutdown as stop.
			e.printStackTrace();
		}
		// Shutdown runs on the loop thread after its last frame, so no tick follows release from
		// this loop.
		engine.release();
		GameMIDlet.exitGame();
	}

	public void paint(Graphics graphics) {
		// Stored in fields for the draw methods used during render; the DirectGraphics wrapper is
		// rebuilt from each new Graphics.
		this.graphics = graphics;
		directGraphics = DirectUtils.getDirectGraphics(this.graphics);
		// Several draw methods narrow the clip, so each frame starts from the full screen.
		this.graphics.setClip(0, 0, screenWidth, screenHeight);
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		this.graphics.setFont(font);
		engine.render();
	}
	/**
	 * 按键对应功能
	 */
	public void keyPressed(int keyCode) {
		engine.onKeyPressed(keyToAction(keyCode));
	}
	/**
	 * 按键释放对应功能
	 */
	public void keyReleased(int keyCode) {
		engine.onKeyReleased(keyToAction(keyCode));
	}
	/**
	 * 按键转换功能
	 */
	private int keyToAction(int keyCode) {
		// Keys with no action give -1. Codes: up 0, down 1, left 2, right 3, centre key or 5 gives
		// 4, left soft key 5, right soft key 6, digits 1, 3, 7, 9 give 10 to 13, 0 gives 14, star
		// 15, pound 16; pressing 8 or the down arrow both yield 1.
		int keyValue = -1;
		switch (keyCode) {
			case KEY_SOFTKEY2 :
				keyValue = 6;
				break;
			case KEY_SOFTKEY1 :
				keyValue = 5;
				break;
			case KEY_SOFTKEY3 :
			case KEY_NUM5 :
				keyValue = 4;
				break;
			case KEY_RIGHT_ARROW :
			case KEY_NUM6 :
				keyValue = 3;
				break;
			case KEY_LEFT_ARROW :
			case KEY_NUM4 :
				keyValue = 2;
				break;
			case KEY_DOWN_ARROW :
			case KEY_NUM8 :
				keyValue = 1;
				break;
			case KEY_UP_ARROW :
			case KEY_NUM2 :
				keyValue = 0;
				break;
			case KEY_POUND :
				keyValue = 16;
				break;
			case KEY_STAR :
				keyValue = 15;
				break;
			case KEY_NUM0 :
				keyValue = 14;
				break;
			case KEY_NUM1 :
				keyValue = 10;
				break;
			case KEY_NUM3 :
				keyValue = 11;
				break;
			case KEY_NUM7 :
				keyValue = 12;
				break;
			case KEY_NUM9 :
				keyValue = 13;
				break;
			default :
				break;
		}
		return keyValue;
	}

	public void startThread() {
		new Thread(this).start();
	}

	protected long now() {
		return System.currentTimeMillis();
	}

	protected void hideNotify() {
		// When the canvas is hidden, any state other than 0, 1 and 7 is saved and replaced by 7;
		// skipping 7 keeps a second hide from overwriting savedState with 7 itself. showNotify
		// restores nothing, so leaving state 7 is up to the engine.
		if (engine.state != 0
				&& engine.state != 1
				&& engine.state != 7) {
			engine.savedState = engine.state;
			engine.state = 7;
		}
	}

	protected void showNotify() {
	}
	/**
	 * 填充背景颜色
	 */
	public void fillBackground(int color) {
		fillRect(0, 0, screenWidth, screenHeight, color);
	}

	public void clearBackground() {
		fillRect(0, 0, screenWidth, screenHeight, 0);
	}

	public void collectGarbage() {
		// Requests a collection and yields so the collector and other threads get time; called
		// after image sets are dropped.
		Runtime.getRuntime().gc();
		Thread.yield();
	}
	/**
	 * 启动画面
	 */
	public void drawSplash() {
		// Nothing can be drawn before the first paint has stored a Graphics.
		if (graphics == null)
			return;
		// The first call loads set 0, the splash images, and set 30, the loading-bar pieces
		// drawLoading uses.
		if (images[0] == null) {
			loadImageSet(0);
			loadImageSet(30);
		}
		clearBackground();
		// Frames 0 to 34: white screen with image 1 revealed left to right by a clip 8 px wider
		// per frame (frame 10 shows 80 px) and image 0 added from frame 16; frames 35 to 49 show
		// image 2 centred on white; 50 to 79 show image 3 centred on the black clear; later frames
		// stay black.
		if (engine.frameCount < 35) {
			fillRect(0, 0, screenWidth, screenHeight, 16777215);// ffffff白色
			graphics.setClip(28, 150, engine.frameCount * 8, 20);
			graphics.drawImage(images[0][1], 28, 150, Graphics.TOP | Graphics.LEFT);
			// The full clip must be back before image 0, which is not cut.
			graphics.setClip(0, 0, screenWidth, screenHeight);
			if (engine.frameCount > 15)
				graphics.drawImage(images[0][0], 28, 50,
						Graphics.TOP | Graphics.LEFT);
		
		} else if (engine.frameCount < 50) {
			fillRect(0, 0, screenWidth, screenHeight, 16777215);
			graphics.drawImage(images[0][2], screenWidth >> 1,
					screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
		} else if (engine.frameCount < 80 && engine.frameCount >= 50) {
			graphics.drawImage(images[0][3], screenWidth >> 1,
					screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
		}
	}
	/**
	 * 加载进度
	 */
	public void drawLoading() {

		int max = frameSequence.length;
		if (graphics == null)
			return;
		// Draws nothing once frameCount - 1 exceeds the sequence length.
		if (engine.frameCount - 1 > max) {
			return;
		}
		clearBackground();
		graphics.setColor(16379313);
		
		// Percentage is (frameCount - 1) * 100 / 24 in integer maths; frameCount 13 shows 50%.
		graphics.drawString("数据载入中" + ((engine.frameCount - 1) * 100)
				/ max + "%", centerX, screenHeight - 24, Graphics.BOTTOM
				| Graphics.HCENTER);
		for (int i = 0; i < 10; i++) {
			// j is the lead slot of ten, 17 px apart from x 3: slots before it use image 0, slot j
			// uses image 0 raised 1 px, later slots image 1; frameCount 5 gives j 6, so slots 0 to
			// 6 are lit with slot 6 raised.
			int j = (engine.frameCount + 1) % 10;
			if (i < j) {
				graphics.drawImage(images[30][0],
						3 + (17 * i), screenHeight - 17, Graphics.TOP
								| Graphics.LEFT);
			} else if (j == i) {
				graphics.drawImage(images[30][0],
						3 + (17 * i), screenHeight - 18, Graphics.TOP
								| Graphics.LEFT);
			} else
				graphics.drawImage(images[30][1],
						3 + (17 * i), screenHeight - 17, Graphics.TOP
								| Graphics.LEFT);
		}
	}
	/**
	 * 主界面
	 */
	public void drawStartPanel() {
		drawBackdrop();
		graphics.drawImage(images[29][16], 0,
				screenHeight - 2, Graphics.BOTTOM | Graphics.LEFT);

		// Clipping to a 20 px band redraws only the top strip of the same image 44 px higher,
		// forming the band behind the menu title.
		graphics.setClip(0, screenHeight - 46, screenWidth, 20);
		graphics
				.drawImage(images[29][16], 0,
						screenHeight - 46, Graphics.TOP | Graphics.LEFT);
		graphics.setClip(0, 0, screenWidth, screenHeight);
		// With a save (continueEnabled) or any item past index 1 the title is drawn normally; item
		// 0 without a save is relabelled as a fresh start and item 1 without a save is greyed out.
		if (engine.continueEnabled || engine.menuIndex > 1) {
			
			drawOutlinedText(GameData.menuTitles[engine.menuIndex], centerX, screenHeight - 28, 16768373,
					0, Graphics.BOTTOM | Graphics.HCENTER);

		} else if (engine.menuIndex == 0) {

			drawOutlinedText("新的开始", centerX, screenHeight - 28, 16768373, 0, Graphics.BOTTOM | Graphics.HCENTER);

		} else {

			drawOutlinedText(GameData.menuTitles[engine.menuIndex], centerX,
					screenHeight - 28, 8947848, 3223086, Graphics.BOTTOM
							| Graphics.HCENTER);
		}
		// Bob offsets cycled by frame, so the arrows swing 1 to 3 px outward on a four-frame loop.
		byte[] arrowOffsets = {1, 2, 3, 2};
		graphics.drawImage(images[20][35], centerX
				- 33 - arrowOffsets[engine.frameCount % arrowOffsets.length], screenHeight
				- 39, Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(images[20][37], centerX
				+ 25 + arrowOffsets[engine.frameCount % arrowOffsets.length], screenHeight
				- 39, Graphics.TOP | Graphics.LEFT);
		graphics.setColor(16379313);
		if (engine.continueEnabled || engine.menuIndex > 1) {
			graphics.drawString(GameData.menuHints[engine.menuIndex], centerX,
					screenHeight - 8, Graphics.BOTTOM | Graphics.HCENTER);
		} else if (engine.menuIndex == 0) {
			graphics.drawString("首次开始游戏", centerX, screenHeight
					- 8, Graphics.BOTTOM | Graphics.HCENTER);
		} else {
			graphics.setColor(3223086);
			graphics.drawString("目前没有进度", centerX, screenHeight - 8, Graphics.BOTTOM | Graphics.HCENTER);
		}
		drawButtons("ok", "cancel");
	}
	/**
	 * 地图界面
	 */
	public void drawMapView() {
		
		int x = engine.cameraX;
		int y = engine.cameraY;
		int i = engine.sceneIndex;
		// The tile set of the whole scene is read from field 3 of the first tile of layer 0; tile
		// entries hold x at 1, y at 2, image index at 4 and a flip flag at 5.
		short tileSet = GameData.mapTiles[i][0][0][3];
		// Layers whose mapLayers flag is zero are skipped; this view draws every tile, without the
		// horizontal culling drawGameWorld uses.
		for (int j = 0; j < GameData.mapLayers[i].length; j++) {
			if (GameData.mapLayers[i][j] != 0) {
				for (int k = 0; k < GameData.mapTiles[i][j].length; k++) {
					if (GameData.mapTiles[i][j][k][5] == 0) {
						graphics.drawImage(images[tileSet][GameData.mapTiles[i][j][k][4]],
								GameData.mapTiles[i][j][k][1] + x, GameData.mapTiles[i][j][k][2] + y,
								Graphics.TOP | Graphics.LEFT);
					} else {
						// Flagged tiles go through DirectGraphics with rotationFlags[2], the
						// 0x2000 horizontal flip.
						directGraphics.drawImage(images[tileSet][GameData.mapTiles[i][j][k][4]],
								GameData.mapTiles[i][j][k][1] + x, GameData.mapTiles[i][j][k][2] + y,
								Graphics.TOP | Graphics.LEFT, rotationFlags[2]);
					}
				}
			}
		}
		// Page lines come from pageGroups row 0: each group entry points to a list of helpLines
		// indices, stacked 14 px apart.
		for (int l = 0; l < engine.pageLines[engine.pageGroups[0][engine.pageIndex]].length; l++) {
			drawOutlinedText(GameData.helpLines[engine.pageLines[engine.pageGroups[0][engine.pageIndex]][l]], 10,
					35 + l * 14, 9691391, 0, Graphics.TOP | Graphics.LEFT);
		}
		// Scrolling border strips: the top one moves right with frameCount % 16 and the bottom one
		// left, because -frameCount % 16 is zero or negative in Java; at frameCount 20 they sit at
		// x 4 and -4.
		drawFrameSprites(2, 0, engine.frameCount % 16, -21);
		drawFrameSprites(2, 0, -engine.frameCount % 16, 181);
		graphics.setColor(16379313);

		graphics.drawString((engine.pageIndex + 1) + "/"
				+ (engine.lastPage + 1), centerX, screenHeight - 20, Graphics.TOP
				| Graphics.HCENTER);
		byte[] arrowOffsets = {1, 2, 3, 2};
		graphics.drawImage(images[20][35], centerX - 18
				- arrowOffsets[engine.frameCount % arrowOffsets.length], screenHeight - 17, Graphics.TOP
				| Graphics.LEFT);
		graphics.drawImage(images[20][37], centerX + 10
				+ arrowOffsets[engine.frameCount % arrowOffsets.length], screenHeight - 17, Graphics.TOP
				| Graphics.LEFT);

		drawButtons("", "cancel");
	}
	/**
	 * 任务简介界面
	 */
	public void drawTitleScreen() {
		drawFrameSprites(0, 0, 0, 0);

		drawFrameSprites(2, 0, engine.frameCount % 16, 0);
		drawFrameSprites(2, 0, -engine.frameCount / 2 % 16, 160);

		// missionTexts holds three strings per mission: id*3 is the title, +1 the description and
		// +2 the bottom line. The description is drawn first in black 1 px down-right, then in
		// colour, as a shadow.
		drawWrappedText(graphics, GameData.missionTexts[engine.missionId * 3 + 1], 11, 61,
				screenWidth - 20, screenHeight, 0);
		drawWrappedText(graphics, GameData.missionTexts[engine.missionId * 3 + 1], 10, 60,
				screenWidth - 20, screenHeight, 9691391);

		drawButtons("ok", "");

		drawOutlinedText(GameData.missionTexts[engine.missionId * 3], centerX, 35, 11927318,
				0, Graphics.BOTTOM | Graphics.HCENTER);
		drawOutlinedText(GameData.missionTexts[engine.missionId * 3 + 2], centerX,
				screenHeight - 20, 16768373, 0, Graphics.BOTTOM
						| Graphics.HCENTER);
	}
	/**
	 * 游戏场景
	 */
	public void drawGameWorld() {
		clearBackground();

		// In this class set 11 is used only by drawBackdrop, so it is dropped as soon as the world
		// is drawn.
		if (images[11] != null)
			clearImageSet(11);
		int x = engine.cameraX;
		int y = engine.cameraY;

		// Shake alternates with the parity of shakeTimer: even ticks shift the view by (+1, +1),
		// odd ticks by (-1, 0).
		if (engine.shakeTimer > 0) {
			x += engine.shakeTimer % 2 == 0 ? 1 : -1;
			y += engine.shakeTimer % 2 == 0 ? 1 : 0;
		}
		int i = engine.sceneIndex;
		short tileSet = GameData.mapTiles[i][0][0][3];
		// The opening scene has its own renderer and returns before the HUD and overlays.
		if (engine.openingScene) {
			drawUnitsClipped(x, y, i);
			return;
		}
		// While the world is hidden during a fade, only visible decorations and, from fade stage
		// 2, the player are drawn, then the method returns without tiles or HUD.
		if (!engine.worldVisible && engine.fadeStage > 0) {

			if (engine.decorations != null) {
				for (int q = 0; q < engine.decorations.length; q++) {
					if (engine.decorations[q].visible)
						drawPieceSprites(engine.decorations[q].kind,
								(GameData.spriteFrames[engine.decorations[q].kind][engine.decorations[q].action][engine.decorations[q].frame][0]),
								engine.decorations[q].x + x, engine.decorations[q].y
										+ y, 0);
				}
			}
			if (engine.player != null) {
				if (engine.fadeStage > 1) {
					// Packs the player in the field layout the drawQueue actor entries use: 1
					// animation, 2 frame, 3 model, 4 x, 5 y, 7 facing; the weapon value serves as
					// the animation model index.
					int[] information = {
							engine.player.type,
							engine.player.animation,
							engine.player.frame,
							engine.player.weapon,
							engine.player.x,
							engine.player.y,
							0,
							engine.player.facing,
							-1,
							engine.player.flashTimer,
							engine.player.actionTimer,
							engine.player.stateTimer};
					drawEffectsForward(
							information[3],
							information[7],
							information[4] + x,
							information[5] + y,
							GameData.animFrames[information[3]][information[1]][information[2]][0]);
				}
			}
			return;
		}
		for (int i1 = 0; i1 < GameData.mapLayers[i].length; i1++) {

			if (GameData.mapLayers[i][i1] != 0)
				for (int j1 = 0; j1 < GameData.mapTiles[i][i1].length; j1++) {
					// Culling: a tile is skipped when its right edge x + width is left of 0 or its
					// left edge is past screenWidth. Widths come from frameWidths[tileSet - 13],
					// so the scene's tile set must be one of 13 to 17 and already loaded; vertical
					// position is not culled.
					int k = GameData.mapTiles[i][i1][j1][1] + x;
					if (k + frameWidths[tileSet - 13][GameData.mapTiles[i][i1][j1][4]] < 0
							|| k > screenWidth)
						continue;
					if (GameData.mapTiles[i][i1][j1][5] == 0) {
						graphics.drawImage(images[tileSet][GameData.mapTiles[i][i1][j1][4]],
								k, GameData.mapTiles[i][i1][j1][2] + y, Graphics.TOP
										| Graphics.LEFT);
					} else {
						directGraphics.drawImage(
								images[tileSet][GameData.mapTiles[i][i1][j1][4]], k,
								GameData.mapTiles[i][i1][j1][2] + y, Graphics.TOP
										| Graphics.LEFT,
								rotationFlags[2]);
					}
				}

			// 地图层和角色层
			if (i1 == 1) {
				// After layer 1 tiles: decorations, opening sprites shifted left by openingScroll,
				// then NPCs flagged behind. The branches are checked in the order 1, 3, 2, but
				// each runs straight after its own layer's tiles.
				drawSpriteLayer(engine.decorations, x, y);
				if (engine.openingVisible) {
					drawSpriteLayer(engine.openingSprites, x - engine.openingScroll, y);
				}
				drawUnitLayer(x, y, 0);

			}
			// Foreground sprites go over layer 3 tiles.
			if (i1 == 3)
				drawSpriteLayer(engine.foregroundSprites, x, y);

			if (i1 == 2) {
				// Markers go after layer 2 tiles and only while the world is visible.
				if (engine.showMarkers) {

					if (engine.worldVisible)
						for (int i2 = 0; i2 < GameData.markers[i].length; i2++) {
							// The current target marker, found in markerTargets by faction,
							// mission and next step, is skipped on every fourth frame while
							// markerBlink is set, so it flickers.
							if (engine.markerBlink
									&& i2 == GameData.markerTargets[engine.faction - 1][engine.missionId][engine.stepIndex + 1]
									&& engine.frameCount % 4 == 0)
								continue;
							// A marker's image is field 8 plus 3 in set 20, and fields 9 and 10
							// give its map position.
							graphics
									.drawImage(
											images[20][GameData.markers[i][i2][8] + 3],
											x + GameData.markers[i][i2][9], y + GameData.markers[i][i2][10],
											Graphics.TOP | Graphics.LEFT);
						}
				}
				drawSpriteLayer(engine.middleSprites, x, y);
				if (engine.drawQueue != null) {
					for (int j2 = 0; j2 < engine.drawQueue.length; j2++) {

						// A negative first field marks a unit entry whose field 1 indexes
						// engine.units; other entries are animated actors laid out like the player
						// array above.
						if (engine.drawQueue[j2][0] < 0)
							drawUnitAt(engine.drawQueue[j2][1], x, y);
						else
							drawEffectsForward(engine.drawQueue[j2][3],
									engine.drawQueue[j2][7],
									engine.drawQueue[j2][4] + x, engine.drawQueue[j2][5]
											+ y,
									GameData.animFrames[engine.drawQueue[j2][3]][engine.drawQueue[j2][1]][engine.drawQueue[j2][2]][0]);

					}
					// Extra sprites are drawn only when a draw queue exists; the regular NPC pass
					// follows either way.
					drawSpriteLayer(engine.extraSprites, x, y);
				}
				drawUnitLayer(x, y, 1);
			}
		}

		// Compass frame is fixed at the top right; compassOn swaps the needle image and its
		// position.
		graphics.drawImage(images[20][41], 146, 24,
				Graphics.TOP | Graphics.LEFT);
		if (engine.compassOn) {
			graphics.drawImage(images[20][42], 152,
					18, Graphics.TOP | Graphics.LEFT);
		} else {
			graphics.drawImage(images[20][43], 151,
					30, Graphics.TOP | Graphics.LEFT);
		}
		// Goal text is skipped for mission ids that are multiples of 7. Only the first active goal
		// in the order 1, 5, 8, 14 is shown; goal 1 reads goalTargets[1] / 16 as seconds, so 480
		// shows as 30.
		if (engine.inMission && engine.missionId % 7 != 0) {
			String str = "";
			if (engine.goalFlags[1])
				str = "还有" + engine.goalTargets[1] / 16 + "秒！";
			else if (engine.goalFlags[5]) {
				// Clamps the engine's progress to the target so the counter never reads past it;
				// this writes back into engine state while drawing.
				if(engine.goalProgress>engine.goalTargets[5]){
					engine.goalProgress = engine.goalTargets[5];
				}
				str = classNames[engine.goalTypes[5]] + ":"
						+ engine.goalProgress + "/" + engine.goalTargets[5];
			} else if (engine.goalFlags[8]) {
				// Goal type 11 picks the dodge label; any other type the finisher label.
				String label = engine.goalTypes[8] == 11 ? "闪避攻击:" : "终结技:";
				str = label + engine.goalProgress + "/" + engine.goalTargets[8];
			} else if (engine.goalFlags[14])
				str = "杀敌数:" + engine.goalProgress + "/" + engine.goalTargets[14];

			// Reference comparison holds here because str is the interned "" literal unless a
			// branch assigned a new string.
			if (str != "") {
				drawOutlinedText(str, 2, 50, 16768373, 0,
						Graphics.TOP | Graphics.LEFT);
			}
		}
		// While the panel slides, the status panel is drawn 4 px lower per slide tick (tick 5
		// gives 20 px); otherwise the full HUD shows when hudVisible.
		if (engine.panelSliding)
			// 显示界面头像框
			drawStatusPanel(0, engine.slideTick * 4);
		else if (engine.hudVisible)
			drawHud();
		if (engine.inMission && engine.bannerTimer > 0) {
			if (engine.bannerTimer > 60) {
				// Strips slide in while bannerTimer is above 60: at 80 the top strip is at y -40
				// and the bottom at 208, at 70 at -20 and 188; from 60 down they rest at -8 and
				// 188.
				drawFrameSprites(2, 0, engine.frameCount % 16, -(engine.bannerTimer - 60) * 2);
				drawFrameSprites(2, 0, -engine.frameCount % 16, 208
						- (80 - engine.bannerTimer) * 2);
			} else {
				drawFrameSprites(2, 0, engine.frameCount % 16, -8);
				drawFrameSprites(2, 0, -engine.frameCount % 16, 188);
			}
		}

		// The scene name is red while the HUD is visible.
		graphics.setColor(engine.hudVisible ? 16711680 : 1048575);
		graphics.drawString(GameData.sceneNames[i], screenWidth, 0, Graphics.TOP
				| Graphics.RIGHT);
		if (engine.missionId >= 0)
			graphics.drawImage(images[29][12], 120,
					24, Graphics.TOP | Graphics.LEFT);
		// Overlay NPCs are drawn last in screen coordinates, without the camera offset.
		drawUnitLayer(x, y, 2);
		if (engine.tutorial) {
			// Tutorial units are drawn at screen coordinates too; hidden or invisible ones are
			// skipped.
			if(engine.tutorialUnits!=null){
			for (int t = 0; t < engine.tutorialUnits.length; t++) {
				if (engine.tutorialUnits[t].hidden || !engine.tutorialUnits[t].visible)
					continue;
				drawSpriteSet(GameData.npcFrames[engine.tutorialUnits[t].kind][engine.tutorialUnits[t].frame][0],
						engine.tutorialUnits[t].x, engine.tutorialUnits[t].y, 0);
			}
			}
			graphics.setColor(16777215);
			// A tutorialAligns value of 30 centres the line; any other value draws it from x 76.
			if (GameData.tutorialAligns[engine.tutorialIndex][engine.tutorialStep] != 30)
				graphics.drawString(GameData.tutorialTexts[engine.tutorialIndex][engine.tutorialStep], 76, 72,
						Graphics.BOTTOM | Graphics.LEFT);
			else
				graphics.drawString(GameData.tutorialTexts[engine.tutorialIndex][engine.tutorialStep], centerX, 72,

				Graphics.BOTTOM | Graphics.HCENTER);
		}
		graphics.setColor(16777215);

		if (engine.showLabels) {
			// labelData rows line up with engine.enemies by index; field 5 picks the label text
			// and colour, drawn 54 px above the enemy.
			for (int e = 0; e < engine.labelData.length; e++) {
				graphics.setColor(GameData.labelColors[engine.labelData[e][5]]);
				graphics.drawString(GameData.labelTexts[engine.labelData[e][5]], engine.enemies[e].x
						+ x, engine.enemies[e].y - 54, Graphics.BOTTOM
						| Graphics.HCENTER);
			}
		}
		if (engine.areaTitle >= 0) {

			// The area title shows while titleTimer is 3 to titleDuration - 4; at exactly 2 and
			// titleDuration - 3 nothing is drawn, and outside that range a 2 px white line sits at
			// y 39. With a duration of 40 the text shows for timers 3 to 36.
			if (engine.titleTimer >= 2 && engine.titleTimer <= engine.titleDuration - 3) {
				if (engine.titleTimer != 2 && engine.titleTimer != engine.titleDuration - 3) {
					graphics.drawImage(images[29][16], 0, 30,

					Graphics.TOP | Graphics.LEFT);
					graphics.setColor(11250857);
					graphics.drawString(GameData.areaTitles[engine.areaTitle], centerX + 1, 41,

					Graphics.TOP | Graphics.HCENTER);
					graphics.setColor(1447444);
					graphics.drawString(GameData.areaTitles[engine.areaTitle], centerX, 40,

					Graphics.TOP | Graphics.HCENTER);
				}
			} else {

				graphics.setColor(16777215);
				graphics.fillRect(0, 39, screenWidth, 2);

			}
		}

		// damageNumbers holds pairs {age, value}; the loop stops at the first non-positive age.
		// The scene index i is no longer needed and is reused as the pair cursor.
		if (engine.damageNumbers[0] >= 0) {

			for (i = 0; i < engine.damageNumbers.length && engine.damageNumbers[i] > 0; i += 2) {
				// Each number starts 34 px above the player, rises 3 px per damageTick and sits 3
				// px lower per unit of its own age.
				int k1 = y + engine.player.y - 34 - engine.damageTick * 3
						+ engine.damageNumbers[i] * 3;
				int l1 = x + engine.player.x - 6;
				// x is kept on screen: below 10 becomes 10, and past screenWidth becomes
				// screenWidth - 18.
				if (l1 < 10)
					l1 = 10;
				if (l1 > screenWidth)
					l1 = screenWidth - 18;
				
				graphics.drawImage(images[9][15], l1, k1,

				Graphics.BOTTOM | Graphics.RIGHT);
				drawNumber(engine.damageNumbers[i + 1], l1 + 2, k1,

				Graphics.BOTTOM | Graphics.LEFT);
			}
		}
	}

	public void drawUnitsClipped(int i, int j, int k) {
		// Parameters are camera x, camera y and scene index. For the first 70 opening ticks only
		// the opening sprites are drawn, scrolling left 8 px per tick from -(1227 - screenWidth);
		// at width 176 and tick 10 that is -1051 - 80 = -1131.
		if (engine.openingTimer < 70) {
			int l = 1227 - screenWidth;
			drawSpriteLayer(engine.openingSprites, -l - engine.openingTimer * 8, j);
			return;
		}
		// After the scroll, tiles use the same culling as drawGameWorld and the opening sprites
		// follow layer 1.
		short tileSet = GameData.mapTiles[k][0][0][3];
		for (int layer = 0; layer < GameData.mapLayers[k].length; layer++) {

			if (GameData.mapLayers[k][layer] != 0)
				for (int tile = 0; tile < GameData.mapTiles[k][layer].length; tile++) {
					int l = GameData.mapTiles[k][layer][tile][1] + i;
					if (l + frameWidths[tileSet - 13][GameData.mapTiles[k][layer][tile][4]] < 0
							|| l > screenWidth)
						continue;
					if (GameData.mapTiles[k][layer][tile][5] == 0) {
						graphics.drawImage(images[tileSet][GameData.mapTiles[k][layer][tile][4]],
								l, GameData.mapTiles[k][layer][tile][2] + j, Graphics.TOP
										| Graphics.LEFT);
					} else {
						directGraphics.drawImage(
								images[tileSet][GameData.mapTiles[k][layer][tile][4]], l,
								GameData.mapTiles[k][layer][tile][2] + j, Graphics.TOP
										| Graphics.LEFT, rotationFlags[2]);
					}
				}
			if (layer == 1)
				if (engine.openingVisible)
					drawSpriteLayer(engine.openingSprites, i - engine.openingScroll, j);
		}
	}
	public void drawStatusPanel(int i, int j) {
		// The first parameter is not read; j moves the player's panel down and the target panel up
		// by the same amount, so both slide in from their own edges.
		graphics.drawImage(images[9][engine.portrait], 2, 1 + j,
				Graphics.TOP | Graphics.LEFT);
		drawNumber(engine.money, 84, 22 + j, Graphics.TOP | Graphics.RIGHT);
		drawFrameSprites(7, 0, 0, 0 + j);
		for (int k = 0; k < engine.wantedLevel; k++)
			graphics.drawImage(images[9][engine.faction],
					34 + k * 16, 35 + j, Graphics.TOP
							| Graphics.LEFT);
		for (int l = 0; l < engine.itemSlots.length; l++)
			if (engine.itemSlots[l] >= 0) {
				graphics.drawImage(images[29][13 + l], 3 + l * 10,
						34 + j, Graphics.TOP | Graphics.LEFT);
			}
		// The HP bar is 66 px at full health, scaled by integer division: 30 of 60 HP gives 33 px;
		// maxHp must not be zero.
		fillRect(36, 2 + j, 66 * engine.player.hp / engine.player.maxHp, 13, 9817162);
		if (engine.targetIndex != -1) {
			graphics.drawImage(images[9][engine.enemies[engine.targetIndex].portrait],
					143, 173 - j, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(images[9][33], 74, 190 - j,
					Graphics.TOP | Graphics.LEFT);

			// The target's bar keeps its right edge at x 141 and shrinks leftwards: 50 of 100 HP
			// starts at x 108 and is 33 px wide.
			fillRect(141 - 66 * engine.enemies[engine.targetIndex].hp
					/ engine.enemies[engine.targetIndex].maxHp, 191 - j, 66
					* engine.enemies[engine.targetIndex].hp
					/ engine.enemies[engine.targetIndex].maxHp, 13, 9817162);
		}

		// Weapon icons in set 9: main weapon w uses image 17 + 2w, the sub weapon 17 + 2w + 1.
		graphics.drawImage(images[9][17 + engine.player.subWeapon
						* 2 + 1], 94, 20 + j,
				Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(images[9][17 + engine.player.weapon
				* 2], 87, 17 + j, Graphics.TOP
				| Graphics.LEFT);
		// Ammo shows only for weapon 1, and is hidden during a mission while goal 10 is active.
		if (engine.player.weapon == 1 && (!engine.inMission || !engine.goalFlags[10])) {
			drawNumber(engine.ammo, 115, 25 + j, Graphics.TOP
					| Graphics.RIGHT);
		}
	}

	public void drawHud() {
		// Same layout as drawStatusPanel at zero offset, plus the target's name beside its bar.
		graphics.drawImage(images[9][engine.portrait], 2, 1, Graphics.TOP
				| Graphics.LEFT);
		for (int j = 0; j < engine.itemSlots.length; j++)
			if (engine.itemSlots[j] >= 0) {
				graphics.drawImage(images[29][13 + j], 3 + j * 10, 34,
						Graphics.TOP | Graphics.LEFT);
			}
		drawFrameSprites(7, 0, 0, 0);

		fillRect(36, 2, 66 * engine.player.hp / engine.player.maxHp, 13, 9817162);
		if (engine.targetIndex != -1) {
			graphics.drawImage(images[9][engine.enemies[engine.targetIndex].portrait], 143,
					173, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(images[9][33], 74, 190,
					Graphics.TOP | Graphics.LEFT);
			fillRect(141 - 66 * engine.enemies[engine.targetIndex].hp
					/ engine.enemies[engine.targetIndex].maxHp, 191, 66
					* engine.enemies[engine.targetIndex].hp
					/ engine.enemies[engine.targetIndex].maxHp, 13, 9817162);

			graphics.setColor(16711680);
			// Short names replace the regular ones only with altNames set in missions whose id is
			// a multiple of 7.
			if (engine.altNames && engine.missionId % 7 == 0) {
				graphics.drawString(
						classNamesShort[engine.enemies[engine.targetIndex].type],
						screenWidth - 35, 190, Graphics.BOTTOM
								| Graphics.RIGHT);
			} else
				graphics.drawString(classNames[engine.enemies[engine.targetIndex].type],
						screenWidth - 35, 190, Graphics.BOTTOM
								| Graphics.RIGHT);
		}
		drawNumber(engine.money, 84, 22, Graphics.TOP | Graphics.RIGHT);
		for (int k = 0; k < engine.wantedLevel; k++)
			graphics.drawImage(images[9][engine.faction],
					34 + k * 16, 35, Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(images[9][17 + engine.player.subWeapon * 2
				+ 1], 94, 20, Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(images[9][17 + engine.player.weapon * 2],
				87, 17, Graphics.TOP | Graphics.LEFT);
		if (engine.player.weapon == 1 && (!engine.inMission || !engine.goalFlags[10])) {
			drawNumber(engine.ammo, 115, 25, Graphics.TOP | Graphics.RIGHT);
		}

	}

	public void drawConfirmDialog() {
		// Draws the world underneath, then the chosen action in the upper bubble and a hint in the
		// lower one; actionChoice and hintIndex index GameData.actionNames and hints.
		drawGameWorld();
		drawFrameSprites(2, 0, engine.frameCount % 16, -8);
		drawFrameSprites(2, 0, -engine.frameCount % 16, screenHeight - 40);
		drawPanelFrame(48, 18, 124, 34, 10);
		drawWrappedText(graphics, "我要：|   " + GameData.actionNames[engine.actionChoice], 50, 20, 124,
				34, 2494223);
		byte[] arrowOffsets = {1, 2, 3, 2};
		graphics.drawImage(images[20][35], 78 - arrowOffsets[engine.frameCount
				% arrowOffsets.length], 33, Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(images[20][37], 140 + arrowOffsets[engine.frameCount
				% arrowOffsets.length], 33, Graphics.TOP | Graphics.LEFT);
		drawShadowPanel(4, 156, 124, 34, 20);
		graphics.drawImage(images[9][43], screenWidth - 12,
				screenHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);

		drawWrappedText(graphics, "提示：" + GameData.hints[engine.hintIndex], 6, 158, 124, 34,
				2494223);

		graphics.drawImage(images[9][engine.portrait], 12, 1,
				Graphics.TOP | Graphics.LEFT);
		drawButtons("ok", "cancel");
		return;
	}

	public void drawAnyKeyPrompt() {
		clearBackground();
		graphics.setColor(accentColor);
		graphics.drawString("按任意键返回", centerX, centerY,
				Graphics.BOTTOM | Graphics.HCENTER);
	}

	public void drawTrialEnd() {

		drawFrameSprites(0, 0, 0, 0);
		graphics.setColor(15456704);
		graphics.drawString("试玩版内容到此结束 ", centerX, centerY - 40,
				Graphics.TOP | Graphics.HCENTER);
		graphics.drawString("正式版即将推出 ", centerX, centerY - 20,
				Graphics.TOP | Graphics.HCENTER);
		graphics.drawString("敬请期待 ！ ", centerX, centerY,
				Graphics.TOP | Graphics.HCENTER);

		graphics.drawString("感谢您关注蓝星游戏", centerX, centerY + 20,
				Graphics.TOP | Graphics.HCENTER);
		graphics.drawString("好游戏，找蓝星！", centerX, centerY + 40,
				Graphics.TOP | Graphics.HCENTER);
		drawButtons("", "cancel");
	}
	/**
	 * 闪屏
	 */
	public void drawFlash() {
		if (graphics == null)
			return;
		clearBackground();
		// Up to frame 30 image 3 is centred on black; after that image 4 is bottom-anchored at the
		// centre on white.
		if (engine.frameCount <= 30) {
			graphics.drawImage(images[0][3], centerX, centerY,
					Graphics.VCENTER | Graphics.HCENTER);

		} else {
			fillBackground(16777215);
			graphics.drawImage(images[0][4], centerX,
					centerY, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}
	/**
	 * 任务失败界面
	 */
	public void drawMissionFail() {

		drawFrameSprites(0, 0, 0, 0);
		fillRect(36, 150, 112, 1, 15456704);
		int i = engine.failReason;
		// failReason 5 uses layout 14 alone; otherwise portrait 40 draws bars in three passes
		// around layout 14 (light columns behind, then 3 px and 2 px fronts), and portrait 41 uses
		// layout 15. Other portraits add no picture.
		if (i == 5) {
			drawFrameSprites(14, 0, 0, 0);
		} else 	if (engine.portrait == 40) {
			for (int j = 0; j < 4; j++)
				fillRect(47 + j * 32, 73, 5, 78, 15456704);
			drawFrameSprites(14, 0, 0, 0);
			for (int k = 0; k < 4; k++)
				fillRect(48 + k * 32, 74, 3, 76, 7893361);
			for (int l = 0; l < 4; l++)
				fillRect(49 + l * 32, 74, 2, 76, 9803157);
		} else if (engine.portrait == 41) {
			drawFrameSprites(15, 0, 0, 0);
		}

		drawFrameSprites(2, 0, engine.frameCount % 16, -9);
		drawFrameSprites(2, 0, -engine.frameCount % 16, 181);
		// The message depends only on whether any money is left.
		if (engine.money > 0) {
			String str = "你损失了一些金钱！";
			drawOutlinedText(str, centerX, screenHeight - 25, 16768373,
					0, Graphics.BOTTOM | Graphics.HCENTER);
		} else {
			String str = "……你这个穷鬼！";
			drawOutlinedText(str, centerX, screenHeight - 25, 16768373,
					0, Graphics.BOTTOM | Graphics.HCENTER);
		}
		drawButtons("", "cancel");
	}
	/**
	 * 任务结算界面
	 */
	public void drawMissionResult() {
		String as[] = new String[]{"(简单)", "(普通)", "(困难)"};
		byte byte1 = GameData.missionOrder[engine.areaIndex][engine.missionSlot];
		drawFrameSprites(0, 0, 0, 0);
		drawFrameSprites(2, 0, engine.frameCount % 16, 0);
		drawFrameSprites(2, 0, -engine.frameCount / 2 % 16, 160);

		drawButtons("ok", "");

		drawOutlinedText("任务结算：完成", centerX, 30, 11927318, 0,
				Graphics.BOTTOM | Graphics.HCENTER);
		// resultData layout: 0 difficulty 0 to 2, 1 and 2 reputation and money reward, 3 and 4
		// bonus, 5 deposit refund, 6 and 7 totals, 8 medals earned.
		String str = as[engine.resultData[0]];
		drawOutlinedText(str, 58, 72, 16768373, 0,
				Graphics.BOTTOM | Graphics.HCENTER);
		graphics.drawString("难度：", 9, 58, Graphics.TOP | Graphics.LEFT);
		graphics.drawString("声望", 92, 58, Graphics.TOP
				| Graphics.LEFT);
		graphics.drawString("金钱", 136, 58, Graphics.TOP
				| Graphics.LEFT);
		graphics.drawString("任务奖励", 15, 77, Graphics.TOP
				| Graphics.LEFT);
		graphics.drawString("追加奖励", 15, 95, Graphics.TOP
				| Graphics.LEFT);
		graphics.drawString("退保证金", 15, 113, Graphics.TOP
				| Graphics.LEFT);
		for (int j = 0; j < 3; j++)
			graphics.fillRect(10, 93 + j * 18, screenWidth - 20, 1);
		graphics.drawString("合计", 27, 132, Graphics.TOP
				| Graphics.LEFT);
		graphics.drawString(engine.resultData[1] + "", 114, 79, Graphics.TOP
				| Graphics.RIGHT);
		graphics.drawString(engine.resultData[2] + "", 157, 79, Graphics.TOP
				| Graphics.RIGHT);
		graphics.drawString(engine.resultData[3] + "", 114, 97, Graphics.TOP
				| Graphics.RIGHT);
		graphics.drawString(engine.resultData[4] + "", 157, 97, Graphics.TOP
				| Graphics.RIGHT);
		graphics.drawString("-", 114, 115, Graphics.TOP
				| Graphics.RIGHT);
		graphics.drawString(engine.resultData[5] + "", 157, 115, Graphics.TOP
				| Graphics.RIGHT);
		// 黄色
		drawOutlinedText(engine.resultData[6] + "", 102, 150, 16768373, 0,
				Graphics.BOTTOM | Graphics.HCENTER);
		drawOutlinedText(engine.resultData[7] + "", 145, 150, 16768373, 0,
				Graphics.BOTTOM | Graphics.HCENTER);
		// One medal icon per medal, 12 px apart.
		if (engine.resultData[8] > 0) {
			drawOutlinedText("获得勋章：", 16, 168, 9691391, 0, Graphics.TOP
					| Graphics.LEFT);
			for (int k = 0; k < engine.resultData[8]; k++)
				graphics.drawImage(images[29][19], 80 + k * 12,
						170, Graphics.TOP | Graphics.LEFT);

		}
		String str1 = "返回" + (engine.faction == 1 ? "佣兵基地" : "匪巢区");
		drawOutlinedText(str1, centerX, screenHeight - 4,
				11927318, 0, Graphics.BOTTOM | Graphics.HCENTER);
	}
	/**
	 * 声音开关提示
	 */
	public void drawSoundPrompt() {
		String str = "是否开启声音?";
		clearBackground();
		// Drops splash images 0 to 2 of set 0 the first time this prompt shows, keeping images 3
		// and 4 that drawFlash uses.
		if (images[0][0] != null) {
			images[0][0] = null;
			images[0][1] = null;
			images[0][2] = null;
			collectGarbage();
		}
		graphics.setColor(16379313);
		graphics.drawString(str, centerX, 90, Graphics.BOTTOM
				| Graphics.HCENTER);
		String str2 = "是";
		String str3 = "否";
		// Yes sits at the bottom left corner and no at the bottom right.
		graphics.drawString(str2, 0, screenHeight - 3, Graphics.BOTTOM
				| Graphics.LEFT);
		graphics.drawString(str3, screenWidth, screenHeight - 3,
				Graphics.BOTTOM | Graphics.RIGHT);
	}

	public void drawRestartPrompt() {
		int choice = engine.confirmChoice;
		String str = "重新开始，存档清空?";
		String str2 = "是";
		String str3 = "否";
		int k_nowchoice = 131;
		drawFrameSprites(0, 0, 0, 0);

		drawFrameSprites(2, 0, engine.frameCount % 16, -9);
		drawFrameSprites(2, 0, -engine.frameCount % 16, 181);
		drawFrameSprites(13, 0, 0, 70);
		drawFrameSprites(13, 0, 0, 111);
		graphics.setColor(15455415);
		graphics.drawString(str, centerX, 90, Graphics.BOTTOM
				| Graphics.HCENTER);
		graphics.drawString(str2, centerX - 30, k_nowchoice, Graphics.BOTTOM
				| Graphics.HCENTER);
		graphics.drawString(str3, centerX + 30, k_nowchoice,
				Graphics.BOTTOM | Graphics.HCENTER);
		// Cursor x is centerX - 45 + choice * 60: choice 0 lands at centerX - 45 beside yes
		// (centerX - 30), choice 1 at centerX + 15 beside no (centerX + 30).
		graphics.drawImage(images[9][16], centerX - 45
				+ choice * 60, k_nowchoice, Graphics.BOTTOM
				| Graphics.HCENTER);
		drawButtons("ok", "cancel");
	}

	/**
	 * 城市地图界面
	 */
	public void drawMapScreen() {
		int i = -1;
		short target = -1;
		fillBackground(9600865);
		// The whole city map is image 0 of set 1, drawn at the scroll offset mapX, mapY;
		// everything placed on it adds the same offset.
		graphics.drawImage(images[1][0], engine.mapX, engine.mapY,
				Graphics.TOP | Graphics.LEFT);

		// Field 8 of sceneInfo indexes a rectangle in imageRects[1]; a negative value means the
		// scene gets no outline.
		short sceneRect = GameData.sceneInfo[engine.sceneIndex][8];
		// The target outline uses the mission's first scene; mission 36 covers the whole city and
		// gets none.
		if (engine.missionId >= 0 && engine.missionId != 36)
			target = GameData.sceneInfo[engine.missionScenes[engine.missionId * 2]][8];
		// Both outlines blink, swapping colour every two frames.
		graphics
				.setColor(engine.frameCount / 2 % 2 != 0 ? 16776960 : 13479952);

		if (sceneRect >= 0)
			graphics.drawRect(GameData.imageRects[1][sceneRect][0] + engine.mapX, GameData.imageRects[1][sceneRect][1]
					+ engine.mapY, GameData.imageRects[1][sceneRect][2], GameData.imageRects[1][sceneRect][3]);
		graphics.setColor(engine.frameCount / 2 % 2 != 0 ? 8251964 : 8031269);
		if (target >= 0)
			graphics.drawRect(GameData.imageRects[1][target][0] + engine.mapX, GameData.imageRects[1][target][1]
					+ engine.mapY, GameData.imageRects[1][target][2], GameData.imageRects[1][target][3]);

		for (int j = 0; j < GameData.mapIcons.length; j++)
			graphics
					.drawImage(images[29][GameData.mapIcons[j][0]], GameData.mapIcons[j][1]
							+ engine.mapX, GameData.mapIcons[j][2] + engine.mapY, Graphics.TOP
							| Graphics.LEFT);
		// The base icon position depends on whether faction is 1.
		if (engine.faction == 1)
			graphics.drawImage(images[29][12],
					177 + engine.mapX, 220 + engine.mapY, Graphics.TOP
							| Graphics.LEFT);
		else
			graphics.drawImage(images[29][12],
					176 + engine.mapX, 49 + engine.mapY, Graphics.TOP
							| Graphics.LEFT);
		drawGroupSprites();

		graphics.drawImage(images[20][41], 146, 11,
				Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(images[20][42], 152,
				5, Graphics.TOP | Graphics.LEFT);
		graphics.setColor(0);
		graphics.fillRect(0, screenHeight - 32, screenWidth, 32);

		graphics.setColor(engine.frameCount / 4 % 2 == 0 ? 16777215 : 8947848);
		graphics.drawString("按住5键提示", screenWidth, screenHeight - 12,
				Graphics.BOTTOM | Graphics.RIGHT);

		graphics.setColor(engine.frameCount / 4 % 2 != 0 ? 16777215 : 8947848);
		// Mini-map viewport: the map is shown 6 times smaller inside a 24 x 30 frame at (2,
		// screenHeight - 31); mapX -60 puts the 14 px square at x 12.
		int k = 2 - engine.mapX / 6;
		int l = (screenHeight - 31) - engine.mapY / 6;
		int size = 14;
		graphics.drawRect(k, l, size, size);

		graphics.setColor(16777215);
		graphics.drawRect(2, (screenHeight - 31), 24, 30);
		graphics.setColor(0);
		if (engine.legendVisible) {
			int j1 = 70;
			graphics.fillRect(screenWidth - j1, 0, j1, screenHeight);
			graphics.setColor(16777215);
			
			// Each of the seven legend labels takes a set and image pair from this array, read at
			// i*2 and i*2 + 1.
			byte byte1[] = {20, 42, 29, 18, 20, 35, 20, 30, 29, 12, 29, 11, 29, 17};
			String as[] = {"指北", "主角位置", "面朝方向",
					"目标区域", "基地", "消费区域", "任务区域"};
			for (i = 0; i < as.length; i++) {
				graphics
						.drawImage(images[byte1[i * 2]][byte1[i * 2 + 1]],
								screenWidth - 60, 18 + i * 24, Graphics.VCENTER
										| Graphics.HCENTER);
				graphics.drawString(as[i], screenWidth - 51, 10 + i * 24,
						Graphics.TOP | Graphics.LEFT);
			}
		}

		graphics.setColor(16379313);
		graphics.fillRect(56, 188, 10, 10);
		// Arrow offsets 1, 2, 1, stepping every two frames.
		byte arrowOffsets[] = {1,
				2, 1};
		// Each of the four arrows appears only while the viewport square is away from the matching
		// side of the mini-map frame.
		if (k > 2)
			graphics.drawImage(images[20][35],
					48 - arrowOffsets[engine.frameCount / 2 % arrowOffsets.length], 187, Graphics.TOP
							| Graphics.LEFT);
		if (l > (screenHeight - 31))
			graphics.drawImage(images[20][36], 55, 180
					- arrowOffsets[engine.frameCount / 2 % arrowOffsets.length], Graphics.TOP
					| Graphics.LEFT);
		if (k + size < 26)
			graphics.drawImage(images[20][37], 67
					+ arrowOffsets[engine.frameCount / 2 % arrowOffsets.length], 187, Graphics.TOP
					| Graphics.LEFT);
		if (l + size < (screenHeight - 1))
			graphics.drawImage(images[20][38], 55, 199
					+ arrowOffsets[engine.frameCount / 2 % arrowOffsets.length], Graphics.TOP
					| Graphics.LEFT);
		drawButtons("", "cancel");
	}

	/**
	 * 主界面背景
	 */
	public void drawBackdrop() {
		byte byte1[][] = { {0, 1, 3, 4, 5, 6, 2},
				{0, 3, 4, 6, 2, 1, 5},
				{0, 6, 5, 1, 2, 3, 4}};
		// Loads the backdrop strips (set 11) on demand; drawGameWorld drops them again.
		if (images[11] == null)
			loadImageSet(11);
		clearBackground();
		graphics.setColor(accentColor);
		drawFrameSprites(0, 0, 0, 0);
		drawFrameSprites(1, 0, 52, engine.frameCount % 16);
		drawFrameSprites(2, 0, engine.frameCount % 16, 122);
		drawFrameSprites(1, 0, 2, -engine.frameCount % 16);
		// Seven 192 px strips stacked form a 1344 px column that scrolls up 1 px per frame and
		// wraps after 1344 frames; row 1 of byte1 gives the strip order. The right column uses row
		// 2 and moves 2 px per frame.
		for (int i = 0; i < byte1[1].length; i++) {
			graphics.drawImage(images[11][byte1[1][i]], 10, -engine.frameCount
					% 1344 + i * 192, Graphics.TOP | Graphics.LEFT);
		}

		drawFrameSprites(1, 0, 126, -engine.frameCount * 2 % 16);
		for (int j = 0; j < byte1[2].length; j++) {
			graphics.drawImage(images[11][byte1[2][j]], 134, -engine.frameCount
					* 2 % 1344 + j * 192, Graphics.TOP | Graphics.LEFT);
		}
		drawFrameSprites(3, 0, 0, 0);
		
		graphics.drawImage(images[30][2], 8, 90,
				Graphics.TOP | Graphics.LEFT);
		
		graphics.drawImage(trialImage, 116, 168, Graphics.TOP | Graphics.LEFT);
		// The prompt blinks every two frames.
		graphics.setColor(engine.frameCount / 2 % 2 == 0 ? 16775065 : 0);
		graphics.drawString("按5键进入", screenWidth - 5, centerY - 55,
				Graphics.TOP | Graphics.RIGHT);
	}
	/**
	 * 联系信息
	 */
	public void drawContactInfo() {

		drawFrameSprites(0, 0, 0, 0);
		// Five fixed lines, 25 px apart.
		String as[] = new String[]{"远航网络代理发行", "客服电话：010-00000000",
				"客服email：", "  support@mail.example", " 内容提供：蓝星游戏"};
		for (int i = 0; i < as.length; i++)
			drawOutlinedText(as[i], 10, 50 + i * 25, 9691391, 0,
					Graphics.TOP | Graphics.LEFT);

		drawFrameSprites(2, 0, engine.frameCount % 16, -9);
		drawFrameSprites(2, 0, -engine.frameCount % 16, 181);

		drawButtons("", "cancel");
	}
	/**
	 * 设置
	 */
	public void drawSettings() {
		drawFrameSprites(0, 0, 0, 0);
		drawFrameSprites(2, 0, engine.frameCount % 16, -9);
		drawFrameSprites(2, 0, -engine.frameCount % 16, 181);
		// Each half of the banner image is clipped to its side of centerX: the left half drawn
		// from x 20, the right half right-anchored at screenWidth - 20, so the banner ends sit
		// symmetrically.
		graphics.setClip(0, 50, centerX, 40);
		graphics.drawImage(images[29][16], 20, 50,
				Graphics.TOP | Graphics.LEFT);
		graphics.setClip(centerX, 50, screenWidth, 40);
		graphics.drawImage(images[29][16], screenWidth - 20, 50,
				Graphics.TOP | Graphics.RIGHT);
		graphics.setClip(0, 0, screenWidth, screenHeight);
		drawOutlinedText("游戏设置", centerX, 60, 16768373, 0,
				Graphics.TOP | Graphics.HCENTER);

		graphics.setColor(accentColor);
		graphics.drawString("音量：" + engine.volume, 8, centerY + 30,
				Graphics.BOTTOM | Graphics.LEFT);
		for (int i = 0; i < 10; i++) {
			graphics.drawImage(images[10][4], 8 + i * 16, centerY
					+ 30, Graphics.TOP | Graphics.LEFT);
			// Boxes 0 through volume are filled, so volume 3 fills four boxes.
			if (i < engine.volume + 1) {
				graphics.setColor(16379313);
				graphics.fillRect(8 + 16 * i + 1, centerY + 34, 14, 16);
				// setColor ignores the top byte, so 0xFF000000 outlines in black, and 143165576
				// (0x08888888) further down outlines in grey 0x888888.
				drawOutlinedText("" + i, 16 + 16 * i, centerY
						+ 37, 16776960, 0xFF000000, Graphics.TOP
						| Graphics.HCENTER);
			} else {
				drawOutlinedText("" + i, 16 + 16 * i, centerY
						+ 37, 16777215, 143165576, Graphics.TOP
						| Graphics.HCENTER);
			}
		}

		graphics.setColor(16379313);
		graphics.drawString("左右设置音量大小!", centerX, screenHeight
				- 2, Graphics.BOTTOM | Graphics.HCENTER);
		drawButtons("", "cancel");
	}
	/**
	 * 角色所有信息：生命值、通缉等级、身份、勋章、金钱、声望、武器、弹药
	 */
	public void drawPlayerInfo(int i, int k) {
		// Text starts 12 px below k; callers draw it five times, four offsets in black then the
		// centre in colour, to outline it.
		int k1 = k + 12;
		graphics.drawString("生命值:" + engine.player.hp + "/" + engine.player.maxHp, i
				+ 45, k1 + 50, Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawString("通缉等级:", i + 45, k1 + 68, Graphics.BOTTOM
				| Graphics.LEFT);
		graphics.drawString("身份:" + (engine.faction == 1 ? "佣兵" : "黑帮"), i
				+ 45, k1 + 86, Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawString(engine.medals + "", i + 140, k1 + 86,
				Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawString("金钱:" + engine.money, i + 45, k1 + 106,
				Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawString("声望:" + engine.reputation, i + 45, k1 + 124,
				Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawString("主武器:", i + 45, k1 + 142, Graphics.BOTTOM
				| Graphics.LEFT);
		// Ammo appears against whichever slot holds weapon 1.
		if (engine.player.weapon == 1)
			graphics.drawString(engine.ammo + "/" + engine.maxAmmo, i + 120, k1 + 142,
					Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawString("副武器:", i + 45, k1 + 162, Graphics.BOTTOM
				| Graphics.LEFT);
		if (engine.player.subWeapon == 1)
			graphics.drawString(engine.ammo + "/" + engine.maxAmmo, i + 120, k1 + 162,
					Graphics.BOTTOM | Graphics.LEFT);
	}
	/**
	 * 个人信息
	 */
	public void drawCharacterPanel() {
		drawFrameSprites(0, 0, 0, 0);
		graphics.setColor(0);
		// infoTab 0 shows stats, 1 skill levels, 2 the current mission or training card.
		switch (engine.infoTab) {
			case 0 :
				graphics.drawImage(images[9][engine.portrait], 6, 46,
						Graphics.TOP | Graphics.LEFT);
				for (int k1 = 0; k1 < engine.itemSlots.length; k1++)
					if (engine.itemSlots[k1] >= 0) {
						graphics.drawImage(images[29][13 + k1], 7
								+ k1 * 10, 79, Graphics.TOP
								| Graphics.LEFT);
					}
				// Four empty star slots, then the wanted level drawn over them in faction colour.
				for (int k2 = 0; k2 < 4; k2++)
					graphics.drawImage(images[9][3],
							100 + k2 * 16, 70, Graphics.TOP
									| Graphics.LEFT);
				for (int l2 = 0; l2 < engine.wantedLevel; l2++)
					graphics.drawImage(images[9][engine.faction],
							100 + l2 * 16, 70, Graphics.TOP
									| Graphics.LEFT);
				graphics.drawImage(images[29][19], 125,
						87, Graphics.TOP | Graphics.LEFT);
				drawPlayerInfo(1, 0);
				drawPlayerInfo(0, 1);
				drawPlayerInfo(-1, 0);
				drawPlayerInfo(0, -1);
				graphics.setColor(11927318);
				drawPlayerInfo(0, 0);
				graphics.drawImage(images[9][17
								+ engine.player.weapon * 2], 96, 142, Graphics.TOP
								| Graphics.LEFT);
				graphics.drawImage(images[9][17
								+ engine.player.subWeapon * 2], 96, 162, Graphics.TOP
								| Graphics.LEFT);
				break;

			case 1 :
				byte byte1[] = {17, 19,
						21, 23, 25,
						27, 29};
				graphics.drawImage(images[9][engine.portrait], 6, 46,
						Graphics.TOP | Graphics.LEFT);
				for (int l1 = 0; l1 < engine.itemSlots.length; l1++)
					if (engine.itemSlots[l1] >= 0) {
						graphics.drawImage(images[29][13 + l1], 7
								+ l1 * 10, 79, Graphics.TOP
								| Graphics.LEFT);
					}
				for (int i3 = 0; i3 < byte1.length; i3++) {
					graphics.drawImage(images[9][byte1[i3]], 41, 46 + i3
							* 20, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(images[9][33], 59, 47 + i3
							* 20, Graphics.TOP | Graphics.LEFT);
					// skillData stores two ints per skill s: level at 2s and experience at 2s + 1.
					// The experience needed is skillExp[s*5 + level + 1]; from level 4 the skill
					// is maxed and 1/1 fills the bar.
					int i5 = engine.skillData[(i3 * 2 + 1)];
					int level = engine.skillData[(i3 * 2)];
					short j5;
					if (level < 4) {
						j5 = GameData.skillExp[i3 * 5 + engine.skillData[(i3 * 2)] + 1];
					} else {
						j5 = 1;
						i5 = 1;
					}
					// 66 px for a full requirement, capped: 30 of 60 gives 33 px, 90 of 60 stays
					// 66.
					int width = 66 * i5 / j5;
					fillRect(60, 48 + i3 * 20, width > 66 ? 66 : width, 13, 9817162);
					graphics.setColor(0);
					// Level text, stored 0-based and shown +1, drawn at four 1 px offsets in
					// black, then in colour.
					graphics.drawString(engine.skillData[(i3 * 2)] + 1 + "级", 131,
							48 + i3 * 20, Graphics.TOP | Graphics.LEFT);
					graphics.drawString(engine.skillData[(i3 * 2)] + 1 + "级", 130,
							49 + i3 * 20, Graphics.TOP | Graphics.LEFT);
					graphics.drawString(engine.skillData[(i3 * 2)] + 1 + "级", 130,
							47 + i3 * 20, Graphics.TOP | Graphics.LEFT);
					graphics.drawString(engine.skillData[(i3 * 2)] + 1 + "级", 129,
							48 + i3 * 20, Graphics.TOP | Graphics.LEFT);
					graphics.setColor(11927318);
					graphics.drawString(engine.skillData[(i3 * 2)] + 1 + "级", 130,
							48 + i3 * 20, Graphics.TOP | Graphics.LEFT);
					graphics.setColor(16777215);
					if (level < 4) {
						// Experience above the requirement shows as full: 75 of 60 reads 60/60.
						if (i5 > j5) {
							graphics.drawString(j5 + "/" + j5, 65,
									50 + i3 * 20, Graphics.TOP
											| Graphics.LEFT);
						} else
							graphics.drawString(i5 + "/" + j5, 65,
									50 + i3 * 20, Graphics.TOP
											| Graphics.LEFT);
					} else {

						// Maxed skills show expert stars instead: expertData[s][0] empty slots,
						// filled up to expertLevels[s].
						for (int s = 0; s < GameData.expertData[i3][0]; s++)
							graphics.drawImage(images[9][3], 62
											+ s * 16, 48 + i3 * 20,
									Graphics.TOP | Graphics.LEFT);
						for (int s = 0; s < GameData.expertData[i3][0]; s++) {
							if (engine.expertLevels[i3] == s)
								break;
							graphics.drawImage(images[9][engine.faction],
									62 + s * 16,
									48 + i3 * 20, Graphics.TOP
											| Graphics.LEFT);
						}

					}
				}
				break;
			case 2 : {
				// In the tutorial in scene 0 the mission tab shows the current training card.
				if (engine.sceneIndex == 0 && engine.tutorial) {
					drawOutlinedText("训练地点："
							+ GameData.sceneNames[0], centerX, 65,
							11927318, 0, Graphics.BOTTOM
									| Graphics.HCENTER);
					drawTrainingCard(engine.tutorialIndex * 3, 4, 0);
				} else if (engine.missionId < 0) {
					drawOutlinedText("没有任务委托!", centerX, centerY,
							11927318, 0, Graphics.BOTTOM
									| Graphics.HCENTER);
				} else {
					// Before the mission starts the location is its first scene,
					// missionScenes[id*2]; during it, the second, id*2 + 1.
					String str = "任务地点："
							+ (engine.inMission ? GameData.sceneNames[engine.missionScenes[engine.missionId * 2 + 1]]
									: GameData.sceneNames[engine.missionScenes[engine.missionId * 2]]);
					if (engine.missionId == 36) {
						str = "任务地点：自由城全区域";
					}

					drawOutlinedText(str, centerX, 65, 11927318,
							0, Graphics.BOTTOM | Graphics.HCENTER);

					drawQuestCard(engine.missionId * 3, 4, 0);
				}
				break;
			}

			default :
				break;
		}

		drawFrameSprites(18, 0, -19, 0);
		drawFrameSprites(18, 0, 172, 0);
		drawFrameSprites(2, 0, engine.frameCount % 16, -28);
		drawFrameSprites(2, 0, -engine.frameCount / 2 % 16, 184);
		drawFrameSprites(13, 0, 0, 21);
		// Tab 2's label becomes a training label while the tutorial runs.
		for (int j = 0; j < GameData.tabNames.length; j++)
			if (j != 2 || !engine.tutorial) {
				drawOutlinedText(GameData.tabNames[j], GameData.tabX[j], 40, j == engine.infoTab ? accentColor : 16777215, j == engine.infoTab ? 4665392 : 8947848, Graphics.BOTTOM | Graphics.HCENTER);
			} else {
				drawOutlinedText("教学", GameData.tabX[j], 40, j == engine.infoTab ? accentColor : 16777215, j == engine.infoTab ? 4665392 : 8947848, Graphics.BOTTOM | Graphics.HCENTER);
			}

		if (engine.infoTab == 1)
			graphics.drawString("技能熟练度", centerX, screenHeight - 2,
					Graphics.BOTTOM | Graphics.HCENTER);
		// Bottom left: abandon mission when one is active outside the tutorial; otherwise abandon
		// training, hidden when there is no training, outside the tutorial, or on every fourth
		// frame for training 6.
		if (engine.infoTab == 2) {
			if (engine.missionId >= 0 && !engine.tutorial) {
				graphics.drawString("放弃任务", 0, screenHeight - 2, Graphics.LEFT
						| Graphics.BOTTOM);
			} else if (engine.tutorialIndex < 0 || !engine.tutorial || engine.tutorialIndex == 6
					&& engine.frameCount % 4 == 0)
				;
			else
				graphics.drawString("放弃训练", 0, screenHeight - 2, Graphics.LEFT
						| Graphics.BOTTOM);
		}
		// Tab arrows blink off when blinkTick is a multiple of 4.
		if (engine.blinkTick % 4 != 0) {
			graphics.drawImage(images[10][8], centerX - 70, 37,
					Graphics.BOTTOM | Graphics.RIGHT);
			graphics.drawImage(images[10][7], centerX + 70, 37,
					Graphics.BOTTOM | Graphics.LEFT);
		}
		graphics.setColor(16777215);
		drawButtons("", "cancel");
	}

	/**
	 * 技能
	 */
	public void drawSkillDetail(int i, int k) {
		// Describes skill skillCursor; called five times with offsets to outline it. Experience is
		// capped at skillExpNeeded for display.
		int k1 = k + 64;
		int l1 = i + 45;

		int k2 = engine.skillData[(engine.skillCursor * 2 + 1)];
		int i3 = engine.skillExpNeeded[engine.skillCursor];
		if (k2 > i3) {
			graphics.drawString(i3 + "/" + i3, i + 48, k + 64,
					Graphics.TOP | Graphics.LEFT);
		} else
			graphics.drawString(k2 + "/" + i3, i + 48, k + 64,
					Graphics.TOP | Graphics.LEFT);
		int j3 = engine.skillData[(engine.skillCursor * 2)];
		graphics.drawString("等级：", l1, k1 + 2, Graphics.BOTTOM
				| Graphics.RIGHT);
		graphics.drawString("熟练：", l1, k1 + 18, Graphics.BOTTOM
				| Graphics.RIGHT);
		// From stored level 4 (shown as 5) only the expert-upgrade line appears.
		if (j3 >= 4) {
			graphics.drawString("可以进行专家强化！", l1 - 35, k1 + 26,
					Graphics.TOP | Graphics.LEFT);
			return;
		}
		// Next level in display terms is stored level + 2: stored 1 shows as 2, next 3.
		graphics.drawString("下一等级：" + (j3 + 2), l1 - 35, k1 + 26,
				Graphics.TOP | Graphics.LEFT);
		String as[] = new String[]{"徒手", "手枪", "酒瓶", "木板", "水管",
				"消防斧", "终结技"};
		String str = "效果：增加" + as[engine.skillCursor] + "攻击力！";
		if (engine.skillCursor == 1)
			str = "效果：增加" + as[engine.skillCursor] + "装填数！";
		graphics.drawString(str, l1 - 35, k1 + 46, Graphics.TOP
				| Graphics.LEFT);
		// Cost of the next level is skillCosts[cursor*5 + level + 1], the same layout as skillExp.
		graphics.drawString("花费：" + GameData.skillCosts[engine.skillCursor * 5 + (j3 + 1)], l1 - 35,
				k1 + 66, Graphics.TOP | Graphics.LEFT);
	}
	/**
	 * 技能升级
	 */
	public void drawTrainingPanel() {
		drawFrameSprites(0, 0, 0, 0);

		graphics.drawImage(images[10][13], 3, 41,
				Graphics.TOP | Graphics.LEFT);

		drawFrameSprites(13, 0, 0 + engine.slideTick % 8 * 2, 153);
		drawFrameSprites(18, 0, 149, 0 + engine.slideTick % 8 * 2);
		// Skill icons list down the right, 22 px per row relative to the cursor; the selected one
		// uses the image one below its regular index. offset adds a slide of 0 to 20 px from
		// slideTick % 6 * 4.
		for (int i = 0; i <= engine.lastSkill; i++) {

			int offset = engine.slideTick % 6 * 4;
			if (offset > 22)
				offset = 22;
			graphics.drawImage(images[9][18 + i * 2
					- (engine.skillCursor == i ? 1 : 0)], 153, 62 + (i - engine.skillCursor)
					* 22 + offset, Graphics.TOP | Graphics.LEFT);
		}
		drawFrameSprites(2, 0, engine.frameCount % 16, -6);
		drawFrameSprites(2, 0, -engine.frameCount % 16, 181);
		fillRect(46, 62, 70, 17, 9138264);
		fillRect(47, 63, 68, 15, 15196895);
		drawFrameSprites(19, 0, 0, 0);
		graphics.drawImage(images[9][33], 47, 63,
				Graphics.TOP | Graphics.LEFT);
		// skillBarWidths already holds each bar length in pixels.
		fillRect(48, 64, engine.skillBarWidths[engine.skillCursor], 13, 15387426);

		graphics.setColor(0);
		drawSkillDetail(1, 0);
		drawSkillDetail(0, 1);
		drawSkillDetail(0, -1);
		drawSkillDetail(-1, 0);
		graphics.setColor(11927318);
		drawSkillDetail(0, 0);

		fillRect(35, 150, 66 * engine.player.hp / engine.player.maxHp, 13, 9817162);

		// Stars run from 0 through the stored level inclusive, so level 2 shows three.
		for (int k1 = 0; k1 < 5; k1++) {
			graphics
					.drawImage(images[9][engine.faction],
							66 + k1 * 16, 47, Graphics.TOP
									| Graphics.LEFT);
			if (k1 == engine.skillData[(engine.skillCursor * 2)])
				break;
		}
		graphics.setColor(0);

		String as[] = {
				"作为佣兵，要努力啊！",
				"小子！在这儿混要学聪明点。",
				"看来你有点天分。继续提高熟练度吧！",
				"人们开始讨论你了，有点本事。",
				"勇敢的佣兵不知道畏惧，提高技能是必要的！",
				"无恶不作是我们的原则！你的技能扎实吗？",
				"你让黑帮闻风丧胆！每种技能都很重要啊。",
				"城市是属于我们的！感受到武器的妙处了吗？",
				"请接受我的敬意！",
				"难道您就是教父先生吗？",
				 "熟练度不足，无法升级。",
				 "你的钱不够。",
				 "可以升级，你又变强了。",
				 "已达到最高等级,可以进行专家强化！",
				 "试玩版无法继续升级"};
		drawNumber(engine.money, 84, 170, Graphics.TOP
				| Graphics.RIGHT);
		drawRoundedPanel(40, 4, 130, 28, 20);
		// shopMessage selects one of the 15 lines above.
		drawWrappedText(graphics, as[engine.shopMessage], 40, 5, 130, 28, 0);
		graphics.drawImage(images[10][1], 146, 59, Graphics.TOP
				| Graphics.LEFT);

		graphics.drawImage(images[9][18 + engine.skillCursor * 2
						- (engine.upgradable[engine.skillCursor] ? 1 : 0)], 48, 42,
				Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(images[9][engine.portrait], 1, 149, Graphics.TOP
				| Graphics.LEFT);
		graphics.drawImage(images[9][engine.faction == 1 ? 37 : 39], 1,
				2, Graphics.TOP | Graphics.LEFT);
		drawButtons("", "cancel");
		graphics.setColor(16777215);

		graphics.drawImage(images[9][19], 103, 149,
				Graphics.TOP | Graphics.LEFT);
		graphics.drawString(engine.ammo + "/" + engine.maxAmmo, 120, 152,
				Graphics.TOP | Graphics.LEFT); 
		
		// Blinking OK icon when the skill can be upgraded and money covers upgradeCosts, off on
		// every fourth pair of frames.
		if (engine.upgradable[engine.skillCursor] && engine.money >= engine.upgradeCosts[engine.skillCursor]
				&& engine.frameCount / 2 % 4 != 0)
			graphics.drawImage(images[9][0], 0, screenHeight - 2,
					Graphics.LEFT | Graphics.BOTTOM);
	}

	/**
	 * 专家强化说明
	 */
	private void drawSkillExpert(int i, int j) {
		int level = engine.expertLevels[engine.skillCursor];
		String as[] = new String[]{"徒手", "手枪", "酒瓶", "木板", "水管",
				"消防斧", "终结技"};
		graphics.drawString(as[engine.skillCursor] + "专家", i + 30, j + 62,
				Graphics.BOTTOM | Graphics.LEFT);
		// expertData[s][0] is the number of expert levels; below it the effect text depends on the
		// skill: 3 to 5 speed, 1 capacity, others attack.
		if (level < GameData.expertData[engine.skillCursor][0]) {
			if (engine.skillCursor >= 3 && engine.skillCursor <= 5) {
				graphics.drawString("效果：永久地提高", i + 10, j + 90,
						Graphics.TOP | Graphics.LEFT);
				graphics.drawString("\u3000\u3000\u3000" + as[engine.skillCursor]
						+ "移动速度！", i + 10, j + 110, Graphics.TOP | Graphics.LEFT);
			} else {
				graphics.drawString("效果：大幅度增加", i + 10, j + 90,
						Graphics.TOP | Graphics.LEFT);
				if (engine.skillCursor == 1) {
					graphics.drawString("\u3000\u3000\u3000" + as[engine.skillCursor]
							+ "装埴数！", i + 10, j + 110, Graphics.TOP | Graphics.LEFT);
				} else {
					graphics.drawString("\u3000\u3000\u3000" + as[engine.skillCursor]
							+ "攻击力！", i + 10, j + 110, Graphics.TOP | Graphics.LEFT);
				}
			}
			graphics.drawString("花费：", i + 10, j + 130, Graphics.TOP
					| Graphics.LEFT);
		} else {
			graphics.drawString("已达到最高级！", i + 10, j + 90, Graphics.TOP
					| Graphics.LEFT);
		}
	}

	/**
	 * 专家强化
	 */
	public void drawExpertPanel() {
		drawFrameSprites(0, 0, 0, 0);
		graphics.drawImage(images[10][13], 3, 41,
				Graphics.TOP | Graphics.LEFT);
		drawFrameSprites(13, 0, 0 + engine.slideTick % 8 * 2, 153);
		drawFrameSprites(18, 0, 149, 0 + engine.slideTick % 8 * 2);
		for (int i = 0; i <= engine.lastSkill; i++) {

			int offset = engine.slideTick % 6 * 4;
			if (offset > 22)
				offset = 22;
			graphics.drawImage(images[9][18 + i * 2
					- (engine.skillCursor == i ? 1 : 0)], 153, 62 + (i - engine.skillCursor)
					* 22 + offset, Graphics.TOP | Graphics.LEFT);
		}
		drawFrameSprites(2, 0, engine.frameCount % 16, -6);
		drawFrameSprites(2, 0, -engine.frameCount % 16, 181);
		graphics.setColor(0);
		drawSkillExpert(1, 0);
		drawSkillExpert(0, 1);
		drawSkillExpert(0, -1);
		drawSkillExpert(-1, 0);
		graphics.setColor(11927318);
		drawSkillExpert(0, 0);

		for (int k1 = 0; k1 < GameData.expertData[engine.skillCursor][0]; k1++)
			graphics.drawImage(images[9][3],
					20 + k1 * 16, 66, Graphics.TOP
							| Graphics.LEFT);
		for (int k1 = 0; k1 < GameData.expertData[engine.skillCursor][0]; k1++) {
			if (engine.expertLevels[engine.skillCursor] == k1)
				break;
			graphics.drawImage(images[9][engine.faction],
					20 + k1 * 16, 66, Graphics.TOP
							| Graphics.LEFT);
		}
		graphics.setColor(0);

		String as[] = {
				"这是专家的强化，你还没资格和我说话。",
				"小子！在这儿混要学聪明点。",
				"专家强化，只有我们的精英才可以。",
				"专家强化，只给为我们立过功的人。",
				"将技能升满，才能进行专家强化。",
				"将技能升满，我就给你专家强化。",
				"专家强化的威力惊人，不想来试试么",
				"专家强化的魅力真是太大了，不想试试么",
				"我想您应该有足够资格了！快成为技能专家吧！",
				"难道您就是教父先生吗？我时刻为您效劳！",
				"在技能升级处未升至最高级，在本处无法强化。",
				"你的钱或勋章不够。",
				"可以强化，你会变得更恐怖！",
				"已完成终极强化！这是我的荣幸！"};
		// Layout 19 is clipped to y 100 to 200, so only that band of it shows here.
		graphics.setClip(0, 100, screenWidth, 100);
		drawFrameSprites(19, 0, 0, 0);
		graphics.setClip(0, 0, screenWidth, screenHeight);
		drawNumber(engine.money, 84, 170, Graphics.TOP
				| Graphics.RIGHT);
		fillRect(35, 150, 66 * engine.player.hp / engine.player.maxHp, 13, 9817162);
		if (engine.expertLevels[engine.skillCursor] < GameData.expertData[engine.skillCursor][0]) {
			graphics.drawImage(images[9][15], 45, 130,
					Graphics.TOP | Graphics.LEFT);
			// Per expert level lv, expertData[s][lv*3 + 1] is the money cost in thousands and lv*3
			// + 2 the medal cost; at level 0 a stored 5 shows 5000.
			drawNumber(GameData.expertData[engine.skillCursor][engine.expertLevels[engine.skillCursor] * 3 + 1]
					* 1000, 55, 133, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(images[29][19], 95,
					130, Graphics.TOP | Graphics.LEFT);
			drawNumber(GameData.expertData[engine.skillCursor][engine.expertLevels[engine.skillCursor] * 3 + 2],
					105, 133, Graphics.TOP | Graphics.LEFT);
		}

		graphics.drawImage(images[29][19], 90, 168,
				Graphics.TOP | Graphics.LEFT);
		drawNumber(engine.medals, 100, 171, Graphics.TOP
				| Graphics.LEFT);
		drawRoundedPanel(40, 4, 130, 28, 20);
		drawWrappedText(graphics, as[engine.shopMessage], 40, 5, 130, 28, 0);
		graphics.drawImage(images[10][1], 146, 59, Graphics.TOP
				| Graphics.LEFT);

		graphics.drawImage(images[9][18 + engine.skillCursor * 2
						- (engine.upgradable[engine.skillCursor] ? 1 : 0)], 8, 45,
				Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(images[9][engine.portrait], 1, 149, Graphics.TOP
				| Graphics.LEFT);
		graphics.drawImage(images[9][engine.faction == 1 ? 37 : 39], 1,
				2, Graphics.TOP | Graphics.LEFT);
		graphics.setColor(16777215);

		graphics.drawImage(images[9][19], 103, 149,
				Graphics.TOP | Graphics.LEFT);
		graphics.drawString(engine.ammo + "/" + engine.maxAmmo, 120, 152,
				Graphics.TOP | Graphics.LEFT);
		drawButtons("", "cancel");
		// Here the icon blinks whenever the skill is upgradable, with no money check.
		if (engine.upgradable[engine.skillCursor] && engine.frameCount / 2 % 4 != 0)
			graphics.drawImage(images[9][0], 0, screenHeight - 2,
					Graphics.LEFT | Graphics.BOTTOM);
	}

	/**
	 * 生命升级说明
	 */
	public void drawLifeDetail(int i, int k) {
		graphics.drawString("等级：", i + 45, k + 66, Graphics.BOTTOM
				| Graphics.RIGHT);
		// The reputation line shows only before life reaches expert mode.
		if (!engine.lifeExpert) {
			graphics.drawString("声望：" + engine.reputation, i + 90, k + 182,
					Graphics.BOTTOM | Graphics.LEFT);
		}
		// skillData[14] is the life level; its requirement and cost follow the seven skills' five
		// entries each, at index 35 + level + 1 in skillExp and skillCosts.
		if (engine.skillData[14] < 4) {
			graphics.drawString("下一等级：" + (engine.skillData[14] + 2),
					i + 10, k + 80, Graphics.TOP | Graphics.LEFT);
			graphics.drawString("所需声望：" + GameData.skillExp[35 + engine.skillData[14] + 1],
					i + 10, k + 98, Graphics.TOP | Graphics.LEFT);
			graphics.drawString("效果：提高生命上限！", i + 10, k + 116,
					Graphics.TOP | Graphics.LEFT);
			graphics.drawString("花费：" + GameData.skillCosts[35 + engine.skillData[14] + 1],
					i + 10, k + 134, Graphics.TOP | Graphics.LEFT);
		} else if (engine.expertLevels[7] < GameData.expertData[7][0]) {
			// Maxed life with expert levels left shows the expert effect; the cost figures are
			// drawn by drawLifePanel.
			graphics.drawString("强化效果：", i + 10, k + 80, Graphics.TOP
					| Graphics.LEFT);
			graphics.drawString("\u3000\u3000\u3000提高生命上限！", i + 10, k + 98,
					Graphics.TOP | Graphics.LEFT);
			graphics.drawString("花费：", i + 10, k + 134, Graphics.TOP
					| Graphics.LEFT);
		} else {
			graphics.drawString("已达到最高级！", i + 10, k + 90, Graphics.TOP
					| Graphics.LEFT);
		}
	}

	/**
	 * 生命升级
	 */
	public void drawLifePanel() {
		drawFrameSprites(0, 0, 0, 0);
		graphics.drawImage(images[10][13], 3, 41, Graphics.TOP
				| Graphics.LEFT);
		drawFrameSprites(2, 0, engine.frameCount % 16, -6);
		drawFrameSprites(2, 0, -engine.frameCount % 16, 181);
		drawFrameSprites(19, 0, 0, 0);
		fillRect(35, 150, 66 * engine.player.hp / engine.player.maxHp, 13, 9817162);
		// Life stars from 0 through the stored level inclusive.
		for (int k1 = 0; k1 < 5; k1++) {
			graphics.drawImage(images[9][engine.faction],
					66 + k1 * 16, 47, Graphics.TOP | Graphics.LEFT);
			if (k1 == engine.skillData[14])
				break;
		}
		if (engine.lifeExpert) {
			for (int k1 = 0; k1 < 5; k1++)
				graphics.drawImage(images[9][3],
						66 + k1 * 16, 60, Graphics.TOP | Graphics.LEFT);
			// Expert stars stop at expertLevels[7], five at most.
			for (int k1 = 0; k1 < 5 && k1 != engine.expertLevels[7]; k1++)
				graphics.drawImage(images[9][engine.faction],
						66 + k1 * 16, 60, Graphics.TOP | Graphics.LEFT);
		}
		String as[] = {
				"作为佣兵，你的体力很差啊。",
				"小子！你还没资格同我讲话。",
				"名声提高了，才能提高生命啊。",
				"不想被打死，就提高生命值吧。",
				"你好像很出色啊，发现高生命值的好处了吗？",
				"留得青山在，不怕没柴烧，保命要紧！",
				"你太了不起了！一口起将生命等级升满吧！",
				"城市是属于我们的！全靠你的命硬！",
				"请接受我的敬意！",
				"难道您就是教父先生吗？",
				engine.lifeExpert ? "你的钱或勋章不够。" : "声望不足，无法升级。",
				engine.lifeExpert ? "你的钱或勋章不够。" : "你的钱不够。",
				"可以升级，你又变强了。",
				"已达到最高等级！以后不用来了！",
				"试玩版无法继续升级"};
		drawRoundedPanel(40, 4, 130, 28, 20);
		drawWrappedText(graphics, as[engine.shopMessage], 40, 5, 130, 28, 0);
		graphics.drawImage(images[9][engine.portrait], 1, 149, Graphics.TOP
				| Graphics.LEFT);
		drawNumber(engine.money, 84, 170, Graphics.TOP | Graphics.RIGHT);
		graphics.setColor(0);
		drawLifeDetail(1, 0);
		drawLifeDetail(0, 1);
		drawLifeDetail(-1, 0);
		drawLifeDetail(0, -1);
		graphics.setColor(16768373);
		drawLifeDetail(0, 0);
		graphics.drawImage(images[9][44], 48, 42, Graphics.TOP
				| Graphics.LEFT);
		graphics.setColor(16777215);
		graphics.drawString(engine.player.hp + "/" + engine.player.maxHp, 105,
				152, Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(images[9][engine.faction == 1 ? 35 : 38], 1, 2,
				Graphics.TOP | Graphics.LEFT);
		// Expert costs use row 7 of expertData, laid out like the skill rows.
		if (engine.expertLevels[7] < GameData.expertData[7][0] && engine.lifeExpert) {
			graphics.drawImage(images[9][15], 45, 135,
					Graphics.TOP | Graphics.LEFT);
			drawNumber(GameData.expertData[7][engine.expertLevels[7] * 3 + 1] * 1000,
					55, 138, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(images[29][19], 95, 135,
					Graphics.TOP | Graphics.LEFT);
			drawNumber(GameData.expertData[7][engine.expertLevels[7] * 3 + 2],
					105, 138, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(images[29][19], 90, 168,
					Graphics.TOP | Graphics.LEFT);
			drawNumber(engine.medals, 100, 171, Graphics.TOP | Graphics.LEFT);
		}
		drawButtons("", "cancel");
		// Life uses slot 0 of upgradable and upgradeCosts.
		if (engine.upgradable[0] && engine.money >= engine.upgradeCosts[0]
				&& engine.frameCount / 2 % 4 != 0)
			graphics.drawImage(images[9][0], 0, screenHeight - 2,
					Graphics.LEFT | Graphics.BOTTOM);
	}

	/**
	 * 任务列表
	 */
	public void drawQuestPanel() {

		int i = 0;
		int j = 0;

		// missionOrder[area][slot] is the base index into missionTexts (three strings per
		// mission), so missionNum / 3 is the mission number used for states, limits and rewards.
		int missionNum = GameData.missionOrder[engine.areaIndex][engine.missionSlot];

		// Vertical slides move cards 16 px per step of slideTick % 8; horizontal slides shift the
		// area strip by slideTick % 4.
		if (engine.panelSliding) {
			if (engine.verticalSlide)
				j = engine.slideTick % 8;
			else
				i = engine.slideTick % 4;
		}
		drawFrameSprites(0, 0, 0, 0);
		
		graphics.setColor(16711680);
		// shownSlot is the card on screen; during a vertical slide the newly selected card follows
		// 128 px above or below it, depending on which side of slideTarget the tick is.
		drawQuestCard(GameData.missionOrder[engine.areaIndex][engine.shownSlot], 0, j * 16);
		if (engine.panelSliding && engine.verticalSlide) {
			drawQuestCard(missionNum, 0, (engine.slideTick > engine.slideTarget ? 128
							: -128)
							+ j * 16);
		}
		drawFrameSprites(2, 0, engine.frameCount % 16, -9);
		drawFrameSprites(2, 0, -engine.frameCount / 2 % 16, 181);
		graphics.drawImage(images[9][42], 1, 1,
				Graphics.TOP | Graphics.LEFT);
		drawRoundedPanel(40, 4, 130, 28, 20);
		graphics.setColor(0);
		String str = "按5键查看详情。";
		switch (engine.missionStates[missionNum / 3]) {
			case 0 :
				str = "任务尚未开启。";
				break; 
			case 1 :
				str = "上下键切换任务卡片！";
				break;
			case 2 :
				str = "任务正在进行中。";
				break;
			case 3 :
				str = "任务已完成。";
				break;
			case 4 :
				str = "需要特定条件开启。";
				break;
			default :
				break;
		}
		graphics.drawString(str, 45, 4, Graphics.TOP | Graphics.LEFT);

		// The trial notice replaces the second hint line until blinkCounter runs out.
		if (engine.trialNotice) {
			if (blinkCounter >= 0)
				blinkCounter--;
			else {
				blinkCounter = 20;
				engine.trialNotice = false;
			}
			graphics.drawString("试玩版无法开启任务", 45, 16, Graphics.TOP
					| Graphics.LEFT);
		} else if (engine.missionStates[missionNum / 3] == 1) {
			graphics.drawString("左右键切换任务区域！", 45, 16, Graphics.TOP
					| Graphics.LEFT);
		}
		drawFrameSprites(13, 0, i * 2, 42);
		graphics.setColor(accentColor);

		// Area names are 47 px apart around the selected one, clipped to a 135 px window, with the
		// selection highlighted.
		graphics.setClip(20, 40, 135, 40);
		for (int l = 0; l < GameData.areaNames.length; l++)
			drawOutlinedText(GameData.areaNames[l], centerX + (l - engine.areaIndex) * 47
							+ i * 12, 60, l == engine.areaIndex ? 12184385 :
							16777215, l == engine.areaIndex ? 0 : 8947848,
					Graphics.BOTTOM | Graphics.HCENTER);
		graphics.setClip(0, 0, screenWidth, screenHeight);
		if (engine.areaIndex != 0) {
			if (engine.blinkTick % 4 != 0)
				graphics.drawImage(images[10][8], centerX
								- 70, 49,
						Graphics.TOP | Graphics.RIGHT);
		}
		if (engine.areaIndex != GameData.areaNames.length - 1) {
			if (engine.blinkTick % 4 != 0)
				graphics.drawImage(images[10][7], centerX
								+ 70, 49,
						Graphics.TOP | Graphics.LEFT);
		}
		graphics.drawImage(images[10][11], 168, 74,
				Graphics.TOP | Graphics.LEFT);
		graphics.setColor(16379313);
		// The slot marker moves 14 px per slot, with slot 0 nudged 1 px down.
		graphics.fillRect(168, 75 + 14 * engine.missionSlot + (engine.missionSlot == 0 ? 1 : 0),
				3, 14);
		String as1[] = {"徒手", "手枪", "酒瓶", "木板", "水管", "消防斧"};
		if (engine.detailsOpen) {
			if (engine.detailsPage == 0) {
				drawRoundedPanel(40, 4, 130, 180, 20);
				// For weapon-limited missions the description plus a warning is drawn in red
				// first; the plain description is then drawn in black from the same start, so only
				// the appended warning stays red.
				if (engine.missionLimits[missionNum / 3][0] == 2)
					drawWrappedText(
							graphics,
							GameData.missionTexts[missionNum + 1]
									+ "|注意：只能使用"
									+ as1[engine.missionLimits[missionNum / 3][2]]
									+ "消灭敌人！", 42, 24, 125, 160, 0xff0000);
				graphics.setColor(0);
				graphics.drawString("任务简介：", 42, 8, Graphics.TOP
						| Graphics.LEFT);
				drawWrappedText(graphics, GameData.missionTexts[missionNum + 1], 42, 24, 125, 160,
						0);

			} else if (engine.detailsPage == 1) {

				drawRoundedPanel(40, 4, 130, 110, 20);
				drawRoundedPanel(40, 117, 130, 63, 2000);
				String[] astr = new String[]{"(简单", "(正常", "(困难"};
				// 限定任务
				if (engine.missionLimits[missionNum / 3][0] == 2) {
					graphics.setColor(16711680);
					graphics.drawString("任务目标：限"
							+ as1[engine.missionLimits[missionNum / 3][2]], 42, 8,
							Graphics.TOP | Graphics.LEFT);
				}

				graphics.setColor(0);
				graphics.drawString("任务目标：", 42, 8, Graphics.TOP
						| Graphics.LEFT);
				drawWrappedText(graphics, GameData.missionTexts[(missionNum + 2)], 42, 24, 125, 32,
						0);

				// Completions sum the three difficulty counters at missionNum, +1 and +2; the one
				// for the chosen difficulty is shown in brackets.
				graphics.drawString("完成次数："
						+ (engine.clearCounts[missionNum] + engine.clearCounts[(missionNum + 1)] + engine.clearCounts[(missionNum + 2)])
						+ astr[(engine.difficulty)] + " "
						+ engine.clearCounts[(missionNum + engine.difficulty)] + ")", 42, 50,
						Graphics.TOP | Graphics.LEFT);

				graphics.drawString("任务奖励：", 42, 66, Graphics.TOP
						| Graphics.LEFT);
				if (GameData.medalRewards[(missionNum / 3)] > 0&& engine.difficulty == 2) {
					for (int m = 0; m < GameData.medalRewards[(missionNum / 3)]; m++) {
						graphics.drawImage(images[29][19], 100 + m * 12, 66,	Graphics.TOP | Graphics.LEFT);
					}
				}
				// Rewards scale by rewardRates[difficulty] percent: a 200 reward at rate 150 shows
				// 300.
				graphics.drawString("声望+"
						+ (GameData.missionRewards[(missionNum / 3 * 4 + 2)] * GameData.rewardRates[(engine.difficulty)] / 100), 66, 82,
						Graphics.TOP | Graphics.LEFT);
				graphics.drawString("金钱+"
						+ (GameData.missionRewards[(missionNum / 3 * 4 + 3)] * GameData.rewardRates[(engine.difficulty)] / 100), 66, 98,
						Graphics.TOP | Graphics.LEFT);

				// The deposit step is the money reward times 110 / 100 minus the reward, about 10%
				// rounded down: a 500 reward gives 50, so the three lines ask 50, 100 and 150.
				int difficulty = GameData.missionRewards[(missionNum / 3 * 4 + 3)] * 110 / 100
						- GameData.missionRewards[(missionNum / 3 * 4 + 3)];
				int green = 8234969;
				int blue = 6315176;
				int red = 14486026;
				int gray = 8947848;
				int[] color = new int[]{
						green,
						blue,
						red};

				for (int m = 0; m < 3; m++) {
					graphics.setColor(color[m]);
					// The chosen difficulty's line blinks off every fourth pair of frames;
					// unaffordable lines turn grey.
					if (m != engine.difficulty
							|| (engine.frameCount / 2 % 4 != 0))
						{
						if (engine.money < difficulty * (m + 1))
							graphics.setColor(gray);
						graphics.drawString("保证金：" + (difficulty * (m + 1))
								+ astr[m] + ")", 60, 119 + m * 16, Graphics.TOP
								| Graphics.LEFT);
					}
				}
				graphics.setColor(0);
				graphics.drawImage(images[9][16], 43, 120
								+ engine.difficulty * 16, Graphics.TOP
								| Graphics.LEFT);
			}
			graphics.drawImage(images[20][35], 81, 167,
					Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(images[20][37], 120, 167,
					Graphics.TOP | Graphics.LEFT);
			graphics.drawString((engine.detailsPage + 1) + "/2", 104, 180,
					Graphics.BOTTOM | Graphics.HCENTER);
		}
		graphics.setColor(16379313);
		if (engine.detailsOpen) {
			if (engine.detailsPage == 1) {
				// The accept label checks money against depositRates[difficulty] percent of the
				// money reward.
				int difficulty = (GameData.missionRewards[(missionNum / 3 * 4 + 3)]
						* GameData.depositRates[(engine.difficulty)] / 100);
				graphics.drawString(engine.money >= difficulty ? "接受任务" : "金钱不足", 0,
						screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
			}
			drawButtons("", "cancel");
		} else {
			String str2 = "按5键查看详情。";
			graphics.drawString(str2, centerX, screenHeight - 2, Graphics.BOTTOM
					| Graphics.HCENTER);
			if (!engine.panelSliding && !engine.detailsOpen) {
				drawButtons("", "cancel");
			}

		}
	}

	/**
	 * 吃饭
	 */
	public void drawMealMenu() {
		drawFrameSprites(0, 0, 0, 0);
		drawFrameSprites(2, 0, engine.frameCount % 16, -6);
		drawFrameSprites(2, 0, -engine.frameCount % 16, 181);
		drawShadowFrame(4, 44, 108, 104, 4336150, 2494223, 0);

		drawShadowFrame(116, 44, 56, 104, 4336150, 2494223, 0);
		graphics.drawImage(images[9][engine.portrait], 2, 149,
				Graphics.TOP | Graphics.LEFT);
		drawFrameSprites(7, 0, 0, 0 + 148);
		fillRect(35 + 1, 150, 66 * engine.player.hp / engine.player.maxHp, 13,
				9817162);
		drawNumber(engine.money, 84, 170, Graphics.TOP | Graphics.RIGHT);
		// shopItems rows alternate name and description; shopCursor is the even index of the
		// selected name, so its description is at shopCursor + 1 and the item number is shopCursor
		// / 2. Names sit 20 px apart.
		for (int j = 0; j < GameData.shopItems[0].length; j += 2)
			drawOutlinedText(GameData.shopItems[0][j], centerX+57, 60 + j * 10, j == engine.shopCursor ? 16631808 : 16777215,
					j == engine.shopCursor ? 0 : 8947848, Graphics.BOTTOM | Graphics.HCENTER);
		// The description is drawn in black 1 px down-right, then in colour, as a shadow.
		drawWrappedText(graphics, GameData.shopItems[0][engine.shopCursor + 1], 7 + 1, 53, 102, 98, 0);
		drawWrappedText(graphics, GameData.shopItems[0][engine.shopCursor + 1], 7, 52, 102, 98, 16631808);
		String as[] = new String[]{
				"想吃点什么？你带够钱了吗？",
				"越高级的菜越值得哦",
				"各种美味，请慢慢挑选。",
				"您一定有独到的见解。",
				"能够接待您是我的荣幸！",
				"你的钱不够。",
				"请点餐。",
				"试玩版未开启功能"};
		drawRoundedPanel(40, 4, 130, 28, 20);
		drawWrappedText(graphics, as[engine.shopSpeech], 40, 5, 130, 28, 0);
		graphics.drawImage(images[9][38], 1, 2, Graphics.TOP
				| Graphics.LEFT);

		// Item picture in set 9 per item number shopCursor / 2.
		byte byte1[] = {49, 50, 47, 48, 46};
		graphics.drawImage(images[9][byte1[engine.shopCursor / 2]], 6,
				48, Graphics.TOP | Graphics.LEFT);
		graphics.setColor(16777215);
		graphics.drawString(engine.player.hp + "/" + engine.player.maxHp, 105,
				152, Graphics.TOP | Graphics.LEFT);
		drawButtons("ok", "cancel");

	}

	/**
	 * 子弹商店
	 */
	public void drawBulletShop() {
		drawFrameSprites(0, 0, 0, 0);
		drawFrameSprites(2, 0, engine.frameCount % 16, -6);
		drawFrameSprites(2, 0, -engine.frameCount % 16, 181);
		drawShadowFrame(4, 44, 108, 104, 4336150, 2494223, 0);

		drawShadowFrame(116, 44, 56, 104, 4336150, 2494223, 0);
		graphics.drawImage(images[9][engine.portrait], 2, 149,
				Graphics.TOP | Graphics.LEFT);
		drawFrameSprites(7, 0, 0, 0 + 148);
		fillRect(35 + 1, 150, 66 * engine.player.hp / engine.player.maxHp, 13,
				9817162);
		drawNumber(engine.money, 84, 170, Graphics.TOP | Graphics.RIGHT);
		for (int j = 0; j < GameData.shopItems[1].length; j += 2) {
			drawOutlinedText(GameData.shopItems[1][j], centerX+57, 65 + j * 10, j == engine.shopCursor ? 16631808 : 16777215, j == engine.shopCursor ? 0 : 8947848, Graphics.BOTTOM | Graphics.HCENTER);
		}
		drawWrappedText(graphics, GameData.shopItems[1][engine.shopCursor + 1], 7 + 1, 48, 102, 98, 0);
		drawWrappedText(graphics, GameData.shopItems[1][engine.shopCursor + 1], 7, 47, 102, 98, 16631808);

		String str[] = new String[]{
				"你要买我的东西吗？",
				"子弹虽然贵，但是很值。",
				"我可是货真价实，童叟无欺。",
				"您竟然会到我的店里来！",
				"见到您我真是太荣幸了！",
				"你带够钱了吗？",
				"选好了吗？",
				"试玩版未开启功能"};
		drawRoundedPanel(40, 4, 130, 28, 20);
		drawWrappedText(graphics, str[engine.shopSpeech], 40, 5, 130, 28, 0);
		graphics.drawImage(images[9][42], 1, 2, Graphics.TOP
				| Graphics.LEFT);

		// Item picture in set 9 per item number shopCursor / 2.
		byte byte1[] = {21, 23, 25,
				27, 45};
		graphics.drawImage(images[9][byte1[engine.shopCursor / 2]],
				6, 48, Graphics.TOP | Graphics.LEFT);
		graphics.setColor(16777215);
		graphics.drawString("现有子弹:" + engine.ammo + "/" + engine.maxAmmo,
				88, 165, Graphics.TOP | Graphics.LEFT);
		drawButtons("ok", "cancel");
	}
	/**
	 * 游戏角色绘制层
	 */
	public void drawUnitLayer(int i, int k, int l) {
		// Three passes keyed by l: 0 draws NPCs flagged behind, 1 the rest that are not overlays,
		// 2 overlays in screen coordinates. Hidden NPCs are skipped in every pass, and nothing is
		// drawn without an NPC array.
		if(engine.npcs==null )return ;
		if (l == 0)
			for (int i1 = 0; i1 < engine.npcs.length; i1++)
				if (!engine.npcs[i1].hidden && engine.npcs[i1].behind) {
					drawSpriteSet(
							GameData.npcFrames[engine.npcs[i1].kind][engine.npcs[i1].frame][0],
							engine.npcs[i1].x + i, engine.npcs[i1].y + k,
							0);
				}
		if (l == 1)
			for (int j1 = 0; j1 < engine.npcs.length; j1++)
				if (!engine.npcs[j1].hidden && !engine.npcs[j1].overlay
						&& !engine.npcs[j1].behind) {
					drawSpriteSet(
							GameData.npcFrames[engine.npcs[j1].kind][engine.npcs[j1].frame][0],
							engine.npcs[j1].x + i, engine.npcs[j1].y + k,
							0);
				}
		if (l == 2)
			for (int k1 = 0; k1 < engine.npcs.length; k1++)
				if (!engine.npcs[k1].hidden && engine.npcs[k1].overlay) {
					drawSpriteSet(
							GameData.npcFrames[engine.npcs[k1].kind][engine.npcs[k1].frame][0],
							engine.npcs[k1].x, engine.npcs[k1].y,
							0);
				}
	}

	/**
	 * 消费场所
	 */
	public void drawCompanionMenu() {
		drawFrameSprites(0, 0, 0, 0);
		drawFrameSprites(2, 0, engine.frameCount % 16, -6);
		drawFrameSprites(2, 0, -engine.frameCount % 16, 181);
		drawShadowFrame(4, 44, 108, 104, 4336150, 2494223, 0); // 左边界

		drawShadowFrame(116, 44, 56, 104, 4336150, 2494223, 0); // 右边界

		// The status strip is shifted 40 px right of its usual place and clipped to its right
		// part.
		graphics.setClip(70, 149, 100, 34);
		int i = 35 + 5;
		drawFrameSprites(7, 0, 0 + i, 148);
		fillRect(35 + 1 + i, 150, 66 * engine.player.hp / engine.player.maxHp, 13,
				9817162);
		drawNumber(engine.money, 84 + i, 170, Graphics.TOP | Graphics.RIGHT);
		graphics.drawImage(images[29][19], 90 + i, 168, Graphics.TOP | Graphics.LEFT);
		drawNumber(engine.medals, 100 + i, 171, Graphics.TOP | Graphics.LEFT);

		graphics.setClip(0, 0, screenWidth, screenHeight);
		for (int j = 0; j < GameData.shopItems[2].length; j += 2) {
			drawOutlinedText(GameData.shopItems[2][j], centerX + 57, 62 + j * 10, 16777215, j == engine.shopCursor ? 0 : 8947848, Graphics.BOTTOM | Graphics.HCENTER);
		}
		graphics.drawImage(images[12][35 + engine.shopCursor / 2], 7, 47,
				Graphics.TOP | Graphics.LEFT);
		graphics.setColor(0);
		// serviceData rows per item: fields 0 to 2 are the effect percent per service level, 3 to
		// 5 the money cost, 6 to 8 the medal cost. From the third item on (shopCursor above 3) the
		// effect is a speed label instead of a percent.
		String str = GameData.shopItems[2][engine.shopCursor + 1]
				+ GameData.serviceData[engine.shopCursor / 2][engine.serviceLevel] + "%";
		String levelStr[] = new String[]{"与持木板时相同", "较快", "最快"};
		if (engine.shopCursor > 3)
			str = GameData.shopItems[2][engine.shopCursor + 1] + levelStr[engine.serviceLevel];
		drawWrappedText(graphics, str, 7 + 1, 118, 102, 98, 0);
		drawWrappedText(graphics, str, 7, 117, 102, 98, 16631808);
		drawRoundedPanel(5, 150, 60, 30, 1000);
		graphics.drawImage(images[29][13 + engine.shopCursor / 2], 6, 152,
				Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(images[9][15], 23, 150, Graphics.TOP | Graphics.LEFT);
		drawNumber(GameData.serviceData[engine.shopCursor / 2][3 + engine.serviceLevel], 35, 153, Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(images[29][19], 23, 165, Graphics.TOP | Graphics.LEFT);
		drawNumber(GameData.serviceData[engine.shopCursor / 2][6 + engine.serviceLevel], 35, 168, Graphics.TOP | Graphics.LEFT);
		String as[] = new String[]{
				"穷小子来这里做什么？",
				"不同的小姐，效果也会不同。",
				"想和哪位小姐聊天？我帮你安排哟。",
				"欢迎您的到来，请您尽兴。",
				"啊，您来了，我真是受宠若惊。",
				"你的钱或勋章不够？",
				"您不想看看别人吗？ ",
				"试玩版未开启功能"};
		
		drawRoundedPanel(40, 4, 130, 28, 20);
		drawWrappedText(graphics, as[engine.shopSpeech], 40, 5, 130, 28, 0);

		for (int k = 0; k < engine.itemSlots.length; k++)
			if (engine.itemSlots[k] >= 0) { 
				graphics.drawImage(images[29][13 + k], 2 + k * 10, 182, Graphics.TOP | Graphics.LEFT);
			}
		byte arrowOffsets[] = {1, 2, 3,
				2};
		// Level arrows follow the selected item's row, 20 px per item.
		graphics
				.drawImage(images[20][35], 124
								- arrowOffsets[engine.frameCount
								% arrowOffsets.length], 50 + (engine.shopCursor / 2)
								* 20, Graphics.TOP | Graphics.LEFT);
		graphics
				.drawImage(images[20][37], 158
								+ arrowOffsets[engine.frameCount
								% arrowOffsets.length], 50 + (engine.shopCursor / 2)
								* 20, Graphics.TOP | Graphics.LEFT);
		graphics.setColor(16777215);
		graphics.drawString("左右键选择消费等级", centerX, screenHeight - 2, Graphics.BOTTOM
				| Graphics.HCENTER);
		graphics.drawImage(images[9][38], 1, 2, Graphics.TOP
				| Graphics.LEFT);
		drawButtons("ok", "cancel");

	}
	/**
	 * 帮助页面
	 */
	public void drawChapterSelect() {
		drawFrameSprites(0, 0, 0, 0);
		drawFrameSprites(2, 0, engine.frameCount % 16, -9);
		drawFrameSprites(2, 0, -engine.frameCount % 16, 181);

		graphics.drawImage(images[9][43], 1, 2, Graphics.TOP | Graphics.LEFT);
		drawRoundedPanel(40, 4, 130, 28, 20);
		// helpPages rows start with the header text index, followed by body line indices.
		drawWrappedText(graphics, GameData.helpTexts[GameData.helpPages[engine.helpPage][0]], 40, 5, 130, 28, 0);
		graphics.drawString((engine.helpPage + 1) + "/" + GameData.helpPages.length, 150, 30, Graphics.BOTTOM | Graphics.RIGHT);
		graphics.drawImage(images[20][35], 120, 15, Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(images[20][37], 155, 15, Graphics.TOP | Graphics.LEFT);
		for (int i = 1; i < GameData.helpPages[engine.helpPage].length; i++) {
			drawOutlinedText(GameData.helpTexts[GameData.helpPages[engine.helpPage][i]], 10, 26 + i * 14, 9691391, 0, Graphics.TOP | Graphics.LEFT);
		}
		drawButtons("", "cancel");
	}

	/**
	 * 图片集加载
	 */
	public void loadImageSet(int imageSetIndex) {
		// Sheets are read from /data/pic/<set>.png with byte offset 7.
		images[imageSetIndex] = null;

		Image[] imageSet = readImageSheet("/data/pic/" + imageSetIndex + ".png",
				7);

		// A sheet holding several images is used as is; a single image is cut up by
		// GameData.imageRects[set]. Set 1 is kept whole even with one image, as drawMapScreen
		// draws it as the full city map.
		if (imageSet.length > 1 || imageSetIndex == 1) {
			images[imageSetIndex] = imageSet;

			// Map tile sets 13 to 17 record each image's width for culling.
			if (imageSetIndex >= 13 && imageSetIndex <= 17) {
				// 记录地图图块宽度
				int characterIndex = imageSetIndex - 13;
				frameWidths[characterIndex] = new short[images[imageSetIndex].length];
				for (int k = 0; k < frameWidths[characterIndex].length; k++)
					frameWidths[characterIndex][k] 
							= (short) images[imageSetIndex][k].getWidth();
			}

		} else {
			sliceImages(imageSetIndex, imageSet[0]);
		}
	}

	void sliceImages(int i, Image img) {

		// One sub-image per rectangle {x, y, width, height} of imageRects[i].
		int j = GameData.imageRects[i].length;

		images[i] = new Image[j];

		for (int k = 0; k < j; k++) {
			// For set 21 the first rectangle's height is set to 9 in the shared table before
			// slicing.
			if (i == 21) {
				GameData.imageRects[i][0][3] = 9;
			}

			images[i][k] = Image.createImage(img, GameData.imageRects[i][k][0], GameData.imageRects[i][k][1],
					GameData.imageRects[i][k][2], GameData.imageRects[i][k][3], 0);
		}
	}

	/**
	 * Clear image set (set to null for garbage collection)
	 */
	public void clearImageSet(int setIndex) {
		images[setIndex] = null;
		collectGarbage();
	}

	public void clearImageSets(int[] indices) {
		for (int i = 0; i < indices.length; i++)
			images[indices[i]] = null;
		collectGarbage();
	}

	/**
	 * Drops single images; the set itself must already be loaded.
	 */
	public void clearImages(int setIndex, int[] imageIndices) {
		for (int i = 0; i < imageIndices.length; i++)
			images[setIndex][imageIndices[i]] = null;
	}

	public boolean isImageSetMissing(int setIndex) {
		return images[setIndex] == null;
	}

	/**
	 * The set must be loaded before single images are checked.
	 */
	public boolean isImageMissing(int setIndex, int imageIndex) {
		return images[setIndex][imageIndex] == null;
	}

	public void stop() {
		stopped = true;
	}

	/**
	 * Load and create multiple images from an encoded sprite sheet file
	 * 
	 * @param filename
	 *            Sprite sheet filename
	 * @param decryptKey
	 *            Value subtracted from every image data byte
	 * @return Array of created Image objects
	 */
	private Image[] readImageSheet(String filename, int decryptKey) {
		InputStream fileStream;
		int spriteCount, totalDataSize;
		int[] imageLengths;
		byte[] rawData = null;
		byte[] temp = new byte[4];

		try {
			// Layout: a 4-byte big-endian count, one 4-byte big-endian length per image, then all
			// image data back to back with every byte stored plus decryptKey.
			fileStream = getClass().getResourceAsStream(filename);

			// Read sprite count (4 bytes)
			for (int i = 0; i < 4; i++)
				temp[i] = (byte) fileStream.read();
			spriteCount = bytesToInt(temp[0], temp[1], temp[2], temp[3]);

			// Allocate arrays
			byte[] lengthTable = new byte[spriteCount * 4];
			imageLengths = new int[spriteCount];

			// Read length table
			int lengthTableSize = spriteCount * 4;
			for (int i = 0; i < lengthTableSize; i++)
				lengthTable[i] = (byte) fileStream.read();

			// Calculate total image data size
			totalDataSize = 0;
			for (int j = 0; j < imageLengths.length; j++) {
				imageLengths[j] = bytesToInt(lengthTable[j * 4],
						lengthTable[(j * 4 + 1)], lengthTable[(j * 4 + 2)],
						lengthTable[(j * 4 + 3)]);
				totalDataSize += imageLengths[j];
			}

			// Read and decrypt image data
			rawData = new byte[totalDataSize];
			for (int k = 0; k < totalDataSize; k++) {
				// Subtracting the key and casting to byte wraps: a stored 0x03 with key 7 becomes
				// 0xFC.
				int databyte = (fileStream.read() - decryptKey);
				rawData[k] = (byte) databyte;
			}

			fileStream.close();
		} catch (Exception e) {

			e.printStackTrace();
			// Any read failure returns null.
			return null;
		}

		// Create images from decrypted raw data
		Image[] result = new Image[imageLengths.length];
		int rawDataOffset = 0;
		try {

			// Images come from consecutive slices: with lengths 100 and 250, the second starts at
			// offset 100.
			for (int i = 0; i < imageLengths.length; i++) {
				result[i] = Image.createImage(rawData, rawDataOffset,
						imageLengths[i]);
				rawDataOffset += imageLengths[i];
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public int bytesToInt(byte b1, byte b2, byte b3, byte b4) {

		int b_1 = b1;
		int b_2 = b2;
		int b_3 = b3;
		int b_4 = b4;

		// Java bytes are signed, so negatives get 256 added to act as 0 to 255 before combining
		// big-endian; 0x00 0x00 0x01 0x2C gives 300.
		if (b_1 < 0)
			b_1 += 256;
		if (b_2 < 0)
			b_2 += 256;
		if (b_3 < 0)
			b_3 += 256;
		if (b_4 < 0)
			b_4 += 256;

		return (b_1 << 24) + (b_2 << 16) + (b_3 << 8) + (b_4);
	}

	/**
	 * 绘制左右软键图标
	 */
	public void drawButtons(String leftButton, String rightButton) {
		// Compares string references, which matches because callers pass literals. The left key
		// only shows image 10, for ok; the right shows image 9 for cancel and 10 otherwise. Empty
		// or null labels draw nothing.
		if (leftButton != "" && leftButton != null) {
			if (leftButton == "ok")
				graphics.drawImage(images[10][leftButton == "ok" ? 10 : 9], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		}
		if (rightButton != "" && rightButton != null) {
			graphics.drawImage(images[10][rightButton == "cancel" ? 9 : 10],screenWidth, screenHeight,Graphics.BOTTOM | Graphics.RIGHT);
		}
	}

	/**
	 * 描边文字
	 * @param str 文字
	 * @param startX x坐标
	 * @param startY y坐标
	 * @param fillColor 文字颜色
	 * @param borderColor 描边颜色
	 * @param align 锚点
	 */
	public void drawOutlinedText(String str, int startX, int startY,
			int fillColor, int borderColor, int align) {
		// Four copies offset 1 px left, up, right and down in the border colour, then the fill on
		// top; the current colour is left as fillColor.
		graphics.setColor(borderColor);
		graphics.drawString(str, startX - 1, startY, align);
		graphics.drawString(str, startX, startY - 1, align);
		graphics.drawString(str, startX + 1, startY, align);
		graphics.drawString(str, startX, startY + 1, align);
		graphics.setColor(fillColor);
		graphics.drawString(str, startX, startY, align);
	}

	/**
	 * Draw word-wrapped text 绘制自动换行文本
	 * 特殊符号：|=换行
	 * 
	 * @param g
	 *            Graphics object
	 * @param str
	 *            Text ("|" = line break)
	 * @param startX
	 *            Start X coordinate
	 * @param startY
	 *            Start Y coordinate
	 * @param boundWidth
	 *            Wrap width
	 * @param boundHeight
	 *            Wrap height
	 * @param textColor
	 *            Text color
	 */
	void drawWrappedText(Graphics g, String str, int startX, int startY,
			int boundWidth, int boundHeight, int textColor) {
		// A fixed 12 px advance per character, so text is not measured; boundHeight is not read.
		int lineBreakWidth = 12; // Character width
		int lineHeight = 14; // Line spacing
		// Half the width left after whole characters centres the lines: width 130 leaves 10, so
		// lines start 5 px in.
		int offsetX = boundWidth % lineBreakWidth / 2;
		
		int curX = startX + offsetX; // Current X position
		int curY = startY; // Current Y position

		g.setColor(textColor);
		char[] chars = str.toCharArray();

		// The first character is read, so the string must not be empty.
		char item = chars[0];
		for (int i = 0; i < chars.length; i++) {

			char c = chars[i];
			if (c == '|') {
				// Reset to line start
				curX = startX + offsetX;
				// Move to next line
				curY += lineHeight;

			} else {
				g.drawChar(c, curX, curY, Graphics.TOP | Graphics.LEFT);
				curX += lineBreakWidth;

				// Wraps once the next character would pass startX + boundWidth - 12: at startX 40
				// and width 130 the limit is 158, so 10 characters fit per line, at x 45 to 153.
				if (curX > ((startX + boundWidth) - lineBreakWidth)) {
					// Reset X position
					curX = startX + offsetX;
					// Move to next line
					curY += lineHeight;
				}
			}
		}
	}

	void drawWrappedOutlinedText(Graphics g, String str, int startX,
			int startY, int boundWidth, int boundHeight, int borderColor,
			int textColor) {
		int lineBreakWidth = 12; // 字宽
		int lineHeight = 14; // 行高
		int offsetX = boundWidth % lineBreakWidth / 2;
		int curX = startX + offsetX;
		int curY = startY;
		char[] cs = str.toCharArray(); // 字符串转成字符数组

		char item = cs[0];
		for (int j = 0; j < cs.length; j++) {
			char c = cs[j];
			if (c == '|') {// 换行
				curX = startX + offsetX;
				curY += lineHeight;
			} else {
				// Same layout as drawWrappedText, with the four-offset border drawn under each
				// character.
				g.setColor(borderColor);
				g.drawChar(c, curX - 1, curY, Graphics.TOP | Graphics.LEFT);
				g.drawChar(c, curX, curY - 1, Graphics.TOP | Graphics.LEFT);
				g.drawChar(c, curX + 1, curY, Graphics.TOP | Graphics.LEFT);
				g.drawChar(c, curX, curY + 1, Graphics.TOP | Graphics.LEFT);
				g.setColor(textColor);
				g.drawChar(c, curX, curY, Graphics.TOP | Graphics.LEFT);

				curX += lineBreakWidth;
				if (curX > ((startX + boundWidth) - lineBreakWidth)) {
					// 超过右边界则换行
					curX = startX + offsetX;
					curY += lineHeight;
				}
			}
		}
	}

	/**
	 * 过场幕布
	 */
	public void drawWaves() {
		
		// Row curtainStep gives {top edge, bottom edge}: the area above the top edge and below the
		// bottom edge is filled and tile rows mark both edges. The first four rows leave the
		// screen open, row 5 closes it at y 96, and the last rows open it again.
		int[][] waveYPositions = {{0, screenHeight},
				{0, screenHeight},
				{0, screenHeight},
				{0, screenHeight},
				{32, 160},
				{96, 96},
				{98, 98},
				{95, 95},
				{98, 98},
				{95, 95},
				{96, 96},
				{96, 96},
				{96, 96},
				{80, 128},
				{64, 142},
				{32, 160},
				{16, 196}};
		// Steps past the 17 rows draw nothing.
		if (engine.curtainStep < waveYPositions.length) {
			graphics.setColor(2494223);
			graphics.fillRect(0, waveYPositions[engine.curtainStep][0] - 200,
					screenWidth, 200);
			graphics.fillRect(0, waveYPositions[engine.curtainStep][1], screenWidth, 200);

			// screenWidth / 16 + 1 tiles (12 at 176 px) cover the width even when it is not a
			// multiple of 16.
			for (int k = 0; k < screenWidth / 16 + 1; k++) {
				graphics.drawImage(waveTile, k * 16,
						waveYPositions[engine.curtainStep][0], Graphics.BOTTOM
								| Graphics.LEFT);
				graphics.drawImage(backgroundTile, k * 16,
						waveYPositions[engine.curtainStep][1], Graphics.TOP | Graphics.LEFT);
			}
		}

	}

	public void updateWaves() {
		// Advances one step per call while a curtain is active and a Graphics exists; state
		// becomes 2 at step 10, and after step 30 the curtain is reset to state 0 and step -1.
		// Steps 17 to 30 draw nothing but still count.
		if (engine.curtainState > 0) {
			if (graphics != null) {
				engine.curtainStep++;
				if (engine.curtainStep == 10) {
					engine.curtainState = 2;
				}
				if (engine.curtainStep > 30) {
					engine.curtainState = 0;
					engine.curtainStep = -1;
				} else {
					drawWaves();
				}

			}
		}
	}

	/**
	 * 二十一点
	 */
	public void drawMainMenu() {
		drawFrameSprites(0, 0, 0, 0);
		// The help view pages through blackjackPages, whose first entry is the header text and the
		// rest body lines, and returns before the table.
		if (engine.blackjackHelp) {
			drawFrameSprites(2, 0, engine.frameCount % 16, -9);
			drawFrameSprites(2, 0, -engine.frameCount % 16, 181);
			graphics.drawImage(images[9][43], 1, 2, Graphics.TOP | Graphics.LEFT);
			drawRoundedPanel(40, 4, 130, 32, 20);
			drawWrappedText(graphics, GameData.blackjackTexts[GameData.blackjackPages[engine.blackjackHelpPage][0]], 40, 5, 130, 28, 0);
			graphics.drawString((engine.blackjackHelpPage + 1) + "/"
					+ GameData.blackjackPages.length, 150, 30, Graphics.BOTTOM
					| Graphics.RIGHT);
			graphics.drawImage(images[20][35], 120, 18, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(images[20][37], 155, 18, Graphics.TOP | Graphics.LEFT);

			for (int i2 = 1; i2 < GameData.blackjackPages[engine.blackjackHelpPage].length; i2++) {

				drawOutlinedText(GameData.blackjackTexts[GameData.blackjackPages[engine.blackjackHelpPage][i2]], 10, 26 + i2 * 14, 9691391, 0,	Graphics.TOP | Graphics.LEFT);
			}
			drawButtons("ok", "");
			return;
		}

		drawFrameSprites(2, 0, engine.frameCount % 16, -24);
		drawFrameSprites(2, 0, -engine.frameCount / 2 % 16, 27);
		drawFrameSprites(2, 0, engine.frameCount / 2 % 16, 82);
		drawFrameSprites(2, 0, -engine.frameCount % 16, 181);

		graphics.drawImage(images[12][engine.dealerBackground], 1, 36,
				Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(images[12][engine.dealerFace], 2, 37,
				Graphics.TOP | Graphics.LEFT);
		drawFrameSprites(8, 0, 0, 0);
		graphics.drawImage(images[9][engine.portrait], 1, 132,
				Graphics.TOP | Graphics.LEFT);

		// One star per round won, up to starCount, stopping at winStreak.
		for (int l = 0; l < engine.starCount; l++) {
			if (l == engine.winStreak)
				break;
			graphics.drawImage(images[9][engine.faction], 81 + l * 16,
					129, Graphics.TOP | Graphics.LEFT);
		}
		drawRoundedPanel(75, 41, 97, 32, 20);
		String str[] = new String[]{
				"是否教学?",
				"请选择筹码。",
				"是否叫牌?",
				"你赢了,要继续吗?",
				"你输了,重来?",
				"好强哦!陪陪我?"};
		String as[][] = {
				{"是", "否"},
				{"开局", "离开"},
				{"叫牌", "开牌"},
				{"继续", "放弃"},
				{"嗯", "离开"},
				{"好", "……"}};
		if (engine.blackjackPhase == 1) {
			graphics.drawImage(images[9][16], 36, 132
					+ engine.betCursor * 17, Graphics.TOP | Graphics.LEFT);
		}
		// Cards are 0 to 51: value / 13 picks the suit layout and value % 13 the rank. An empty
		// player slot (-1) shows a face-down card; empty dealer slots are skipped.
		for (int j2 = 0; j2 < 5; j2++) {
			if (engine.playerCards[j2] == -1) { // 显示闭着的牌
				graphics.drawImage(images[12][0], 85 + j2 * 17, 146,
						Graphics.TOP | Graphics.LEFT);
				continue;
			}
			drawFrameSpritesAlt(engine.playerCards[j2] / 13, engine.playerCards[j2] % 13,
					84 + j2 * 17, 145);
		}

		for (int k2 = 0; k2 < 5; k2++) {
			if (engine.dealerCards[k2] == -1)
				continue;
			drawFrameSpritesAlt(engine.dealerCards[k2] / 13, engine.dealerCards[k2] % 13, 86
					+ k2 * 17, 74);
		}
		graphics.setColor(0);
		if (engine.lockedOption >= 0) {
			graphics.drawString("试玩版功能未开启", 77, 42, Graphics.TOP
					| Graphics.LEFT);
			graphics.drawString("离开", 145, 70, Graphics.BOTTOM | Graphics.LEFT);
			graphics.drawImage(images[9][16], 144, 74, Graphics.BOTTOM | Graphics.RIGHT);
		}
		// The phase's prompt and its two options, the cursor at the chosen one. Phase 7 has
		// none.
		else if (engine.blackjackPhase < str.length) {
			graphics.drawString(str[engine.blackjackPhase], 77, 42, Graphics.TOP
					| Graphics.LEFT);
			graphics.drawString(as[engine.blackjackPhase][0], 95, 70, Graphics.BOTTOM
					| Graphics.LEFT);
			graphics.drawString(as[engine.blackjackPhase][1], 145, 70, Graphics.BOTTOM
					| Graphics.LEFT);
			// The option cursor moves 50 px per choice: choice 0 at x 94, choice 1 at 144.
			graphics.drawImage(images[9][16], 94 + engine.confirmChoice * 50, 74,
					Graphics.BOTTOM | Graphics.RIGHT);
		}
		if (engine.bet > 0) {
			graphics.drawImage(images[9][33], 100,  110, Graphics.TOP | Graphics.LEFT);
			drawNumber(engine.bet, 166, 114, Graphics.TOP | Graphics.RIGHT);
		}
		drawNumber(engine.money, 170, 178, Graphics.TOP | Graphics.RIGHT);
		graphics.setColor(16777215);
		// The bet box moves 17 px per betCursor step.
		graphics.drawRect(53, 132 + engine.betCursor * 17, 22, 13);
		graphics.setColor(16379313);

		if (engine.blackjackPhase > 1) {
			graphics.drawString("我方点数：" + engine.cardPoints(engine.playerCards)
					+ "  庄家点数：" + engine.cardPoints(engine.dealerCards), centerX, 0,
					Graphics.HCENTER | Graphics.TOP);
		}
		if (engine.blackjackPhase > 0) {
			// The streak shown is winStreak - 1.
			String s1 = "连胜次数：" + (engine.winStreak - 1);
			if (engine.blackjackPhase == 7)
				s1 = "全胜！";
			graphics.drawString(s1, 5, screenHeight, Graphics.BOTTOM
					| Graphics.LEFT);
		}
		graphics.drawString("帮助", screenWidth, screenHeight,
				Graphics.BOTTOM | Graphics.RIGHT);

	}

	/**
	 * 用图片绘制数字
	 */
	private void drawNumber(int num, int x, int y, int anchor) {
		// Digits come from set 9 at index char - 43, so '0' to '9' are images 5 to 14 and a minus
		// sign is image 2. Left anchors draw forwards and right anchors backwards from x; other
		// anchors draw nothing.
		String str = Integer.toString(num);
		int length = str.length() - 1;
		switch (anchor) {
			case Graphics.TOP | Graphics.LEFT :
			case Graphics.BOTTOM | Graphics.LEFT :
				// 5 px per digit, pulled back 1 px for every 3 digits still to follow.
				for (int i1 = 0; i1 <= length; i1++)
					graphics.drawImage(images[9][str.charAt(i1) - 43],
							x + i1 * 5 - (length - i1) / 3, y, anchor);
				break;

			case Graphics.TOP | Graphics.RIGHT :
			case Graphics.BOTTOM | Graphics.RIGHT :
				for (int k = length; k >= 0; k--) {
					// Right-anchored example: 1234 at x 84 puts 4 at 84, 3 at 79, 2 at 74 and 1 at
					// 68.
					graphics.drawImage(images[9][str.charAt(k) - 43], x
									- (length - k) * 5
									- (length - k) / 3, y, anchor);
				}
				break;

			default :
				break;
		}
	}

	/**
	 * Draw rounded rectangle frame
	 */
	private void drawRoundedPanel(int x, int y, int width, int height, int depth)
	{
		// Three nested layers, white border, dark rim and light fill, each with cut corners, plus
		// a tail on the left whose lowest row is at y + depth - 1. A large depth such as 1000 or
		// 2000 puts the tail below the 208 px screen, leaving a plain box.
		graphics.setColor(16777215);
		int tempY = y + depth;
		graphics.fillRect(x - 2, y - 1, width + 4, height + 2);
		graphics.fillRect(x - 1, y - 2, width + 2, height + 4);
		graphics.fillRect(x - 3, tempY - 5, 1, 5);
		graphics.fillRect(x - 4, tempY - 4, 1, 4);
		graphics.fillRect(x - 5, tempY - 3, 1, 3);
		graphics.fillRect(x - 6, tempY - 2, 1, 2);
		graphics.fillRect(x - 7, tempY - 1, 1, 1);
		graphics.setColor(2494223);
		graphics.fillRect(x - 1, y, width + 2, height);
		graphics.fillRect(x, y - 1, width, height + 2);
		graphics.fillRect(x - 2, tempY - 5, 1, 4);
		graphics.fillRect(x - 3, tempY - 4, 1, 3);
		graphics.fillRect(x - 4, tempY - 3, 1, 2);
		graphics.fillRect(x - 5, tempY - 2, 1, 1);
		graphics.setColor(16379313);
		graphics.fillRect(x, y + 1, width, height - 2);
		graphics.fillRect(x + 1, y, width - 2, height);
		graphics.fillRect(x - 1, tempY - 5, 1, 3);
		graphics.fillRect(x - 2, tempY - 4, 1, 2);
		graphics.fillRect(x - 3, tempY - 3, 1, 1);
	}

	private void drawPanelFrame(int x, int y, int width, int height, int depth)
	{
		// Same layers as drawRoundedPanel, with the left tail built by drawSlantedBar as triangles
		// of width 5, 4 and 3 from y + depth.
		graphics.setColor(16777215);
		int k = y + depth;
		graphics.fillRect(x - 2, y - 1, width + 4, height + 2);
		graphics.fillRect(x - 1, y - 2, width + 2, height + 4);
		drawSlantedBar(x - 7, k, 5, 0xffffff, Graphics.TOP | Graphics.RIGHT);
		graphics.setColor(2494223);
		graphics.fillRect(x - 1, y, width + 2, height);
		graphics.fillRect(x, y - 1, width, height + 2);
		drawSlantedBar(x - 5, k + 1, 4, 2494223, Graphics.TOP | Graphics.RIGHT);
		graphics.setColor(16379313);
		graphics.fillRect(x, y + 1, width, height - 2);
		graphics.fillRect(x + 1, y, width - 2, height);
		drawSlantedBar(x - 3, k + 2, 3, 16379313, Graphics.TOP | Graphics.RIGHT);

	}

	private void drawShadowPanel(int x, int y, int width, int height, int depth)
	{
		// Same layered box with the tail on the right edge, stepping down from y + depth.
		graphics.setColor(0xffffff);
		int tempy = y + depth;
		graphics.fillRect(x - 2, y - 1, width + 4, height + 2);
		graphics.fillRect(x - 1, y - 2, width + 2, height + 4);
		drawSlantedBar(x + width + 2, tempy, 5, 0xffffff,
				Graphics.BOTTOM | Graphics.LEFT);
		graphics.setColor(2494223);
		graphics.fillRect(x - 1, y, width + 2, height);
		graphics.fillRect(x, y - 1, width, height + 2);
		drawSlantedBar(x + width + 1, tempy, 4, 2494223, Graphics.BOTTOM
				| Graphics.LEFT);
		graphics.setColor(16379313);
		graphics.fillRect(x, y + 1, width, height - 2);
		graphics.fillRect(x + 1, y, width - 2, height);
		drawSlantedBar(x + width, tempy, 3, 16379313, Graphics.BOTTOM
				| Graphics.LEFT);
	}

	/**
	 * 绘制对话框的三角尖角
	 * @param pos
	 *            锚点：决定三角朝向
	 */
	private void drawSlantedBar(int x, int y, int width, int color, int pos)
	{
		graphics.setColor(color);
		// Builds a right triangle from 1 px rows. TOP|LEFT with width 3: row y is 3 wide, y + 1 is
		// 2 and y + 2 is 1, all from x. The other anchors shift rows right or turn the triangle
		// upside down; unknown anchors draw nothing.
		switch (pos) { 
			case Graphics.TOP | Graphics.LEFT :
				for (int h = width - 1; h >= 0; h--)
					graphics.fillRect(x, y + h, width - h, 1);
				break;
			case Graphics.TOP | Graphics.RIGHT :
				for (int h = width - 1; h >= 0; h--)
					graphics.fillRect(x + h, y + h, width - h, 1);
				break;
			case Graphics.BOTTOM | Graphics.LEFT :
				for (int h = width - 1; h >= 0; h--)
					graphics.fillRect(x, y + (width - h - 1), width - h, 1);
				break;
			case Graphics.BOTTOM | Graphics.RIGHT :
				for (int h = width - 1; h >= 0; h--) {
					graphics.fillRect(x + h, y + (width - h - 1), width - h, 1);
				}
				break;
			default :
				break;
		}

	}

	private void drawEffectsForward(int k, int l, int i1, int j1,int j2)
	{
		// Draws frame j2 of animation model k as its parts {image, transform, dx, dy, set}. Facing
		// row l mirrors each part: dx is added for row 0 and subtracted for row 1, the transform
		// gains the 0x2000 horizontal flip, and the anchor switches side.
		for (int jj = 0; jj < GameData.animParts[k][j2].length; jj++) {
			directGraphics.drawImage(images[GameData.animParts[k][j2][jj][4]][GameData.animParts[k][j2][jj][0]],
					i1 - GameData.animParts[k][j2][jj][2] * flipTable[l][2], j1 + GameData.animParts[k][j2][jj][3],
					anchorTable[l][GameData.animParts[k][j2][jj][1]],
					rotationFlags[GameData.animParts[k][j2][jj][1]] ^ flipTable[l][0]);
		}
	}

	private void drawEffectLayer(int i, int j, int k, int l)
	{
		// Same part drawing for a unit frame from unitParts, with i as the facing row.
		for (int i1 = 0; i1 < GameData.unitParts[l].length; i1++) {
			directGraphics.drawImage(images[GameData.unitParts[l][i1][4]][GameData.unitParts[l][i1][0]], j - GameData.unitParts[l][i1][2]
							* flipTable[i][2], k + GameData.unitParts[l][i1][3], anchorTable[i][GameData.unitParts[l][i1][1]],
					rotationFlags[GameData.unitParts[l][i1][1]] ^ flipTable[i][0]);
		}

	}

	private void drawSpriteSet(int index, int x, int y, int flags) {
		// NPC parts always add dx, so only the transform and anchor follow the flags row.
		for (int i = 0; i < GameData.npcParts[index].length; i++) {
			directGraphics.drawImage(images[GameData.npcParts[index][i][4]][GameData.npcParts[index][i][0]], x + GameData.npcParts[index][i][2],
					y + GameData.npcParts[index][i][3], anchorTable[flags][GameData.npcParts[index][i][1]],
					rotationFlags[GameData.npcParts[index][i][1]] ^ flipTable[flags][0]);
		}
	}

	private void drawPieceSprites(int index1,int index2, int x, int y,int run) {
		// Plain part drawing without transforms; the last parameter is not read.
		for (int i = 0; i < GameData.spriteParts[index1][index2].length; i++) {
			graphics.drawImage(images[GameData.spriteParts[index1][index2][i][4]][GameData.spriteParts[index1][index2][i][0]],
					x + GameData.spriteParts[index1][index2][i][2], y + GameData.spriteParts[index1][index2][i][3],
					Graphics.TOP | Graphics.LEFT);
		}
	}

	private void drawSpriteLayer(SpriteEntry[] lab, int i, int j) {
		if (lab != null) {
			for (int k = 0; k < lab.length; k++) {
				// Each entry's frame index comes from spriteFrames by kind, action and frame.
				drawPieceSprites(lab[k].kind, GameData.spriteFrames[lab[k].kind][lab[k].action][lab[k].frame][0], lab[k].x
						+ i, lab[k].y + j, 0);
			}

		}
	}

	private void drawSpriteLayer(byte[] bytes, int x, int y) {
		if (bytes != null) {
			// Each byte is an index into engine.units.
			for (int i = 0; i < bytes.length; i++) {
				drawUnitAt(bytes[i], x, y);
			}
		}
	}

	private void drawUnitAt(int n, int x, int y) {
		// Units are held in a Vector; invisible ones are skipped.
		SpriteUnit unit = (SpriteUnit) engine.units.elementAt(n);
		if (unit.visible) {
			drawEffectLayer(unit.facing, unit.x + x, unit.y + y, GameData.unitFrames[unit.kind][unit.action][0]);
		}
	}

	private void drawFrameSprites(int index, int k1, int x, int y) {
		// Static layouts from frameParts; with row 0 dx is added, and k1 = 1 would mirror the x
		// offsets.
		for (int i = 0; i < GameData.frameParts[index].length; i++) {

			graphics.drawImage(images[GameData.frameParts[index][i][4]][GameData.frameParts[index][i][0]], x - GameData.frameParts[index][i][2]
							* flipTable[k1][2], y + GameData.frameParts[index][i][3], Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * 绘制纸牌：第三个部件按点数偏移
	 */
	private void drawFrameSpritesAlt(int i, int j, int x, int y) {
		// Suits 0 to 3 map to layouts 9 to 12.
		i += 9;
		for (int k = 0; k < GameData.frameParts[i].length; k++) {
			// Part 2 is the rank image, offset 12 - rank from its base index: rank 0 uses base +
			// 12, rank 12 the base.
			int l = k != 2 ? GameData.frameParts[i][k][0] : 12 - j + GameData.frameParts[i][k][0];
			graphics.drawImage(images[GameData.frameParts[i][k][4]][l], x - GameData.frameParts[i][k][2]
							* flipTable[0][2], y + GameData.frameParts[i][k][3], Graphics.TOP | Graphics.LEFT);
		}
	}

	private void fillRect(int x, int y, int width, int height, int color) {
		graphics.setColor(color);
		graphics.fillRect(x, y, width, height);
	}

	private void drawGroupSprites() {
		// Map units are offset by the map scroll; hidden ones are skipped.
		if (engine.mapUnits != null)
			for (int i = 0; i < engine.mapUnits.length; i++)
				if (!engine.mapUnits[i].hidden) {
					drawSpriteSet(GameData.npcFrames[engine.mapUnits[i].kind][engine.mapUnits[i].frame][0],
							engine.mapUnits[i].x + engine.mapX, engine.mapUnits[i].y
									+ engine.mapY, 0);
				}
	}

	private void drawShadowFrame(int x, int y, int width, int height,
			int color1, int color2, int i3) {

		// Two rounded boxes in color1 then color2, then an inner clip 3 px in where i3 picks a
		// background: 0 image 13 of set 10 at (3, 41), 1 the same at (3, 68), 2 layout 0, anything
		// else none. The clip is then reset to the full screen, so callers re-apply their own.
		graphics.setColor(color1);
		graphics.fillRect(x + 1, y, width - 2, height);
		graphics.fillRect(x, y + 1, width, height - 2);
		graphics.setColor(color2);
		graphics.fillRect(x + 2, y + 1, width - 4, height - 2);
		graphics.fillRect(x + 1, y + 2, width - 2, height - 4);

		graphics.setClip(x + 3, y + 3, width - 6, height - 6);
		if (i3 == 0)
			graphics.drawImage(images[10][13], 3, 41, Graphics.TOP
					| Graphics.LEFT);
		else if (i3 == 1)
			graphics.drawImage(images[10][13], 3, 68, Graphics.TOP
					| Graphics.LEFT);
		else if (i3 == 2)
			drawFrameSprites(0, 0, 0, 0);

		graphics.setClip(0, 0, screenWidth, screenHeight);
	}

	/**
	 * 任务卡片
	 */
	public void drawQuestCard (int missionNum, int i1, int j1) {
		// Parameters: base missionTexts index, x offset and y offset. The card is clipped to y 67
		// to 183 so sliding cards are cut at the panel edges.
		int classID = missionNum / 3;

		graphics.setClip(0, 67, screenWidth, 116);
		drawShadowFrame(4 + i1, 74 + j1, 160, 100, 4336150, 2494223, 1);

		// drawShadowFrame just reset the clip, so it is set again.
		graphics.setClip(0, 67, screenWidth, 116);
		graphics.setColor(0);
		// The title stays hidden for missions in state 4 until missionProgress[35] is positive.
		// Numbers under 10 are zero-padded: 7 shows as 07.
		if (engine.missionProgress[35] > 0 || engine.missionStates[classID] != 4)
			graphics.drawString("№ " + (classID < 10 ? "0" : "") + classID + " "
							+ GameData.missionTexts[missionNum], 9 + i1, 80 + j1,
					Graphics.TOP | Graphics.LEFT);
		if (engine.missionStates[classID] != 0 && engine.missionStates[classID] != 4) {
			if (engine.missionLimits[classID][0] == 2) {
				graphics.setColor(0xff0000);
				graphics.drawString("任务目标：限", 9 + i1, 96 + j1, Graphics.TOP
						| Graphics.LEFT);
				graphics.drawImage(images[9][17 + engine.missionLimits[classID][2] * 2], 80 + i1 , 96 + j1, Graphics.TOP | Graphics.LEFT);
			}

			graphics.setColor(0);
			graphics.drawString("任务目标：", 9 + i1, 96 + j1, Graphics.TOP
					| Graphics.LEFT);
			drawWrappedText(graphics, GameData.missionTexts[(missionNum + 2)], i1 + 9,
					j1 + 112, 150, 32, 0);
			// missionRewards holds four ints per mission: 0 reputation needed to unlock, 1 level
			// stars, 2 reputation reward, 3 money reward. With no mission active the base values
			// show; otherwise they are scaled by rewardRates[missionDifficulty] percent.
			if (engine.missionId < 0) {
				graphics.drawString("声望+"
								+ GameData.missionRewards[(classID * 4 + 2)], 12 + i1,
						138 + j1, Graphics.TOP | Graphics.LEFT);
				graphics.drawString("金钱+"
								+ GameData.missionRewards[(classID * 4 + 3)], 80 + i1,
						138 + j1, Graphics.TOP | Graphics.LEFT);

			} else {
				graphics.drawString(
						"声望+"
								+ (GameData.missionRewards[(classID * 4 + 2)] * GameData.rewardRates[engine.missionDifficulty] / 100),
						12 + i1, 138 + j1, Graphics.TOP | Graphics.LEFT);
				graphics.drawString("金钱+"
								+ (GameData.missionRewards[(classID * 4 + 3)] * GameData.rewardRates[engine.missionDifficulty] / 100),
						80 + i1, 138 + j1, Graphics.TOP | Graphics.LEFT);

			}
		} else {
			// Missions in state 0 or 4 list their unlock conditions by unlockTypes: type 1 needs
			// the previous main mission (not for mission 0), the area's side missions and a
			// reputation; type 4 all main missions; other types only the reputation.
			graphics.drawString("开启条件：", 9 + i1, 96 + j1, Graphics.TOP
					| Graphics.LEFT);
			if (GameData.unlockTypes[classID] == 1 && classID != 0) {
				graphics.drawString("完成上个主线任务！", i1 + 15, j1 + 110, Graphics.TOP | Graphics.LEFT); 
				graphics.drawString("完成本区全部支线任务！", i1 + 15, j1 + 124, Graphics.TOP | Graphics.LEFT);
				graphics.drawString("声望达到" + GameData.missionRewards[(classID * 4)], i1 + 15, j1 + 138, Graphics.TOP | Graphics.LEFT);
			} else if (GameData.unlockTypes[classID] == 1 && classID == 0) {
				graphics.drawString("完成本区全部支线任务！", i1 + 15, j1 + 112, Graphics.TOP | Graphics.LEFT);
				graphics.drawString("声望达到" + GameData.missionRewards[(classID * 4)], i1 + 15, j1 + 130, Graphics.TOP | Graphics.LEFT);
			} else if (GameData.unlockTypes[classID] == 4) {
				graphics.drawString("完成所有主线任务！", i1 + 15, j1 + 112, Graphics.TOP	| Graphics.LEFT);
			} else {
				graphics.drawString("声望达到" + GameData.missionRewards[(classID * 4)], i1 + 15, j1 + 112, Graphics.TOP | Graphics.LEFT);
			}
		}

		graphics.drawString("任务等级：", 9 + i1, 152 + j1, Graphics.TOP
				| Graphics.LEFT);
				
		for (int j2 = 0; j2 < GameData.missionRewards[(classID * 4 + 1)]; j2++)
			graphics.drawImage(images[9][engine.faction], 66 + j2 * 16, 155 + j1, Graphics.TOP | Graphics.LEFT);
		
		graphics.setColor(colorPalette[engine.missionStates[classID]]);
		// State 1 with progress draws a completed mark; statusLabels[1] is empty, so the label
		// drawn next does not cover it. State 2 outside a mission reads as preparing instead of
		// its label.
		if (engine.missionStates[classID] == 1 && engine.missionProgress[classID] > 0)
			graphics.drawString("完成", 120 + i1, 80 + j1, Graphics.TOP	| Graphics.LEFT);
		if(engine.missionStates[classID] == 2  && !engine.inMission)graphics.drawString("准备中", 120 + i1, 80 + j1, Graphics.TOP	| Graphics.LEFT);
		else
		graphics.drawString(statusLabels[engine.missionStates[classID]], 120 + i1, 80 + j1,Graphics.TOP | Graphics.LEFT);
		if (engine.missionId >= 0) {
			String ww[] = new String[]{
					"(简单)",
					"(正常)",
					"(困难)"};
			drawOutlinedText(ww[engine.missionDifficulty], 120 + i1, 95 + j1,
					11927318, 0, Graphics.TOP | Graphics.LEFT);
		}
		graphics.setClip(0, 0, screenWidth, screenHeight);
	}	
	public void onIdle() {
	}

	/**
	 * 通关剧情页面
	 */
	public void drawLevelSelect() {
		drawFrameSprites(0, 0, 0, 0);
		drawFrameSprites(2, 0, engine.frameCount % 16, -9);
		drawFrameSprites(2, 0, -engine.frameCount % 16, 181);
		graphics.drawImage(images[9][engine.faction == 1 ? 35 : 38], 1, 2,Graphics.TOP | Graphics.LEFT);
		drawRoundedPanel(40, 4, 130, 28, 20);
		// endingPages rows start with the header text index, followed by body line indices.
		drawWrappedText(graphics, GameData.endingTexts[GameData.endingPages[engine.endingPage][0]], 40, 5, 130, 28, 0);
		for (int j1 = 1; j1 < GameData.endingPages[engine.endingPage].length; j1++) {
			drawOutlinedText(GameData.endingTexts[GameData.endingPages[engine.endingPage][j1]], 10, 26 + j1* 14,9691391, 0, Graphics.TOP | Graphics.LEFT);
		}
		graphics.setColor(16379313);
		// Pages 0 and 1 both show as page 1, and the total is length - 2. The page number is
		// anchored BOTTOM|RIGHT and "/N" BOTTOM|LEFT at centerX, so they meet there.
		if (engine.endingPage == GameData.endingPages.length - 1) {
			graphics.drawString("通关", 0, screenHeight - 2, Graphics.BOTTOM | Graphics.LEFT);
		} else {

			int pageNum = engine.endingPage;
			if(engine.endingPage<2)pageNum = 1;
			graphics.drawString("/" + (GameData.endingPages.length-2), centerX , screenHeight-5 , Graphics.BOTTOM | Graphics.LEFT); // 总页数
			graphics.drawString((pageNum ) + "", centerX ,screenHeight-5 , Graphics.BOTTOM | Graphics.RIGHT); // 当前页码
			byte arrowOffsets[] = {1, 2, 3, 2};
			graphics.drawImage(images[20][35], (centerX-23) -arrowOffsets[engine.frameCount% arrowOffsets.length], screenHeight - 18, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(images[20][37], (centerX+20)+arrowOffsets[engine.frameCount % arrowOffsets.length], screenHeight - 18, Graphics.TOP | Graphics.LEFT);
		}
		drawButtons("", "cancel");
	}

	/**
	 * 剧情对话
	 */
	public void drawStoryScene() { 
		byte dialog = engine.dialogId;
		// An out-of-range dialog id draws nothing, not even the world behind.
		if (dialog < 0 || dialog >= GameData.dialogs.length) {
			return;
		}
		byte j1 = engine.dialogLine;
		
		// Dialogs can play over the help map layer instead of the live world.
		if(engine.dialogOnMap){
			drawMapLayer();
		}else{
			drawGameWorld();
		}
		drawFrameSprites(2, 0, engine.frameCount % 16, -8);
		drawFrameSprites(2, 0, -engine.frameCount % 16, screenHeight - 40);
		graphics.setColor(16777215);
		// 对话人物名字
		String astr[] = new String[]{
				"杰克",
				"",
				"",
				"佣兵",
				"女教官",
				"火炮",
				"萨姆",
				"萨姆",
				"小头目"};

		// dialogs rows: field 3 is the other speaker (-2 a fixed speaker with image 43, positive
		// an index into the names above and GameData.portraits), field 4 is 0 when the player's
		// portrait shows, and text lines start at field 5.
		if (GameData.dialogs[dialog][4] == 0) {
			graphics.drawImage(images[9][engine.portrait], 12, 1, Graphics.TOP
					| Graphics.LEFT); // 自己头像
			graphics.drawString(astr[0], 46, 0, Graphics.TOP
					| Graphics.LEFT); // 自己名字
		}

		if (GameData.dialogs[dialog][3] == -2) {
			graphics.drawString("妻子的忠告", centerX, 5, Graphics.TOP
					| Graphics.HCENTER);
			graphics.drawString("奥黛丽", screenWidth - 44, screenHeight,
					Graphics.BOTTOM | Graphics.RIGHT);
			graphics.drawImage(images[9][43], screenWidth - 12, screenHeight
			- 1, Graphics.BOTTOM | Graphics.RIGHT); // 对方头像
		} else if (GameData.dialogs[dialog][3] > 0) {

			// Speaker 5 takes a different name unless altNames is set.
			if (GameData.dialogs[dialog][3] == 5 && !engine.altNames) {
				graphics.drawString("特种兵", screenWidth - 44, screenHeight,
						Graphics.BOTTOM | Graphics.RIGHT);
			} else {
				graphics.drawString(astr[GameData.dialogs[dialog][3]], screenWidth - 44, screenHeight,
						Graphics.BOTTOM | Graphics.RIGHT);
			}
			graphics.drawImage(images[9][GameData.portraits[GameData.dialogs[dialog][3]]], screenWidth - 12, screenHeight
			- 1, Graphics.BOTTOM | Graphics.RIGHT); // 对方头像
		}
		drawDialogLine(GameData.dialogs[dialog][j1]);
		// From the second line on, when the previous line belongs to the other box (signs differ,
		// so the product is not positive), it stays visible in its own box.
		if (j1 - 5 > 0 && GameData.dialogs[dialog][j1 - 1] * GameData.dialogs[dialog][j1] <= 0) {
			drawDialogLine(GameData.dialogs[dialog][j1 - 1]);
		}
		// These four dialog and line pairs are questions, so a choice cursor is drawn, 48 px per
		// option.
		if (engine.dialogId == 21 && GameData.dialogs[dialog][j1] == 124 || engine.dialogId == 34 && GameData.dialogs[dialog][j1] == 165 || engine.dialogId == 82 && GameData.dialogs[dialog][j1] == 214 || engine.dialogId == 83 && GameData.dialogs[dialog][j1] == 215) {
			graphics.drawImage(images[9][16], 85 + engine.dialogChoice * 48,
					35, Graphics.TOP | Graphics.RIGHT);
		}
		// The OK icon blinks off every fourth frame.
		drawButtons(engine.frameCount % 4 == 0 ? "" : "ok", "cancel");
	}

	/**
	 * 正数画在上方对话框，负数画在下方对话框
	 */
	private void drawDialogLine(short line) {
		if (line > 0) {
			drawPanelFrame(48, 18, 124, 34, 10);
			drawWrappedText(graphics, GameData.dialogTexts[line], 50, 20, 124, 34, 2494223);
		} else {
			drawShadowPanel(4, 156, 124, 34, 20);
			drawWrappedText(graphics, GameData.dialogTexts[-line], 6, 158, 124, 34, 2494223);
		}
	}

	/**
	 * 游戏画地图层
	 */
	public void drawMapLayer() {
		clearBackground();
		// Uses the help camera and scene, separate from the game camera; tiles are drawn without
		// culling.
		int x = engine.helpCameraX;
		int y = engine.helpCameraY;
		byte scene = engine.helpScene;
		short tileSet = GameData.mapTiles[scene][0][0][3];
		for (int i1 = 0; i1 < GameData.mapLayers[scene].length; i1++) {
			if (GameData.mapLayers[scene][i1] != 0) {
				for (int k1 = 0; k1 < GameData.mapTiles[scene][i1].length; k1++) {
					if (GameData.mapTiles[scene][i1][k1][5] == 0) {
						graphics.drawImage(images[tileSet][GameData.mapTiles[scene][i1][k1][4]],
								GameData.mapTiles[scene][i1][k1][1] + x, GameData.mapTiles[scene][i1][k1][2] + y,
								Graphics.TOP | Graphics.LEFT);
					} else {
						directGraphics.drawImage(
								images[tileSet][GameData.mapTiles[scene][i1][k1][4]],
								GameData.mapTiles[scene][i1][k1][1] + x, GameData.mapTiles[scene][i1][k1][2] + y,
								Graphics.TOP | Graphics.LEFT,
								rotationFlags[2]);
					}
				}
			}
			// In demo mode (helpMode 1) the demo actors are drawn after layer 2 tiles, like queued
			// actors in the world.
			if (engine.helpMode == 1) {
				if (i1 == 2) {
					for (int i = 0; i < engine.demoActors.length; i++) {
						drawEffectsForward(engine.demoActors[i].model, engine.demoActors[i].facing,
								engine.demoActors[i].x + x, engine.demoActors[i].y + y,
								GameData.animFrames[engine.demoActors[i].model][engine.demoActors[i].animation][engine.demoActors[i].frame][0]);

					}
				}
			}
		}

		if (engine.helpMode == 0) {
			// helpMode 0 shows the text page from pageGroups[pageGroup] and a page counter.
			for (int j1 = 0; j1 < engine.pageLines[engine.pageGroups[engine.pageGroup][engine.pageIndex]].length; j1++){
				drawOutlinedText(GameData.helpLines[engine.pageLines[engine.pageGroups[engine.pageGroup][engine.pageIndex]][j1]], 10, 35 + j1 * 14, 9691391,0, Graphics.TOP | Graphics.LEFT);
			}

			drawFrameSprites(2, 0, engine.frameCount % 16, -21);
			drawFrameSprites(2, 0, -engine.frameCount % 16, 181);
			graphics.setColor(16379313);
			graphics.drawString((engine.pageIndex + 1) + "/"
					+ (engine.lastPage + 1), centerX, screenHeight - 20, Graphics.TOP
					| Graphics.HCENTER);
			byte arrowOffsets[] = {1, 2, 3, 2};
			graphics.drawImage(images[20][35],
					centerX - 18 - arrowOffsets[engine.frameCount % arrowOffsets.length],
					screenHeight - 17, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(images[20][37],
					centerX+10 + arrowOffsets[engine.frameCount % arrowOffsets.length],
					screenHeight - 17, Graphics.TOP | Graphics.LEFT);

		} else if (engine.helpMode == 1) {
			drawFrameSprites(2, 0, engine.frameCount % 16, -28);
			drawFrameSprites(2, 0, -engine.frameCount % 16, screenHeight - 20);
		}

		drawButtons("", "cancel");
	}

	/**
	 * 训练列表
	 */
	public void drawTrainingScreen() {
		int i = 0;
		int j = 0;
		// Training cards use the same three-strings-per-entry layout, so trainingShown * 3 is the
		// text index.
		int j1 = engine.trainingShown * 3;

		if (engine.panelSliding) {
			if (engine.verticalSlide)
				j = engine.slideTick % 8;
			else
				i = engine.slideTick % 4;
		}
		drawFrameSprites(0, 0, 0, 0);

		graphics.setColor(16711680);
		drawTrainingCard(j1, 0, j * 16);
		if (engine.panelSliding && engine.verticalSlide) {
			drawTrainingCard(engine.trainingCursor * 3, 0, (engine.slideTick > engine.slideTarget ? 128
							: -128)
							+ j * 16);
		}
		drawFrameSprites(2, 0, engine.frameCount % 16, -9);
		drawFrameSprites(2, 0, -engine.frameCount / 2 % 16, 181);
		graphics.drawImage(images[9][42], 1, 1,
				Graphics.TOP | Graphics.LEFT);
		
		drawRoundedPanel(40, 4, 130, 28, 20);
		graphics.setColor(0);
		String str = "按5键查看详情。";
		// The hint changes once the selected training has been cleared.
		if (engine.trainingClears[engine.trainingCursor] > 0)
			str = "完成全部训练才可离开。";
		graphics.drawString(str, 45, 6, Graphics.TOP | Graphics.LEFT);

		drawFrameSprites(13, 0, i * 2, 42);
		graphics.setColor(accentColor);

		graphics.setClip(20, 40, 135, 40);
		drawOutlinedText("教学训练", centerX, 60, 12184385, 0,	Graphics.BOTTOM | Graphics.HCENTER);
		graphics.setClip(0, 0, screenWidth, screenHeight);

		graphics.drawImage(images[10][11], 168, 74, Graphics.TOP | Graphics.LEFT);
		graphics.setColor(16379313);
		// The list marker moves 12 px per entry, with entry 7 drawn 1 px higher.
		if (engine.trainingCursor == 7)
			graphics.fillRect(168, 76 + 12 * engine.trainingCursor, 3, 12);
		else
			graphics.fillRect(168, 77 + 12 * engine.trainingCursor, 3, 12);

		if (engine.trainingDetails) {

			drawRoundedPanel(40, 4, 130, 180, 20);

			// 教学介绍
			if (engine.trainingPage == 0) {
				graphics.setColor(0);
				graphics.drawString("教学简介：", 42, 8, Graphics.TOP
						| Graphics.LEFT);
				drawWrappedText(graphics, GameData.trainingTexts[j1 + 1], 42, 24, 125, 160, 0);
			}
			// 教学目标
			else if (engine.trainingPage == 1) {
				graphics.setColor(0);
				graphics.drawString("教学目标：", 42, 8, Graphics.TOP
						| Graphics.LEFT);
				drawWrappedText(graphics, GameData.trainingTexts[j1 + 2], 42, 24, 125, 32, 0);

				graphics.drawString("完成次数：" + engine.trainingClears[(j1 / 3)], 42, 50,
						Graphics.TOP | Graphics.LEFT);

				graphics.drawString("训练奖励：", 42, 66, Graphics.TOP
						| Graphics.LEFT);
				graphics.drawString("声望+1", 66, 82, Graphics.TOP
						| Graphics.LEFT);
				graphics.drawString("金钱+2", 66, 98, Graphics.TOP
						| Graphics.LEFT);
				graphics.drawString("保证金：0", 60, 120, Graphics.TOP
						| Graphics.LEFT);
				graphics.drawString(engine.trainingAccepted ? "接受训练" : "放弃训练", 60, 136,
						Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(images[9][16], 43, 137, Graphics.TOP
						| Graphics.LEFT);
			}
			graphics.drawImage(images[20][35], 81, 167, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(images[20][37], 120, 167, Graphics.TOP | Graphics.LEFT);
			graphics.drawString((engine.trainingPage + 1) + "/2", 104, 180,Graphics.BOTTOM | Graphics.HCENTER);
		}
		graphics.drawImage(images[9][37], 1, 2, Graphics.TOP | Graphics.LEFT);
		graphics.setColor(16777215);
		graphics.drawString(engine.trainingDetails ? "按5键操作 右软键返回"
				: "上下键切换训练！", 20, 208, Graphics.LEFT | Graphics.BOTTOM);
		
		if (!engine.panelSliding && !engine.trainingDetails) drawButtons("", "cancel"); 
	}

	/**
	 * 训练卡片
	 */
	public void drawTrainingCard(int i, int j1, int j) {
		// Same card frame and clip as drawQuestCard, with fixed rewards and a single level star; a
		// completed mark appears once the training has been cleared.
		int classNum = i / 3;

		graphics.setClip(0, 67, screenWidth, 116);
		drawShadowFrame(4 + j1, 74 + j, 160, 100, 4336150, 2494223, 1);

		graphics.setClip(0, 67, screenWidth, 116);
		graphics.setColor(0);
		graphics.drawString("№ " + (classNum < 10 ? "0" : "")	+ classNum + " " + GameData.trainingTexts[i], 9 + j1, 80 + j,	Graphics.TOP | Graphics.LEFT);

		graphics.drawString("训练目标：", 9 + j1, 96 + j, Graphics.TOP	| Graphics.LEFT);
		drawWrappedText(graphics, GameData.trainingTexts[i + 2], j1 + 9, j + 112, 150, 32, 0);
		graphics.drawString("声望+1", 12 + j1, 138 + j, Graphics.TOP	| Graphics.LEFT);
		graphics.drawString("金钱+2", 80 + j1, 138 + j, Graphics.TOP	| Graphics.LEFT);
		graphics.drawString("训练等级：", 9 + j1, 152 + j, Graphics.TOP
				| Graphics.LEFT);
				
		graphics.drawImage(images[9][engine.faction], 24+58, 155 + j,Graphics.TOP | Graphics.LEFT);
		
		if (engine.trainingClears[classNum] > 0) {
			graphics.setColor(493138);
			graphics.drawString("完成", 120 + j1, 80 + j, Graphics.TOP	| Graphics.LEFT);
		}
		graphics.setClip(0, 0, screenWidth, screenHeight);
	}

}
