package app.game.core;

/**
 * A placed sprite: decorations, NPCs, tutorial targets and the city map's marks. kind and action
 * pick its frames in GameData, frame the one shown.
 */
public class SpriteEntry {
	public int kind;
	public int action;
	public int frame;
	public int x;
	public int y;
	public boolean visible = true;
	public boolean hidden;
	public boolean behind;
	public boolean overlay;

	public SpriteEntry(int kind, int x, int y) {
		this.kind = kind;
		this.x = x;
		this.y = y;
	}
}
