/*
 * Shows the liked-news list by hosting one PraiseNewsFragment inside the ll_main container. The
 * fragment is stored in the saved state under the key "PraiseFragment" and taken back from it when
 * the activity is recreated, so the key in onCreate must match the one in onSaveInstanceState.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.os.Bundle;

import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.ui.fragment.PraiseNewsFragment;

/**
 * 我赞过的页面
 *
 */
public class MyPraiseActivity extends BaseActivity {

    private PraiseNewsFragment praiseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_praise);

        setTitle("我赞过的");

        // A new fragment instance is built only when there is no saved state to restore one from.
        if (savedInstanceState != null) {
            praiseFragment = (PraiseNewsFragment) getSupportFragmentManager().getFragment(savedInstanceState, "PraiseFragment");
        } else {
            praiseFragment = PraiseNewsFragment.newInstance();
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ll_main, praiseFragment)
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, "PraiseFragment", praiseFragment);
    }

}
