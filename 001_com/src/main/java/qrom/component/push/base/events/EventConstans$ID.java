package qrom.component.push.base.events;

/**
 * The events of the push component's bus (EventBus2). The ordinals of the status events are also
 * the keys under which DebugLog2.updateValue shows their values.
 */
public enum EventConstans$ID
{
    /**
     * New events go at the end, because inserting or reordering shifts the ordinals and with them
     * the status keys DebugLog2 shows.
     */
    EVENT_SYSNET_CONNECTED,
    EVENT_SYSNET_BREAK,
    EVENT_SCREEN_ON,
    EVENT_CLOSE_LC,
    EVENT_FORCE_RECONN,
    EVENT_SEND_EXEC_RESULT,
    EVENT_UPDATE_GUID,
    EVENT_UPDATE_IPLIST,
    EVENT_IPLIST_TIME_OUT,
    EVENT_TCMSERVICE_STARTUP,
    EVENT_PUSH_STARTTIME,
    EVENT_PUSH_STATUS,
    EVENT_PUSH_SDK_MODE,
    EVENT_HBMODE_CHANGE,
    EVENT_HBINTERVAL_CHANGE
}
