import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One catapult, either the player's ("user") or the computer's ("opponent"). The image fields are
 * static and shared by every unit, so run() loads them once for all units and must finish before
 * paint() draws.
 */
public final class CatapultUnit implements Runnable{ 
	private MatchstickWarriors_M2 inst; // a reference to the MatchstickWarriors_M2 object
	private static Image fireballImage1;
	private static Image fireballImage2;	
	private static Image fireballFlippedImage1;
	private static Image fireballFlippedImage2;
	static Image catPos1Image;
	static Image catPos2Image;
	static Image catPos3Image;
	static Image catPos4Image;
	static Image catPos5Image;
	static Image catPos0Image;	
	static Image catPos1FlippedImage;
	static Image catPos2FlippedImage;
	static Image catPos3FlippedImage;
	static Image catPos4FlippedImage;
	static Image catPos5FlippedImage;
	static Image catPos0FlippedImage;
	static Image catapultImage;
	private static Image catapultFlippedImage;
	private static Image wheel1Image;
	private static Image wheel2Image;	
	private static Image wheel3Image;
	private static Image wheel4Image;
	private static Image wheel5Image;
	private static Image wheel6Image;
	private static Image catapultShadowImage;

	static Image blast1Image;
	static Image blast2Image;
	static Image blast3Image;
	static Image blast4Image;
	
	private static Image blast1FlippedImage;
	private static Image blast2FlippedImage;
	private static Image blast3FlippedImage;
	private static Image blast4FlippedImage;
	                                        	
	private Image bodyImage; // the projectile Image currently displayed
	private Image flippedBodyImage; //the flipped projectile Image

	Image catImage;// the current pose of the catapult arm
	Image flippedCatImage; 
	Image leftWheelImage;// the left wheel of the catapult cart
 	Image rightWheelImage;// the right wheel of the catapult cart
	int panOffset;// the confined left-right offset of the catapult
	int bobOffset;
	private int wheelFrame;// the index of the current frame drawn for the catapult cart wheels
	private int fireFrame;// the index of the current frame drawn for the catapults scoop
	/**
	 * 0 ready, 1 in flight, 2..9 blast, then back to 0.
	 */
	int shotPhase;// the current stage within a fire sequence 
	int baseX;
	int y;//the vertical position of the projectile
 	int screenOffset;//variable to store the initial position of a shooter to be drawn onto the screen
	int screenX;
	private int targetPanOffset;
	int hitX;
	private int blastFrame;// the index of the current frame being drawn for the blast
	private int blastX2;
	private int blastX;
	int damageBarWidth;// the width of the damage bar, raised by 15 for each blast taken
	int stateTimer;
	int shotPower;
	private int airTime;
	int angleIndex;
	static int livesLeft;
	/**
	 * Sine and cosine of 30° to 55° in 5° steps, scaled by 100 and truncated. angleIndex picks a
	 * pair and must stay in 0..5.
	 */
	private int[] sinTable = {50,57,64,71,77,82};
	private int[] cosTable = {87,82,77,71,64,57};
	private String side; //a variable to differentiate between the 2 shooters
	String aiAction; 
	boolean active;	//a boolean flag representing whether this unit is still in play
	boolean aimSet;//a boolean flag representing whether the AIs direction has been set
	boolean flashing;//a boolean flag set while the shooter flashes after being hit
	/**
	 * Stays false until the user's first hit is counted in paint().
	 */
	boolean hasLives; //a boolean flag to determine whether the current player has lives left
	private Random random = new Random(); 

