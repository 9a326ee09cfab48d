// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.engine;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

/** Runs the update handlers and the scene once a frame, and hands touches to the scene. */
public class Engine {
	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private Scene mScene;

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() {
		return mEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	/**
	 * Unlike AndEngine, whose own update thread drives each frame, this stub runs only when a
	 * caller invokes it with seconds elapsed, and nothing is drawn afterwards.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		return mScene != null && mScene.onSceneTouchEvent(pTouchEvent);
	}
}
