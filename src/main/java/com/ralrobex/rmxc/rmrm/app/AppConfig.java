package com.ralrobex.rmxc.rmrm.app;

public class AppConfig {
    /**
     * A page shorter than this has no next page.
     */
    public static final int PAGE_SIZE = AppConstant.SIZE;
    public static final String SIGN_SALT = AppConstant.SECRET;
}
