/*
 * Fallback feedback action that adds nothing and returns the given file unchanged.
 */
package com.elvator.support.feedback;

import java.io.File;

public class DefaultFeedbackAction implements IFeedbackAction{

	@Override
	public File appendFeedback(File file) {
		return file;
	}

}
