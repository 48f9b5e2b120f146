/*
 * List adapter that fills each row from a BackgroundHelper item, with the row's parts chosen by
 * its view type. The type is decomposed step by step: 4 adds a second description and drops to 3,
 * any value of 2 or more adds a description and drops by 2, and whatever remains above 0 adds an
 * icon. Type 0 is title only, 1 title and icon, 2 title and description, 3 adds the icon to that,
 * and 4 shows every part. Fonts, backgrounds and icon sizes fall back to BackgroundHelper defaults
 * when the item gives none.
 */
package com.elvator.dm2019useguidance;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvator.common.view.BackgroundHelper;
import com.elvator.common.view.FontStyle;
import com.elvator.common.view.ItemListAdapter;
import com.elvator.common.view.ItemViewHolder;
import com.elvator.settings.R;

import java.util.List;

final class KeyDescriptionAdapter extends ItemListAdapter {
	
	final KeyDescriptionActivity activity;
	
	KeyDescriptionAdapter(KeyDescriptionActivity activity, Context context, List list) {
		super(context, list);
		this.activity = activity; 
	}

	@Override
	public final View getItemView(int position, View view, ViewGroup viewgroup) {
		// A position past the end returns the recycled view unchanged, which may be null.
		if (getCount() <= position) {
			return view;
		}
		
		boolean recreate = false;
		View v = view;
		
		BackgroundHelper item = items.get(position);
		int viewType = getItemViewType(position);
		
		ItemViewHolder holder = null;
		if (v == null) {
			recreate = true;
		}
		else {
			holder = (ItemViewHolder) v.getTag();
			// Each view type inflates its own layout, so a recycled row of another type cannot be
			// reused and is rebuilt.
			if (holder.getViewType() != viewType) {
				recreate = true;
			}
		}
		
		if (recreate) {
			// layoutIds is indexed by view type, so it needs an entry for each type from 0 to 4.
			v = inflater.inflate(layoutIds[viewType], viewgroup, false);
			holder = new ItemViewHolder(v);
			holder.setViewType(viewType);
			v.setTag(holder);
		}
		Drawable background = item.getBackground(activity.mContext);
		if(background == null)
		{
			background = BackgroundHelper.getDefBackground(activity.mContext);
		}
		v.setBackgroundDrawable(background);
		Object text = item.getTransFormedCommonTitle();
		holder.getTitleView().setText(text.toString());
		holder.getTitleView().setSingleLine(false);
		FontStyle titleFont = item.getTitleFont(activity.mContext);
		if(titleFont == null) 
		{
			titleFont = BackgroundHelper.getDefTitleFont(activity.mContext);
		}
		
		applyFont(holder.getTitleView(), titleFont);
		
		// Type 4 shows a second description and then continues like type 3
		if (viewType == 4) {
			// Only type 4 rows get an explicit height, from the item's second height value.
			v.getLayoutParams().height = item.getItemHeight2(activity.mContext);
			viewType = 3; 
			text = item.getCommonDescription2();
			holder.getDescription2View().setText(text.toString());
			holder.getDescription2View().setSingleLine(false);
			
			FontStyle desFont = item.getDesFont(activity.mContext);
			if(desFont == null)
			{
				desFont = BackgroundHelper.getDefDesFont(activity.mContext);
			}
			applyFont(holder.getDescription2View(), desFont);
		}
		
		// Worked case: type 4 arrives here as 3 and leaves as 1, type 2 leaves as 0, while types 0
		// and 1 skip the description.
		if (viewType - 2 >= 0) {
			viewType = viewType - 2;
			text = item.getCommonDescription();
			holder.getDescriptionView().setText(text.toString());
			holder.getDescriptionView().setSingleLine(false);
			
			FontStyle desFont = item.getDesFont(activity.mContext);
			if(desFont == null)
			{
				desFont = BackgroundHelper.getDefDesFont(activity.mContext);
			}
			applyFont(holder.getDescriptionView(), desFont);
		}

		// The remainder is now 0 for icon rows and -1 for rows without one, e.g. type 3 gives 3,
		// then 1, then 0, so the icon is shown.
		viewType--;
		if (viewType >= 0) {
			ImageView img = holder.getIconView();

			// A multi-selected item shows the selection drawable in place of its own icon;
			// otherwise the item's drawable is tried first and its resource id second.
			Drawable icon = item.isMultiSelected() ? activity.mContext.getResources().getDrawable(R.drawable.multi_selected) : item.getCommonIcon(activity.mContext);
			if (icon == null) {
				try {
					icon = activity.mContext.getResources().getDrawable(item.getCommonIconId());	
				} catch(Resources.NotFoundException e) {
				}
			}
			// When no drawable is found, the ImageView keeps whatever image it already had.
			if (icon != null) {
				img.setImageDrawable(icon);
			}
			
			Rect iconSize = item.getIconSize(activity.mContext);
			if(iconSize == null)
			{
				iconSize = BackgroundHelper.getDefIconSize(activity.mContext);
			}
			android.view.ViewGroup.LayoutParams params = img.getLayoutParams();
			// The existing layout params object is resized in place to the item or default icon
			// size.
			params.width = iconSize.width();
			params.height = iconSize.height();
		}
		return v;
	}
}
