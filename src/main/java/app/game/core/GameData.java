package app.game.core;

/**
 * The game's tables: image atlases, menus and help, scenes, sprites and texts. The view and the
 * engine read them as they are; only the engine's own tables live in GameEngine.
 */
public class GameData {
	/**
	 * Atlas rects {x, y, width, height} a sheet, for the sheets that hold one image. Set 1 is kept
	 * whole, and its rects are the scenes' boxes on the city map. Tile sets 13..17 hold one image
	 * a tile and have none.
	 */
	public static short[][][] imageRects = {
			{{0, 0, 120, 90}, {120, 0, 120, 14}, {0, 90, 140, 60}, {0, 150, 140, 60}, {0, 210, 176, 100}},
			{{20, 20, 40, 30}, {150, 196, 60, 40}, {150, 26, 60, 40}, {90, 110, 70, 50}, {14, 150, 60, 60}},
			{{0, 0, 192, 36}, {192, 0, 48, 224}, {0, 224, 176, 40}, {0, 264, 176, 16}, {176, 264, 24, 208}, {0, 472, 70, 17}, {70, 472, 176, 60}, {0, 532, 100, 56}, {100, 532, 22, 51}, {122, 532, 112, 80}, {0, 612, 112, 80}, {0, 692, 176, 208}},
			{{0, 0, 16, 36}, {16, 0, 16, 24}},
			{{0, 0, 16, 36}, {16, 0, 16, 36}, {32, 0, 16, 36}, {48, 0, 16, 36}, {64, 0, 16, 36}, {80, 0, 16, 36}, {96, 0, 16, 36}, {112, 0, 16, 36}, {128, 0, 16, 24}},
			{{0, 0, 8, 6}, {8, 0, 10, 4}, {18, 0, 6, 12}, {24, 0, 4, 24}, {28, 0, 4, 28}, {32, 0, 10, 26}},
			{{0, 0, 16, 36}, {16, 0, 14, 34}, {30, 0, 12, 6}, {42, 0, 12, 8}, {54, 0, 20, 40}, {74, 0, 20, 38}, {94, 0, 16, 4}},
			{{0, 0, 8, 60}, {8, 0, 40, 24}, {48, 0, 30, 20}},
			{{0, 0, 150, 70}, {150, 0, 100, 50}, {0, 70, 170, 80}},
			{{0, 0, 16, 10}, {16, 0, 14, 14}, {30, 0, 14, 14}, {44, 0, 14, 14}, {58, 0, 5, 8}, {63, 0, 5, 8}, {68, 0, 5, 8}, {73, 0, 5, 8}, {78, 0, 5, 8}, {83, 0, 5, 8}, {88, 0, 5, 8}, {93, 0, 5, 8}, {98, 0, 5, 8}, {103, 0, 5, 8}, {108, 0, 5, 8}, {113, 0, 10, 10}, {123, 0, 8, 8}, {131, 0, 16, 16}, {147, 0, 16, 16}, {163, 0, 16, 16}, {179, 0, 16, 16}, {195, 0, 16, 16}, {211, 0, 16, 16}, {227, 0, 16, 16}, {0, 16, 16, 16}, {16, 16, 16, 16}, {32, 16, 16, 16}, {48, 16, 16, 16}, {64, 16, 16, 16}, {80, 16, 16, 16}, {96, 16, 16, 16}, {112, 16, 4, 4}, {116, 16, 4, 4}, {120, 16, 68, 15}, {188, 16, 4, 4}, {192, 16, 32, 32}, {224, 16, 4, 4}, {0, 48, 32, 32}, {32, 48, 32, 32}, {64, 48, 32, 32}, {96, 48, 32, 32}, {128, 48, 32, 32}, {160, 48, 32, 32}, {192, 48, 32, 32}, {224, 48, 16, 16}, {240, 48, 16, 16}, {0, 80, 32, 32}, {32, 80, 32, 32}, {64, 80, 32, 32}, {96, 80, 32, 32}, {128, 80, 32, 32}, {160, 80, 32, 32}, {192, 80, 32, 32}, {224, 80, 32, 32}, {0, 112, 32, 32}, {32, 112, 32, 32}, {64, 112, 32, 32}, {96, 112, 32, 32}, {128, 112, 32, 32}},
			{{0, 0, 4, 4}, {4, 0, 28, 100}, {32, 0, 4, 4}, {36, 0, 4, 4}, {40, 0, 16, 20}, {56, 0, 4, 4}, {60, 0, 4, 4}, {64, 0, 8, 10}, {72, 0, 8, 10}, {80, 0, 24, 12}, {104, 0, 24, 12}, {128, 0, 6, 100}, {134, 0, 4, 4}, {0, 100, 170, 140}},
			{{0, 0, 32, 192}, {32, 0, 32, 192}, {64, 0, 32, 192}, {96, 0, 32, 192}, {128, 0, 32, 192}, {160, 0, 32, 192}, {192, 0, 32, 192}},
			{{0, 0, 16, 24}, {16, 0, 72, 92}, {88, 0, 72, 92}, {160, 0, 60, 60}, {0, 92, 60, 60}, {60, 92, 60, 60}, {120, 92, 4, 4}, {124, 92, 4, 4}, {128, 92, 4, 4}, {132, 92, 4, 4}, {136, 92, 4, 4}, {140, 92, 4, 4}, {144, 92, 4, 4}, {148, 92, 4, 4}, {152, 92, 4, 4}, {156, 92, 4, 4}, {160, 92, 4, 4}, {164, 92, 4, 4}, {168, 92, 4, 4}, {172, 92, 4, 4}, {176, 92, 4, 4}, {180, 92, 4, 4}, {184, 92, 4, 4}, {188, 92, 4, 4}, {192, 92, 4, 4}, {196, 92, 4, 4}, {200, 92, 4, 4}, {204, 92, 4, 4}, {208, 92, 4, 4}, {212, 92, 4, 4}, {216, 92, 4, 4}, {220, 92, 4, 4}, {224, 92, 4, 4}, {228, 92, 4, 4}, {232, 92, 4, 4}, {0, 152, 100, 66}, {100, 152, 100, 66}, {0, 218, 100, 66}, {100, 218, 100, 66}, {0, 284, 100, 66}},
			{},
			{},
			{},
			{},
			{},
			{{0, 0, 4, 4}},
			{{0, 0, 4, 4}},
			{{0, 0, 4, 4}, {4, 0, 4, 4}, {8, 0, 4, 4}, {12, 0, 16, 16}, {28, 0, 16, 16}, {44, 0, 16, 16}, {60, 0, 16, 16}, {76, 0, 16, 16}, {92, 0, 16, 16}, {108, 0, 16, 16}, {124, 0, 16, 16}, {140, 0, 4, 4}, {144, 0, 4, 4}, {148, 0, 4, 4}, {152, 0, 4, 4}, {156, 0, 4, 4}, {160, 0, 4, 4}, {164, 0, 4, 4}, {168, 0, 4, 4}, {172, 0, 4, 4}, {176, 0, 4, 4}, {180, 0, 4, 4}, {184, 0, 4, 4}, {188, 0, 4, 4}, {192, 0, 4, 4}, {196, 0, 4, 4}, {200, 0, 4, 4}, {204, 0, 4, 4}, {208, 0, 4, 4}, {212, 0, 4, 4}, {216, 0, 16, 16}, {232, 0, 4, 4}, {236, 0, 4, 4}, {240, 0, 4, 4}, {244, 0, 4, 4}, {248, 0, 8, 8}, {0, 16, 8, 8}, {8, 16, 8, 8}, {16, 16, 8, 8}, {24, 16, 4, 4}, {28, 16, 4, 4}, {32, 16, 26, 26}, {58, 16, 14, 14}, {72, 16, 12, 6}},
			{{0, 0, 6, 9}, {6, 0, 12, 12}},
			{{0, 0, 4, 4}},
			{{0, 0, 15, 22}, {15, 0, 5, 5}, {20, 0, 5, 5}, {25, 0, 5, 5}, {30, 0, 5, 5}, {35, 0, 5, 7}, {40, 0, 5, 7}, {45, 0, 5, 7}, {50, 0, 5, 7}, {55, 0, 5, 7}, {60, 0, 5, 7}, {65, 0, 5, 7}, {70, 0, 5, 7}, {75, 0, 5, 7}, {80, 0, 5, 7}, {85, 0, 5, 7}, {90, 0, 5, 7}, {95, 0, 5, 7}, {100, 0, 5, 7}, {105, 0, 5, 7}, {110, 0, 5, 7}, {115, 0, 5, 7}, {120, 0, 5, 7}, {125, 0, 5, 7}, {130, 0, 5, 7}, {135, 0, 5, 7}, {140, 0, 5, 7}, {145, 0, 5, 7}, {150, 0, 5, 7}, {155, 0, 5, 7}, {160, 0, 5, 7}},
			{},
			{{0, 0, 4, 4}},
			{},
			{{0, 0, 4, 4}},
			{{0, 0, 4, 4}},
			{{0, 0, 4, 4}, {4, 0, 4, 4}, {8, 0, 4, 4}, {12, 0, 4, 4}, {16, 0, 4, 4}, {20, 0, 4, 4}, {24, 0, 4, 4}, {28, 0, 4, 4}, {32, 0, 4, 4}, {36, 0, 4, 4}, {40, 0, 4, 4}, {44, 0, 12, 12}, {56, 0, 12, 12}, {68, 0, 10, 10}, {78, 0, 10, 10}, {88, 0, 10, 10}, {0, 12, 176, 28}, {176, 12, 12, 12}, {188, 12, 8, 8}, {196, 12, 10, 10}},
			{{0, 0, 14, 14}, {14, 0, 14, 14}, {28, 0, 100, 60}}
	};

