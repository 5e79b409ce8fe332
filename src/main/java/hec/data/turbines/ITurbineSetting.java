/*
 * Gives each of four quantities, old and new discharge, scheduled load and real power, both as a
 * plain double and through a ParamDouble; the unit getters name discharge and generation units.
 */
package hec.data.turbines;

import hec.data.ParamDouble;

/**
 * The setting of one turbine in a turbine change. Plain doubles are in unit system 2 (SI).
 */
public interface ITurbineSetting {
    double getOldDischarge();

    void setOldDischarge(double oldDischarge);

    /**
     * The void form takes the ParamDouble to receive the value rather than returning one.
     */
    void getOldDischarge(ParamDouble param);

    void setOldDischarge(ParamDouble param);

    double getNewDischarge();

    void setNewDischarge(double newDischarge);

    void getNewDischarge(ParamDouble param);

    void setNewDischarge(ParamDouble param);

    double getScheduledLoad();

    void setScheduledLoad(double load);

    void getScheduledLoad(ParamDouble param);

    void setScheduledLoad(ParamDouble param);

    double getRealPower();

    void setRealPower(double power);

    void getRealPower(ParamDouble param);

    void setRealPower(ParamDouble param);

    String getDischargeUnits();

    String getGenerationUnits();
}
