/*
 * Shows each exercise's title, passed through Validators.wrapNormalText, as loaded string data in
 * a RecyclerViewFitWebView. The web view gets a transparent background, and both its long-press
 * and touch listeners consume every event, so it displays content without reacting to touch.
 */
package com.dravevex.pubmed.function.material;

import android.view.MotionEvent;
import android.view.View;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.response.ReviewListResp;
import com.dravevex.pubmed.util.Validators;
import com.dravevex.pubmed.view.RecyclerViewFitWebView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

class ReviewListAdapter extends BaseQuickAdapter<ReviewListResp.ExercisesEntity, BaseViewHolder> {

    ReviewListAdapter(List<ReviewListResp.ExercisesEntity> exercisesEntities) {
        super(R.layout.item_title_content, exercisesEntities);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReviewListResp.ExercisesEntity exercisesEntity) {
        bindExercise(baseViewHolder, exercisesEntity);
    }

    protected void bindExercise(BaseViewHolder holder, ReviewListResp.ExercisesEntity exercise) {
        String title = Validators.wrapNormalText(exercise.getTitle());
        ((RecyclerViewFitWebView) holder.getView(R.id.item_practise_content)).loadStringData(title);
        // Color value 0 is fully transparent, letting the row background show through.
        holder.getView(R.id.item_practise_content).setBackgroundColor(0);
        holder.getView(R.id.item_practise_content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the web view's own long-press
                // handling never runs.
                return true;
            }
        });
        holder.getView(R.id.item_practise_content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event before the web view's own handling, so
                // it cannot be scrolled or tapped.
                return true;
            }
        });
    }
}
