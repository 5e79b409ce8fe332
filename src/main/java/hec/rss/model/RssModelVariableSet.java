package hec.rss.model;

import hec.model.ModelVariable;
import hec.model.TSLocation;
import hec.model.TSRecordProxy;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The model variables (series kinds) of the network, by id, and the factory of the record
 * proxies that stand for them.
 */
public final class RssModelVariableSet implements RssModelVariableConstants {
    private static final Map<Integer, ModelVariable> VARIABLES = new LinkedHashMap<>();
    private static final Map<Integer, String> PARAMS = new LinkedHashMap<>();

    static {
        add(FLOW, "Flow", "FLOW");
        add(FLOW_LOCAL, "Flow-Local", "FLOW-LOCAL");
        add(FLOW_UNREGULATED, "Flow-Unregulated", "FLOW-UNREG");
        add(POOL_ELEVATION, "Pool Elevation", "ELEV");
        add(STORAGE, "Storage", "STOR");
        add(FLOW_IN, "Flow-In", "FLOW-IN");
        add(FLOW_OUT, "Flow-Out", "FLOW-OUT");
        add(START_ELEVATION, "Starting Pool Elevation", "ELEV");
        add(START_STORAGE, "Starting Storage", "STOR");
        add(START_RELEASE, "Starting Release", "FLOW");
        add(EXTERNAL_TS, "External", "");
        add(BALANCE_STORAGE, "Balance Storage", "STOR-BALANCE");
        add(STATE_VARIABLE, "State Variable", "");
        // internal variables of the compute, with no series of their own; the independent-variable
        // dialog keeps them off its lists
        for (int id : new int[] {16, 47, 86, 102, 112}) add(id, "Internal Variable " + id, "");
    }

    private static void add(int id, String name, String param) {
        VARIABLES.put(id, new ModelVariable(id, name, id, id));
        PARAMS.put(id, param);
    }

    private RssModelVariableSet() {
    }

    /** The model variable of an id (ids and types are the same numbers), or null. */
    public static ModelVariable getModelVariable(int id) { return VARIABLES.get(id); }

    /** The display name of a model variable id ("" when unknown). */
    public static String getVariableName(int id) {
        ModelVariable v = VARIABLES.get(id);
        return v == null ? "" : v.getName();
    }

    public static String getParamName(int id) { return getParameterName(id); }

    /** DSS C part for a model variable id ("" when the variable has none). */
    public static String getParameterName(int id) {
        String p = PARAMS.get(id);
        return p == null ? "" : p;
    }

    /** A proxy of the location's series of the variable; external series (85) are inputs. */
    public static TSRecordProxy newTSRecordProxy(RssSystem system, TSLocation location, int variableId) {
        if (location == null) return null;
        return new TSRecordProxy(location, "", variableId, getParameterName(variableId), variableId == EXTERNAL_TS);
    }
}
