package qrom.component.wup;

/**
 * What the transport hands to the callbacks beside an answer's body.
 */
public class QRomWupRspExtraData
{
}
