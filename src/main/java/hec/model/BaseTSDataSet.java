/*
 * Holds a named set of TSRecord objects and runs bulk operations over them. It finds records by
 * name with a parameter or variable id, or by DSS path parts. It shifts records in time,
 * initializes them against a run time window, loads them from DSS and writes them back, and
 * serializes the set as key=value text. Records sit in a Vector slot matching the index read for
 * them, so reads can leave null gaps and every loop skips nulls. New records come from the
 * TSRecordCreator, which must be set before any read or createTSRecord call. Failures are reported
 * through the optional MessagePrinter.
 */
package hec.model;

import com.google.common.flogger.FluentLogger;

import hec.heclib.util.HecTime;
import hec.lang.DSSPathString;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import rma.util.RMAIO;

public class BaseTSDataSet {

  private static final FluentLogger LOGGER = FluentLogger.forEnclosingClass();
  /**
   * Stays Long.MAX_VALUE until readFile finds a ModifiedTime line, and Long.MAX_VALUE is also the
   * fallback passed to RMAIO.parseLong for that line.
   */
  long lastModifiedTime = Long.MAX_VALUE;
  String name = "";
  String description = "";

  /**
   * Type codes for the type field; setType accepts only the range INST..PER_CUM, but readFile
   * assigns any parsed integer directly.
   */
  public final static int INST = 0;
  public final static int PER_AVG = 1;
  public final static int PER_CUM = 2;

  /**
   * Separates the profile path, record name and parameter in getTSRecordSummaryTable keys.
   */
  public static final String SUMMARY_DELIM = "|";

  // instantaneous, period average, or period-cumulative
  int type = INST;

  String parentPath;
  String parentClassName;

  MessagePrinter messagePrinter = null;

  /**
   * Raw Vector of TSRecord; after a read, slot i holds the record read with index i, or null where
   * none was read.
   */
  Vector records = new Vector();

  /**
   * Used by readFile, readData, readDataFromRas and both createTSRecord overloads; a null creator
   * throws NullPointerException once one of them must build a record.
   */
  TSRecordCreator tsRecordCreator = null;

  /**
   * Transient, so Java serialization skips it, and none of the text writers here emit it either.
   */
  private transient String altName;

  public BaseTSDataSet() {
  }

  public void setAltName(String nameIn) {
     this.altName = nameIn;
   }

   public String getAltName() {
     return this.altName;
   }

  
   public void setTSRecordCreator(TSRecordCreator tsRecordCreatorIn) {
   this.tsRecordCreator = tsRecordCreatorIn;
 }

 /**
  * Returns the live Vector, so changes through the list change this data set.
  */
 public List getTSRecordList() {
  return this.records;
 }

 public long getLastModifiedTime() {
   return this.lastModifiedTime;
 }

 public void setName(String nameIn) {
   this.name = nameIn;
 }

 public String getName() {
   return this.name;
 }

 public void setDescription(String descriptionIn) {
   this.description = descriptionIn;
 }

 public String getDescription() {
   return this.description;
 }

 public void setMessagePrinter(MessagePrinter messagePrinterIn) {
   this.messagePrinter = messagePrinterIn;
 }

 public int getTSRecordCount() {
   return(records == null ? 0 : records.size());
 }

 /**
  * Builds a key for each record that has a summary array, and records without one are left out.
  * For example, profile "P1", record "Gage" and parameter "Flow" give the key "P1|Gage|Flow".
  * Records sharing a name and parameter map to one key, and the later slot overwrites the earlier.
  */
 public Hashtable getTSRecordSummaryTable(String profPathIn) {
   Hashtable ht = new Hashtable();
   Hashtable finalTable;
   for (int i = 0; i < records.size(); i++) {
     TSRecord r = (TSRecord) records.get(i);
     double[] dArray = r.getSummaryArray();
     if (dArray != null) {
       ht.put(profPathIn + SUMMARY_DELIM + r.getName() + SUMMARY_DELIM + r.getParamName(),
               dArray);
     }
   }
   finalTable = ht;
   ht = null;
   return finalTable;
 }

 public void setParentPath(String path, String cl) {
   this.parentPath = path;
   this.parentClassName = cl;
 }

