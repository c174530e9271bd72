/*
 * Read-only holder of one comment id; with no setter, it is filled by reflection or stays null.
 */
package com.ralrobex.rmxc.rmrm.bean;

public class CommentIdResult {
    private String commentId;

    public String getCommentId() {
        return commentId;
    }
}
