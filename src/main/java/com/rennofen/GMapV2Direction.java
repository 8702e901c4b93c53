package com.rennofen;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Asks the directions service for the route between two points and reads its XML reply: the
 * leg's duration and distance, and the points of its steps.
 */
public class GMapV2Direction {

	/**
	 * Returns null when the service can't be reached or its reply can't be read.
	 */
	public Document getDocument(LatLng start, LatLng end, String mode) {
		String url = "http://maps.googleapis.com/maps/api/directions/xml?origin="
				+ start.latitude + "," + start.longitude + "&destination="
				+ end.latitude + "," + end.longitude
				+ "&sensor=false&units=metric&mode=" + mode;
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			InputStream in = response.getEntity().getContent();
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** The whole route's duration in minutes: the leg's, the last duration in the reply. */
	public int getDurationValue(Document doc) {
		return (int) (lastValue(doc, "duration") / 60);
	}

	/** The whole route's length in km: the leg's, the last distance in the reply. */
	public double getMyRouteLength(Document doc) {
		return lastValue(doc, "distance") / 1000;
	}

	/** The start of every step, then the end of the last one. */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++) {
			Element step = (Element) steps.item(i);
			points.add(location(step, "start_location"));
			if (i == steps.getLength() - 1) {
				points.add(location(step, "end_location"));
			}
		}
		return points;
	}

	private double lastValue(Document doc, String tag) {
		NodeList nodes = doc.getElementsByTagName(tag);
		Element node = (Element) nodes.item(nodes.getLength() - 1);
		return Double.parseDouble(text(node, "value"));
	}

	private LatLng location(Element step, String tag) {
		Element location = (Element) step.getElementsByTagName(tag).item(0);
		return new LatLng(Double.parseDouble(text(location, "lat")),
				Double.parseDouble(text(location, "lng")));
	}

	private String text(Element parent, String tag) {
		return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
	}
}
