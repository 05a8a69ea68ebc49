/*
 * Keeps the static state shared with SnapshotDownloader (the sector id, the cache file name and
 * the change listener) and writes byte buffers to app-private files.
 */
package com.quadetec.android.quadetec.data.foreign;

import com.quadetec.android.quadetec.Quadetec;

import java.io.BufferedOutputStream;
import java.io.IOException;

public class ForeignFileStore
{
  static String sectorId;
  static String FILE_NAME = "foreign.xml";
  static SectorListener listener;
  private static Runnable DOWNLOAD_TASK = new SnapshotDownloader();

  /**
   * Opens fileName with the given openFileOutput mode, writes the first count bytes and closes the
   * stream in every case. An IOException is only printed, so the caller cannot tell that the write
   * failed.
   */
  public static void writeFile(byte[] buffer, int mode, String fileName, int count)
  {
    try
    {
      BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(Quadetec.getAppContext().openFileOutput(fileName, mode));
      try
      {
        bufferedOutputStream.write(buffer, 0, count);
      }
      finally
      {
        bufferedOutputStream.close();
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
