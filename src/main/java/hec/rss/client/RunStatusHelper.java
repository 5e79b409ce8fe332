/*
 * Builds the compute status text and time text shown for simulation runs. getComputeStatusText
 * looks up the RssRun through getRunFromSimulationRun and turns its last compute status into a
 * colored HTML fragment through buildStatusHtml. getAltItem picks the alternative that matches a
 * run's user name.
 */
package hec.rss.client;

import hec.client.ClientApp;
import hec.model.AltItem;
import hec.model.RunInfo;
import hec.model.SimulationRun;
import hec.rss.model.ComputeStatus;
import hec.rss.model.RssRun;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class RunStatusHelper {
   private static final DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("dd MMM yyyy, HH:mm");

   public static String getComputeTimeString(final long ts) {
      // A zero timestamp means no compute time, so a single space is returned in place of a
      // formatted time.
      if (ts == 0) {
         return " ";
      }
      // Treats ts as epoch milliseconds and formats it in the system default time zone with the
      // "dd MMM yyyy, HH:mm" pattern.
      return LocalDateTime.ofInstant(Instant.ofEpochMilli(ts), ZoneId.systemDefault()).format(timeFormat);
   }
   
   public static String getComputeStatusText(SimulationRun simulationRun, long runLastModified) {
      String text = "";
      RssRun rssRun = getRunFromSimulationRun(simulationRun);
      
      if(rssRun != null) {
         //check if the run has been modified since last compute
         ComputeStatus computeStatus = rssRun.getLastComputeStatus();
         // A failed or never-computed status is kept as it is, because a later edit does not
         // change it.
         switch(computeStatus) {
         case FAILED:
         case NOT_COMPUTED:
          break;
         default:
           // Every other status becomes CHANGED when the given time is earlier than the run's own
           // last-modified time. For example, if the caller passes 1500 and the run reports 2000,
           // the result is CHANGED; if the caller passes 2000, the stored status is kept.
           if(runLastModified < rssRun.getLastModifiedTime()) {
              computeStatus = ComputeStatus.CHANGED;
            }
            break;
         }
         text = buildStatusHtml(computeStatus);
      } else {
         text = buildStatusHtml(ComputeStatus.NOT_COMPUTED);
      }
      
      return text;
   }
   public static AltItem getAltItem(SimulationRun simRun) {
      List alts = simRun.getAltList();
      String altName = simRun.getUserName();

      AltItem altItem = null;
      // Looks for the first alternative whose name equals the run's user name.
      for (int alt = 0; alt < alts.size(); alt++) {
         AltItem an = (AltItem) alts.get(alt);
         if (an.getAltName().equals(altName)) {
            altItem = an;
            break;
         }
      }
      
      // If no name matches, the first alternative is used. The result is null only when the list
      // is empty.
      if(altItem == null && !alts.isEmpty()) {
         altItem = (AltItem) alts.get(0);
      }
      
      return altItem;
   }
   
   public static RssRun getRunFromSimulationRun(SimulationRun simulationRun) {
      // A run can be resolved only while the current module is RSimSimulationMode. In every other
      // mode the method returns null.
      if(ClientApp.frame().getCurrentModule() instanceof RSimSimulationMode) {
         List runInfoList = ((RSimSimulationMode)ClientApp.frame().getCurrentModule()).getRunInfo(simulationRun);
         if(runInfoList.get(0) != null) {
            RunInfo runInfo = (RunInfo)runInfoList.get(0);
            // Only the first RunInfo is used; its runName selects the RssRun.
            return ((RSimSimulationMode)ClientApp.frame().getCurrentModule()).getRssRun(runInfo.runName);
         }
      }
      return null;
   }
   
   private static String buildStatusHtml(ComputeStatus computeStatus) {
      // A null status yields an empty string, not a font tag.
      if (computeStatus == null) { return ""; }        

      StringBuilder sb = new StringBuilder();
      
      sb.append("<font color=\"");
      // FAILED and CANCELED are shown in red, SUCCESSFUL and SKIPPED in green, CHANGED in blue,
      // NOT_COMPUTED in black and UNKNOWN in orange. The status's UI name goes between the tags.
      switch(computeStatus){
      case FAILED:
         sb.append("red");
         break;
      case NOT_COMPUTED:
         sb.append("black");
         break;
      case CANCELED:
         sb.append("red");
         break;
      case SUCCESSFUL:
         sb.append("green");
         break;
      case CHANGED:
         sb.append("blue");
         break;
      case SKIPPED:
         sb.append("green");
         break;
      case UNKNOWN:
         sb.append("orange");
      }
      sb.append("\">");
      
      sb.append(computeStatus.getUIName());
      
      sb.append("</font>");
      
      return sb.toString();
   }
}
