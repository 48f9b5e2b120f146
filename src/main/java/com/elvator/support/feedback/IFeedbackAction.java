/*
 * Hook that lets callers add content to the feedback file before it is uploaded.
 */
package com.elvator.support.feedback;

import java.io.File;

public interface IFeedbackAction {
	//增加反馈内容
	File appendFeedback(File file);
}
