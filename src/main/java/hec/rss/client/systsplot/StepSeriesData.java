package hec.rss.client.systsplot;

import hec.gfx2d.G2dData;

/**
 * One plotted series of the system plot: a value per run time step, x being the step index.
 */
class StepSeriesData extends G2dData {
    private final double[] steps;
    private final double[] values;
    private final String units;

    StepSeriesData(String name, double[] values, String units) {
        this.name = name;
        this.values = values;
        this.units = units;
        steps = new double[values.length];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = i;
        }
    }

    @Override
    public int getCurveCount() {
        return 1;
    }

    @Override
    public double[] getXValues(int curve) {
        return steps;
    }

    @Override
    public double[] getYValues(int curve) {
        return values;
    }

    @Override
    public String getYUnits() {
        return units;
    }
}
