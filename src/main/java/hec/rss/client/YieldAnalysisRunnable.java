/*
 * When run, calls isYieldAnalysisSelected on the yield analysis panel's alternative.
 */
package hec.rss.client;

class YieldAnalysisRunnable implements Runnable {
    final AltYieldAnalysisPanel panel;

    YieldAnalysisRunnable(AltYieldAnalysisPanel altyieldanalysispanel) {
        panel = altyieldanalysispanel;
    }

    public void run() {
        AltYieldAnalysisPanel.getAlternative(panel).isYieldAnalysisSelected();
    }
}
