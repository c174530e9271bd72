/*
 * Empty marker interface: a type can implement it to be tagged, but it adds no methods.
 */
package com.ralrobex.rmxc.rmrm.common;

public interface INoProguard {
}