	/**
	 * Drawn parts {image, transform, dx, dy, image set} of the fixed frames: 0 background, 1 title
	 * column, 2 band, 3 title overlay, 7 HP bar frame, 8 casino table, 9..12 a card of each suit
	 * (part 2 is the rank glyph base), 13 header bar, 14 and 15 the failure pictures, 18 side bar,
	 * 19 trainer frame.
	 */
	public static short[][][] frameParts = {
			{{11, 0, 0, 0, 2}},
			{{1, 0, 0, -16, 2}},
			{{0, 0, -16, 0, 2}},
			{{2, 0, 0, 0, 2}},
			{},
			{},
			{},
			{{5, 0, 34, 0, 2}},
			{{7, 0, 74, 68, 2}, {8, 0, 53, 130, 2}},
			{{0, 0, 0, 0, 23}, {1, 0, 1, 1, 23}, {5, 0, 5, 12, 23}},
			{{0, 0, 0, 0, 23}, {2, 0, 1, 1, 23}, {18, 0, 5, 12, 23}},
			{{0, 0, 0, 0, 23}, {3, 0, 1, 1, 23}, {5, 0, 5, 12, 23}},
			{{0, 0, 0, 0, 23}, {4, 0, 1, 1, 23}, {18, 0, 5, 12, 23}},
			{{3, 0, 0, 0, 2}},
			{{9, 0, 32, 70, 2}},
			{{10, 0, 32, 70, 2}},
			{},
			{},
			{{4, 0, 0, 0, 2}},
			{{6, 0, 0, 148, 2}}};

