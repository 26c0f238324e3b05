// Stand-in for ksoap2's SoapSerializationEnvelope: writes the SOAP 1.1 request from a SoapObject
// and reads the reply's Body into a SoapObject tree (StAX, namespace-aware).
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** When true, parameters are written in the operation's namespace, as .NET services expect. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject so) {
		bodyOut = so;
	}

	/** The first property of the response element (e.g. the OpResult value). */
	public Object getResponse() {
		// A response element with no properties makes this throw; ksoap2's getResponse returns
		// null then.
		return bodyIn == null ? null : ((SoapObject) bodyIn).getProperty(0);
	}

	/** The request document for bodyOut. */
	public String toXml() {
		SoapObject op = (SoapObject) bodyOut;
		String p = dotNet ? "" : "n0:";
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		b.append('<').append(p).append(op.name).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(op.namespace)).append("\">");
		for (int i = 0; i < op.names.size(); i++) {
			Object v = op.values.get(i);
			b.append('<').append(op.names.get(i)).append('>').append(v == null ? "" : escape(v.toString()))
					.append("</").append(op.names.get(i)).append('>');
		}
		return b.append("</").append(p).append(op.name).append("></soap:Body></soap:Envelope>").toString();
	}

	/** Reads a reply document: sets bodyIn, or throws with the faultstring of a SOAP Fault. */
	public void parse(InputStream in) throws IOException {
		try {
			XMLInputFactory f = XMLInputFactory.newInstance();
			f.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
			XMLStreamReader r = f.createXMLStreamReader(in);
			// Anything before Body, a Header included, is skipped; ksoap2's envelope keeps the
			// Header in headerIn.
			while (!(r.next() == XMLStreamReader.START_ELEMENT && "Body".equals(r.getLocalName()))) {
				// skip to the Body
			}
			if (r.nextTag() != XMLStreamReader.START_ELEMENT) {
				bodyIn = null;
				return;
			}
			boolean fault = "Fault".equals(r.getLocalName());
			Object body = read(r);
			if (fault) {
				throw new IOException("SOAP fault: " + (body instanceof SoapObject
						? ((SoapObject) body).getPropertyAsString("faultstring") : body));
			}
			bodyIn = body;
		} catch (XMLStreamException e) {
			throw new IOException(e);
		}
	}

	/** Element at r (a START_ELEMENT) as a SoapObject, its text, or an empty "anyType" SoapObject. */
	private static Object read(XMLStreamReader r) throws XMLStreamException {
		SoapObject o = new SoapObject(r.getNamespaceURI(), r.getLocalName());
		for (int i = 0; i < r.getAttributeCount(); i++) {
			o.attributes.put(r.getAttributeLocalName(i), r.getAttributeValue(i));
		}
		StringBuilder text = new StringBuilder();
		while (r.next() != XMLStreamReader.END_ELEMENT) {
			if (r.isStartElement()) {
				String n = r.getLocalName();
				Object v = read(r);
				o.names.add(n);
				o.values.add(v);
			} else if (r.isCharacters()) {
				text.append(r.getText());
			}
		}
		if (!o.names.isEmpty()) {
			return o;
		}
		// A text-only element becomes a plain String here, where ksoap2 gives a SoapPrimitive.
		if (text.length() > 0) {
			return text.toString();
		}
		o.name = "anyType";
		return o;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
