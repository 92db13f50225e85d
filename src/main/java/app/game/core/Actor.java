package app.game.core;

/**
 * A fighter: the player, an enemy, or an actor of a demonstration scene. model is its row of
 * GameData.animFrames (the player's is its weapon), animation and frame the one shown.
 */
public class Actor {
	/** 0 the player, 1..8 an enemy type of GameData.enemyData. */
	public int type;
	public int model;
	public int animation;
	public int frame;
	public int weapon;
	public int subWeapon;
	public int x;
	public int y;
	/** 0 faces right, 1 faces left, as the rows of the view's flipTable. */
	public int facing;
	/** Ticks left of the blink after a hit. */
	public int flashTimer;
	/** Ticks left of the current attack, hurt, dodge or fall. */
	public int actionTimer;
	/** Ticks the current frame has been shown. */
	public int stateTimer;
	public int hp;
	public int maxHp;
	public int portrait;

	public Actor(int type, int model, int x, int y) {
		this.type = type;
		this.model = model;
		this.x = x;
		this.y = y;
	}
}
