// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.audio.music;

/** The engine's music manager; nothing is heard, so it keeps nothing. */
public class MusicManager {
}
