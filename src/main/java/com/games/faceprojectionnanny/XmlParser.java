/*
 * Downloads an XML feed and walks it with a pull parser, building Customlib entries into
 * StartActivity.appsList. The root start tag creates a new list, each promoapp start creates an
 * entry, and its applogo, appname and packagename children fill it. The icon is downloaded in the
 * same call. A promoapp end tag appends the entry, and the root end tag stops the loop and sets
 * StartActivity.allloaded. Network access makes this a background-thread call, as LoadApps does
 * with a new instance each time.
 */
package com.games.faceprojectionnanny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParser {

	private XmlPullParserFactory factory;
	private XmlPullParser xmlPullParser;
	/**
	 * Set once the root end tag is seen; the loop then stops even if the document continues.
	 */
	private boolean done = false;
	private String textData;
	private URL dataUrl;
	private URLConnection connection;
	private int eventType;
	private String rootNode, referenceNode, appicon, appname, pkgname,
			listsize;
	private Customlib data;
	private InputStreamReader inputStreamReader;

	/**
	 * Exceptions inside parsing are caught and logged, not thrown; only the final close can throw
	 * IOException out of this method.
	 */
	public void parseXmlData(String urlPath) throws IOException {
		try {

			rootNode = "mainlist";
			referenceNode = "promoapp";
			appicon = "applogo";
			appname = "appname";
			pkgname = "packagename";
			listsize = "listsize";

			Log.i("Parsing:", "Connecting to website");
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xmlPullParser = factory.newPullParser();
			dataUrl = new URL(urlPath);
			connection = dataUrl.openConnection();
			connection.setUseCaches(false);
			connection.setConnectTimeout(30000);
			inputStreamReader = new InputStreamReader(
					connection.getInputStream());
			xmlPullParser.setInput(inputStreamReader);

			Log.e("Parsing:", "start parsing");
			eventType = xmlPullParser.getEventType();
			Log.e("eventType:", "" + eventType);

			while ((eventType != XmlPullParser.END_DOCUMENT) && !done) {
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
				case XmlPullParser.TEXT:

					break;

				case XmlPullParser.END_DOCUMENT:
					Log.e("Robin", "endDocument");
					break;

				case XmlPullParser.END_TAG:

					// getName can be null for some events, in which case textData keeps the last
					// tag name.
					if (xmlPullParser.getName() != null) {
						textData = xmlPullParser.getName();
					}

					// Appending and then nulling data means each promoapp start must create a new
					// entry before its children are read.
					if (textData.equalsIgnoreCase(referenceNode)) {
						StartActivity.appsList.add(data);
						data = null;
						Log.i("Parsing:",
								StartActivity.appsList.size() + "");
					}

					else if (textData.equalsIgnoreCase(rootNode)) {
						done = true;
						StartActivity.allloaded = true;

					}

					break;

				case XmlPullParser.START_TAG:

					try {
						// nextText reads an element's text and leaves the parser on that element's
						// end tag. The next() at the bottom of the loop then moves past it, so
						// child end tags never reach the END_TAG case.
						textData = xmlPullParser.getName();

						if (textData.equalsIgnoreCase(rootNode)) {
							StartActivity.appsList = new ArrayList<Customlib>();
						}

						else if (textData.equalsIgnoreCase(referenceNode)) {
							data = new Customlib();
						}

						else if (textData.equalsIgnoreCase(appicon)) {
							// The icon URL is fetched synchronously; getBitmapFromURL returns null
							// when the download or decode fails.
							data.setImage(getBitmapFromURL(xmlPullParser
									.nextText()));
						}

						else if (textData.equalsIgnoreCase(appname)) {
							data.setAppName(xmlPullParser.nextText());

						} else if (textData.equalsIgnoreCase(pkgname)) {
							data.setpkgname(xmlPullParser.nextText());

						}

					} catch (Exception e) {

						// On failure the same tag is handled again: the root gets a fresh list, an
						// icon gets a null image, and name and package retry nextText.
						if (textData.equalsIgnoreCase(rootNode)) {
							StartActivity.appsList = new ArrayList<Customlib>();
							// This break leaves the switch early, skipping the log below, and goes
							// on to next().
							break;
						}

						else if (textData.equalsIgnoreCase(referenceNode)) {
							data = new Customlib();
						}

						else if (textData.equalsIgnoreCase(appicon)) {
							data.setImage(null);
						}

						else if (textData.equalsIgnoreCase(appname)) {
							data.setAppName(xmlPullParser.nextText());

						} else if (textData.equalsIgnoreCase(pkgname)) {
							data.setpkgname(xmlPullParser.nextText());

						}

						Log.e("Exception in parsing data", e.getMessage());

					}
					break;

				}
				// Advancing here after each handled event lets nextText-consumed elements be
				// skipped cleanly.
				eventType = xmlPullParser.next();

			}

			Log.e("Parsing:", "end parsing");
			Log.e("List size:", StartActivity.appsList.size() + "");
		} catch (Exception e) {
			Log.e("Parsing:", "exception in parsing");
			Log.e("in XMLDataParse", e.getMessage());

		} finally {
			// Runs whether or not parsing succeeded, so the stream is closed on every path that
			// opened it.
			if (inputStreamReader != null)
				inputStreamReader.close();
		}

	}

	/**
	 * Opens the URL, decodes the response stream into a bitmap and disconnects. The result is null
	 * on an IOException or when BitmapFactory cannot decode the data.
	 */
	private Bitmap getBitmapFromURL(String src) {
		Bitmap myBitmap = null;
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();

		} catch (IOException e) {
			e.printStackTrace();

		}
		return myBitmap;
	}

	public static String promovalue;

}
