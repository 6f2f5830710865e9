/*
 * Wires a UserFragment to its inflated layout. bind looks up each view by id, stores the ones the
 * fragment keeps in its fields, and attaches a click listener that forwards to the fragment's
 * single onClick(View), which tells views apart by id. ButterKnife.bind in the fragment's
 * onCreateView runs bind, and ButterKnife.unbind in onDestroyView runs unbind, which nulls those
 * same fields again. Some views are looked up only to receive a listener and are never stored.
 */
package com.dravevex.pubmed.function.user;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.view.MyToolbar;
import com.dravevex.pubmed.view.SlowScrollView;

/**
 * The type parameter lets the binder serve UserFragment or a subclass. It writes the fragment's
 * fields directly and calls onClick, so those fields must be visible within this package and
 * cannot be private.
 */
public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup passes source to finder; here that is the view inflated from fragment_user.
     * Each required lookup fails with its quoted description if the id is absent, so every id
     * below must exist in that layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each assignment overwrites it, so a view's
        // listener has to be attached before the next lookup.
        View view;
        // The description string only feeds the error message. It names both the field and the
        // click method tied to this id.
        view = (View) finder.findRequiredView(source, R.id.user_bg_image, "field 'userBgImage' and method 'onClick'");
        // castView converts the found View to the field's declared type, here ImageView. A layout
        // view of some other type makes the cast fail.
        target.userBgImage = finder.castView(view, R.id.user_bg_image, "field 'userBgImage'");
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. A quick
        // double tap therefore does not, for example, open two pick dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards to the same onClick(View), which switches on v.getId().
                target.onClick(v);
            }
        });
        //userBgImage setOnClickListener

        view = (View) finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onClick'");
        target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        //userAvatar setOnClickListener

        view = (View) finder.findRequiredView(source, R.id.material_toolbar, "field 'userToolbar'");
        // The toolbar, tab icons, titles, update badge, scroll root and container are stored but
        // get no listener. The fragment changes their images, colors, visibility and scroll
        // position directly.
        target.userToolbar = finder.castView(view, R.id.material_toolbar, "field 'userToolbar'");
        view = (View) finder.findRequiredView(source, R.id.user_info_nickname, "field 'userInfoNickname' and method 'onClick'");
        target.userInfoNickname = finder.castView(view, R.id.user_info_nickname, "field 'userInfoNickname'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_data_btn_icon, "field 'userDataBtnIcon'");
        target.userDataBtnIcon = finder.castView(view, R.id.user_data_btn_icon, "field 'userDataBtnIcon'");
        view = (View) finder.findRequiredView(source, R.id.user_info_btn_icon, "field 'userInfoBtnIcon'");
        target.userInfoBtnIcon = finder.castView(view, R.id.user_info_btn_icon, "field 'userInfoBtnIcon'");
        view = (View) finder.findRequiredView(source, R.id.user_account_btn_icon, "field 'userAccountBtnIcon'");
        target.userAccountBtnIcon = finder.castView(view, R.id.user_account_btn_icon, "field 'userAccountBtnIcon'");
        view = (View) finder.findRequiredView(source, R.id.user_update_image, "field 'userUpdateImage'");
        target.userUpdateImage = finder.castView(view, R.id.user_update_image, "field 'userUpdateImage'");
        // root is bound as SlowScrollView, the type the fragment relies on for smoothScrollBySlow
        // in scrollByY.
        view = (View) finder.findRequiredView(source, R.id.user_root, "field 'root'");
        target.root = finder.castView(view, R.id.user_root, "field 'root'");
        view = (View) finder.findRequiredView(source, R.id.user_fragment_container, "field 'userFragmentContainer'");
        target.userFragmentContainer = finder.castView(view, R.id.user_fragment_container, "field 'userFragmentContainer'");
        view = (View) finder.findRequiredView(source, R.id.user_data_title, "field 'userDataTitle'");
        target.userDataTitle = finder.castView(view, R.id.user_data_title, "field 'userDataTitle'");
        view = (View) finder.findRequiredView(source, R.id.user_info_title, "field 'userInfoTitle'");
        target.userInfoTitle = finder.castView(view, R.id.user_info_title, "field 'userInfoTitle'");
        view = (View) finder.findRequiredView(source, R.id.user_account_title, "field 'userAccountTitle'");
        target.userAccountTitle = finder.castView(view, R.id.user_account_title, "field 'userAccountTitle'");
        // The exit button is both stored, so its text can change for tourists, and clickable.
        view = (View) finder.findRequiredView(source, R.id.user_exit_btn, "field 'userExitBtn' and method 'onClick'");
        target.userExitBtn = finder.castView(view, R.id.user_exit_btn, "field 'userExitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the clickable rows are not fields; only a listener is attached, so unbind
        // has nothing of theirs to clear.
        view = (View) finder.findRequiredView(source, R.id.user_feedback_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_info_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_data_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_account_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_about, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_modify_password_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls each of the 14 fields assigned in bind, so the fragment no longer holds views from the
     * destroyed hierarchy. Until bind runs again, any fragment code that reads these fields sees
     * null.
     */
    @Override
    public void unbind(T target) {
        target.userBgImage = null;
        target.userAvatar = null;
        target.userToolbar = null;
        target.userInfoNickname = null;
        target.userDataBtnIcon = null;
        target.userInfoBtnIcon = null;
        target.userAccountBtnIcon = null;
        target.userUpdateImage = null;
        target.root = null;
        target.userFragmentContainer = null;
        target.userDataTitle = null;
        target.userInfoTitle = null;
        target.userAccountTitle = null;
        target.userExitBtn = null;
    }
}
