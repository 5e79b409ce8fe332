package hec.data.watersupply;

/**
 * Where a water-supply pump moves water: into the reservoir, out of it, or below the dam.
 */
public enum PumpType {
    IN, OUT, BELOW
}
