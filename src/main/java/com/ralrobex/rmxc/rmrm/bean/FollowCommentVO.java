/*
 * Read-only wrapper around a list of replies; getList gives null if the list was never set.
 */
package com.ralrobex.rmxc.rmrm.bean;

import java.util.List;

public class FollowCommentVO {
    private List<FollowComment> list;

    public List<FollowComment> getList() {
        return list;
    }
}
