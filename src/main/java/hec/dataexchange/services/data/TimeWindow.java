/*
 * Declares a start and end window that can be read as numbers, Dates or strings. The number and
 * Date getters may throw DataExchangeSimpleException, while the string forms declare none. isValid
 * checks the window and clearTimes resets it.
 */
package hec.dataexchange.services.data;

import hec.dataexchange.services.exception.DataExchangeSimpleException;

import java.util.Date;

public interface TimeWindow extends XmlSerializable {

    String TIMEWINDOW = "timewindow";
    String STARTTIME = "starttime";
    String ENDTIME = "endtime";


    public long getStartTime() throws DataExchangeSimpleException;
    public void setStartTime(long startTime);
    public long getEndTime() throws DataExchangeSimpleException;

    public void setEndTime(long endTime);
    public Date getStartDate() throws DataExchangeSimpleException ;
    public void setStartDate(Date windowStartDate);
    public Date getEndDate() throws DataExchangeSimpleException ;
    public void setEndDate(Date windowEndDate);
    public void setStart(String start);
    public String getStart();
    public void setEnd(String end);
    public String getEnd();
    public boolean isValid();
    public void clearTimes();
}
