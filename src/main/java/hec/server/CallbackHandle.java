/*
 * Turns a named callback factory into a serializable handle URL. A factory is looked up once per
 * instance name and kept in a cache shared by all handles. createHandle then asks it for a new
 * instance and stores that instance's URL as this handle's value. An addressed factory found while
 * this handle has an RMI object is started on a port before it is cached.
 */
package hec.server;

import hec.callback.services.AddressedFactory;
import hec.callback.services.generic.ServerFactory;
import hec.callback.util.AddressedFactoryUtil;
import hec.callback.util.CallbackLookupUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CallbackHandle<P>
 {
	/**
	 * Static, so every handle shares it; reads and writes happen under the class lock in
	 * getNotifierFactory.
	 */
	private static Map<String, ServerFactory> factoryCache = new HashMap();
	private PortableRmiObject rmiObject;
	private Serializable handleUrl;

	public CallbackHandle(PortableRmiObject rmiObj)
	{
		rmiObject = rmiObj;
	}


	public Serializable createHandle(Class<P> type, String factoryInstance)
	{
		ServerFactory<P> factory = getNotifierFactory(factoryInstance);
		if(factory != null)
		{
			handleUrl = factory.newInstance().getUrl();
		}
		else
		{
			System.out.println("createHandle:no Factory found for " + factoryInstance);
		}

		// When no factory is found, this returns whatever URL an earlier call stored, or null if
		// none did.
		return handleUrl;
	}

	public Serializable getHandleUrl()
	{
		return handleUrl;
	}


	public synchronized ServerFactory<P> getNotifierFactory(String instance)
	{
		synchronized(CallbackHandle.class)
		{
		ServerFactory<P> tmpFactory = factoryCache.get(instance);
		if(tmpFactory == null)
		{
			// A lookup runs only on a cache miss, and a null result is not cached, so a later call
			// retries the lookup.
			tmpFactory = (ServerFactory)CallbackLookupUtil.findInstance(instance, ServerFactory.class);
			if(tmpFactory instanceof AddressedFactory && rmiObject != null)
			{
				startAddressedFactory((AddressedFactory)tmpFactory);
			}
			if(tmpFactory == null)
			{
				Logger.getLogger(CallbackLookupUtil.class.getName()).log(Level.INFO, "CalbackLookupUtil unable to find " +
								instance);
			}
			else
			{
				factoryCache.put(instance, tmpFactory);
			}
		}
		return tmpFactory;
		}
	}

	private void startAddressedFactory(AddressedFactory addressedFactory)
	{
		String host = rmiObject.getHost();
		// The FactoryPort system property wins if set; otherwise the port is the RMI port plus the
		// next offset, e.g. port 5000 with offset 3 gives 5003.
		AddressedFactoryUtil.startFactory(Integer.getInteger("FactoryPort", rmiObject.getRmiPort() + rmiObject.getNextPortOffset()),
						host, null, addressedFactory);
	}


}
