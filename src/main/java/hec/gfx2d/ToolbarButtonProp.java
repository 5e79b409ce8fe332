package hec.gfx2d;

/**
 * One toolbar button: icon resources for its states and the class name of the mouse adapter it
 * puts on the viewports while selected.
 */
public class ToolbarButtonProp {
	public String up;
	public String down;
	public String over;
	public String on;
	public String adapter;
}
