/*
 * Collects the profile asked for after sign-up: the math range from a spinner and the home and
 * target schools picked in SelectSchoolActivity, which come back through the two public static
 * fields. onResume shows whatever those fields hold, and the 完成 toolbar icon sends the picked
 * schools and the math range through SchoolPresenter. Only when onMathRangeSaved is called back
 * are the values written to SharedPrefs and the main screen opened in place of this one.
 */
package com.dravevex.pubmed.function.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.function.main.MainActivity;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.view.MyToolbar;

/**
 * 注册后完善资料：数学类别、本科院校与目标院校，提交后进入主页。
 * The schools are picked in SelectSchoolActivity (select_school_from 0), which writes them back into
 * the two static fields.
 */
public class EditInfoActivity extends BaseActivity implements SchoolView, View.OnClickListener, MyToolbar.OnToolbarClickListener {

    /**
     * Read in onResume, clickIcon and onMathRangeSaved; null means not picked yet, and such a
     * school is neither sent nor stored.
     */
    public static String mySchoolName, targetSchoolName;

    private TextView universityText;
    private TextView targetUniversityText;
    private SchoolPresenter presenter;
    // 1-based, as stored and sent; spinner position 0 is range 1
    private int mathRange = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        // A new profile starts without the schools picked for an earlier one.
        mySchoolName = null;
        targetSchoolName = null;
        presenter = new SchoolPresenter(this);

        MyToolbar toolbar = findViewById(R.id.edit_info_toolbar);
        toolbar.hideBackButton();
        toolbar.setOnToolbarClickListener(this);
        universityText = findViewById(R.id.edit_info_university);
        targetUniversityText = findViewById(R.id.edit_info_university_target);
        findViewById(R.id.edit_info_university_layout).setOnClickListener(this);
        findViewById(R.id.edit_info_university_target_layout).setOnClickListener(this);
        findViewById(R.id.edit_info_math_detail).setOnClickListener(this);

        Spinner spinner = findViewById(R.id.edit_info_mathRange_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.math_type));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions are 0-based and ranges 1-based: the third entry of math_type,
                // position 2, gives mathRange 3.
                mathRange = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from SelectSchoolActivity: show what it wrote.
        if (mySchoolName != null) {
            universityText.setText(mySchoolName);
        }
        if (targetSchoolName != null) {
            targetUniversityText.setText(targetSchoolName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_info_university_layout:
                selectSchool(0);
                break;
            case R.id.edit_info_university_target_layout:
                selectSchool(1);
                break;
            case R.id.edit_info_math_detail:
                startActivity(new Intent(this, MathRangeActivity.class));
                break;
        }
    }

    private void selectSchool(int type) {
        Intent intent = new Intent(this, SelectSchoolActivity.class);
        intent.putExtra("select_school_from", 0);
        // Both kinds of school go through the same screen; only this extra tells it which field to
        // fill.
        intent.putExtra("select_school_type", type);//0：所在学校，1：目标学校
        startActivity(intent);
    }

    /**
     * 0: 完成. The schools are sent as they were picked; the math range answer leads on to the main
     * screen.
     */
    @Override
    public void clickIcon(int id) {
        if (id == 0) {
            if (mySchoolName != null) {
                presenter.updateUniversity(mySchoolName);
            }
            if (targetSchoolName != null) {
                presenter.updateTargetUniversity(targetSchoolName);
            }
            // Loading is shown only around the math range call, because onMathRangeSaved is what
            // hides it and moves on; the school updates are not waited for.
            showLoading();
            presenter.updateMathRange(mathRange);
        }
    }

    @Override
    public void onMathRangeSaved() {
        hideLoading();
        // Local copies are written only in this callback, not when the icon is clicked, and a
        // school that was never picked leaves its stored value untouched.
        SharedPrefs.put("math_range", mathRange);
        if (mySchoolName != null) {
            SharedPrefs.put("university", mySchoolName);
        }
        if (targetSchoolName != null) {
            SharedPrefs.put("target_university", targetSchoolName);
        }
        startActivity(new Intent(this, MainActivity.class));
        // finish takes the form off the back stack, so Back from the main screen does not return
        // to it.
        finish();
    }
}
