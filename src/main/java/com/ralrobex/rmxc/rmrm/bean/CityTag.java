/*
 * Serializable bean pairing a tag id and tag name with a list of division strings.
 */
package com.ralrobex.rmxc.rmrm.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CityTag implements Serializable {
	public String tagId;
	public String tagName;

	public ArrayList<String> divisions;
}
