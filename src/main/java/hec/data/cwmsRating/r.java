package hec.data.cwmsRating;

/**
 * A rating specification: the template applied at one location.
 */
public interface r {
}
