package com.elvator.common.gesture;

import android.content.Context;
import android.view.View;

/**
 * GestureEngine under the name the dialog screens use: new GestureHelper(activity, view), setup(),
 * then setGestureListener for each gesture id.
 */
public class GestureHelper extends GestureEngine {
	/**
	 * Adds nothing; setup() must still be called before gestures arrive.
	 */
	public GestureHelper(Context context, View view) {
		super(context, view);
	}
}
