package com.dranenia.hugong;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Fills the five view fields of FeedBackActivity from the layout by id. A missing id makes
 * findRequiredView throw, naming the field.
 */
public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
        target.layoutCommToolbar = (Toolbar) finder.castView(view, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
        view = (View) finder.findRequiredView(source, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
        target.layoutCommToolbarTitle = (TextView) finder.castView(view, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
        view = (View) finder.findRequiredView(source, R.id.edt_feedback, "field 'edtFeedback'");
        target.edtFeedback = (EditText) finder.castView(view, R.id.edt_feedback, "field 'edtFeedback'");
        view = (View) finder.findRequiredView(source, R.id.edt_feedback_phone, "field 'edtFeedbackPhone'");
        target.edtFeedbackPhone = (EditText) finder.castView(view, R.id.edt_feedback_phone, "field 'edtFeedbackPhone'");
        view = (View) finder.findRequiredView(source, R.id.feed_back_btn_submit, "field 'feedBackBtnSubmit'");
        target.feedBackBtnSubmit = (Button) finder.castView(view, R.id.feed_back_btn_submit, "field 'feedBackBtnSubmit'");
    }

    /**
     * Drops every view reference so the views are not held after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.layoutCommToolbar = null;
        target.layoutCommToolbarTitle = null;
        target.edtFeedback = null;
        target.edtFeedbackPhone = null;
        target.feedBackBtnSubmit = null;
    }
}
