package hec.db;

import hec.data.cwmsRating.q;
import hec.data.cwmsRating.r;
import hec.data.d.IRatingExtents;
import hec.data.d.IRatingSpecCatalog;
import hec.data.d.IRatingSpecification;
import hec.data.d.IRatingTemplate;
import hec.data.d.k;
import hec.data.i;

import java.io.InputStream;
import java.util.Date;
import java.util.NavigableMap;
import java.util.NavigableSet;

/**
 * specMask may contain the % wildcard. In retrieveRatingDates, start and end must be given
 * together or not at all. For retrieveRatingsXml, both begin and end are exclusive, so a rating
 * dated exactly at either bound is left out. deleteRatingCurve treats rangeEnd as optional; when
 * it is given, deletion covers the whole span. deleteRatingSpecification also removes child
 * ratings, and deleteRatingTemplate fails while any specification still uses the template, so
 * specifications must be deleted first. The two-argument storeRatingsXml deletes ratings absent
 * from the XML when allowDelete is true. Timezone problems in the catalog are logged as warnings
 * on the IRatingSpecCatalog rather than thrown.
 */
public interface RatingDao extends DataAccessObject {

	/**
	 * Retrieves a rating specification catalog for the given specification.
	 * Any errors relating to the retrieval of the specification data is thrown as an exception.
	 * Errors relating to retrieval of the accompanying CWMS Timezone data is logged as a warning
	 * that can be reviewed using the IRatingSpecCatalog object.
	 * 
	 * @param officeId The office id of the owning location category.
	 * @param specMask Filter string for Rating Specifications. May contain single wild cards (%).
	 * @return An IRatingSpecCatalog object.
	 * @throws DbIoException
	 * @throws i 
	 */
	IRatingSpecCatalog retrieveRatingSpecificationCatalog(
			String officeId, String specMask) throws DbIoException, i;

    /**
     *
     * Retrieves the rating dates for the given specification and given time window.
     *
     * @param specMask specification Mask for the Specification to retrieve.
     * @param tz TimeZone to use for dates
     * @param start Start time mask for the Effective Date column of the Specification to retrieve. Required if end is set.
     * @param end End time mask for the Effective Date column of the Specification to retrieve. Required if start is set.
     * @return A map of the specification matching the given mask and all the dates within the given time window.
     * @throws DbIoException
     */
    NavigableMap<IRatingSpecification, NavigableSet<Date>> retrieveRatingDates(
	    String specMask, String tz, Date start, Date end) throws DbIoException;

    /**
     * @param rateOption
     * @param input
     * @return
     * @throws DbIoException
     * @throws i 
     */
    k rate(hec.data.d.b rateOption, k input) throws DbIoException, i;

    /**
     * @param rateOption
     * @param input
     * @return
     * @throws DbIoException
     * @throws i 
     */
    k reverseRateSimple(hec.data.d.c rateOption, k input) throws DbIoException, i;

	/**
	 * Returns the extents of the specified rating.
	 * 
	 * @param spec
	 * @param effectiveDate
	 * @return An IRatingExtents containing the dependent/independent extents of
	 *         the rating.
	 * @throws DbIoException
	 */
	public IRatingExtents getRatingExtents(IRatingSpecification spec,
			Date effectiveDate) throws DbIoException;

	/**
	 * Retrieves a catalog of rating templates.
	 * 
	 * @param officeId
	 * @param tz
	 * @return the RatingTemplateCatalog for the specified office and TimeZone
	 * @throws DbIoException
	 * @throws i 
	 */
	public NavigableSet<IRatingTemplate> retrieveRatingTemplates(String officeId,
			String tz) throws DbIoException, i;

    /**
     * Stores the specified CWMS style rating specification in the CWMS database.
     * 
     * @param spec
     *            An CwmsRatingSpecification
     * @param replace
     *            boolean flag to replace if exists
     * @throws DbIoException
     */
    public void storeRatingSpec(r spec,
            boolean replace) throws DbIoException;

	/**
	 * Store a CWMS rating template in the database.
	 * 
	 * @param ratingTemplate
	 * @param replace
	 */
	void storeRatingTemplate(q ratingTemplate, boolean replace)
			throws DbIoException;

    /**
     * Retrieves a rating or set of ratings (using a criteria) and transforms them into an XML document.
     * 
     * @param begin - Start date of the period to retrieve ratings. This date is not inclusive. 
     * @param end - End date of the period to retrieve ratings. This date is not inclusive.
     * @param criteria - Identifies the rating group, rating template, rating specification, office name, or a List of these things to retrieve.
     * @throws DbIoException  
     */ 
    public String retrieveRatingsXml(String officeId, Date begin, Date end, String criteria) 
            throws DbIoException;

    /**
     * Stores a set of ratings encoded in CWMS-XML document type.
     * @param inputStream - inputstream to pass xml stream to
     * @param allowDelete -  Indicates if ratings not included in the XML should be deleted.
     * @throws DbIoException  
     */
    public void storeRatingsXml(InputStream inputStream, boolean allowDelete) 
        throws DbIoException;

    /**
     * @param xml - xml document as an inputstream
     * @param override - allow overriding
     * @throws DbIoException
     */
    public void storeRatingsXml(InputStream xml, boolean override, boolean store) throws DbIoException;

    /**
     * Deletes a rating or ratings within a specified timespan.
     * 
     * @param spec
     *            The spec identifier for any of the permutations of a rating to
     *            delete, i.e. reference or active rating.
     * @param rangeStart
     *            The date for specifying the rating.
     * @param rangeEnd
     *            If specified, this defines the ending range for the deletions.
     * @throws DbIoException
     */
    public void deleteRatingCurve(IRatingSpecification spec, Date rangeStart, Date rangeEnd)
        throws DbIoException;

    /**
     * Deletes a rating specification and all of its child ratings.
     * 
     * @param spec
     *            The spec identifier for the rating specification to delete.
     * @param userId
     *            The user id.
     * @throws DbIoException
     */
    public void deleteRatingSpecification(IRatingSpecification spec, String userId)
        throws DbIoException;

	/**
	 * Deletes a rating template. This will fail if there are any rating specs
	 * that are using the template.
	 * 
	 * @param ratingTemplate
	 * @param userId
	 */
	public void deleteRatingTemplate(IRatingTemplate ratingTemplate, String userId)
			throws DbIoException;

}
