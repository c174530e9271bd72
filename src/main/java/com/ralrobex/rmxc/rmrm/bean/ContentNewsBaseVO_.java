/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.ralrobex.rmxc.rmrm.bean;

public class ContentNewsBaseVO_ {
}
