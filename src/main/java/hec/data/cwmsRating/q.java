package hec.data.cwmsRating;

/**
 * A rating template: the independent and dependent parameters of a family of ratings.
 */
public interface q {
}
