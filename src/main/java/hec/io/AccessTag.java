/*
 * Empty type; FileChangeChecker's second constructor takes one, and FileWatcher passes null.
 */
package hec.io;

class AccessTag {
}