 public String getParentPath() {
   return this.parentPath;
 }

 public String getParentClassName() {
   return this.parentClassName;
 }

 /**
  * A null time is a no-op; otherwise each non-null record is shifted left by it in slot order.
  */
 public void shiftDataSet(HecTime t) {
   if (t == null) {
     return;
   }

   for (int i = 0; i < records.size(); i++) {
     TSRecord r = (TSRecord) records.get(i);
     if (r != null) {
       r.shiftLeft(t);
     }
   }
 }

 /**
  * Same as the HecTime overload but shifts each record by a run time window.
  */
 public void shiftDataSet(RunTimeWindow w) {

   if (w == null) {
     return;
   }

   for (int i = 0; i < records.size(); i++) {
     TSRecord r = (TSRecord) records.get(i);
     if (r != null) {
       r.shiftLeft(w);
     }
   }
 }

 public int getType() {
   return this.type;
   }

 /**
  * Rejects out-of-range codes without changing the current type; for example setType(3) returns
  * false and type stays as it was.
  */
 public boolean setType(int value) {

   boolean retval;
   if (value < INST || value > PER_CUM) {
     retval = false;
   } else {
     this.type = value;
     retval = true;
   }
   return retval;
 }

 /**
  * Appends each record of tsd by reference when this set has no record with its name and
  * parameter, or when the match has a different DSS pathname, compared case-insensitively. An
  * appended record keeps the index it had in tsd, so that index need not match its new slot here.
  * Always returns true.
  */
 public boolean appendTSRecords(BaseTSDataSet tsd) {
   TSRecord rec2;
   TSRecord rec1;

   for (int i = 0; i < tsd.records.size(); i++) {
     rec2 = (TSRecord) tsd.records.get(i);
     rec1 = getTSRecord(rec2.getName(), rec2.getParamName());
     if (rec1 == null || !rec1.getDSSPathname().equalsIgnoreCase(rec2.getDSSPathname())) {
       records.add(rec2);
     }
   }

   rec1 = null;
   rec2 = null;
   return true;
 }

 public void init() {
 }

 public Vector getTSRecords() {
   return records;
 }

 /**
  * Returns the first record in slot order whose name matches exactly (case-sensitive) and whose
  * variable id equals varID; a null or empty name returns null at once.
  */
 public TSRecord getTSRecord(String name, int varID) {
   if (name == null || name.length() == 0) {
     return null;
   }

   TSRecord record = null;

   for (int i = 0; i < records.size(); i++) {
     record = (TSRecord) records.get(i);

     if (record != null) {
       if (name.compareTo(record.getName()) == 0
               && varID == record.getVariableId()) {
         return record;
       }
     }
   }
   record = null;
   return null;
 }

 /**
  * Name is matched case-sensitively but the parameter case-insensitively; null or empty arguments
  * return null without searching.
  */
 public TSRecord getTSRecord(String name, String paramName) {
   if (name == null || name.length() == 0) {
     return null;
   }
   if (paramName == null || paramName.length() == 0) {
     return null;
   }

   TSRecord record = null;

   for (int i = 0; i < records.size(); i++) {
     record = (TSRecord) records.get(i);

     if (record != null) {
       if (name.compareTo(record.getName()) == 0
               && paramName.equalsIgnoreCase(record.getParamName())) {
         return record;
       }
     }
   }
   record = null;
   return null;
 }

 /**
  * Parses each non-blank DSS pathname and compares elements 1 and 4 of the parts, ignoring case,
  * returning the first match. Records whose path is missing, blank or unparsable are skipped.
  */
 public TSRecord getTSRecordByPathParts(String bPart, String ePart) {
   if (bPart == null || bPart.length() == 0) {
     return null;
   }
   if (ePart == null || ePart.length() == 0) {
     return null;
   }

   TSRecord record = null;

   for (int i = 0; i < records.size(); i++) {
     record = (TSRecord) records.get(i);

     if (record != null) {
       if (record.getDSSPathname() != null && record.getDSSPathname().trim().length() >= 1) {
         String[] pathParts = DSSPathString.parsePathname(record.getDSSPathname());
         if (pathParts == null) {
           continue;
         } else {
           if (bPart.equalsIgnoreCase(pathParts[1]) && ePart.equalsIgnoreCase(pathParts[4])) {
             return record;
           }
         }
       }
     }
   }
   record = null;
   return null;
 }

