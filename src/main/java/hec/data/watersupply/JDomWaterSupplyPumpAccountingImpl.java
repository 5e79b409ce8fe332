/*
 * Holds one flow accounting record for a pump under a water user contract, starting at a transfer
 * start date, and converts it to and from a JDOM element. The Element constructor reads the
 * children water_user_contract, pump_location, transfer_start_datetime, physical_transfer_type,
 * accounting_flow and accounting_remarks, and buildElement writes the same children back. Equality
 * and hashing use only the contract, the pump location and the transfer start date, so records
 * that differ only in flow, transfer type or remarks compare equal. Flow is kept as a raw double
 * in unit system 2.
 */
package hec.data.watersupply;

import hec.data.AbstractJDomDataObject;
import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.data.location.LocationTemplate;
import hec.data.lookup.ILookupType;
import hec.data.lookup.JDomLookupTypeImpl;
import hec.data.x;
import hec.lang.annotation.EntityBean;
import hec.lang.annotation.EntityBeanMap;
import hec.lang.annotation.EntityBeanType;
import hec.util.XMLUtilities;

import java.util.Date;
import java.util.logging.Logger;

import org.jdom.Element;

import rma.util.RMAConst;

@EntityBeanType(beanType = "usace.rowcps.db.oracle.WaterUserContractAccountingObjTUser")
public class JDomWaterSupplyPumpAccountingImpl extends AbstractJDomDataObject 
	implements IWaterSupplyPumpAccounting
	{

	public static final Logger logger = Logger
	.getLogger(JDomWaterSupplyPumpAccountingImpl.class.getName());
	
	/**
	 * This field always holds a JDomWaterUserContractRef, because setWaterUserContractRef wraps
	 * any other implementation before storing it.
	 */
	private JDomWaterUserContractRef _contractRef;
	private LocationTemplate _pumpLocationRef;
	private Date _transferStartDatetime;
	private JDomLookupTypeImpl _physicalTransferType;

	/**
	 * The value is in unit system 2, which is the same system reported by _accountingFlowUnits and
	 * used by the ParamDouble accessors; no unit is stored beside it.
	 */
	private double _accountingFlow;
	private String _accountingRemarks;	
	
	/**
	 * The units string is computed once per class from the flow parameter and unit system 2, so it
	 * matches how _accountingFlow is held.
	 */
	private static final String _accountingFlowUnits = Parameter
	.getUnitsStringForSystem(Parameter.PARAMID_FLOW, 2);
	
	public JDomWaterSupplyPumpAccountingImpl() {
	}
	
	/**
	 * Construct using an existing accounting for the same entry.
	 * 
	 * @param pumpAccounting accounting to copy
	 */
	public JDomWaterSupplyPumpAccountingImpl(IWaterSupplyPumpAccounting pumpAccounting) {
		// Copies through the source's XML form: the source is serialized with toXmlString and then
		// read by the Element constructor, so only the fields written to that XML carry over.
		this(x.getRootElement(pumpAccounting.toXmlString()));
	}

	/**
	 * Construct using an existing Element representing pumpAccounting entry.
	 * 
	 * @param pumpAccountingElt Element to build instance from
	 */
	public JDomWaterSupplyPumpAccountingImpl(Element pumpAccountingElt)  {
		// With a null element, every field keeps its default: the references stay null and the
		// flow stays 0.0.
		if (pumpAccountingElt != null) {
			_contractRef = new JDomWaterUserContractRef(pumpAccountingElt.getChild("water_user_contract"));
			_pumpLocationRef =  LocationTemplate.parse(pumpAccountingElt.getChild("pump_location"));
			// The ddMMMyyyy pattern has no time-of-day fields, and buildElement writes the date
			// with the same pattern, so reading and writing stay in step.
			_transferStartDatetime = getXmlDate(pumpAccountingElt, "transfer_start_datetime", "ddMMMyyyy");
			_physicalTransferType = new JDomLookupTypeImpl(pumpAccountingElt.getChild("physical_transfer_type"));
			_accountingFlow = getXmlValue(new ParamDouble(), pumpAccountingElt, "accounting_flow", Parameter.PARAMID_FLOW);
			_accountingRemarks = pumpAccountingElt.getChildText("accounting_remarks");
		}
	}	
	
	/**
	 * This constructor leaves the transfer type and remarks null and the flow at 0.0.
	 */
	public JDomWaterSupplyPumpAccountingImpl(IWaterUserContractRef waterSupplyContractRef, 
			LocationTemplate pumpRef, Date transferStartDatetime) {
		_pumpLocationRef = pumpRef;
		_transferStartDatetime = transferStartDatetime;
		// The contract goes through the setter, so a reference that is not a JDom implementation
		// is wrapped.
		setWaterUserContractRef(waterSupplyContractRef);
	}
	
	/**
	 * The hash uses the same three fields as equals, which keeps the two consistent; a null field
	 * contributes 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
			* result
			+ ((_contractRef == null) ? 0 : _contractRef.hashCode());
		result = prime * result
			+ ((_pumpLocationRef == null) ? 0 : _pumpLocationRef.hashCode());
		result = prime
			* result
			+ ((_transferStartDatetime == null) ? 0 : _transferStartDatetime.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class is compared, so an instance of a subclass is never equal to an instance
		// of this class.
		if (getClass() != obj.getClass())
			return false;
		JDomWaterSupplyPumpAccountingImpl other = (JDomWaterSupplyPumpAccountingImpl) obj;
		if (_contractRef == null) {
			if (other._contractRef != null)
				return false;
		} else if (!_contractRef.equals(other._contractRef))
			return false;
		if (_pumpLocationRef == null) {
			if (other._pumpLocationRef != null)
				return false;
		} else if (!_pumpLocationRef.equals(other._pumpLocationRef))
			return false;
		if (_transferStartDatetime == null) {
			if (other._transferStartDatetime != null)
				return false;
		} else if (!_transferStartDatetime.equals(other._transferStartDatetime))
			return false;
		return true;
	}

	@Override
	@EntityBeanMap(attributeName = "AccountingRemarks")
	public String getAccountingRemarks() {
		return _accountingRemarks;
	}

	@Override
	@EntityBean(attributeName = "PhysicalTransferType")
	public JDomLookupTypeImpl getPhysicalTransferType() {
		return _physicalTransferType;
	}

	@Override
	@EntityBeanMap(attributeName = "TransferStartDatetime")
	public Date getTransferStartDatetime() {
		return _transferStartDatetime;
	}

	@Override
	@EntityBean(attributeName = "WaterUserContractRef")
	public JDomWaterUserContractRef getWaterUserContractRef() {
		return _contractRef;
	}

	@Override
	public void setAccountingRemarks(String purpose) {
		_accountingRemarks = purpose;
	}

	@Override
	public void setPhysicalTransferType(ILookupType physicalTransferType) {
		// The argument is always wrapped in a new JDomLookupTypeImpl, even when it already is one.
		this._physicalTransferType = new JDomLookupTypeImpl(physicalTransferType);
	}

	@Override
	public void setTransferStartDatetime(Date transferStartDatetime) {
		_transferStartDatetime = transferStartDatetime;
	}

	public void setWaterUserContractRef(IWaterUserContractRef waterSupplyContractRef) {
		// A JDom instance is stored as the same object, so the caller's later changes show here;
		// any other implementation is wrapped.
		if (waterSupplyContractRef instanceof JDomWaterUserContractRef){
			_contractRef = ( JDomWaterUserContractRef )waterSupplyContractRef;
		} else {
			_contractRef = new JDomWaterUserContractRef(waterSupplyContractRef);
		}
	}


	/**
	 * Modifies contents of element to write data from this instance back to the Element.
	 * If the pump location is null, the contents of the pump location element are removed.
	 * Nothing is written when element is null.
	 * 
	 * @param element the element to modify
	 */
	@Override
	public void buildElement(Element element) {
		if (element != null) {
			// getOrCreateChild makes sure the child exists; when the contract is null, any old
			// content in that child is kept.
			Element contractElt= XMLUtilities.getOrCreateChild(element, "water_user_contract");
			if (getWaterUserContractRef() != null) {
				getWaterUserContractRef().buildElement(contractElt);
			}
			Element pumpElt = XMLUtilities.getOrCreateChild(element, "pump_location");
			if (getPumpLocationRef() != null) {
				getPumpLocationRef().buildElement(pumpElt);
			}
			else {
				// Unlike the contract and transfer type children, a stale pump location is cleared
				// when the reference is null.
				pumpElt.removeContent();
			}
			setXmlDate(element, "transfer_start_datetime", "ddMMMyyyy", getTransferStartDatetime());
			Element physicalTransferElt = XMLUtilities.getOrCreateChild(element, "physical_transfer_type");
			// When the transfer type is null, the child keeps whatever content it already had.
			if (getPhysicalTransferType() != null) {
				getPhysicalTransferType().buildElement(physicalTransferElt);
			}			
			setXmlValue(new ParamDouble(), element, "accounting_flow", getAccountingFlow(), Parameter.PARAMID_FLOW);
			XMLUtilities.getOrCreateChild(element, "accounting_remarks").setText(getAccountingRemarks());

		}

	}

	@Override
	@EntityBean(attributeName = "PumpLocationRef")
	public LocationTemplate getPumpLocationRef() {
		return _pumpLocationRef;
	}
	
	public void setPumpLocationRef(LocationTemplate pumpRef) {
		_pumpLocationRef = pumpRef;
		
	}

	@Override
	public void getAccountingFlow(ParamDouble accountingFlow) {
		accountingFlow.setParameterId(Parameter.PARAMID_FLOW);
		accountingFlow.setUnitSystem(2);
		accountingFlow.setValue(_accountingFlow);
	}

	@Override
	public void setAccountingFlow(ParamDouble accountingFlow) {
		// The incoming value is converted to unit system 2 before it is stored, so _accountingFlow
		// keeps a single unit system.
		_accountingFlow = accountingFlow.convertToUnitSystem(2);		
	}
	
	@Override
	@EntityBeanMap(attributeName = "PumpFlow")
	public double getAccountingFlow(){
		return _accountingFlow;		
		
	}

	@Override
	public String getAccountingFlowUnits() {
		return _accountingFlowUnits;
	}

	@Override
	public void setAccountingFlow(double accountingFlow) {
		_accountingFlow = accountingFlow;
	}

	@Override
	public void setUndefined() {
		// The flow is marked undefined with negative infinity, and isValid then checks it through
		// RMAConst.isValidValue.
		_accountingFlow = Double.NEGATIVE_INFINITY;
	}

	@Override
	public boolean isValid() {
		// Validity depends only on the flow value, not on the references or the date.
		return RMAConst.isValidValue(_accountingFlow);
	}

}