	/**
	 * side must be "user" or "opponent"; update() and paint() do nothing for any other value.
	 * baseX and y start at the same values update() restores after each shot.
	 */
	public CatapultUnit(final MatchstickWarriors_M2 Game, String side, int screenOffset){
		this.inst = Game;
		this.side = side;
		this.screenOffset = screenOffset;
		
		if (side == "user") {
			baseX = 94;
			y = 108;
		} else {
			baseX = 110;
			y = 108;
		}
		
		panOffset = 0;
		bobOffset = 0;
		wheelFrame = 0;
		fireFrame = 0;
		shotPhase = 0;
		screenX = 0;
		targetPanOffset = 0;
		hitX = 0;
		blastFrame = 0;
		blastX2 = 0;
		blastX = 0;
		damageBarWidth = 0;
		stateTimer = 0;
		airTime = 0;
		angleIndex = 5;
		shotPower = 0;
		aiAction = "";
		active = true; 
		aimSet = false;
		flashing = false;
		hasLives = false;
		
	        //---- assign the Images used to draw the unit
		bodyImage = fireballImage1;
		flippedBodyImage = fireballFlippedImage1;
		catImage = catPos5Image;
		flippedCatImage = catPos5FlippedImage;
		leftWheelImage = wheel4Image;
		rightWheelImage = wheel2Image;
        }// end constructor 
	
	
	//******************************************************************************************************************************
	public final void run() {
		// A failed load is caught, and images after the failing one stay unloaded. The assignments
		// below still run.
		try {	// ---- load the catapult images
			fireballImage1 = Image.createImage("/fireballnew1.png");
			fireballImage2 = Image.createImage("/fireballnew2.png");			
			fireballFlippedImage1 = Image.createImage("/fireballnew1_f.png");
			fireballFlippedImage2 = Image.createImage("/fireballnew2_f.png");				
			catPos1Image = Image.createImage("/catpos1.png");
			catPos2Image = Image.createImage("/catpos2.png");
			catPos3Image = Image.createImage("/catpos3.png");
			catPos4Image = Image.createImage("/catpos4.png");
			catPos5Image = Image.createImage("/catpos5.png");
			catPos0Image = Image.createImage("/catpos0.png");
			catPos1FlippedImage = Image.createImage("/catpos1_f.png");
			catPos2FlippedImage = Image.createImage("/catpos2_f.png");
			catPos3FlippedImage = Image.createImage("/catpos3_f.png");
			catPos4FlippedImage = Image.createImage("/catpos4_f.png");
			catPos5FlippedImage = Image.createImage("/catpos5_f.png");
			catPos0FlippedImage = Image.createImage("/catpos0_f.png");
			wheel1Image = Image.createImage("/wheel1.png");
			wheel2Image = Image.createImage("/wheel2.png");				
			wheel3Image = Image.createImage("/wheel3.png");
			wheel4Image = Image.createImage("/wheel4.png");
			wheel5Image = Image.createImage("/wheel5.png");
			wheel6Image = Image.createImage("/wheel6.png");
			blast1Image = Image.createImage("/blast1.png");
			blast2Image = Image.createImage("/blast2.png");
			blast3Image = Image.createImage("/blast3.png");
			blast4Image = Image.createImage("/blast4.png");
			blast1FlippedImage = Image.createImage("/blast1_f.png");
			blast2FlippedImage = Image.createImage("/blast2_f.png");
			blast3FlippedImage = Image.createImage("/blast3_f.png");
			blast4FlippedImage = Image.createImage("/blast4_f.png");
			catapultImage = Image.createImage("/catapult.png");
			catapultFlippedImage = Image.createImage("/catapult_f.png");
			catapultShadowImage = Image.createImage("/catshadow.png");
		} catch (Exception e) {
			System.out.println("in wcccccccccccccccccccccccccccccccccccc");
		}
		//---- assign the Images used to draw the unit
		bodyImage = fireballImage1;
		flippedBodyImage = fireballFlippedImage1;
		catImage = catPos5Image;
		flippedCatImage = catPos5FlippedImage;
		leftWheelImage = wheel4Image;
		rightWheelImage = wheel2Image;
	}// end run() 


