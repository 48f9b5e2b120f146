package com.elvator.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvator.settings.R;

/**
 * The child views of one list row, kept as the row's tag, and the view type it was inflated for.
 */
public class ItemViewHolder {
	private final TextView titleView;
	private final TextView descriptionView;
	private final TextView description2View;
	private final ImageView iconView;
	/**
	 * Stays 0 until setViewType is called.
	 */
	private int viewType;

	/**
	 * Each child view is looked up once, so binding a reused row needs no further lookups. A cast
	 * fails if an id names a view of another type.
	 */
	public ItemViewHolder(View v) {
		titleView = (TextView) v.findViewById(R.id.tv_list_item_title);
		descriptionView = (TextView) v.findViewById(R.id.tv_list_item_description);
		description2View = (TextView) v.findViewById(R.id.tv_list_item_description2);
		iconView = (ImageView) v.findViewById(R.id.iv_list_item_icon);
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getDescriptionView() {
		return descriptionView;
	}

	public TextView getDescription2View() {
		return description2View;
	}

	public ImageView getIconView() {
		return iconView;
	}
}
