package hec.gfx2d;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Rubber-band zoom on a G2dViewport: dragging a rectangle zooms to it, a double click zooms back
 * out to the full data.
 */
public class G2dZoomAdapter extends MouseAdapter {
	private int _startX, _startY;

	@Override
	public void mousePressed(MouseEvent e) {
		_startX = e.getX();
		_startY = e.getY();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (e.getSource() instanceof G2dViewport) {
			G2dViewport vp = (G2dViewport) e.getSource();
			vp.band = new Rectangle(Math.min(_startX, e.getX()), Math.min(_startY, e.getY()),
					Math.abs(e.getX() - _startX), Math.abs(e.getY() - _startY));
			vp.repaint();
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (!(e.getSource() instanceof G2dViewport)) {
			return;
		}
		G2dViewport vp = (G2dViewport) e.getSource();
		vp.band = null;
		// A drag of a few pixels is taken as a click, not a zoom.
		if (Math.abs(e.getX() - _startX) > 3 && Math.abs(e.getY() - _startY) > 3) {
			vp.setZoom(vp.pixelToX(_startX), vp.pixelToX(e.getX()), vp.pixelToY(_startY), vp.pixelToY(e.getY()));
		}
		vp.repaint();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2 && e.getSource() instanceof G2dViewport) {
			((G2dViewport) e.getSource()).resetZoom();
		}
	}
}
