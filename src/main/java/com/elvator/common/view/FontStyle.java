package com.elvator.common.view;

/**
 * Text size (pixels) and colour of a list row's title or description.
 */
public class FontStyle {
	/**
	 * Pixels, not sp: ItemListAdapter applies it with COMPLEX_UNIT_PX.
	 */
	public final float size;
	public final int color;

	public FontStyle(float size, int color) {
		this.size = size;
		this.color = color;
	}
}
