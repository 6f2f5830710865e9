/*
 * Update prompt dialog. init stores the force flag, both version strings and the message;
 * onCreate, which runs at the first show, sets the layout, binds the views and writes those
 * values, so init has to be called before show. Each button forwards its tap to the
 * ReleaseDialogListener given to setDialogListener. When the update is forced only the update-now
 * button is wired and the layout holding the other two choices is hidden.
 */
package com.dravevex.pubmed.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravevex.pubmed.R;

/**
 * Function :更新应用对话框
 * forceUpdate为true时隐藏忽略和稍后提醒的选项布局
 */

public class MyReleaseDialog extends Dialog {
    @Bind(R.id.release_version_previous)
    TextView releaseVersionPrevious;
    @Bind(R.id.release_version_now)
    TextView releaseVersionNow;
    @Bind(R.id.update_message)
    TextView updateMessage;
    @Bind(R.id.release_update_now)
    Button releaseUpdateNow;
    @Bind(R.id.release_dialog_ignore_update)
    Button releaseDialogIgnoreUpdate;
    @Bind(R.id.release_dialog_latter_remind)
    Button releaseDialogLatterRemind;
    @Bind(R.id.release_detail_layout)
    LinearLayout releaseDetailLayout;

    /**
     * These values are read once in onCreate; calling init after the dialog has been created does
     * not change what is shown.
     */
    private boolean forceUpdate;
    private String versionPrevious;
    private String versionNow;
    private String updateMessageStr;

    /**
     * Each button calls this without a null check, so it must be set before the user can tap.
     */
    private ReleaseDialogListener dialogListener;

    public MyReleaseDialog(Context context) {
        super(context);
    }

    public MyReleaseDialog init(boolean forceUpdate, String versionPrevious, String versionNow, String updateMessage) {
        this.updateMessageStr = updateMessage;
        this.versionPrevious = versionPrevious;
        this.versionNow = versionNow;
        this.forceUpdate = forceUpdate;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_release_dialog);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Each version is shown after a "V: " prefix, so "1.2" appears as "V: 1.2".
        releaseVersionPrevious.setText("V: " + versionPrevious);
        releaseVersionNow.setText("V: " + versionNow);
        updateMessage.setText(updateMessageStr);
        update(forceUpdate);
    }

    /**
     * Both branches wire the update-now button; only the unforced branch wires the ignore and
     * remind-later buttons.
     */
    private void update(boolean forceUpdate) {
        if (forceUpdate) {
            releaseUpdateNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogListener.updateNow();
                }
            });
            // Hiding this layout keeps the unwired ignore and remind-later buttons out of reach.
            releaseDetailLayout.setVisibility(View.GONE);
        } else {

            releaseUpdateNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogListener.updateNow();
                }
            });
            releaseDialogIgnoreUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogListener.ignore();
                }
            });
            releaseDialogLatterRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogListener.updateLatter();
                }
            });
        }
    }

    public void setDialogListener(ReleaseDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Callbacks for the three choices; the dialog never dismisses itself, so closing it is left to
     * the listener.
     */
    public interface ReleaseDialogListener {
        void updateNow();

        void ignore();

        void updateLatter();
    }
}
