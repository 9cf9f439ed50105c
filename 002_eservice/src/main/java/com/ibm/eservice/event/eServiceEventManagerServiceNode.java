package com.ibm.eservice.event;

import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.IntelByteBuffer;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

/**
 * This eServiceEventManagerServiceNode is a ServiceNode which uses
 * eServiceEventHandlerFactory to dispatch events to different
 * eServiceEventHandlers. The factory needs a configuration and the
 * ServiceNode is responsible for making sure the configuration is correct.
 * In particular, it needs to recreate the configuration if it is changed.
 * <br>
 * This ServiceNode can accept recreate configuration commands from the
 * outside world.
 *
 * Language:         Java
 * Component:        eServiceEventManagerServiceNode.java
 */
public class eServiceEventManagerServiceNode extends ServiceNode
implements eServiceEventConstants{

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    private eServiceEventHandlerFactory eventHandlerFactory;

    /**
    * Creates a new event manager service node.
    *
    * @param sn_name the lookup name of this object
    */
    public eServiceEventManagerServiceNode(String sn_name)
                                    throws ServiceNodeException{
        super(sn_name);
    }

    public void CommandComplete() {
        System.out.println("Command Complete Called");
    }


  /**
   * Handles commands passed in from the manager to this service node.
   */

    public boolean CommandReceived(Command command) {

        // Preset return code: the reconfigure, uninstall and processEvent branches overwrite it,
        // and default sets 4099, so 4100 stays only if nothing else sets a code.
        command.SetReturnCode(4100L);

        boolean ret = true;

        switch ((int)command.CommandCode())
        {
        case 1:
            reconfigure(command);
            break;
        case 2:
            uninstall(command);
            // Only uninstall returns false; every other branch, including an invalid code, returns
            // true.
            ret = false;
            break;
        case 3980:
        case 3981:
        case 3982:
            // These three codes share one handler, which receives the whole command.
            eServiceEventRemotePMRLog.processCommand(command);
            break;
        case 5514155:
            processEvent(command);
            break;
        default:
            {
            String msg = "Invalid command code: ";
            msg += command.CommandCode();
            System.out.println(msg);
            TWGRas.error(16777216,msg);
            command.SetReturnCode(4099L);
        }
        }

        return ret;
    }


  /**
   * This overrides a base class routine.  It is called after the service
   * node constructor has been invoked and all message objects created.
   * It is an opportunity for the object having been created to do some set
   * up prior to accepting queued messages.
   */

    public boolean Create() {

        boolean bSuccess = super.Create();

        // The factory is built only after base setup succeeds, so its configuration is loaded
        // before queued messages are accepted.
        if ( bSuccess == true ) {
            getEventHandlerFactory(); //creates event handler
        }

        return bSuccess;
    }

    public eServiceEventHandlerFactory getEventHandlerFactory() {
        // Lazy creation: once reconfigure clears the field, the next call builds a new factory and
        // so reloads the configuration.
        if (eventHandlerFactory == null) {
            String msg = "Creating event handler factory";
            System.out.println(msg);
            eventHandlerFactory = new eServiceEventHandlerFactory();
        }
        return eventHandlerFactory;
    }
  /**
   * Drops the current event handler factory and creates a new one.
   *
   * @param command commands passed from manager
   */

    private void reconfigure(Command command) {
        // processEvent takes the same lock, so it never sees the field between being cleared and
        // rebuilt.
        synchronized (factoryLock){
            eventHandlerFactory = null;
            System.out.println("Configuration unloaded");
            getEventHandlerFactory(); //force reload of config
        }
        command.SetReturnCode(0L);
    }

    private void uninstall(Command command) {
        System.out.println("eServiceEventManagerServiceNode"
                            +".CommandReceived - Uninstall");

        // rc starts at 0 and any failure sets 4101. Later steps still run, so the filter state
        // store is deleted even when unsubscribe fails.
        int rc = 0;
        try {
            ServiceNode sn = new ServiceNode();
            if (!EventSubscriber.unsubscribe(sn)){
                rc = 4101;
            }
            try {
                // With no factory or no config, nothing is deleted and rc is left as it is.
                if (eventHandlerFactory != null ){
                    eServiceEventConfig config
                            = eventHandlerFactory.getConfig();
                    if (config != null){
                        if (!config.getFilterStateStore().delete()){
                            rc = 4101;
                            System.out.println("Could not delete"
                                            + " filter state store");
                        }
                    }
                }
            }
            catch (eServiceEventConfigException ex) {
                rc = 4101;
                System.out.println("Could not get"
                                + " filter state store to delete");
                ex.printStackTrace();
            }
        }
        catch(ServiceNodeException ex) {
            rc = 4101;
            System.out.println("Failed to create service node");
            ex.printStackTrace();
        }
        System.out.println("eServiceEventManagerServiceNode uninstall complete");
        command.SetReturnCode(rc);
    }

  /**
   * Processes the event passed as the first input parameter
   * of the command.
   *
   * @param command commands passed from manager
   */

    private void processEvent(Command command) {
        // With no input parameter no event is handled, and the code is 4098.
        if (command.NumInputParms() >= 1){
            byte[] eventBytes = command.InputParm(0);
            TWGBaseEvent event
                = new TWGBaseEvent(new IntelByteBuffer(eventBytes));
            // Lookup and handling share the lock, so a concurrent reconfigure cannot replace the
            // factory while an event is being handled.
            synchronized (factoryLock){
            eServiceEventHandler handler = getEventHandlerFactory().
                                          createEventHandler(event);
            // A null handler means the event is skipped, yet the command still gets 0.
            if (handler != null) {
                handler.handleEvent();
            }
            }
            command.SetReturnCode(0L);
        }
        else {
            command.SetReturnCode(4098L);
        }
    }

  /**
   * Object on which to lock.
   */

    private Object factoryLock = new Object();
}
