package hec.watershed.client;

import hec.client.ClientMode;
import hec.client.HecClientFrame;

/**
 * The mode that configures a watershed's model alternatives. Map icon dialogs treat time series
 * named in this mode like those of the simulation file (model F parts may become wildcards).
 */
public class WatershedAltConfigMode extends ClientMode {

   public WatershedAltConfigMode(HecClientFrame frame, String name) {
      super(frame, name);
   }
}
