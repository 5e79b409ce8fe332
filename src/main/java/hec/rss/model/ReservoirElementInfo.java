/*
 * Groups a reservoir element with three public, mutable lists: outlet route containers, outlet
 * names and flow names. Each list starts empty.
 */
package hec.rss.model;

import java.util.ArrayList;
import java.util.List;

public class ReservoirElementInfo {
  public ReservoirElement element;
  public List<RouteContainer> outlets = new ArrayList<>();
  public List<String> outletNames = new ArrayList<>();
  public List<String> flowNames = new ArrayList<>();

  public ReservoirElementInfo(ReservoirElement element) {
    this.element = element;
  }
}
