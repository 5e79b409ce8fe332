/*
 * Public class with no state or behavior beyond a no-argument constructor.
 */
package hec.io;

public class EmptyMarker {
  public EmptyMarker() {
  }
}
