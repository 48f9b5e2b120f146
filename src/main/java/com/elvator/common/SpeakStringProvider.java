/*
 * Supplies text on demand. A CmdItem holding one speaks that text instead of its own.
 */
package com.elvator.common;

public interface SpeakStringProvider {
	String getInstantSpeakString();
}
