/*
 * Runs a bubble-shooter game on AndEngine. onLoadEngine sets up a portrait camera, onLoadResources
 * gives each image its own 512x512 texture and loads the sounds, and onLoadScene builds the entity
 * pools and a four-layer scene. The static STATE integer decides which code reacts to touches and
 * Back presses. loadMap turns a map XML into Cells whose balls drop into place through goAnimated;
 * aim fires the loaded ball, clear removes a group, a blast or a row, checkGk drops balls cut off
 * from the top rows, and a one-second clock lowers the board every twenty seconds. goNext ends a
 * level, writes stars, high score and big-level unlocks to Db, then reopens the level map three
 * seconds later.
 */
package zhkj.fu.bubblewar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.util.Xml;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.BillingResult;
import cn.cmgame.billing.api.GameInterface;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.texture.source.BitmapTextureSource;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * The start: loads the engine, the textures and sounds, builds the scene and runs the game between
 * the menu, the level map and a level. STATE tells which of them takes the touches.
 */
public class BubbleMain extends BaseGameActivity implements Constants {
	// Where the loaded ball sits in the shooter frame, and the waiting ball below it.
	static final float SHOOT_X = 147;
	static final float SHOOT_Y = 405;
	static final float WAIT_Y = 445;

	/**
	 * Every cell of the current level, empty slots included; neighbours, group, checkGk and
	 * checkPassPoint scan it in full, and lowerBoard reads its first element, so it must not be
	 * empty when the clock lowers the board.
	 */
	public static ArrayList<Cell> allCell;
	public static ArrayList<Cell> cellsToReuse;
	/**
	 * Filled by pool() and drained by newBall through Ball.reuseCreat; each pair of lists here is
	 * a live list and its pool of spare objects.
	 */
	public static ArrayList<Ball> bulletsToReuse;
	/**
	 * Balls in flight, added by aim; Back pools all of them and clears the list.
	 */
	public static ArrayList<Ball> runBall;
	public static ArrayList<Du> du;
	public static ArrayList<Du> dutoreuse;
	public static ArrayList<Boom> boom;
	public static ArrayList<Boom> boomtoreuse;
	public static ArrayList<FirLight> firlight;
	public static ArrayList<FirLight> firtoReuse;
	public static ArrayList<Flicker> flickers;
	public static ArrayList<Flicker> flickersToReuse;
	public static ArrayList<Gold> golds;
	public static ArrayList<Gold> goldsToReuse;
	public static ArrayList<Swirl> swirl;
	public static ArrayList<Swirl> swirltoreuse;

	/**
	 * Values set here: 10000 at start and after Back from the map, 9 while goAnimated still moves
	 * cells, 3 while playing (the only value at which aim and the store react), 4 after a win, 6
	 * after a loss, 8 after Back in a level, 0 before the map reopens, and 1 once the last gate
	 * has scaled in.
	 */
	public static int STATE;
	public static boolean soundOptions;
	public static boolean musicOptions;
	/**
	 * True from creatShootBall until the next shot; aim, the store sprite and the clock all
	 * require it.
	 */
	public static boolean fire;
	/**
	 * Set by goAnimated when any cell is still above its slot after one step.
	 */
	public static boolean allMove;
	/**
	 * The clock lowers the board only while this is true; goNext and Back clear it.
	 */
	public static boolean moveDown;
	/**
	 * Shots left in the level, 30 at the start; goNext turns what is left into stars.
	 */
	public static int popCount;
	public static int scoreCount;
	public static int duDaowei;
	/**
	 * One-based level number; goNext uses currentLevel - 1 as the Db id, and every multiple of 20
	 * unlocks the next big level.
	 */
	public static int currentLevel;
	/**
	 * Set by checkBigGate to a value from 1 to 4; a gate's Db id is (bigLevel - 1) * 20 + n - 1.
	 */
	public static int bigLevel;
	public static int clockSeconds;
	/**
	 * (int) Math.sqrt(507) truncates 22.52 to 22: the vertical step between row centres in
	 * loadMap, goAnimated and lowerBoard.
	 */
	public static int lenght = (int) Math.sqrt(507);

	public static Background bg;
	public static Menu menu;
	/**
	 * Index 0 stays null; 1 to 20 are the level buttons of the current big level.
	 */
	public static GateTouchPoints[] gateSmall;
	public static Sprite useKuang;
	public static Sprite store;
	public static Number score;
	public static Number ballCount;