   /**
    * Stops at the first record that fails to initialize and returns false with no message. Records
    * before it stay initialized.
    */
   public boolean initialize(int tw, int ts, int te, int pt, String pln) {
   int i;
   TSRecord tsr;

   
   for (i = 0; i < records.size(); ++i) {
     tsr = (TSRecord) records.get(i);

     if (tsr != null) {
       if (!tsr.initialize(tw, ts, te, pt, pln)) {
         return false;
       }
     }

   }
     return true;
 }

   /**
    * Like the integer overload, but reports the failing record's name through the message printer
    * before returning false.
    */
   public boolean initialize(RunTimeWindow rtw) {
     int i;
     TSRecord tsr;
     
     for (i = 0; i < records.size(); ++i) {
       tsr = (TSRecord) records.get(i);
        if (tsr != null) {
           if (!tsr.initialize(rtw)) {
               if (messagePrinter != null){
                  messagePrinter.printErrorMessage("ERROR: failed to initialize time-series record " + tsr.getName());
                }
              return false;
            }
        }
     }
     
    return true;
  }
   
  /**
   * Same stop-at-first-failure pattern as initialize(RunTimeWindow), calling reinitialize on each
   * record; the error text reuses the word initialize.
   */
  public boolean reinitialize(RunTimeWindow rtw) {
     int i;
     TSRecord tsr;
     
     for (i = 0; i < records.size(); ++i) {
       tsr = (TSRecord) records.get(i);
        if (tsr != null) {
           if (!tsr.reinitialize(rtw)) {
               if (messagePrinter != null){
                   messagePrinter.printErrorMessage("ERROR: failed to initialize time-series record " + tsr.getName());
                }
              return false;
            }
        }
     }
     
    return true;
  }
   


 /**
  * Clears first, then delegates to readFile, which clears again, so the result is the same as
  * calling readFile.
  */
 public boolean reLoadFile(BufferedReader br) {
   records.clear();
   return readFile(br);
   }

   /**
    * Reads the format writeFile produces: header key=value lines, then each TSRecord=n line hands
    * the reader to a new record's readData, which consumes that record's own lines. Unknown keys
    * are ignored. The reader is closed only when the end of input is reached; on an IOException it
    * is left open and false is returned.
    */
   public boolean readFile(BufferedReader br) {
   // highest record index read so far
   int index = -1;

   if (br == null) {
     return false;
   }

   records.clear();

   String s, s2, s3;
   TSRecord next = null;

   try {
     s = br.readLine();

     while (s != null) {
       if (s.length() == 0) {
         s = br.readLine();
         continue;
       }

       // Each line is split at "=" into key s2 and value s3; comparisons on the key are exact and
       // case-sensitive.
       s2 = RMAIO.getType(s, "=");
       s3 = RMAIO.getParam(s, "=");

       if (s2.compareTo("TSDataSet Name") == 0) {
         setName(s3);
       } else if (s2.compareTo("Description") == 0) {
         // The stored description uses '|' for line breaks, turned back into newlines here.
         setDescription(s3.replace('|', '\n'));
       } else if (s2.compareTo("_type") == 0) {
         type = RMAIO.parseInt(s3);
       } else if (s2.compareTo("ParentPath") == 0) {
         parentPath = s3;
       } else if (s2.compareTo("ParentClass") == 0) {
         parentClassName = s3;
       } else if (s2.compareTo("ModifiedTime") == 0) {
         lastModifiedTime = RMAIO.parseLong(s3, Long.MAX_VALUE);
       } else if (s2.compareTo("TSRecord") == 0) {
         int idx = RMAIO.parseInt(s3);

         // The upper bound keeps idx + 50 from overflowing when the Vector is grown below.
         if (isValidRecordIndex(idx)) {
           if (idx + 1 > records.size()) {
             // Grows with 50 spare slots so nearby indices don't each force a resize; for example
             // index 3 into an empty Vector gives size 53.
             records.setSize(idx + 50);
           }
           if (records.get(idx) != null) {
             if (messagePrinter != null) {
               messagePrinter.printErrorMessage("Warning! Duplicate Time Series "
                       + idx + " ignored.");
             }

           } else {
             next = tsRecordCreator.createTSRecord();
             next.setIndex(idx);

             // A record that fails to read is dropped and its slot stays null, but parsing goes on
             // with the next line.
             if (!next.readData(br)) {
               if (messagePrinter != null) {

                 messagePrinter.printErrorMessage("Error reading data for TSRecord "
                         + idx);
               }
             } else {
               records.set(idx, next);
               if (idx > index) {
                 index = idx;
               }
             }
           }
         }
       }
       s = br.readLine();
     }
     br.close();
   } catch (IOException ex) {
     if (messagePrinter != null) {
       messagePrinter.printErrorMessage("Failed to open file ");
     }
     return false;
   }
   // Shrinks the Vector to one past the highest index loaded. Records at 0 and 3 give size 4, with
   // nulls at 1 and 2, and no records give size 0.
   index += 1;

   records.setSize(index);
   records.trimToSize();

   if (messagePrinter != null) {
     messagePrinter.printLogMessage("TSDataSet Dimensions:\n" + index
             + " TSRecords");
   }

   return true;
 }

