/*
 * Serializable layer record holding a name, description, template name, module flags and
 * visibility switches. Identity rests on the name alone: equals, hashCode and toString all use it.
 */
package hec.dssmapgui.model;

import java.io.Serializable;

public class TimeSeriesIconLayerItem implements Serializable {

    /**
     * The nonzero values are distinct powers of two, so they can be OR-combined in moduleState; 0
     * means no module.
     */
    public static final int NO_MODULE = 0;
    public static final int DATA_ACQ_MODULE = 1;
    public static final int DATA_VIS_MODULE = 2;
    public static final int MODELING_MODULE = 4;

    public String name;
    public String description;
    public String templateName;
    public int moduleState = NO_MODULE;
    public boolean shown = true;
    public boolean visibleInAllLayers = true;

    /**
     * The name starts empty rather than null, so equals, hashCode and toString work on a
     * default-built item.
     */
    public TimeSeriesIconLayerItem() {
        super();
        name = "";
    }

    public TimeSeriesIconLayerItem(String layerName) {

        // Both null and empty names are rejected, and both cases throw NullPointerException.
        if (layerName == null || layerName.length() < 1) {
            throw new NullPointerException("Layer name can not be null or empty");
        }

        name = layerName;
    }

    public String toString() {
        return name;
    }

    public boolean equals(Object o) {
        if (o instanceof TimeSeriesIconLayerItem) {
            return equals((TimeSeriesIconLayerItem)o);
        } else {
            return false;
        }
    }
    
    /**
     * Only names are compared; description, template, module state and visibility do not affect
     * equality.
     */
    public boolean equals(TimeSeriesIconLayerItem o) {
        if (o == null) {
            return false;
        }
        if (o.name.equals(name)) {
            return true;
        }
        return false;
    }


    /**
     * This matches equals because both depend only on name.
     */
    public int hashCode() {
        return name.hashCode();
    }

}
