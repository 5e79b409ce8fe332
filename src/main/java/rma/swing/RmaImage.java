package rma.swing;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Loads images from the class path (e.g. "Images/backbutton.gif"), cached by name. A name
 * that is not found gives a blank 16 x 16 image, so layouts keep their size.
 */
public final class RmaImage
{
	private static final Map<String, ImageIcon> CACHE = new HashMap<>();

	private RmaImage()
	{
	}

	public static synchronized ImageIcon getImageIcon(String name)
	{
		ImageIcon icon = CACHE.get(name);
		if (icon == null)
		{
			URL url = findResource(name);
			icon = url != null ? new ImageIcon(url, name)
				: new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), name);
			CACHE.put(name, icon);
		}
		return icon;
	}

	/** The image of the named resource, looked up next to the component's class first. */
	public static Image loadURLImage(Object owner, String name)
	{
		URL url = owner == null ? null : owner.getClass().getResource(name);
		if (url == null)
		{
			return getImageIcon(name).getImage();
		}
		return new ImageIcon(url).getImage();
	}

	private static URL findResource(String name)
	{
		if (name == null)
		{
			return null;
		}
		String n = name.startsWith("/") ? name.substring(1) : name;
		URL url = RmaImage.class.getClassLoader().getResource(n);
		if (url == null)
		{
			url = Thread.currentThread().getContextClassLoader() == null ? null
				: Thread.currentThread().getContextClassLoader().getResource(n);
		}
		return url;
	}

}
