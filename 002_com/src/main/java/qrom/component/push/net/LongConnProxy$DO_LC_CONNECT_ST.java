package qrom.component.push.net;

/**
 * The outcome of opening the long connection: the address answered (IP_OK), it did not (IP_NOK),
 * or another address of the list answered (ELSE_IP_OK).
 */
public enum LongConnProxy$DO_LC_CONNECT_ST
{
    IP_OK,
    IP_NOK,
    /**
     * Still a success: only the address differs from the one asked for.
     */
    ELSE_IP_OK
}
