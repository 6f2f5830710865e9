// Stand-in for SwipeBackLayout's SwipeBackActivity (the library is served by no registry).
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of BaseActivity. No swipe-back member is called, so it adds nothing to AppCompatActivity.
 */
public class SwipeBackActivity extends AppCompatActivity {
}
