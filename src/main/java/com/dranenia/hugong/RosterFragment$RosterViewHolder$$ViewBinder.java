/*
 * Connects the seven view fields of one roster row holder to the views inside its item layout, and
 * clears them again. bind finds each id with findRequiredView and casts it to the field's type
 * with castView, and unbind nulls the same seven fields. RosterViewHolder's constructor calls bind
 * through ButterKnife.bind, with its itemView as the source.
 */
package com.dranenia.hugong;

import android.view.View;

import butterknife.ButterKnife;

public class RosterFragment$RosterViewHolder$$ViewBinder<T extends RosterFragment.RosterViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup searches source, the row's item view, so these ids must belong to the row layout
   * and not to the fragment's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roster_item_header, "field 'rosterItemHeader'");
    target.rosterItemHeader = finder.castView(view, R.id.roster_item_header, "field 'rosterItemHeader'");
    view = finder.findRequiredView(source, R.id.roster_item_name, "field 'rosterItemName'");
    target.rosterItemName = finder.castView(view, R.id.roster_item_name, "field 'rosterItemName'");
    view = finder.findRequiredView(source, R.id.roster_item_star, "field 'rosterItemStar'");
    target.rosterItemStar = finder.castView(view, R.id.roster_item_star, "field 'rosterItemStar'");
    view = finder.findRequiredView(source, R.id.roster_item_sex, "field 'rosterItemSex'");
    target.rosterItemSex = finder.castView(view, R.id.roster_item_sex, "field 'rosterItemSex'");
    view = finder.findRequiredView(source, R.id.roster_item_age, "field 'rosterItemAge'");
    target.rosterItemAge = finder.castView(view, R.id.roster_item_age, "field 'rosterItemAge'");
    view = finder.findRequiredView(source, R.id.roster_item_years, "field 'rosterItemYears'");
    target.rosterItemYears = finder.castView(view, R.id.roster_item_years, "field 'rosterItemYears'");
    // The nested list has to be bound here, because the holder's constructor sets a grid layout
    // manager on it right after binding.
    view = finder.findRequiredView(source, R.id.roster_item_recyclerview, "field 'rosterItemRecyclerview'");
    target.rosterItemRecyclerview = finder.castView(view, R.id.roster_item_recyclerview, "field 'rosterItemRecyclerview'");
  }

  @Override public void unbind(T target) {
    target.rosterItemHeader = null;
    target.rosterItemName = null;
    target.rosterItemStar = null;
    target.rosterItemSex = null;
    target.rosterItemAge = null;
    target.rosterItemYears = null;
    target.rosterItemRecyclerview = null;
  }
}
