package com.dravevex.pubmed.function.material;

import com.dravevex.pubmed.api.response.ReviewListResp;
import com.dravevex.pubmed.function.base.BaseActivity;

import java.util.List;

// PLACEHOLDER: replaced by the job issue that owns this screen.
public class ExerciseSetActivity extends BaseActivity {
    public static List<ReviewListResp.ExercisesEntity> exercises;
}
