/*
 * Binds the seven view fields of a FindPassWordActivity and routes taps on its two buttons to the
 * activity's onClick. bind finds each required view by id, casts it and stores it. For the
 * get-code button and the submit button it also attaches a DebouncingOnClickListener whose doClick
 * forwards the tapped view to onClick. unbind nulls the seven fields but does not remove those
 * listeners.
 */
package com.dranenia.hugong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FindPassWordActivity$$ViewBinder<T extends FindPassWordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
        target.layoutCommToolbar = finder.castView(view, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
        view = finder.findRequiredView(source, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
        target.layoutCommToolbarTitle = finder.castView(view, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
        view = finder.findRequiredView(source, R.id.findpasswd_edt_phone, "field 'findpasswdEdtPhone'");
        target.findpasswdEdtPhone = finder.castView(view, R.id.findpasswd_edt_phone, "field 'findpasswdEdtPhone'");
        view = finder.findRequiredView(source, R.id.findpasswd_edt_vcode, "field 'findpasswdEdtVcode'");
        target.findpasswdEdtVcode = finder.castView(view, R.id.findpasswd_edt_vcode, "field 'findpasswdEdtVcode'");
        view = finder.findRequiredView(source, R.id.findpasswd_btn_getvcode, "field 'findpasswdBtnGetvcode' and method 'onClick'");
        target.findpasswdBtnGetvcode = finder.castView(view, R.id.findpasswd_btn_getvcode, "field 'findpasswdBtnGetvcode'");
        // The listener goes on the found view, the same object just stored in the field;
        // DebouncingOnClickListener ignores further taps until the main thread has reset it, so a
        // quick double tap produces a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons forward to the same onClick, which tells them apart by the view's
                // id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.findpasswd_edt_passwd, "field 'findpasswdEdtPasswd'");
        target.findpasswdEdtPasswd = finder.castView(view, R.id.findpasswd_edt_passwd, "field 'findpasswdEdtPasswd'");
        view = finder.findRequiredView(source, R.id.findpasswd_btn_submit, "field 'findpasswdBtnSubmit' and method 'onClick'");
        target.findpasswdBtnSubmit = finder.castView(view, R.id.findpasswd_btn_submit, "field 'findpasswdBtnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on the views and still
        // reference the target.
        target.layoutCommToolbar = null;
        target.layoutCommToolbarTitle = null;
        target.findpasswdEdtPhone = null;
        target.findpasswdEdtVcode = null;
        target.findpasswdBtnGetvcode = null;
        target.findpasswdEdtPasswd = null;
        target.findpasswdBtnSubmit = null;
    }
}
