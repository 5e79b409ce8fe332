package hec.rss.client;

/** One cell of a Tv_Table: the value shown. */
public class Tv_Cell
{
  private Object _value;

  public Tv_Cell(Object value)
  {
    _value = value;
  }

  public Object getValue()
  {
    return _value;
  }

  public void setValue(Object value)
  {
    _value = value;
  }

  @Override
  public String toString()
  {
    return _value == null ? "" : _value.toString();
  }
}