	public static String[] menuTitles = {"重新开始", "继续游戏", "游戏帮助", "操作说明",
			"游戏设置", "关于游戏", "退出游戏"};
	public static String[] menuHints = {"清空存档重新开始", "从存档继续游戏", "了解自由城",
			"了解按键操作", "调节音量", "发行与客服", "离开游戏"};

	/** Help screen texts: each page of helpPages is its title, then its lines. */
	public static String[] helpTexts = {
			"游戏简介",
			"杰克来到自由城，",
			"在佣兵与黑帮之间",
			"选择自己的道路。",
			"完成任务，赢得声望。",
			"城市与任务",
			"在基地的任务板接任务，",
			"付保证金后出发。",
			"完成任务领取奖励，",
			"失败会损失金钱。",
			"角色成长",
			"使用武器获得熟练度，",
			"在教官处花钱升级技能。",
			"声望越高，通缉等级越高。"};
	public static byte[][] helpPages = {{0, 1, 2, 3, 4}, {5, 6, 7, 8, 9}, {10, 11, 12, 13}};

	/** Lines of the pages drawn over a scene: the title's key help and the trainings' lessons. */
	public static String[] helpLines = {
			"方向键：行走",
			"5键：攻击，确认",
			"1键：切换主副武器",
			"3键：闪避",
			"7键：终结技",
			"左软键：个人信息",
			"右软键：城市地图",
			"在标记处按5键进入"};