	//**********************************************************************************************************
	//-------used to determine the shot arc and power  
	private void advanceShot(){
		if (side == "user") { //if the user is shooting
			if (inst.gameCanvas.frameCount % 2 == 0) {
				airTime++;
		 	} 	 
		 	// Horizontal step per frame. With shotPower 0 and angleIndex 5 this is 15*57/100 = 8
		 	// pixels to the right. The +15 keeps an uncharged shot moving.
		 	if (shotPhase<=1) baseX = baseX + (((((shotPower+15) * cosTable[angleIndex])/100 ))); //x
		 	// The camera scrolls by the same step only while the fireball is in flight (shotPhase
		 	// 0 or 1), so it stops when the blast starts.
		 	if(inst.gameCanvas.cameraFollowsShot && shotPhase <=1){
		 		inst.gameCanvas.scrollX = inst.gameCanvas.scrollX + (((((shotPower+15) * cosTable[angleIndex])/100 ))); 
		 	}
		 	// y grows downwards, so a negative step moves up. With shotPower 0,
		 	// angleIndex 5 and airTime 0: (-15*82 + 0)/100 = -12. Each airTime unit adds 1.1, so
		 	// the shot levels off at airTime 11 and falls from 13. Since airTime only grows on
		 	// even frames, that is roughly 26 frames in.
		 	y = y + (((-1 * (shotPower+15) * sinTable[angleIndex]) + 110*airTime)/100); //y
		} else if (side == "opponent"){//if the AI is attacking
			// Angle and power are drawn only on the first frame of a shot: angleIndex 0..5 and
			// shotPower 15..19. The position change made on that frame is undone by the shotPhase
			// 0 reset in update().
			if (aiAction == "fire" && shotPhase == 0){
				angleIndex = Math.abs(random.nextInt()%6); 
				shotPower = 15+Math.abs(random.nextInt()%5);
			} 
			if (inst.gameCanvas.frameCount % 2 == 0) {
				airTime++;
			} 
			// The opponent fires leftwards and uses shotPower without the +15 offset. Horizontal
			// motion stops once the blast starts, so the blast stays where the shot landed.
			if (shotPhase<=1) baseX = baseX - (((((shotPower) * cosTable[angleIndex])/100 ))); //x
			y = y + (((-1 * shotPower * sinTable[angleIndex]) + 110*airTime)/100); //y	
		}
	}// end advanceShot 		
		

