package app.game.core;

/**
 * What flies and what drops in the world: bullets, hit marks and weapons lying on the ground.
 * kind and action pick its frame in GameData.unitFrames.
 */
public class SpriteUnit {
	public int kind;
	public int action;
	public int x;
	public int y;
	public int facing;
	public boolean visible = true;
	/** Ticks left to live, the unit going at 0; a weapon at -1 lies until picked up. */
	public int timer;

	public SpriteUnit(int kind, int action, int x, int y, int facing, int timer) {
		this.kind = kind;
		this.action = action;
		this.x = x;
		this.y = y;
		this.facing = facing;
		this.timer = timer;
	}
}
