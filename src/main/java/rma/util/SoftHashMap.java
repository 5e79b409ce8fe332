/*
 * Keeps each value behind a soft reference that carries its key; the collector queues cleared
 * references, and every read or write first calls purge to drop the matching map entries. A value
 * the collector dropped reads as absent, so get, put and remove return null for it. The returned
 * entry set is a copy.
 */
package rma.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A map whose values are held by soft references, so the garbage collector may drop them when
 * memory runs short; a dropped value reads as absent.
 */
public class SoftHashMap<K, V> extends AbstractMap<K, V>
{
	/**
	 * Key to its reference; an entry may outlive its value until purge or get removes it.
	 */
	private final Map<K, Ref<K, V>> _map = new HashMap<>();
	private final ReferenceQueue<V> _queue = new ReferenceQueue<>();

	/**
	 * The key is kept so a reference taken from the queue can find its own entry.
	 */
	private static class Ref<K, V> extends SoftReference<V>
	{
		final K key;

		Ref(K key, V value, ReferenceQueue<V> q)
		{
			super(value, q);
			this.key = key;
		}
	}

	@SuppressWarnings("unchecked")
	private void purge()
	{
		Ref<K, V> r;
		while ((r = (Ref<K, V>) _queue.poll()) != null)
		{
			// Removes the entry only if it still holds this very reference; after put("k", v1)
			// then put("k", v2), a queued reference to v1 must not delete v2's entry.
			if (_map.get(r.key) == r)
			{
				_map.remove(r.key);
			}
		}
	}

	@Override
	public V get(Object key)
	{
		purge();
		Ref<K, V> r = _map.get(key);
		if (r == null)
		{
			return null;
		}
		V v = r.get();
		// A reference the collector cleared but has not yet queued is handled here.
		if (v == null)
		{
			_map.remove(key);
		}
		return v;
	}

	@Override
	public V put(K key, V value)
	{
		purge();
		Ref<K, V> old = _map.put(key, new Ref<>(key, value, _queue));
		// An old value already collected yields null, as if the key had been absent.
		return old == null ? null : old.get();
	}

	@Override
	public V remove(Object key)
	{
		purge();
		Ref<K, V> old = _map.remove(key);
		return old == null ? null : old.get();
	}

	@Override
	public void clear()
	{
		_map.clear();
		purge();
	}

	@Override
	public int size()
	{
		// May count values that are cleared but not yet queued, so it can exceed
		// entrySet().size().
		purge();
		return _map.size();
	}

	@Override
	public Set<Map.Entry<K, V>> entrySet()
	{
		purge();
		// A snapshot of the live values; removing from it leaves the map unchanged.
		Set<Map.Entry<K, V>> set = new LinkedHashSet<>();
		for (Map.Entry<K, Ref<K, V>> e : _map.entrySet())
		{
			V v = e.getValue().get();
			if (v != null)
			{
				set.add(new SimpleEntry<>(e.getKey(), v));
			}
		}
		return set;
	}
}
