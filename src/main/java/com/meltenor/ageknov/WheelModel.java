/*
 * Keeps the dial's value within 10 to 99 and tells registered listeners how far each turn really
 * moved it.
 */
package com.meltenor.ageknov;

import java.util.ArrayList;
import java.util.List;

/**
 * The value of the age dial, counted in nicks (one nick is one year), and the listeners told when
 * it changes.
 */
public class WheelModel {

	private static final int MIN_NICK = 10;
	private static final int MAX_NICK = 99;

	// The dial's value; a screen may set it before the dial is shown to start from a known age
	public static int currentNick = 15;

	/**
	 * Listeners are called in the order they were added.
	 */
	private final List<Listener> listeners = new ArrayList<Listener>();

	public interface Listener {
		void onDialPositionChanged(WheelModel sender, int nicksChanged);
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public int getCurrentNick() {
		return currentNick;
	}

	/**
	 * Turns the dial by nicks (negative turns it back), within the age range, and tells the
	 * listeners how far it actually moved.
	 */
	void rotate(int nicks) {
		// Clamped to the range: at 95, rotate(7) gives 99 and tells listeners 4.
		int newNick = Math.max(MIN_NICK, Math.min(MAX_NICK, currentNick + nicks));
		int nicksChanged = newNick - currentNick;
		// No listener is called when clamping leaves the value unchanged, for example rotate(3) at
		// 99.
		if (nicksChanged != 0) {
			currentNick = newNick;
			for (Listener listener : listeners) {
				listener.onDialPositionChanged(this, nicksChanged);
			}
		}
	}
}
