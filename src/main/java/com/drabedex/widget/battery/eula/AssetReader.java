/*
 * Reads a whole text asset line by line into one string, ending each line with a newline. It
 * returns an empty string when the asset can't be opened or read. For example, an asset holding
 * "a\r\nb" gives "a\nb\n".
 */
package com.drabedex.widget.battery.eula;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

public final class AssetReader
{
  public static CharSequence readAsset(String filename, Context context)
  {
    BufferedReader in = null;
    try
    {
      in = new BufferedReader(new InputStreamReader(context.getAssets().open(filename)));
      String line;
      StringBuilder buffer = new StringBuilder();
      while ((line = in.readLine()) != null)
      {
        buffer.append(line).append('\n');
      }

      return buffer;
    }
    catch (IOException e)
    {
      return "";
    }
    finally
    {
      // Runs on both the normal and the error path; in is still null if open failed, and
      // closeQuietly accepts that.
      closeQuietly(in);
    }
  }

  /**
   * Close errors are ignored so they can't replace the text already returned.
   */
  private static void closeQuietly(Closeable closeable)
  {
    try
    {
      if (closeable != null)
      {
        closeable.close();
      }
    }
    catch (IOException ioe)
    {
      // ignore
    }
  }
}
