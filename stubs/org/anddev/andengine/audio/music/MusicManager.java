// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

/** Holds the musics made for the engine. */
public class MusicManager {
	final ArrayList<Music> mMusics = new ArrayList<Music>();
}
