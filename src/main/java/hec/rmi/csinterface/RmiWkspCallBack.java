package hec.rmi.csinterface;

import java.rmi.Remote;

/**
 * A remote listener a workspace keeps through addCallBack / removeCallBack.
 */
public interface RmiWkspCallBack extends Remote
{
}
