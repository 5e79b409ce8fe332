package hec.cwmsVue;

/**
 * A browser of the external (CWMS) database's time series, handed to data-store editors that
 * offer a database browse. Implementations open their own window.
 */
public interface CwmsVueBrowserInterface {
}
