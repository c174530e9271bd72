package com.ralrobex.rmxc.rmrm.Enum;

/**
 * The types of news the app routes; Source and Banner are only the follow feed's own row types.
 */
public enum NewsTypeEnum {
    Content(1), Images(2), Video(3), Subject(4), Live(5), Source(6), Banner(0), Ad(99);

    private final int value;

    NewsTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
