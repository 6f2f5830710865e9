/*
 * Shows one exercise's step content in a web view. onCreate inflates the layout, binds the views,
 * starts a PracticeListPresenter load from the Intent extras and sets up the toolbar. The
 * presenter returns the content through showContent.
 */
package com.dravevex.pubmed.function.exercise;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.view.MyToolbar;
import com.dravevex.pubmed.view.RecyclerViewFitWebView;

public class StepActivity extends BaseActivity implements PracticeListView, MyToolbar.OnToolbarClickListener {
    @Bind(R.id.exercise_step_webView)
    RecyclerViewFitWebView exerciseStepWebView;
    @Bind(R.id.exercise_step_toolbar)
    MyToolbar exerciseStepToolbar;
    @Bind(R.id.exercise_step_ProgressBar)
    ProgressBar exerciseStepProgressBar;
    private String exerciseTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_step);
        // Binding must follow setContentView and come before initView, which uses the bound
        // toolbar and web view. It must also come before initData, whose presenter may call
        // showContent.
        ButterKnife.bind(this);
        this.initData();
        this.initView();
    }


    private void initData() {
        this.exerciseTitle = this.getIntent().getStringExtra("exerciseTitle");
        // Both extras are read as strings. A missing one arrives as null and is passed to the
        // presenter as it is.
        String  exerciseNumber = this.getIntent().getStringExtra("exerciseNumber");
        new PracticeListPresenter(this).load(exerciseNumber, this.exerciseTitle);
    }

    private void initView() {
        this.exerciseStepToolbar.setOnToolbarClickListener(this);
        this.exerciseStepToolbar.setTitle("练习详情");
        this.exerciseStepWebView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void showContent(String content) {
        this.exerciseStepWebView.loadStringData(content);
        // INVISIBLE hides the bar but keeps its space in the layout.
        exerciseStepProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void clickIcon(int icon) {
        switch (icon) {
            // Icon -1 closes the screen; any other icon value is ignored.
            case -1:
                this.finish();
                break;
        }
    }

}
