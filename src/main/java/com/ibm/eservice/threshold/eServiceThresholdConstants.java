/*
 * Constants shared by the threshold classes: resource name patterns, command and return codes,
 * event qualifier text, enablement states, the genealogy separator and logging components.
 * Implementing classes use them without qualification; for example, the config manager fills
 * CONFIG_PROPERTIES_URL with an extended level id.
 */
package com.ibm.eservice.threshold;

/**
 * eServiceThresholdConstants defines all the constants needed by the
 * Threshold Project.
 */

public interface eServiceThresholdConstants {
    final static String COPYRIGHT = "(C) IBM Corp. 2000";

    static final int LogComponent = 0x01000000;     // 25th bit

    static final int COMMAND_TEST = 9800;
    static final int COMMAND_PM_GETLASTTRANSMISSION = 1234;
    static final int COMMAND_PM_GETLASTCOLLECTION = 1235;
    static final int COMMAND_PM_MONANDCREATE = 20481;
    static final int RC_FAILED = 4101;

    /**
     * The {0} slot is filled by MessageFormat with the extended level id as text, so level 0
     * becomes "Threshold.0.properties", which is looked up as a class resource next to the config
     * manager.
     */
    static final String CONFIG_PROPERTIES_URL = "Threshold.{0}.properties";

    /**
     * The event arrays come in pairs of two entries each, one holding qualifier keys and one
     * holding readable text, with matching meaning at the same index.
     */
    static final String[] EVENT_REPQUALIFIERS_OK =
        {
            "EVENT_TYPE_QUALIFIER_PERF",
            "EVENT_TYPE_QUALIFIER_OK"
        };

    static final String[] EVENT_QUALIFIERS_OK =
        {
            "performance data",
            "ok"
        };

    static final String[] EVENT_REPQUALIFIERS_FAIL_TRANSMIT =
        {
            "EVENT_TYPE_QUALIFIER_PERF",
            "EVENT_TYPE_QUALIFIER_FAIL_TRANSMIT"
        };

    static final String[] EVENT_QUALIFIERS_FAIL_TRANSMIT =
        {
            "performance data",
            "transmission fail"
        };

    static final String[] EVENT_REPQUALIFIERS_FAIL_COLLECT =
        {
            "EVENT_TYPE_QUALIFIER_PERF",
            "EVENT_TYPE_QUALIFIER_FAIL_COLLECT"
        };

    static final String[] EVENT_QUALIFIERS_FAIL_COLLECT =
        {
            "performance data",
            "collection fail"
        };
    static final int COMMAND_TIMEOUT = 300000;

    /**
     * Five distinct enablement states, numbered 0 to 4.
     */
    static final int NONE = 0;
    static final int ALL = 1;
    static final int SOME = 2;
    static final int PENDING_NONE = 3;
    static final int PENDING_ALL = 4;

    /**
     * For example, a root "Root" with group "Grp" has the full name "Root!Grp".
     */
    static final String monSep = "!"; // delimiter used to build node genealogies

    /**
     * eService.Threshold description.  Identifies monitors enabled by Thresholds.
     */
    static final String THRESHOLD_DESC = "Set up by eService.Threshold.ver1.1 (changing this has implications for eService Thresholds )";

    /**
     * RAS component used for CMCol debug and error tracing.
     */
    static final int CMRAS = 0x08000000;  // 28th bit
}
