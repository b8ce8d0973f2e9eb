/*
 * Connects RosterFragment's view fields to the views in its inflated layout, and clears them
 * again. bind looks up each id in source with findRequiredView, which is given a description
 * naming the field for the error raised when the view is absent. castView then converts the view
 * to the field's declared type. unbind sets each of the fifteen fields that bind assigns back to
 * null. RosterFragment calls the pair through ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView, so its fields are non-null only between those two calls.
 */
package com.dranenia.hugong;

import android.view.View;

import butterknife.ButterKnife;

public class RosterFragment$$ViewBinder<T extends RosterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The one view local is reused: each lookup is followed at once by its cast and assignment, so a
   * missing id stops binding at that field and the later fields are left as they were.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roster_sex_title, "field 'rosterSexTitle'");
    target.rosterSexTitle = finder.castView(view, R.id.roster_sex_title, "field 'rosterSexTitle'");
    view = finder.findRequiredView(source, R.id.roster_sex_options, "field 'rosterSexOptions'");
    target.rosterSexOptions = finder.castView(view, R.id.roster_sex_options, "field 'rosterSexOptions'");
    view = finder.findRequiredView(source, R.id.roster_sex_layout, "field 'rosterSexLayout'");
    target.rosterSexLayout = finder.castView(view, R.id.roster_sex_layout, "field 'rosterSexLayout'");
    view = finder.findRequiredView(source, R.id.roster_age_title, "field 'rosterAgeTitle'");
    target.rosterAgeTitle = finder.castView(view, R.id.roster_age_title, "field 'rosterAgeTitle'");
    view = finder.findRequiredView(source, R.id.roster_age_options, "field 'rosterAgeOptions'");
    target.rosterAgeOptions = finder.castView(view, R.id.roster_age_options, "field 'rosterAgeOptions'");
    view = finder.findRequiredView(source, R.id.roster_age_layout, "field 'rosterAgeLayout'");
    target.rosterAgeLayout = finder.castView(view, R.id.roster_age_layout, "field 'rosterAgeLayout'");
    view = finder.findRequiredView(source, R.id.roster_star_title, "field 'rosterStarTitle'");
    target.rosterStarTitle = finder.castView(view, R.id.roster_star_title, "field 'rosterStarTitle'");
    view = finder.findRequiredView(source, R.id.roster_star_options, "field 'rosterStarOptions'");
    target.rosterStarOptions = finder.castView(view, R.id.roster_star_options, "field 'rosterStarOptions'");
    view = finder.findRequiredView(source, R.id.roster_star_layout, "field 'rosterStarLayout'");
    target.rosterStarLayout = finder.castView(view, R.id.roster_star_layout, "field 'rosterStarLayout'");
    view = finder.findRequiredView(source, R.id.roster_workyear_title, "field 'rosterWorkyearTitle'");
    target.rosterWorkyearTitle = finder.castView(view, R.id.roster_workyear_title, "field 'rosterWorkyearTitle'");
    view = finder.findRequiredView(source, R.id.roster_workyear_options, "field 'rosterWorkyearOptions'");
    target.rosterWorkyearOptions = finder.castView(view, R.id.roster_workyear_options, "field 'rosterWorkyearOptions'");
    view = finder.findRequiredView(source, R.id.roster_workyear_layout, "field 'rosterWorkyearLayout'");
    target.rosterWorkyearLayout = finder.castView(view, R.id.roster_workyear_layout, "field 'rosterWorkyearLayout'");
    // The list view is found as a plain view and cast to the field's XRecyclerView type, so a view
    // of another type under this id fails here.
    view = finder.findRequiredView(source, R.id.rosterRecyclerView, "field 'rosterRecyclerView'");
    target.rosterRecyclerView = finder.castView(view, R.id.rosterRecyclerView, "field 'rosterRecyclerView'");
    view = finder.findRequiredView(source, R.id.roster_options_parents_layout, "field 'rosterOptionsParentsLayout'");
    target.rosterOptionsParentsLayout = finder.castView(view, R.id.roster_options_parents_layout, "field 'rosterOptionsParentsLayout'");
    // The transparent overlay field is a plain View, so the found view is stored as it is, with no
    // cast.
    view = finder.findRequiredView(source, R.id.roster_transparent_view, "field 'rosterTransparentView'");
    target.rosterTransparentView = view;
  }

  /**
   * After this runs, code that outlives the view, such as RosterFragment's network callbacks and
   * dismiss, must check these fields for null before using them.
   */
  @Override public void unbind(T target) {
    target.rosterSexTitle = null;
    target.rosterSexOptions = null;
    target.rosterSexLayout = null;
    target.rosterAgeTitle = null;
    target.rosterAgeOptions = null;
    target.rosterAgeLayout = null;
    target.rosterStarTitle = null;
    target.rosterStarOptions = null;
    target.rosterStarLayout = null;
    target.rosterWorkyearTitle = null;
    target.rosterWorkyearOptions = null;
    target.rosterWorkyearLayout = null;
    target.rosterRecyclerView = null;
    target.rosterOptionsParentsLayout = null;
    target.rosterTransparentView = null;
  }
}