	//********************************************************************************************************	
	//----- main method that's called continuously to update the animations of the shooters
	public final void update() {
		if (side == "user"){//if the user is shooting
			if (active) {//check if the user is active
				if (inst.gameCanvas.userAction == "cleft") {//if the cat wants to move left
					panOffset--;//move the cat to the left
					// panOffset is kept within -90..20. At either limit the wheels and the bob
					// stop.
					if (panOffset <=-90) {//check to see if a left boundary is hit
						panOffset = -90;//confine the cat to the left
					} else {
						wheelFrame--;//move the wheels to the left
						// bobOffset toggles between 0 and 1 every fifth frame while moving, giving
						// a one-pixel bounce.
						if ((inst.gameCanvas.frameCount %5) == 0) {
							if (bobOffset == 1) {
								bobOffset = 0;
							} else {
								bobOffset=1;
							}
						}
					}
				} else if (inst.gameCanvas.userAction == "cright") { //=========if the cat wants to move right
					panOffset++;//move the cat to the right
					if (panOffset >= 20) {//check to see if a right boundary is hit
						panOffset = 20;//confine the cat to the right
					} else {
						wheelFrame++;//move the wheels to the right
						if ((inst.gameCanvas.frameCount%5) == 0) {
							if (bobOffset == 1) {
								bobOffset = 0;
							} else {
								bobOffset=1;
							}
						}
					}
				}	
			}
			//------- 
			if (inst.gameCanvas.userFiring && (active || (!active && shotPhase > 0))) {
				fireFrame++;
				// The arm animation plays once per shot and then holds the rest pose at frame 18
				// until fireFrame is reset when the shot ends.
				if (fireFrame >= 18) {
					fireFrame = 18;
				}
				switch(fireFrame){
					case 0:
					case 1:
					case 2:
					case 18:
						catImage = catPos5Image;
						flippedCatImage = catPos5FlippedImage;
						break;
					case 3:
					case 4:
					case 10:
					case 11:
						catImage = catPos2Image;
						flippedCatImage = catPos2FlippedImage;
						break;
					case 5:
					case 6:
						catImage = catPos0Image;
						flippedCatImage = catPos0FlippedImage;
						break;
					case 7:
					case 8:
					case 9:
						catImage = catPos1Image;
						flippedCatImage = catPos1FlippedImage;
						break;
					case 12:
					case 13:
						catImage = catPos3Image;
						flippedCatImage = catPos3FlippedImage;
						break;
					case 14:
					case 15:
					case 16:
					case 17:
						catImage = catPos4Image;
						flippedCatImage = catPos4FlippedImage;
						break;
				}
				if (inst.gameCanvas.userFiring) {
					advanceShot();
				}
				// 121 is ground level. y is pinned there and shotPhase advances once per frame, so
				// phases 2..9 show the four blast images for two frames each.
				if ((y >= 121 || inst.gameCanvas.userShotHit)) {
					shotPhase++;
					y = 121;
					// After phase 9 every shot value returns to its start and the fire flags are
					// cleared for the next shot.
					if (shotPhase > 9 || (shotPhase > 9 && inst.gameCanvas.userShotHit)) {
						inst.gameCanvas.userFiring = false;
						inst.gameCanvas.fireKeyPressed = false;
						inst.gameCanvas.powerCharging = false;
						inst.gameCanvas.readyToFire = true;
						shotPower = 0;
						bodyImage = fireballImage1;
						flippedBodyImage = fireballFlippedImage1;
						baseX = 94;
						y = 108;
						inst.gameCanvas.userShotHit = false;
						airTime = 0;
						fireFrame = 0;
						shotPhase = 0;
					}
				} 
						
				// While the hit flag is set the image switch is skipped; paint() does not draw the
				// projectile then.
				if (!inst.gameCanvas.userShotHit) {
					switch (shotPhase) {
						// Phase 0 holds the projectile at its start point until firing; the first
						// firing frame moves it to phase 1.
						case 0:
							bodyImage = fireballImage1;
							flippedBodyImage = fireballFlippedImage1;
							baseX = 94;
							y = 108;
							if (inst.gameCanvas.userFiring) {
								shotPhase++;
								if (inst.gameCanvas.soundEnabled) {
								}
							}
							break;
						case 1:
							if (inst.gameCanvas.frameCount%2 == 0) {
								bodyImage = fireballImage1;
								flippedBodyImage = fireballFlippedImage1;
							} else {
								bodyImage = fireballImage2;
								flippedBodyImage = fireballFlippedImage2;
							}
							break;
						case 2:
						case 3:
							bodyImage = blast1Image;
							flippedBodyImage = blast1FlippedImage;
							break;
						case 4:
						case 5:
							bodyImage = blast2Image;
							flippedBodyImage= blast2FlippedImage;
							break;
						case 6:
						case 7:
							bodyImage = blast3Image;
							flippedBodyImage= blast3FlippedImage;
							break;
						case 8:
						case 9:
							bodyImage = blast4Image;
							flippedBodyImage = blast4FlippedImage;
							break;
					}
				}		
			}
			//------ condition check for updating the wheel frame
			if (wheelFrame > 11) {
				wheelFrame = 0;
			} else if (wheelFrame < 0){
				wheelFrame = 11;
			}
				
			switch (wheelFrame) {
			case 0:
			case 1:
				leftWheelImage = wheel4Image;
				rightWheelImage = wheel2Image;
				break;
			case 2:
			case 3:
				leftWheelImage = wheel5Image;
				rightWheelImage = wheel3Image;
				break;
			case 4:
			case 5:
				leftWheelImage = wheel6Image;
				rightWheelImage = wheel4Image;
				break;
			case 6:
			case 7:
				leftWheelImage = wheel1Image;
				rightWheelImage = wheel5Image;
				break;
			case 8:
			case 9:
				leftWheelImage = wheel2Image;
				rightWheelImage = wheel6Image;
				break;
			case 10:
			case 11:
				leftWheelImage = wheel3Image;
				rightWheelImage = wheel1Image;
				break;
			}		
		} else if (side == "opponent"){
			if (active) {//check if the opponent is active
				// A new target in -10..94 is picked every frame until the cart starts moving, and
				// aimSet then locks it until the shot completes. If the pick equals panOffset, the
				// AI fires at once.
				if (shotPhase == 0 && !aimSet) targetPanOffset = Math.abs(random.nextInt()%(105)) - 10;
				if (panOffset > targetPanOffset) {//if the CPU wants to move left
					aiAction = "cleft";
					aimSet = true;
				} else if (panOffset < targetPanOffset) {//if the CPU wants to move right
					aiAction = "cright";
					aimSet = true;
				} else {			
					// The opponent fires only when panOffset reaches targetPanOffset exactly. It keeps
					// "fire" on later frames because panOffset no longer changes.
					aiAction = "fire";	
				}
				//-----
				if (aiAction == "cleft") {
					// No clamp here. panOffset stays within -10..94 because it only moves toward a
					// target in that range.
					panOffset--;
					wheelFrame--;
						
					if ((inst.gameCanvas.frameCount%5)==0) {
						if (bobOffset == 1) {
							bobOffset = 0;
						} else {
							bobOffset = 1;
						}
					}
				} else if(aiAction == "cright"){//========if the cat wants to move right
						
					panOffset++;
					wheelFrame++;				
					if ((inst.gameCanvas.frameCount%5)==0) {
						if (bobOffset == 1) {
							bobOffset = 0;
						} else {
							bobOffset = 1;
						}
					}
				}
			}
			//---------
			if (aiAction == "fire" && (active || (!active && shotPhase > 0))) {
				fireFrame++;
				if (fireFrame >= 18) {
					fireFrame = 18;
				}
				switch(fireFrame){
					case 0:
					case 1:
					case 2:
					case 18:
						catImage = catPos5Image;
						flippedCatImage = catPos5FlippedImage;
						break;
					case 3:
					case 4:
					case 10:
					case 11:
						catImage = catPos2Image;
						flippedCatImage = catPos2FlippedImage;
						break;
					case 5:
					case 6:
						catImage =catPos0Image;
						flippedCatImage = catPos0FlippedImage;
						break;
					case 7:
					case 8:
					case 9:
						catImage =catPos1Image;
						flippedCatImage = catPos1FlippedImage;
						break;
					case 12:
					case 13:
						catImage =catPos3Image;
						flippedCatImage = catPos3FlippedImage;
						break;
					case 14:
					case 15:
					case 16:
					case 17:
						catImage =catPos4Image;
						flippedCatImage = catPos4FlippedImage;
						break;
				}
				if (aiAction == "fire") {
					advanceShot();
				}
				if ((y >= 121 || inst.gameCanvas.opponentShotHit)) {
									
					shotPhase++;
					y = 121;
					// After phase 9 the opponent resets and clears aimSet, so a new target is
					// picked for the next shot.
					if (shotPhase > 9 || (shotPhase > 9 && inst.gameCanvas.opponentShotHit)) {
						aiAction = "";
						bodyImage = fireballImage1;
						flippedBodyImage = fireballFlippedImage1;
						baseX = 110;
						y = 108;
						airTime = 0;
						fireFrame = 0;
						shotPhase = 0;
						inst.gameCanvas.opponentShotHit = false;
						aimSet = false;
					}
				}
						
				if (!inst.gameCanvas.opponentShotHit) {
					switch (shotPhase) {
						case 0:
							bodyImage = fireballImage1;
							flippedBodyImage = fireballFlippedImage1;
							baseX = 110;
							y = 108;
							if (aiAction == "fire") {
								shotPhase++;
							}
							break;
						case 1:
							if (inst.gameCanvas.frameCount%2 == 0) {
								bodyImage = fireballImage1;
								flippedBodyImage = fireballFlippedImage1;
							} else {
								bodyImage = fireballImage2;	
								flippedBodyImage = fireballFlippedImage2;
							}
							break;
						case 2:
						case 3:
							bodyImage = blast1Image;
							flippedBodyImage = blast1FlippedImage;
							break;
						case 4:
						case 5:
							bodyImage = blast2Image;	
							flippedBodyImage = blast2FlippedImage;
							break;
						case 6:
						case 7:
							bodyImage = blast3Image;	
							flippedBodyImage = blast3FlippedImage;
							break;
						case 8:
						case 9:
							bodyImage = blast4Image;
							flippedBodyImage = blast4FlippedImage;
							break;
					}
				}
			}
			//------
			//------ condition check for updating the wheel frame
			if (wheelFrame > 11) {
				wheelFrame = 0;
			} else if (wheelFrame < 0){
				wheelFrame = 11;
			}
				
			switch (wheelFrame) {
			case 0:
			case 1:
				leftWheelImage = wheel4Image;
				rightWheelImage = wheel2Image;
				break;
			case 2:
			case 3:
				leftWheelImage = wheel5Image;
				rightWheelImage = wheel3Image;
				break;
			case 4:
			case 5:
				leftWheelImage = wheel6Image;
				rightWheelImage = wheel4Image;
				break;
			case 6:
			case 7:
				leftWheelImage = wheel1Image;
				rightWheelImage = wheel5Image;
				break;
			case 8:
			case 9:
				leftWheelImage = wheel2Image;
				rightWheelImage = wheel6Image;
				break;
			case 10:
			case 11:
				leftWheelImage = wheel3Image;
				rightWheelImage = wheel1Image;
				break;
			}			
		}
	}


