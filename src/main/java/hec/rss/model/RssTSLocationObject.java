package hec.rss.model;

import hec.heclib.util.doubleArrayContainer;
import hec.model.TSLocation;
import hec.model.TSRecordProxy;

/**
 * A model object (operation set, rule, ...) that owns time-series record proxies by name and
 * model variable id.
 */
public interface RssTSLocationObject extends TSLocation {
    doubleArrayContainer getTSContainer(String name, int variableId);

    TSRecordProxy getTSRecordProxy(String name, int variableId);

    TSRecordProxy addTSRecordProxy(String name, int variableId);

    void updateTSProxyList();
}
