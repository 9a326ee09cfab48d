// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.audio.sound;

/** The engine's sound manager; nothing is heard, so it keeps nothing. */
public class SoundManager {
}
