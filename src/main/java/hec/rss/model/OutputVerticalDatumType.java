package hec.rss.model;

/** The datum an alternative writes its elevations in. */
public enum OutputVerticalDatumType { AS_DEFINED, NAVD88, NGVD29, UNSPECIFIED }
