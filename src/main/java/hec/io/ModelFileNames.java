/*
 * Maps a fully qualified model class name to a relative storage file name. Five exact class names
 * map to fixed files under "sia/". Any name starting with "hec.fda.model" maps to "fda/" plus its
 * simple name and ".fda". Anything else prints a warning and gives null.
 */
package hec.io;

public class ModelFileNames
{
  /**
   * @param theClassName fully qualified class name
   * @return File name corresponding to the supplied class name.
   */
  public static String getFileNameforClass(String theClassName)
  {
    if (theClassName.equals("hec.sid.model.SidDamageAreaData"))
      return "sia/damage.ssys";
    if (theClassName.equals("hec.sid.model.SidLeveeData"))
      return "sia/levee.ssys";
    if (theClassName.equals("hec.sid.model.SidPlanData"))
      return "sia/plan.ssys";
    if (theClassName.equals("hec.sid.model.SidCostFunction"))
      return "sia/cost.ssys";
    if (theClassName.equals("hec.sid.model.CostOutputData"))
      return "sia/cost_output.ssys";
    if (theClassName.startsWith("hec.fda.model")) {
      // For "hec.fda.model.Study" the index is that of the last dot, giving "fda/Study.fda".
      int index = theClassName.lastIndexOf('.');
      return "fda/" + theClassName.substring(index+1) + ".fda";
    }
    System.out.println("AsciiFileNameFactory: WARNING unknown class " + theClassName);
    return null;
  }
  
}
