package hec.rss.model;

/**
 * A linear routing: outflow[t] = sum over i of response[i] * inflow[t - shift - i].
 */
public interface LinearRoute {
    double[] getResponse();

    int getShift();
}
