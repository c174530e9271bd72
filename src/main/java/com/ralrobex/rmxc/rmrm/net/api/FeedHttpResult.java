package com.ralrobex.rmxc.rmrm.net.api;

/**
 * A feed page: the news in data, with the banner's hots and the guides beside it.
 */
public class FeedHttpResult<A, B, C> extends HttpResult<A> {
    private B hots;
    private C guides;

    public B getHots() {
        return hots;
    }

    public C getGuides() {
        return guides;
    }
}
