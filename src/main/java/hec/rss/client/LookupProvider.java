package hec.rss.client;

/** A tree node that offers helper objects (such as its MenuItemProvider) by type. */
public interface LookupProvider
{
	Lookup getLookup();

	/** Finds a helper by type. */
	interface Lookup
	{
		<T> T lookup(Class<T> type);

		/** A lookup over fixed objects: the first that is of the type asked for. */
		static Lookup of(Object... objects)
		{
			return new Lookup()
			{
				@Override
				public <T> T lookup(Class<T> type)
				{
					for (Object o : objects)
					{
						if (type.isInstance(o))
						{
							return type.cast(o);
						}
					}
					return null;
				}
			};
		}
	}
}
