/*
 * Callback contract for being told that an activity has resumed.
 */
package com.ralrobex.rmxc.rmrm.common;

import android.app.Activity;

public interface IActivityResumeCallback {

    void onActivityResume(Activity resumedActivity);

}