	/**
	 * Scenes: 0 the training ground, 1 and 2 the two factions' bases, 3 the shopping street, 4 the
	 * mission area. sceneInfo rows are {width, height, tile set, area title, scene beyond the left
	 * edge, scene beyond the right edge, start x, start y, box on the city map}.
	 */
	public static String[] sceneNames = {"训练场", "佣兵基地", "匪巢区", "商业街", "东区码头"};
	public static String[] areaTitles = {"佣兵训练场", "佣兵基地", "黑帮匪巢区", "自由城商业街",
			"东区码头"};
	public static short[][] sceneInfo = {
			{352, 208, 13, 0, -1, -1, 40, 170, 0},
			{528, 208, 14, 1, -1, 3, 260, 170, 1},
			{528, 208, 15, 2, 3, -1, 260, 170, 2},
			{704, 208, 16, 3, 1, 2, 620, 170, 3},
			{528, 208, 17, 4, -1, 3, 400, 170, 4}};
	/** Nonzero where a scene's layer of tiles is drawn. */
	public static byte[][] mapLayers = {{1, 1, 0, 1}, {1, 1, 0, 1}, {1, 1, 0, 1}, {1, 1, 0, 1},
			{1, 1, 0, 1}};
	/** Tiles {layer, x, y, tile set, image, flipped} a scene and layer. */
	public static short[][][][] mapTiles = {
			{{{0, 0, 0, 13, 0, 0}, {0, 176, 0, 13, 0, 0}},
				{{1, 140, 30, 13, 1, 0},
					{1, 38, 20, 13, 2, 0},
					{1, 268, 20, 13, 2, 1}},
				{},
				{{3, 200, 140, 13, 3, 0}}},
			{{{0, 0, 0, 14, 0, 0}, {0, 176, 0, 14, 0, 0}, {0, 352, 0, 14, 0, 0}},
				{{1, 18, 20, 14, 2, 0},
					{1, 98, 20, 14, 2, 1},
					{1, 178, 20, 14, 2, 0},
					{1, 278, 20, 14, 2, 1},
					{1, 378, 20, 14, 2, 0}},
				{},
				{{3, 260, 140, 14, 3, 0}, {3, 470, 140, 14, 3, 0}}},
			{{{0, 0, 0, 15, 0, 0}, {0, 176, 0, 15, 0, 0}, {0, 352, 0, 15, 0, 0}},
				{{1, 18, 20, 15, 2, 0},
					{1, 98, 20, 15, 2, 1},
					{1, 178, 20, 15, 2, 0},
					{1, 278, 20, 15, 2, 1},
					{1, 378, 20, 15, 2, 0}},
				{},
				{{3, 260, 140, 15, 3, 0}, {3, 470, 140, 15, 3, 0}}},
			{{{0, 0, 0, 16, 0, 0}, {0, 176, 0, 16, 0, 0}, {0, 352, 0, 16, 0, 0}, {0, 528, 0, 16, 0, 0}},
				{{1, 260, 30, 16, 1, 0},
					{1, 540, 30, 16, 1, 1},
					{1, 38, 20, 16, 2, 0},
					{1, 178, 20, 16, 2, 1},
					{1, 318, 20, 16, 2, 0},
					{1, 458, 20, 16, 2, 1},
					{1, 598, 20, 16, 2, 0}},
				{},
				{{3, 130, 140, 16, 3, 0}, {3, 410, 140, 16, 3, 0}}},
			{{{0, 0, 0, 17, 0, 0}, {0, 176, 0, 17, 0, 0}, {0, 352, 0, 17, 0, 0}},
				{{1, 40, 30, 17, 1, 0},
					{1, 200, 30, 17, 1, 1},
					{1, 360, 30, 17, 1, 0}},
				{},
				{{3, 120, 140, 17, 3, 0}, {3, 380, 140, 17, 3, 0}}}
};

