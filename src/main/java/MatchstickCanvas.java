import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The game canvas: the frame loop, the keys, the hits and the end of a round.
 */
public final class MatchstickCanvas extends GameCanvas implements Runnable {
	static final int OPPONENT_OFFSET = 480; // the computer's catapult stands this far right of the player's
	static final int MAX_POWER = 5; // a full charge; 0 falls short of the computer's catapult, 5 passes it
	static final int HIT_WIDTH = 59; // the width of a catapult from its hitX
	static final int HIT_TOP = 94; // a fireball this low or lower is at catapult height
	static final int OFF_VIEW = -1000; // a hitX that no fireball reaches
	static final int BLAST_Y = 121; // the height at which a blast is drawn on its target

	int frameCount; // the number of frames run so far
	int scrollX; // how far the view is scrolled right
	String userAction = ""; // "cleft", "cright" or "" from the keys
	boolean cameraFollowsShot = true; // the view follows the player's fireball
	boolean userFiring; // the player's shot is under way
	boolean userShotHit; // the player's fireball hit the computer's catapult
	boolean opponentShotHit; // the computer's fireball hit the player's catapult
	boolean fireKeyPressed; // FIRE went down for the current shot
	boolean powerCharging; // FIRE is held and shotPower rises
	boolean readyToFire; // a new shot may be charged
	boolean soundEnabled; // read by CatapultUnit; the game plays no sound
	boolean[] userFlags = new boolean[12]; // [11]: the player's catapult is blasted
	boolean[] opponentFlags = new boolean[12]; // [11]: the computer's catapult is blasted
	volatile boolean running = true; // the frame loop goes on while set
	CatapultUnit user; // the player's catapult
	CatapultUnit opponent; // the computer's catapult
	private final Graphics g = getGraphics(); // the off-screen buffer, drawn on every frame

	//---- set up a round: both catapults, the art, the lives and the first shot
	public MatchstickCanvas(MatchstickWarriors_M2 midlet) {
		super(false);
		user = new CatapultUnit(midlet, "user", 0);
		user.run(); // loads the shared art and gives the player's unit its images
		opponent = new CatapultUnit(midlet, "opponent", OPPONENT_OFFSET); // made after the load, so it copies the art
		CatapultUnit.livesLeft = 3;
		readyToFire = true;
	}

	//---- the frame loop
	public void run() {
		while (running) {
			frame(getKeyStates());
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	//---- one frame: keys, moves, drawing, hits and the end of the round
	void frame(int keys) {
		frameCount++;
		readKeys(keys);
		user.update();
		opponent.update();
		if (!userFiring) scrollX = 0; // the shot is over, so the view comes back to the player

		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
		opponent.hitX = OFF_VIEW; // paint() sets it again only while the computer's catapult is in view
		user.paint(g);
		opponent.paint(g);

		//---- a fireball in flight that reaches the other catapult hits it
		if (user.shotPhase == 1 && !userShotHit && !opponentFlags[11] && hits(user, opponent)) {
			userShotHit = true;
			opponentFlags[11] = true;
		}
		if (opponent.shotPhase == 1 && !opponentShotHit && !userFlags[11] && hits(opponent, user)) {
			opponentShotHit = true;
			userFlags[11] = true;
		}
		if (opponentFlags[11]) opponent.paintBlast(g, opponent.hitX, BLAST_Y, opponent.hitX, BLAST_Y);
		if (userFlags[11]) user.paintBlast(g, user.hitX, BLAST_Y, user.hitX, BLAST_Y);

		//---- the round ends when either catapult is out
		if (!user.active || !opponent.active) {
			running = false;
			g.setColor(0, 0, 0);
			g.drawString(user.active ? "You win!" : "The computer wins!", getWidth() / 2, 60, Graphics.TOP | Graphics.HCENTER);
		}
		flushGraphics();
	}

	//---- LEFT/RIGHT move the player's catapult; holding FIRE charges a shot, releasing it fires
	private void readKeys(int keys) {
		if ((keys & LEFT_PRESSED) != 0) {
			userAction = "cleft";
		} else if ((keys & RIGHT_PRESSED) != 0) {
			userAction = "cright";
		} else {
			userAction = "";
		}
		if ((keys & FIRE_PRESSED) != 0) {
			if (readyToFire) {
				readyToFire = false;
				fireKeyPressed = true;
				powerCharging = true;
			} else if (powerCharging && frameCount % 3 == 0 && user.shotPower < MAX_POWER) {
				user.shotPower++; // a one-frame tap stays at 0
			}
		} else if (powerCharging) {
			powerCharging = false;
			userFiring = true;
		}
	}

	//---- whether shooter's fireball, as last painted, is on target's catapult
	private boolean hits(CatapultUnit shooter, CatapultUnit target) {
		return shooter.y >= HIT_TOP && shooter.screenX >= target.hitX && shooter.screenX <= target.hitX + HIT_WIDTH;
	}
}
