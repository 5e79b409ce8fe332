package hec.dssgui;

/**
 * A window that opens the DSS browser and takes back the records the user picks.
 */
public interface IBrowseDSSParent {
}
