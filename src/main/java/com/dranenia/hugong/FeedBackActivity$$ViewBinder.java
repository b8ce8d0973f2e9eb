/*
 * Fills the view fields of a FeedBackActivity from its inflated layout and clears them again. bind
 * looks up each view by resource id with findRequiredView, which insists the view exists, then
 * casts it to the field's type with castView and stores it on the target. unbind sets the same
 * five fields back to null. The quoted strings name each field for the finder's error messages.
 */
package com.dranenia.hugong;

import android.view.View;

import butterknife.ButterKnife;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup is paired with a castView on the same id, so a missing view or one of the
        // wrong type is reported against that id and field name.
        view = finder.findRequiredView(source, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
        target.layoutCommToolbar = finder.castView(view, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
        view = finder.findRequiredView(source, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
        target.layoutCommToolbarTitle = finder.castView(view, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
        view = finder.findRequiredView(source, R.id.edt_feedback, "field 'edtFeedback'");
        target.edtFeedback = finder.castView(view, R.id.edt_feedback, "field 'edtFeedback'");
        view = finder.findRequiredView(source, R.id.edt_feedback_phone, "field 'edtFeedbackPhone'");
        target.edtFeedbackPhone = finder.castView(view, R.id.edt_feedback_phone, "field 'edtFeedbackPhone'");
        view = finder.findRequiredView(source, R.id.feed_back_btn_submit, "field 'feedBackBtnSubmit'");
        target.feedBackBtnSubmit = finder.castView(view, R.id.feed_back_btn_submit, "field 'feedBackBtnSubmit'");
    }

    @Override
    public void unbind(T target) {
        // After this the activity holds no view references, and code that runs later sees null in
        // every one of these five fields.
        target.layoutCommToolbar = null;
        target.layoutCommToolbarTitle = null;
        target.edtFeedback = null;
        target.edtFeedbackPhone = null;
        target.feedBackBtnSubmit = null;
    }
}