	static Engine engine;
	static Scene scene;
	static Db db;
	static Sound[] sounds;
	static Music music;
	static Star star;
	static Combo combo;
	static LineBubble lineBubble;
	static Ball shootUp; // the loaded ball
	static Ball shootDown; // the waiting ball
	/**
	 * Counts clears in a row; a shot that clears fewer than three balls resets it.
	 */
	static int comboCount;
	// Rows 0..topRow hold the board up: the top row, and the empty rows the clock has added above it.
	static int topRow;
	/**
	 * Created only once by timeCheckRun, which returns early while this is set.
	 */
	private static TimerHandler clock;
	private static TiledTextureRegion ballTr, flickerTr, coinTr, boomTr, fireTr;
	private static TextureRegion swirlTr;

	private TextureRegion bg1Tr, bg2Tr, bg3Tr, bg4Tr, startTr, aboutTr, exitTr, infoTr, helpTr, helpInfoTr, backTr,
			nameTr, smBackTr, moreTr, gateTr, starAllTr, starTr, lockTr, kuangTr, dotTr, comboTr, storeTr;
	private TiledTextureRegion soundTr, headTr, digitsTr;
	private Sound star1Sound, star2Sound, star3Sound;

	public final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		public void onResult(final int resultCode, final String billingIndex, final Object obj) {
			if (resultCode == BillingResult.SUCCESS) {
				// "001" is now reported activated by the SDK; "002" is a pack of one of each prop.
				if ("002".equals(billingIndex)) {
					// Types 2 to 4 are the three props that storeTouched cycles the loaded ball
					// through.
					for (int type = 2; type <= 4; type++) {
						addProp(type, 1);
					}
				}
				Toast.makeText(BubbleMain.this, "Payment succeeded", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(BubbleMain.this, "Payment failed", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public Engine onLoadEngine() {
		// The scene always works in CAMERA_WIDTH by CAMERA_HEIGHT units; RatioResolutionPolicy
		// scales the view while keeping that aspect ratio.
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera).setNeedsSound(true).setNeedsMusic(true));
	}

	@Override
	public void onLoadResources() {
		// Each call builds and loads a separate texture and places the image at 0,0 in it.
		bg1Tr = region("bg1");
		bg2Tr = region("bg2");
		bg3Tr = region("bg3");
		bg4Tr = region("bg4");
		startTr = region("start");
		aboutTr = region("about");
		exitTr = region("exit");
		infoTr = region("info");
		helpTr = region("help");
		helpInfoTr = region("helpinfo");
		backTr = region("back");
		nameTr = region("name");
		smBackTr = region("smback");
		moreTr = region("more");
		gateTr = region("gate");
		starAllTr = region("starall");
		starTr = region("star");
		lockTr = region("lock");
		kuangTr = region("kuang");
		dotTr = region("dot");
		comboTr = region("combo");
		storeTr = region("store");
		swirlTr = region("swirl");
		soundTr = tiled("sound", 2, 2);
		headTr = tiled("head", 2, 1);
		digitsTr = tiled("digits", 10, 1);
		// A ball's colour doubles as its tile index; newBall clones this region for every new
		// ball.
		ballTr = tiled("balls", 8, 3);
		flickerTr = tiled("flicker", 4, 1);
		coinTr = tiled("coin", 4, 1);
		boomTr = tiled("boom", 4, 1);
		fireTr = tiled("fire", 4, 1);

		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");
		try {
			// Only slots 2, 4, 7 and 8 hold a sound; checkSound plays sounds[n] by index.
			sounds = new Sound[9];
			sounds[2] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "land.wav");
			sounds[4] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "coin.wav");
			sounds[7] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "button.wav");
			sounds[8] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "boom.wav");
			star1Sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "star1.wav");
			star2Sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "star2.wav");
			star3Sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "star3.wav");
			music = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "music.wav");
			music.setLooping(true);
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	private Texture texture() {
		// Loaded into the TextureManager at once, so regions made from it can be drawn right away.
		final Texture texture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEngine.getTextureManager().loadTexture(texture);
		return texture;
	}

	private BitmapTextureSource source(final String name) {
		try {
			// Images come from assets/gfx/<name>.png; the stream is closed in finally even when
			// decoding throws.
			final InputStream in = getAssets().open("gfx/" + name + ".png");
			try {
				return new BitmapTextureSource(BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	private TextureRegion region(final String name) {
		return TextureRegionFactory.createFromSource(texture(), source(name), 0, 0);
	}

	private TiledTextureRegion tiled(final String name, final int columns, final int rows) {
		return TextureRegionFactory.createTiledFromSource(texture(), source(name), 0, 0, columns, rows);
	}

	@Override
	public Scene onLoadScene() {
		// All game state is static, so each new activity starts from fresh lists and counters here
		// instead of inheriting those of an earlier instance.
		allCell = new ArrayList<Cell>();
		cellsToReuse = new ArrayList<Cell>();
		bulletsToReuse = new ArrayList<Ball>();
		runBall = new ArrayList<Ball>();
		du = new ArrayList<Du>();
		dutoreuse = new ArrayList<Du>();
		boom = new ArrayList<Boom>();
		boomtoreuse = new ArrayList<Boom>();
		firlight = new ArrayList<FirLight>();
		firtoReuse = new ArrayList<FirLight>();
		flickers = new ArrayList<Flicker>();
		flickersToReuse = new ArrayList<Flicker>();
		golds = new ArrayList<Gold>();
		goldsToReuse = new ArrayList<Gold>();
		swirl = new ArrayList<Swirl>();
		swirltoreuse = new ArrayList<Swirl>();
		// Until the menu has slid in, no touch is taken.
		STATE = 10000;
		fire = false;
		allMove = false;
		moveDown = false;
		popCount = 30;
		scoreCount = 0;
		duDaowei = 0;
		currentLevel = 0;
		bigLevel = 1;
		clockSeconds = 0;
		comboCount = 0;
		topRow = 0;
		shootUp = null;
		shootDown = null;
		clock = null;
		engine = mEngine;

		// Layer 1 holds the gate buttons, layer 2 the balls and effects, and layer 3 the frame,
		// combo and store sprites.
		scene = new Scene(4);
		db = new Db(this);
		db.creatAll();
		// Rows 1 and 2 of voicesconfig hold the sound and music flags as text; any value other
		// than "true" means off. onPause writes them back.
		soundOptions = "true".equals(read("voicesconfig", "1", "VOICESVALUE"));
		musicOptions = "true".equals(read("voicesconfig", "2", "VOICESVALUE"));

		bg = new Background(bg1Tr, bg2Tr, bg3Tr, bg4Tr, scene);
		menu = new Menu(startTr, aboutTr, exitTr, infoTr, helpTr, helpInfoTr, backTr, soundTr, nameTr, smBackTr, headTr,
				scene, this, moreTr);
		gateSmall = new GateTouchPoints[21];
		// Lays the gates out in 4 columns and 5 rows: for n = 6, x = 10 + 1 * 77 = 87 and y = 60 +
		// 1 * 80 = 140.
		for (int n = 1; n <= 20; n++) {
			gateSmall[n] = new GateTouchPoints(this, 10 + (n - 1) % 4 * 77, 60 + (n - 1) / 4 * 80, gateTr, starAllTr,
					starTr, lockTr, digitsTr, n);
			gateSmall[n].setVisible(false);
			// Gates stay hidden and untouchable until openpionts shows them.
			scene.getChild(1).attachChild(gateSmall[n]);
		}

		lineBubble = new LineBubble(SHOOT_X, SHOOT_Y, dotTr, scene);
		useKuang = new Sprite(120, 398, kuangTr);
		useKuang.setVisible(false);
		scene.getChild(3).attachChild(useKuang);
		star = new Star(useKuang, starTr, star1Sound, star2Sound, star3Sound);
		score = new Number(300, 452, digitsTr, scene, 17, 7);
		ballCount = new Number(60, 452, digitsTr, scene, 17, 3);
		combo = new Combo(digitsTr, comboTr);
		combo.setPosition(119, 300);
		scene.getChild(3).attachChild(combo);
		// Takes only a touch-down during play with a ball ready to shoot; otherwise it returns
		// false so the touch goes on to aim.
		store = new Sprite(262, 408, storeTr) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (STATE == 3 && fire && pSceneTouchEvent.isActionDown()) {
					storeTouched();
					return true;
				}
				return false;
			}
		};
		store.setVisible(false);
		scene.getChild(3).attachChild(store);
		scene.registerTouchArea(store);
		// Every touch the store does not take goes to aim, which ignores it outside play.
		scene.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
			public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
				return aim(pSceneTouchEvent);
			}
		});
		// Starts or pauses the looping music according to the saved option.
		checkMusic(musicOptions);
		return scene;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Persists both flags whenever the activity pauses.
		db.update("voicesconfig", "1", String.valueOf(soundOptions));
		db.update("voicesconfig", "2", String.valueOf(musicOptions));
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back in a level abandons it: the board is recycled, flying and shooter balls are pooled,
		// and openpionts shows the map, which reaches STATE 1 once the gate animation ends.
		if (keyCode == KeyEvent.KEYCODE_BACK && STATE == 3) {
			STATE = 8;
			moveDown = false;
			Cell.recovery();
			for (final Ball ball : runBall) {
				pool(ball);
			}
			runBall.clear();
			shooterGone();
			openpionts();
			return true;
		}
		// Back on the level map hides and disables every gate and returns to the menu.
		if (keyCode == KeyEvent.KEYCODE_BACK && STATE == 1) {
			for (int n = 1; n <= 20; n++) {
				gateSmall[n].setVisible(false);
				scene.unregisterTouchArea(gateSmall[n]);
			}
			STATE = 10000;
			menu.setVisible(true);
			Menu.allopen();
			return true;
		}
		// Any other key, or Back in another state, gets the activity's default handling.
		return super.onKeyDown(keyCode, event);
	}

	/** One value of a Db row: the table, the row's key and the column. */
	static String read(final String table, final String key, final String column) {
		// The value is read from the first row of the cursor, so the row for the key must exist;
		// the cursor is closed even if reading throws.
		final Cursor cursor = db.select(table, new String[] { key });
		try {
			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndex(column));
		} finally {
			cursor.close();
		}
	}

	static int amount(final int type) {
		// Prop counts are stored as text in the shop table's AMOUNT column.
		return Integer.parseInt(read("shop", String.valueOf(type), "AMOUNT"));
	}

	static void addProp(final int type, final int count) {
		// Read, add, write back; aim passes -1 to use up one prop.
		db.update("shop", String.valueOf(type), String.valueOf(amount(type) + count));
	}

	public static void checkSound(final boolean on, final int n) {
		if (on) {
			sounds[n].play();
		}
	}

	public static void checkMusic(final boolean on) {
		if (on) {
			music.play();
		} else {
			music.pause();
		}
	}

	/**
	 * The highest n from 2 to 4 whose OPEN is "1" wins, since later matches overwrite earlier
	 * ones; with rows 2 and 3 open the result is 3, and with none it stays 1.
	 */
	public static void checkBigGate() {
		bigLevel = 1;
		for (int n = 2; n <= 4; n++) {
			if ("1".equals(read("biglevel", String.valueOf(n), "OPEN"))) {
				bigLevel = n;
			}
		}
	}

	/**
	 * Resets the HUD and the per-level counters, then shows the map of the current big level.
	 */
	public static void openpionts() {
		useKuang.setVisible(false);
		store.setVisible(false);
		score.reSet();
		ballCount.reSet();
		scoreCount = 0;
		popCount = 30;
		comboCount = 0;
		topRow = 0;
		for (int n = 1; n <= 20; n++) {
			final GateTouchPoints gate = gateSmall[n];
			// For bigLevel 2 and n = 1, id = 20, the first level of that big level.
			final int id = (bigLevel - 1) * 20 + n - 1;
			// Gate 1 is always open; the n == 1 test comes first, so no read is made for id - 1 on
			// the first gate.
			gate.areOpen = n == 1 || "true".equals(read("level", String.valueOf(id - 1), "PASSINFO"));
			// Unregistering first keeps an open gate from being registered twice when the map
			// reopens.
			scene.unregisterTouchArea(gate);
			if (gate.areOpen) {
				gate.open(Integer.parseInt(read("level", String.valueOf(id), "STAR")));
				scene.registerTouchArea(gate);
			} else {
				gate.close();
			}
			gate.setVisible(true);
			// All gates scale from 0.5 to 1 over 0.3 s together; only the twentieth carries a
			// listener, so STATE turns to 1 and the map takes touches only when they have all
			// finished.
			gate.registerEntityModifier(new ScaleModifier(0.3f, 0.5f, 1f, n < 20 ? null
					: new IEntityModifier.IEntityModifierListener() {
						public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
							STATE = 1;
						}
					}));
		}
	}

	/**
	 * Reads every entity of assets/map/<n>.xml first, because the deepest row must be known before
	 * any cell can be placed.
	 */
	public void loadMap(final int n) {
		final ArrayList<String[]> entities = new ArrayList<String[]>();
		int deepest = 0;
		try {
			final InputStream in = getAssets().open("map/" + n + ".xml");
			try {
				final XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, null);
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG && TAG_ENTITY.equals(parser.getName())) {
						final String[] entity = { parser.getAttributeValue(null, TAG_ENTITY_ATTRIBUTE_TYPE),
								parser.getAttributeValue(null, TAG_ENTITY_ATTRIBUTE_X),
								parser.getAttributeValue(null, TAG_ENTITY_ATTRIBUTE_Y) };
						entities.add(entity);
						deepest = Math.max(deepest, Integer.parseInt(entity[2]));
					}
				}
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			throw new RuntimeException(e);
		} catch (final XmlPullParserException e) {
			throw new RuntimeException(e);
		}
		// Every row starts deepest + 1 rows above its place, so that goAnimated drops the map in.
		for (final String[] entity : entities) {
			final String type = entity[0];
			final int c = Integer.parseInt(entity[1]);
			final int r = Integer.parseInt(entity[2]);
			// Odd rows are shifted half a ball to the right. With Diameter 26 and radii 13, column
			// 4 of row 1 with a deepest row of 9 gives x = 5 * 26 + 13 = 143 and y = (1 - 10) * 22
			// + 13 = -185.
			final int x = (c + 1) * Diameter + (r % 2 == 1 ? radii : 0);
			final int y = (r - deepest - 1) * lenght + radii;
			// The cell is made before the type is checked, so an empty map slot still has a Cell
			// in allCell.
			final Cell cell = createCell(x, y, c, r);
			if (TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_POPNULL.equals(type)) {
				continue;
			}
			// Plain coloured balls keep attrib 1; the special types are 0 or negative. A random
			// type picks from 0 to COLOR - 1, and any other type must be a one-based colour
			// number, or parseInt throws.
			int attrib = 1;
			int color = 0;
			if (TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_POP.equals(type)) {
				attrib = 0;
			} else if (TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_POP_STONE2.equals(type)) {
				attrib = -1;
			} else if (TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_POP_STONE1.equals(type)) {
				attrib = -2;
			} else if (TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_POP_CAO.equals(type)) {
				attrib = -3;
			} else if (TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_POP_TOUMING.equals(type)) {
				attrib = -4;
			} else if (TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_POPRODOM.equals(type)) {
				color = (int) (Math.random() * COLOR);
			} else {
				color = Integer.parseInt(type) - 1;
			}
			// Ball positions are top-left corners, one radius up and left of the cell centre.
			cell.setSprite(newBall(x - radii, y - radii, color, attrib));
		}
	}

	/** A pooled ball when there is one, else a new one on layer 2. */
	static Ball newBall(final float x, final float y, final int color, final int attrib) {
		if (bulletsToReuse.isEmpty()) {
			// Each ball gets its own copy of the tiled region so that its tile can change
			// independently of the others.
			final Ball ball = new Ball(x, y, ballTr.clone(), color, attrib);
			scene.getChild(2).attachChild(ball);
			return ball;
		}
		// A pooled ball still carries the flight and refresh flags and the modifiers of its last
		// use, so they are cleared here.
		final Ball ball = Ball.reuseCreat(x, y, color, attrib);
		ball.setTild(attrib);
		ball.arego = false;
		ball.refresh = false;
		ball.clearEntityModifiers();
		return ball;
	}

	public static Cell createCell(final int x, final int y, final int zx, final int zy) {
		if (cellsToReuse.isEmpty()) {
			return new Cell(x, y, zx, zy);
		}
		return Cell.reuse(x, y, zx, zy);
	}

	/** The colours of the plain balls on the board. */
	static ArrayList<Integer> boardColors() {
		final ArrayList<Integer> colors = new ArrayList<Integer>();
		for (final Cell cell : allCell) {
			final Ball ball = cell.getSprite();
			// Only plain balls count, each colour once, in board order.
			if (ball != null && ball.attrib == 1 && !colors.contains(ball.color)) {
				colors.add(ball.color);
			}
		}
		return colors;
	}

	private static int boardColor() {
		final ArrayList<Integer> colors = boardColors();
		if (colors.isEmpty()) {
			// With no plain ball left, any of the COLOR colours can come up.
			return (int) (Math.random() * COLOR);
		}
		return colors.get((int) (Math.random() * colors.size()));
	}

	/**
	 * The first call makes the loaded ball; later calls move the waiting ball up into its place.
	 * Either way a new waiting ball is made, both drawn from the colours still on the board.
	 */
	public static void creatShootBall() {
		if (shootUp == null) {
			shootUp = newBall(SHOOT_X, SHOOT_Y, boardColor(), 1);
		} else {
			shootUp = shootDown;
			shootUp.setPosition(SHOOT_X, SHOOT_Y);
		}
		shootDown = newBall(SHOOT_X, WAIT_Y, boardColor(), 1);
		fire = true;
	}

	public static void checkDxU() {
		recolor(shootUp);
	}

	public static void checkDxD() {
		recolor(shootDown);
	}

	/**
	 * A plain ball keeps its colour while that colour is still on the board, and also when the
	 * board has no plain balls; a prop ball is never recoloured.
	 */
	private static void recolor(final Ball ball) {
		if (ball == null || ball.attrib != 1) {
			return;
		}
		final ArrayList<Integer> colors = boardColors();
		if (!colors.isEmpty() && !colors.contains(ball.color)) {
			ball.color = colors.get((int) (Math.random() * colors.size()));
			ball.setCurrentTileIndex(ball.color);
		}
	}

	/**
	 * Moves each cell that is still above its slot (zy * lenght + radii) by one call of
	 * refreshY(lenght); STATE stays 9 while anything moved and becomes 3 on the first call in
	 * which nothing did.
	 */
	public static void goAnimated() {
		allMove = false;
		boolean moved = false;
		for (final Cell cell : allCell) {
			if (cell.getY() < cell.zy * lenght + radii) {
				cell.refreshY(lenght);
				moved = true;
				allMove |= cell.getY() < cell.zy * lenght + radii;
			}
		}
		STATE = moved ? 9 : 3;
	}

	public static void timeCheckRun() {
		if (clock != null) {
			return;
		}
		clock = new TimerHandler(1f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// A tick counts only during play with a ball ready and lowering enabled; at 20
				// counted ticks the count restarts and the board comes down one row.
				if (moveDown && STATE == 3 && fire && ++clockSeconds >= 20) {
					clockSeconds = 0;
					lowerBoard();
				}
			}
		});
		engine.registerUpdateHandler(clock);
	}

	/** Every cell one row down, a new empty row above the top row, then the board moves. */
	private static void lowerBoard() {
		// After every zy is raised, top is the cell with the smallest zy.
		Cell top = allCell.get(0);
		for (final Cell cell : allCell) {
			cell.zy++;
			if (cell.zy < top.zy) {
				top = cell;
			}
		}
		// The new row is offset the other way from the current top row. With Diameter 26, a top
		// cell at x = 26 gives 26 % 26 == 0, so the new row starts at x = 39.
		final int offset = top.getX() % Diameter == 0 ? radii : 0;
		final int y = top.getY() - lenght;
		for (int i = 0; i < ROW; i++) {
			createCell((i + 1) * Diameter + offset, y, i, 0);
		}
		// The new empty row counts as holding the board up in checkGk.
		topRow++;
		goAnimated();
		for (final Cell cell : allCell) {
			// The first ball past VisibleCol - 3 ends the level as lost, and return makes goNext
			// run only once.
			if (cell.getSprite() != null && cell.zy > VisibleCol - 3) {
				goNext(false);
				return;
			}
		}
	}

	private boolean aim(final TouchEvent pSceneTouchEvent) {
		// Only a touch above the loaded ball aims; from lower down the aim trace would never end.
		if (STATE != 3 || shootUp == null || pSceneTouchEvent.getY() >= shootUp.getY()) {
			return false;
		}
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		// On release, with a ball ready and shots left, the ball gets a speed toward the touch
		// point (shifted to top-left coordinates like the ball), joins runBall, and the next ball
		// is loaded; any other action only redraws the aim line.
		if (pSceneTouchEvent.isActionUp()) {
			lineBubble.open = false;
			lineBubble.hideDots();
			if (fire && popCount > 0) {
				final Ball ball = shootUp;
				ball.getSpeed(ball.getX(), ball.getY(), x - radii, y - radii);
				ball.arego = true;
				runBall.add(ball);
				// A prop leaves the shop only once it is actually fired.
				if (ball.attrib >= 2 && ball.attrib <= 4) {
					addProp(ball.attrib, -1);
				}
				popCount--;
				ballCount.Score(String.valueOf(popCount));
				fire = false;
				creatShootBall();
			}
		} else {
			lineBubble.open = true;
			lineBubble.hideDots();
			lineBubble.kaishi(x - radii, y - radii);
		}
		return true;
	}

	/** With no prop owned, billing for a pack; else the loaded ball takes the next owned prop. */
	private void storeTouched() {
		if (amount(2) + amount(3) + amount(4) == 0) {
			GameInterface.doBilling(this, true, true, "002", null, payCallback);
			return;
		}
		final Ball ball = shootUp;
		// Plain goes to 2, any prop to the next type, skipping props not owned, and past 4 back to
		// plain: with attrib 2, none of type 3 and two of type 4, the ball becomes 4.
		int attrib = ball.attrib == 1 ? 2 : ball.attrib + 1;
		while (attrib <= 4 && amount(attrib) == 0) {
			attrib++;
		}
		if (attrib > 4) {
			attrib = 1;
		}
		// The effects of the previous prop are freed before the new one is set.
		ball.freeFir();
		ball.freeSwirl();
		ball.attrib = attrib;
		ball.setLife(attrib);
		// Only props 2 and 4 carry a visible effect here; 3 has none.
		if (attrib == 2) {
			ball.addFir(firtoReuse.isEmpty() ? new FirLight(0, 0, fireTr.clone()) : FirLight.reuse(0, 0));
		} else if (attrib == 4) {
			final Swirl s = swirltoreuse.isEmpty() ? new Swirl(0, 0, swirlTr) : Swirl.reuse(0, 0);
			ball.addSwirl(s);
			s.play();
		}
	}

	private static float distance(final Cell a, final Cell b) {
		final float dx = a.getX() - b.getX();
		final float dy = a.getY() - b.getY();
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/** The cells whose centres are at most 27 px from this one's. */
	static ArrayList<Cell> neighbours(final Cell cell) {
		final ArrayList<Cell> near = new ArrayList<Cell>();
		for (final Cell other : allCell) {
			// With Diameter 26 and radii 13, the side neighbours are 26 away and the diagonal ones
			// sqrt(13² + 22²) ≈ 25.5 away, both within 27; the next ring, at 44 or 52, is not.
			if (other != cell && distance(cell, other) <= 27) {
				near.add(other);
			}
		}
		return near;
	}

	/** The plain balls of t's colour joined to t through neighbouring cells, t among them. */
	static ArrayList<Cell> group(final Cell t) {
		final ArrayList<Cell> group = new ArrayList<Cell>();
		group.add(t);
		// Breadth-first: the list grows while it is walked by index, and contains keeps each cell
		// in it only once.
		for (int i = 0; i < group.size(); i++) {
			for (final Cell near : neighbours(group.get(i))) {
				final Ball ball = near.getSprite();
				if (ball != null && ball.attrib == 1 && ball.color == t.getSprite().color && !group.contains(near)) {
					group.add(near);
				}
			}
		}
		return group;
	}

	private static void free(final Cell cell) {
		// The ball is marked dead before it leaves its cell.
		cell.getSprite().life = 0;
		cell.setSprite(null);
	}

	public static void clear(final Cell t) {
		// Attrib 4, 0 and the negative stones clear nothing here.
		switch (t.getSprite().attrib) {
		case 1:
			final ArrayList<Cell> group = group(t);
			// Fewer than three balls of the same colour pop nothing and break the combo.
			if (group.size() < 3) {
				comboCount = 0;
				break;
			}
			final ArrayList<Cell> stones = new ArrayList<Cell>();
			for (final Cell cell : group) {
				for (final Cell near : neighbours(cell)) {
					// Every stone next to the group is collected once, so each stone loses only
					// one life per clear, however many of its neighbours pop.
					if (near.getSprite() != null && near.getSprite().attrib < 0 && !stones.contains(near)) {
						stones.add(near);
					}
				}
			}
			for (final Cell cell : group) {
				free(cell);
			}
			// A metal key stone at 0 keeps its cell: Ball turns it into a normal point.
			for (final Cell cell : stones) {
				final Ball stone = cell.getSprite();
				stone.life--;
				if (stone.life == 0 && stone.attrib != -1) {
					cell.setSprite(null);
				}
			}
			comboCount++;
			// The combo shows only from the second clear in a row.
			if (comboCount >= 2) {
				combo.setNumber(comboCount);
			}
			break;
		case 2:
			if (boomtoreuse.isEmpty()) {
				// The explosion sprite is centred on t, 93 px up and left of its centre.
				scene.getChild(2).attachChild(new Boom(t.getX() - 93, t.getY() - 93, boomTr.clone()));
			} else {
				Boom.reuse(t.getX() - 93, t.getY() - 93);
			}
			for (final Cell cell : allCell) {
				// t itself is 0 away, so the bomb ball is freed along with every ball within 52
				// px.
				if (cell.getSprite() != null && distance(cell, t) <= 52) {
					free(cell);
				}
			}
			break;
		case 3:
			for (final Cell cell : allCell) {
				// Clears every ball in t's row, t included.
				if (cell.getSprite() != null && cell.zy == t.zy) {
					free(cell);
				}
			}
			break;
		}
	}

	public static void checkGk() {
		final ArrayList<Cell> held = new ArrayList<Cell>();
		for (final Cell cell : allCell) {
			// Balls in the rows from 0 to topRow hold the board; anything reachable from them
			// through neighbouring balls, of any colour, is held too. An empty cell breaks the
			// chain.
			if (cell.getSprite() != null && cell.zy <= topRow) {
				held.add(cell);
			}
		}
		for (int i = 0; i < held.size(); i++) {
			for (final Cell near : neighbours(held.get(i))) {
				if (near.getSprite() != null && !held.contains(near)) {
					held.add(near);
				}
			}
		}
		for (final Cell cell : allCell) {
			if (cell.getSprite() != null && !held.contains(cell)) {
				// Every ball that is not held falls.
				cell.downwDrop();
			}
		}
	}

	public static void stone2Over(final Ball b) {
		// Turns the ball into attrib 0, which checkPassPoint does not count.
		b.attrib = 0;
		b.setLife(0);
		b.setTild(0);
	}

	public static void getScore(final Ball b, final int way) {
		// A way of 0 scores 10 and any other way 20: three popped balls and one dropped coin make
		// 3 * 10 + 20 = 50.
		scoreCount += way == 0 ? 10 : 20;
		score.Score(String.valueOf(scoreCount));
	}

	public static void createFlicker(final float x, final float y) {
		// Effects are attached to layer 2 on first use and reused afterwards.
		if (flickersToReuse.isEmpty()) {
			scene.getChild(2).attachChild(new Flicker(x, y, flickerTr.clone()));
		} else {
			Flicker.reuse(x, y);
		}
	}

	public static void creategold(final float x, final float y) {
		if (goldsToReuse.isEmpty()) {
			scene.getChild(2).attachChild(new Gold(x, y, coinTr.clone()));
		} else {
			Gold.reuse(x, y);
		}
	}

	public static boolean checkPassPoint() {
		for (final Cell cell : allCell) {
			// A level is won once no plain attrib 1 ball remains; stones and attrib 0 balls may
			// stay.
			if (cell.getSprite() != null && cell.getSprite().attrib == 1) {
				return false;
			}
		}
		return true;
	}

	static void pool(final Ball ball) {
		// A null ball is ignored, so shooterGone can pool an empty shooter.
		if (ball != null) {
			ball.reset();
			ball.setVisible(false);
			ball.arego = false;
			bulletsToReuse.add(ball);
		}
	}

	private static void shooterGone() {
		lineBubble.open = false;
		lineBubble.hideDots();
		pool(shootUp);
		pool(shootDown);
		shootUp = null;
		shootDown = null;
	}

	public static void goNext(final boolean pass) {
		moveDown = false;
		shooterGone();
		// Captured before the timer, since the callback runs three seconds later.
		final String id = String.valueOf(currentLevel - 1);
		if (pass) {
			STATE = 4;
			// Shots left become stars: 20 or more give 3, 10 to 19 give 2, fewer give 1; with 15
			// left, 2 stars.
			final int stars = popCount >= 20 ? 3 : popCount >= 10 ? 2 : 1;
			star.display(stars);
			// The stored star count never goes down: the better of the new and saved counts is
			// written after the passed flag.
			db.update("level", id, "true;" + Math.max(stars, Integer.parseInt(read("level", id, "STAR"))));
			// Levels 20, 40 and 60 unlock the next big level.
			if (currentLevel % 20 == 0) {
				db.update("biglevel", String.valueOf(bigLevel + 1), "1");
			}
		} else {
			STATE = 6;
		}
		Cell.recovery();
		engine.registerUpdateHandler(new TimerHandler(3f, false, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// A one-shot timer that removes itself when it fires.
				engine.unregisterUpdateHandler(pTimerHandler);
				// By now the last cleared balls and the coins have scored.
				if (pass && scoreCount > Integer.parseInt(read("level", id, "HIGHTSOCRE"))) {
					db.updatelevel(id, "HIGHTSOCRE", String.valueOf(scoreCount));
				}
				star.undisplay();
				checkBigGate();
				// openpionts then rebuilds the map for the big level checkBigGate has just chosen.
				STATE = 0;
				openpionts();
			}
		}));
	}
}
