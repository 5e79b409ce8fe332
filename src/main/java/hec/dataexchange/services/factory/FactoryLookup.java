package hec.dataexchange.services.factory;

import hec.dataexchange.services.data.XmlSerializable;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;

import rma.util.lookup.Lookup;
import rma.util.lookup.Lookups;

/**
 * Performs lookups to get active implementations of the set of
 * GenericDataExchangeFactory interfaces by enforcing type
 *
 * @param <T> the specific object type class to be interacted with
 * @param <F> the factory to interface with
 */
public class FactoryLookup<T extends XmlSerializable, F extends GenericDataExchangeFactory<T>> {
	/**
	 * Registered factories are found through the lookup by factoryClass. itemClass is only stored
	 * here.
	 */
	Logger log = Logger.getLogger(FactoryLookup.class.getName());
	private final Class<T> itemClass;
	private final Class<F> factoryClass;

	/**
	 * Creates a new instance of FactoryLookup given the specific Interface
	 * type to return and the factory to look for.
	 *
	 * @param itemClass instance representing what kind of object to create
	 * @param factoryClass the factory type to look up
	 */
	public FactoryLookup(Class<T> itemClass, Class<F> factoryClass) {
		this.itemClass = itemClass;
		this.factoryClass = factoryClass;
	}

	/**
	 * Build an object instance by parsing information from an XML DOM
	 * Element. This happens by finding the first factory registered under
	 * the given lookup path that returns an instance for the Element.
	 *
	 * @param lookupPath The lookup path for fixed registrations, see <code>rma.util.lookup.Lookups.forPath()</code>
	 * @param XMLInstance An XML Element to parse
	 * @return an XmlSerializable object instance of type: <code>itemClass</code>
	 */
	public T buildInstanceByPath(String lookupPath, Element XMLInstance) {
		// The lookup's return order decides precedence: the first factory that returns a non-null
		// instance wins.
		Collection<? extends F> factories = Lookups.forPath(lookupPath).lookupAll(factoryClass);

		T serializable = null;

		// An empty result is only logged. The loop then does nothing and the method returns null.
		if (factories == null || factories.isEmpty()) {
			log.log(Level.SEVERE, "Error finding XML parsing service for data exchange.");
		}

		for (F factory : factories) {
			// Null entries in the lookup result are skipped rather than ending the search.
			if (factory == null) {
				continue;
			}
			serializable = factory.buildInstance(XMLInstance);
			if (serializable != null) {
				// success
				break;
			}
		}
		return serializable;
	}

	/**
	 * Build an object instance by parsing information from an XML DOM
	 * Element.  This happens by iterating over all factories registered in
	 * the default lookup and taking the first instance one of them returns.
	 *
	 * @param XMLInstance An XML Element to parse
	 * @return an XmlSerializable object instance of type: <code>itemClass</code>
	 */
	public T buildInstance(Element XMLInstance) {

		T serializable = null;
		// Uses the default lookup instead of a path. Returns null when no factory builds an
		// instance from the element.
		for (F factory : Lookup.getDefault().lookupAll(factoryClass)) {
			serializable = factory.buildInstance(XMLInstance);
			if (serializable != null) {
				break;
			}
		}
		return serializable;
	}

	/**
	 * Asks each factory under the path for a new instance of the named type. The first non-null
	 * result is returned, or null if none.
	 */
	public T newInstanceByPath(String lookupPath, String type) {
		Collection<? extends F> factories = Lookups.forPath(lookupPath).lookupAll(factoryClass);

		T serializable = null;
		for (F factory : factories) {
			if (factory == null) {
				continue;
			}
			serializable = factory.newInstance(type);
			if (serializable != null) {
				// success
				break;
			}
		}
		return serializable;
	}

	/**
	 * Same as the typed variant, but asks each factory for its default new instance.
	 */
	public T newInstanceByPath(String lookupPath) {
		Collection<? extends F> factories = Lookups.forPath(lookupPath).lookupAll(factoryClass);

		T serializable = null;
		for (F factory : factories) {
			if (factory == null) {
				continue;
			}
			serializable = factory.newInstance();
			if (serializable != null) {
				// success
				break;
			}
		}
		return serializable;
	}

	/**
	 * Copy an instance of the class <code>itemClass</code> using the first factory
	 * registered under the given lookup path that returns a copy.
	 *
	 * @param lookupPath  The lookup path for fixed registrations, see <code>rma.util.lookup.Lookups.forPath()</code>
	 * @param instance an object instance of type <code>itemClass</code> to copy
	 * @return the copy, or null if no factory returned one
	 */
	public T copyInstanceByPath(String lookupPath, T instance) {
		Collection<? extends F> factories = Lookups.forPath(lookupPath).lookupAll(factoryClass);

		T copyInstance = null;
		// A factory that cannot copy the instance returns null, and the next one is tried.
		for (F factory : factories) {
			if (factory == null) {
				continue;
			}
			copyInstance = factory.copyInstance(instance);
			if (copyInstance != null) {
				// success
				break;
			}
		}
		return copyInstance;
	}
	/**
	 * Returns the lookup result as is, so order and any null entries are those of the lookup.
	 */
	public Collection <? extends F> getFactories(String lookupPath) {
		return Lookups.forPath(lookupPath).lookupAll(factoryClass);
	}
	public Collection <? extends F> getFactories() {
		return Lookup.getDefault().lookupAll(factoryClass);
	}
}
