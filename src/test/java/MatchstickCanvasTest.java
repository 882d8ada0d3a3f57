import static org.junit.Assert.*;

import java.io.InputStream;

import javax.microedition.lcdui.game.GameCanvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * The jobs of the game, played through the real MIDlet and canvas on MicroEmulator's device without a window.
 */
public class MatchstickCanvasTest {
	private MatchstickWarriors_M2 midlet;
	private MatchstickCanvas canvas;

	//---- MicroEmulator's device, which Image and GameCanvas need
	@BeforeClass
	public static void device() {
		EmulatorContext context = new EmulatorContext() {
			private final DisplayComponent display = new NoUiDisplayComponent();
			private final InputMethod input = new J2SEInputMethod();
			private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			private final FontManager fonts = new J2SEFontManager();
			public DisplayComponent getDisplayComponent() { return display; }
			public InputMethod getDeviceInputMethod() { return input; }
			public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
			public FontManager getDeviceFontManager() { return fonts; }
			public InputStream getResourceAsStream(String name) { return getClass().getResourceAsStream(name); }
			public boolean platformRequest(String url) { return false; }
		};
		J2SEDevice device = new J2SEDevice();
		device.init(context);
		DeviceFactory.setDevice(device);
	}

	//---- a MIDlet with its canvas, stepped by the test instead of the loop thread
	@Before
	public void game() {
		midlet = new MatchstickWarriors_M2();
		MIDletBridge.setCurrentMIDlet(midlet);
		canvas = new MatchstickCanvas(midlet);
		midlet.gameCanvas = canvas;
	}

	private void frames(int count, int keys) {
		for (int i = 0; i < count; i++) canvas.frame(keys);
	}

	// Puts the view where the computer's catapult lies under the player's fireball, then fires.
	private void hitOpponent() {
		frames(1, GameCanvas.FIRE_PRESSED);
		canvas.scrollX = 56 + canvas.opponent.panOffset + MatchstickCanvas.OPPONENT_OFFSET - 110;
		frames(1, 0);
		assertTrue(canvas.userShotHit && canvas.opponentFlags[11]);
		for (int i = 0; i < 60 && (canvas.opponentFlags[11] || canvas.userFiring); i++) frames(1, 0);
		assertFalse(canvas.opponentFlags[11] || canvas.userShotHit || canvas.userFiring);
	}

	// The computer's catapult drives far off and never fires while the player's catapult is hit.
	private void hitUser() {
		canvas.opponentShotHit = true;
		canvas.userFlags[11] = true;
		for (int i = 0; i < 60 && (canvas.userFlags[11] || canvas.user.flashing); i++) frames(1, 0);
		assertFalse(canvas.userFlags[11] || canvas.opponentShotHit);
	}

	@Test
	public void startsAndRunsTheFrameLoop() throws Exception {
		midlet = new MatchstickWarriors_M2();
		MIDletBridge.setCurrentMIDlet(midlet);
		midlet.startApp();
		MatchstickCanvas started = midlet.gameCanvas;
		for (int i = 0; i < 200 && started.frameCount < 30; i++) Thread.sleep(20);
		assertTrue(started.frameCount >= 30);
		assertEquals(94, started.user.screenX); // the player's fireball painted at its start
		assertTrue(started.opponent.screenX != 0); // the computer's fireball painted too
		assertTrue(started.opponent.panOffset != 0 || started.opponent.shotPhase > 0);
		midlet.destroyApp(true);
		Thread.sleep(200);
		int stopped = started.frameCount;
		Thread.sleep(200);
		assertEquals(stopped, started.frameCount);
	}

	@Test
	public void arrowsMoveTheCatapultUpToItsLimits() {
		frames(1, GameCanvas.LEFT_PRESSED);
		assertEquals("cleft", canvas.userAction);
		frames(120, GameCanvas.LEFT_PRESSED);
		assertEquals(-90, canvas.user.panOffset);
		frames(150, GameCanvas.RIGHT_PRESSED);
		assertEquals(20, canvas.user.panOffset);
		frames(1, 0);
		assertEquals("", canvas.userAction);
	}

