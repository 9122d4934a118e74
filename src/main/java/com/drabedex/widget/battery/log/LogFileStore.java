/*
 * Keeps a battery log on external storage, one JSON object per line, and drives its periodic
 * writing. Subclasses supply the broadcast action, the directory and the file path. scheduleAlarm
 * writes one entry at once through LogWriteTask and sets a repeating wake-up alarm that broadcasts
 * that action; cancelAlarm removes the alarm. LogWriteTask calls trimLogFile before appending once
 * the file passes its size limit, and readEntries parses the lines back into Triple values.
 */
package com.drabedex.widget.battery.log;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.drabedex.widget.battery.ui.Triple;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LogFileStore {
   /**
    * Keeps the newest lines of the log so the rewritten file stays near maxBytes bytes, then
    * replaces the log with that copy.
    */
   static void trimLogFile(String folderName, String fileName, File logFile, long maxBytes) {
      // Paths are built by appending names directly to the external storage root string, so
      // folderName and fileName need a leading separator.
      File dir = new File(Environment.getExternalStorageDirectory() + folderName);
      dir.mkdirs();
      // The temp copy sits beside the final log path, so the rename at the end stays in the same
      // directory.
      File backupFile = new File(Environment.getExternalStorageDirectory() + fileName + "_temp");

      try {
         // An existing temp file is kept here, and the FileOutputStream below truncates it; if it
         // can't be created, the log is left untouched.
         backupFile.createNewFile();
      } catch (IOException e) {
         e.printStackTrace();
         return;
      } 

      FileInputStream fileInputStream = null;

      try {
         // If the log can't be opened, the method returns and the log stays as it was.
         fileInputStream = new FileInputStream(logFile);
      } catch (FileNotFoundException e) {
         e.printStackTrace();
         return;
      } 

      InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
      BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

      FileOutputStream fileOutputStream = null;

      try {
         fileOutputStream = new FileOutputStream(backupFile);
      } catch (FileNotFoundException e) {
         e.printStackTrace();
         try {
            fileInputStream.close();
         } catch (IOException e2) {
            e2.printStackTrace();
         } 
         return;
      } 

      OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
      BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);

      String line = "";
      List<String> entries = new ArrayList<String>();
      int longestLine = 0;

      try {
         // The whole log is read into memory, and its longest line length in chars is kept for the
         // estimate below.
         while ((line = bufferedReader.readLine()) != null) {
            if (line.length() > longestLine) {
               longestLine = line.length();
            }
            entries.add(line);
         } 
         // An empty log gives 0 entries and longestLine 0, so the divisor is 1, the start index
         // clamps to 0 and the copy ends up empty.
         int entryIndex = entries.size();
         // Estimates how many lines fit by assuming every line is as long as the longest one plus
         // its line break. With 1000 lines, longestLine 99 and maxBytes 20000, copying starts at
         // line 800.
         int trimEntryIndex = entryIndex - (int)(maxBytes / (longestLine + 1));
         // When every line already fits the estimate, copying starts from the first line.
         entryIndex = Math.max(trimEntryIndex, 0);
         while (entryIndex < entries.size()) {
            line = entries.get(entryIndex);
            bufferedWriter.write(line);
            bufferedWriter.newLine();
            bufferedWriter.flush();
            // Flushing after each line keeps backupFile.length() current, so copying stops at
            // the first line that crosses maxBytes; that line stays in the copy.
            if (backupFile.length() > maxBytes) {
               break;
            }
            entryIndex++;
         }
      } catch (IOException e) {
         // On a read or write error, the method returns before the swap below, so the original log
         // is kept and the partial copy stays at the temp path.
         try {
            fileInputStream.close();
         } catch (IOException e2) {
            e2.printStackTrace();
         } 

         try {
            fileOutputStream.close();
         } catch (IOException e2) {
            e2.printStackTrace();
         } 

         try {
            outputStreamWriter.close();
         } catch (IOException e2) {
            e2.printStackTrace();
         } 

         try {
            inputStreamReader.close();
         } catch (IOException e2) {
            e2.printStackTrace();
         } 

         try {
            bufferedReader.close();
         } catch (IOException e2) {
            e2.printStackTrace();
         } 

         try {
            bufferedWriter.close();
         } catch (IOException e2) {
            e2.printStackTrace();
         } 
         return;
      } finally {
         // Runs on both the success and the error path, closing every stream so the copy is fully
         // on disk before it is renamed.
         try {
            fileInputStream.close();
         } catch (IOException e) {
            e.printStackTrace();
         } 

         try {
            fileOutputStream.close();
         } catch (IOException e) {
            e.printStackTrace();
         } 

         try {
            outputStreamWriter.close();
         } catch (IOException e) {
            e.printStackTrace();
         } 

         try {
            inputStreamReader.close();
         } catch (IOException e) {
            e.printStackTrace();
         } 

         try {
            bufferedReader.close();
         } catch (IOException e) {
            e.printStackTrace();
         } 

         try {
            bufferedWriter.close();
         } catch (IOException e) {
            e.printStackTrace();
         } 
      } 

      // The old log is removed first so the temp copy can be renamed to the storage root plus
      // fileName.
      logFile.delete();
      backupFile.renameTo(new File(Environment.getExternalStorageDirectory() + fileName));
   }

   /**
    * The same action builds the intent in scheduleAlarm and cancelAlarm, which is how the cancel
    * finds the alarm.
    */
   public abstract String getAlarmAction();

   @SuppressWarnings("synthetic-access")
   public final void scheduleAlarm(Context context) {
      // "alarm" is the system alarm service name.
      AlarmManager alarmService = (AlarmManager) context.getSystemService("alarm");
      Intent intent = new Intent(getAlarmAction());
      // One entry is written immediately, so logging doesn't wait a full interval for the first
      // line.
      startWriteTask(context);
      // FLAG_CANCEL_CURRENT replaces any pending intent with request code 0 and this action, so
      // scheduling again replaces the earlier alarm instead of adding one.
      PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
      // 300000 ms is five minutes, the same as the LogPrefs default; a non-numeric preference
      // keeps this value.
      long interval = 300000L;

      try {
         interval = Long.parseLong(LogPrefs.getLogInterval(context));
      } catch (NumberFormatException e) {
         // ignore
      } 

      // The first alarm fires one interval from now; with the default it comes five minutes after
      // the immediate write, then every five minutes.
      long firstTime = System.currentTimeMillis();
      firstTime += interval;

      // Wall-clock time that wakes the device.
      alarmService.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, interval, alarmIntent);
   }

   /**
    * Returned paths are appended to the storage root for reading, writing and deleting the log.
    */
   public abstract String getFileName();

   @SuppressWarnings("synthetic-access")
   public final void cancelAlarm(Context context) {
      AlarmManager alarmService = (AlarmManager) context.getSystemService("alarm");
      Intent intent = new Intent(getAlarmAction());
      // Builds an intent with the same action and request code, so AlarmManager.cancel matches it
      // and removes the repeating alarm.
      PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
      alarmService.cancel(alarmIntent);
   }

   public abstract String getDirectory();

   @SuppressWarnings("synthetic-access")
   public final void startWriteTask(Context context) {
      // The argument 1 is ignored, because doInBackground only calls writeEntry.
      new LogWriteTask(getDirectory(), getFileName(), context).execute(1);
   }

   /**
    * Parses each line as JSON into t, l and v; lines that fail to parse are skipped, and a missing
    * file or read error reaches the caller as declared.
    */
   public final List<Triple> readEntries() throws FileNotFoundException, IOException {
      try {
         List<Triple> entryList = new ArrayList<Triple>();
         // Same path that LogWriteTask appends to, since scheduleAlarm hands it getFileName().
         File logFile = new File(Environment.getExternalStorageDirectory() + getFileName());
         FileInputStream fileInputStream = null;
         try {
            fileInputStream = new FileInputStream(logFile);
         } catch (FileNotFoundException e) {
            throw e;
         } 

         InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
         BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

         try {
            while (true) {
               String string = bufferedReader.readLine();
               if (string == null) {
                  break;
               }
               try {
                  JSONObject jsonObject = new JSONObject(string);
                  Triple entry = new Triple();
                  // LogWriteTask writes temperature as "t", level as "l" and voltage as "v", so
                  // they land in primary, secondary and tertiary; "d" and "t1" are not read, and a
                  // missing key fails getInt and drops the line.
                  entry.primary = jsonObject.getInt("t");
                  entry.secondary = jsonObject.getInt("l");
                  entry.tertiary = jsonObject.getInt("v");
                  entryList.add(entry);
               } catch (JSONException e) {
                  e.printStackTrace();
               } 
            } 

         } catch (IOException e) {
            throw e;
         } finally {
            try {
               fileInputStream.close();
            } catch (IOException e) {
               e.printStackTrace();
            } 

            try {
               inputStreamReader.close();
            } catch (IOException e) {
               e.printStackTrace();
            } 

            try {
               bufferedReader.close();
            } catch (IOException e) {
               e.printStackTrace();
            } 
         } 

         // Entries come back in file order, oldest first, since new lines are appended.
         return entryList;
      } catch (Throwable thrown) {
         // Rethrows whatever was thrown, unchanged.
         throw sneakyThrow(thrown);
      }
   }

   public final boolean deleteLogFile() {
      boolean result = false;

      try {
         // Returns false when the file is missing, its delete fails or any exception is thrown.
         File dir = new File(Environment.getExternalStorageDirectory() + getDirectory());
         dir.mkdirs();
         File file = new File(Environment.getExternalStorageDirectory() + getFileName());
         result = file.delete();
      } catch (Exception e) {
         // ignore
      } 
      return result;
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original exception object leaves unchanged; the
      // RuntimeException return type lets callers write throw sneakyThrow(...) as a statement.
      throw (T) thrown;
   }
}
