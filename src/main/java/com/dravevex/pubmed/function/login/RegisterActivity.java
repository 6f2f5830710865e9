/*
 * Registration flow shown as pages of a pager: the agreement page first, then the account creation
 * page. The agreement fragment moves through it by calling goPrevious and goNext on this activity.
 */
package com.dravevex.pubmed.function.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends FragmentActivity {

    @Bind(R.id.register_vp)
    NoScrollViewPager registerVp;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);
        initFragments();
    }

    private void initFragments() {
        // Clearing first keeps the list at exactly two pages if this runs again.
        fragments.clear();
        fragments.add(new RegisterAgreementFragment());
        fragments.add(new RegisterCreateFragment());

        // The adapter reads from the fragments list, so page order is list order: index 0 is the
        // agreement page, index 1 the creation page.
        registerVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    /**
     * 回退
     */
    public void goPrevious() {
        // On the first page there is nothing to go back to, so back leaves the registration screen
        // entirely.
        if (registerVp.getCurrentItem() > 0) {
            registerVp.setCurrentItem(registerVp.getCurrentItem() - 1, true);
        }else{
            finish();
        }
    }

    /**
     * 前进
     */
    public void goNext(){
        // Moves forward one page with animation only while the current index is below the pager's
        // child view count.
        if (registerVp.getCurrentItem() < registerVp.getChildCount()) {
            registerVp.setCurrentItem(registerVp.getCurrentItem() + 1, true);
        }
    }

}