	@Test
	public void aFullChargePassesTheComputerAndATapFallsShort() {
		frames(30, GameCanvas.FIRE_PRESSED);
		assertEquals(MatchstickCanvas.MAX_POWER, canvas.user.shotPower);
		assertTrue(canvas.powerCharging && canvas.fireKeyPressed && !canvas.readyToFire && !canvas.userFiring);
		for (int shot = 0; shot < 2; shot++) {
			frames(1, 0);
			assertTrue(canvas.userFiring && !canvas.powerCharging);
			int farthest = 0;
			for (int i = 0; i < 100 && canvas.userFiring; i++) {
				frames(1, 0);
				assertFalse(canvas.userShotHit);
				farthest = Math.max(farthest, canvas.scrollX);
			}
			assertFalse(canvas.userFiring || canvas.fireKeyPressed || canvas.powerCharging);
			assertTrue(canvas.readyToFire);
			assertEquals(0, canvas.user.shotPower);
			assertEquals(0, canvas.scrollX);
			// the computer's catapult starts at scrollX 56 - 10 + OPPONENT_OFFSET - 132 and ends 163 further
			if (shot == 0) assertTrue(farthest > 56 + 94 + MatchstickCanvas.HIT_WIDTH + MatchstickCanvas.OPPONENT_OFFSET - 132);
			else assertTrue(farthest < 56 - 10 + MatchstickCanvas.OPPONENT_OFFSET - 132);
			frames(1, GameCanvas.FIRE_PRESSED); // a one-frame tap for the next shot
		}
	}

	@Test
	public void aHitBlastsTheTargetAndRaisesItsDamageBar() {
		canvas.opponent.aimSet = true; // its target stays at 0, where it stands, so it fires at once
		frames(1, 0);
		assertEquals(1, canvas.opponent.shotPhase);
		canvas.opponent.baseX = 130 + 23 - MatchstickCanvas.OPPONENT_OFFSET; // the fireball over the player's catapult
		canvas.opponent.y = 115;
		frames(1, 0);
		assertTrue(canvas.opponentShotHit && canvas.userFlags[11]);
		for (int i = 0; i < 30 && canvas.userFlags[11]; i++) frames(1, 0);
		assertFalse(canvas.userFlags[11] || canvas.opponentShotHit);
		assertEquals(15, canvas.user.damageBarWidth);

		hitOpponent();
		assertEquals(15, canvas.opponent.damageBarWidth);
		assertFalse(canvas.opponent.flashing);
		assertTrue(canvas.readyToFire);
		// the view is back with the player, so a tap that falls short hits nothing on its way
		frames(1, GameCanvas.FIRE_PRESSED);
		for (int i = 0; i < 60; i++) {
			frames(1, 0);
			assertFalse(canvas.userShotHit);
		}
	}

	@Test
	public void theThirdHitPutsTheComputerOutAndEndsTheRound() {
		hitOpponent();
		hitOpponent();
		assertFalse(canvas.opponent.flashing);
		hitOpponent();
		assertEquals(45, canvas.opponent.damageBarWidth);
		for (int i = 0; i < 30 && canvas.running; i++) frames(1, 0);
		assertFalse(canvas.opponent.active);
		assertTrue(canvas.user.active);
		assertFalse(canvas.running);
	}

	@Test
	public void thePlayerLosesALifePerFlashAndIsOutAtNone() {
		canvas.opponent.panOffset = 1000;
		canvas.opponent.aimSet = true;
		hitUser();
		hitUser();
		assertEquals(3, CatapultUnit.livesLeft);
		for (int lives = 2; lives >= 0; lives--) {
			assertTrue(canvas.running);
			hitUser();
			assertEquals(lives, CatapultUnit.livesLeft);
		}
		assertEquals(45, canvas.user.damageBarWidth);
		assertFalse(canvas.user.active);
		assertFalse(canvas.running);
	}
}
