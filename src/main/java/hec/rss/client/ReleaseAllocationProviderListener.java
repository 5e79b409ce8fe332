/*
 * Relays NEW_RELEASE_ALLOCATION_SET events from a node to the provider's listeners, keeping the
 * new value and replacing the old one with null.
 */
package hec.rss.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ReleaseAllocationProviderListener implements PropertyChangeListener
{
    ReleaseAllocationOperationsDataProvider provider;
    ReleaseAllocationProviderListener(ReleaseAllocationOperationsDataProvider provider)
    {
        this.provider = provider;
    }
    @Override
    public void propertyChange(PropertyChangeEvent arg0)
    {
        // Other property names are ignored, and an event with a null name fails this equals test.
        if("NEW_RELEASE_ALLOCATION_SET".equals(arg0.getPropertyName()))
        {
            provider.propertyChangeSupport.firePropertyChange("NEW_RELEASE_ALLOCATION_SET", 
                    null,
                    arg0.getNewValue());
        }
    }
}
