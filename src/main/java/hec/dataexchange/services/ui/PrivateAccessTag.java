package hec.dataexchange.services.ui;

/**
 * Marker type used only to select a package-visible constructor.
 */
class PrivateAccessTag {
}
