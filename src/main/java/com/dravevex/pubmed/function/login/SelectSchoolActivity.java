/*
 * Picks a school in two steps: the user selects a province, then a school from that province's
 * list, which a search field can narrow by substring. The universities list holds the selected
 * province's schools, and filteredSchools holds the visible subset, with schoolIndex pointing into
 * it. The confirm toolbar icon either writes the choice into EditInfoActivity's static fields and
 * closes, or submits it through UniversityPresenter and closes on onUniversitySelected. Two intent
 * extras decide which of these happens and which school field is set.
 */
package com.dravevex.pubmed.function.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.application.MyApplication;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.function.user.UserInfoFragment;
import com.dravevex.pubmed.model.Data;
import com.dravevex.pubmed.view.MyToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectSchoolActivity extends BaseActivity implements UniversityView, MyToolbar.OnToolbarClickListener {

    @Bind(R.id.selectSchool_toolbar)
    MyToolbar selectSchoolToolbar;
    @Bind(R.id.select_school_rv)
    RecyclerView selectSchoolRv;
    @Bind(R.id.select_province_rv)
    RecyclerView selectProvinceRv;
    @Bind(R.id.select_school_edt)
    EditText selectSchoolEdt;

    /**
     * Filled once in initData from Data.province and shown by provinceAdapter.
     */
    private List<String> provinces = new ArrayList<>();
    /**
     * All schools of the selected province; filtering reads this list and never changes it.
     */
    private List<String> universities = new ArrayList<>();
    /**
     * The list given to schoolAdapter. It is only cleared and refilled, never reassigned, and each
     * refill is followed by notifyDataSetChanged.
     */
    private List<String> filteredSchools = new ArrayList<>();

    private SchoolAdapter provinceAdapter;
    private SchoolCheckAdapter schoolAdapter;

    private UniversityPresenter submitPresenter;

    /**
     * From the "select_school_type" extra, default 0: 0 picks the user's own school and any other
     * value the target school.
     */
    private int schoolType;
    /**
     * From the "select_school_from" extra, default 0: 0 hands the result back through
     * EditInfoActivity's statics, and any other value submits it through the presenter.
     */
    private int sourceType;

    /**
     * Starts at 0, so the first province's schools are loaded before the user picks one.
     */
    private int provinceIndex = 0;
    /**
     * A position in filteredSchools, not in universities; it is reset to 0 whenever that list is
     * rebuilt.
     */
    private int schoolIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);

        ButterKnife.bind(this);
        // initData must run first because initViews builds the adapters on the lists it fills.
        initData();
        initViews();
    }

    private void initData() {
        schoolType = getIntent().getIntExtra("select_school_type", 0);
        sourceType = getIntent().getIntExtra("select_school_from", 0);

        Collections.addAll(provinces, Data.province);
        universities.addAll(Data.universityInProvince(provinceIndex));
        filteredSchools.addAll(universities);
    }

    private void initViews() {
        selectSchoolToolbar.setOnToolbarClickListener(this);

        selectSchoolEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText("") in selectProvince.
                filterSchools();
            }
        });

        // 省份栏
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        selectProvinceRv.setLayoutManager(linearLayoutManager);
        provinceAdapter = new SchoolAdapter(provinces);
        selectProvinceRv.setAdapter(provinceAdapter);

        // Tapping a province reloads the school list and hides the keyboard.
        selectProvinceRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectProvince(position);
                hideKeyboard();
            }
        });
        // Any scroll of the province list hides the soft keyboard so it does not cover the lists.
        selectProvinceRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                hideKeyboard();
            }
        });

        // 学校栏
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        selectSchoolRv.setLayoutManager(linearLayoutManager2);
        schoolAdapter = new SchoolCheckAdapter(filteredSchools);
        selectSchoolRv.setAdapter(schoolAdapter);

        // Tapping a school only moves the selection; nothing is saved until the toolbar confirm.
        selectSchoolRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectSchool(position);
                hideKeyboard();
            }
        });
        selectSchoolRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                hideKeyboard();
            }
        });
    }

    @Override
    public void clickIcon(int i) {
        switch (i) {
            case 0:
                if (sourceType == 0) {
                    if (schoolType == 0) {
                        // If the search left filteredSchools empty, get throws, the trace is
                        // printed and no name is set, but the activity still finishes on the next
                        // step.
                        try {
                            EditInfoActivity.mySchoolName = filteredSchools.get(schoolIndex);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            EditInfoActivity.targetSchoolName = filteredSchools.get(schoolIndex);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    finish();
                } else {
                    // Created on the first submit and reused for repeated confirms.
                    if (submitPresenter == null) {
                        submitPresenter = new UniversityPresenter(this);
                    }
                    // With an empty filtered list the get throws, nothing is submitted and the
                    // activity stays open.
                    try {
                        submitPresenter.selectUniversity(schoolType, filteredSchools.get(schoolIndex));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case -1:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUniversitySelected() {
        // Called by the presenter after a successful submit; it flags UserInfoFragment to reload,
        // then closes.
        UserInfoFragment.needRefresh = true;
        finish();
    }

    public void selectProvince(int pos) {
        // Clearing the search fires the watcher, which filters the old province's list; the
        // rebuild below replaces that result.
        selectSchoolEdt.setText("");

        // 更新选中的省份
        provinceIndex = pos;
        provinceAdapter.setSelectedPosition(provinceIndex);
        provinceAdapter.notifyDataSetChanged();

        // 重新载入学校栏并选中首项
        universities.clear();
        filteredSchools.clear();
        // Reloads from Data for the new position and shows every school of it, since the search
        // was just cleared.
        universities.addAll(Data.universityInProvince(pos));
        filteredSchools.addAll(universities);
        schoolIndex = 0;
        schoolAdapter.setSelectedPosition(schoolIndex);
        schoolAdapter.notifyDataSetChanged();
        // Jumps back to the top so the preselected first school is in view.
        selectSchoolRv.scrollToPosition(0);
    }

    public void selectSchool(int pos) {
        // pos comes from the visible list, so it indexes filteredSchools, which clickIcon reads.
        schoolIndex = pos;
        schoolAdapter.setSelectedPosition(schoolIndex);
        schoolAdapter.notifyDataSetChanged();
    }

    /**
     * 搜索关键词匹配学校
     */
    private void filterSchools() {
        // Matching is a plain case-sensitive String.contains. Example: with universities ["A
        // Tech", "B Arts"], keyword "Tech" leaves ["A Tech"], and an empty keyword restores both.
        String keyWord = selectSchoolEdt.getText().toString();

        filteredSchools.clear();
        for (int i = 0; i < universities.size(); i++) {
            String schoolName = universities.get(i);
            if (schoolName.contains(keyWord)) {
                filteredSchools.add(schoolName);
            }
        }

        // 选中学校栏首项
        schoolIndex = 0;
        schoolAdapter.setSelectedPosition(schoolIndex);
        schoolAdapter.notifyDataSetChanged();
    }

    private void hideKeyboard() {
        // The application context is enough to reach the input service; the window token comes
        // from the search field, which shares the window with both lists.
        InputMethodManager imm = (InputMethodManager) MyApplication.getAppContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(selectSchoolEdt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
