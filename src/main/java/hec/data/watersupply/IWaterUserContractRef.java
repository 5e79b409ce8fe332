package hec.data.watersupply;

import hec.data.XmlString;
import hec.data.location.LocationTemplate;

/**
 * Identifies a water user's contract at a project.
 */
public interface IWaterUserContractRef extends XmlString {
    LocationTemplate getProjectLocationRef();

    String getWaterUser();

    String getContractName();
}
