/*
 * Describes a project outlet as a node in a flow network: lists of the outlets that feed it and
 * that it feeds, flags for reservoir inflow and downstream outflow, and membership in a named,
 * described compound outlet.
 */
package hec.data.outlet;

import hec.data.physicalstructure.IPhysicalStructure;

import java.util.List;

/**
 * An outlet of a project; outlets flow into one another.
 */
public interface IOutlet extends IPhysicalStructure {
    String getName();

    void setIsCompoundOutletMember(boolean member);

    boolean isCompoundOutletMember();

    void setInflows(List<IOutlet> inflow);

    List<IOutlet> getInflows();

    void setOutflows(List<IOutlet> outflow);

    List<IOutlet> getOutflows();

    void setCompoundOutletName(String name);

    String getCompoundOutletName();

    void setCompoundOutletDescription(String description);

    String getCompoundOutletDescription();

    boolean isReservoirInflow();

    boolean isDownstreamOutflow();

    void addOutflow(IOutlet outflow);

    void addInflow(IOutlet inflow);
}
