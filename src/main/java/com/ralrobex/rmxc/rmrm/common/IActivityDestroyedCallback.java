/*
 * Callback contract for being told an activity was destroyed, along with another activity that is
 * still usable.
 */
package com.ralrobex.rmxc.rmrm.common;

import android.app.Activity;

public interface IActivityDestroyedCallback {
    void onActivityDestroyed(Activity destroyedActivity, Activity availableActivity);

}
