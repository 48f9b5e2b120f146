package com.elvator.common.view;

/**
 * Supplies the text spoken when the list selection hits the top or bottom edge.
 */
public interface SpeechProvider {
	/**
	 * The same text serves both the top and the bottom edge.
	 */
	String getEdgeText();
}
