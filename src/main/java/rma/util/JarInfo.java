package rma.util;

import java.io.Serializable;

/**
 * Name, version and date of a jar file.
 */
public class JarInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String jarName;
	public String jarVersion;
	public String jarDate;
}
