package hec.data.cwmsRating;

import hec.data.RatingException;
import hec.io.TextContainer;

/**
 * A rating that can be stored in a DSS file as a text record.
 */
public abstract class Rating {
    /**
     * @return the rating as a DSS text record
     */
    public abstract TextContainer getDssData() throws RatingException;
}
