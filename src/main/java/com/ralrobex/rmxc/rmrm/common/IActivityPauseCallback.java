/*
 * Callback contract for being told that an activity has paused.
 */
package com.ralrobex.rmxc.rmrm.common;

import android.app.Activity;

public interface IActivityPauseCallback {

    void onActivityPause(Activity pausedActivity);

}
