package hec.rss.client.graph.hierarchical;

/**
 * One step of HierarchicalLayout. start() runs the step; the integrity checks run only when
 * HierarchicalLayout.CHECK is set, the statistics only when TRACE is set.
 */
abstract class LayoutPhase {
    protected final HierarchicalLayout hierarchicalLayout;
    protected final PositionComparator comparator;

    LayoutPhase(HierarchicalLayout layout, PositionComparator comparator) {
        this.hierarchicalLayout = layout;
        this.comparator = comparator;
    }

    public void start() {
        if (HierarchicalLayout.CHECK) {
            preCheck();
        }
        run();
        if (HierarchicalLayout.CHECK) {
            postCheck();
        }
        if (HierarchicalLayout.TRACE) {
            printStatistics();
        }
    }

    protected abstract void run();

    protected void preCheck() {
    }

    protected void postCheck() {
    }

    protected void printStatistics() {
    }
}
