// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

/** Holds the sounds made for the engine. */
public class SoundManager {
	final ArrayList<Sound> mSounds = new ArrayList<Sound>();
}
