/*
 * Carries one boolean outcome of a call, read through isResult.
 */
package com.ralrobex.rmxc.rmrm.bean;

public class Result {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
