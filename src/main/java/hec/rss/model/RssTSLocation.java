package hec.rss.model;

import hec.model.TSLocation;
import hec.model.TSRecordProxy;

import java.util.Vector;

/**
 * A place in the network that owns time-series proxies by model variable id.
 */
public interface RssTSLocation extends TSLocation {
    RssSystem getSystem();

    TSRecordProxy getTSRecordProxy(int variableId);

    /** Adds this location's input (iotype 1) or output (0) proxies in use to the vector. */
    Vector getActiveTSProxies(Vector vec, int iotype, RssAlt alt);
}
