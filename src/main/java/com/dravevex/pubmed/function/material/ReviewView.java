/*
 * Contract through which ReviewPresenter delivers the mistake count and one page of exercises;
 * showMessage and hideLoading are inherited.
 */
package com.dravevex.pubmed.function.material;

import com.dravevex.pubmed.api.response.ReviewListResp;
import com.dravevex.pubmed.function.base.BaseView;

import java.util.List;

interface ReviewView extends BaseView {
    void showQuantity(int quantity);

    void showExercises(List<ReviewListResp.ExercisesEntity> exercisesEntityList);
}
