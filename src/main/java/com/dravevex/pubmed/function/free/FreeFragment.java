/*
 * Shows the free-practice chapters as two columns and starts exercises from them. Chapter ids from
 * RealmUtil are dealt alternately into two lists, each backed by its own FreeChapterAdapter; at
 * most one chapter across both columns is expanded, and clicking a module inside it opens
 * BeginExerciseActivity in free-practice mode for that module. The exam button opens the same
 * activity in examination mode. Expansion is cleared whenever the fragment is resumed or shown
 * again, and the static needsRefresh flag makes onResume rebuild both lists from RealmUtil.
 */
package com.dravevex.pubmed.function.free;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseFragment;
import com.dravevex.pubmed.function.exercise.BeginExerciseActivity;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.view.MyToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

public class FreeFragment extends BaseFragment {
    /**
     * When true at the next onResume, the chapter lists are rebuilt and the flag is cleared.
     */
    public static boolean needsRefresh = false;

    @Bind(R.id.free_toolbar)
    MyToolbar freeToolbar;
    @Bind(R.id.free_recyclerView1)
    RecyclerView freeRecyclerView1;
    @Bind(R.id.free_recyclerView2)
    RecyclerView freeRecyclerView2;

    /**
     * Kept from onAttach and used for intents, layout managers and the guide dialog.
     */
    private Context context;
    private FreeChapterAdapter evenChapterAdapter;
    private FreeChapterAdapter oddChapterAdapter;
    /**
     * Selected positions within each column; -1 means none. After any click at most one of the two
     * is non-negative.
     */
    private int selectedEvenIndex = -1;
    private int selectedOddIndex = -1;
    private List<Integer> evenChapterIds = new ArrayList<>();
    private List<Integer> oddChapterIds = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Collapses both columns whenever the fragment is shown again; this relies on onCreateView
        // having created the adapters.
        if (!hidden) {
            selectedEvenIndex = selectedOddIndex = -1;
            evenChapterAdapter.setSelectedPosition(-1);
            evenChapterAdapter.notifyDataSetChanged();
            oddChapterAdapter.setSelectedPosition(-1);
            oddChapterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            // splitChapters refills the same list objects the adapters were built with, so
            // notifying them is enough to show the new chapters.
            splitChapters();
            needsRefresh = false;
            evenChapterAdapter.notifyDataSetChanged();
            oddChapterAdapter.notifyDataSetChanged();
        }
        // Every resume starts with both columns collapsed.
        selectedEvenIndex = selectedOddIndex = -1;
        evenChapterAdapter.setSelectedPosition(-1);
        oddChapterAdapter.setSelectedPosition(-1);
        evenChapterAdapter.notifyDataSetChanged();
        oddChapterAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_free, container, false);
        ButterKnife.bind(this, rootView);

        // The lists are filled before the adapters are created over them.
        splitChapters();
        setupLists();

        // 显示新手指引
        List<Integer> guideIds = new ArrayList<>();
        guideIds.add(R.mipmap.guide_free);
        showGuideDialog(context, guideIds, "guide_free");

        return rootView;
    }

    @OnClick({R.id.free_exam_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.free_exam_btn: {
                Intent intent = new Intent(context, BeginExerciseActivity.class);
                intent.putExtra("practiceType", Constant.PRACTICE_EXAMINATION);
                startActivity(intent);
                break;
            }
        }
    }

    private void splitChapters() {
        List<Integer> allChapterIds = RealmUtil.getChapterIdList();
        evenChapterIds.clear();
        oddChapterIds.clear();
        // Even indexes go to the first list and odd ones to the second: five chapters put the
        // first, third and fifth in the first list and the second and fourth in the second.
        for(int i = 0; i < allChapterIds.size(); ++i) {
            if(i % 2 == 0)
                evenChapterIds.add(allChapterIds.get(i));
            else
                oddChapterIds.add(allChapterIds.get(i));
        }
    }

    private void setupLists() {
        freeToolbar.hideBackButton();

        evenChapterAdapter = new FreeChapterAdapter(evenChapterIds);
        freeRecyclerView1.setAdapter(evenChapterAdapter);
        evenChapterAdapter.setOnChapterClickListener(new FreeChapterAdapter.OnChapterClickListener() {
            @Override
            public void onChapterClick(int position) {
                // Clicking the expanded chapter again collapses it; clicking another one moves the
                // expansion. With position 2 selected, a click on 2 gives -1 and a click on 4
                // gives 4. The other column is always collapsed.
                selectedEvenIndex = (position == selectedEvenIndex) ? -1 : position;
                selectedOddIndex = -1;
                oddChapterAdapter.setSelectedPosition(-1);
                oddChapterAdapter.notifyDataSetChanged();
                evenChapterAdapter.setSelectedPosition(selectedEvenIndex);
                evenChapterAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        freeRecyclerView1.setLayoutManager(linearLayoutManager1);
        freeRecyclerView1.setNestedScrollingEnabled(false);
        // Child clicks come from the module TextViews, whose id is the module id set by the
        // adapter.
        freeRecyclerView1.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, BeginExerciseActivity.class);
                // view.getId() is the module id, not a layout resource id.
                intent.putExtra("moduleId", view.getId());
                intent.putExtra("practiceType", Constant.PRACTICE_FREE);
                startActivity(intent);
            }
        });

        oddChapterAdapter = new FreeChapterAdapter(oddChapterIds);
        freeRecyclerView2.setAdapter(oddChapterAdapter);
        oddChapterAdapter.setOnChapterClickListener(new FreeChapterAdapter.OnChapterClickListener() {
            @Override
            public void onChapterClick(int position) {
                selectedOddIndex = (position == selectedOddIndex) ? -1 : position;
                selectedEvenIndex = -1;
                evenChapterAdapter.setSelectedPosition(-1);
                evenChapterAdapter.notifyDataSetChanged();
                oddChapterAdapter.setSelectedPosition(selectedOddIndex);
                oddChapterAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        freeRecyclerView2.setLayoutManager(linearLayoutManager2);
        freeRecyclerView2.setNestedScrollingEnabled(false);
        // Same launch as the first column: module id from the clicked view, free-practice type.
        freeRecyclerView2.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, BeginExerciseActivity.class);
                intent.putExtra("moduleId", view.getId());
                intent.putExtra("practiceType", Constant.PRACTICE_FREE);
                startActivity(intent);
            }
        });
    }
}
