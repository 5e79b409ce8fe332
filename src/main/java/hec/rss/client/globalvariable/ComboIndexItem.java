package hec.rss.client.globalvariable;

/**
 * Custom object for a sorting purposes in a combobox list
 *
 */
public class ComboIndexItem implements Comparable<ComboIndexItem>{
	
	private String value;
	
	/**
	 * Constructor
	 * @param value string representation of the combo item
	 */
	public ComboIndexItem(String value)
	{
		this.value = value;
	}
	
	
	/**
	 * Comparing two combo index items is based on the combo index
	 * of their strings; a null item sorts first.
	 * @param item that to compare to this
	 */
	@Override
	 public int compareTo(ComboIndexItem item) { 
		 if(item != null)
		return ScalarVariablePanel.getComboIndex(this.toString())-ScalarVariablePanel.getComboIndex(item.toString());
		return 1;
	 }
	
	@Override
	public boolean equals(Object o)
	{
		if(o instanceof ComboIndexItem)
		{
			// Two different strings with the same combo index count as equal.
			return ScalarVariablePanel.getComboIndex(this.toString()) == ScalarVariablePanel.getComboIndex(
					((ComboIndexItem)o).toString());
		}
		return false;
	}
	
	
	@Override
	public int hashCode()
	{
		return ScalarVariablePanel.getComboIndex(this.toString());
	}
	
	@Override
	public String toString()
	{
		return value;
	}

}
