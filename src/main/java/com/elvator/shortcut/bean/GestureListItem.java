/*
 * A list row pairing a gesture with the function it triggers and an optional data string. It
 * displays the gesture name and the function name formatted with that data, and jsonFilter limits
 * fastjson output to those three properties.
 */
package com.elvator.shortcut.bean;

import com.alibaba.fastjson.serializer.PropertyFilter;
import com.elvator.common.ListItem;

public class GestureListItem extends ListItem {
	
	/**
	 * Returning true keeps a property, so every other property, inherited ones included, is left
	 * out of the JSON.
	 */
	public static PropertyFilter jsonFilter = new PropertyFilter() {

		@Override
		public final boolean apply(Object object, String name,
                                   Object value) {
			return "mGestures".equals(name) || "mFuntions".equals(name)
					|| "data".equals(name);
		}
	};

	private Gestures mGestures;

	private STFuntions mFuntions;

    private String data;

	public String getData() {
		return data;
	}

	@Override
	protected String getDescription() {
		// A row with no function gives an empty description.
		return mFuntions == null ? "" : mFuntions.getName(data);
	}

	public STFuntions getmFuntions() {
		return mFuntions;
	}

	@Override
	protected String getItem() {
		// Assumes mGestures is set; a null gesture throws here.
		return mGestures.getName();
	}

	public Gestures getmGestures() {
		return mGestures;
	}

	@Override
	protected String getSpeakString() {
		return getItem() + "," + getDescription();
	}

	public GestureListItem() {
		super();
	}

	public GestureListItem(Gestures mGestures, STFuntions mFuntions) {
		this(mGestures, mFuntions, null);
	}

	public GestureListItem(Gestures mGestures, STFuntions mFuntions,
                           String data) {
		super();
		this.mGestures = mGestures;
		this.mFuntions = mFuntions;
		this.data = data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setmFuntions(STFuntions mFuntions) {
		this.mFuntions = mFuntions;
	}

	public void setmGestures(Gestures mGestures) {
		this.mGestures = mGestures;
	}

}
