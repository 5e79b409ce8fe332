package hec.csinterface;

/**
 * Empty tag type: marks the package constructors of the file dialog's comparators.
 */
final class AccessTag {
    private AccessTag() {
    }
}