 /** Written in format for readDataFromRas begins with "TSRecord=" */
 public boolean writeDataToRas(BufferedWriter bw) {
   TSRecord data = null;
   String s;

   if (bw == null) {
     return false;
   }
   s = new String();

   try {
     for (int i = 0; i < records.size(); ++i) {
       data = (TSRecord) records.elementAt(i);
       if (data == null) {
         continue;
       }

       // For example a record with index 0 is written as "TSRecord=1".
       int trueIndex = data.getIndex() + 1;
       bw.write("TSRecord" + "=" + Integer.toString(trueIndex));
       bw.newLine();
       data.writeDataToRas(bw);
       bw.newLine();
     }
     bw.newLine();
   } catch (IOException ex) {
     if (messagePrinter != null) {
       messagePrinter.printErrorMessage("Failed in output to BufferedWriter in TSDataSet.writeData() ");
     }
     return false;
   }
   return true;
 }

 /** Reads records written by writeDataToRas, each beginning with "TSRecord=" */
 public boolean readDataFromRas(BufferedReader br) {
   // containedEventIndexStart starts at -1, so TSRecord=1 maps to slot 0, undoing the +1 added by
   // writeDataToRas. After a TSDataSet Name line the offset becomes 0, and TSRecord=1 maps to slot
   // 1.
   int controllerIndex, currentEventIndex = -1, containedEventIndexStart = -1;
   TSRecord data = null;
   String s, s2, s3;

   if (br == null) {
     return false;
   }

   try {

     s = br.readLine();
     while (s != null) {
       if (s.length() == 0) {
         s = br.readLine();
         continue;
       }

       s2 = RMAIO.getType(s, "=");
       s3 = RMAIO.getParam(s, "=");

       if (s2.compareTo("TSDataSet Name") == 0) {
         setName(s3);
         containedEventIndexStart = 0;
       } else if (s2.compareTo("Description") == 0) {
         setDescription(s3.replace('|', '\n'));
       } else if (s2.compareTo("TSRecord") == 0) {

         int parsedIndex = RMAIO.parseInt(s3);
         // An Integer.MIN_VALUE parse result is kept as is and rejected below, so adding the
         // offset cannot wrap it.
         controllerIndex = parsedIndex == Integer.MIN_VALUE
                 ? Integer.MIN_VALUE : parsedIndex + containedEventIndexStart;

         if (parsedIndex != Integer.MIN_VALUE && isValidRecordIndex(controllerIndex)) {
           if (controllerIndex + 1 > records.size()) {
             records.setSize(controllerIndex + 50);
           }
           if (records.elementAt(controllerIndex) != null) {
             if (messagePrinter != null) {
               messagePrinter.printErrorMessage("Warning! Duplicate Controller "
                       + controllerIndex + " ignored.");
             }

           } else {
             data = tsRecordCreator.createTSRecord();

             data.setIndex(controllerIndex);

             if (!data.readDataFromRas(br)) {
               if (messagePrinter != null) {
                 messagePrinter.printErrorMessage("Error reading data for TSRecord "
                         + controllerIndex);
               }
             } else {
               records.setElementAt(data, controllerIndex);
               if (controllerIndex > currentEventIndex) {
                 currentEventIndex = controllerIndex;
               }
             }
           }
         }
       }
       s = br.readLine();
     }

   } catch (IOException ex) {
     if (messagePrinter != null) {
       messagePrinter.printErrorMessage("Failed in read of BufferedRead in TSDataSet.readData() ");
     }
     return false;
   }

   // The final size is one past the highest index read in this call, so records held before the
   // call in higher slots are cut off. If nothing is read, the Vector is emptied.
   currentEventIndex += 1;
   records.setSize(currentEventIndex);
   records.trimToSize();

   if (messagePrinter != null) {
     messagePrinter.printLogMessage("TSDataSet Dimensions:\n" + currentEventIndex
             + " TSRecords");
   }

   return true;
 }

