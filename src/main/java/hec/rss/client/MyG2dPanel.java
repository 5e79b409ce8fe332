package hec.rss.client;

import java.awt.Dimension;

import hec.gfx2d.G2dPanel;

/** The small plot panel of the rule editors (a G2dPanel with a compact preferred size). */
public class MyG2dPanel extends G2dPanel
{
    public MyG2dPanel()
    {
        setPreferredSize(new Dimension(300, 250));
    }
}
