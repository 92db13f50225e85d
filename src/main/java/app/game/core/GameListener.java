/*
 * Declares the callbacks an implementing view supplies: one parameterless draw method per screen
 * or panel, then calls that load, clear and query image sets by index or single images inside a
 * set. The interface holds no state and fixes no order between these calls.
 */
package app.game.core;

/**
 * The calls the engine makes on its view: one draw a screen, the image sets, the curtain, and
 * stopping the frame loop.
 */
public interface GameListener {
	void drawSplash();

	void drawLoading();

	void drawSoundPrompt();

	void drawFlash();

	void drawStartPanel();

	void drawSettings();

	void drawChapterSelect();

	void drawMapView();

	void drawContactInfo();

	void drawAnyKeyPrompt();

	void drawGameWorld();

	void drawStoryScene();

	void drawMapLayer();

	void drawRestartPrompt();

	void drawConfirmDialog();

	void drawMapScreen();

	void drawCharacterPanel();

	void drawTrainingPanel();

	void drawExpertPanel();

	void drawLifePanel();

	void drawMealMenu();

	void drawBulletShop();

	void drawCompanionMenu();

	void drawMainMenu();

	void drawQuestPanel();

	void drawTitleScreen();

	void drawMissionResult();

	void drawMissionFail();

	void drawLevelSelect();

	void drawTrialEnd();

	void drawTrainingScreen();

	void loadImageSet(int imageSetIndex);

	void clearImageSet(int setIndex);

	void clearImageSets(int[] indices);

	/**
	 * Single images are named by a set index plus indices within that set, the same pair
	 * isImageMissing takes.
	 */
	void clearImages(int setIndex, int[] imageIndices);

	boolean isImageSetMissing(int setIndex);

	boolean isImageMissing(int setIndex, int imageIndex);

	void updateWaves();

	void onIdle();

	void stop();
}