 /**
  * Reads the format writeData produces. Unlike readFile it does not clear records, ignores _type
  * and ModifiedTime, trims the parent path and class, and leaves the reader open. The final resize
  * uses only indices read in this call, so a call that reads no record empties the Vector.
  */
 public boolean readData(BufferedReader br) {
   // highest record index read so far
   int index = -1;

   if (br == null) {
     return false;
   }

   String s, s2, s3;
   TSRecord next = null;

   try {
     s = br.readLine();

     while (s != null) {
       if (s.length() == 0) {
         s = br.readLine();
         continue;
       }

       s2 = RMAIO.getType(s, "=");
       s3 = RMAIO.getParam(s, "=");

       if (s2.compareTo("TSDataSet Name") == 0) {
         setName(s3);
       } else if (s2.compareTo("Description") == 0) {
         setDescription(s3.replace('|', '\n'));
       } else if (s2.compareTo("ParentPath") == 0) {
         parentPath = s3.trim();
       } else if (s2.compareTo("ParentClass") == 0) {
          parentClassName = s3.trim();
      } else if (s2.compareTo("TSRecord") == 0) {
         int idx = RMAIO.parseInt(s3);

         if (isValidRecordIndex(idx)) {

           if (idx + 1 > records.size()) {
             records.setSize(idx + 50);
           }

           if (records.get(idx) != null) {
             if (messagePrinter != null) {
               messagePrinter.printErrorMessage("Warning! Duplicate Time Series "
                       + idx + " ignored.");
             }
           } else {
             next = tsRecordCreator.createTSRecord();
             next.setIndex(idx);

             if (!next.readData(br)) {
               if (messagePrinter != null) {

                 messagePrinter.printErrorMessage("Error reading data for TSRecord "
                         + idx);
               }
             } else {
               records.set(idx, next);
               if (idx > index) {
                 index = idx;
               }
             }
           }
         }
       }
       s = br.readLine();
     }

   } catch (IOException ex) {
     if (messagePrinter != null) {
       messagePrinter.printErrorMessage("Failed in read of BufferedRead in TSDataSet.readData() ");
     }
     return false;
   }

   index += 1;

   records.setSize(index);
   records.trimToSize();

   if (messagePrinter != null) {
     messagePrinter.printLogMessage("TSDataSet Dimensions:\n" + index
             + " TSRecords");
   }

   return true;
 }

