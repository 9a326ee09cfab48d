/*
 * Holds one bubble-grid slot: integer centre x and y, the values zx and zy, and the Ball in it, if
 * any. Live cells sit in BubbleMain.allCell. recovery moves every one of them to
 * BubbleMain.cellsToReuse, and reuse draws them back. The move and drop methods animate the ball
 * through AndEngine entity modifiers.
 */
package zhkj.fu.bubblewar;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.util.modifier.IModifier;

public class Cell implements Constants {
	int x;
	int y;
	int zx;
	int zy;
	float sx;
	float sy;
	Ball sprite;
	/**
	 * dropX and dropY are paired by index and doubled by downwDrop, so a falling ball moves up to
	 * 40 sideways and changes y by as much as -32.
	 */
	int[] dropX = { -20, -15, -10, -5, 0, 5, 10, 15, 20 };
	int[] dropY = { 0, 2, 4, 6, 8, 10, 12, 14, 16 };

	public Cell(int x, int y, int zx, int zy) {
		this.x = x;
		this.y = y;
		this.zx = zx;
		this.zy = zy;
		BubbleMain.allCell.add(this);
	}

	public static Cell reuse(int x, int y, int zx, int zy) {
		// The pool must not be empty, or get(0) throws. The sprite field is left as it is, and
		// recovery has already set it to null.
		Cell recycle = BubbleMain.cellsToReuse.get(0);
		BubbleMain.allCell.add(recycle);
		BubbleMain.cellsToReuse.remove(recycle);
		recycle.x = x;
		recycle.y = y;
		recycle.zx = zx;
		recycle.zy = zy;
		return recycle;

	}

	public static void recovery() {

		for (int i = 0; i < BubbleMain.allCell.size(); i++) {
			Cell temp = BubbleMain.allCell.get(i);
			if (temp.getSprite() != null) {
				// In states 6 and 8 the ball is pooled at once. Other states drop it with
				// downwDrop, which also nulls the cell's sprite.
				if (BubbleMain.STATE == 6 || BubbleMain.STATE == 8) {
					temp.getSprite().reset();
					temp.getSprite().setVisible(false);
					BubbleMain.bulletsToReuse.add(temp.getSprite());
					temp.setSprite(null);
				} else {
					temp.downwDrop();
				}
			}
			BubbleMain.cellsToReuse.add(temp);
		}
		BubbleMain.allCell.clear();
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public Ball getSprite() {
		if (sprite != null)
			return sprite;
		else
			return null;
	}

	public void setSprite(Ball sprite) {
		this.sprite = sprite;
	}

	public boolean areKey() {
		if (getSprite() != null)
			return getSprite().areKey;
		return false;
	}

	public void moveSprite(final float dx, final float dy) {
		if (sprite != null) {
			BubbleMain.fire = false;
			sprite.clearEntityModifiers();
			sx = sprite.getX();
			sy = sprite.getY();
			// The path runs for 0.5 s from the current spot, through that spot offset by dx and
			// dy, to the slot corner at x - radii, y - radii.
			final PathModifier.Path p1 = new PathModifier.Path(3).to(sx, sy)
					.to(sx + dx, sy + dy)
					.to(x - radii, y - radii);
			sprite.registerEntityModifier(new PathModifier(0.5f, p1,
					new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							{
								// While duDaowei is above 0, a finish only decrements it. Starting
								// at 2, the third finish re-enables fire and runs both checks.
								if (BubbleMain.duDaowei == 0) {
									BubbleMain.fire = true;
									BubbleMain.checkDxD();
									BubbleMain.checkDxU();
								} else {
									if (BubbleMain.duDaowei > 0)
										BubbleMain.duDaowei = BubbleMain.duDaowei - 1;
								}
							}
							pModifier.isRemoveWhenFinished();
						}
					}));
		}

	}

	// 下移
	public void refreshY(int distances) {
		y += distances;
		if (getSprite() != null) {
			sprite.y = y - radii;
			sprite.refresh = true;
		}
	}

	// 下移
	public void moveCell(int distance) {
		y += distance;
		if (getSprite() != null) {
			sprite.registerEntityModifier(new MoveYModifier(0.5f, sprite
					.getY(), y - radii));
		}
	}

	// 下坠
	public void downwDrop() {
		if (getSprite() != null) {
			sprite.areOff = true;
			// nb is 0 to 8 because Math.random() is below 1. For example, nb 6 moves the ball by x
			// +20 and y -24.
			int nb = (int) (9 * Math.random());

			final float targetX = sprite.getX() + dropX[nb] * 2;
			sprite.registerEntityModifier(new MoveModifier(0.51f, sprite
					.getX(), sprite.getX() + dropX[nb] * 2, sprite.getY(),
					sprite.getY() - dropY[nb] * 2, new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							Ball b = (Ball) pItem;
							BubbleMain.creategold(targetX, pItem.getY());
							BubbleMain.getScore(b, 1);
							b.setVisible(false);
							BubbleMain.bulletsToReuse.add(b);
							b.reset();
							pModifier.isRemoveWhenFinished();
						}
					}));
			// The cell drops the ball at once. The listener reaches it through pItem and pools it
			// after 0.51 s.
			sprite = null;
		}

	}

}