	/**
	 * Markers a scene: {what it opens, action name, hint, scene a door leads to (-1 the faction's
	 * base), x and y where the player stands to use it, x and y of arrival (-1 the scene's start),
	 * icon, x, y}. What it opens: 0 a door, 1 skill trainer, 2 expert trainer, 3 life trainer, 4
	 * restaurant, 5 weapon shop, 6 club, 7 casino, 8 mission board, 9 training list, 10 the
	 * accepted mission.
	 */
	public static short[][][] markers = {
			{{9, 0, 0, 0, 68, 146, 0, 0, 0, 60, 96},
				{0, 1, 1, -1, 298, 146, -1, -1, 1, 290, 96}},
			{{1, 2, 2, 0, 48, 146, 0, 0, 2, 40, 96}, {2, 3, 3, 0, 128, 146, 0, 0, 3, 120, 96},
				{3, 4, 4, 0, 208, 146, 0, 0, 4, 200, 96}, {8, 5, 5, 0, 308, 146, 0, 0, 5, 300, 96},
				{10, 6, 6, 0, 408, 146, 0, 0, 6, 400, 96}},
			{{1, 2, 2, 0, 48, 146, 0, 0, 2, 40, 96}, {2, 3, 3, 0, 128, 146, 0, 0, 3, 120, 96},
				{3, 4, 4, 0, 208, 146, 0, 0, 4, 200, 96}, {8, 5, 5, 0, 308, 146, 0, 0, 5, 300, 96},
				{10, 6, 6, 0, 408, 146, 0, 0, 6, 400, 96}},
			{{4, 7, 7, 0, 68, 146, 0, 0, 3, 60, 96}, {5, 8, 8, 0, 208, 146, 0, 0, 4, 200, 96},
				{6, 9, 9, 0, 348, 146, 0, 0, 5, 340, 96}, {7, 10, 10, 0, 488, 146, 0, 0, 6, 480, 96},
				{0, 11, 11, 4, 628, 146, -1, -1, 7, 620, 96}},
			{}};
	public static String[] actionNames = {"参加训练", "离开训练场", "学习技能", "专家强化", "锻炼体魄",
			"查看任务", "执行任务", "吃饭", "买武器弹药", "去俱乐部", "玩二十一点", "去东区码头"};
	public static String[] hints = {"完成全部八项训练", "训练全部完成后才能离开", "用熟练度和金钱升级技能",
			"技能满级后可以专家强化", "用声望和金钱提高生命", "接任务要付保证金", "出发去任务地点",
			"吃饭恢复生命", "武器和子弹", "小姐的服务有奇效", "赢钱翻倍，输了扣钱", "街头有不少混混"};
	/** City map icons {image of set 29, x, y}: the shopping street and the mission area. */
	public static short[][] mapIcons = {{11, 120, 128}, {17, 38, 174}};

	/**
	 * A scene's decorations {kind, x, y, in front}; kinds are rows of spriteFrames. The opening
	 * strip is kind 3, whose pieces are its actions.
	 */
	public static short[][][] sceneDecor = {
			{{0, 120, 80, 0}, {1, 180, 60, 0}},
			{{0, 90, 80, 0}, {2, 330, 186, 1}},
			{{0, 90, 80, 0}, {2, 330, 186, 1}},
			{{1, 120, 60, 0}, {0, 280, 80, 0}, {2, 420, 186, 1}},
			{{2, 100, 186, 1}, {2, 300, 110, 0}}};
	public static short[][] openingStrip = {{0, 0, 30}, {1, 230, 60}, {2, 420, 20}, {0, 700, 40},
			{2, 930, 10}, {1, 1127, 70}, {0, 1300, 30}, {2, 1520, 20}, {1, 1700, 60}};
	/** Frames {part list, ticks} a kind and action, and the part lists of spriteParts. */
	public static byte[][][][] spriteFrames = {{{{0, 0}}}, {{{0, 0}}}, {{{0, 0}}},
			{{{0, 0}}, {{1, 0}}, {{2, 0}}}};
	public static short[][][][] spriteParts = {{{{0, 0, 0, 0, 7}}}, {{{1, 0, 0, 0, 7}}},
			{{{2, 0, 0, 0, 7}}},
			{{{0, 0, 0, 0, 8}}, {{1, 0, 0, 0, 8}}, {{2, 0, 0, 0, 8}}}};

