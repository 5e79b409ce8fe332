package rma.services.units;

/**
 * Tells the unit system (1 English, 2 SI) values are shown in.
 */
public interface UnitsDisplayService
{
	int ENGLISH = 1;
	int SI = 2;

	int getDisplayUnitsSystem();
}
