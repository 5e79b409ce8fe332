/*
 * Builds networks in code with the values the editors' save methods would store, saves each
 * network through the workspace, reopens it, and checks that those values come back. The cases
 * cover reservoir rules and scripts, junction ratings, date and two-variable functions, global
 * variables, state variables, reach routing and diversions. reopen is the shared step: it writes
 * the network with saveManager under rss in a JUnit temporary folder, then loads it back by name,
 * and it fails the test if either step fails. Expected values are mostly the literals used to
 * build each object, or constants and lookups that give them.
 */
package hec.rss.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.data.ParamDouble;
import hec.externalplugin.ExternalDataLocation;
import hec.externalplugin.ExternalDataPlugin;
import hec.externalplugin.ExternalDataPluginManager;
import hec.externalplugin.ExternalDataType;
import hec.model.PairedValues;
import hec.rss.model.globalvariable.ExternalGlobalVariable;
import hec.rss.model.globalvariable.GlobalVariableType;
import hec.rss.model.globalvariable.ScalarDataType;
import hec.rss.model.globalvariable.ScalarGlobalVariable;
import hec.rss.model.globalvariable.TimeSeriesGlobalVariable;
import hec.rss.model.globalvariable.TimeStepType;
import hec.rss.server.RssRmiWorkspaceImpl;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the network editors store into the network (the values their store methods set) survives
 * the workspace's save and reopen of the network file.
 */
class NetworkFileRoundTripTest {

    /**
     * Saving and loading both go through one workspace created on dir.
     */
    private static RssSystem reopen(Path dir, RssSystem sys) {
        RssRmiWorkspaceImpl ws = new RssRmiWorkspaceImpl(dir.toString());
        assertTrue(ws.saveManager("rss", sys));
        RssSystem back = ws.loadNetwork(sys.getName());
        assertNotNull(back, "the network reopens");
        return back;
    }

    @Test
    void reservoirEditorValuesReopen(@TempDir Path dir) throws Exception {
        TestNetwork net = new TestNetwork();
        net.sys.addElement(new ReservoirElement("New Reservoir")); // no storage table yet
        OpSet set = new OpSet("Normal");
        net.upper.getReservoirOp().addOpSet(set);
        // RulePanel.savePanel: description and a "function of" model variable with series options
        ReleaseFuncOpRule rule = new ReleaseFuncOpRule("Max at Confluence");
        // The newline in the description must survive the network file.
        rule.setDescription("keeps the\nconfluence low");
        IndependentVariable iv = new IndependentVariable(IndependentVariable.MODEL_VARIABLE_TYPE);
        // The model variable is kept as the junction's element index and the flow variable id, the
        // two values checked after reopening.
        iv.setModalVariableInfo(null, net.junction, RssModelVariableSet.getModelVariable(RssModelVariableConstants.FLOW));
        // Lag 6 and period 0; after reopening only the function and the lag are checked.
        iv.setTimeSeriesOptions(IndependentVariable.TS_LAGGED_TYPE, 6., 0.);
        rule.setIndependentVariable(iv);
        set.addRule(rule);
        // ScriptOpRulePanel.savePanel: the Java class choice
        ScriptOpRule script = new ScriptOpRule("Scripted");
        script.setUseJavaClass(true);
        script.setJavaClassPath("/opt/rules/MyRule.jar");
        // The newline and the leading spaces in the script text must come back exactly.
        script.setScriptText("x = 1\n  y = 2");
        set.addRule(script);

        RssSystem back = reopen(dir, net.sys);
        // The reservoir that was added without a storage table still reopens by name.
        assertNotNull(back.findReservoir("New Reservoir"));
        // The rules come back from the first operation set in the order they were added: the
        // release function first, then the script.
        List<OpRule> rules = back.findReservoir("Upper").getReservoirOp().getOperationSets().get(0).getRules();
        ReleaseFuncOpRule r = (ReleaseFuncOpRule) rules.get(0);
        assertEquals("keeps the\nconfluence low", r.getDescription());
        IndependentVariable biv = r.getIndependentVariable();
        assertEquals(IndependentVariable.MODEL_VARIABLE_TYPE, biv.getType());
        assertEquals(net.junction.getIndex(), biv.getElementId());
        assertEquals(RssModelVariableConstants.FLOW, biv.getModelVariableId());
        // The function type reads back as the matching entry of TS_FUNCTION_STRINGS.
        assertEquals(IndependentVariable.TS_FUNCTION_STRINGS[IndependentVariable.TS_LAGGED_TYPE], biv.getTimeSeriesFunction());
        assertEquals(6., biv.getTimeSeriesLag());
        ScriptOpRule s = (ScriptOpRule) rules.get(1);
        assertTrue(s.useJavaClass());
        assertEquals("/opt/rules/MyRule.jar", s.getJavaClassPath());
        assertEquals("x = 1\n  y = 2", s.getScriptText());
    }

