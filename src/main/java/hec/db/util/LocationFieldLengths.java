/*
 * Holds four integer lengths for location identifier and name fields, fixed at construction and
 * read back only through getters; no check is made on the values, so zero or negative lengths pass
 * through as given.
 */
package hec.db.util;

public class LocationFieldLengths {

    private final int baseLocationIdLength;
    private final int subLocationIdLength;
    private final int publicNameLength;
    private final int longNameLength;


    /**
     * Arguments run base ID, sub ID, public name, long name; since all four are ints, swapping two
     * still compiles and silently mixes up the lengths.
     */
    public LocationFieldLengths(
            int baseLocationIdLength,
            int subLocationIdLength,
            int publicNameLength,
            int longNameLength) {
        this.baseLocationIdLength = baseLocationIdLength;
        this.subLocationIdLength = subLocationIdLength;
        this.publicNameLength = publicNameLength;
        this.longNameLength = longNameLength;
    }

    public int getBaseLocationIdLength() {
        return baseLocationIdLength;
    }

    public int getSubLocationIdLength() {
        return subLocationIdLength;
    }

    public int getLongNameLength() {
        return longNameLength;
    }

    public int getPublicNameLength() {
        return publicNameLength;
    }

}