 /**
  * Writes name, description, parent path and class, a blank line, then each non-null record with
  * its 0-based index. A null parent path or class is written as the text "null" by string
  * concatenation.
  */
 public boolean writeData(BufferedWriter bw) {
   String s;
   TSRecord data = null;

   if (bw == null) {
     return false;
   }

   s = new String();

   try {
     bw.write("TSDataSet Name" + "=" + getName());
     bw.newLine();
     bw.write("Description" + "=" + getDescription());
     bw.newLine();

     bw.write("ParentPath" + "=" + parentPath);
     bw.newLine();
     bw.write("ParentClass" + "=" + parentClassName);
     bw.newLine();

     bw.newLine();

     for (int i = 0; i < records.size(); ++i) {
       data = (TSRecord) records.elementAt(i);

       if (data == null) {
         continue;
       }

       bw.write("TSRecord" + "=" + Integer.toString(data.getIndex()));
       bw.newLine();
       data.writeData(bw);
       bw.newLine();
     }
     bw.newLine();
   } catch (IOException ex) {
     if (messagePrinter != null) {
       messagePrinter.printErrorMessage("Failed in output to BufferedWriter in TSDataSet.writeData() ");
     }

     return false;
   }

   return true;
 }

 /**
  * Adds the _type line to what writeData writes, then flushes and closes the writer, but only when
  * every write succeeds.
  */
 public boolean writeFile(BufferedWriter bw) {

   String s;
   TSRecord data;

   s = new String();

   try {
     if (bw == null) {
       return false;
     }

     bw.write("TSDataSet Name" + "=" + getName());
     bw.newLine();
     bw.write("Description" + "=" + getDescription());
     bw.newLine();

     bw.newLine();

     bw.write("_type" + "=" + type);
     bw.newLine();

     bw.write("ParentPath" + "=" + parentPath);
     bw.newLine();
     bw.write("ParentClass" + "=" + parentClassName);
     bw.newLine();

     for (int i = 0; i < records.size(); ++i) {
       data = (TSRecord) records.elementAt(i);
       if (data == null) {
         continue;
       }

       bw.write("TSRecord" + "=" + Integer.toString(data.getIndex()));
       bw.newLine();
       data.writeData(bw);
       bw.newLine();
     }
     bw.newLine();
     bw.flush();
     bw.close();
   } catch (IOException ex) {
     if (messagePrinter != null) {
       messagePrinter.printErrorMessage("Failed to read TSDataSet file");
     }

     return false;
   }

   return true;
 }

 public void setCompressData(boolean b) {
   for (int i = 0; i < records.size(); ++i) {
     TSRecord tsr = (TSRecord) records.elementAt(i);

     if (tsr == null) {
       continue;
     }

     tsr.setCompressData(b);
   }
 }

 /**
  * Keeps going after a failed record and returns false if any write failed. Records that
  * isValidToWrite rejects are skipped, logged only at fine level, and do not make the result
  * false.
  */
 public boolean writeTSRecords() {
   boolean allWritten = true;

   for (int i = 0; i < records.size(); ++i) {
     TSRecord tsr = (TSRecord) records.elementAt(i);
       if (tsr != null && isValidToWrite(tsr)) {
         boolean success = tsr.writeTSData();
          if (!success) {
              LOGGER.atWarning()
                      .log("TSDataSet.writeTSRecords(): writeTSData failed to write TSRecord "
                      + "for " + tsr.getName() + "-" + tsr.getParamName());
              allWritten = false;
         }
      }
  }
  return allWritten;
 }
 
 /**
  * Both the DSS pathname and the DSS filename must be non-null and non-empty; a whitespace-only
  * value still passes.
  */
 public boolean isValidToWrite(TSRecord record) {
 // make sure the TSRecord has a DSS file and Pathname to be able to write it out
    if (record.getDSSPathname() == null || record.getDSSPathname().isEmpty()) {
        LOGGER.atFine().log("TSRecord " + record + " missing its DSS Pathname");
        return false;
    }
    if (record.getDSSFilename() == null || record.getDSSFilename().isEmpty()) {
        LOGGER.atFine().log("TSRecord " + record + " missing its DSS Filename");
        return false;
    }
    return true;
 }

 public boolean loadTSRecords() {
   return loadTSRecords(records);
 }