    @Test
    void junctionRatingReopens(@TempDir Path dir) {
        TestNetwork net = new TestNetwork();
        // the junction editor stores a junction that has no rating yet
        hec.rss.server.JRatingCurvePanelWithVerticalDatum panel = new hec.rss.server.JRatingCurvePanelWithVerticalDatum();
        panel.setElement(net.junction); // as fillForm does (fillForm itself needs the client workspace)
        panel.setVerticalDatumSettings(net.junction.getFunction().getVerticalDatumSettings());
        // storeForm must accept a junction that has no rating yet.
        assertTrue(panel.storeForm(net.junction));
        // and what storeForm sets: curve with datum, rating object, rating type
        Junction f = net.junction.getFunction();
        PairedValues pv = new PairedValues();
        pv.setData(new double[] {0, 1000, 5000}, new double[] {10, 12, 15});
        // The datum, 812.5, must survive as well as the curve's x and y values.
        pv.setDatum(812.5);
        f.setRatingCurve(pv);
        RssRatingObject ro = f.getRatingObject();
        PairedValues ivCurve = new PairedValues();
        ivCurve.setData(new double[] {0, 2000}, new double[] {11, 14});
        ro.setIndependentVariableRatingCurve(ivCurve);
        hec.io.PairedDataContainer pdc = new hec.io.PairedDataContainer();
        pdc.numberOrdinates = 2;
        pdc.numberCurves = 2;
        pdc.xOrdinates = new double[] {0, 2000};
        // Two curves over two x ordinates, labelled 900 and 950; after reopening, the second
        // curve's y values and the labels as numbers are checked.
        pdc.yOrdinates = new double[][] {{11, 14}, {12, 16}};
        pdc.labels = new String[] {"900", "950"};
        pdc.labelsUsed = true;
        hec.model.PairedValuesExt ext = new hec.model.PairedValuesExt();
        ext.setData(pdc);
        ro.setIndependentVariableRatingCurveExt(ext);
        IndependentVariable iv = new IndependentVariable(IndependentVariable.STATE_VARIABLE_TYPE);
        // The variable refers to a state variable created in the system, which reopens by its name
        // Tide.
        iv.setStateVariable(net.sys.newStateVariable("Tide"));
        ro.setIndependentVariable(iv);
        ro.setUsesIndependentVariable(true);
        ro.setOutOfRangeValuesToMissing(true);
        ro.setStageDatum(812.5);
        f.setRatingType(Junction.JuncRatingType.RATINGOBJECT);

        Junction b = ((JunctionElement) reopen(dir, net.sys).findElement("Confluence")).getFunction();
        assertEquals(Junction.JuncRatingType.RATINGOBJECT, b.getRatingType());
        assertArrayEquals(new double[] {0, 1000, 5000}, b.getRatingCurve().getXArray());
        assertArrayEquals(new double[] {10, 12, 15}, b.getRatingCurve().getYArray());
        assertEquals(812.5, b.getRatingCurve().getDatum());
        RssRatingObject bro = b.getRatingObject();
        assertTrue(bro.usesIndependentVariable());
        assertTrue(bro.getOutOfRangeValuesToMissing());
        ParamDouble datum = new ParamDouble();
        // The stage datum is read through a ParamDouble out-parameter.
        bro.getStageDatum(datum);
        assertEquals(812.5, datum.getValue());
        assertArrayEquals(new double[] {11, 14}, bro.getIndependentVariableRatingCurve().getYArray());
        assertArrayEquals(new double[] {12, 16}, bro.getIndependentVariableRatingCurveExt().getYOridnates()[1]);
        // The text labels come back as numeric curve label values.
        assertArrayEquals(new double[] {900, 950}, bro.getIndependentVariableRatingCurveExt().getCurveLabelValues());
        assertEquals("Tide", bro.getIndependentVariable().getStateVariableName());
    }