	/**
	 * A scene's NPCs {kind, x, y, flags}: flag 1 stands behind the scenery, 2 is drawn over the
	 * screen. Kinds are rows of npcFrames: 0 a guard, 1 a walker, 2 a bird, 3 a training dummy, 4 a
	 * goal spot, 5 the player on the city map, 6 the player's facing on the city map.
	 */
	public static short[][][] sceneNpcs = {
			{{0, 90, 140, 1}},
			{{0, 160, 140, 1}, {1, 350, 180, 0}},
			{{0, 160, 140, 1}, {1, 350, 180, 0}},
			{{1, 150, 176, 0}, {1, 520, 190, 0}, {2, 0, 24, 2}},
			{}};
	public static byte[][][] npcFrames = {{{0}}, {{1}, {2}}, {{3}, {4}}, {{5}, {6}}, {{7}},
			{{8}}, {{9}, {10}}};
	public static short[][][] npcParts = {
			{{0, 0, -8, -36, 6}},
			{{1, 0, -7, -34, 6}},
			{{1, 0, -7, -35, 6}},
			{{2, 0, 0, 0, 6}},
			{{3, 0, 0, -1, 6}},
			{{4, 0, -10, -40, 6}},
			{{5, 0, -10, -38, 6}},
			{{6, 0, -8, -2, 6}},
			{{18, 0, -4, -4, 29}},
			{{35, 0, -12, -4, 20}},
			{{37, 0, 4, -4, 20}}};

	/**
	 * Enemy types 1..8, as the view's classNames: {hp, attack, weapon, speed, money dropped,
	 * portrait of set 9}.
	 */
	public static short[][] enemyData = {{}, {40, 6, 2, 2, 20, 51}, {36, 5, 3, 3, 20, 52},
			{50, 7, 4, 2, 30, 53}, {60, 8, 0, 3, 30, 54}, {70, 9, 5, 2, 40, 55},
			{150, 12, 5, 2, 100, 56}, {90, 11, 4, 3, 60, 57}, {120, 10, 3, 2, 80, 58}};
	/** Weapons 0 fist, 1 pistol, 2 bottle, 3 board, 4 pipe, 5 axe and 6 the finisher. */
	public static byte[] weaponAttack = {6, 14, 9, 11, 13, 18, 30};
	public static short[] weaponRange = {22, 150, 26, 30, 34, 30, 44};
	/** Walking speed with each weapon in hand; 3..5 are the heavy ones. */
	public static byte[] weaponSpeed = {4, 4, 4, 3, 2, 2};

	/**
	 * Fighters' frames {part list, ticks} a model and animation: 0 stand, 1 walk, 2 attack, 3
	 * hurt, 4 down, 5 dodge, 6 finisher. Models 0..5 are the player holding weapons 0..5, models
	 * 6..13 the enemy types 1..8; they all share one layout of frames.
	 */
	public static byte[][][][] animFrames = new byte[14][][][];
	/** Part lists a model, made from FIGHTER with the model's body, crouch and weapon images. */
	public static short[][][][] animParts = new short[14][][][];
	static byte[][][] FRAMES = {{{0, 4}}, {{1, 3}, {2, 3}}, {{3, 2}, {4, 3}}, {{5, 4}}, {{6, 8}},
			{{7, 6}}, {{8, 3}, {9, 4}}};
	/** Parts with image 0 the body, 1 the crouch and 2 the weapon, and their set left at 0. */
	static short[][][] FIGHTER = {
			{{0, 0, -8, -36, 0}, {2, 0, 4, -22, 5}},
			{{0, 0, -8, -37, 0}, {2, 0, 3, -23, 5}},
			{{0, 0, -8, -35, 0}, {2, 0, 5, -21, 5}},
			{{0, 0, -9, -36, 0}, {2, 0, -2, -34, 5}},
			{{0, 0, -7, -36, 0}, {2, 0, 9, -24, 5}},
			{{0, 0, -11, -34, 0}},
			{{0, 5, -18, 0, 0}},
			{{1, 0, -8, -24, 0}},
			{{0, 0, -8, -36, 0}, {2, 3, -12, -30, 5}},
			{{0, 0, -8, -36, 0}, {2, 0, 10, -30, 5}}};
	static {
		for (int m = 0; m < animParts.length; m++) {
			int[] image = m < 6 ? new int[]{0, 1, m} : new int[]{m - 6, 8, enemyData[m - 5][2]};
			animFrames[m] = FRAMES;
			animParts[m] = new short[FIGHTER.length][][];
			for (int f = 0; f < FIGHTER.length; f++) {
				animParts[m][f] = new short[FIGHTER[f].length][];
				for (int p = 0; p < FIGHTER[f].length; p++) {
					short[] part = animParts[m][f][p] = new short[5];
					System.arraycopy(FIGHTER[f][p], 0, part, 0, 5);
					part[0] = (short) image[part[0]];
					if (part[4] == 0)
						part[4] = (short) (m < 6 ? 3 : 4);
				}
			}
		}
	}

