import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the phone starts: it shows the game canvas and runs its frame loop.
 */
public final class MatchstickWarriors_M2 extends MIDlet {
	MatchstickCanvas gameCanvas; // the game canvas, read by every CatapultUnit

	//---- create the canvas once, show it and start its loop
	protected void startApp() {
		if (gameCanvas == null) {
			gameCanvas = new MatchstickCanvas(this);
			new Thread(gameCanvas).start();
		}
		Display.getDisplay(this).setCurrent(gameCanvas);
	}

	protected void pauseApp() {
	}

	//---- stop the frame loop
	protected void destroyApp(boolean unconditional) {
		if (gameCanvas != null) gameCanvas.running = false;
	}
}
