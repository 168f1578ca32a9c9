/*
 * An immutable pair of an object id and its zero-based level, read from one row of progress.
 */
package com.sollatro.adivinaeljuego.model;

/**
 * One unlocked (guessed) object, as ProgressStore.loadUnlocked returns it.
 */
public class LevelItem {

	public final int id;
	public final int level;

	public LevelItem(int id, int level) {
		this.id = id;
		this.level = level;
	}
}
