/*
 * Fetches a foreign sector snapshot as XML, parses it into a ForeignSectorData and tells the UI
 * handler when data is ready. loadSector first parses a per-sector cached copy if one exists, then
 * requests the server with the cached data_timestamp. The HttpRequestBase callbacks handle the
 * reply. onUpdate stores the new response as foreign.xml, parses it and copies it to a file
 * prefixed with the sector id for the next loadSector. parseResponse, shouldSkipUi and clearData
 * all lock on the loader, and parseResponse swaps in a new data object rather than changing the
 * old one.
 */
package com.quadetec.android.quadetec.data.foreign;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.HttpRequestBase;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ForeignSectorLoader extends HttpRequestBase
{
  private ForeignSectorData data;
  private final String snapshotUrl;
  private final String defaultSectorId = "0";
  private Handler handler;

  public ForeignSectorLoader(Activity activity, Handler handler)
  {
    // Base query; loadSector appends the sector id and data_timestamp.
    this.snapshotUrl = (Client.getServerUrl() + "query/international_info.cgi?cmd=snapshot&sector_id=");
    this.activity = activity;
    this.handler = handler;
    this.data = new ForeignSectorData(this);
  }

  public void loadSector(int sectorId)
  {
    // Resets the timestamp to empty, so without a cached copy the request carries an empty
    // data_timestamp.
    clearData();
    String fileName = "foreign.xml";
    // For sector 3 the cache name becomes "3foreign.xml", the same name onUpdate writes.
    StringBuilder cachedName = new StringBuilder().append(sectorId);
    InputStream cached;
    if (this.activity != null)
    {
      cached = openCachedOrAsset(cachedName.append(fileName).toString(), this.activity);
      // Parsing the cached copy replaces data and supplies its data_timestamp for the request
      // below.
      if (cached != null)
      {
        parseResponse(cached);
        closeQuietly(cached);
      }
    }
    // For sector 3 with cached timestamp T, the URL ends in sector_id=3&data_timestamp=T.
    super.execute("", this.snapshotUrl + sectorId + "&data_timestamp=" + this.data.dataTimestamp);
  }

  /**
   * Walks pull-parser events until END_DOCUMENT (1), handling only START_TAG (2). Fields inside a
   * security element are written to the most recently added record, tracked by j. Empty numeric
   * text leaves that record's field at its default. Text that is not a number throws
   * NumberFormatException out of this method. XML and I/O errors are printed and end parsing,
   * keeping whatever was read so far.
   */
  public synchronized void parseResponse(InputStream stream)
  {
    try
    {
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      factory.setNamespaceAware(true);
      XmlPullParser parser = factory.newPullParser();
      parser.setInput(stream, "UTF-8");
      int i = parser.getEventType();
      // A new object on each call, so data returned earlier by shouldSkipUi is not changed by this
      // parse.
      this.data = new ForeignSectorData(this);
      // Stays -1 until the first security element; each security element adds a record and
      // advances j to it.
      int j = -1;
      // Set to 1 when the response code is anything but "0", so only error responses pass their
      // message to Quadetec.refreshMenu; code must come before message in the document for this to
      // apply.
      int k = 0;
      while (true)
      {
        if (i == 1)
          return;
        String name = parser.getName();
        switch (i)
        {
        case 1:
        default:
          break;
        case 2:
          if ("code".equals(name))
          {
            if (!parser.nextText().equals("0"))
              k = 1;
            break;
          }
          if ("message".equals(name))
          {
            if (k != 0)
              Quadetec.refreshMenu(parser.nextText());
            break;
          }
          if ("security".equals(name))
          {
            this.data.securities.add(new ForeignInfoRecord(this));
            j++;
            break;
          }
          // data_timestamp and sector_id belong to the snapshot as a whole, not to a record.
          if ("data_timestamp".equals(name))
          {
            this.data.dataTimestamp = parser.nextText();
            break;
          }
          if ("ident_code".equals(name))
          {
            ((ForeignInfoRecord)this.data.securities.get(j)).identCode = parser.nextText();
            break;
          }
          if ("symbol".equals(name))
          {
            ((ForeignInfoRecord)this.data.securities.get(j)).symbol = parser.nextText();
            break;
          }
          if ("name".equals(name))
          {
            ((ForeignInfoRecord)this.data.securities.get(j)).name = parser.nextText();
            break;
          }
          if ("sector_id".equals(name))
          {
            this.data.sectorId = Integer.parseInt(parser.nextText());
            break;
          }
          if ("exchange".equals(name))
          {
            ((ForeignInfoRecord)this.data.securities.get(j)).exchange = parser.nextText();
            break;
          }
          if ("reference".equals(name))
          {
            String text = parser.nextText();
            if (!text.equals(""))
              ((ForeignInfoRecord)this.data.securities.get(j)).reference = Float.parseFloat(text);
            break;
          }
          if ("last".equals(name))
          {
            String text = parser.nextText();
            if (!text.equals(""))
              ((ForeignInfoRecord)this.data.securities.get(j)).last = Float.parseFloat(text);
            break;
          }
          if ("this_year_high".equals(name))
          {
            String text = parser.nextText();
            if (!text.equals(""))
              ((ForeignInfoRecord)this.data.securities.get(j)).thisYearHigh = Float.parseFloat(text);
            break;
          }
          if ("this_year_low".equals(name))
          {
            String text = parser.nextText();
            if (!text.equals(""))
              ((ForeignInfoRecord)this.data.securities.get(j)).thisYearLow = Float.parseFloat(text);
            break;
          }
          if ("W52_high".equals(name))
          {
            String text = parser.nextText();
            if (!text.equals(""))
              ((ForeignInfoRecord)this.data.securities.get(j)).w52High = Float.parseFloat(text);
            break;
          }
          if ("W52_low".equals(name))
          {
            String text = parser.nextText();
            if (!text.equals(""))
              ((ForeignInfoRecord)this.data.securities.get(j)).w52Low = Float.parseFloat(text);
            break;
          }
          if ("close_1W".equals(name))
          {
            String text = parser.nextText();
            if (!text.equals(""))
              ((ForeignInfoRecord)this.data.securities.get(j)).close1W = Float.parseFloat(text);
            break;
          }
          if ("close_1M".equals(name))
          {
            String text = parser.nextText();
            if (!text.equals(""))
              ((ForeignInfoRecord)this.data.securities.get(j)).close1M = Float.parseFloat(text);
            break;
          }
          if ("close_3M".equals(name))
          {
            String text = parser.nextText();
            if (!text.equals(""))
              ((ForeignInfoRecord)this.data.securities.get(j)).close3M = Float.parseFloat(text);
            break;
          }
          if ("close_6M".equals(name))
          {
            String text = parser.nextText();
            if (!text.equals(""))
              ((ForeignInfoRecord)this.data.securities.get(j)).close6M = Float.parseFloat(text);
            break;
          }
          if (!"cn_name".equals(name))
            break;
          ((ForeignInfoRecord)this.data.securities.get(j)).cnName = parser.nextText();
        }
        // nextText leaves the parser on the element's end tag, so next moves on to the following
        // event.
        i = parser.next();
      }
    }
    catch (XmlPullParserException e)
    {
      e.printStackTrace();
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  protected void onUpdate(InputStream stream)
  {
    // Saves the fresh response as foreign.xml before parsing, because an InputStream can be read
    // only once and the file is read again below.
    super.saveStreamToFile(stream, "foreign.xml", this.activity);
    InputStream saved = openCachedOrAsset("foreign.xml", this.activity);
    parseResponse(saved);
    closeQuietly(saved);
    // Reopened because parseResponse consumed the first stream. The copy is named after the sector
    // id just parsed, such as "3foreign.xml", which loadSector reads next time.
    saved = openCachedOrAsset("foreign.xml", this.activity);
    super.saveStreamToFile(saved, shouldSkipUi().getSectorId() + "foreign.xml", this.activity);
    closeQuietly(saved);
    Log.d("ss", "sectorId = " + shouldSkipUi().getSectorId());
    // The message carries no data; the handler has to fetch it through shouldSkipUi.
    if (this.handler != null)
      this.handler.sendMessage(Message.obtain());
  }

  @Override
  protected void onLatest(InputStream stream)
  {
    // Sends the same empty notification as onUpdate without touching data, which keeps whatever
    // loadSector parsed from the cache.
    if (this.handler != null)
      this.handler.sendMessage(Message.obtain());
  }

  /**
   * No-data and error replies leave data as loadSector left it and send nothing to the handler.
   */
  @Override
  protected void onNoData(InputStream stream)
  {
  }

  @Override
  protected void onError(InputStream stream)
  {
  }

  public synchronized ForeignSectorData shouldSkipUi()
  {
    return this.data;
  }

  /**
   * Clears the current object in place, so callers holding it from shouldSkipUi see it emptied.
   */
  public synchronized void clearData()
  {
    this.data.clear();
  }
}