    @Test
    void dateAndTwoVariableFunctionsReopen(@TempDir Path dir) {
        TestNetwork net = new TestNetwork();
        OpSet set = new OpSet("Normal");
        net.upper.getReservoirOp().addOpSet(set);
        // RulePanel.savePanel: rules that are functions of the date and of the date and time
        ReleaseFuncOpRule date = new ReleaseFuncOpRule("By Date");
        // Date and date-time variables carry no other settings, so only their types are checked.
        date.setIndependentVariable(new IndependentVariable(IndependentVariable.DATE_TYPE));
        set.addRule(date);
        ReleaseFuncOpRule dateTime = new ReleaseFuncOpRule("By Date and Time");
        dateTime.setIndependentVariable(new IndependentVariable(IndependentVariable.DATE_TIME_TYPE));
        set.addRule(dateTime);
        // JRatingCurvePanelWithVerticalDatum.storeRatingObject: stage as a function of two variables
        IndependentVariable row = new IndependentVariable(IndependentVariable.MODEL_VARIABLE_TYPE);
        // The proxy uses the junction's key string, which reopens as the row variable's TS proxy
        // name.
        row.setModalVariableInfo(new hec.model.TSRecordProxy(null, net.junction.getKeyString(), RssModelVariableConstants.FLOW, "Flow", false),
            net.junction, RssModelVariableSet.getModelVariable(RssModelVariableConstants.FLOW));
        // Period average at lag 0 over 24; the reopened period must be 24.
        row.setTimeSeriesOptions(IndependentVariable.TS_PERAVG_TYPE, 0., 24.);
        IndependentVariable col = new IndependentVariable(IndependentVariable.TIME_SERIES_TYPE);
        col.setTimeSeriesName("Tide Gauge");
        col.setTimeSeriesOptions(IndependentVariable.TS_CURRENT_TYPE, 0., 0.);
        IndependentVariable two = new IndependentVariable(IndependentVariable.TWO_VARIABLE_TYPE);
        two.setTwoVariableRule(row, col);
        // One column value per column curve, given as strings.
        two.setTwoVariableColumnValues(new String[] {"900", "950"});
        net.junction.getFunction().getRatingObject().setIndependentVariable(two);
        net.junction.getFunction().getRatingObject().setUsesIndependentVariable(true);

        RssSystem back = reopen(dir, net.sys);
        List<OpRule> rules = back.findReservoir("Upper").getReservoirOp().getOperationSets().get(0).getRules();
        assertEquals(IndependentVariable.DATE_TYPE, ((ReleaseFuncOpRule) rules.get(0)).getIndependentVariable().getType());
        assertEquals(IndependentVariable.DATE_TIME_TYPE, ((ReleaseFuncOpRule) rules.get(1)).getIndependentVariable().getType());
        IndependentVariable b = ((JunctionElement) back.findElement("Confluence")).getFunction().getRatingObject().getIndependentVariable();
        assertEquals(IndependentVariable.TWO_VARIABLE_TYPE, b.getType());
        IndependentVariable brow = b.getRowVariable();
        assertEquals(IndependentVariable.MODEL_VARIABLE_TYPE, brow.getType());
        assertEquals(net.junction.getIndex(), brow.getElementId());
        assertEquals(RssModelVariableConstants.FLOW, brow.getModelVariableId());
        assertEquals(net.junction.getKeyString(), brow.getTSProxyName());
        assertEquals(IndependentVariable.TS_FUNCTION_STRINGS[IndependentVariable.TS_PERAVG_TYPE], brow.getTimeSeriesFunction());
        assertEquals(24., brow.getTimeSeriesPeriod());
        assertEquals(IndependentVariable.TIME_SERIES_TYPE, b.getColVariable().getType());
        assertEquals("Tide Gauge", b.getColVariable().getTimeSeriesName());
        assertArrayEquals(new String[] {"900", "950"}, b.getTwoVariableColumnValues());
        // The derived two-variable name must match the one the original gives.
        assertEquals(two.getTwoVariableName(), b.getTwoVariableName());
    }

