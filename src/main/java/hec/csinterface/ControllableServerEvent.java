/*
 * A serializable notice of a server control action. It pairs one event type with an integer delay
 * that defaults to zero. Each is...Event test compares the stored type against one constant, so
 * for a non-null type exactly one of the four tests is true.
 */
package hec.csinterface;

import java.io.Serializable;

public class ControllableServerEvent implements Serializable {
    private ControllableServerEvent$EventType eventType;
    
    private static final long serialVersionUID = -7498119648589721159L;
    private int delay = 0;
    
    public ControllableServerEvent(ControllableServerEvent$EventType et) {
        eventType = et;
    }
    
    public ControllableServerEvent$EventType getEventType() {
        return eventType;
    }
    
    public boolean isPauseEvent() {
        // compareTo is called on the stored type, so an event built with a null type throws
        // NullPointerException here and in the three tests below.
        return (eventType.compareTo(ControllableServerEvent$EventType.PAUSE) == 0);
    }
    
    public boolean isResumeEvent() {
        return (eventType.compareTo(ControllableServerEvent$EventType.RESUME) == 0);
    }
    
    public boolean isShutdownInitiatedEvent() {
        return (eventType.compareTo(ControllableServerEvent$EventType.SHUTDOWN_INITIATED) == 0);
    }
    
    public boolean isShuttingDownEvent() {
        return (eventType.compareTo(ControllableServerEvent$EventType.SHUTTING_DOWN) == 0);
    }
    
    public void setDelay(int delay) {
        this.delay = delay;
    }
    
    public int getDelay() {
        return delay;
    }
}
