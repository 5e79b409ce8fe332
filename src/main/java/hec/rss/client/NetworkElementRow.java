package hec.rss.client;

import hec.rss.model.Element;

/** One element to assign in an AssignNetworkElementsPanel. */
class NetworkElementRow
{
	final Element element;

	NetworkElementRow(Element element)
	{
		this.element = element;
	}

	@Override
	public String toString()
	{
		return element.getName();
	}
}
