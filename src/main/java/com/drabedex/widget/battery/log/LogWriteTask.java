/*
 * Appends one JSON line of the latest battery readings, taken from BatteryMonitor's static fields,
 * to the log on an AsyncTask background thread. Before appending, it trims the file through
 * LogFileStore.trimLogFile once the file grows past the size limit. The stored context is cleared
 * once the task finishes.
 */
package com.drabedex.widget.battery.log;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.format.Time;

import com.drabedex.utils.tools.time.AmPmSymbols;
import com.drabedex.widget.battery.prefs.PollIntervalPrefs;
import com.drabedex.widget.battery.service.BatteryMonitor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public final class LogWriteTask extends AsyncTask {
   private Context context;
   private String directoryPath;
   private String filePath;

   public LogWriteTask(String directoryPath, String filePath, Context context) {
      this.context = context;
      this.directoryPath = directoryPath;
      this.filePath = filePath;
   }

   private Void writeEntry() {
      // When the level reads 0, nothing is trimmed or written.
      if (BatteryMonitor.level != 0) {
         File logDir = new File(Environment.getExternalStorageDirectory() + directoryPath);
         logDir.mkdirs();
         File logFile = new File(Environment.getExternalStorageDirectory() + filePath);

         try {
            // Creates the file only when absent, so an existing log is kept and appended to.
            logFile.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
            return null;
         } 

         // The log size preference is the byte limit that triggers trimming.
         long maxFileSize = PollIntervalPrefs.getLogSizeLimit(context);
         // Trimming runs before the append, so the new line is added to the trimmed copy.
         boolean logExceedsLimit = logFile.length() > maxFileSize;

         if (logExceedsLimit) {
            LogFileStore.trimLogFile(directoryPath, filePath, logFile, maxFileSize);
         }

         try {
            Calendar calendar = Calendar.getInstance();
            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
            JSONObject entry = new JSONObject();
            entry.put("v", BatteryMonitor.voltage);
            entry.put("l", BatteryMonitor.level);
            entry.put("t", BatteryMonitor.temperature);
            // "d" holds the date in the user's date format, and "t1" below holds the time.
            entry.put("d", dateFormat.format(Long.valueOf(calendar.getTimeInMillis())));
            String formattedTime = "";
            long timeInMillis = calendar.getTimeInMillis();
            Time time = new Time();
            time.set(timeInMillis);
            String minuteStr;
            // Pads minutes to two digits, so 7 becomes "07".
            if (time.minute < 10) {
               minuteStr = "0" + time.minute;
            } else {
               minuteStr = Integer.toString(time.minute);
            } 

            if (android.text.format.DateFormat.is24HourFormat(context)) {
               formattedTime = time.hour + ":" + minuteStr;
            } else {
               String amPm;
               AmPmSymbols amPmSymbols;
               // Hours map to 12-hour values passed with a flag that is true for hours 0 to 11: 0
               // becomes 12, 1 to 11 and 12 stay the same, and 13 to 23 drop 12, so 15:05 gives
               // hour 3 with the flag false.
               if (time.hour == 0) {
                  amPmSymbols = new AmPmSymbols(12, true);
               } else if (time.hour > 0 && time.hour < 12) {
                  amPmSymbols = new AmPmSymbols(time.hour, true);
               } else if (time.hour == 12) {
                  amPmSymbols = new AmPmSymbols(time.hour, false);
               } else {
                  amPmSymbols = new AmPmSymbols(time.hour - 12, false);
               } 

               // The suffix is picked by the am field and set off by a space.
               if (amPmSymbols.am) {
                  amPm = " " + AmPmSymbols.getAmString();
               } else {
                  amPm = " " + AmPmSymbols.getPmString();
               } 

               formattedTime = amPmSymbols.hour + ":" + minuteStr + amPm;
            } 

            entry.put("t1", formattedTime);
            // FileWriter in append mode adds the line at the end of the log.
            BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true));
            try {
               writer.append(entry.toString());
               writer.newLine();
               writer.flush();
            } finally {
               writer.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         } 
      } 
      return null;
   }

   @SuppressWarnings("synthetic-access")
   @Override
   protected final Object doInBackground(Object... params) {
      // writeEntry returns null on every path, so the task result is always null.
      return writeEntry();
   }
   
   @Override
   @SuppressWarnings("synthetic-access")
  protected final void onPostExecute(Object result) {
     super.onPostExecute(result);
      try { 
         // Drops the reference to the context once the write is done.
         context = null;
      } catch (Exception ex) { 
            ex.printStackTrace();
      }
   }
}
