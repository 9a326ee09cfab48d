/*
 * Runs when a level icon's scale animation finishes. It hides the level icons from index 1 onward,
 * shows the score and ball-count displays, works out the level number, and loads that level's map.
 * It then creates the shooter ball, fills the empty rows below the lowest loaded cell, and resets
 * and starts the level clock.
 */
package zhkj.fu.bubblewar;

import static zhkj.fu.bubblewar.BubbleMain.*;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;

class GateEndListener implements IEntityModifier.IEntityModifierListener {

	final GateTouchPoints owner;
		
	GateEndListener(final GateTouchPoints o) {
		owner = o;
	}
	
	@Override
	public void onModifierFinished(
			IModifier<IEntity> pModifier,
			IEntity pItem) {
		for(int i = 1; i < gateSmall.length; i++) {
			gateSmall[i].setVisible(false);
		}
		useKuang.setVisible(true);
		score.setVisible(true);
		score.Score(String.valueOf(scoreCount));
		ballCount.setVisible(true);
		ballCount.Score(String.valueOf(popCount));
		// The full level number is the icon's level plus 20 for each earlier big level. For
		// example, icon level 3 in bigLevel 2 gives 23.
		currentLevel = gateSmall[owner.level].level + ((bigLevel - 1) * 20);
		owner.bubbleMain.loadMap(currentLevel);
		creatShootBall();
		if(useKuang != null) {
			if(!useKuang.isVisible()) {
				useKuang.setVisible(true);
			}
		}
		if(store != null) {
			store.setVisible(true);
		}
		// tY becomes the largest zy among the loaded cells, so new cells start on the row just
		// below it.
		int tY = 0;
		for(int i = 0; i < allCell.size(); i++) {
				if(allCell.get(i).zy > tY){
				tY = allCell.get(i).zy;
			}
		}
		// Rows run from tY + 1 up to VisibleCol − 3. Each row gets ROW cells placed at x = (i + 1)
		// × Diameter.
		for( int i = 0; i < ROW; i++ ) {
			for( int j = tY + 1; j < GateTouchPoints.VisibleCol - 2; j++ ) {
				// Odd rows are shifted half a ball, so the rows interlock.
				if(j%2 == 0) {
					createCell(( i + 1) * Diameter, ( j * lenght + radii ), i, j);
				}else {
					createCell(( i +1) * Diameter + radii, ( j * lenght + radii ), i, j);
				}
			}
		}
		checkDxD();
		if(STATE == 2) {
			goAnimated();
		}
		clockSeconds = 0;
		moveDown = true;
		timeCheckRun();
		pModifier.isRemoveWhenFinished();
	}

}
