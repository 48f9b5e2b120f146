package com.elvator.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvator.settings.R;

import java.util.List;

/**
 * Adapter of the spoken lists: one row per BackgroundHelper, in one of five row layouts by view
 * type (0 title, 1 icon, 2 description, 3 icon and description, 4 icon and two descriptions).
 * Subclasses may build rows themselves by overriding buildView or getItemView.
 */
public class ItemListAdapter extends BaseAdapter implements CommonListAdapter {
	protected final List<BackgroundHelper> items;
	/**
	 * Indexed by view type; the order must match getItemViewType's numbering.
	 */
	protected final int[] layoutIds = new int[] { R.layout.common_list_item_base, R.layout.common_list_item_icon,
			R.layout.common_list_item_description, R.layout.common_list_item_icon_description,
			R.layout.common_list_item_icon_description2 };
	protected final LayoutInflater inflater;
	protected final Context context;
	private int selectedPosition = -1;

	/**
	 * All elements must be BackgroundHelpers; the list is kept, not copied, so later changes need
	 * notifyDataSetChanged.
	 */
	@SuppressWarnings("unchecked")
	public ItemListAdapter(Context context, List list) {
		this.context = context;
		this.items = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public ListViewItem getListItem(int position) {
		return items.get(position);
	}

	private static boolean hasText(Object o) {
		return o != null && o.toString().length() > 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must stay equal to the number of types getItemViewType returns, or rows are recycled
		// into the wrong layout.
		return layoutIds.length;
	}

	@Override
	public int getItemViewType(int position) {
		BackgroundHelper item = items.get(position);
		// Both descriptions give type 4 with or without an icon; a second description alone is
		// ignored.
		if (hasText(item.getCommonDescription2()) && hasText(item.getCommonDescription())) {
			return 4;
		}
		int type = 0;
		// The types add up: icon +1, description +2, e.g. an icon and a description give 3; the
		// multi-selection mark needs the icon slot.
		if (item.isMultiSelected() || item.getCommonIcon(context) != null || item.getCommonIconId() > 0) {
			type += 1;
		}
		if (hasText(item.getCommonDescription())) {
			type += 2;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}

	/**
	 * Builds the row of one position; by default getItemView.
	 */
	public View buildView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

	public View getItemView(int position, View convertView, ViewGroup parent) {
		BackgroundHelper item = items.get(position);
		int type = getItemViewType(position);
		View v = convertView;
		ItemViewHolder holder = v == null ? null : (ItemViewHolder) v.getTag();
		// Each type has its own layout, so a recycled row is only reused for the same type.
		if (holder == null || holder.getViewType() != type) {
			v = inflater.inflate(layoutIds[type], parent, false);
			holder = new ItemViewHolder(v);
			holder.setViewType(type);
			v.setTag(holder);
		}
		Drawable background = item.getBackground(context);
		// Always set, so a recycled row never keeps the previous item's background or selection
		// state.
		v.setBackgroundDrawable(background != null ? background : BackgroundHelper.getDefBackground(context));
		v.setSelected(position == selectedPosition);

		FontStyle titleFont = item.getTitleFont(context);
		FontStyle desFont = item.getDesFont(context);
		bindText(holder.getTitleView(), item.getTransFormedCommonTitle(),
				titleFont != null ? titleFont : BackgroundHelper.getDefTitleFont(context));
		desFont = desFont != null ? desFont : BackgroundHelper.getDefDesFont(context);
		bindText(holder.getDescriptionView(), item.getCommonDescription(), desFont);
		if (holder.getDescription2View() != null) {
			// Only the two-description layout gets its height set; the other types keep the
			// layout's height.
			v.getLayoutParams().height = item.getItemHeight2(context);
			bindText(holder.getDescription2View(), item.getCommonDescription2(), desFont);
		}

		ImageView iconView = holder.getIconView();
		if (iconView != null) {
			// The multi-selection mark replaces the item's icon; the resource id is used only when
			// no drawable is given.
			Drawable icon = item.isMultiSelected() ? context.getResources().getDrawable(R.drawable.multi_selected)
					: item.getCommonIcon(context);
			// Ids of 0 or less, such as ICON_ID_DEFAULT, mean no resource.
			if (icon == null && item.getCommonIconId() > 0) {
				icon = context.getResources().getDrawable(item.getCommonIconId());
			}
			// A null icon clears the image of a recycled row.
			iconView.setImageDrawable(icon);
			Rect size = item.getIconSize(context);
			size = size != null ? size : BackgroundHelper.getDefIconSize(context);
			iconView.getLayoutParams().width = size.width();
			iconView.getLayoutParams().height = size.height();
		}
		return v;
	}

	private void bindText(TextView view, Object text, FontStyle font) {
		if (view != null) {
			// Text may wrap; null shows as empty.
			view.setText(text == null ? "" : text.toString());
			view.setSingleLine(false);
			applyFont(view, font);
		}
	}

	public void applyFont(TextView view, FontStyle font) {
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.size);
		view.setTextColor(font.color);
	}

	@Override
	public void onItemSelected(Context context, int position, View view) {
		// Only one position is tracked; onItemDeselected clears it whichever row is passed.
		selectedPosition = position;
		if (view != null) {
			view.setSelected(true);
		}
	}

	@Override
	public void onItemDeselected(View view) {
		selectedPosition = -1;
		if (view != null) {
			view.setSelected(false);
		}
	}
}
