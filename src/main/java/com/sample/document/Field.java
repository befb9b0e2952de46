/*
 * A serializable name and value pair; only the value has a getter, and toString prints name=value.
 */
package com.sample.document;

import java.io.Serializable;

public class Field implements Serializable {

	private String name;
	private String value;

	public Field(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return name + "=" + value;
	}
}
