/*
 * An empty type with no fields or methods; it serves only as a type name.
 */
package com.ralrobex.rmxc.rmrm.bean;

public class VideoNewsBaseVO_ {
}
