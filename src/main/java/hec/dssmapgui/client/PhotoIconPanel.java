package hec.dssmapgui.client;

import javax.swing.JPanel;

class PhotoIconPanel extends JPanel {

	final TsNodePropertiesJDialog owner;

	PhotoIconPanel(TsNodePropertiesJDialog o) {
		super();
		owner = o;
	}

	/**
	 * Enables or disables the components of
	 * this container. When a container is disabled,
	 * all components in it are also disbled.
	 * @param b a boolean value, where true
	 *          enables the component and
	 *          false disables it.
	 */
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		owner._showPhotoIcon.setEnabled(b);
		if (!b) {
			owner._showPhotoIcon.setSelected(false);
			owner._node.setPhotoIconName("");
		}
		owner.jComboPhotoIcon.setEnabled(b);
	}

}
