/*
 * Builds a Directions service request between two LatLng points, parses the XML reply into a DOM
 * Document, and flattens the reply's steps into a list of points. getDocument must run first:
 * getDirection needs its non-null Document, and the null returned after a failed request would
 * throw a NullPointerException there.
 */
package com.lorlavel;

import com.google.android.gms.maps.model.LatLng;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fetches a route from the Directions XML service and reads its points.
 */
public class GMapV2Direction {

	/** Returns the parsed response, or null when the request or parsing fails. */
	public Document getDocument(LatLng start, LatLng end, String mode) {
		// The mode string is appended unescaped, so it must already be URL-safe; each double is
		// written by Java's default conversion, which always uses a dot.
		String url = "http://maps.googleapis.com/maps/api/directions/xml?origin=" + start.latitude + "," + start.longitude
				+ "&destination=" + end.latitude + "," + end.longitude + "&sensor=false&units=metric&mode=" + mode;
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(con.getInputStream());
			} finally {
				// Runs after parse has read the stream, and also when parsing throws, so the
				// connection is always released.
				con.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Each step's start then end location, in document order. */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		// getElementsByTagName searches all descendants, so every step element anywhere in the
		// reply is read; a reply with no steps gives an empty list.
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++) {
			Element step = (Element) steps.item(i);
			points.add(location(step, "start_location"));
			points.add(location(step, "end_location"));
		}
		return points;
	}

	private LatLng location(Element step, String name) {
		// Takes the first matching element; a step missing it, or missing lat or lng, throws
		// NullPointerException, and non-numeric text throws NumberFormatException.
		Element loc = (Element) step.getElementsByTagName(name).item(0);
		return new LatLng(Double.parseDouble(loc.getElementsByTagName("lat").item(0).getTextContent()),
				Double.parseDouble(loc.getElementsByTagName("lng").item(0).getTextContent()));
	}
}
