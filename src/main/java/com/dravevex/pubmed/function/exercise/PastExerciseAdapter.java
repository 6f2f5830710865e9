/*
 * Binds each past exercise to an item_past_exercise_card row, made of a result strip coloured by
 * whether the answer was right and a web view showing the exercise title. BaseQuickAdapter calls
 * convert for each row, and convert only delegates to bindItem.
 */
package com.dravevex.pubmed.function.exercise;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.response.HistoryExerciseListResp;
import com.dravevex.pubmed.function.application.MyApplication;
import com.dravevex.pubmed.util.Validators;
import com.dravevex.pubmed.view.RecyclerViewFitWebView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

class PastExerciseAdapter extends BaseQuickAdapter<HistoryExerciseListResp.ExercisesBean, BaseViewHolder> {
    /**
     * The application context is used only to resolve colours, so the adapter keeps no reference
     * to an Activity.
     */
    private Context context = MyApplication.getAppContext();

    PastExerciseAdapter(List<HistoryExerciseListResp.ExercisesBean> mExercise) {
        super(R.layout.item_past_exercise_card, mExercise);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryExerciseListResp.ExercisesBean item) {
        this.bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, HistoryExerciseListResp.ExercisesBean exercise) {
        // A result of 0 colours the strip wrong_red. Any other value, not only 1, colours it
        // right_green.
        if (exercise.getResult() == 0) {
            helper.setBackgroundColor(R.id.past_exercises_result, ContextCompat.getColor(this.context, R.color.wrong_red));
        } else {
            helper.setBackgroundColor(R.id.past_exercises_result, ContextCompat.getColor(this.context, R.color.right_green));
        }
        RecyclerViewFitWebView webView = helper.getView(R.id.past_exercises_title);
        // The raw title is wrapped by Validators.wrapNormalText before loading. The web view's
        // background is then cleared so the card shows through behind the text.
        webView.loadStringData(Validators.wrapNormalText(exercise.getTitle()));
        helper.getView(R.id.past_exercises_title).setBackgroundColor(Color.TRANSPARENT);
        // the title web view swallows long clicks and touches
        helper.getView(R.id.past_exercises_title).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // The listeners are set again on every bind, so a recycled row keeps the same blocking
        // behaviour whatever item it held before.
        helper.getView(R.id.past_exercises_title).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