	//******************************************************************************************************
	//--------- main method that deals with the animation for a shooter
	public final void paint(Graphics g) {//g graphics object passed in  
		if (side == "user") { //if this unit is the user
			if ((active || (!active && shotPhase > 0)) && !inst.gameCanvas.userShotHit) {
				// A flashing unit blinks on even frames, but a projectile already in flight is
				// drawn every frame.
				if ((!flashing ||(flashing && inst.gameCanvas.frameCount%2 == 0 && shotPhase == 0) 
						|| (flashing && shotPhase > 0))) {
					if(inst.gameCanvas.userFiring && inst.gameCanvas.cameraFollowsShot){  
						// While the camera follows, the fireball stays at a
						// fixed screen x and scrollX moves instead.
						g.drawImage(bodyImage,  132 + screenOffset, y + bobOffset, Graphics.TOP | Graphics.LEFT);
						screenX =  132 + screenOffset;
					}else{
						g.drawImage(bodyImage, baseX + panOffset - inst.gameCanvas.scrollX 
							+ screenOffset, y + bobOffset, Graphics.TOP | Graphics.LEFT);
						screenX = baseX + panOffset - inst.gameCanvas.scrollX 
							+ screenOffset;
					}	
				}
			}
					
			if (active) {
				if ((!flashing || (flashing && inst.gameCanvas.frameCount%2 == 0))){
					// Draw the catapult only if its left point (92) or right point (151) falls
					// inside the 176-pixel-wide view.
					if ((92 + panOffset - inst.gameCanvas.scrollX 
						+
						screenOffset >= 0 && 92 + panOffset - inst.gameCanvas.scrollX + screenOffset < 176)
						|| (151 + panOffset - inst.gameCanvas.scrollX + screenOffset >= 0 && 
						151 + panOffset - inst.gameCanvas.scrollX + screenOffset < 176)) {
						g.drawImage(catapultShadowImage, 100 + panOffset - inst.gameCanvas.scrollX + screenOffset, 144+bobOffset, Graphics.TOP | Graphics.LEFT);
						g.drawImage(catImage, 92 + panOffset - inst.gameCanvas.scrollX + screenOffset, 94+bobOffset, Graphics.TOP | Graphics.LEFT);
						g.drawImage(catapultImage, 100 + panOffset - inst.gameCanvas.scrollX + screenOffset, 119+bobOffset, Graphics.TOP | Graphics.LEFT);
						g.drawImage(leftWheelImage, 104 + panOffset - inst.gameCanvas.scrollX + screenOffset, 136, Graphics.TOP | Graphics.LEFT);
						g.drawImage(rightWheelImage, 130 + panOffset - inst.gameCanvas.scrollX + screenOffset, 136, Graphics.TOP | Graphics.LEFT);
						g.setColor(255,0,0);//set the color for the damage bar
						g.fillRect(103 + panOffset - inst.gameCanvas.scrollX + screenOffset, 155+bobOffset, damageBarWidth, 2);
						g.setColor(0,0,0);//set the color for the outline for the damage bar
						g.drawRect(103 + panOffset - inst.gameCanvas.scrollX + screenOffset, 155+bobOffset, 45, 2);
					}
					// hitX is updated even when the catapult is off screen.
					hitX = 92 + panOffset - inst.gameCanvas.scrollX + screenOffset;
				}
			}	
			//-----------
			if (flashing) {
				stateTimer++; //increment the state timer
				aimSet = false;
				// livesLeft is static and shared by all units. It drops once per hit, on the first
				// flashing frame.
				if (stateTimer == 1) livesLeft--; //if it's the first frame of the animation, decrement the lives left     
				if (livesLeft == 0) { //if the user does not have lives left
					hasLives = false; //set the hasLives variable to false      
				} else {              //otherwise the user has lives left, hence
					hasLives = true; //set the hasLives variable to true       
				}
			}
			//------------
			if (stateTimer >= 20) {                                               
				flashing  = false; //finish the state
				stateTimer = 0; //reset the stateTimer
				if (livesLeft == 0) {            
					active = false; //finish the sequence
					return; 
				}                          
			} 
		} else if (side == "opponent") {
			if ((active || (!active && shotPhase > 0)) && !inst.gameCanvas.opponentShotHit) {
				if (!flashing || (flashing && inst.gameCanvas.frameCount%2 == 0 && shotPhase == 0) 
							|| (flashing && shotPhase > 0)) {
					// paint() also keeps the shared scrollX from going negative.
					if (inst.gameCanvas.scrollX <= 0) inst.gameCanvas.scrollX = 0;
					// Drawn from its right edge, mirroring the user's layout. screenX is shifted 23
					// pixels left of that right-edge anchor.
					g.drawImage(flippedBodyImage, baseX + panOffset - inst.gameCanvas.scrollX + screenOffset, y + bobOffset, Graphics.TOP | Graphics.RIGHT);
					screenX = baseX + panOffset - inst.gameCanvas.scrollX + screenOffset - 23;
				}
			}
						
			if (active) {
				if (!flashing || (flashing && inst.gameCanvas.frameCount%2 == 0)) {
					if ((56 + panOffset - inst.gameCanvas.scrollX + screenOffset >= 0 && 56 + panOffset 
						- inst.gameCanvas.scrollX + 
							 screenOffset < 176)
						|| (115 + panOffset - inst.gameCanvas.scrollX + screenOffset >= 0 && 
						115 + panOffset - inst.gameCanvas.scrollX + screenOffset < 176)) {
						g.drawImage(catapultShadowImage, 106 + panOffset - inst.gameCanvas.scrollX + screenOffset, 144+bobOffset, Graphics.TOP | Graphics.RIGHT);
						g.drawImage(flippedCatImage, 113 + panOffset - inst.gameCanvas.scrollX + screenOffset, 94+bobOffset, Graphics.TOP | Graphics.RIGHT);
						g.drawImage(catapultFlippedImage, 107 + panOffset - inst.gameCanvas.scrollX + screenOffset, 119+bobOffset, Graphics.TOP | Graphics.RIGHT);
						hitX = 56 + panOffset - inst.gameCanvas.scrollX + screenOffset;
						g.drawImage(leftWheelImage, 59 + panOffset - inst.gameCanvas.scrollX + screenOffset, 136, Graphics.TOP | Graphics.LEFT);
						g.drawImage(rightWheelImage, 86 + panOffset - inst.gameCanvas.scrollX + screenOffset, 136, Graphics.TOP | Graphics.LEFT);
						g.setColor(255,0,0); //set the color for the damage bar
						g.fillRect(59 + panOffset - inst.gameCanvas.scrollX + screenOffset, 155+bobOffset, damageBarWidth, 2);
						g.setColor(0,0,0);//set the color for the outline for the damage bar
						g.drawRect(59 + panOffset - inst.gameCanvas.scrollX + screenOffset, 155+bobOffset, 45, 2);
					}
				}
			}
			//----------------
			if (flashing) {
				stateTimer++;
			}
			//------
			if (stateTimer >= 20) {
				active = false;
				flashing  = false; 
				stateTimer = 0; 
				aimSet = false;
			}			
		}
        }// end paint() 


