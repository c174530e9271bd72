package com.ralrobex.rmxc.rmrm.bean;

/**
 * What the app's start gets: the launch ad's picture and whether the device is registered.
 */
public class AppLaunch {
    private LaunchAd launchAd;
    private LaunchResult launchResult;

    public LaunchAd getLaunchAd() {
        return launchAd;
    }

    public LaunchResult getLaunchResult() {
        return launchResult;
    }

    public static class LaunchAd {
        private String purl;

        public String getPurl() {
            return purl;
        }
    }

    public static class LaunchResult {
        private boolean registered;

        public boolean isRegistered() {
            return registered;
        }
    }
}
