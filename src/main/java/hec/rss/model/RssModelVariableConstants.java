package hec.rss.model;

/**
 * Ids of the model variables (series) of network elements and rules.
 */
public interface RssModelVariableConstants {
    int FLOW = 1;
    int FLOW_LOCAL = 2;
    int FLOW_UNREGULATED = 3;
    int POOL_ELEVATION = 10;
    int STORAGE = 11;
    int FLOW_IN = 12;
    int FLOW_OUT = 13;
    int START_ELEVATION = 14;
    int START_STORAGE = 15;
    int START_RELEASE = 41;
    int EXTERNAL_TS = 85;
    int BALANCE_STORAGE = 89;
    int STATE_VARIABLE = 97;
}
