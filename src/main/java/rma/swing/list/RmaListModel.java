/*
 * Backs a JList or JComboBox with a Vector of elements and a separately held selected item. In a
 * sorted model, addElement inserts each element at its ordered place through RMASort, and addAll
 * appends and then sorts the whole vector. insertElementAt and direct edits through getVector
 * bypass that order. Each mutator fires the matching list event so that views repaint.
 */
package rma.swing.list;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import rma.util.RMASort;

/**
 * A list (and combo box) model on a Vector. A sorted model keeps its elements in order
 * (Comparable order, else by text ignoring case) as they are added.
 */
public class RmaListModel<E> extends AbstractListModel<E> implements ComboBoxModel<E>
{
	private final boolean _sorted;
	private final Vector<E> _items = new Vector<>();
	private Object _selected;

	public RmaListModel()
	{
		this(false);
	}

	public RmaListModel(boolean sorted)
	{
		_sorted = sorted;
	}

	public RmaListModel(boolean sorted, Collection<? extends E> items)
	{
		this(sorted);
		if (items != null)
		{
			addAll(items);
		}
	}

	public RmaListModel(boolean sorted, E[] items)
	{
		this(sorted, items == null ? null : java.util.Arrays.asList(items));
	}

	@Override
	public int getSize()
	{
		return _items.size();
	}

	@Override
	public E getElementAt(int index)
	{
		// An index out of range gives null instead of throwing, unlike elementAt.
		return index >= 0 && index < _items.size() ? _items.get(index) : null;
	}

	public int size()
	{
		return _items.size();
	}

	public E elementAt(int index)
	{
		return _items.elementAt(index);
	}

	public boolean contains(Object o)
	{
		return _items.contains(o);
	}

	public int indexOf(Object o)
	{
		return _items.indexOf(o);
	}

	/** The model's own Vector (changes to it need a fireContentsChanged). */
	public Vector<E> getVector()
	{
		return _items;
	}

	public void addElement(E e)
	{
		int i = _items.size();
		if (_sorted)
		{
			i = 0;
			// The scan moves past every element that compares less than or equal to e, so equal
			// elements keep their insertion order. Example: with items 1, 3, 3, 5 and e = 3, the
			// scan stops at i = 3, giving 1, 3, 3, 3, 5.
			while (i < _items.size() && RMASort.compare(_items.get(i), e) <= 0)
			{
				i++;
			}
		}
		_items.add(i, e);
		fireIntervalAdded(this, i, i);
	}

	public void addAll(Collection<? extends E> items)
	{
		if (items == null || items.isEmpty())
		{
			return;
		}
		_items.addAll(items);
		if (_sorted)
		{
			RMASort.quickSort(_items);
		}
		// Sorting can also move the elements that were already there, so the whole range is
		// reported as changed.
		fireContentsChanged(this, 0, _items.size() - 1);
	}

	public void insertElementAt(E e, int index)
	{
		_items.insertElementAt(e, index);
		fireIntervalAdded(this, index, index);
	}

	public void removeElementAt(int index)
	{
		Object o = _items.remove(index);
		// The comparison is by identity, so a selected object that is only equal to the removed
		// one stays selected.
		if (o == _selected)
		{
			_selected = null;
		}
		fireIntervalRemoved(this, index, index);
	}

	public boolean removeElement(Object o)
	{
		int i = _items.indexOf(o);
		if (i >= 0)
		{
			removeElementAt(i);
		}
		return i >= 0;
	}

	public void removeAllElements()
	{
		int n = _items.size();
		_items.clear();
		_selected = null;
		if (n > 0)
		{
			// Nothing is fired when the list was already empty, since there is no interval to
			// report.
			fireIntervalRemoved(this, 0, n - 1);
		}
	}

	public List<E> toList()
	{
		return new ArrayList<>(_items);
	}

	/** Tells the listeners that elements index0 to index1 changed. */
	public void fireContentsChanged(int index0, int index1)
	{
		super.fireContentsChanged(this, index0, index1);
	}

	@Override
	public void fireContentsChanged(Object source, int index0, int index1)
	{
		super.fireContentsChanged(source, index0, index1);
	}

	@Override
	public void setSelectedItem(Object item)
	{
		_selected = item;
		// Swing combo boxes read the -1 to -1 range as a change of selection rather than of
		// elements.
		fireContentsChanged(this, -1, -1);
	}

	@Override
	public Object getSelectedItem()
	{
		return _selected;
	}
}
