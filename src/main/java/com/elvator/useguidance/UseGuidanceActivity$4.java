/*
 * Builds each row of a list from a BackgroundHelper item, reusing the recycled row when its holder
 * has the same view type and otherwise inflating the layout for that type. Background, title,
 * description and icon styling come from the item, with a default from BackgroundHelper when the
 * item gives none. The view type picks which optional parts get filled in. All resources are
 * resolved through the outer activity's mContext.
 */
package com.elvator.useguidance;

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

final class UseGuidanceActivity$4 extends ItemListAdapter {
  /**
   * Outer activity whose mContext supplies the Context for every resource and style lookup in
   * buildView.
   */
  final UseGuidanceActivity activity;
  
  UseGuidanceActivity$4(UseGuidanceActivity outer, Context context, List list) {
    super(context, list);
    activity = outer;
  }
  
  @Override
  public final View buildView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    // For a position past the end, nothing is bound and convertView is returned as passed, which
    // may be null.
    if (getCount() > position) {
      ItemViewHolder holder = null;
      BackgroundHelper backgroundHelper = items.get(position);
      int viewType = getItemViewType(position);
      boolean needsInflate = true;
      if (view != null) {
        // The tag is expected to be the ItemViewHolder stored below, so only rows built by this
        // adapter should be passed back in.
        holder = (ItemViewHolder)view.getTag();
        if (holder.getViewType() == viewType)
          needsInflate = false; 
      } 
      if (needsInflate) {
        // layoutIds is indexed by view type, so each type needs its own layout entry.
        view = inflater.inflate(layoutIds[viewType], parent, false);
        holder = new ItemViewHolder(view);
        holder.setViewType(viewType);
        view.setTag(holder);
      } 
      Drawable drawable = backgroundHelper.getBackground(activity.mContext);
      Drawable background = drawable;
      if (drawable == null)
        background = BackgroundHelper.getDefBackground(activity.mContext); 
      view.setBackgroundDrawable(background);
      String text = backgroundHelper.getTransFormedCommonTitle().toString();
      holder.getTitleView().setText(text);
      holder.getTitleView().setSingleLine(false);
      FontStyle font = backgroundHelper.getTitleFont(activity.mContext);
      FontStyle titleFont = font;
      if (font == null)
        titleFont = BackgroundHelper.getDefTitleFont(activity.mContext); 
      applyFont(holder.getTitleView(), titleFont);
      // view type selects the extra parts: icon (1), description (2), both (3), both plus a second description (4)
      int type = viewType;
      // Type 4 also sets the row height and fills the second description, then continues as type 3
      // so the first description and the icon are filled as well.
      if (viewType == 4) {
        view.getLayoutParams().height = backgroundHelper.getItemHeight2(activity.mContext);
        type = 3;
        text = backgroundHelper.getCommonDescription2().toString();
        holder.getDescription2View().setText(text);
        holder.getDescription2View().setSingleLine(false);
        font = backgroundHelper.getDesFont(activity.mContext);
        FontStyle desFont = font;
        if (font == null)
          desFont = BackgroundHelper.getDefDesFont(activity.mContext); 
        applyFont(holder.getDescription2View(), desFont);
      } 
      // Worked example: type 3 becomes 1 here and 0 after the decrement below, so both parts show.
      // Type 2 becomes 0 here and then -1, so there is no icon. Type 1 skips this block but keeps
      // its icon. Type 0 shows the title only.
      if (type - 2 >= 0) {
        type -= 2;
        String description = backgroundHelper.getCommonDescription().toString();
        holder.getDescriptionView().setText(description);
        holder.getDescriptionView().setSingleLine(false);
        font = backgroundHelper.getDesFont(activity.mContext);
        FontStyle desFont = font;
        if (font == null)
          desFont = BackgroundHelper.getDefDesFont(activity.mContext); 
        applyFont(holder.getDescriptionView(), desFont);
      } 
      if (--type >= 0) {
        ImageView imageView = holder.getIconView();
        Drawable icon;
        // A multi-selected item shows the shared multi_selected drawable instead of its own icon.
        if (backgroundHelper.isMultiSelected()) {
          icon = activity.mContext.getResources().getDrawable(R.drawable.multi_selected);
        } else {
          icon = backgroundHelper.getCommonIcon(activity.mContext);
        } 
        if (icon == null)
          try {
            icon = activity.mContext.getResources().getDrawable(backgroundHelper.getCommonIconId());
          } catch (Resources.NotFoundException notFoundException) {
            // no icon resource; the icon is left unchanged
          }  
        // When no drawable is found, a reused row keeps the icon it showed for an earlier item.
        if (icon != null)
          imageView.setImageDrawable(icon); 
        // The icon view's layout size is always overwritten, taking the item's size or the default
        // size.
        Rect rect = backgroundHelper.getIconSize(activity.mContext);
        if (rect == null)
          rect = BackgroundHelper.getDefIconSize(activity.mContext); 
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = rect.width();
        layoutParams.height = rect.height();
      } 
    } 
    return view;
  }
}
