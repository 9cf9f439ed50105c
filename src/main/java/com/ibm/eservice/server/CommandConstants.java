/*
 * Integer codes shared by the eService service nodes and their callers: return codes that a node
 * writes into a Command, and command codes that a node switches on after casting
 * Command.CommandCode() to int. Command codes are grouped in blocks of one hundred per handler,
 * from 2000 for server-wide commands up to 3500 for thresholds. Inside each block the commands are
 * numbered upward from one, so COMMAND_CONTACT_REMOVE is block 2300 plus 2, giving 2302. Of these
 * codes, ExternalServiceNode acts only on COMMAND_RECONFIGURE and COMMAND_UNINSTALL, and
 * InternalServiceNode acts on none; every other code comes back as RC_INVALID_CMD_CODE.
 */
package com.ibm.eservice.server;

/**
 * Constants for eService commands
 */
public interface CommandConstants 
{
      public final static String COPYRIGHT = "(C) IBM Corp. 2000";
    
      // Command return codes returned by the Task Module
      public final static int RC_OK                       =    0;
      /**
       * Apart from RC_OK, return codes start at 4098, above the highest command code in this
       * interface (3502), so the two number ranges do not overlap.
       */
      public final static int RC_INVALID_CMD_INPUT        = 4098;
      /**
       * Both service nodes write this when the cast command code matches no case they handle;
       * InternalServiceNode writes it for every command it receives.
       */
      public final static int RC_INVALID_CMD_CODE         = 4099;
      /**
       * Both service nodes set this before dispatching, so any path that leaves the code untouched
       * reports an exception. ExternalServiceNode also sets it when any registered reconfigurer or
       * uninstaller returns false.
       */
      public final static int RC_EXCEPTION                = 4100;
      public final static int RC_INVALID_CMD_OUTPUT       = 4101;
      public final static int RC_FAILED                   = 4101;

      // Server commands
      // These are "local" commands supported by all eService server Service Nodes
      public final static int COMMAND_RECONFIGURE              = 2001;
      /**
       * For this code ExternalServiceNode runs every uninstaller and then returns false from
       * CommandReceived, closing the connection; after COMMAND_RECONFIGURE the connection stays
       * open.
       */
      public final static int COMMAND_UNINSTALL                = 2002;
      public final static int COMMAND_CHECK_SERVER_VERSION     = 2003;

      // Country handler
      public final static int COMMAND_COUNTRY          = 2101;

      // Location handler
      public final static int COMMAND_LOCATION_ADD      = 2201;
      /**
       * The location commands fill the 2200 block: add, remove and get-all are 2201 to 2203. The
       * contact block (2300) and the motoken block (2400) follow the same add, remove, get
       * pattern.
       */
      public final static int COMMAND_LOCATION_REMOVE   = 2202;
      public final static int COMMAND_LOCATION_GETALL   = 2203;

      // Contact handler
      public final static int COMMAND_CONTACT_ADD      = 2301;
      public final static int COMMAND_CONTACT_REMOVE   = 2302;
      public final static int COMMAND_CONTACT_GETALL   = 2303;

      // Motoken handler
      public final static int COMMAND_MOTOKEN_ADD         = 2401;
      public final static int COMMAND_MOTOKEN_REMOVE      = 2402;
      public final static int COMMAND_TOKENS_GET          = 2403;
      public final static int COMMAND_EXTENDED_LEVELS_GET = 2404;
      
      // Mo handler
      public final static int COMMAND_MO_CREATE         = 2501;
      public final static int COMMAND_MO_ENABLE         = 2502;
      public final static int COMMAND_MO_DISABLE        = 2503;
      public final static int COMMAND_MO_CONTACTLOCATION= 2504;
      public final static int COMMAND_MO_GET            = 2505;
      public final static int COMMAND_MO_DEFAULT        = 2506;
      public final static int COMMAND_MO_GETALL         = 2507;
      public final static int COMMAND_MO_ELIGIBLE       = 2508;

      // Session handler
      public final static int COMMAND_SESSION_START   = 2601;
      public final static int COMMAND_SESSION_COMMIT  = 2602;
      public final static int COMMAND_SESSION_ROLLBACK= 2603;

      /**
       * The dialer and serial commands share the 2700 block; the serial codes start at 2756 rather
       * than continuing directly after the dialer codes.
       */
      public final static int COMMAND_DIALER_GET      = 2701;
      public final static int COMMAND_DIALER_PUT      = 2702;

      public final static int COMMAND_SERIAL_CHECK    = 2756;
      public final static int COMMAND_SERIAL_SET      = 2757;

      public final static int COMMAND_CLUSTERNODES    = 2801;

      // Eligibility handler
      public final static int COMMAND_FILTER_UPDATE   = 2901;
      public final static int COMMAND_ELIGIBILITY_NOTIFY   = 2902;
      public final static int COMMAND_DISCOVERY_NOTIFY   = 2903;

      // Ping interval handler
      public final static int COMMAND_PING_GET        = 3001;
      public final static int COMMAND_PING_SET        = 3002;

      // Debug handler
      public final static int COMMAND_PMRLOG_GETLATEST    = 3101;
      public final static int COMMAND_PMRLOG_GETALLKEYS   = 3102;
      public final static int COMMAND_PMRLOG_GETPMR       = 3103;
      
      // Collection handler
      public final static int COMMAND_INV_TEST             =   3201;
      public final static int COMMAND_INV_REFRESH          =   3202;
      public final static int COMMAND_INV_UPDATE           =   3203;
      public final static int COMMAND_INV_TRANSMISSION_LATEST=  3204;
      public final static int COMMAND_INV_GET_LAST_COLLECTION= 3205;
      public final static int COMMAND_INV_GET_MODELSERIAL  =    3206;
      public final static int COMMAND_INV_GET_PRIMARYOS    =    3207;
      
      // Status handler
      public final static int COMMAND_TRANSMISSION     = 3301;
      public final static int COMMAND_RESETQUEUES      = 3302;
      public final static int COMMAND_PM_GETLASTTRANSMISSION   = 3303;
      public final static int COMMAND_PM_GETLASTCOLLECTION     = 3304;
      public final static int COMMAND_PM_MONANDCREATE   = 3305;
      public final static int COMMAND_PM_TEST          = 3306;
      
      //Scheduler handler
      public final static int GET_NEXTRUN_ID           = 3401;
      /**
       * The scheduler codes 3401 to 3404 have no COMMAND_ prefix but still follow the block
       * numbering.
       */
      public final static int GET_NEXT_UPDATE_ID       = 3402;
      public final static int SET_NEXT_UPDATE_ID       = 3403;
      public final static int COMMAND_SCH_TEST         = 3404;
      
      //Threshold handler
      public final static int COMMAND_SET_MONITOR_THRESHOLDS     = 3501;
      public final static int COMMAND_SET_ALL_MONITOR_THRESHOLDS     = 3502;
}
