package com.quadetec.android.q98.rating;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.HttpRequestBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * An HTTP loader for downloading option lists and parsing it into usable elements. The 
 * loader can be used just like other loaders such as <code>SecurityRatingLoader</code>.
 * The request carries the timestamp of the cached option list file.
 * <p>
 * Note: On error response the cached option list is left unchanged. 
 * </p>
 */
public class OptionListLoader extends HttpRequestBase {
	
	/**
	 * Shares its endpoint with SecurityRatingLoader; the XML body decides which reply comes back.
	 */
	private final String queryUrl = Client.getServerUrl() + "query/security_rating.cgi";
	private final String fileName = "available_option.xml";
	
	private ArrayList institutes = new ArrayList();
	private ArrayList names = new ArrayList();
	private ArrayList cmdCodes = new ArrayList();
	private ArrayList suggestions = new ArrayList();
	private Handler handler;

	/**
	 * Constructor of <code>OptionListLoader</code>.
	 * @param activity the host Activity.
	 * @param handler the handler of the <code>Message</code> posted on completion of loading.
	 */
	public OptionListLoader(Activity activity, Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
	}
	
	/**
	 * Starts the request with the timestamp of the cached option list.
	 */
	public void shouldSkipUi() {
		// The timestamp is read from the cache on every call, so a file saved by onUpdate is
		// picked up the next time a request is made.
		super.execute(buildTimeStampRequest(), queryUrl);
	}
	
	/**
	 * Load the cached option list and parse it into internal lists.
	 */
	public void loadOptions() {
		// Lists are cleared first so reloading never appends duplicates.
		clearLists();
		InputStream in = openCachedOrAsset(fileName, activity);
		XmlPullParser parser;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// A new parser is made on each load, so no parser state carries over from the previous
			// run.
			parser = factory.newPullParser();
			parser.setInput(in, "UTF-8");
			
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName returns null for non-tag events, so the string comparisons below simply
				// fail for them.
				String name = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Each tag type fills its own list independently, so the lists are parallel
					// only if the file gives every entry every tag.
					if ("institute".equals(name)) {
						institutes.add(parser.nextText());
					} else if ("name".equals(name)) {
						names.add(parser.nextText());
					} else if ("cmdcode".equals(name)) {
						cmdCodes.add(parser.nextText());
					} else if ("suggestion".equals(name)) {
						suggestions.add(parser.nextText());
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
			
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(in);
		}
	}

	/**
	 * Return an array of available institutes.
	 * @return an array of available institutes.
	 */
	public String[] getInstitutes() {
		return (String[]) institutes.toArray(new String[institutes.size()]);
	}
	
	/**
	 * Return an array of available names.
	 * @return an array of available names.
	 */
	public String[] getNames() {
		return (String[]) names.toArray(new String[names.size()]);
	}
	
	/**
	 * Return an array of available command codes.
	 * @return an array of available command codes.
	 */
	public String[] getCmdCodes() {
		return (String[]) cmdCodes.toArray(new String[cmdCodes.size()]);
	}
	
	/**
	 * Return an array of available suggestions.
	 * @return an array of available suggestions.
	 */
	public String[] getSuggestions() {
		return (String[]) suggestions.toArray(new String[suggestions.size()]);
	}
	
	/**
	 * Called when new option list is downloaded. This method caches the new option list, loads
	 * the list and sends a Message with the handler specified in the constructor, if any.
	 */
	@Override
	protected void onUpdate(InputStream in) {
		// The download is saved before loadOptions, because loadOptions reads only from the cached
		// file.
		saveStreamToFile(in, fileName, activity);
		loadOptions();
		if (handler != null) {
			handler.sendMessage(Message.obtain());
		}
	}
	
	/**
	 * Provided for implementing <code>HttpRequestBase</code>. Will do nothing.
	 */
	@Override
	protected void onLatest(InputStream in) {
		
	}

	/**
	 * Provided for implementing <code>HttpRequestBase</code>. Will do nothing.
	 */
	@Override
	protected void onNoData(InputStream in) {
		
	}

	/**
	 * Provided for implementing <code>HttpRequestBase</code>. Will do nothing.
	 */
	@Override
	protected void onError(InputStream in) {
		
	}
	
	/**
	 * Empties all parsed option lists.
	 */
	private void clearLists() {
		institutes.clear();
		names.clear();
		cmdCodes.clear();
		suggestions.clear();
	}
	
	/**
	 * Returns an XML request string containing the timestamp of the cached option list file.
	 * @return an XML request string containing the timestamp of the cached option list file.
	 */
	private String buildTimeStampRequest() {
		StringBuilder builder = new StringBuilder();
		builder.append("<sync_option>");
		// If no cache has been written yet, the bundled asset's timestamp is sent instead.
		String stamp = parseTimeStamp(openCachedOrAsset(fileName, activity));
		builder.append("<time_stamp>" + stamp + "</time_stamp>");
		builder.append("</sync_option>");
		
		return builder.toString();
	}
	
}
