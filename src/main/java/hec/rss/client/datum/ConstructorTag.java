package hec.rss.client.datum;

/**
 * Marker type used by the package-visible {@link DatumRow} constructor.
 */
class ConstructorTag {

};
