/*
 * Lists financial calendar events and lets the user filter them by day. onResume first shows rows
 * cached in a private XML file, then requests fresh comma-separated data over HTTP;
 * ResponseHandler passes the body to parseResponse, which rebuilds entries, registers unknown
 * symbols in CommodityData, refreshes the list and rewrites the cache. Each refresh runs through
 * RefreshRunnable and UiUpdateRunnable, which copy entries into a sorted allEntries and notify the
 * adapter. The filter dialog's listeners share state through package fields such as filterMode,
 * selectedDate and the dialog's radio buttons, which exist only after onCreateDialog has run.
 */
package com.quadetec.android.quadetec.ui.canlendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.http.HttpMethod;
import com.quadetec.android.quadetec.data.http.HttpRequest;
import com.quadetec.android.quadetec.data.http.ResponseListener;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.StyleIds;
import com.quadetec.android.resources.ViewIds;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class RegularCanlendarActivity extends ActionMenuActivity {

	/**
	 * Default calendar query URL, used when the Preference_apn preferences hold no calendar_url
	 * value.
	 */
	private final String serverUrl = "http://calendar.example:2172/query/finevent.cgi";
	private HttpRequest request;
	private Context context;
	Activity activity;
	Intent intent = new Intent();

	/**
	 * Static, so a chosen date outlives this activity instance; onCreate and onCreateDialog read
	 * it to pick the button text and the initial radio. Empty means no date filter.
	 */
	public static String selectedDate = "";
	int selectedYear;
	int selectedMonth;
	int selectedDay;
	/**
	 * 0 shows all entries and 1 shows the date-filtered list; EntryItemClickListener picks its
	 * list by this value.
	 */
	int filterMode = 0;
	boolean dateFilterEnabled = false;
	String currentDate;

	String selectedLabel = "";

	TitleBar titleBar;
	Calendar calendar;
	TextView titleText;
	ListView listView;
	FakeSpinnerButton selectButton;

	CalendarView calendarView;
	RadioGroup radioGroup;
	RadioButton totalRadio;
	RadioButton dateRadio;
	CalendarListAdapter adapter;

	/**
	 * Sorted copy of entries, replaced as a new list on each refresh by UiUpdateRunnable.
	 */
	ArrayList<CalendarEntry> allEntries = new ArrayList<CalendarEntry>();
	/**
	 * Copies of the allEntries rows whose date equals the chosen one, sorted by direction; filled
	 * by filterByDate.
	 */
	ArrayList<CalendarEntry> filteredEntries = new ArrayList<CalendarEntry>();
	ArrayList entries = new ArrayList();

	/**
	 * Serves as the filter dialog id in onCreateDialog; its value matches the 8000 that
	 * CalendarButtonClickListener passes to showDialog.
	 */
	final private int timeout = 8000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.layout_regularcalendar);

		// TitleBar
		titleBar = (TitleBar) findViewById(ViewIds.titleBar);
		titleText = (TextView) findViewById(ViewIds.title);
		listView = (ListView) findViewById(ViewIds.mlistview);

		selectButton = (FakeSpinnerButton) findViewById(ViewIds.btnSelect);
		selectButton.setOnClickListener(selectClickListener);

		context = this;
		activity = this;

		adapter = new CalendarListAdapter(this, context);
		calendar = Calendar.getInstance();

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		// The stored static date chooses the button text and the starting filter mode, so a date
		// chosen earlier stays applied when the screen is recreated.
		if (selectedDate == "") {
			selectButton.setText(ResourceIds2.total_data);
			filterMode = 0;
		} else {
			selectButton.setText(selectedDate);
			filterMode = 1;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		setupViews();

		// calendar was captured once in onCreate, so currentDate reflects that moment rather than
		// each resume; the month gets one added because Calendar.MONTH starts at zero.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int date = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		currentDate = year + "/" + month + "/" + date;

		// Cached rows are loaded and shown first, so the list has content before the network
		// reply; fetchData's response replaces them later.
		loadFromFile();
		refreshTask.run();

		fetchData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setupViews() {
		selectButton.setTag("buttonCandlar");
		listView.setTag("listview");
		// Posting defers the help loading until the message queue reaches it, after the callbacks
		// that are building the views.
		listView.post(new OnlineHelpRunnable(this));
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {

		AlertDialog dialog = null;
		switch (id) {
		case timeout:
			LayoutInflater factory = LayoutInflater.from(this);
			View view = factory.inflate(LayoutIds.dialog_calendar, null);

			radioGroup = (RadioGroup) view.findViewById(ViewIds.radiogroup);
			radioGroup.setOnCheckedChangeListener(checkChangeListener);
			totalRadio = (RadioButton) view.findViewById(ViewIds.total);
			dateRadio = (RadioButton) view.findViewById(ViewIds.date);

			calendarView = (CalendarView) view.findViewById(ViewIds.calendar);

			calendarView.setOnDateChangeListener(dateChangeListener);

			// The change listener is attached before this initial check, so checking a radio here
			// also runs DirectionCheckListener with the matching mode.
			if (selectedDate == "") {
				totalRadio.setChecked(true);
			} else {
				dateRadio.setChecked(true);
			}

			// The negative button applies the radio choice through TotalFilterClickListener; the
			// positive one turns on date filtering through DateFilterClickListener.
			dialog = new AlertDialogBuilder(this, StyleIds.BaseDialogTheme).setTitle("請選擇").setView(view)
					.setNegativeButton(ResourceIds2.ok_btn, new TotalFilterClickListener(this))
					.setPositiveButton(ResourceIds2.cancal_btn, new DateFilterClickListener(this)).create();

		}

		return dialog;
	}

	private void fetchData() {

		// The URL is read from the Preference_apn preferences under calendar_url, falling back to
		// serverUrl; the reply goes to responseListener.
		request = new HttpRequest(activity, getSharedPreferences("Preference_apn", MODE_PRIVATE).getString("calendar_url", serverUrl), HttpMethod.GET);
		request.setListener(responseListener);
		request.execute();

	}

	/**
	 * Expects one event per line as code, name, date and direction separated by commas; e.g.
	 * "1,N,Y/3/5,D" yields symbol "1:TW", name "N", date "Y/03/05" and direction "D". Lines with
	 * fewer than four fields, such as a trailing empty line, are skipped, and any extra fields are
	 * ignored.
	 */
	final void parseResponse(String response) {

		String[] lines = response.split("\n");
		ArrayList temp = new ArrayList();
		
		// Inserts are bracketed by beginCommodityInsert and endCommodityInsert, and a commodity is
		// inserted only when securitiesStore lacks the entry's symbol.
		CommodityData.beginCommodityInsert();

		// Insert data into commodity store.
		for (int i = 0; i < lines.length; i++) {
			
			String[] arr = lines[i].split(",");
			if (arr.length < 4) {
				continue;
			}

			CalendarEntry entry = new CalendarEntry(this);
			
			entry.symbol 	= arr[0] + ":TW";
			entry.stockName = arr[1];
			entry.date 		= normalizeDate(arr[2]);
			entry.direction = arr[3];

			temp.add(entry);
			
			String symbol = entry.symbol;

			if (!CommodityData.securitiesStore.contains(symbol)) {
				CommodityData.insertCommodity(new CommodityData(0, arr[0], ProductType.Stock, "TW", arr[1], 0, 0));
			}
		}
		
		CommodityData.endCommodityInsert();

		// entries must be set before refreshTask runs, since UiUpdateRunnable copies it, and
		// before saveFile, since buildXml writes it; the cache is rewritten on every reply.
		entries = temp;
		refreshTask.run();
		saveFile("FinancialCalendar.xml", buildXml());
	}

	/**
	 * Zero-pads month and day so dates compare correctly as strings: "Y/3/5" becomes "Y/03/05",
	 * whereas unpadded "/10" would sort before "/9". Text with fewer than three slash-separated
	 * parts comes back unchanged, and parts past the third are dropped.
	 */
	final String normalizeDate(String temp) {

		String[] arr = temp.split("/");
		if (arr.length < 3) {
			return temp;
		}
		if (arr[1].length() < 2) {
			arr[1] = "0" + arr[1];
		}
		if (arr[2].length() < 2) {
			arr[2] = "0" + arr[2];
		}

		return arr[0] + "/" + arr[1] + "/" + arr[2];
	}

	/**
	 * Creates the financial calendar xml.
	 * 
	 * @return the xml
	 */
	private String buildXml() {
		// Writes a FinancialCalendar root with number="1", one message element carrying
		// currentDate, and one Portfolio per entry holding Symbol, StockName, Date and Direction,
		// which is the shape loadFromFile reads back.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "FinancialCalendar");

			// attribute 1
			String version = String.valueOf(1);
			serializer.attribute("", "number", version);

			serializer.startTag("", "message");
			serializer.attribute("", "date", currentDate);

			// loop
			int i;
			for (i = 0; i < entries.size(); i++) {
				serializer.startTag("", "Portfolio");
				serializer.startTag("", "Symbol");
				serializer.text(((CalendarEntry) entries.get(i)).symbol);
				serializer.endTag("", "Symbol");

				serializer.startTag("", "StockName");
				serializer.text(((CalendarEntry) entries.get(i)).stockName);
				serializer.endTag("", "StockName");

				serializer.startTag("", "Date");
				serializer.text(((CalendarEntry) entries.get(i)).date);
				serializer.endTag("", "Date");

				serializer.startTag("", "Direction");
				serializer.text(((CalendarEntry) entries.get(i)).direction);
				serializer.endTag("", "Direction");

				serializer.endTag("", "Portfolio");
			}

			serializer.endTag("", "message");
			serializer.endTag("", "FinancialCalendar");
			serializer.endDocument();

			return writer.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Saves a file with the data.
	 * 
	 * @param filename
	 *            the filename
	 * @param text
	 *            the text
	 * @return true, if successful
	 */
	public boolean saveFile(String filename, String text) {
		// MODE_PRIVATE replaces any existing file of that name, so the file holds only the latest
		// text. Closing the writer flushes its buffered text; a file that cannot be opened or
		// written yields false instead of an exception.
		OutputStream writer = null;
		boolean success = true;

		try {
			// Open file
			writer = openFileOutput(filename, MODE_PRIVATE);

			// Write file
			OutputStreamWriter outOSWriter = new OutputStreamWriter(writer);
			outOSWriter.write(text);
			outOSWriter.close();

			// Close file
			writer.close();
		} catch (FileNotFoundException e1) {
			success = false;
		} catch (IOException e) {
			success = false;
		}

		return success;
	}

	private void loadFromFile() {

		InputStream stream = null;
		DocumentBuilder builder;
		Document document = null;
		// entries is reset before parsing, so if the cache file does not exist yet or fails to
		// parse, the list stays empty and only a stack trace is printed.
		entries = new ArrayList();

		try {
			builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			stream = openFileInput("FinancialCalendar.xml");
			document = builder.parse(stream);
			NodeList portfolioNodes = document.getElementsByTagName("Portfolio");
			// Rows are matched by index across the Symbol, StockName, Date and Direction lists, so
			// each Portfolio must hold exactly one of each, as buildXml writes them.
			int count = portfolioNodes.getLength();

			NodeList symbolNodes = document.getElementsByTagName("Symbol");
			NodeList stockNameNodes = document.getElementsByTagName("StockName");
			NodeList dateNodes = document.getElementsByTagName("Date");
			NodeList directionNodes = document.getElementsByTagName("Direction");

			int idx;
			for (idx = 0; idx < count; idx++) {

				String data;

				entries.add(new CalendarEntry(this));
				// An empty element has no child node here, so its text content is read, which
				// gives an empty string for it.
				data = symbolNodes.item(idx).getTextContent();
				((CalendarEntry) entries.get(idx)).symbol = data;

				data = stockNameNodes.item(idx).getTextContent();
				((CalendarEntry) entries.get(idx)).stockName = data;

				data = dateNodes.item(idx).getTextContent();
				((CalendarEntry) entries.get(idx)).date = data;

				data = directionNodes.item(idx).getTextContent();
				((CalendarEntry) entries.get(idx)).direction = data;
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private View.OnClickListener selectClickListener = new CalendarButtonClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new EntryItemClickListener(this);

	/**
	 * Rebuilds filteredEntries from scratch with copies of the allEntries rows whose date equals
	 * the argument exactly, so the argument must be padded like stored dates: "Y/03/05", not
	 * "Y/3/5".
	 */
	void filterByDate(String selectedDate2) {

		filteredEntries.clear();
		int filter = 0;

		int i;
		for (i = 0; i < allEntries.size(); i++) {

			if (allEntries.get(i).date.equals(selectedDate2)) {

				filteredEntries.add(new CalendarEntry(this));

				filteredEntries.get(filter).symbol = allEntries.get(i).symbol;
				filteredEntries.get(filter).date = allEntries.get(i).date;
				filteredEntries.get(filter).stockName = allEntries.get(i).stockName;
				filteredEntries.get(filter).direction = allEntries.get(i).direction;

				filter++;
			}
		}

		Collections.sort(filteredEntries, new DirectionComparator(this));

	}

	private RadioGroup.OnCheckedChangeListener checkChangeListener = new DirectionCheckListener(this);

	private CalendarDateListener dateChangeListener = new DateSelectedListener(this);

	private ResponseListener responseListener = new ResponseHandler(this);

	private Runnable refreshTask = new RefreshRunnable(this);

}
