package hec.dataexchange.services.factory;

import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.MappedData;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Given a "raw" mapping string expression, find the factories which can
 * deal with this expression.
 */
public class FactoryFinder {
	/**
	 * A factory matches when a fresh DataStore it creates accepts the mapping string, meaning
	 * newMappedData returns non-null. One throwaway store is made per factory. The HashSet drops
	 * duplicates and keeps no order.
	 */
	public  static Collection<DataStoreFactory>  findDataStoreFactoriesForMapping(String dataPath) {
		Collection <? extends DataStoreFactory> factories =
				new FactoryLookup<>(DataStore.class, DataStoreFactory.class).getFactories();
		Set<DataStoreFactory> validFactories = new HashSet<>();
		for(DataStoreFactory tempFac : factories) {
			DataStore t = tempFac.newInstance();
			if (t.newMappedData(dataPath) != null) {
				validFactories.add(tempFac);
			}
		}
		return validFactories;
	}

	//Mapped data factories are looked up by a path built from the mapping expression
	public static Collection<MappedDataFactory> findMappedDataFactoriesForMapping(String dataPath) {
		Set<MappedDataFactory> mdFactories = new HashSet<>();
		// The mapping expression itself becomes part of the lookup path, appended to
		// "dataexchange/mapped-data/".
		mdFactories.addAll(new FactoryLookup<>(MappedData.class, MappedDataFactory.class).getFactories("dataexchange/mapped-data/" + dataPath));
		return mdFactories;
	}
}
