/*
 * Holds one turbine change as a map from turbine location to that turbine's setting, ordered by
 * LocationTemplate.LocationComparator. The ref passed to a constructor identifies the change, and
 * the map is read and replaced through the operational-settings accessors.
 */
package hec.data.turbines;

import hec.data.location.LocationTemplate;
import hec.data.lookup.ILookupType;
import hec.data.operations.PhysicalStructureOperationalChange;

import java.util.NavigableMap;
import java.util.TreeMap;

import org.jdom.Element;

/**
 * Represents a collection of turbine settings, keyed by turbine location, for a
 * single turbine change.
 */
public class JDomTurbineChange extends PhysicalStructureOperationalChange<ITurbineChangeRef> implements ITurbineChange {

    /**
     * Keys are ordered and matched by LocationComparator, not by equals, so two locations that
     * comparator ranks equal share one entry.
     */
    private NavigableMap<LocationTemplate, ITurbineSetting> _settings =
            new TreeMap<>(LocationTemplate.LocationComparator);

    public JDomTurbineChange() {
    }

    public JDomTurbineChange(ITurbineChangeRef changeRef, ILookupType changeReasonType, ILookupType changeSourceType, boolean isUndefined) {
        super(changeRef, changeSourceType, changeReasonType, false);
        // The base receives false for undefined, and the caller's flag is applied here afterwards.
        setUndefined(isUndefined);
    }

    public JDomTurbineChange(ITurbineChangeRef changeRef) {
        super(changeRef);
    }

    @Override
    public void buildElement(Element parent) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public NavigableMap<LocationTemplate, ITurbineSetting> getOperationalSettings() {
        // Returns the live map, so edits by the caller change this object's settings directly.
        return _settings;
    }

    @Override
    public void setOperationalSettings(NavigableMap<LocationTemplate, ITurbineSetting> ops) {
        // Clearing before copying means passing this object's own map empties it, and a null
        // argument leaves it empty before putAll throws.
        _settings.clear();
        _settings.putAll(ops);
    }

    @Override
    public int size() {
        return _settings.size();
    }

}
