/*
 * Screen holding a custom toolbar and a single button; both the button and the toolbar icon whose
 * id is -1 close it with finish.
 */
package com.dravevex.pubmed.function.login;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.view.MyToolbar;

public class MathRangeActivity extends BaseActivity {

    @Bind(R.id.math_range_toolbar)
    MyToolbar mathRangeToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_range);
        // Binding must come before setOnToolbarClickListener, since mathRangeToolbar is null until
        // then.
        ButterKnife.bind(this);
        mathRangeToolbar.setOnToolbarClickListener(new MyToolbar.OnToolbarClickListener() {
            @Override
            public void clickIcon(int id) {
                // Only id -1 is handled; any other icon id is ignored.
                switch (id) {
                    case -1:
                        finish();
                        break;
                }
            }
        });
    }

    @OnClick(R.id.math_range_btn)
    public void onClick() {
        finish();
    }
}
