package hec.io;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import rma.util.TimeInterval;

/**
 * Generates file names with time intervals in the file name.
 * Provides a utility class to generate file names for periodic
 * logging or electronic filing.
 *
 * Retains a TimeInterval which will define the interval length.
 * All methods that take longs will interpret this as milliseconds.
 */
public class DatedFileNamer implements LogTimeIntervals {

  //
  // Members
  //

  /** defines the interval length */
  TimeInterval interval = null;
  long timestamp = 0;
  boolean useLocalTime = true;
  String directory = null;
  String baseName = null;
  String extension = null;

  static final String MINUTE_FORMAT = "yyyy.MM.dd.HH.mm";
  static final String HOUR_FORMAT   = "yyyy.MM.dd.HH";
  static final String DAY_FORMAT    = "yyyy.MM.dd";
  static final String DAILY_FORMAT  = "yyyy.MM.dd";
  static final String MONTH_FORMAT  = "yyyy.MM";
  static final String YEAR_FORMAT   = "yyyy";
  static final String UTC_ZONE_ID   = "utc";
  static final String EXTENSION_SEPARATOR = ".";


  //
  // Constructors
  //

  public DatedFileNamer(String dir, String base, TimeInterval interval, boolean useLocalTime) {

    directory = dir;
    baseName = base;
    this.interval = interval;
    this.useLocalTime = useLocalTime;
    // Only interval types listed in TIME_INTERVALS, matched ignoring case, are accepted; an
    // unknown one throws IllegalArgumentException.
    if (!isValidTimeInterval()) {
      throw new IllegalArgumentException("Invalid timeInterval " + this.interval.getIntervalType());
    }
  }

  /**
   * Set optional file extension to be written at end of generated file name.
   */
  public void setExtension(String ext) {
    extension = ext;
  }

  /**
   * Prints and returns false when no type matches; an IllegalArgumentException from
   * getIntervalType is passed on unchanged.
   */
  public boolean isValidTimeInterval() {
    try {
      for (int i = 0; i < TIME_INTERVALS.length; i++) {
        if (interval.getIntervalType().equalsIgnoreCase(TIME_INTERVALS[i])) {
          return true;
        }
      }
    }
    catch (IllegalArgumentException iae) {
      throw iae;
    }
    System.out.println("DatedFileNamer: invalid time interval "+interval);
    return false;
  }

  /**
   * provides a file name for the interval containing the current time
   * @param time milliseconds, not used; the current time is taken instead
   */
  public String getNewFilename(long time) throws IOException {

    SimpleDateFormat myFormat = null;
    String format = null;
    StringBuffer fileName = new StringBuffer();
    Date date = null;

    // Minute and hour names use the current instant directly; the pattern drops the finer fields,
    // so every time within that minute or hour gives the same name.
    if (interval.getIntervalType().equalsIgnoreCase("mi")) {

      format = MINUTE_FORMAT;
      date = new Date();
    }
    else if (interval.getIntervalType().equalsIgnoreCase("hr")) {

      format = HOUR_FORMAT;
      date = new Date();
    }
    else {

      // get time in required units
      Date intervalTime = null;
      GregorianCalendar calendar = null;
      if (useLocalTime) {
        calendar = new GregorianCalendar();
      }
      else {
        calendar = new GregorianCalendar(TimeZone.getTimeZone(UTC_ZONE_ID));
      }

      int year = 0;
      int month=0;
      int day=0;

      // Day names use midnight of the current date in the chosen zone.
      if (interval.getIntervalType().equalsIgnoreCase("dy")) {

        format = DAY_FORMAT;
        day = calendar.get(calendar.DATE);
        month = calendar.get(calendar.MONTH);
        year = calendar.get(calendar.YEAR);

        // zero the fields we don't need
        calendar.clear();

        // set the fields we need
        calendar.set(year, month, day);
        date = calendar.getTime();
        // roll the date so we can add an
        // interval on our next pass
        calendar.roll(calendar.DATE, true);
      }
      else if (interval.getIntervalType().equalsIgnoreCase("wk")) {

        format = DAILY_FORMAT;
        day = calendar.get(calendar.DATE);
        month = calendar.get(calendar.MONTH);
        year = calendar.get(calendar.YEAR);
        int dow = calendar.get(calendar.DAY_OF_WEEK);

        // zero the fields we don't need
        calendar.clear();

        // set the fields we need
        calendar.set(year, month, day);
        // Calendar counts Sunday as 1, so this steps back to Sunday: a Wednesday (4) moves back 3
        // days, and the week is named by that Sunday's date.
        calendar.add(calendar.DATE, - (dow-1));
        date = calendar.getTime();
        calendar.add(calendar.DATE, 7);
      }
      else if (interval.getIntervalType().equalsIgnoreCase("mo")) {

        format = MONTH_FORMAT;
        month = calendar.get(calendar.MONTH);
        year = calendar.get(calendar.YEAR);

        // zero the fields we don't need
        calendar.clear();

        // set the fields we need
        calendar.set(year, month, 1);
        date = calendar.getTime();
        calendar.roll(calendar.MONTH, true);
      }
      else if (interval.getIntervalType().equalsIgnoreCase("yr")) {

        format = YEAR_FORMAT;
        year = calendar.get(calendar.YEAR);

        // zero the fields we don't need
        calendar.clear();

        // set the fields we need
        calendar.set(year, 0, 1);
        date = calendar.getTime();
        calendar.roll(calendar.YEAR, true);
      }

    } // not hour or minute

    if (useLocalTime) {
      myFormat = new SimpleDateFormat(format);
    }
    else {

      // A SimpleDateFormat takes the default zone when it is built, so its own zone is set to
      // UTC straight after construction.
      myFormat = new SimpleDateFormat(format);
      myFormat.setTimeZone(TimeZone.getTimeZone(UTC_ZONE_ID));
    }

    try {
      // Layout is dir/base.<length><type>.<date>[.utc]<extension>, e.g. base "app", length 1, type
      // "dy" gives dir/app.1dy.yyyy.MM.dd filled in.
      fileName.append(directory);
      fileName.append("/");
      fileName.append(baseName);
      fileName.append(EXTENSION_SEPARATOR);
      fileName.append(interval.getLength());
      fileName.append(interval.getIntervalType());
      fileName.append(EXTENSION_SEPARATOR);
      fileName.append(myFormat.format(date));
      if (!useLocalTime) {
        fileName.append(EXTENSION_SEPARATOR);
        fileName.append(UTC_ZONE_ID);
      }
    }
    catch (RuntimeException ioe) {
      throw ioe;
    }
    // The extension is appended with no separator, so it must carry its own dot.
    if (extension != null) {
      fileName.append(extension);
    }
    return fileName.toString();

  }

}//end of class
