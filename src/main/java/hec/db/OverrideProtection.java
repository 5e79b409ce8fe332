package hec.db;

/**
 * Whether a store or delete may change values flagged protected.
 */
public enum OverrideProtection {
    FALSE, TRUE
}
