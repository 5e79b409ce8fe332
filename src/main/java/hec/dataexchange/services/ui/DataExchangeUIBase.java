/*
 * Empty abstract base type for the data exchange UI package.
 */
package hec.dataexchange.services.ui;

public abstract class DataExchangeUIBase {
}
