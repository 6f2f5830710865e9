/*
 * Material tab showing how many mistake and collected questions the user has, with entries into
 * the mistake set, the collection set and practice history. Both counts are requested when the
 * fragment is created and again in onResume only when a dirty flag has been set. Each count is
 * kept in a field so it can be passed on as the exerciseCount extra. Tourist accounts get a
 * registration dialog instead of any of the three screens.
 */
package com.dravevex.pubmed.function.material;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseFragment;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.view.MyToolbar;

public class MaterialFragment extends BaseFragment implements MaterialView {
    @Bind(R.id.material_mistake_count)
    TextView materialMistakeCount;
    @Bind(R.id.material_collect_count)
    TextView materialCollectCount;
    @Bind(R.id.material_toolbar)
    MyToolbar materialToolbar;
    private MaterialPresenter presenter;
    /**
     * Saved in onAttach and used as the origin of the intents built in onClick.
     */
    private Context context;


    /**
     * Stays 0 until the first count arrives, and becomes 0 if loading fails.
     */
    private int mistakeCount = 0;
    private int collectCount = 0;
    //when set, the count is reloaded in onResume
    public static boolean mistakeDirty = false;
    public static boolean collectDirty = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests start before onCreateView binds the labels, so showMistakeCount and
        // showCollectCount depend on their callbacks arriving after the views exist.
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are static, so a change recorded while this fragment is paused triggers one
        // reload on the next resume, and the flag is then cleared.
        if (mistakeDirty) {
            presenter.loadMistakeCount();
            mistakeDirty = false;
        }
        if (collectDirty) {
            presenter.loadCollectCount();
            collectDirty = false;
        }
    }

    private void initPresenter() {
        presenter = new MaterialPresenter(this);
        presenter.loadMistakeCount();
        presenter.loadCollectCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_material, container, false);
        ButterKnife.bind(this, rootView);
        initToolbar();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void initToolbar() {
        materialToolbar.hideBackButton();
    }

    @OnClick({R.id.material_mistake, R.id.material_collection, R.id.material_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.material_mistake:
                // break leaves the switch before any intent is built, so tourists only see the
                // dialog.
                if (User.getUserInfo().getIdentity_level() == User.IDENTITY_TOURIST) {
                    showRegisterDialog(this.getActivity(), "错题集只对注册用户开放", "快去注册，随时随地查看错题查漏补缺");
                    break;
                }
                Intent mistakeIntent = new Intent(context, ExerciseSetActivity.class);
                mistakeIntent.putExtra("exerciseSet", Constant.EXERCISE_SET_MISTAKE);
                // Passes the last count shown, or 0 if none has arrived yet.
                mistakeIntent.putExtra("exerciseCount", mistakeCount);
                startActivity(mistakeIntent);
                break;
            case R.id.material_collection:
                if (User.getUserInfo().getIdentity_level() == User.IDENTITY_TOURIST) {
                    showRegisterDialog(this.getActivity(), "收藏集只对注册用户开放", "快去注册，将经典题目收藏起来");
                    break;
                }
                Intent collectIntent = new Intent(context, ExerciseSetActivity.class);
                collectIntent.putExtra("exerciseSet", Constant.EXERCISE_SET_COLLECT);
                collectIntent.putExtra("exerciseCount", collectCount);
                startActivity(collectIntent);
                break;
            case R.id.material_history:
                if (User.getUserInfo().getIdentity_level() == User.IDENTITY_TOURIST) {
                    showRegisterDialog(this.getActivity(), "练习集只对注册用户开放", "快去注册，复习做过的题目");
                    break;
                }
                Intent historyIntent = new Intent(context, HistoryActivity.class);
                startActivity(historyIntent);
                break;

        }
    }


    @Override
    public void showMistakeCount(int count) {
        // Also stores the count so the next tap on the entry passes the current value.
        materialMistakeCount.setText("共 " + count + " 道题目");
        mistakeCount = count;
    }

    @Override
    public void showCollectCount(int count) {
        materialCollectCount.setText("共 " + count + " 道题目");
        collectCount = count;
    }
}