    @Test
    void globalVariableDefinitionsReopen(@TempDir Path dir) {
        // Both data types report the plugin name Gauges; only second overrides toString, with
        // Forecast.
        ExternalDataType first = () -> "Gauges";
        ExternalDataType second = new ExternalDataType() {
            public String getPluginName() { return "Gauges"; }
            @Override
            public String toString() { return "Forecast"; }
        };
        // The plugin is registered before the network is built, saved and reopened.
        ExternalDataPluginManager.registerPlugin(new ExternalDataPlugin() {
            public String getName() { return "Gauges"; }
            public List<ExternalDataType> getSupportedDataTypes() { return Arrays.asList(first, second); }
            public void selectSourceAndDataLocation(ExternalDataType type, ExternalDataLocation location) { }
        });
        RssSystem sys = new TestNetwork().sys;
        // ScalarVariablePanel.savePanel
        ScalarGlobalVariable s = (ScalarGlobalVariable) sys.newGlobalVariable(GlobalVariableType.SCALAR, "Target");
        s.setDataType(ScalarDataType.DOUBLE);
        s.setIsDataLocation(true);
        s.setIsSelectionList(true);
        s.setSelectionList(Arrays.asList("1.5", "2.5"));
        s.setIsMinSelected(true);
        // The limit and the list entries are strings; the limit reads back as the string 0.5.
        s.setMinLimit("0.5");
        // TimeSeriesVariablePanel.savePanel
        TimeSeriesGlobalVariable t = (TimeSeriesGlobalVariable) sys.newGlobalVariable(GlobalVariableType.TIME_SERIES, "Demand");
        t.setInput(false);
        t.setParameter("Flow-Demand");
        t.setParameterType("PER-AVER");
        // An output series (input false) with a 6-hour step type.
        t.setTimeStepType(TimeStepType.HOUR6);
        // ExternalGlobalVariablePanel.savePanel
        ExternalGlobalVariable x = (ExternalGlobalVariable) sys.newGlobalVariable(GlobalVariableType.EXTERNAL, "Gauge");
        // After reopening, the definition must equal second rather than first, even though both
        // share the plugin name.
        x.setExternalDataDefinition(second);
        x.setParameterType("INST-VAL");

        RssSystem back = reopen(dir, sys);
        ScalarGlobalVariable bs = (ScalarGlobalVariable) back.getGlobalVariable("Target");
        assertTrue(bs.getIsDataLocation());
        assertTrue(bs.isSelectionList());
        assertEquals(Arrays.asList("1.5", "2.5"), bs.getSelectionList());
        assertTrue(bs.isMinSelected());
        assertFalse(bs.isMaxSelected());
        assertEquals("0.5", bs.getMinLimitAsString());
        TimeSeriesGlobalVariable bt = (TimeSeriesGlobalVariable) back.getGlobalVariable("Demand");
        assertFalse(bt.isInput());
        assertEquals("Flow-Demand", bt.getParameter());
        assertEquals("PER-AVER", bt.getParameterType());
        assertEquals(TimeStepType.HOUR6, bt.getTimeStepType());
        ExternalGlobalVariable bx = (ExternalGlobalVariable) back.getGlobalVariable("Gauge");
        assertEquals(second, bx.getExternalDataDefinition());
        assertEquals("INST-VAL", bx.getParameterType());
    }

    @Test
    void stateVariableReachAndDiversionReopen(@TempDir Path dir) {
        TestNetwork net = new TestNetwork();
        // StateVariableDialog.saveForm
        StateVariable sv = net.sys.newStateVariable("Gate");
        sv.setDescription("gate opening");
        sv.setParamName("Opening");
        // The parameter type is given as the text Radial Gate and reopens as TYPE_RADIAL_GATE.
        sv.setParamType("Radial Gate");
        sv.setAlwaysCompute(true);
        sv.setInitScript("a = 0");
        // The script with its newline, the init script and the always-compute flag must all
        // reopen.
        sv.setScript("a += 1\nreturn a");
        // ReachDlg.applyAction: RoutingPanel (lag) and LossesPanel (ratio)
        net.reach.setRouting(new RouteElement(3, new double[] {1.0}));
        net.reach.setLossFraction(0.1);
        // DiversionEditorDlg.saveDiversion: description, DiversionPanel.saveForm
        DiversionElement d = net.sys.addElement(new DiversionElement("Canal"));
        d.setDescription("to the\ncanal");
        d.setSource(net.junction);
        // Diverts 0.25 of the flow plus 30, so at step 1 with a flow of 100 the reopened diversion
        // gives 0.25*100 + 30 = 55.
        d.setDiversion(0.25, 30.);

        RssSystem back = reopen(dir, net.sys);
        StateVariable bsv = back.getStateVariable("Gate");
        assertEquals("gate opening", bsv.getDescription());
        assertEquals("Opening", bsv.getParamName());
        assertEquals(StateVariable.TYPE_RADIAL_GATE, bsv.getParameterType());
        assertTrue(bsv.getAlwaysCompute());
        assertEquals("a = 0", bsv.getInitScript());
        assertEquals("a += 1\nreturn a", bsv.getScript());
        ReachElement br = (ReachElement) back.findElement("Upper to Lower");
        assertEquals(3, br.getRouting().getShift());
        assertEquals(0.1, br.getLossFraction());
        DiversionElement bd = back.findDiversion("Canal");
        assertEquals("to the\ncanal", bd.getDescription());
        // The source is a reference to the junction and reopens as the element named Confluence.
        assertEquals("Confluence", bd.getSource().getName());
        // initCompute sizes the diversion to one more than the window's step count before divert
        // is called.
        bd.initCompute(net.rtw.getNumSteps() + 1);
        hec.model.RunTimeStep step = new hec.model.RunTimeStep(net.rtw);
        step.setStep(1);
        assertEquals(0.25 * 100 + 30., bd.divert(step, 100.), 1e-9);
    }
}
