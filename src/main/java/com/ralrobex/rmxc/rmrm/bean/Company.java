/*
 * Read-only holder of a company page: a logo link, a list of titled text sections and a list of
 * contact strings.
 */
package com.ralrobex.rmxc.rmrm.bean;

import java.util.List;

public class Company {
    private String alogo;
    private List<Info> floor;
    private List<String> connect;

    public String getAlogo() {
        return alogo;
    }

    public List<Info> getFloor() {
        return floor;
    }

    public List<String> getConnect() {
        return connect;
    }

    /**
     * One titled block of text in floor.
     */
    public static class Info {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
