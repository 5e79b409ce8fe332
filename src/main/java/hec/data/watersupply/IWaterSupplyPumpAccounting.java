package hec.data.watersupply;

import hec.data.ParamDouble;
import hec.data.XmlString;
import hec.data.location.LocationTemplate;
import hec.data.lookup.ILookupType;

import java.util.Date;

/**
 * The flow a pump moved for a contract from a start time on. An undefined flow is negative
 * infinity.
 */
public interface IWaterSupplyPumpAccounting extends XmlString {
    IWaterUserContractRef getWaterUserContractRef();

    LocationTemplate getPumpLocationRef();

    Date getTransferStartDatetime();

    void setTransferStartDatetime(Date start);

    ILookupType getPhysicalTransferType();

    void setPhysicalTransferType(ILookupType type);

    String getAccountingRemarks();

    void setAccountingRemarks(String remarks);

    double getAccountingFlow();

    void getAccountingFlow(ParamDouble flow);

    void setAccountingFlow(double flow);

    void setAccountingFlow(ParamDouble flow);

    String getAccountingFlowUnits();

    void setUndefined();

    boolean isValid();
}
