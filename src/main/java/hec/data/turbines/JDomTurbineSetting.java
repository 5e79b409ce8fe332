/*
 * Stores four numbers for one turbine setting: old and new discharge, scheduled load and real
 * power. Each value has a plain double getter and setter plus a ParamDouble pair. ParamDouble
 * getters set the parameter up as FLOW or POWER and then hand over the stored number unchanged.
 * ParamDouble setters instead store convertToUnitSystem(2) of the argument, so plain setters must
 * be given numbers already in those units.
 */
package hec.data.turbines;

import hec.data.ParamDouble;
import hec.data.ParamDoubleSupport;
import hec.data.location.LocationTemplate;
import hec.data.operations.PhysicalStructureOperationalSetting;

import org.jdom.Element;

/**
 * The discharge and power values of a single turbine setting.
 */
public class JDomTurbineSetting extends PhysicalStructureOperationalSetting<ITurbineChangeRef>
        implements ITurbineSetting {

    /**
     * All four values default to 0.0 until set.
     */
    private double _oldDischarge;
    private double _newDischarge;
    private double _scheduledLoad;
    private double _realPower;

    public JDomTurbineSetting() {
    }

    public JDomTurbineSetting(ITurbineChangeRef changeRef, LocationTemplate settingLocationRef, double oldDischarge, double newDischarge) {
        // Only the two discharges are set here, so scheduled load and real power stay 0.0.
        super(changeRef, settingLocationRef);
        this.setOldDischarge(oldDischarge);
        this.setNewDischarge(newDischarge);
    }

    @Override
    public void buildElement(Element parent) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double getOldDischarge() {
        return this._oldDischarge;
    }

    @Override
    public void setOldDischarge(double oldDischarge) {
        _oldDischarge = oldDischarge;
    }

    @Override
    public void getOldDischarge(ParamDouble param) {
        // The param is set up as a flow first and then receives the stored number with no unit
        // conversion.
        ParamDoubleSupport.FLOW.initParamDouble(param);
        param.setValue(this._oldDischarge);
    }

    @Override
    public void setOldDischarge(ParamDouble oldFlow) {
        // Stores the converted number, not the param's raw value, so a round trip through these
        // ParamDouble methods yields numbers in one unit system.
        this._oldDischarge = oldFlow.convertToUnitSystem(2);
    }

    @Override
    public double getNewDischarge() {
        return this._newDischarge;
    }

    @Override
    public void setNewDischarge(double newDischarge) {
        this._newDischarge = newDischarge;
    }

    @Override
    public void getNewDischarge(ParamDouble newDischarge) {
        ParamDoubleSupport.FLOW.initParamDouble(newDischarge);
        newDischarge.setValue(this._newDischarge);
    }

    @Override
    public void setNewDischarge(ParamDouble newDischarge) {
        this._newDischarge = newDischarge.convertToUnitSystem(2);
    }

    @Override
    public double getScheduledLoad() {
        return _scheduledLoad;
    }

    @Override
    public void setScheduledLoad(double scheduledLoad) {
        this._scheduledLoad = scheduledLoad;
    }

    @Override
    public void getScheduledLoad(ParamDouble scheduledLoad) {
        // Load and real power use the POWER setup, while both discharges use FLOW.
        ParamDoubleSupport.POWER.initParamDouble(scheduledLoad);
        scheduledLoad.setValue(this._scheduledLoad);
    }

    @Override
    public void setScheduledLoad(ParamDouble scheduledLoad) {
        this._scheduledLoad = scheduledLoad.convertToUnitSystem(2);
    }

    @Override
    public double getRealPower() {
        return _realPower;
    }

    @Override
    public void setRealPower(double realPower) {
        this._realPower = realPower;
    }

    @Override
    public void getRealPower(ParamDouble realPower) {
        ParamDoubleSupport.POWER.initParamDouble(realPower);
        realPower.setValue(this._realPower);
    }

    @Override
    public void setRealPower(ParamDouble realPower) {
        this._realPower = realPower.convertToUnitSystem(2);
    }

    @Override
    public String getDischargeUnits() {
        // Taken from FLOW, the same support the discharge ParamDouble getters set up.
        return ParamDoubleSupport.FLOW.getSiUnits();
    }

    @Override
    public String getGenerationUnits() {
        return ParamDoubleSupport.POWER.getSiUnits();
    }

}