	//******************************************************************************************************************************
	//------------- method responsible for painting the blast animation when a player has hit its opponent
	public final void paintBlast(Graphics g, int targetX, int targetY, int targetX2, int targetY2) {
		// increment the blast frame at every third frame
		if ((inst.gameCanvas.frameCount%3) == 0) blastFrame++;
				
		// blastFrame advances on every third frame, so each step 0..4 lasts up to three frames.
		// The second burst at blastX2 trails the first by one step.
		if (side == "user"){
			blastX2 = (targetX + 38);
			blastX = (targetX + 25);
		} else if (side == "opponent"){
			blastX2 = (targetX + 12);
			blastX = (targetX + 25);
		}
                                
		switch(blastFrame) {
		case 0:
			g.drawImage(blast1Image, blastX, targetY+20, Graphics.BOTTOM | Graphics.HCENTER);	
			break;
		case 1:
			g.drawImage(blast2Image, blastX, targetY+20, Graphics.BOTTOM | Graphics.HCENTER);
			g.drawImage(blast1Image, blastX2, targetY + 10, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		case 2:
			g.drawImage(blast3Image, blastX, targetY+20, Graphics.BOTTOM | Graphics.HCENTER);
			g.drawImage(blast2Image, blastX2, targetY+10, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		case 3:
			g.drawImage(blast4Image, blastX, targetY+20, Graphics.BOTTOM | Graphics.HCENTER);
			g.drawImage(blast3Image, blastX2, targetY+10, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		case 4:
			// On the last step the unit starts flashing if damageBarWidth is already 30. Because
			// the width is only raised after this step, that happens from the third completed
			// blast on (0, 15, 30).
			g.drawImage(blast4Image, blastX2, targetY+10, Graphics.BOTTOM | Graphics.HCENTER);
			//----
			if (damageBarWidth >= 30) flashing = true;
			
			break;
		}
		//---------
		if (blastFrame > 4) {
			// Runs once per blast. damageBarWidth grows by 15 per blast and is capped at 45, the
			// width of the bar outline drawn in paint().
			if (side == "user") { //if this unit is the user
			
				inst.gameCanvas.userFlags[11] = false; //finish the sequence
				blastFrame = 0; //reset the blastFrame for the next blast
				inst.gameCanvas.opponentShotHit = false; //clear the opponent's hit flag
							      
				damageBarWidth = damageBarWidth + 15;   
								
				if (damageBarWidth >= 45) {                             
					damageBarWidth = 45;                                   
				}
			} else if (side == "opponent") { //if this unit is the opponent
							
				inst.gameCanvas.opponentFlags[11] = false; 
				blastFrame = 0;          
				inst.gameCanvas.userShotHit = false;                
							     
				damageBarWidth = damageBarWidth + 15;   
                                                                                          
				if (damageBarWidth >= 45) {                               
					damageBarWidth  = 45;                                 
				}                                                        
			}
                }
	}// end paintBlast() 


}//end catapultUnit class