 /**
  * Stops at the first record that fails to load, prints its file, path, parameter and time window,
  * and returns false. Records before it stay loaded.
  */
 public boolean loadTSRecords(Vector tsRecordVector) {
   TSRecord tsr = null;

   for (int i = 0; i < tsRecordVector.size(); ++i) {
     tsr = (TSRecord) tsRecordVector.elementAt(i);

     if (tsr == null) {
       continue;
     }

     if (!tsr.loadTSData()) {
       if (messagePrinter != null) {
         messagePrinter.printErrorMessage("TSDataSet ERROR: failed to load record " + tsr.getName());
         messagePrinter.printErrorMessage("dssfile " + tsr.getDSSFilename());
         messagePrinter.printErrorMessage("dsspath " + tsr.getDSSPathname());
         messagePrinter.printErrorMessage("param " + tsr.getParamName());
         messagePrinter.printErrorMessage("timewindow " + tsr.getTimeWindowString());
       }
       return false;
     }
   }

   tsr = null;
   return true;
 }

 /**
  * Returns the matching record whether or not loadTSData succeeded; null only when no record
  * matches the name and variable id.
  */
 public TSRecord loadTSRecord(String tsid, int varID, String vertDatumName) {
   TSRecord tsr = getTSRecord(tsid, varID);
  if (tsr != null) {
      tsr.loadTSData();
  }
  return tsr;
  }

 /**
  * Same as the variable-id overload but finds the record by name and parameter.
  */
 public TSRecord loadTSRecord(String tsid, String param, String vertDatumName) {
   TSRecord tsr = getTSRecord(tsid, param);
  if (tsr != null) {
      tsr.loadTSData();
  }
   return tsr;
  }
   
  /**
   * Unlike loadTSRecords, checks every record and reports each failure before returning false, so
   * all bad records are listed in one pass.
   */
  public boolean checkTSRecords(Vector tsRecordVector) {
  // check and print out if there is an error and return false otherwise return true
     TSRecord tsr = null;
     boolean error = false;

    for (int i = 0; i < tsRecordVector.size(); ++i) {
         tsr = (TSRecord) tsRecordVector.elementAt(i);
        if (tsr == null) {
               continue;
         } else if (!tsr.checkTSData()) {
               error = true;
               if (messagePrinter != null) {
                 messagePrinter.printErrorMessage("TSDataSet ERROR: failed to load record " + tsr.getName());
                 messagePrinter.printErrorMessage("dssfile " + tsr.getDSSFilename());
                 messagePrinter.printErrorMessage("dsspath " + tsr.getDSSPathname());
                 messagePrinter.printErrorMessage("param " + tsr.getParamName());
               messagePrinter.printErrorMessage("timewindow " + tsr.getTimeWindowString());
               messagePrinter.printMessage(" ");

             }
           } 
      }

     tsr = null;
     if (error) {
         return false;
     } else {
         return true;
     }
 }

 /**
  * Empties the same Vector as unloadTSRecord.
  */
 public void clearTSRecordList() {
   records.removeAllElements();
 }

 /**
  * Returns an existing record with this name and parameter, or builds one through the creator. Its
  * index is the current size, so a set of 4 slots gives index 4 in slot 4. A null or empty name
  * never matches, so it always creates a new record.
  */
 public TSRecord createTSRecord(String name, String param) {
   TSRecord tsr = getTSRecord(name, param);

   if (tsr == null) {
     int i = records.size();
     tsr = tsRecordCreator.createTSRecord();
     tsr.setIndex(i);
     tsr.setName(name);
     tsr.setParamName(param);

     records.addElement(tsr);
   }

   return tsr;
 }

 /**
  * The lookup uses name and variable id only. A match is returned unchanged even if its parameter
  * differs from param, which is applied only to a newly built record.
  */
 public TSRecord createTSRecord(String name, int varID, String param) {
   TSRecord tsr = getTSRecord(name, varID);

   if (tsr == null) {
     int i = records.size();
     tsr = tsRecordCreator.createTSRecord();
     tsr.setIndex(i);
     tsr.setName(name);
     tsr.setVariableId(varID);
     tsr.setParamName(param);

     records.addElement(tsr);
   }

   return tsr;
 }

 public void unloadTSRecord() {
     records.clear();
 }

 /**
  * Allows indices from 0 to Integer.MAX_VALUE - 50, so the callers' idx + 50 growth step cannot
  * overflow.
  */
 private static boolean isValidRecordIndex(int idx) {
   return idx >= 0 && idx <= Integer.MAX_VALUE - 50;
 }
}
