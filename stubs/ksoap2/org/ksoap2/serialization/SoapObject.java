// Stand-in for ksoap2's SoapObject: an XML element as named properties (child elements, in
// order; each a SoapObject or a String) plus attributes, both looked up by local name.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each property as its name and value only; the PropertyInfo's type is dropped, whereas
 * ksoap2 keeps the whole PropertyInfo.
 */
public class SoapObject {
	String namespace;
	String name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();
	final Map<String, String> attributes = new HashMap<String, String>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(PropertyInfo p) {
		names.add(p.name);
		values.add(p.value);
		return this;
	}

	public int getPropertyCount() {
		return values.size();
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public Object getProperty(String name) {
		int i = names.indexOf(name);
		if (i < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return values.get(i);
	}

	public String getPropertyAsString(String name) {
		return String.valueOf(getProperty(name));
	}

	public String getAttributeAsString(String name) {
		if (!attributes.containsKey(name)) {
			throw new RuntimeException("illegal attribute: " + name);
		}
		return attributes.get(name);
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder(name).append('{');
		for (int i = 0; i < names.size(); i++) {
			b.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return b.append('}').toString();
	}
}
