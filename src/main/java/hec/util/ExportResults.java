/*
 * Collects the outcome of a workspace export: file names and messages in the order they were
 * added, plus a success flag.
 */
package hec.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What a workspace export did: the files written and the messages. */
public class ExportResults implements Serializable {
	private static final long serialVersionUID = 1L;

	private final List<String> _files = new ArrayList<>();
	private final List<String> _messages = new ArrayList<>();
	/**
	 * Starts true, so an export counts as a success until something calls setSuccess(false).
	 */
	private boolean _success = true;

	public void addFile(String file) { _files.add(file); }
	/**
	 * Returns the live list rather than a copy, so a caller's changes to it show up here.
	 */
	public List<String> getFiles() { return _files; }
	public void addMessage(String message) { _messages.add(message); }
	public List<String> getMessages() { return _messages; }
	public void setSuccess(boolean success) { _success = success; }
	public boolean isSuccess() { return _success; }
}
