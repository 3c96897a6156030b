package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Not an SDK class: the places that the stand-in GeoCoder and PoiSearch search, read once from
 * stubs/places.txt relative to the working directory (the project root, in tests and in the
 * start command). Each line: name,address,city,latitude,longitude; '#' starts a comment line.
 */
public final class Places {

	private static final String FILE = "stubs/places.txt";
	private static List<PoiInfo> places;

	private Places() {
	}

	public static synchronized List<PoiInfo> all() {
		if (places == null) {
			places = read();
		}
		return places;
	}

	private static List<PoiInfo> read() {
		List<PoiInfo> list = new ArrayList<PoiInfo>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					new FileInputStream(FILE), "UTF-8"));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					line = line.trim();
					if (line.length() == 0 || line.startsWith("#")) {
						continue;
					}
					String[] f = line.split(",");
					PoiInfo poi = new PoiInfo();
					poi.name = f[0].trim();
					poi.address = f[1].trim();
					poi.city = f[2].trim();
					poi.location = new LatLng(Double.parseDouble(f[3].trim()),
							Double.parseDouble(f[4].trim()));
					list.add(poi);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + FILE, e);
		}
		return list;
	}

	/** Distance in metres between two points. */
	public static double distance(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude);
		double lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** The places within radius metres of point, nearest first. */
	public static List<PoiInfo> near(final LatLng point, int radius) {
		List<PoiInfo> list = new ArrayList<PoiInfo>();
		for (PoiInfo poi : all()) {
			if (distance(point, poi.location) <= radius) {
				list.add(poi);
			}
		}
		Collections.sort(list, new Comparator<PoiInfo>() {
			@Override
			public int compare(PoiInfo x, PoiInfo y) {
				return Double.compare(distance(point, x.location), distance(point, y.location));
			}
		});
		return list;
	}
}