	/**
	 * Units' frames a kind and action, as part lists of unitParts: kind 0 a bullet, 1 a hit mark,
	 * 2 a weapon lying on the ground (the action is the weapon).
	 */
	public static byte[][][] unitFrames = {{{0}}, {{1}}, {{2}, {3}, {4}, {5}, {6}, {7}}};
	public static short[][][] unitParts = {
			{{0, 0, -3, -30, 21}},
			{{1, 0, -6, -40, 21}},
			{{0, 5, -10, 0, 5}},
			{{1, 5, -10, 0, 5}},
			{{2, 5, -10, 0, 5}},
			{{3, 5, -10, 0, 5}},
			{{4, 5, -10, 0, 5}},
			{{5, 5, -10, 0, 5}}};
	/** Labels over enemies: 0 coming, 1 hurt, 2 down. */
	public static String[] labelTexts = {"!", "痛", "晕"};
	public static int[] labelColors = {0xFFFF00, 0xFF4040, 0xC0C0C0};

	/**
	 * Skills 0..6 the weapons and the finisher, 7 life; five values a skill, [skill * 5 + level +
	 * 1] being what the next level needs: exp (for life, reputation) and money.
	 */
	public static short[] skillExp = {0, 20, 50, 100, 200, 0, 20, 50, 100, 200, 0, 20, 50, 100,
			200, 0, 20, 50, 100, 200, 0, 20, 50, 100, 200, 0, 20, 50, 100, 200, 0, 5, 12, 25, 40, 0,
			10, 30, 60, 100};
	public static short[] skillCosts = {0, 100, 300, 600, 1000, 0, 100, 300, 600, 1000, 0, 100,
			300, 600, 1000, 0, 100, 300, 600, 1000, 0, 100, 300, 600, 1000, 0, 100, 300, 600, 1000,
			0, 150, 400, 700, 1200, 0, 200, 500, 900, 1500};
	/**
	 * Expert levels a skill: [0] how many, then {money in thousands, medals} a level from [1].
	 */
	public static byte[][] expertData = {{3, 1, 1, 2, 2, 3, 3}, {3, 1, 1, 2, 2, 3, 3},
			{3, 1, 1, 2, 2, 3, 3}, {3, 1, 1, 2, 2, 3, 3}, {3, 1, 1, 2, 2, 3, 3},
			{3, 1, 1, 2, 2, 3, 3}, {3, 1, 1, 2, 2, 3, 3}, {5, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5}};
	/**
	 * The highest level the trial sells a skill; life counts its expert levels on from 4.
	 */
	public static byte[] trialLevels = {4, 4, 4, 2, 2, 2, 2, 5};

	public static String[] tabNames = {"个人", "技能", "任务"};
	public static short[] tabX = {44, 88, 132};

	// --- filled by later work ---
	public static String[] areaNames = {"东区"};
	public static String[] missionTexts = {};
	public static byte[][] missionOrder = {{}};
	public static short[] missionRewards = {};
	public static short[] rewardRates = {100, 120, 150};
	public static short[] depositRates = {10, 20, 30};
	public static byte[] medalRewards = {};
	public static byte[] unlockTypes = {};
	public static byte[][][] markerTargets = {};
	public static short[][] dialogs = {};
	public static String[] dialogTexts = {};
	public static byte[] portraits = {};
	public static String[] trainingTexts = {};
	public static String[][] tutorialTexts = {};
	public static byte[][] tutorialAligns = {};
	public static String[][] shopItems = {{}, {}, {}};
	public static short[][] serviceData = {};
	public static String[] blackjackTexts = {};
	public static byte[][] blackjackPages = {};
	public static String[] endingTexts = {};
	public static byte[][] endingPages = {};
}
