/*
 * A numbered message type plus its fields in insertion order; serializable, so object streams can
 * carry it.
 */
package com.sample.document;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Document implements Serializable {

	private int type;
	private List<Field> fields = new ArrayList<>();

	public Document(int type) {
		this.type = type;
	}

	public void addField(Field field) {
		fields.add(field);
	}

	public int getType() {
		return type;
	}

	public List<Field> getFields() {
		// Gives the live list, not a copy.
		return fields;
	}

	public String toString() {
		return type + " " + fields;
	}
}
