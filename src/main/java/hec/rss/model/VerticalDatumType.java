package hec.rss.model;

/** Vertical datums an elevation can be given in. */
public enum VerticalDatumType { NAVD88, NGVD29, OTHER, UNSPECIFIED }
