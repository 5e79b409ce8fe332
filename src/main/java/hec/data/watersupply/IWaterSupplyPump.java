package hec.data.watersupply;

import hec.data.ILocationChildAssociation;

/**
 * A pump of a water-supply contract, at its own location under a project.
 */
public interface IWaterSupplyPump extends ILocationChildAssociation {
    void setPumpType(PumpType pumpType);

    PumpType getPumpType();
}
