/*
 * A list of head comments plus a total count; total is a boxed Integer and may be null.
 */
package com.ralrobex.rmxc.rmrm.bean;

import java.util.List;

public class NewsHeadCommentVO {
    private List<HeadComment> list;
    private Integer total;

    public List<HeadComment> getList() {
        return list;
    }

    public Integer getTotal() {
        return total;
    }
}
