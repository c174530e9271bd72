/*
 * Builds a bottom bar with one text tab per title and icon, then shows the first fragment. Clicks
 * route through showTab, which keeps one fragment visible at a time. Each fragment is created once
 * by reflection, tagged by its position, and later hidden or shown instead of being replaced.
 */
package com.ralrobex.rmxc.rmrm.base;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralrobex.rmxc.rmrm.R;

/**
 * A screen of bottom tabs, one fragment each: the subclass gives the fragments' classes, the tabs' titles,
 * icons and text colour, and the tab shown first. Its layout holds tab_content and tab_bar.
 */
public abstract class BaseTabActivity extends BaseActivity {
    private TextView[] mTabs;
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int mCurrent = -1;

    protected abstract Class[] getFragmentClasses();

    protected abstract String[] getStrings();

    protected abstract int[] getIcons();

    protected abstract int getTextColor();

    protected abstract int firstPosition();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String[] strings = getStrings();
        int[] icons = getIcons();
        // A colour state list lets the text change colour when setSelected marks a tab.
        ColorStateList textColor = getResources().getColorStateList(getTextColor());
        LinearLayout bar = findViewById(R.id.tab_bar);
        // The titles array sets the tab count. The icons array and the fragment classes array are
        // indexed by the same position, so each must be at least as long.
        mTabs = new TextView[strings.length];
        for (int i = 0; i < strings.length; i++) {
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setText(strings[i]);
            tab.setTextColor(textColor);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
            // A per-iteration copy, because the lambda cannot capture the changing loop variable
            // i.
            int position = i;
            tab.setOnClickListener(v -> showTab(position));
            // Width 0 with weight 1 splits the bar equally among the tabs.
            bar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mTabs[i] = tab;
        }
        showTab(firstPosition());
    }

    /**
     * Shows the fragment of the tab at position, creating it the first time, and hides the one shown.
     */
    protected void showTab(int position) {
        // Tapping the tab already shown does nothing.
        if (position == mCurrent) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (mCurrent >= 0) {
            // Example: going from tab 0 to tab 2 hides the fragment tagged "tab0" and deselects
            // tab 0, then adds or shows "tab2".
            transaction.hide(manager.findFragmentByTag("tab" + mCurrent));
            mTabs[mCurrent].setSelected(false);
        }
        Fragment fragment = manager.findFragmentByTag("tab" + position);
        if (fragment == null) {
            try {
                // The fragment class needs a no-argument constructor. Any reflection failure
                // becomes an IllegalStateException.
                fragment = (Fragment) getFragmentClasses()[position].getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // The first visit adds the fragment under its tag; later visits find it by that tag
            // and only show it.
            transaction.add(R.id.tab_content, fragment, "tab" + position);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        mTabs[position].setSelected(true);
        mCurrent = position;
    }
}
